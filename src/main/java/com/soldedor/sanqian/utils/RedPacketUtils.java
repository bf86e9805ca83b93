/*
 * Draws random amounts and prize indexes, using a new Random on each call. The ranges are 50 to
 * 149 for getMoney, 50 to 249 for getMoney1, 10 to 59 for getMoney2 and 5 to 34 for getMoney3.
 */
package com.soldedor.sanqian.utils;

import java.util.Random;

public class RedPacketUtils {
	public static int getMoney() {
		Random r = new Random();
		int money = r.nextInt(100) + 50;
		return money;
	}

	public static int getMoney1() {
		Random r = new Random();
		int money = r.nextInt(200) + 50;
		return money;
	}

	public static int getMoney2() {
		Random r = new Random();
		int money = r.nextInt(50) + 10;
		return money;
	}

	public static int getMoney3() {
		Random r = new Random();
		int money = r.nextInt(30) + 5;
		return money;
	}

	public static int chouJiang() {
		Random r = new Random();
		int cj = 0;
		// roll runs from 1 to 100. The bands give 0 a 10% chance, 2 60%, 4 15%, 6 5%, 3 4%, 7 3%,
		// 5 2% and 1 1%.
		int roll = r.nextInt(100) + 1;
		if (roll < 11) {
			cj = 0;
		} else if (roll > 10 && roll < 71) {
			cj = 2;
		} else if (roll > 70 && roll < 86) {
			cj = 4;
		} else if (roll > 85 && roll < 91) {
			cj = 6;
		} else if (roll > 90 && roll < 95) {
			cj = 3;
		} else if (roll > 94 && roll < 98) {
			cj = 7;
		} else if (roll > 97 && roll < 100) {
			cj = 5;
		} else if (roll == 100) {
			cj = 1;
		}
		return cj;
	}
	
	public static String getId() {
		Random r = new Random();
		// nextInt(9999) + 10001 spans 10001 to 19999, so ids run from PP_10001 to PP_19999.
		int money = r.nextInt(9999) + 10001;
		return "PP_"+money;
	}
}
