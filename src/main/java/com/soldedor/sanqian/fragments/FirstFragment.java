/*
 * Runs a home tab with a looping banner carousel, two task lists filled from two external sources,
 * share buttons, and a countdown toward a daily window that starts at 20:00. onCreateView builds
 * fixed banners and hands them to a CycleViewPager. The first list reloads on every onResume
 * through initData; the second loads once, through initDow, when the scroll view first reaches the
 * bottom. Both loaders turn each raw map into a TaskInfo key by key, append it to the list an
 * adapter holds, and then notify that adapter. setRedState, TimeCount and TimeCount2 hand control
 * to each other in a daily loop, and onDestroyView stops the timers.
 */
package com.soldedor.sanqian.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dow.android.DOW;
import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.ShowApplication;
import com.soldedor.sanqian.acts.RedPacketActivity;
import com.soldedor.sanqian.acts.TaskQdActivity;
import com.soldedor.sanqian.acts.TaskTipActivity;
import com.soldedor.sanqian.adapters.JpAdapter;
import com.soldedor.sanqian.beans.Bannel;
import com.soldedor.sanqian.beans.TaskInfo;
import com.soldedor.sanqian.utils.ToolDate;
import com.soldedor.sanqian.views.MarqueeTextView;
import com.soldedor.sanqian.views.MyListView;
import com.soldedor.sanqian.views.MyScrollView;
import com.soldedor.sanqian.views.cycleviewpager.CycleViewPager;
import com.soldedor.sanqian.views.cycleviewpager.ViewFactory;
import com.shujunxsz.DevInit;
import com.shujunxsz.GetAdListListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Handles banner taps through the ImageCycleViewListener field and the four buttons through
 * onClick. Taps on both task lists go to anonymous listeners set in onCreateView.
 */
public class FirstFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    private LinearLayout linear_qiang,linear_qiang2,linear_qiang3,linear_qiang4;
    /**
     * Banners for the carousel. initialize() reads the first and last entries, so the list must
     * not be empty when it runs.
     */
    private List<Bannel> bannels = new LinkedList<>();
    private MarqueeTextView marqueeTextView;
    private MyScrollView scrollView;
    private MyListView listView,listView2;
    private JpAdapter adapter,adapter2;
    private List<TaskInfo> tasks,tasks2;
    private TextView tv_time,tv_title;
    private CycleViewPager cycleViewPager;
    private TimeCount timeCount;
    private TimeCount2 timeCount2;
    private int width;
    /**
     * Keeps initDow to one call per fragment instance. It is not reset when the view is rebuilt.
     */
    private boolean isFirst = true;
    /**
     * Set from the second element of each DOW response.
     */
    private boolean mIsLastPage = false;
    /**
     * Replaced by the response list on every DOW response with at least one entry.
     */
    private ArrayList<HashMap<String,String>>arrayList2 = new ArrayList<>();
    /**
     * Gets every non-empty DevInit result appended on each load and is never cleared here.
     */
    private ArrayList<HashMap<String,Object>>arrayList = new ArrayList<HashMap<String, Object>>();
    /**
     * Carousel pages, rebuilt by initialize(). It holds two more pages than there are banners.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view gets a fresh tasks and tasks2 list and new adapters, so anything loaded
        // for an earlier view is not shown again.
        View ret = inflater.inflate(R.layout.fragment_first, container, false);
        tv_title = (TextView)ret.findViewById(R.id.tv_top_title);
        tv_title.setText("首页");
        tv_time = (TextView)ret.findViewById(R.id.tv_counttime);
        linear_qiang = (LinearLayout)ret.findViewById(R.id.linear_qiang);
        linear_qiang.setOnClickListener(this);
        linear_qiang2 = (LinearLayout)ret.findViewById(R.id.linear_qiang2);
        linear_qiang2.setOnClickListener(this);
        linear_qiang3 = (LinearLayout)ret.findViewById(R.id.linear_qiang3);
        linear_qiang3.setOnClickListener(this);
        linear_qiang4 = (LinearLayout)ret.findViewById(R.id.linear_qiang4);
        linear_qiang4.setOnClickListener(this);
        marqueeTextView = (MarqueeTextView) ret.findViewById(R.id.text_marquee);
        marqueeTextView.setText("新版本隆重上线了，红包雨不停下，抢到手软。");
        // The fragment can outlive its view, so each new view starts from no banners.
        bannels.clear();
        // The three banners are fixed in code, each with an image address, an empty title and url,
        // and type 0.
        Bannel bannel = new Bannel();
        bannel.setPic("http://7xnz9t.com2.z0.glb.qiniucdn.com/images/banner/1480067564850.png");
        bannel.setTitle("");
        bannel.setUrl("");
        bannel.setType(0);
        bannels.add(bannel);
        Bannel bannel2 = new Bannel();
        bannel2.setPic("http://7xnz9t.com2.z0.glb.qiniucdn.com/images/tasks/1447843269135.jpeg");
        bannel2.setTitle("");
        bannel2.setUrl("");
        bannel2.setType(0);
        bannels.add(bannel2);
        Bannel bannel3 = new Bannel();
        bannel3.setPic("http://7xnz9t.com2.z0.glb.qiniucdn.com/images/index/banner3.jpg");
        bannel3.setTitle("");
        bannel3.setUrl("");
        bannel3.setType(0);
        bannels.add(bannel3);
        // Must run after the banners are added, because it reads bannels.get(0) and the last
        // entry.
        initialize();
        DOW.getInstance(getActivity()).onAOWLaunch();
        scrollView = (MyScrollView) ret.findViewById(R.id.scrollView);
        // Loading the second list waits until the user first scrolls to the bottom; isFirst blocks
        // every later call.
        scrollView.setOnScrollToBottomListener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {

                if (isBottom && isFirst)
                {
                    initDow();
                    isFirst = false;
                }
            }
        });
        // These lists are shared with the adapters by reference. Loaders change them in place and
        // then call notifyDataSetChanged; they never replace them.
        tasks = new LinkedList<>();
        tasks2 = new LinkedList<>();
        listView = (MyListView) ret.findViewById(R.id.listview);
        adapter = new JpAdapter(getActivity(), tasks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), TaskTipActivity.class);
                // The type extra tells TaskTipActivity which source the task came from: 1 for the
                // DevInit list and 2 for the DOW list. The position i indexes straight into the
                // list the adapter shows.
                intent.putExtra("type",1);
                intent.putExtra("id",tasks.get(i).getId());
                intent.putExtra("point",tasks.get(i).getNumber());
                intent.putExtra("name",tasks.get(i).getName());
                intent.putExtra("tips",tasks.get(i).getSetup_tips());
                intent.putExtra("icon",tasks.get(i).getIcon());
                intent.putExtra("pack_name",tasks.get(i).getPack_name());
                intent.putExtra("des","下载并试玩3分钟");
                startActivity(intent);
            }
        });
        listView2 = (MyListView) ret.findViewById(R.id.listview2);
        adapter2 = new JpAdapter(getActivity(),tasks2);
        listView2.setAdapter(adapter2);
        // Same extras as the first list, but with type 2 and read from tasks2.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), TaskTipActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("id",tasks2.get(i).getId());
                intent.putExtra("point",tasks2.get(i).getNumber());
                intent.putExtra("name",tasks2.get(i).getName());
                intent.putExtra("tips",tasks2.get(i).getSetup_tips());
                intent.putExtra("icon",tasks2.get(i).getIcon());
                intent.putExtra("pack_name",tasks2.get(i).getPack_name());
                intent.putExtra("des","下载并试玩3分钟");
                startActivity(intent);
            }
        });
        // Starts the countdown for this view. The timers write into tv_time, so they must start
        // after it is found.
        setRedState();

        return ret;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The success callback clears tasks first, so repeated resumes do
        // not stack duplicate entries.
        initData();
    }

    @Override
    public void onDestroyView() {
        // The timers write to this view's tv_time; onCreateView starts them again with a new view.
        if (timeCount != null)
        {
            timeCount.cancel();
        }
        if (timeCount2 != null)
        {
            timeCount2.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Picks the countdown from local wall-clock time. From 20:00 to 20:29 it starts a zero-length
     * TimeCount, unless the "redpacket_state" flag is set, in which case it starts no new timer.
     * At any other time it counts down to the next 20:00. TimeCount2 is always cancelled first, so
     * only one of each timer runs.
     */
    private void setRedState()
    {
        if (timeCount2 != null)
        {
            timeCount2.cancel();
            timeCount2 = null;
        }
        Date date = new Date(System.currentTimeMillis());
        int hour = date.getHours();
        int minute = date.getMinutes();
        int seconds = date.getSeconds();
        if (hour == 20 && minute < 30)
        {
            if (!ShowApplication.getSpBoolean("redpacket_state"))
            {
                if (timeCount != null)
                {
                    timeCount.cancel();
                    timeCount = null;
                }
                // A zero-length timer goes straight to onFinish, which shows the start text and
                // schedules TimeCount2 for the rest of the half hour.
                timeCount = new TimeCount(0 , 1000);
                timeCount.start();
            }
        }
        else
        {
            // Before 20:00 the sum lands exactly on 20:00 today. At 18:10:20 it gives 1h + 49m +
            // 40s = 1:50:00. From 20:30 on, 43 - hour targets 20:00 tomorrow. At 21:00:00 it gives
            // 22h + 59m + 60s = 23h.
            int time;
            if (hour < 20)
            {
                time = (19 - hour)*60*60*1000 + (59 - minute)*60*1000+(60-seconds)*1000;
            }
            else
            {
                //晚上八点半
                time = (43-hour)*60*60*1000 + (59 - minute)*60*1000+(60-seconds)*1000;
            }

            if (timeCount != null)
            {
                timeCount.cancel();
                timeCount = null;
            }
            timeCount = new TimeCount(time , 1000);
            timeCount.start();
        }
    }
    /**
     * init's callbacks only log. The list request is sent right after it, without waiting for
     * onSuccess.
     */
    private void initDow()
    {
        DOW.getInstance(getActivity()).init(new DLoadListener() {
            @Override
            public void onSuccess() {
                Log.e("---->----","成功");
            }

            @Override
            public void onStart() {
                Log.e("---->----","加载开始");
            }

            @Override
            public void onLoading() {
                Log.e("---->----","加载中");
            }

            @Override
            public void onFail() {
                Log.e("---->----","失败");
            }
        });
        DOW.getInstance(getActivity()).getNormalAdList(getActivity(), 0, new DataListener() {

            @Override
            public void onResponse(Object... objects) {
                // Expects objects[0] to be the list of maps and objects[1] a Boolean. If objects
                // is null, it only logs and refreshes.
                if (objects!=null) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) objects[0];
                    mIsLastPage = (Boolean) objects[1];
                    if (list!=null) {
                        Log.i("list","not");
                        if (list.size() > 0) {
                            // The same list is cast again so its entries can be read as string
                            // maps. Only entries that are Maps become tasks.
                            arrayList2 = (ArrayList<HashMap<String, String>>) objects[0];
                            for (int i1 = 0; i1 < arrayList2.size(); i1++) {
                                if (arrayList2.get(i1) instanceof Map) {
                                    TaskInfo taskInfo = new TaskInfo();
                                    Map<String,String> map = arrayList2.get(i1);
                                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, String> entry = iter.next();
                                    Object key = entry.getKey();
                                    Object val = entry.getValue();
                                        // Matches this source's keys: the icon comes from "logo"
                                        // and the number from "point", and "id" is read only here.
                                        // Unknown keys are ignored. A repeated key overwrites the
                                        // value set earlier.
                                        if (String.valueOf(key).equals("logo"))
                                        {
                                            taskInfo.setIcon(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("pack_name"))
                                        {
                                            taskInfo.setPack_name(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("description"))
                                        {
                                            taskInfo.setDescription(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("name"))
                                        {
                                            taskInfo.setName(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("point"))
                                        {
                                            taskInfo.setNumber(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("ver"))
                                        {
                                            taskInfo.setVer(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("size"))
                                        {
                                            taskInfo.setSize(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("tasks"))
                                        {
                                            taskInfo.setTasks(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("setup_tips"))
                                        {
                                            taskInfo.setSetup_tips(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("thumbnail"))
                                        {
                                            taskInfo.setThumbnail(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("ad_type"))
                                        {
                                            taskInfo.setAd_type(String.valueOf(val));
                                        }
                                        else if (String.valueOf(key).equals("id"))
                                        {
                                            taskInfo.setId(String.valueOf(val));
                                        }
                                }
                                    // Appends without clearing tasks2. That is safe only because
                                    // isFirst lets this run once per fragment.
                                    tasks2.add(taskInfo);
                            }
                            }
                        }
                    }
                    else
                    {
                        Log.i("list","yes");
                    }
                }
                else
                {
                    Log.i("objects","yes");
                }
                // Runs on every response, even a null or empty one, so the list redraws either
                // way.
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                Log.i("objects",error);
            }
        });
    }
    private void initData()
    {
        // Asks DevInit with the arguments 1 and 30. A failure is ignored and leaves tasks as it
        // was.
        DevInit.getList(getActivity(), 1, 30, new GetAdListListener() {
            @Override
            public void getAdListSucceeded(List adList) {
                // Clears before rebuilding, so the list shows only the latest result. An empty
                // result leaves the list empty.
                tasks.clear();
                if (adList.size() > 0)
                {
                    arrayList.addAll(adList);
                }
                if (adList.size() > 0)
                {
                    for (int i = 0;i<adList.size();i++)
                    {
                        if (adList.get(i) instanceof Map)
                        {
                            TaskInfo taskInfo = new TaskInfo();
                            Map<String,String> map = (Map)adList.get(i);
                            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry<String, String> entry = iter.next();
                                Object key = entry.getKey();
                                Object val = entry.getValue();
                                // This source uses "icon" and "number" and adds text, task_count
                                // and all_down_count. It sets no id, unlike the DOW mapping.
                                if (String.valueOf(key).equals("icon"))
                                {
                                    taskInfo.setIcon(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("text"))
                                {
                                    taskInfo.setText(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("pack_name"))
                                {
                                    taskInfo.setPack_name(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("description"))
                                {
                                    taskInfo.setDescription(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("name"))
                                {
                                    taskInfo.setName(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("task_count"))
                                {
                                    taskInfo.setTask_count(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("number"))
                                {
                                    taskInfo.setNumber(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("ver"))
                                {
                                    taskInfo.setVer(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("size"))
                                {
                                    taskInfo.setSize(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("tasks"))
                                {
                                    taskInfo.setTasks(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("all_down_count"))
                                {
                                    taskInfo.setAll_down_count(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("setup_tips"))
                                {
                                    taskInfo.setSetup_tips(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("thumbnail"))
                                {
                                    taskInfo.setThumbnail(String.valueOf(val));
                                }
                                else if (String.valueOf(key).equals("ad_type"))
                                {
                                    taskInfo.setAd_type(String.valueOf(val));
                                }
                            }
                            tasks.add(taskInfo);
                        }
                    }
                }
                Log.i("tasks",tasks.size()+"");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getAdListFailed(String error) {

            }
        });
    }



    /**
     * Splits the string on '^' into entries, and each entry on an apostrophe into key and value.
     * "a'1^b'2^c" gives {a=1, b=2, c=null}. Tokens after the second in an entry are dropped, a
     * later duplicate key wins, and an empty string gives an empty map. Inside the for header, the
     * update clause does the put after the body sets items, so each entry is stored after it is
     * split.
     */
    public static Map transStringToMap(String mapString){
        Map map = new HashMap();
        StringTokenizer items;
        for(StringTokenizer entrys = new StringTokenizer(mapString, "^");
            entrys.hasMoreTokens();
            map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : null))
            items = new StringTokenizer(entrys.nextToken(), "'");

        return map;
    }
    /**
     * Builds the same extras as the first list's listener, but without type or id. onCreateView
     * does not register this fragment as a listener on either list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(),TaskTipActivity.class);
        intent.putExtra("point",tasks.get(i).getNumber());
        intent.putExtra("name",tasks.get(i).getName());
        intent.putExtra("tips",tasks.get(i).getSetup_tips());
        intent.putExtra("icon",tasks.get(i).getIcon());
        intent.putExtra("pack_name",tasks.get(i).getPack_name());
        intent.putExtra("des","下载并试玩3分钟");
        startActivity(intent);
    }

    /**
     * 初始化Fragment
     */
    @SuppressLint("NewApi")
    private void initialize() {

        // Looks the carousel up through the activity's platform FragmentManager, not the support
        // one. A missing fragment would throw on the first cycleViewPager call.
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

        // Pads the pages for wrap-around: three banners become [b3, b1, b2, b3, b1], so the pager
        // can slide past either end onto a matching image.
        views.clear();
        views.add(ViewFactory.getImageView(getActivity(), bannels.get(bannels.size() - 1).getPic()));
        for (int i = 0; i < bannels.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), bannels.get(i).getPic()));
        }
        views.add(ViewFactory.getImageView(getActivity(), bannels.get(0).getPic()));

        // Cycle mode must match the padded page list built above.
        cycleViewPager.setCycle(true);

        cycleViewPager.setData(views, bannels, mAdCycleViewListener);
        cycleViewPager.setWheel(true);

        // 定时自动轮播广告
        cycleViewPager.setTime(5000);
    }

    /**
     * 轮播控件的监听事件
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(Bannel info, int position, View imageView) {
            // In cycle mode, positions count the leading padding page. Subtracting 1 turns page 1
            // into banner 0.
            if (cycleViewPager.isCycle()) {
                position = position - 1;
            }
        }

    };

    /**
     * The first two buttons open activities. The other two open a share panel limited to QZONE and
     * QQ, and each reports back through umShareListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.linear_qiang:
                Intent intent = new Intent(getActivity() , RedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_qiang2:
                Intent intent2 = new Intent(getActivity() , TaskQdActivity.class);
                startActivity(intent2);
                break;
            case R.id.linear_qiang3:
                UMImage image = new UMImage(getActivity(), "http://pp.myapp.com/ma_icon/0/icon_12183547_1484191019/96");
                new ShareAction(getActivity()).withText("嘘寒问暖，不如红包来的实际")
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ).withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname="+getActivity().getPackageName())
                        .withTitle("一天赚37元，一个月轻松赚1000").withMedia(image).setCallback(umShareListener).open();
                break;
            case R.id.linear_qiang4:
                UMImage image2 = new UMImage(getActivity(), "http://ossweb-img.qq.com/images/pao/web2015/banner2.jpg");
                new ShareAction(getActivity()).withText("hello")
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ).withTargetUrl("http://www.baidu.com")
                        .withTitle("嘘寒问暖，不如红包来的实际").withMedia(image2)
                        .setCallback(umShareListener).open();
                break;
        }
    }
    /**
     * Share callbacks. A success adds 50 through ShowApplication.setRedPoint at most once per date
     * string from ToolDate.getDate, recorded under "hbTime".
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            String nowTime = ToolDate.getDate(System.currentTimeMillis());
            // The null check covers the first share, before "hbTime" has ever been stored.
            if (ShowApplication.getSpString("hbTime") == null || !ShowApplication.getSpString("hbTime").equals(nowTime))
            {
                ShowApplication.setRedPoint(50);
                ShowApplication.setSpString("hbTime" , nowTime);
            }
            Toast.makeText(getActivity(),platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        // Failure and cancel only show a toast and do not touch the daily record.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(),platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Only passes the result on to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The main countdown. onTick shows the time left in tv_time, and onFinish starts the window
     * timer.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            tv_time.setText("开始抢红包啦");
            if (timeCount2 != null)
            {
                timeCount2.cancel();
                timeCount2 = null;
            }
            // tm runs to just past 20:30. At 20:10:15 it is 19 × 60000 + 46 × 1000 = 1,186,000 ms,
            // ending at 20:30:01, so setRedState sees minute 30 and counts toward the next day.
            Date date = new Date(System.currentTimeMillis());
            int minute = date.getMinutes();
            int seconds = date.getSeconds();
            int tm = (30 - minute - 1)*60*1000 + (60-seconds + 1)*1000;
            timeCount2 = new TimeCount2(tm , 1000);
            timeCount2.start();
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // minutes is the whole minutes within the hour: 3,725,000 ms gives hour 1 and
            // minutes 2, shown as "1小时2分". 125,000 ms gives "2分钟5s", and 45,000 ms
            // gives "45s".
            int minutes = (int) (millisUntilFinished / 60000) % 60;//转化成分钟
            // Each line is a small HTML string with the numbers in red, read by Html.fromHtml.
            // With no whole hours and no minutes, it shows only whole seconds.
            int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
            String tt;
            if (hour > 0)//有小时
                tt = "倒计时:<font color=\"red\">"+hour+"</font>小时<font color=\"red\">"+minutes+"</font>分";
            else
            {//没有小时
                if (minutes > 0)//有分钟
                    tt = "倒计时:<font color=\"red\">"+minutes+"</font>分钟<font color=\"red\">"+millisUntilFinished/1000%60+"</font>s";
                else//只有秒
                    tt = "倒计时:<font color=\"red\">" + millisUntilFinished / 1000 + "</font>s";
            }
            tv_time.setText(Html.fromHtml(tt));
        }

    }
    /**
     * Tracks the window silently, because onTick does nothing. Its only job is to end the window.
     */
    class TimeCount2 extends CountDownTimer {
        public TimeCount2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Runs the scheduling again once the window is over. Since that happens after 20:30,
            // setRedState starts a TimeCount to the next day's 20:00, which closes the daily loop.
            setRedState();
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示

        }

    }
}
