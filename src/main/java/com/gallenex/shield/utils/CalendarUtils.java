/*
 * Converts between date strings and fixed formats, and measures hour and month differences; each
 * method makes its own SimpleDateFormat. The String2 methods parse and then reformat with the same
 * pattern, so they normalise input and return "" when it cannot be parsed. calculateDivMonth
 * compares against today's date taken from DateFormatUtils.getDateDayNow.
 */
package com.gallenex.shield.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    /**
     * calendar to date
     *
     * @param calendar
     * @return
     */
    public static String Calendar2Date(Date calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long caltime = calendar.getTime();
        String CalendarTODate = sdf.format(caltime);
        return CalendarTODate;
    }

    /**
     * String to date
     *
     * @param str
     * @return
     */
    public static String String2Date(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timeDate = "";
        try {
            // Parsing is lenient and ignores trailing text, so a one-digit month or day comes back
            // zero-padded, and a time written after the date is dropped.
            long caltime = sdf.parse(str).getTime();
             timeDate = sdf.format(caltime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return timeDate;
    }

    /**
     * String to dateMonth
     *
     * @param str
     * @return
     */
    public static String String2Month(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String timeDate = "";
        try {
            long caltime = sdf.parse(str).getTime();
            timeDate = sdf.format(caltime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return timeDate;
    }

    /**
     * String to HH:mm:ss
     *
     * @param str
     * @return
     */
    public static String String2HHmmss(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String timeDate = "";
        try {
            long caltime = sdf.parse(str).getTime();
            timeDate = sdf.format(caltime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return timeDate;
    }

    /**
     * 获取两个时间之间的间隔 单位：小时（不足一小时按一小时算）
     * @param startTime(开始时间)
     * @param endTime  （结束时间）
     * @return
     */
    public static long calculateTotalTime(String startTime,String endTime){
        long count=0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date1 = simpleDateFormat.parse(startTime);
            Date date2 = simpleDateFormat.parse(endTime);
            long hour;
            long diff;  //异常时长
            long time1 = date1.getTime();
            long time2 = date2.getTime();
            // Both times parse onto the same day, so only the clock difference counts; an end
            // earlier than the start gives a negative result.
            diff = time2 - time1;

            long minute = diff / (60 * 1000);     //差异分钟数 = diff毫秒 / 一分钟的毫秒数
            // Minutes and hours are both truncated: 179 minutes gives 2.
            hour = minute/60;

            // Only a gap of 1 to 59 whole minutes is raised to 1; a gap under one minute truncates
            // to 0 minutes and returns 0.
            if (0l<minute && minute<60l){
                hour=1l;
            }

            count = hour;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取开始日期与当前日期相差的月数
     *
     * @param startTime
     * @return
     */
    public static int calculateDivMonth(String startTime){
        int monthDiff = -1;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = DateFormatUtils.getDateDayNow();

        try {
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();

            startCal.setTime(formatter.parse(startTime));
            endCal.setTime(formatter.parse(nowDate));

            int startYear = startCal.get(Calendar.YEAR);
            int endYear = endCal.get(Calendar.YEAR);
            // Positive only when the start year is later than the current year.
            int differenceYear = startYear - endYear;

            //大于一年按四个月算
            if (differenceYear>0){
                monthDiff = 4;
            }else if (differenceYear == 0) { //同一年
                int startMont =  startCal.get(Calendar.MONTH);
                int endMont =  endCal.get(Calendar.MONTH);
                // The day of month is ignored, and the value is negative when the start month has
                // already passed: a start in March (2) with June (5) now gives -3.
                int differenceMont =   startMont-endMont  ; //开始日期月份-当前日期月份

                monthDiff = differenceMont;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A start year before the current one, or a parse failure, leaves the initial -1.
        return monthDiff;

    }

}
