/*
 * Converts a sprite's Android transform (width, scale rate, rotation angle, mirror flag) into a
 * server 2x2 rotation matrix with scaled width, and back again; main runs one forward conversion
 * and discards the result.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.utils;

/**
 * 实现android和服务器坐标数据的互转
 * 
 */

public class TestMath {
	public static void main(final String[] args4main) {
		final AndroidData ad = new AndroidData();
		ad.width = 100;
		ad.rate = 2d;
		ad.angle = 90;
		ad.flop = true;
		toServerData(ad);
	}

	/**
	 * 安卓转服务端
	 * 
	 * @param ad3ser
	 * @return
	 */
	public static ServerData toServerData(final AndroidData ad3ser) {
		// Example from main: width 100, rate 2, angle 90 and flop true give width 200, sx and sy
		// near 0, rx -1 and ry -1.
		final ServerData sd = new ServerData();
		sd.width = (int) (ad3ser.width * ad3ser.rate);
		final double radians = Math.toRadians(ad3ser.angle);// 转成计算机角度
		sd.sx = Math.cos(radians);
		sd.rx = Math.sin(radians);
		sd.ry = -sd.rx;
		sd.sy = sd.sx;
		if (ad3ser.flop) {
			sd.sx = -sd.sx;
			sd.rx = -sd.rx;
		}
		return sd;
	}

	/**
	 * 服务端转安卓
	 * 
	 * @param sd
	 * @return
	 */
	public static AndroidData toAndroidData(final ServerData sd) {
		final AndroidData ad = new AndroidData();
		ad.width = sd.width;
		ad.rate = 1;
		if ((sd.sx == -sd.sy) && (sd.rx == sd.ry))
			ad.flop = true;
		if (ad.flop)
			ad.angle = Math.toDegrees(Math.acos(-sd.sx));
		else
			ad.angle = Math.toDegrees(Math.acos(sd.sx));
		// A positive ry means a negative sine, so the angle lies past 180.
		if (sd.ry > 0)
			ad.angle = 360 - ad.angle;
		return ad;
	}

	public static class AndroidData {
		int width;
		double rate, angle;
		boolean flop;
	}

	public static class ServerData {
		int width;
		private double sx, rx, ry, sy;
	}
}
