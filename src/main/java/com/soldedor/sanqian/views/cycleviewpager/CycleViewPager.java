/*
 * A fragment whose only view is a ViewPager over ImageViews that the caller makes. setData must
 * follow onCreateView, because it sets the adapter and click handlers on that pager. In cycle mode
 * the caller passes the padded list, and the pager starts on page 1. The wrap check runs whenever
 * scrolling settles and before each wheel step. A click maps the page back to its banner in infos
 * before calling the listener.
 */
package com.soldedor.sanqian.views.cycleviewpager;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldedor.sanqian.beans.Bannel;

import java.util.List;

/**
 * Banner pager. In cycle mode the views are [last, banner 0 … banner n-1, first]: once the pager
 * rests on one of the two padding copies, it jumps to the banner that it copies, so it wraps
 * around. With the wheel on it moves on by one page every setTime milliseconds.
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    private List<ImageView> views;
    /**
     * The banners without padding, so in cycle mode views holds two more entries than this list.
     */
    private List<Bannel> infos;
    private ImageCycleViewListener listener;
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    /**
     * Created on the thread that creates the fragment, and carries the wheel steps.
     */
    private final Handler handler = new Handler();

    private final Runnable wheel = new Runnable() {
        @Override
        public void run() {
            // Wrapping before the step means a step taken from the end copy starts from page 1.
            // With 3 banners, page 4 jumps to 1 and then steps to 2, never past the last page.
            wrap();
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrap();
                }
            }
        });
        return viewPager;
    }

    /** On a padding copy, jumps without a scroll to the banner that it copies. */
    private void wrap() {
        // views includes the padding pages, so n banners give last = n + 1. For example, 3 banners
        // give pages 0 to 4.
        int last = views.size() - 1;
        if (isCycle && viewPager.getCurrentItem() == 0) {
            // Page 0 copies the last banner, which sits at last - 1. With 3 banners, 0 jumps to 3.
            viewPager.setCurrentItem(last - 1, false);
        } else if (isCycle && viewPager.getCurrentItem() == last) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the wheel, so no step is posted after the fragment is gone.
        handler.removeCallbacks(wheel);
        super.onDestroy();
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setData(final List<ImageView> views, List<Bannel> list, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = list;
        this.listener = listener;
        for (ImageView view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewPager.getCurrentItem();
                    // In cycle mode, page p shows banner (p - 1) mod n, with n added first to keep
                    // the value non-negative. With n = 3, page 0 gives 2, page 1 gives 0 and page
                    // 4 gives 0.
                    int index = isCycle ? (position + infos.size() - 1) % infos.size() : position;
                    // The listener gets the raw page number as position, not the index into infos.
                    CycleViewPager.this.listener.onImageClick(infos.get(index), position, v);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page reuses the same ImageView instance, so destroyItem has to remove it
                // before it can be added again.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Jumps without a scroll to the first real banner. In cycle mode, page 0 is a padding
        // copy.
        viewPager.setCurrentItem(isCycle ? 1 : 0, false);
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Clearing first keeps repeated setWheel or setTime calls from stacking several wheel
        // loops.
        handler.removeCallbacks(wheel);
        if (isWheel) {
            handler.postDelayed(wheel, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
        // Re-arms the wheel, so the new interval counts from now, and leaves the wheel on or off
        // as it was.
        setWheel(isWheel);
    }

    public interface ImageCycleViewListener {
        void onImageClick(Bannel info, int position, View imageView);
    }
}
