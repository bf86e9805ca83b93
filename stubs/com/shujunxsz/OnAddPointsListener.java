/* Stand-in for the DevInit offer-wall service's award answer (no registry serves it). */
package com.shujunxsz;

public interface OnAddPointsListener {
    void addPointsSucceeded(String ad_name, String pack_name, int number);

    void addPointsFailed(String error);
}
