/*
 * Turns a past timestamp in milliseconds, or a server string in "yyyy-MM-dd HH:mm:ss" form, into a
 * relative label. The labels step from minutes, to hours, to days, to weeks, and then to a
 * formatted date.
 */
package com.talnetra.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地时间计算工具
 */
public class TimeUtils {


    /**
     * 格式化相对时间
     */
    public static String formatRelativeTime(long timestamp) {
        // Measured against the current device clock.
        Date now = new Date();
        long now_time = now.getTime();
        String retStr = "";

        try {
            long min_60 = 60 * 60 * 1000;


            // A timestamp in the future gives a negative difference, which falls into the first
            // branch.
            long diff_time = now_time - timestamp;

            // Each branch tests whole units after integer division. For example, a 10-minute gap
            // gives 600 s, so not this branch, and then 10 minutes, so "10分钟前". A 50-hour gap
            // falls into the 48–72 hour day branch.
            if (diff_time / 1000 < 300)     //5分钟以内
                retStr = "刚刚";
            else if (diff_time / (1000 * 60) < 60
                    && diff_time / (1000 * 60) > 0) //60分钟以内
                retStr = (int) (diff_time % (min_60) / (1000 * 60)) + "分钟前";
            else if (diff_time / 3600000 < 24
                    && diff_time / 3600000>= 1 )      //24小时以内
                retStr = (int) (diff_time / 3600000) + "小时前";
            else if (  diff_time / 3600000 >= 24 && diff_time / 3600000 < 24*2)  //48小时以内
                retStr = "1天前";
            else if (  diff_time / 3600000 >= 24*2 && diff_time / 3600000 < 24*3)  //72小时以内
                retStr = "2天前";
            else if (  diff_time / 3600000 >= 24*3 && diff_time / 3600000 < 24*4)  //96小时以内
                retStr = "3天前";
            else if (  diff_time / 3600000 >= 24*4 && diff_time / 3600000 < 24*5)  //120小时以内
                retStr = "4天前";
            else if (  diff_time / 3600000 >= 24*5 && diff_time / 3600000 < 24*6)  //144小时以内
                retStr = "5天前";
            else if (  diff_time / 3600000 >= 24*6 && diff_time / 3600000 < 24*7)  //168小时以内
                retStr = "6天前";
            else if (  diff_time / 3600000 >= 24*7 && diff_time / 3600000 < 24*7*2)
                retStr = "1周前";
            else if (  diff_time / 3600000 >= 24*7*2 && diff_time / 3600000 < 24*7*2*2)
                retStr = "2周前";
            else if (  diff_time / 3600000 >= 24*7*2*2 && diff_time / 3600000 < 24*365)
                retStr = new  SimpleDateFormat("M月dd号").format(new Date(timestamp));
            else
                retStr = new  SimpleDateFormat("yyyy年M月dd号").format(new Date(timestamp));

        } catch (Exception ex) {

        }

        return retStr;
    }


    /**
     * Parses with the device's default time zone, then delegates to formatRelativeTime.
     */
    public static String parseAndFormatTime(String timeStamp){
        String serverFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(serverFormat);
        long timestamp = 0;
        try {
            // On a parse failure the timestamp stays 0, so the result is the year-month-day form
            // of the epoch start.
            timestamp =  mSimpleDateFormat.parse(timeStamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatRelativeTime(timestamp);
    }
}
