/*
 * Shows a list of sign-in reward tasks fetched from the DevInit SDK and lets the user start the
 * ones that are due today. Every onResume calls initData, whose callback clears tasks, builds one
 * TaskInfo per Map in the returned list by copying known keys, and then refreshes the JpAdapter
 * that was given the same tasks list in onCreate. Tapping a row reads that TaskInfo's date_diff
 * and task_type to choose the AdType passed to DevInit.download, and addPointsListener reports the
 * reward. DOW is launched in onCreate and onStart and exited in onDestroy.
 */
package com.soldedor.sanqian.acts;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dow.android.DOW;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.adapters.JpAdapter;
import com.soldedor.sanqian.beans.TaskInfo;
import com.soldedor.sanqian.utils.ToolUnit;
import com.soldedor.sanqian.views.MyListView;
import com.soldedor.sanqian.views.MyScrollView;
import com.shujunxsz.AdType;
import com.shujunxsz.DevInit;
import com.shujunxsz.GetAdTaskListListener;
import com.shujunxsz.OnAddPointsListener;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class TaskQdActivity extends Activity implements MyScrollView.OnScrollToBottomListener, View.OnClickListener {
    private MyListView listView;
    private JpAdapter adapter;
    private MyScrollView scrollView;
    private boolean isFirst = true;
    private ImageView back;
    private TextView tv_ts;
    private TextView tv_title;
    /**
     * Rows shown by the list; initData refills this same instance with clear and add, and it is
     * the list handed to JpAdapter in onCreate.
     */
    private List<TaskInfo> tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_qd);
        DOW.getInstance(this).onAOWLaunch();
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.setOnScrollToBottomListener(this);
        back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(this);
        tv_ts = (TextView) findViewById(R.id.tv_ts);
        tv_ts.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("签到红包");
        tasks = new LinkedList<>();
        listView = (MyListView) findViewById(R.id.listview);
        adapter = new JpAdapter(this, tasks);
        listView.setAdapter(adapter);
        // Row positions index straight into tasks, so the list and the adapter must not be out of
        // step when a tap arrives.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Integer.valueOf throws NumberFormatException on a missing or non-numeric value;
                // a field set from a null map value holds the text "null" and throws here. Only 0
                // lets the task run; any other number shows the toast.
                int dateDiff = Integer.valueOf(tasks.get(position).getDate_diff());
                if (dateDiff == 0) {
                    // task_type picks the AdType: 0 gives ADSIGNTASKLIST, 1 gives ADTIMETASKLIST,
                    // 2 gives ADINSTALLTASKLIST, and any other number falls back to ADLIST. For
                    // example, date_diff "0" with task_type "1" downloads with ADTIMETASKLIST.
                    int taskType = Integer.valueOf(tasks.get(position).getTask_type());
                    if (taskType == 0) {
                        DevInit.download(ContextUtil.getContext(), tasks.get(position).getTask_id(), AdType.ADSIGNTASKLIST, addPointsListener);
                    } else if (taskType == 1) {
                        DevInit.download(ContextUtil.getContext(), tasks.get(position).getTask_id(), AdType.ADTIMETASKLIST, addPointsListener);
                    } else if (taskType == 2) {
                        DevInit.download(ContextUtil.getContext(), tasks.get(position).getTask_id(), AdType.ADINSTALLTASKLIST, addPointsListener);
                    } else {
                        DevInit.download(ContextUtil.getContext(), tasks.get(position).getTask_id(), AdType.ADLIST, addPointsListener);
                    }
                } else {
                    Toast.makeText(ContextUtil.getContext(), "任务不在可执行时间内！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so coming back from a task shows fresh rows.
        initData();
    }

    @Override
    public void onScrollBottomListener(boolean isBottom) {
        // isFirst flips to false on the first bottom reach; later calls change nothing.
        if (isBottom && isFirst) {
            isFirst = false;
        }

    }

    /**
     * 添加积分结果监听器
     */
    private OnAddPointsListener addPointsListener = new OnAddPointsListener() {

        /**
         * 积分成功增加后触发的事件
         * @param ad_name  广告名字
         * @param pack_name  包名
         * @param number   积分
         */
        @Override
        public void addPointsSucceeded(String ad_name, String pack_name, int number) {
            // The reward number goes through ToolUnit.remainPoint4 to build the amount shown in
            // the toast.
            Toast.makeText(TaskQdActivity.this, "已成功领取" + ad_name + "的" + ToolUnit.remainPoint4(number) + "元红包", Toast.LENGTH_SHORT).show();
        }

        /**
         * 积分增加失败后触发的事件
         * @param error  错误信息
         */
        @Override
        public void addPointsFailed(String error) {
        }
    };

    private boolean mIsLastPage = false;
    private ArrayList<HashMap<String, String>> stringMapList = new ArrayList<>();
    /**
     * Only ever appended to, so it holds the lists from all earlier callbacks. The logging loop in
     * initData prints those older entries before the current batch is added.
     */
    private ArrayList<HashMap<String, Object>> objectMapList = new ArrayList<>();

    /**
     * Asks DevInit for the task list asynchronously; the screen changes only inside the callbacks.
     */
    private void initData() {
        DevInit.getTaskAdList(this, new GetAdTaskListListener() {
            @Override
            public void getAdListSucceeded(List adList) {
                Log.i("adList", adList.toString());
                // Clearing first makes a reload replace the rows instead of appending to them. On
                // failure this step does not run, so the old rows stay.
                tasks.clear();
                if (adList.size() > 0) {
                    Log.i("adList", adList.toString());
                    for (HashMap<String, Object> map : objectMapList) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {

                            Log.i("map  :", "key= " + entry.getKey() + " and value= " + entry.getValue());
                        }
                    }
                    objectMapList.addAll(adList);
                } else {
                    Log.i("adList.size() ", "0");
                }
                if (adList.size() > 0) {
                    for (int i = 0; i < adList.size(); i++) {
                        // Elements that are not Maps are skipped. Keys missing from the chain
                        // below are ignored, and a key the map lacks leaves that TaskInfo field
                        // unset.
                        if (adList.get(i) instanceof Map) {
                            TaskInfo taskInfo = new TaskInfo();
                            Map<String, String> map = (Map<String, String>) adList.get(i);
                            Set<Map.Entry<String, String>> entries = map.entrySet();
                            Iterator<Map.Entry<String, String>> iter = entries.iterator();
                            while (iter.hasNext()) {
                                Map.Entry<String, String> entry = iter.next();
                                Object key = entry.getKey();
                                Object val = entry.getValue();
                                // Every value goes through String.valueOf, so numbers become their
                                // text form and a null value becomes "null".
                                if (String.valueOf(key).equals("icon")) {
                                    taskInfo.setIcon(String.valueOf(val));
                                } else if (String.valueOf(key).equals("text")) {
                                    taskInfo.setText(String.valueOf(val));
                                } else if (String.valueOf(key).equals("pack_name")) {
                                    taskInfo.setPack_name(String.valueOf(val));
                                } else if (String.valueOf(key).equals("description")) {
                                    taskInfo.setDescription(String.valueOf(val));
                                } else if (String.valueOf(key).equals("name")) {
                                    taskInfo.setName(String.valueOf(val));
                                } else if (String.valueOf(key).equals("task_count")) {
                                    taskInfo.setTask_count(String.valueOf(val));

                                } else if (String.valueOf(key).equals("number")) {
                                    taskInfo.setNumber(String.valueOf(val));
                                } else if (String.valueOf(key).equals("ver")) {
                                    taskInfo.setVer(String.valueOf(val));

                                } else if (String.valueOf(key).equals("size")) {
                                    taskInfo.setSize(String.valueOf(val));
                                } else if (String.valueOf(key).equals("tasks")) {
                                    taskInfo.setTasks(String.valueOf(val));

                                } else if (String.valueOf(key).equals("all_down_count")) {
                                    taskInfo.setAll_down_count(String.valueOf(val));
                                } else if (String.valueOf(key).equals("setup_tips")) {
                                    taskInfo.setSetup_tips(String.valueOf(val));
                                } else if (String.valueOf(key).equals("thumbnail")) {
                                    taskInfo.setThumbnail(String.valueOf(val));
                                } else if (String.valueOf(key).equals("ad_type")) {
                                    taskInfo.setAd_type(String.valueOf(val));
                                } else if (String.valueOf(key).equals("date_diff")) {
                                    taskInfo.setDate_diff(String.valueOf(val));
                                } else if (String.valueOf(key).equals("task_type")) {
                                    taskInfo.setTask_type(String.valueOf(val));
                                } else if (String.valueOf(key).equals("task_id")) {
                                    taskInfo.setTask_id(String.valueOf(val));
                                }
                            }
                            tasks.add(taskInfo);
                        }
                    }
                }
                // tv_ts shows only while the list is empty.
                adapter.notifyDataSetChanged();
                if (tasks.size() == 0) {
                    tv_ts.setVisibility(View.VISIBLE);
                } else {
                    tv_ts.setVisibility(View.GONE);
                }
            }

            @Override
            public void getAdListFailed(String s) {
                // Failure shows the empty-state hint but leaves the current rows and the adapter
                // as they were.
                Log.i("error", "" + s);
                tv_ts.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Splits on '^' into entries and splits each entry on the apostrophe into key and value. A
     * value is null when the entry has no second token, extra tokens are dropped, and a repeated
     * key keeps the later value. For example, "a'1^b" gives {a=1, b=null}. Empty pieces disappear
     * because StringTokenizer merges runs of delimiters, and a null input throws.
     */
    public static Map transStringToMap(String mapString) {
        Map map = new HashMap();
        StringTokenizer items;
        // The loop body tokenizes the next entry and the update clause then stores it, so each
        // entry is split before it is put.
        for (StringTokenizer entrys = new StringTokenizer(mapString, "^"); entrys.hasMoreTokens();
             map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : null))
            items = new StringTokenizer(entrys.nextToken(), "'");
        return map;
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DOW.getInstance(this).onAOWExit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first start this runs right after the call in onCreate, so onAOWLaunch is made twice;
        // onAOWExit is made once, in onDestroy.
        DOW.getInstance(this).onAOWLaunch();
    }
}
