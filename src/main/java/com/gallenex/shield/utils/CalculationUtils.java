/*
 * Does exact decimal arithmetic with BigDecimal on numbers given as strings and returns the
 * results as strings. A failure such as null or unparseable input, a negative scale or a zero
 * divisor gives "" instead of an exception. subInt keeps the leading digits of an int and gives 0
 * on failure.
 */
package com.gallenex.shield.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class CalculationUtils {

    /**
     * 加
     * @param str1
     * @param str2
     * @return
     */
    public static String add(String str1,String str2){
        try {
            BigDecimal value1 = new BigDecimal(str1);
            BigDecimal value2 = new BigDecimal(str2);
            // add("0.1", "0.2") gives "0.3" exactly; null or non-numeric text lands in the catch.
            return value1.add(value2).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 减
     * @param str1
     * @param str2
     * @return
     */
    public static String sub(String str1,String str2){
        try {
            BigDecimal value1 = new BigDecimal(str1);
            BigDecimal value2 = new BigDecimal(str2);
            return value1.subtract(value2).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 乘
     * @param str1
     * @param str2
     * @return
     */
    public static String mul(String str1,String str2){
        try {
            BigDecimal value1 = new BigDecimal(str1);
            BigDecimal value2 = new BigDecimal(str2);
            // The product's scale is the sum of the input scales: mul("1.5", "2") gives "3.0".
            return value1.multiply(value2).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 除
     * @param str1
     * @param str2
     * @param scale
     * @return
     */
    public static String div(String str1,String str2,int scale){
        if(scale < 0){
            return "";
        }
        try {
            // Only "0" and "0.0" are caught by this text check; "0.00" reaches divide, which
            // throws ArithmeticException, and "" is still returned.
            if(!TextUtils.isEmpty(str2) && !str2.equals("0") && !str2.equals("0.0")){
                BigDecimal value1 = new BigDecimal(str1);
                BigDecimal value2 = new BigDecimal(str2);
                // Rounds half up, so div("2", "3", 2) gives "0.67".
                return value1.divide(value2,scale,BigDecimal.ROUND_HALF_UP).toString();
            }
        } catch (Exception e) {

        }
        return "";

    }

    /**
     * 除
     * @param str1
     * @param str2
     * @param scale
     * @return
     */
    public static String div2(String str1,String str2,int scale){
        if(scale < 0){
            return "";
        }
        try {
            if(!TextUtils.isEmpty(str2) && !str2.equals("0")){
                BigDecimal value1 = new BigDecimal(str1);
                BigDecimal value2 = new BigDecimal(str2);
                // Truncates: div2("2", "3", 2) gives "0.66"; a "0.0" divisor passes the check, but
                // divide throws, giving "".
                return value1.divide(value2,scale,BigDecimal.ROUND_DOWN).toString();
            }
        } catch (Exception e) {

        }
        return "";

    }

    /**
     * 四舍五入
     * @param str1
     * @param scale
     * @return
     */
    public static String round(String str1,int scale){
        if(scale < 0){
            return "";
        }
        try {
            BigDecimal value1 = new BigDecimal(str1);
            BigDecimal value2 = new BigDecimal("1");
            // Dividing by 1 only rounds half up: round("2.345", 2) gives "2.35".
            return value1.divide(value2,scale,BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 截取值
     * @param intValue
     * @param value
     * @return
     */
    public static int subInt(int intValue,int value){
        if(intValue == 0){
            return 0;
        }
        if (value < 0){
            return 0;
        }
        try {
            // Keeps the first value characters of the decimal text: subInt(12345, 3) gives 123. A
            // value of 0, or one longer than the text, throws and gives 0, and subInt(-123, 2)
            // gives -1.
            String substring = String.valueOf(intValue).substring(0, value);
            return Integer.parseInt(substring);
        } catch (Exception e) {
            return 0;
        }
    }

}
