/*
 * Shows a newcomer red packet screen: onCreate binds the views, hides the countdown and sets a
 * fixed prompt, so the open button and close are the actions offered. A tap on the open button
 * disables it and spins it; when that animation ends, DisplayNextView stores a fixed 600 points
 * and the "redpacket_first" flag, starts RedPacketResultActivity with the points and finishes.
 * initData and the shared listener hold the time-window logic: from 20:00 to 20:29 the button
 * shows unless "redpacket_state" is set, otherwise a countdown runs to the next 20:00 and the
 * listener brings the button back when it arrives.
 */
package com.soldedor.sanqian.acts;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.ShowApplication;
import com.soldedor.sanqian.views.Rotate3dAnimation;
import com.soldedor.sanqian.views.TimerCountDownView;

import java.util.Date;

public class RedPacket1Activity extends Activity implements View.OnClickListener {

	private LinearLayout close;
	private TextView tv_open;
	Rotate3dAnimation rotation;
	private boolean kg = true;
	private TextView tv_ts;
	private FrameLayout countdownLayout;
	TimerCountDownView countDownView;
	TextView mTimer;
	private AnimatorSet set;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet);
		initView();
	}

	private void initView() {
		close = (LinearLayout) findViewById(R.id.linear_close);
		close.setOnClickListener(this);
		tv_open = (TextView) findViewById(R.id.btnQHB);
		tv_open.setOnClickListener(this);
		tv_ts = (TextView) findViewById(R.id.tv_hb_ts);
		countDownView = (TimerCountDownView) findViewById(R.id.view2);
		mTimer = (TextView) findViewById(R.id.timer);
		countdownLayout=(FrameLayout) findViewById(R.id.relative);
		// Starts hidden, so no countdown shows until something makes it visible.
		countdownLayout.setVisibility(View.GONE);
		tv_ts.setText("送您一个新手红包");
	}

	private void initData() {
		Date date = new Date(System.currentTimeMillis());
		@SuppressWarnings("deprecation")
		int hour = date.getHours();
		int min = date.getMinutes();
		int s = date.getSeconds();
		// Only 20:00 to 20:29 counts as the open window; 20:30 onward falls to the else branch and
		// counts to the next day.
		if(hour==20 && min<30){
			if(ShowApplication.getSpBoolean("redpacket_state")){
				tv_ts.setText("你已经抢过红包了");
				countdownLayout.setVisibility(View.VISIBLE);
				tv_open.setVisibility(View.GONE);
				// 43 is 24 plus 19, so with the minute and second terms this lands on 20:00
				// tomorrow; at 20:10:15 it gives 82800 + 2940 + 45 = 85785 s, which is 23:49:45.
				int secondsLeft = (43-hour) * 60 * 60 + (59-min) * 60 + (60-s);
				countDownView.setMaxTime(secondsLeft);
				countDownView.updateView();
				countDownView.addCountdownTimerListener(listener);
			}else{
				countdownLayout.setVisibility(View.GONE);
				tv_open.setVisibility(View.VISIBLE);
			}
		}else{
			tv_ts.setText("每天20:00-20:30为抢红包时间");
			countdownLayout.setVisibility(View.VISIBLE);
			tv_open.setVisibility(View.GONE);
			int secondsLeft;
			if(hour<20){
				// Counts to 20:00 today: at 18:30:00 it gives 3600 + 1740 + 60 = 5400 s.
				// (59-min)*60 + (60-s) equals (60-min)*60 - s, so a zero seconds value adds
				// exactly one full minute.
				secondsLeft = (19-hour) * 60 * 60 + (59-min) * 60 + (60-s);
			}else{
				// Covers 20:30 onward; at 21:00:00 it gives 79200 + 3540 + 60 = 82800 s, which
				// ends at 20:00 the next day.
				secondsLeft = (43-hour) * 60 * 60 + (59-min) * 60 + (60-s);
			}
			countDownView.setMaxTime(secondsLeft);
			countDownView.updateView();
			countDownView.addCountdownTimerListener(listener);
		}
	}
	/**
	 * Shared by both countdown branches: each tick writes the formatted remaining time into
	 * mTimer, and arrival swaps the countdown for the open button.
	 */
	TimerCountDownView.CountdownTimerListener listener = new TimerCountDownView.CountdownTimerListener() {
		@Override
		public void onCountDown(String time) {
			mTimer.setText(time);
		}
		@Override
		public void onTimeArrive(boolean isArrive) {
			if(isArrive){
				countdownLayout.setVisibility(View.GONE);
				tv_open.setVisibility(View.VISIBLE);
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnQHB:
			kg = true;
			// Disabled so repeat taps cannot start another spin or a second result screen;
			// onAnimationEnd enables it again.
			tv_open.setEnabled(false);
			applyRotation(0, 720);
			break;
		case R.id.linear_close:
			kg = false;
			finish();
			break;
		default:
			break;
		}
	}

	private void applyRotation(float start, float end) {
		// 计算中心点
		final float centerX = tv_open.getWidth() / 2.0f;
		final float centerY = tv_open.getHeight() / 2.0f;
		// Pivots on the button's centre as measured at tap time; 0 to 720 degrees is two full
		// turns over 1000 ms, after which DisplayNextView carries on the flow.
		rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 640.0f, true);
		// 动画持续时间
		rotation.setDuration(1000);
		// 保持旋转后效果
		rotation.setFillAfter(true);
		rotation.setRepeatMode(Animation.REVERSE);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView());
		tv_open.startAnimation(rotation);
	}

	/**
	 * Stores the red packet points and opens the result screen once the
	 * rotation has ended.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			tv_open.setEnabled(true);
			tv_open.setVisibility(View.GONE);
			Intent i = new Intent(RedPacket1Activity.this,
					RedPacketResultActivity.class);
			// Fixed amount for this screen; it is stored, passed as "point" and shown as 6.0 once
			// the result screen divides it by 100.
			int point = 600;
			ShowApplication.setRedPoint(point);
			i.putExtra("point", point);
			// Records that the newcomer packet has been taken.
			ShowApplication.setSpBoolean("redpacket_first", true);
			startActivity(i);
			// Finishing here means going back from the result screen does not return to this one.
			finish();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Plays the second half of the rotation, from 90 degrees back to 0.
	 */
	private final class SwapViews implements Runnable {
		@Override
		public void run() {
			// The centre is measured when run, so it follows the button's size at that moment.
			final float centerX = tv_open.getWidth() / 2.0f;
			final float centerY = tv_open.getHeight() / 2.0f;
			Rotate3dAnimation rotation = null;

			tv_open.requestFocus();
			rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 640.0f,
					false);

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			tv_open.startAnimation(rotation);
		}
	}

}
