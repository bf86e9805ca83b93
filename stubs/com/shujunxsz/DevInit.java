/*
 * Stand-in for the DevInit offer-wall service (no registry serves it). Offers ("list") and
 * sign-in tasks ("tasks") come from the stand-ins' offer file; a download awards the offer's
 * number at once, and the total is what was awarded on this device. Answers come on the main
 * thread after the call returns.
 */
package com.shujunxsz;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import offers.OfferFile;

public class DevInit {

    public static void getList(Context context, int page, int size, final GetAdListListener listener) {
        try {
            ArrayList<HashMap<String, String>> all = OfferFile.read("list");
            int from = Math.min((page - 1) * size, all.size());
            final List<HashMap<String, String>> list = new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
            OfferFile.later(new Runnable() {
                @Override
                public void run() {
                    listener.getAdListSucceeded(list);
                }
            }, 0);
        } catch (final Exception e) {
            OfferFile.later(new Runnable() {
                @Override
                public void run() {
                    listener.getAdListFailed(e.toString());
                }
            }, 0);
        }
    }

    public static void getTaskAdList(Context context, final GetAdTaskListListener listener) {
        try {
            final List<HashMap<String, String>> list = OfferFile.read("tasks");
            OfferFile.later(new Runnable() {
                @Override
                public void run() {
                    listener.getAdListSucceeded(list);
                }
            }, 0);
        } catch (final Exception e) {
            OfferFile.later(new Runnable() {
                @Override
                public void run() {
                    listener.getAdListFailed(e.toString());
                }
            }, 0);
        }
    }

    /** Awards the offer of that name (ADLIST) or the task of that task_id (the task types). */
    public static void download(Context context, String key, AdType type, final OnAddPointsListener listener) {
        String error = "no offer " + key;
        try {
            for (final HashMap<String, String> offer : OfferFile.read(type == AdType.ADLIST ? "list" : "tasks")) {
                if (offer.get(type == AdType.ADLIST ? "name" : "task_id").equals(key)) {
                    final int number = Integer.parseInt(offer.get("number"));
                    SharedPreferences sp = context.getSharedPreferences("shujunxsz", Context.MODE_PRIVATE);
                    sp.edit().putLong("total", sp.getLong("total", 0) + number).commit();
                    OfferFile.later(new Runnable() {
                        @Override
                        public void run() {
                            listener.addPointsSucceeded(offer.get("name"), offer.get("pack_name"), number);
                        }
                    }, 0);
                    return;
                }
            }
        } catch (Exception e) {
            error = e.toString();
        }
        final String failure = error;
        OfferFile.later(new Runnable() {
            @Override
            public void run() {
                listener.addPointsFailed(failure);
            }
        }, 0);
    }

    public static void getTotalMoney(Context context, final GetTotalMoneyListener listener) {
        final long total = context.getSharedPreferences("shujunxsz", Context.MODE_PRIVATE).getLong("total", 0);
        OfferFile.later(new Runnable() {
            @Override
            public void run() {
                listener.getTotalMoneySuccessed("total", total);
            }
        }, 0);
    }
}
