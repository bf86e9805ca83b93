/* Stand-in for the DevInit offer-wall service's offer list answer (no registry serves it). */
package com.shujunxsz;

import java.util.List;

public interface GetAdListListener {
    void getAdListSucceeded(List adList);

    void getAdListFailed(String error);
}
