/*
 * Shows three lists of tasks on one screen, each filled from a different SDK source and mapped
 * into TaskInfo rows. initData fills the first list through DevInit.getList. initDow fills the
 * second list once the scroll view first reports reaching the bottom. initWp fills the third list
 * at once from AppConnect's ad info list. Tapping a row opens TaskTipActivity with that row's
 * fields and a type of 1, 2 or 3 naming its list, while the DOW instance is launched in onCreate
 * and onStart and exited in onDestroy.
 */
package com.soldedor.sanqian.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dow.android.DOW;
import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;
import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.soldedor.newyear.R;
import com.soldedor.sanqian.adapters.JpAdapter;
import com.soldedor.sanqian.beans.TaskInfo;
import com.soldedor.sanqian.views.MyListView;
import com.soldedor.sanqian.views.MyScrollView;
import com.soldedor.sanqian.views.MyScrollView.OnScrollToBottomListener;
import com.shujunxsz.DevInit;
import com.shujunxsz.GetAdListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;

public class TaskActivity extends Activity implements OnItemClickListener,
		OnClickListener, OnScrollToBottomListener {
	/**
	 * Views, task lists and adapters pair up by suffix: no suffix is fed by DevInit, suffix 2 by
	 * DOW and suffix 3 by AppConnect.
	 */
	private MyListView listView, listView3, listView2;
	/**
	 * Each adapter is built on one of these list objects, and they are never replaced, so rows
	 * appear only after items are added here and notifyDataSetChanged is called.
	 */
	private List<TaskInfo> tasks, tasks2, tasks3;
	private JpAdapter adapter, adapter2, adapter3;
	private ImageView back;
	private TextView tv_title;
	private MyScrollView scrollView;
	/**
	 * True until the first bottom-of-scroll event has started initDow.
	 */
	private boolean isFirst = true;
	/**
	 * Holds the Boolean passed as the second response object of getNormalAdList.
	 */
	private boolean mIsLastPage = false;
	/**
	 * Replaced by the DOW response list whenever that list has entries.
	 */
	private ArrayList<HashMap<String, String>> arrayList2 = new ArrayList<HashMap<String, String>>();
	/**
	 * Collects every raw map returned by DevInit, alongside the TaskInfo rows built from them.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		// onStart calls onAOWLaunch again, so on first display it runs twice; onDestroy pairs it
		// with onAOWExit.
		DOW.getInstance(this).onAOWLaunch(); // 初始化sdk
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		scrollView.setOnScrollToBottomListener(this);
		back = (ImageView) findViewById(R.id.img_back);
		back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("任务大厅");
		// The lists must exist before the adapters below are built on them.
		tasks = new LinkedList<TaskInfo>();
		tasks2 = new LinkedList<TaskInfo>();
		tasks3 = new LinkedList<TaskInfo>();

		listView = (MyListView) findViewById(R.id.listview);
		adapter = new JpAdapter(this, tasks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent intent = new Intent(TaskActivity.this,
						TaskTipActivity.class);
				// Type 1 marks a row from the DevInit list; the other listeners send 2 and 3.
				intent.putExtra("type", 1);
				// Position i indexes tasks directly because the adapter shows that same list in
				// order.
				intent.putExtra("id", tasks.get(i).getId());
				intent.putExtra("point", tasks.get(i).getNumber());
				intent.putExtra("name", tasks.get(i).getName());
				intent.putExtra("tips", tasks.get(i).getSetup_tips());
				intent.putExtra("icon", tasks.get(i).getIcon());
				intent.putExtra("pack_name", tasks.get(i).getPack_name());
				intent.putExtra("des", "下载并试玩3分钟");
				startActivity(intent);
			}
		});

		listView2 = (MyListView) findViewById(R.id.listview2);
		adapter2 = new JpAdapter(this, tasks2);
		listView2.setAdapter(adapter2);
		listView2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent intent = new Intent(TaskActivity.this,
						TaskTipActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("id", tasks2.get(i).getId());
				intent.putExtra("point", tasks2.get(i).getNumber());
				intent.putExtra("name", tasks2.get(i).getName());
				intent.putExtra("tips", tasks2.get(i).getSetup_tips());
				intent.putExtra("icon", tasks2.get(i).getIcon());
				intent.putExtra("pack_name", tasks2.get(i).getPack_name());
				intent.putExtra("des", "下载并试玩3分钟");
				startActivity(intent);
			}
		});

		listView3 = (MyListView) findViewById(R.id.listview3);
		adapter3 = new JpAdapter(this, tasks3);
		listView3.setAdapter(adapter3);
		listView3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent intent = new Intent(TaskActivity.this,
						TaskTipActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("id", tasks3.get(i).getId());
				intent.putExtra("point", tasks3.get(i).getNumber());
				intent.putExtra("name", tasks3.get(i).getName());
				intent.putExtra("tips", tasks3.get(i).getSetup_tips());
				intent.putExtra("icon", tasks3.get(i).getIcon());
				// Only this list sends the bitmap, because initWp sets iconBit from AdInfo and
				// never sets the icon string.
				intent.putExtra("bitmap", tasks3.get(i).getIconBit());
				intent.putExtra("pack_name", tasks3.get(i).getPack_name());
				intent.putExtra("des", "下载并试玩3分钟");
				startActivity(intent);
			}
		});
		// initData returns before its rows arrive, but initWp reads AppConnect's list at this
		// moment; nothing in this class calls initWp again, so the third list is filled only here.
		initData();
		initWp();
	}

	@Override
	public void onScrollBottomListener(boolean isBottom) {
		// The DOW list is requested only the first time the scroll view reaches the bottom. isFirst
		// is cleared whatever the outcome, so a failed load is not tried again.
		if (isBottom && isFirst) {
			initDow();
			isFirst = false;
		}
	}

	private void initWp() {
		List<AdInfo> infos3 = AppConnect
				.getInstance(TaskActivity.this).getAdInfoList();
		// An empty result leaves tasks3 empty and skips the redraw.
		if (infos3.size() > 0) {

			for (int i = 0; i < infos3.size(); i++) {
				AdInfo adInfo = infos3.get(i);
				TaskInfo taskInfo = new TaskInfo();
				taskInfo.setIconBit(adInfo.getAdIcon());
				taskInfo.setId(adInfo.getAdId());
				taskInfo.setPack_name(adInfo.getAdPackage());
				// Points are turned into text by concatenation, so 50 becomes "50".
				taskInfo.setNumber(adInfo.getAdPoints() + "");
				taskInfo.setSetup_tips(adInfo.getAdText());
				taskInfo.setName(adInfo.getAdName());
				taskInfo.setDescription(adInfo.getDescription());
				taskInfo.setSize(adInfo.getFilesize());
				tasks3.add(taskInfo);
			}
			adapter3.notifyDataSetChanged();
		}
	}

	private void initDow() {

		// The load listener only logs each stage; getNormalAdList is called straight after,
		// without waiting for onSuccess.
		DOW.getInstance(this).init(new DLoadListener() {
			@Override
			public void onLoading() {
				Log.e("---->----", "加载中");
			}

			@Override
			public void onSuccess() {

				Log.e("---->----", "成功");

			}

			@Override
			public void onFail() {
				Log.e("---->----", "失败");

			}

			@Override
			public void onStart() {
				Log.e("---->----", "加载开始");

			}

		});
		DOW.getInstance(this).getNormalAdList(this, 0, new DataListener() {

			@Override
			public void onResponse(Object... objects) {

				if (null != objects) {
					// The response is read positionally: element 0 is the list of task maps and
					// element 1 the last-page flag.
					List<Map<String, Object>> list = (List<Map<String, Object>>) objects[0];
					mIsLastPage = (Boolean) objects[1];
					// 在这里面处理数据展示
					if (null != list) {
						Log.i("list", "not");
						if (list.size() > 0) {
							// The same list is reused under a String-valued type; values are still
							// passed through String.valueOf below.
							arrayList2 = (ArrayList<HashMap<String, String>>) objects[0];
							for (int i = 0; i < arrayList2.size(); i++) {
								if (arrayList2.get(i) instanceof Map) {
									TaskInfo taskInfo = new TaskInfo();
									Map<String, String> map = arrayList2
											.get(i);
									Iterator<Entry<String, String>> iter = map
											.entrySet().iterator();
									while (iter.hasNext()) {
										Entry<String, String> entry = iter
												.next();
										Object key = entry.getKey();
										Object val = entry.getValue();
										// Keys are matched one at a time and continue skips the
										// rest once one matches; unmatched keys are ignored. DOW's
										// "logo" and "point" are stored as icon and number, the
										// same fields DevInit's "icon" and "number" fill, so the
										// adapter shows both lists alike.
										if (String.valueOf(key).equals("logo")) {
											taskInfo.setIcon(String.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals(
												"pack_name")) {
											taskInfo.setPack_name(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals(
												"description")) {
											taskInfo.setDescription(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals("name")) {
											taskInfo.setName(String.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals("point")) {
											taskInfo.setNumber(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals("ver")) {
											taskInfo.setVer(String.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals("size")) {
											taskInfo.setSize(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals("tasks")) {
											taskInfo.setTasks(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals(
												"setup_tips")) {
											taskInfo.setSetup_tips(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals(
												"thumbnail")) {
											taskInfo.setThumbnail(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals(
												"ad_type")) {
											taskInfo.setAd_type(String
													.valueOf(val));
											continue;
										}
										if (String.valueOf(key).equals("id")) {
											taskInfo.setId(String.valueOf(val));
											continue;
										}
									}
									// Entries are appended, so each response adds rows; isFirst
									// keeps this to one request per activity instance.
									tasks2.add(taskInfo);
								}
							}
						}

					} else {
						Log.i("list", "yes");
					}

				} else {
					Log.i("objects", "yes");
				}
				// Runs even when the response or its list is null, so the list is redrawn with
				// whatever tasks2 already holds.
				adapter2.notifyDataSetChanged();
			}

			@Override
			public void onError(String errorMsg) {
				Log.i("objects", errorMsg);
			}
		});
	}

	private void initData() {

		// Rows reach the first list only through getAdListSucceeded.
		DevInit.getList(this, 1, 30, new GetAdListListener() {
			@Override
			public void getAdListSucceeded(List arr) {
				if (arr.size() > 0) {
					arrayList.addAll(arr);
				}
				if (arr.size() > 0) {

					for (int i = 0; i < arr.size(); i++) {
						// Elements that are not maps are skipped, so tasks can end up with fewer
						// rows than arr.
						if (arr.get(i) instanceof Map<?, ?>) {
							TaskInfo taskInfo = new TaskInfo();
							Map<String, String> map = (Map<String, String>) arr
									.get(i);
							Iterator<Entry<String, String>> iter = map
									.entrySet().iterator();
							while (iter.hasNext()) {
								Entry<String, String> entry = iter.next();
								Object key = entry.getKey();
								Object val = entry.getValue();
								// For example, a map holding "name"="X" and "number"="20" yields a
								// TaskInfo named X with number "20", later sent as the "point"
								// extra.
								if (String.valueOf(key).equals("icon")) {
									taskInfo.setIcon(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("text")) {
									taskInfo.setText(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("pack_name")) {
									taskInfo.setPack_name(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("description")) {
									taskInfo.setDescription(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("name")) {
									taskInfo.setName(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("task_count")) {
									taskInfo.setTask_count(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("number")) {
									taskInfo.setNumber(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("ver")) {
									taskInfo.setVer(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("size")) {
									taskInfo.setSize(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("tasks")) {
									taskInfo.setTasks(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key)
										.equals("all_down_count")) {
									taskInfo.setAll_down_count(String
											.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("setup_tips")) {
									taskInfo.setSetup_tips(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("thumbnail")) {
									taskInfo.setThumbnail(String.valueOf(val));
									continue;
								}
								if (String.valueOf(key).equals("ad_type")) {
									taskInfo.setAd_type(String.valueOf(val));
									continue;
								}
							}
							tasks.add(taskInfo);
						}

					}
				}
				Log.i("tasks", tasks.size() + "");
				adapter.notifyDataSetChanged();
			}

			@Override
			public void getAdListFailed(String arg0) {

			}
		});
	}

	/**
	 * Splits on '^' into entries, then each entry on an apostrophe into key and value. For "a'1^b"
	 * the result is {a=1, b=null}. Tokens past the second in an entry are dropped, and an empty
	 * string gives an empty map.
	 */
	public static Map transStringToMap(String mapString) {
		Map map = new HashMap();
		StringTokenizer items;// 包含每一个映射的对象
		// The body assigns items before the update clause runs put. StringTokenizer skips empty
		// tokens, so "^^a'1" still gives {a=1}, and an entry "'1" gives key "1" with value null.
		for (StringTokenizer entrys = new StringTokenizer(mapString, "^"); entrys
				.hasMoreTokens(); map.put(items.nextToken(),// 得到 key
						items.hasMoreTokens() ? items.nextToken() : null))// 得到value
			items = new StringTokenizer(entrys.nextToken(), "'");
		return map;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(this, TaskTipActivity.class);
		intent.putExtra("point", tasks.get(i).getNumber());
		intent.putExtra("name", tasks.get(i).getName());
		intent.putExtra("tips", tasks.get(i).getSetup_tips());
		intent.putExtra("icon", tasks.get(i).getIcon());
		intent.putExtra("pack_name", tasks.get(i).getPack_name());
		intent.putExtra("des", "下载并试玩3分钟");
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Only the back image is handled; clicks from any other id do nothing.
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onAOWExit runs after the activity's own teardown and pairs with the launches in onCreate
		// and onStart.
		DOW.getInstance(this).onAOWExit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, not only on first creation.
		DOW.getInstance(this).onAOWLaunch();
	}
}
