package com.gallenex.shield.utils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 数据判空等工具
 */
public class ValueUtils {

    /**
     * Shown in place of a value the server left out.
     */
    private static final String NO_VALUE = "暂无";

    /**
     * 中国大陆手机号: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * The value itself, or replace when the value is null, blank or "null"; a null replace means
     * 暂无.
     */
    public static String StringJudge(String value, String replace) {
        if (isBlank(value)) {
            return replace == null ? NO_VALUE : replace;
        }
        return value;
    }

    /**
     * The value itself, or 暂无 when it is null, blank or "null".
     */
    public static String NohaveJudge(String value) {
        return StringJudge(value, NO_VALUE);
    }

    /**
     * The list's size, 0 for a null list (for adapters' item counts).
     */
    public static int SizeJudge(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 是否为中国大陆手机号
     */
    public static boolean isChinaPhone(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone.trim()).matches();
    }
}
