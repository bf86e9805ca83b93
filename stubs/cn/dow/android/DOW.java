/*
 * Stand-in for the DOW offer SDK (no registry serves it). Its offers are the "dow" part of the
 * stand-ins' offer file, all on one page; a download is not fetched, it reports its progress in
 * four steps, then success, to the download listeners registered at that time. Answers come on
 * the main thread after the call returns.
 */
package cn.dow.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;
import offers.OfferFile;

public class DOW {
    private static final long SIZE = 4096;
    private static DOW instance;
    private final List<DownloadListener> listeners = new ArrayList<>();

    public static DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW();
        }
        return instance;
    }

    public void onAOWLaunch() {
    }

    public void onAOWExit() {
    }

    public void init(final DLoadListener listener) {
        OfferFile.later(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onSuccess();
            }
        }, 0);
    }

    public void getNormalAdList(Context context, int page, final DataListener listener) {
        try {
            final ArrayList<HashMap<String, String>> list = OfferFile.read("dow");
            OfferFile.later(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(list, Boolean.TRUE);
                }
            }, 0);
        } catch (final Exception e) {
            OfferFile.later(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e.toString());
                }
            }, 0);
        }
    }

    public void download(Context context, final int id, String packName) {
        for (int step = 0; step <= 5; step++) {
            final int done = step;
            OfferFile.later(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener listener : new ArrayList<>(listeners)) {
                        if (done == 0) {
                            listener.onDownloadStart(id);
                        } else if (done == 5) {
                            listener.onDownloadSuccess(id);
                        } else {
                            listener.onProgressChange(id, SIZE, SIZE * done / 4);
                        }
                    }
                }
            }, step * 300);
        }
    }

    public void registerDownLoadListener(DownloadListener listener) {
        listeners.add(listener);
    }
}
