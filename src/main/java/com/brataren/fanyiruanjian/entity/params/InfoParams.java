/*
 * Builds the USER_INFO body from the account id and token in storage, plus the time the object was
 * made.
 */
package com.brataren.fanyiruanjian.entity.params;

import android.content.Context;

import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import okhttp3.RequestBody;

/** USER_INFO's body: the stored account id and token. */
public class InfoParams {
    private String accountId;
    private String token;
    /**
     * Set when the object is built, in milliseconds since the epoch, so a body built later carries
     * a later time.
     */
    private long timestamp = System.currentTimeMillis();

    public InfoParams(Context context) {
        accountId = SPUtil.getAssId(context);
        token = SPUtil.getToken(context);
    }

    public RequestBody toBody() {
        return RetrofitUtils.toBody(this);
    }
}
