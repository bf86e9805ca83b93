/*
 * Draws a countdown ring and drives it with a Runnable posted to the view's own message queue.
 * setMaxTime sets both the full and the remaining seconds, and updateView starts the ticks. Each
 * tick reports the formatted time to every listener, steps one second down and redraws. The arc
 * sweeps time/maxTime of a full turn, so it shrinks as time falls.
 */
package com.soldedor.sanqian.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring that empties as a countdown in seconds runs. Its listeners get the time left once a
 * second as HH:mm:ss, and onTimeArrive(true) when it reaches zero.
 */
public class TimerCountDownView extends View {
    private final List<CountdownTimerListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxTime;
    /**
     * Seconds left. It counts down to 0 and then stays there.
     */
    private int time;

    public TimerCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.WHITE);
    }

    public void setMaxTime(int seconds) {
        maxTime = seconds;
        time = seconds;
    }

    public void addCountdownTimerListener(CountdownTimerListener listener) {
        listeners.add(listener);
    }

    /** Starts counting down from the time left; the first report comes right after this call. */
    public void updateView() {
        // Removing the tick first stops a repeated call from running two chains at once, which
        // would count twice as fast.
        removeCallbacks(tick);
        post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For example, 3725 gives 01:02:05: 3725/3600 is 1, 3725/60 % 60 is 2, and 3725 % 60
            // is 5.
            String text = String.format("%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60);
            for (CountdownTimerListener listener : listeners) {
                listener.onCountDown(text);
            }
            // time is reported before it is decremented, so a start at 3 reports 3, 2, 1 and 0.
            // The tick that shows zero fires onTimeArrive and posts no further tick.
            if (time > 0) {
                time--;
                postDelayed(this, 1000);
            } else {
                for (CountdownTimerListener listener : listeners) {
                    listener.onTimeArrive(true);
                }
            }
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Breaks the chain, so no tick keeps reposting on a detached view.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starting at -90 puts the start of the arc at the top. maxTime 0 draws no arc instead of
        // dividing by zero. For example, 30 of 120 seconds left sweeps 90 degrees.
        canvas.drawArc(oval, -90, maxTime == 0 ? 0 : 360f * time / maxTime, false, paint);
    }

    public interface CountdownTimerListener {
        void onCountDown(String time);

        void onTimeArrive(boolean isArrive);
    }
}
