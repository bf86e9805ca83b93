/* Stand-in for the Umeng share service's platforms (no registry serves it). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE, QQ
}
