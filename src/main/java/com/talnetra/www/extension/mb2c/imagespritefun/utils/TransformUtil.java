/*
 * Converts a sprite's placement between Android form (size, scale rate, angle in degrees, center,
 * mirror flag) and server form (scaled size, center, and a 2x2 matrix sx, rx, ry, sy).
 * toServerData scales the size by the rate and builds the matrix from the angle, negating the
 * first column for a mirror. toAndroidData reverses this with the rate fixed at 1. The
 * LayoutMappingList overload first copies a layout's rect values into a ServerData.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.utils;

import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.LayoutMappingList;

/**
 * 实现android和服务器坐标数据的互转
 * 
 */

public class TransformUtil {
    public static void main(final String[] args4main) {
        final AndroidData ad = new AndroidData();
        ad.width = 100;
        ad.rate = 2d;
        ad.angle = 330;
        toServerData(ad);
    }

    /**
     * 安卓转服务端
     * 
     * @param ad3ser
     * @return
     */
    public static ServerData toServerData(final AndroidData ad3ser) {
        final ServerData sd = new ServerData();
        // Width and height are truncated, so 33 at rate 1.5 gives 49, not 50.
        sd.width = (int) (ad3ser.width * ad3ser.rate);
        sd.height = (int) (ad3ser.height * ad3ser.rate);
        sd.centerX = ad3ser.centerX;
        sd.centerY = ad3ser.centerY;
        final double radians = Math.toRadians(ad3ser.angle);// 转成计算机角度
        // Example from main: angle 330 gives sx and sy about 0.866, rx -0.5 and ry 0.5;
        // toAndroidData then reads acos(0.866) as 30 and, because ry is positive, returns 330.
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
     * 服务端数据转安卓
     * 
     * @param sd
     * @return
     */
    public static AndroidData toAndroidData(final ServerData sd) {
        final AndroidData ad = new AndroidData();
        ad.width = sd.width;
        ad.height = sd.height;
        ad.centerX = sd.centerX;
        ad.centerY = sd.centerY;
        // The rate is 1 because width and height stay in server units; they are not divided back
        // by the forward rate.
        ad.rate = 1;
        if ((sd.sx == -sd.sy) && (sd.rx == sd.ry))
            ad.flop = true;
        // A mirrored matrix stores minus the cosine in sx, so that sign is undone first; Math.acos
        // returns NaN for values outside -1 to 1, and the angle then stays NaN.
        if (ad.flop)
            ad.angle = Math.toDegrees(Math.acos(-sd.sx));
        else
            ad.angle = Math.toDegrees(Math.acos(sd.sx));
        if (sd.ry > 0)
            ad.angle = 360 - ad.angle;
        return ad;
    }

    /**
     * 服务端转安卓
     * 
     * @param lp
     * @return
     */
    public static AndroidData toAndroidData(final LayoutMappingList lp) {
        final ServerData sdData = new ServerData();
        sdData.rx = lp.getRectRx();
        sdData.ry = lp.getRectRy();
        sdData.sx = lp.getRectSx();
        sdData.sy = lp.getRectSy();
        sdData.width = lp.getWidth();
        sdData.height = lp.getHeight();
        sdData.centerX = lp.getxPosition();
        sdData.centerY = lp.getyPosition();
        final AndroidData data = toAndroidData(sdData);
        return data;
    }

    public static class AndroidData {
        public int width;// 宽
        public int height;// 高
        public double rate;// Android到服务器的转换倍率
        public double angle;// 旋转角度
        public int centerX, centerY;// 位移
        public boolean flop;// 是否镜像
    }

    public static class ServerData {
        public int width, height;
        public int centerX, centerY;
        public double sx, rx, ry, sy;
    }
}
