package com.brataren.fanyiruanjian.api;

/**
 * Addresses and shared values. The base URLs are settings: tests and the start command point them
 * at the stand-in server in stubs/.
 */
public class Api {
    /** The language picker's request code, set by BaseActivity.launchForResult. */
    public static int LANGUAGE_CURRENT = 0;

    /** The app's backend. */
    public static String BASE_URL = "http://localhost:8900/";

    /** Baidu AI's token server. */
    public static String BAIDU_URL = "https://aip.baidubce.com/";

    /** The app's id at WeChat, for the pay result. */
    public static String WX_APP_ID = "wx_fanyiruanjian";
}
