/*
 * Runs HTTP calls on background threads and hands the response string back to a caller's Handler.
 * loginFM fills a parameter map, sets the path and request code on an HttpGetThread and starts it.
 * The thread calls HttpUtil.get and posts a Message with the body in obj and the request code in
 * arg1, so one Handler can tell replies apart. HttpPostThread does the same through HttpUtil.post.
 */
package com.soldedor.sanqian.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;

public class NetRequestUtil {
	public static NetRequestUtil instance;
	/**
	 * The instance is created on the first call and reused on every later call.
	 */
	public static NetRequestUtil getInstance(){
		if(instance==null){
			instance=new NetRequestUtil();
		}
		return instance;
	}
	/**
	 * 登录
	 */
	public void loginFM(Handler handler,int requestCode,String tel,String userId,String password,String sign){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tel", tel);
		map.put("userId", userId);
		map.put("password", password);
		map.put("sign", sign);
		map.put("os", "0");
		HttpGetThread th = new HttpGetThread();
		th.handler = handler;
		th.app = "v1/public/users/login";
		th.requestCode = requestCode;
		// The thread's own map starts empty, so after putAll it holds exactly these five
		// parameters.
		th.maps.putAll(map);
		th.start();
	}
	
	public class HttpPostThread extends Thread {
		private Handler handler = null;
		private int requestCode = 0;
		private HashMap<String, String> maps = new HashMap<String, String>();
		private String app = "";

		@Override
		public void run() {
			String ret = null;
			// 如果用户还没有传入app访问地址，则访问是没有意义的
			if (!TextUtils.isEmpty(app)) {
				ret = HttpUtil.post(app, maps);
			}
			if (handler != null) {
				Message msg = new Message();
				msg.obj = ret;
				msg.arg1 = requestCode;
				msg.arg2 = 0;
				handler.sendMessage(msg);
			}
		}
	}

	public class HttpGetThread extends Thread {
		private Handler handler = null;
		private int requestCode = 0;
		private HashMap<String, String> maps = new HashMap<String, String>();
		private String app = "";// 访问的地址

		@Override
		public void run() {
			String ret = null;
			// With an empty path no request is made, but the handler still gets a message whose
			// obj is null. Callers must therefore handle a null reply as well as a failed one.
			if (!TextUtils.isEmpty(app)) {
				ret = HttpUtil.get(app, maps);
			}
			if (handler != null) {
				Message msg = new Message();
				msg.obj = ret;
				msg.arg1 = requestCode;
				msg.arg2 = 0;
				handler.sendMessage(msg);
			}
		}
	}
}
