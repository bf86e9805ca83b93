/* Stand-in for the DevInit offer-wall service's task list answer (no registry serves it). */
package com.shujunxsz;

import java.util.List;

public interface GetAdTaskListListener {
    void getAdListSucceeded(List adList);

    void getAdListFailed(String error);
}
