/*
 * Shows when the stored account cancellation request was made and lets the user withdraw it.
 * Withdrawing only sets the isCancel flag to false, shows a toast and closes the screen; the
 * stored cancelTime is left as it is.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pending account cancellation that SettingActivity stored, which the user may withdraw.
 */
public class CancelActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent and no extras; the screen reads everything it shows
     * from storage.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CancelActivity.class));
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> {
            SPUtil.putBoolean(this, "isCancel", false);
            showToast("已撤销注销申请");
            finish();
        });
    }

    @Override
    protected void initToolbar() {
        initTitleBar("注销账户");
    }

    @Override
    protected void initData() {
        // cancelTime is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm in the
        // device's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(SPUtil.getLong(this, "cancelTime", 0)));
        ((TextView) findViewById(R.id.tv_cancel_time)).setText("您已于" + time + "提交注销申请，正在审核中。");
    }

    @Override
    protected void finishModule() {

    }
}
