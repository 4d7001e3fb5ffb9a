package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in for the Shanyan one-key login SDK (a sign-in service, not rebuilt). Without a SIM
 * number the carrier's pre-fetch fails (1023). Only a test names one, with setSimPhone; then the
 * pre-fetch answers 1022, the auth page opens (1000) and the user's tap hands over a one-key token
 * (1000) that the backend exchanges for that number, unless a test has the carrier refuse it
 * (setTapError: a failure code with that text).
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private String simPhone;
    private String tapError;
    private ShanYanUIConfig config;
    private OneKeyLoginListener loginListener;

    public interface GetPhoneInfoListener {
        void getPhoneInfoStatus(int code, String result);
    }

    public interface OpenLoginAuthListener {
        void getOpenLoginAuthStatus(int code, String result);
    }

    public interface OneKeyLoginListener {
        void getOneKeyLoginStatus(int code, String result);
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public void setTapError(String tapError) {
        this.tapError = tapError;
    }

    public void setDebug(boolean debug) {
        Log.d("OneKeyLoginManager", "debug " + debug);
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(1022, "{\"appId\":\"" + appId + "\"}");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(simPhone == null ? 1023 : 1022, simPhone == null ? "no SIM" : "ok");
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (simPhone == null || config == null) {
            openListener.getOpenLoginAuthStatus(1023, "no SIM or page config");
            return;
        }
        this.loginListener = loginListener;
        openListener.getOpenLoginAuthStatus(1000, config.navText);
        if (tapError != null) {
            this.loginListener.getOneKeyLoginStatus(1003, tapError);
            return;
        }
        String token = Base64.encodeToString(simPhone.getBytes(), Base64.NO_WRAP);
        this.loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}");
    }

    public void finishAuthActivity() {
        config = null;
    }

    public void removeAllListener() {
        loginListener = null;
    }
}
