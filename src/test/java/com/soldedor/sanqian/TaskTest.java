/*
 * Covers the sign-in task list (TaskQdActivity), the task hall (TaskActivity) and the claim screen
 * (TaskTipActivity) for its three claim types. The DOW and AppConnect classes take their lists
 * from an offer file, and a test can point them at its own file through the "stubs.offers" system
 * property, which is cleared after each test. start() builds an activity and idles the main
 * looper, so lists delivered after the call returns are in place. claim() returns an unstarted
 * controller for TaskTipActivity, so a test can add extras before setup. The type 2 and type 3
 * downloads move in 300 ms steps on the main looper, and the tests follow them with timed idles.
 */
package com.soldedor.sanqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.acts.TaskActivity;
import com.soldedor.sanqian.acts.TaskQdActivity;
import com.soldedor.sanqian.acts.TaskTipActivity;
import com.soldedor.sanqian.views.MyScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Sign-in red packets, the task hall and the claim screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @After
    public void defaultOffers() {
        // Clearing the property makes later tests read the default offer file again.
        System.clearProperty("stubs.offers");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // DOW answers through OfferFile.later, only after the call has returned, so idling is
        // needed before the lists can be read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A task of today claims and toasts its amount; another day's task is refused. */
    @Test
    public void signInTaskClaimsOnlyToday() {
        TaskQdActivity screen = start(TaskQdActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The default data gives three sign-in tasks, so the empty-list hint stays hidden.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_ts).getVisibility());
        // A null view is enough, since only the position and id reach the click listener; row 1 is
        // the task of today and row 2 is one of another day.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("已成功领取随手记账安装的0.80元红包", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 2, 2);
        // The refusal comes back as a toast at once, with no looper idle needed.
        assertEquals("任务不在可执行时间内！", ShadowToast.getTextOfLatestToast());
    }

    /** An empty task list and a failed load both show the hint. */
    @Test
    public void signInHintOnEmptyListOrFailure() throws Exception {
        // The temp file holds an empty task array, which is the first of the two cases that show
        // the hint.
        File empty = File.createTempFile("offers", ".json");
        empty.deleteOnExit();
        Files.write(empty.toPath(), "{\"tasks\": []}".getBytes("UTF-8"));
        System.setProperty("stubs.offers", empty.getPath());
        assertEquals(View.VISIBLE, start(TaskQdActivity.class).findViewById(R.id.tv_ts).getVisibility());
        // Appending ".missing" names a file that does not exist, so the read fails and the failure
        // path shows the hint too.
        System.setProperty("stubs.offers", empty.getPath() + ".missing");
        assertEquals(View.VISIBLE, start(TaskQdActivity.class).findViewById(R.id.tv_ts).getVisibility());
    }

    /** DevInit and AppConnect lists on start, DOW at the bottom; each tap opens its claim type. */
    @Test
    public void taskHallListsOpenClaimByType() {
        TaskActivity hall = start(TaskActivity.class);
        assertEquals("任务大厅", text(hall, R.id.tv_top_title));
        ListView devInit = (ListView) hall.findViewById(R.id.listview);
        ListView dow = (ListView) hall.findViewById(R.id.listview2);
        ListView appConnect = (ListView) hall.findViewById(R.id.listview3);
        // The DevInit and AppConnect lists are filled at start, but the DOW list stays empty until
        // the page is scrolled to its bottom.
        assertEquals(6, devInit.getAdapter().getCount());
        assertEquals(2, appConnect.getAdapter().getCount());
        assertEquals(0, dow.getAdapter().getCount());
        ((MyScrollView) hall.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, dow.getAdapter().getCount());

        // Each list starts the claim screen with its own type: 1 with a name for DevInit, 2 with
        // an id for DOW, and 3 with an id, package and icon for AppConnect.
        devInit.performItemClick(null, 0, 0);
        Intent claim = shadowOf(hall).getNextStartedActivity();
        assertEquals(1, claim.getIntExtra("type", 0));
        assertEquals("天气日历", claim.getStringExtra("name"));
        dow.performItemClick(null, 1, 1);
        claim = shadowOf(hall).getNextStartedActivity();
        assertEquals(2, claim.getIntExtra("type", 0));
        assertEquals("202", claim.getStringExtra("id"));
        appConnect.performItemClick(null, 0, 0);
        claim = shadowOf(hall).getNextStartedActivity();
        assertEquals(3, claim.getIntExtra("type", 0));
        assertEquals("w1", claim.getStringExtra("id"));
        assertEquals("com.example.album", claim.getStringExtra("pack_name"));
        // For AppConnect the hall passes the icon from AdInfo.getAdIcon, a 48×48 bitmap, as a
        // parcelable extra.
        assertNotNull(claim.getParcelableExtra("bitmap"));
    }

    /**
     * The controller is returned before setup, because the extras are read at creation; callers
     * add "tips" or "bitmap" to the intent first.
     */
    private static ActivityController<TaskTipActivity> claim(int type, String id, String name, String point, String packName) {
        Intent intent = new Intent().putExtra("type", type).putExtra("id", id).putExtra("name", name)
                .putExtra("point", point).putExtra("pack_name", packName);
        return Robolectric.buildActivity(TaskTipActivity.class, intent);
    }

    /** Type 1: the offer is shown and a tap on the bar awards it through DevInit, toasts and closes. */
    @Test
    public void claimTypeOneAwardsAndCloses() {
        ActivityController<TaskTipActivity> controller = claim(1, null, "天气日历", "15", "com.example.weather");
        // The tip extra has to be in place before setup, since the screen shows it as "领取说明:"
        // followed by the text.
        controller.getIntent().putExtra("tips", "安装后打开一次");
        TaskTipActivity tip = controller.setup().get();
        assertEquals("天气日历", text(tip, R.id.name));
        // The point extra "15" shows as "1.50元", so the claim screen divides the points by 10.
        assertEquals("奖励：1.50元", text(tip, R.id.point));
        assertEquals("领取说明:安装后打开一次", text(tip, R.id.tips));
        assertEquals("领取红包", text(tip, R.id.progress));
        tip.findViewById(R.id.progress).performClick();
        // The award is delivered through the looper, so the toast and the finish appear only after
        // idling.
        ShadowLooper.idleMainLooper();
        assertEquals("已成功领取天气日历的1.50元红包", ShadowToast.getTextOfLatestToast());
        assertTrue(tip.isFinishing());
    }

    /** Type 2: an APK already in DMDownload/ offers to go on; the bar follows the DOW download to "安装". */
    @Test
    public void claimTypeTwoFollowsDownload() throws Exception {
        // Mounted external storage makes getExternalStorageDirectory usable, so the APK can be
        // placed where the screen looks for it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file is named after the package under DMDownload/, and that name is what makes the
        // button read "继续安装".
        File apk = new File(Environment.getExternalStorageDirectory(), "DMDownload/com.example.puzzle.apk");
        assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
        TaskTipActivity tip = claim(2, "201", "拼图乐园", "30", "com.example.puzzle").setup().get();
        assertEquals("继续安装", text(tip, R.id.progress));
        assertEquals("领取说明:一天后不卸载可得奖励", text(tip, R.id.tips));
        tip.findViewById(R.id.progress).performClick();
        // DOW.download posts its steps at 0, 300, 600 … 1500 ms; 400 ms runs the start and the
        // first progress step, which reports 1024 of 4096 bytes, or 25%.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("领取中25%", text(tip, R.id.progress));
        // 25% maps to 2500 on the background's 0–10000 level scale.
        assertEquals(2500, tip.findViewById(R.id.progress).getBackground().getLevel());
        // Two more seconds pass the 1500 ms success step, so the bar reads "安装" and is full at
        // level 10000.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("安装", text(tip, R.id.progress));
        assertEquals(10000, tip.findViewById(R.id.progress).getBackground().getLevel());
    }

    /** Type 3: AppConnect's progress broadcasts for this package move the bar; the screen then closes cleanly. */
    @Test
    public void claimTypeThreeFollowsBroadcastsAndCloses() {
        ActivityController<TaskTipActivity> controller = claim(3, "w1", "相册管家", "16", "com.example.album");
        // A small bitmap is enough, because the test checks only that the icon view shows the
        // bitmap from the extra.
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        controller.getIntent().putExtra("bitmap", icon);
        TaskTipActivity tip = controller.setup().get();
        assertEquals(icon, ((BitmapDrawable) ((ImageView) tip.findViewById(R.id.icon)).getDrawable()).getBitmap());
        tip.findViewById(R.id.progress).performClick();
        // AppConnect.downloadAd broadcasts the progress 0, 25, 50, 75 and 100 at 300 ms steps,
        // then 101; 400 ms reaches the 25 step.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("领取中25%", text(tip, R.id.progress));
        // A broadcast for another package at 90% leaves the bar at 25%, so the screen matches
        // pack_name before it moves the bar.
        tip.sendBroadcast(new Intent(tip.getPackageName() + ".action_app_download_progress")
                .putExtra("pack_name", "com.example.torch").putExtra("progress", 90));
        ShadowLooper.idleMainLooper();
        assertEquals("领取中25%", text(tip, R.id.progress));
        // The 101 broadcast at 1500 ms marks the download done, and the bar turns to "安装".
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("安装", text(tip, R.id.progress));
        // The test runs the full teardown after the broadcast receiver was in use, and passes only
        // if that teardown throws nothing.
        controller.pause().stop().destroy();
    }
}
