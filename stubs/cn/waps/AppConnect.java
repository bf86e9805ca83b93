/*
 * Stand-in for the AppConnect SDK (no registry serves it). Its ads are the "waps" part of the
 * stand-ins' offer file; downloadAd fetches nothing, it broadcasts
 * <package>.action_app_download_progress with the ad's pack_name and a progress of 0 to 100 in
 * steps, then 101 when the download is done.
 */
package cn.waps;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import offers.OfferFile;

public class AppConnect {
    private static AppConnect instance;

    public static AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    /** The ads, or none when the offer file can't be read. */
    public List<AdInfo> getAdInfoList() {
        List<AdInfo> ads = new ArrayList<>();
        try {
            for (HashMap<String, String> ad : OfferFile.read("waps")) {
                ads.add(new AdInfo(ad));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ads;
    }

    public void downloadAd(final Context context, String id) {
        for (AdInfo ad : getAdInfoList()) {
            if (ad.getAdId().equals(id)) {
                final String packName = ad.getAdPackage();
                for (int step = 0; step <= 5; step++) {
                    final int progress = step < 5 ? step * 25 : 101;
                    OfferFile.later(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context.getPackageName() + ".action_app_download_progress");
                            intent.putExtra("pack_name", packName);
                            intent.putExtra("progress", progress);
                            context.sendBroadcast(intent);
                        }
                    }, step * 300);
                }
            }
        }
    }
}
