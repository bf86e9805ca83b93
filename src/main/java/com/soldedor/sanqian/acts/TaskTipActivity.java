/*
 * Shows one reward task whose details arrive as Intent extras and starts its download through one
 * of three SDKs, chosen by the type extra. onCreate fills the texts and icons and labels the
 * progress bar according to whether the package's apk already sits on external storage. Clicking
 * the bar calls DevInit.download for type 1, DOW download with a download listener for type 2, or
 * AppConnect.downloadAd for type 3. Progress broadcasts for the same package reach myNetReceiver,
 * which passes them through mHandler to the bar. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.soldedor.sanqian.acts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dow.android.DOW;
import cn.dow.android.listener.DownloadListener;
import cn.waps.AppConnect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldedor.newyear.R;
import com.soldedor.sanqian.ShowApplication;
import com.soldedor.sanqian.utils.ToolUnit;
import com.soldedor.sanqian.utils.WpUtils;
import com.soldedor.sanqian.views.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.shujunxsz.AdType;
import com.shujunxsz.DevInit;
import com.shujunxsz.OnAddPointsListener;

import java.io.File;

public class TaskTipActivity extends Activity implements View.OnClickListener {
    private ImageView close;
    private IconRoundCornerProgressBar progressBar;
    private ImageView img_icon2;
    private ImageView img_icon;
    private TextView tv_point;
    private TextView tv_name;
    private TextView tv_tips;
    private TextView tv_tip1;

    private int type;//1-DevInit，2-DOW，3-AppConnect
    private String id;
    private String point;
    private String name;
    private String tips;
    private String text;
    private String icon;
    private String des;
    /**
     * Used both to build the apk paths checked by JudgeApk and JudgeDmApk and to filter progress
     * broadcasts in myNetReceiver.
     */
    private String pack_name;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_tip);
        // The action is built from this app's package name, and myNetReceiver checks the same
        // string.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(getPackageName() + ".action_app_download_progress");
        registerReceiver(myNetReceiver, mFilter);

        close = (ImageView) findViewById(R.id.img_close);
        close.setOnClickListener(this);
        progressBar = (IconRoundCornerProgressBar) findViewById(R.id.progress);
        progressBar.setTv_pro("领取中...");
        img_icon2 = (ImageView) findViewById(R.id.icon2);
        img_icon = (ImageView) findViewById(R.id.icon);
        tv_point = (TextView) findViewById(R.id.point);
        tv_name = (TextView) findViewById(R.id.name);
        tv_tips = (TextView) findViewById(R.id.tips);
        tv_tip1 = (TextView) findViewById(R.id.tip1);
        Intent intent = getIntent();
        if (intent != null) {
            // type is 0 when the extra is missing. No SDK branch in the click handler matches 0,
            // and the label stays as set above.
            type = intent.getIntExtra("type", 0);
            id = intent.getStringExtra("id");
            point = intent.getStringExtra("point");
            name = intent.getStringExtra("name");
            tips = intent.getStringExtra("tips");
            text = intent.getStringExtra("text");
            icon = intent.getStringExtra("icon");
            des = intent.getStringExtra("des");
            pack_name = intent.getStringExtra("pack_name");
            // The bitmap is used only when there is no icon URL.
            bitmap = intent.getParcelableExtra("bitmap");
        }
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }
        if (!TextUtils.isEmpty(point)) {
            // Points are tenths of a yuan: "25" gives 2.50. Non-numeric text throws
            // NumberFormatException.
            float p = Integer.parseInt(point) / 10f;

            tv_point.setText("奖励：" + ToolUnit.remainPoint3(p) + "元");
        }
        if (!TextUtils.isEmpty(des)) {
            tv_tip1.setText(des);
        }
        // The text falls back from tips, to text, to a fixed sentence. Joining with a String
        // converts the Html.fromHtml result with toString, so only plain text is shown.
        if (!TextUtils.isEmpty(tips)) {
            tv_tips.setText("领取说明:" + Html.fromHtml(tips));
        } else {
            if (!TextUtils.isEmpty(text)) {
                tv_tips.setText("领取说明:" + Html.fromHtml(text));
            } else {
                tv_tips.setText("领取说明:" + "一天后不卸载可得奖励");
            }
        }
        if (!TextUtils.isEmpty(id)) {
            Log.i("id:", " " + id);
        }
        // The same URL is drawn into both image views, each with its own display options from
        // ShowApplication.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().displayImage(icon, img_icon, ShowApplication.options3);
            ImageLoader.getInstance().displayImage(icon, img_icon2, ShowApplication.options4);
        } else {
            if (bitmap != null) {
                img_icon.setImageBitmap(bitmap);
                img_icon2.setImageBitmap(bitmap);
            }
        }
        // Both branches fill the bar; only the label changes with whether the apk file exists.
        // Type 3 keeps the label set when the bar was looked up.
        if (type == 1) {
            if (JudgeApk()){
                progressBar.setProgress(100f);
                progressBar.setTv_pro("继续领取");
            }else {
                progressBar.setProgress(100f);
                progressBar.setTv_pro("领取红包");
            }

        }else if (type == 2) {
            if (JudgeDmApk()){
                progressBar.setProgress(100f);
                progressBar.setTv_pro("继续安装");
            }else {
                progressBar.setProgress(100f);
                progressBar.setTv_pro("领取红包");
            }

        }
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starting value comes from the same folder check as the label: DMDownload/
                // for type 2, download/ otherwise.
                if (type == 2 ? JudgeDmApk() : JudgeApk()){
                    progressBar.setProgress(100f);

                }else {
                    progressBar.setProgress(0f);
                }
                progressBar.setTv_pro("领取中...");
                if (type == 1) {
                    // Both the success and the failure callback show a toast and close the screen.
                    DevInit.download(TaskTipActivity.this, name, AdType.ADLIST, new OnAddPointsListener() {
                        @Override
                        public void addPointsSucceeded(String ad_name, String pack_name, int number) {
                            Log.i("addPointsSucceeded", ad_name + "++" + pack_name + "++" + number);
                            Toast.makeText(TaskTipActivity.this, "已成功领取" + ad_name + "的" + ToolUnit.remainPoint4(number) + "元红包", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void addPointsFailed(String s) {
                            Log.i("addPointsFailed", s);
                            Toast.makeText(TaskTipActivity.this, s, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } else if (type == 2) {
                    // Integer.parseInt throws NumberFormatException if id is null or not a number.
                    // The listener is registered after the download call on every click.
                    DOW.getInstance(TaskTipActivity.this).download(TaskTipActivity.this, Integer.parseInt(id), pack_name);
                    DOW.getInstance(TaskTipActivity.this).registerDownLoadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(int i) {

                        }

                        @Override
                        public void onProgressChange(int i, long l, long l1) {
                            Log.i("onProgressChange i:", " " + i);
                            Log.i("onProgressChange l:", " " + l);
                            Log.i("onProgressChange l1:", " " + l1);
                            // Events for other download ids are ignored.
                            if (i == Integer.parseInt(id)) {
                                // l is used as the total and l1 as the amount so far, in long
                                // arithmetic truncated to int. For example, l=2000000 and
                                // l1=500000 give 25. An l of 0 throws ArithmeticException.
                                int pro = (int) (100 * l1 / l);
                                Log.i("pro:", " " + pro);
                                // A percentage above 100 is treated as finished: the bar is filled
                                // and the label switches to install.
                                if (pro < 101) {
                                    progressBar.setProgress(pro);
                                    progressBar.setTv_pro("领取中" + pro + "%");
                                } else {
                                    progressBar.setProgress(100f);
                                    progressBar.setTv_pro("安装");
                                }
                            }
                        }

                        @Override
                        public void onDownloadSuccess(int i) {
                            // Only the download that matches this id fills the bar.
                            if (i == Integer.parseInt(id)) {
                                progressBar.setProgress(100f);
                                progressBar.setTv_pro("安装");
                            }
                            Log.i("onDownloadSuccess l1:", " " + i);
                        }

                        @Override
                        public void onInstallSuccess(int i) {
                        }

                        @Override
                        public void onDownloadFailed(int i, String s) {
                            Log.i("onDownloadFailed l1:", "i= " + i + "s=" + s);
                        }
                    });
                } else if (type == 3) {
                    // The string id goes unchanged to AppConnect; no progress listener is attached
                    // on this path.
                    AppConnect.getInstance(TaskTipActivity.this).downloadAd(TaskTipActivity.this, id);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when external storage is mounted and <root>/download/<pack_name>.apk
     * exists. A null pack_name makes the name "null.apk". The result is unboxed by the if
     * statements that call this.
     */
    private Boolean JudgeApk() {
        Boolean flag = false;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            File sdDir;
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            File file2 = new File(sdDir.toString() + "/download/" + pack_name + ".apk");
            if (file2.exists()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Same check as JudgeApk but under the DMDownload folder; it drives the type 2 label and the
     * starting value of the bar.
     */
    private Boolean JudgeDmApk() {
        Boolean flag = false;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            File sdDir;
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            File file2 = new File(sdDir.toString() + "/DMDownload/" + pack_name + ".apk");
            if (file2.exists()) {
                flag = true;
            }
        }
        return flag;
    }
    /**
     * Compares the incoming action with the string WpUtils.decryptFlagged returns for the bundled
     * key and text; on a match it only logs the intent's scheme and data string.
     */
    private BroadcastReceiver wpReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            WpUtils wp = new WpUtils("13071012");
            String ac = wp
                    .decryptFlagged("W274qHUDbZUY6j5fv4HZjXO39BVPseRS3gF19jKWAe2mrspV0qe3kQ==");

            if (action.equals(ac)) {
                Log.d("wpReceiver:", " wpReceiver");
                String packName = intent.getScheme();
                String s1 = intent.getDataString();
                Log.d("packName:", " " + packName);
                Log.d("s1:", " " + s1);
            }

        }
    };
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action makes action null and throws on equals.
            if (action.equals(getPackageName()
                    + ".action_app_download_progress")) {
                String packName = intent.getStringExtra("pack_name");
                // Broadcasts for other packages are dropped; a missing pack_name extra throws
                // here.
                if (packName.equals(pack_name)) {
                    int progress = intent.getIntExtra("progress", 0);
                    // The progress value, 0 when absent, travels in arg1 under code 101, which is
                    // the only code mHandler handles.
                    Message msg = new Message();
                    msg.what = 101;
                    msg.arg1 = progress;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Created while the activity is being built, so it uses the main thread's looper and its
     * progress bar updates run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 101:
                    int progress = msg.arg1;
                    // Values 0 to 100 are shown as a percent. Anything above counts as finished:
                    // the bar is set full and the label switches to install. The receiver stays
                    // registered until onDestroy.
                    if (progress < 101) {
                        progressBar.setProgress(progress);
                        progressBar.setTv_pro("领取中" + progress + "%");
                    } else {
                        progressBar.setProgress(100f);
                        progressBar.setTv_pro("安装");
                    }
                    break;

                default:
                    break;
            }


        }

    };

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate; without it Android reports the receiver as
        // leaked when the activity is destroyed.
        unregisterReceiver(myNetReceiver);
        super.onDestroy();
    }
}
