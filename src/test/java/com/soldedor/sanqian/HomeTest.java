/*
 * Robolectric tests of the home page inside MainActivity. start() marks the newbie packet as
 * taken, builds the activity and idles the main looper. Tests then read views by id, advance timed
 * work with ShadowLooper, shift the local time with Clock, and check started intents, dialogs and
 * toasts.
 */
package com.soldedor.sanqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.acts.TaskTipActivity;
import com.soldedor.sanqian.views.MyScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The home page (FirstFragment) as the launcher activity holds it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void resetClock() {
        // Clock changes the JVM-wide default time zone, so without this reset later tests would
        // run at a shifted local time.
        Clock.reset();
    }

    private MainActivity start() {
        // Without this, MainActivity starts the red packet screen, and that screen would be the
        // first started activity the claim checks read.
        ShowApplication.setSpBoolean("redpacket_first", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Three banners padded to five pages, moving on every 5 s and wrapping to the first. */
    @Test
    public void bannerCyclesEveryFiveSecondsAndWraps() {
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
        // Three banners plus two padding copies.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // One wheel interval moves the pager from page 1 to page 2.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        // Past the last banner the pager shows the first (page 1, or its copy at page 4), then the second.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Two more steps go from 2 to 3 and then to 4, the copy of the first banner, which may
        // already have wrapped to 1. (p - 1) % 3 is 0 for both 1 and 4.
        assertEquals(0, (pager.getCurrentItem() - 1) % 3);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The next step wraps first if needed, so it lands on page 2 either way.
        assertEquals(2, pager.getCurrentItem());
    }

    /** The notice marquees without the focus. */
    @Test
    public void noticeMarquees() {
        TextView notice = (TextView) start().findViewById(R.id.text_marquee);
        assertEquals("新版本隆重上线了，红包雨不停下，抢到手软。", notice.getText().toString());
        assertEquals(TextUtils.TruncateAt.MARQUEE, notice.getEllipsize());
        // Holds because MarqueeTextView reports itself as focused at all times.
        assertTrue(notice.isFocused());
    }

    /** The time left to 20:00 outside the window, the start text inside it. */
    @Test
    public void countdownToEightAndStartTextInWindow() {
        // At 18:45 there are 1 h 15 min left to 20:00. The pattern also accepts 14, which allows
        // the minutes shown to be one lower.
        Clock.at(18, 45);
        assertTrue(text(start(), R.id.tv_counttime).matches("倒计时:1小时1[45]分"));
        Clock.at(20, 10);
        // 20:10 lies inside the window, so the start text replaces the countdown.
        assertEquals("开始抢红包啦", text(start(), R.id.tv_counttime));
    }

    /** The countdown stops with the page and leaves its old view alone. */
    @Test
    public void countdownStopsWithThePage() {
        Clock.at(19, 30);
        ShowApplication.setSpBoolean("redpacket_first", true);
        // The controller is kept so the test can destroy the activity later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        TextView time = (TextView) main.get().findViewById(R.id.tv_counttime);
        String shown = time.getText().toString();
        main.destroy();
        // Five seconds of looper time after the destroy, the old view must still show the same
        // text, which means no tick updated it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(shown, time.getText().toString());
    }

    /** DevInit offers on resume, DOW offers on the first scroll to the bottom; taps open the claim. */
    @Test
    public void offerListsOpenClaimScreen() {
        MainActivity main = start();
        ListView offers = (ListView) main.findViewById(R.id.listview);
        // Clicks position 1 with id 1 on the DevInit list. The extras carry that offer's name,
        // reward, tips and package.
        offers.performItemClick(null, 1, 1);
        Intent claim = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskTipActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(1, claim.getIntExtra("type", 0));
        assertEquals("随手记账", claim.getStringExtra("name"));
        // The reward arrives as the raw number string, not as the formatted yuan text.
        assertEquals("20", claim.getStringExtra("point"));
        assertEquals("注册并记一笔账", claim.getStringExtra("tips"));
        assertEquals("com.example.ledger", claim.getStringExtra("pack_name"));

        ListView dow = (ListView) main.findViewById(R.id.listview2);
        // The DOW list stays empty until the scroll view first reaches its bottom.
        assertEquals(0, dow.getAdapter().getCount());
        ((MyScrollView) main.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        // Lets the bottom callback and the loading it starts complete before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, dow.getAdapter().getCount());
        dow.performItemClick(null, 0, 0);
        claim = shadowOf(main).getNextStartedActivity();
        // type is 2 for the DOW list and 1 for the DevInit list.
        assertEquals(2, claim.getIntExtra("type", 0));
        assertEquals("201", claim.getStringExtra("id"));
        assertEquals("拼图乐园", claim.getStringExtra("name"));
    }

    /** A finished share toasts, and grants 50 once a calendar day. */
    @Test
    public void shareGrantsFiftyOnceADay() {
        MainActivity main = start();
        int before = ShowApplication.getUserPoint();
        main.findViewById(R.id.linear_qiang3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the share chooser is QQ.
        assertEquals("QQ", shadowOf(dialog).getItems()[1].toString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
        // The first finished share of the day adds 50.
        assertEquals(before + 50, ShowApplication.getUserPoint());

        main.findViewById(R.id.linear_qiang4).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("QZONE 分享成功啦", ShadowToast.getTextOfLatestToast());
        // A second share on the same day still toasts but adds nothing, so the total stays at
        // before + 50.
        assertEquals(before + 50, ShowApplication.getUserPoint());
    }
}
