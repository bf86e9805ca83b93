/*
 * Drives the launcher activity and the exchange center under Robolectric and checks the balance
 * that they show. Each test first sets the "redpacket_first" flag and a red-packet point count
 * through ShowApplication, then builds MainActivity. The first test switches to the points tab,
 * then calls DevInit.download and pauses and resumes the activity to see the larger balance. The
 * second clicks each of the three exchange entries and builds ExchangeCenterActivity from the
 * intent that the click started.
 */
package com.soldedor.sanqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.shujunxsz.AdType;
import com.shujunxsz.DevInit;
import com.shujunxsz.OnAddPointsListener;
import com.soldedor.newyear.R;
import com.soldedor.sanqian.acts.ExchangeCenterActivity;
import com.soldedor.sanqian.utils.ToolDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The points page (SecondFragment) in the launcher activity, and the exchange center. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * The view is cast to TextView, so the id must name a TextView or the call throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The balance is red packets plus DevInit's total ×10, redrawn on resume. */
    @Test
    public void pointsPageShowsBalanceRedrawnOnResume() {
        // RedPacket1Activity sets the same flag once the newbie packet is claimed, so MainActivity
        // starts in that state here.
        ShowApplication.setSpBoolean("redpacket_first", true);
        ShowApplication.setRedPoint(150);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_point).performClick();
        // The tab click posts its work to the main looper, so idling runs it before any visibility
        // or text is read.
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.tv_point).isShown() && !main.findViewById(R.id.listview).isShown());
        // 150 points show as "1.50": the stored points are divided by 100 and shown with two
        // decimals.
        assertEquals("1.50", text(main, R.id.tv_point));
        assertEquals(ToolDate.getDate(System.currentTimeMillis()), text(main, R.id.tv_date));

        // The listener does nothing, because the test sees the result only through the redrawn
        // balance.
        DevInit.download(main, "随手记账", AdType.ADLIST, new OnAddPointsListener() {
            @Override
            public void addPointsSucceeded(String ad_name, String pack_name, int number) {
            }

            @Override
            public void addPointsFailed(String error) {
            }
        });
        // The second reading follows a pause and resume, which the method's doc names as the
        // moment of redraw.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // 350 points are the 150 red points plus 200 added by the download, which is a DevInit
        // total of 20 under the ×10 rule.
        assertEquals("3.50", text(main, R.id.tv_point));
    }

    /** Each entry opens the exchange center for its type, which shows it and the balance. */
    @Test
    public void exchangeEntriesOpenExchangeCenter() {
        ShowApplication.setSpBoolean("redpacket_first", true);
        ShowApplication.setRedPoint(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop index is at once the entry, the expected "type" extra and the index into names,
        // so the two arrays must keep this order.
        int[] entries = {R.id.linear_ex1, R.id.linear_ex2, R.id.linear_ex3};
        String[] names = {"话费充值", "支付宝提现", "Q币兑换"};
        for (int type = 0; type < 3; type++) {
            main.findViewById(entries[type]).performClick();
            // getNextStartedActivity removes the intent that it returns, so each pass sees only
            // the activity that its own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(type, intent.getIntExtra("type", -1));
            ExchangeCenterActivity center = Robolectric.buildActivity(ExchangeCenterActivity.class, intent).setup().get();
            assertEquals(names[type], text(center, R.id.tv_type));
            // 1234 stored points show as "12.34" on every center, whatever the type.
            assertEquals("12.34", text(center, R.id.tv_point));
            center.findViewById(R.id.img_back).performClick();
            // The back image finishes the center, so no screen stays open between passes.
            assertTrue(center.isFinishing());
        }
    }
}
