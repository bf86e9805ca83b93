package com.soldedor.sanqian;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soldedor.sanqian.utils.ToolSharepreference;
import com.umeng.socialize.utils.ContextUtil;

/**
 * The application: keeps the user's settings and points in the "sp" preferences. Points are in
 * fen, so 100 is shown as 1.00 元.
 */
public class ShowApplication extends Application {
    private static ShowApplication app;
    /** Icon and banner options for TaskTipActivity. */
    public static DisplayImageOptions options3, options4;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ContextUtil.setContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        options3 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(12)).build();
        options4 = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    }

    private static SharedPreferences sp() {
        return app.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public static boolean getSpBoolean(String key) {
        return new ToolSharepreference(app).getBoolean(key);
    }

    public static void setSpBoolean(String key, boolean value) {
        new ToolSharepreference(app).setBoolean(key, value);
    }

    /** null while the key was never set. */
    public static String getSpString(String key) {
        return sp().getString(key, null);
    }

    public static void setSpString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    /** Adds a granted red packet to the red packet total. */
    public static void setRedPoint(int point) {
        sp().edit().putInt("redPoint", sp().getInt("redPoint", 0) + point).commit();
    }

    /** Sets the task total, as the ad service reports it. */
    public static void setDlPoint(int point) {
        sp().edit().putInt("dlPoint", point).commit();
    }

    public static int getUserPoint() {
        return sp().getInt("redPoint", 0) + sp().getInt("dlPoint", 0);
    }
}
