/*
 * Exercises the daily red packet, the newbie red packet, the result screen and RedPacketUtils'
 * prize draw. Clock.at fixes the time of day for each daily-packet test, and the @After method
 * resets it. open() is the path that all claims share: it taps the open button, lets two seconds
 * of looper time pass, and returns the intent for RedPacketResultActivity, whose "point" extra
 * carries the amount granted. Balances are read back through ShowApplication and the claim day
 * through its "qhbTime" string.
 */
package com.soldedor.sanqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.acts.RedPacket1Activity;
import com.soldedor.sanqian.acts.RedPacketActivity;
import com.soldedor.sanqian.acts.RedPacketResultActivity;
import com.soldedor.sanqian.utils.RedPacketUtils;
import com.soldedor.sanqian.utils.ToolDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/** The daily and newbie red packets and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * This runs after every test, failed ones included, so a fixed time of day never carries into
     * the next test.
     */
    @After
    public void resetClock() {
        // Clock.reset puts back the time source that Clock.at replaced.
        Clock.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This reads the view's own visibility flag, not isShown, so a visible view under a hidden
     * parent still counts.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the open button, lets it turn, and returns the result screen that it opens. */
    private static Intent open(Activity packet) {
        packet.findViewById(R.id.btnQHB).performClick();
        // Two seconds of main-looper time let the button's turn finish, so that the packet has
        // finished and started the result screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(packet.isFinishing());
        Intent result = shadowOf(packet).getNextStartedActivity();
        // Only the class name of the started component is compared, because the intent names the
        // screen but does not create it.
        assertEquals(RedPacketResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /** Outside the window: the countdown runs to 20:00, then the open button replaces it; close closes. */
    @Test
    public void dailyPacketCountsDownToTheWindow() {
        // One minute before 20:00 the countdown can only read 00:01:xx or 00:00:xx, which is what
        // the pattern allows.
        Clock.at(19, 59);
        RedPacketActivity packet = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("每天20:00-20:30为抢红包时间", text(packet, R.id.tv_hb_ts));
        assertTrue(text(packet, R.id.timer).matches("00:0[01]:\\d\\d"));
        assertTrue(shown(packet, R.id.relative) && !shown(packet, R.id.btnQHB));
        // 61 seconds carry the clock past 20:00 with a second to spare, so the timer has reached
        // zero and the button shows.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("00:00:00", text(packet, R.id.timer));
        assertTrue(!shown(packet, R.id.relative) && shown(packet, R.id.btnQHB));
        packet.findViewById(R.id.linear_close).performClick();
        assertTrue(packet.isFinishing());
    }

    /** In the window: one claim a day, its amount added to the balance. */
    @Test
    public void dailyPacketGrantsOnceADay() {
        // 20:10 lies inside the 20:00–20:30 window, so the open button shows at once with no
        // countdown.
        Clock.at(20, 10);
        RedPacketActivity packet = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        assertTrue(shown(packet, R.id.btnQHB) && !shown(packet, R.id.relative));
        int point = open(packet).getIntExtra("point", 0);
        // With no points stored beforehand, the amount falls between 50 and 149.
        assertTrue(point >= 50 && point < 150);
        // The balance equals the amount, since each test starts with no stored points.
        assertEquals(point, ShowApplication.getUserPoint());
        // The claim day is saved under "qhbTime" in ToolDate's format, and the second packet
        // checks it to refuse another claim.
        assertEquals(ToolDate.getDate(System.currentTimeMillis()), ShowApplication.getSpString("qhbTime"));

        packet = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("你已经抢过红包了", text(packet, R.id.tv_hb_ts));
        assertTrue(shown(packet, R.id.relative) && !shown(packet, R.id.btnQHB));
        // From 20:10 the next window is about 23 hours 50 minutes away, so the countdown reads
        // 23:4x or 23:5x.
        assertTrue(text(packet, R.id.timer).matches("23:[45]\\d:\\d\\d"));
    }

    /** The amount shrinks as the user's points grow: over 5000 and over 8000. */
    @Test
    public void dailyPacketAmountByPoints() {
        Clock.at(20, 10);
        // 6000 lies above the 5000 threshold in the method's doc, and the expected range drops to
        // 10–59.
        ShowApplication.setRedPoint(6000);
        int point = open(Robolectric.buildActivity(RedPacketActivity.class).setup().get()).getIntExtra("point", 0);
        assertTrue(point >= 10 && point < 60);
        ShowApplication.setRedPoint(3000);
        // Clearing the saved day lets a second claim go through on the same day.
        ShowApplication.setSpString("qhbTime", "");
        point = open(Robolectric.buildActivity(RedPacketActivity.class).setup().get()).getIntExtra("point", 0);
        assertTrue(point >= 5 && point < 35);
    }

    /** The newbie packet grants 600, marks itself taken, and the result shows 6.00. */
    @Test
    public void newbiePacketGrantsSixHundredAndShowsResult() {
        // The newbie packet needs no clock, because it is not tied to the daily window.
        Intent result = open(Robolectric.buildActivity(RedPacket1Activity.class).setup().get());
        assertEquals(600, ShowApplication.getUserPoint());
        // The claim sets "redpacket_first", so the newbie packet counts as taken from then on.
        assertTrue(ShowApplication.getSpBoolean("redpacket_first"));

        RedPacketResultActivity screen = Robolectric.buildActivity(RedPacketResultActivity.class, result).setup().get();
        // The 600 points arrive in the intent's extra and show as "6.00", so the result screen
        // divides by 100.
        assertEquals("6.00", text(screen, R.id.txt_money_qhb));
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** RedPacketUtils' draw gives every prize, prize 1 (a roll of 100) among them. */
    @Test
    public void drawReachesEveryPrize() {
        // A TreeSet drops duplicate draws and keeps the rest in ascending order, so toString gives
        // a fixed text to compare.
        Set<Integer> prizes = new TreeSet<>();
        for (int i = 0; i < 5000; i++) {
            prizes.add(RedPacketUtils.chouJiang());
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7]", prizes.toString());
    }
}
