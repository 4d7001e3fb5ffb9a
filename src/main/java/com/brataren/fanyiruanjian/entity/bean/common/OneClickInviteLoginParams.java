/*
 * Builds the QUICK_LOGIN body from the one-key token and the device id stored under UUID_STR.
 */
package com.brataren.fanyiruanjian.entity.bean.common;

import android.content.Context;

import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import okhttp3.RequestBody;

/** QUICK_LOGIN's body: the one-key token and the device id. */
public class OneClickInviteLoginParams {
    private String token;
    private String deviceId;

    public OneClickInviteLoginParams(String token, Context context) {
        this.token = token;
        // The device id is read once, when the object is built. The empty string is the default
        // passed to SPUtil.getString.
        this.deviceId = SPUtil.getString(context, "UUID_STR", "");
    }

    public RequestBody convert2RequestBody() {
        return RetrofitUtils.toBody(this);
    }
}
