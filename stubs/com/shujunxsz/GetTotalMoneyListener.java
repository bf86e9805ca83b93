/* Stand-in for the DevInit offer-wall service's total answer (no registry serves it). */
package com.shujunxsz;

public interface GetTotalMoneyListener {
    void getTotalMoneySuccessed(String name, long total);

    void getTotalMoneyFailed(String error);
}
