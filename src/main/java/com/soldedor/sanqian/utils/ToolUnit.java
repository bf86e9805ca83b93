/*
 * Formats integer and float amounts as strings with two decimal places using the pattern ##0.00,
 * which always keeps at least one integer digit.
 */
package com.soldedor.sanqian.utils;

import java.text.DecimalFormat;

/**
 * 单位转换工具类
 */
public class ToolUnit {

    // 分转换为元 结果强制转换为string 后面带元
    public static String remainPoint(int point) {
    	DecimalFormat fnum = new DecimalFormat("##0.00");
    	// Dividing by 100 turns 1234 into "12.34元" and 5 into "0.05元". remainPoint4 divides by 10
    	// instead, so 1234 gives "123.40".
    	String poi = fnum.format((float)point / 100) + "元";
    	return poi;
    }

    // 分转换为元 结果强制转换为string 不带元
    public static String remainPoint2(int point) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String poi = fnum.format((float)point / 100);
        return poi;
    }

	// 除以10 结果强制转换为string 不带元
	public static String remainPoint4(int point) {
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String poi = fnum.format((float)point / 10);
		return poi;
	}

	// 保留两位小数 结果强制转换为string 不带元
	public static String remainPoint3(float point) {
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String poi = fnum.format(point);
		return poi;
	}
}
