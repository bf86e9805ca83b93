/* Stand-in for the AppConnect SDK's ad (no registry serves it): one entry of the "waps" part of the offer file. */
package cn.waps;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;

public class AdInfo {
    private final HashMap<String, String> ad;

    AdInfo(HashMap<String, String> ad) {
        this.ad = ad;
    }

    public String getAdId() {
        return ad.get("id");
    }

    public String getAdName() {
        return ad.get("name");
    }

    public String getAdPackage() {
        return ad.get("package");
    }

    public int getAdPoints() {
        return Integer.parseInt(ad.get("points"));
    }

    public String getAdText() {
        return ad.get("text");
    }

    public String getDescription() {
        return ad.get("description");
    }

    public String getFilesize() {
        return ad.get("filesize");
    }

    /** A plain square in the ad's colour. */
    public Bitmap getAdIcon() {
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.parseColor(ad.get("color")));
        return icon;
    }
}
