package com.gallenex.shield.pushJG;

/**
 * 极光推送工具
 */
public class ExampleUtil {

    /**
     * True for null, an empty string, blanks only, or the text "null".
     */
    public static boolean isEmpty(String s) {
        if (null == s)
            return true;
        if (s.length() == 0)
            return true;
        if (s.trim().length() == 0)
            return true;
        return "null".equalsIgnoreCase(s.trim());
    }
}
