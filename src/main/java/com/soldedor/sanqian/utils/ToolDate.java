/*
 * Converts between millisecond timestamps and date strings. reverse2Date picks its pattern from
 * the trimmed length of the input: 8 characters as time of day, 10 as a date, 19 as date and time.
 * The getDate methods each format a timestamp with one fixed pattern in the device's default time
 * zone. Each call builds a new SimpleDateFormat, so no formatter is shared between calls or
 * threads.
 */
package com.soldedor.sanqian.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间类的封装
 */
public class ToolDate {

	private static final String FORMAT_0 = "yyyy-MM-dd HH:mm:ss";
	private static final String FORMAT_1 = "yyyy-MM-dd";
	private static final String FORMAT_2 = "HH:mm:ss";

	/**
	 * 从字符串转换成date 传入日期的格式必须遵守名称日期格式要求
	 * 
	 * @return Date
	 */
	public static Date reverse2Date(String date) {
		Date date1 = null;
		try {
			// A null or empty input, one shorter than 8 characters, or one containing "null"
			// returns null without parsing. Lengths other than 8, 10 or 19, and parse errors, also
			// end with null.
			if (date != null && !"".equals(date) && date.trim().length() >= 8 && date.indexOf("null") == -1) {
				SimpleDateFormat simple = null;
				switch (date.trim().length()) {
				case 8:
					simple = new SimpleDateFormat(FORMAT_2, Locale.getDefault());
					break;
				case 10:
					simple = new SimpleDateFormat(FORMAT_1, Locale.getDefault());
					break;
				case 19:
					simple = new SimpleDateFormat(FORMAT_0, Locale.getDefault());
					break;
				default:
					break;
				}
				// The untrimmed string is parsed, so "12:30:45" (length 8) is read with HH:mm:ss
				// into that time of day.
				date1 = simple.parse(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date1;
	}


    // 格式化时间为只有日
    public static String getDateDay(Long time) {
        // time is unboxed from Long, so a null argument throws. The result holds only the day of
        // month, for example "05日".
        SimpleDateFormat format = new SimpleDateFormat("dd日");
        String date = format.format(new Date(time));
        return date;
    }

	// 格式化时间为yyyy-MM-dd
	public static String getDate(Long time) {
		SimpleDateFormat format = new SimpleDateFormat(FORMAT_1);
		String date = format.format(new Date(time));
		return date;
	}

    // 格式化时间为yyyy年MM月dd日
    public static String getDate2(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String date = format.format(new Date(time));
        return date;
    }

    // 格式化时间为MM月dd日
    public static String getDate3(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String date = format.format(new Date(time));
        return date;
    }

	// 格式化时间为HH:mm:ss
	public static String getDate4(Long time) {
		SimpleDateFormat format = new SimpleDateFormat(FORMAT_2);
		String date = format.format(new Date(time));
		return date;
	}

	// 格式化时间为yy-MM-dd HH:mm
	public static String getDate5(Long time) {
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
		String date = format.format(new Date(time));
		return date;
	}

	// 格式化时间为MM-dd HH:mm
	public static String getDate6(Long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		String date = format.format(new Date(time));
		return date;
	}




}
