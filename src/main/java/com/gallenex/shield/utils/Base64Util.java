package com.gallenex.shield.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编码 (login name and password are sent and stored in this form)
 */
public class Base64Util {

    /**
     * UTF-8 bytes of the text in Base64 without line breaks; "" stays "" and null gives "".
     */
    public static String encodeData(String data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
