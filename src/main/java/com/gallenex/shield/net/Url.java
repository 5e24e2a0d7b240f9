package com.gallenex.shield.net;

/**
 * 服务器地址
 * The fields are plain statics, not constants: FirstActivity and LoginDialog assign them at login
 * from the stored url_type, and every request reads them at call time.
 */
public class Url {

    /**
     * 接口地址 (default server until a login chooses one)
     */
    public static String BASE_URL = "http://main.example:20001";

    /**
     * 图片地址 (prefix of the picture paths the server returns)
     */
    public static String IMG_URL = "http://main.example:20001";

    /**
     * 版本后缀, appended to the version name on the settings page
     */
    public static String URL_TYPE = "";
}
