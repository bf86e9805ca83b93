/*
 * Reads and writes boolean flags in the private "sp" SharedPreferences file of the given Context.
 * Each method opens that file by name, so all instances built on the same app see the same stored
 * values.
 */
package com.soldedor.sanqian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的工具类
 */
public class ToolSharepreference {
	private Context context;

	public ToolSharepreference(Context context) {
		this.context = context;
	}

	/**
	 * 保存boolean值数据到SharedPreferences
	 */
	public void setBoolean(String key, boolean value) {
		// Every method reopens the same private "sp" file by name.
		SharedPreferences pref = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		try {
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean(key, value);
			// commit writes on the calling thread before it returns.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从SharedPreferences获取boolean值数据
	 */
	public boolean getBoolean(String key) {
		SharedPreferences pref = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		// A key that was never set reads as false here; the two-argument form lets the caller
		// choose the default.
		return pref.getBoolean(key, false);
	}

	/**
	 * 从SharedPreferences获取boolean值数据
	 * @param key 对应的key
	 * @param df 默认值
	 */
	public boolean getBoolean(String key,boolean df) {
		SharedPreferences pref = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		return pref.getBoolean(key, df);
	}
}
