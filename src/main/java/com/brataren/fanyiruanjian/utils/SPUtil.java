/*
 * Wraps one private SharedPreferences file, "fanyi", behind typed getters and setters, and adds
 * named helpers for the login token and the account id. Every write goes through edit().apply(),
 * so later reads in this process see the value at once while the disk write happens in the
 * background. The plain getters return whatever fallback the caller passes; the token and
 * account-id getters fix their own.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. A missing token reads as "token_null", which means logged out.
 */
public class SPUtil {
    private static final String TOKEN = "token";
    private static final String ASS_ID = "AssId";

    /**
     * Each accessor looks the file up by name again; the platform hands back the same cached
     * instance for a given name, so this does not reread the disk on every call.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("fanyi", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getToken(Context context) {
        // After removeToken, reads return this fallback string rather than null.
        return getString(context, TOKEN, "token_null");
    }

    public static void putToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static void removeToken(Context context) {
        // Removing the key, rather than writing an empty value, makes getToken fall back to
        // "token_null" again.
        sp(context).edit().remove(TOKEN).apply();
    }

    public static String getAssId(Context context) {
        // An empty string stands for no stored account id, which is also what reads return after
        // removeAssId.
        return getString(context, ASS_ID, "");
    }

    public static void putAssId(Context context, String assId) {
        putString(context, ASS_ID, assId);
    }

    public static void removeAssId(Context context) {
        sp(context).edit().remove(ASS_ID).apply();
    }
}
