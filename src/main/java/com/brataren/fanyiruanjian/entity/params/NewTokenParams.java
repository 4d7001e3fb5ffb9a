/*
 * Builds the GET_NEW_ACCOUNT body from the stored token, the mobile held on the application
 * object, and the time of creation.
 */
package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import okhttp3.RequestBody;

/** GET_NEW_ACCOUNT's body: the stored token and the account's mobile. */
public class NewTokenParams {
    private String token;
    /**
     * Field initializers run before the constructor body, so the mobile is copied from
     * MyApplication.mApp at construction; a mobile set later is not picked up.
     */
    private String mobile = MyApplication.mApp.mobile;
    private long timestamp = System.currentTimeMillis();

    public NewTokenParams(Context context) {
        token = SPUtil.getToken(context);
    }

    public RequestBody toBody() {
        return RetrofitUtils.toBody(this);
    }
}
