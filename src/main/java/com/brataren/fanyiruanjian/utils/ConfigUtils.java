package com.brataren.fanyiruanjian.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ConfigUtils {
    /** The one-key login page: its title and the app's two agreements. */
    public static ShanYanUIConfig getCJSConfig(Context context) {
        return new ShanYanUIConfig.Builder()
                .setNavText("一键登录")
                .setAppPrivacyOne("用户协议", "file:///android_asset/network.html")
                .setAppPrivacyTwo("隐私政策", "file:///android_asset/privacy.html")
                .build();
    }
}
