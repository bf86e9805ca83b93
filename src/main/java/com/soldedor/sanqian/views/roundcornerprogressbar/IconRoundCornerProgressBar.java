package com.soldedor.sanqian.views.roundcornerprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A rounded bar with a label. Its background (a track and a clipped fill) is filled to the
 * progress, 0 to 100.
 */
public class IconRoundCornerProgressBar extends TextView {
    public IconRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        getBackground().setLevel((int) (progress * 100));
    }

    public void setTv_pro(String text) {
        setText(text);
    }
}
