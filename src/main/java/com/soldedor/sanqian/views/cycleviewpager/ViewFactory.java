package com.soldedor.sanqian.views.cycleviewpager;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldedor.newyear.R;

public class ViewFactory {
    /** A banner page showing the picture at url, on a plain background until it has loaded. */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.color.gold);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}
