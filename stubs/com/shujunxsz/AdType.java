/* Stand-in for the DevInit offer-wall service's ad types (no registry serves it). */
package com.shujunxsz;

public enum AdType {
    ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST
}
