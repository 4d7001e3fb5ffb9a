/*
 * Receives the WeChat SDK's callback intent and lets the SDK dispatch it to onReq or onResp. Each
 * of those callbacks closes the activity, and the activity also closes when the intent is not
 * handled.
 */
package com.brataren.fanyiruanjian.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.entity.event.QueryOrderEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat reports the end of a payment here. The sticky QueryOrderEvent makes VipFragment2 refresh
 * the card count; then this closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the SDK does not recognise the intent; no callback
        // follows then, so the activity has to close itself here.
        if (!WXAPIFactory.createWXAPI(this, Api.WX_APP_ID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are forwarded, carrying errCode. A sticky post keeps the event
        // for a subscriber that registers after this activity has finished.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().postSticky(new QueryOrderEvent(resp.errCode));
        }
        finish();
    }
}
