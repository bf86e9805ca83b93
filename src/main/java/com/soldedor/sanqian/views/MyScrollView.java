/*
 * A ScrollView that reports after every scroll change whether the bottom of the visible area has
 * reached the bottom of its child. The listener is optional, and a view with no child reports
 * nothing.
 */
package com.soldedor.sanqian.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener, on each scroll, whether it has reached its bottom.
 */
public class MyScrollView extends ScrollView {
    private OnScrollToBottomListener listener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && getChildCount() > 0) {
            // t is the top scroll offset, so t + height is the visible bottom. For example, a
            // child 1000 tall in a view 400 tall at t 600 gives 1000 >= 1000, which is true.
            listener.onScrollBottomListener(t + getHeight() >= getChildAt(0).getHeight());
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
