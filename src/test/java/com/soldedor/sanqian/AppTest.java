/*
 * Robolectric checks of the launch. They cover the home page's title and offer list once the main
 * looper idles, the red packet screen started on a first launch, and no screen started once
 * redpacket_first is stored as true.
 */
package com.soldedor.sanqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.acts.RedPacket1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The start shows the home page with the offers, and offers the newbie packet once. */
    @Test
    public void startShowsHomeAndNewbiePacketUntilTaken() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup before any views are read.
        ShadowLooper.idleMainLooper();
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_top_title)).getText().toString());
        ListView offers = (ListView) main.findViewById(R.id.listview);
        assertEquals(6, offers.getAdapter().getCount());
        assertEquals("天气日历", ((TextView) offers.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RedPacket1Activity.class.getName(), next.getComponent().getClassName());

        // Stored through ShowApplication, so the next MainActivity reads it in onCreate and skips
        // the packet screen.
        ShowApplication.setSpBoolean("redpacket_first", true);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
