/* Stand-in for the Umeng share service's shared image (no registry serves it). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
