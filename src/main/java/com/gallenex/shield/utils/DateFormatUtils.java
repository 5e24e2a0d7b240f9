/*
 * Formats the current time or a given Date with fixed patterns in the device's default time zone,
 * and turns millisecond gaps into hours or minutes. getDateDayNow supplies today's date to
 * CalendarUtils.calculateDivMonth.
 */
package com.gallenex.shield.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

	/**
	 * 获取当前日期：format 2012-09-09
	 * @return
	 */
	public static String getDateDayNow(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long caltime = new Date().getTime();
		String CalendarTODate = sdf.format(caltime);
		return CalendarTODate;
	}

    /**
     * 获取当前月份：format 2012-09
     * @return
     */
    public static String getDateMonthNow(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        long caltime = new Date().getTime();
        String CalendarTODate = sdf.format(caltime);
        return CalendarTODate;

    }

    /**
     * 获取当前日期 并格式化：2012-09-09 12:30:30
     * @return
     */
    public static String getDateHMS(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long caltime = new Date().getTime();
        String CalendarTODate = sdf.format(caltime);
        return CalendarTODate;

    }

    /**
     * date to HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String Date2HMS(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        long caltime = date.getTime();
        String CalendarTODate = sdf.format(caltime);
        return CalendarTODate;
    }

    /**
     * 计算时间差(将时间差换算成小时，不足一小时按一小时算)
     * @param startTime
     * @param endTime
     * @return
     */
    public static long calculateTotalTime(Date startTime,Date endTime){
        long hour = 0;
        long diff;  //异常时长
        try {

            long time1 = startTime.getTime();
            long time2 = endTime.getTime();
            diff = time2 - time1;
            long second = diff / 1000; //差异秒数 = diff毫秒 / 一秒的毫秒数
            long minute = second / 60; //差异分钟数
            long totalHour = minute / 60; //差异小时数

            // Any positive gap under an hour counts as 1, even one second. From an hour up, hours
            // are truncated, so 150 minutes gives 2. This differs from
            // CalendarUtils.calculateTotalTime, where a gap under a minute gives 0.
            if (0l < second && minute < 60l) {
                hour = 1l;
            } else {
                // A zero or negative gap also takes this branch: -90 minutes gives -1.
                hour = totalHour;
            }
        } catch (Exception e) {
            // A null Date lands here, and the method returns 0.
            e.printStackTrace();
        }

        return hour;
    }

    /**
     * 获取当前时间毫秒值
     * @return
     */
    public static long getMilliSecondNow(){
        // Milliseconds since the epoch, the same value that System.currentTimeMillis gives.
        long caltime = new Date().getTime();
        return caltime;
    }

    /**
     * 获取毫秒差 并换算成分钟数
     * @param nowTime
     * @param idleTime
     * @return
     */
    public static long calculateSubMinutes(long nowTime,long idleTime){
        // 计算时间差
        long counts = (nowTime - idleTime)/1000/60; //时间差 （分钟）
        // Integer division truncates toward zero: 119,999 ms gives 1 minute, and an idleTime after
        // nowTime gives a negative count.
        return counts;
    }
}
