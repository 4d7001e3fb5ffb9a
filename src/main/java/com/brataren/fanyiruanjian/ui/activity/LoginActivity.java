/*
 * Logs in with a phone number and an SMS code. SEND_CODE asks for the code first; MOBILE_LOGIN
 * then sends the number and the code. On success, the token and account id are stored, getInfo is
 * asked to fetch the account, and the screen closes. Network errors in either request go to
 * loadFailureOrEmpty.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.widget.EditText;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.common.QuickLoginBean;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.Map;

/**
 * Manual login with the phone number and an SMS code, where one-key login can't be used.
 */
public class LoginActivity extends BaseActivity {
    private EditText phone;
    private EditText code;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);
        findViewById(R.id.tv_get_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    @Override
    protected void initToolbar() {
        initTitleBar("手机号登录");
    }

    @Override
    protected void initData() {

    }

    private ApiService.login api() {
        return RetrofitUtils.getInstance(false).netCreate(ApiService.login.class);
    }

    private void sendCode() {
        String mobile = phone.getText().toString().trim();
        // Only an empty number is refused here; its format is not checked in this code.
        if (mobile.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        // The reply's result is not read; only its success flag chooses the toast.
        api().SEND_CODE(RetrofitUtils.toBody(Map.of("mobile", mobile)))
                .compose(RxSchedulers.<QuickLoginBean>io_main())
                .subscribe(bean -> showToast(bean.isSuccess() ? "验证码已发送" : "验证码发送失败"),
                        throwable -> loadFailureOrEmpty());
    }

    private void login() {
        String mobile = phone.getText().toString().trim();
        String sms = code.getText().toString().trim();
        if (mobile.isEmpty() || sms.isEmpty()) {
            showToast("请输入手机号和验证码");
            return;
        }
        api().MOBILE_LOGIN(RetrofitUtils.toBody(Map.of("mobile", mobile, "code", sms)))
                .compose(RxSchedulers.<QuickLoginBean>io_main())
                .subscribe(bean -> {
                    // Any unsuccessful reply is shown as a wrong code, whatever errorCode says.
                    if (!bean.isSuccess()) {
                        showToast("验证码错误");
                        return;
                    }
                    showToast("登录成功");
                    // Stored before getInfo runs, so anything it reads from storage already holds
                    // the new login.
                    SPUtil.putToken(this, bean.getResult().getToken());
                    SPUtil.putAssId(this, bean.getResult().getAccountId());
                    // No listener is passed, since the screen finishes right after and nothing
                    // here waits for the account data.
                    getInfo(null);
                    finish();
                }, throwable -> loadFailureOrEmpty());
    }

    @Override
    protected void finishModule() {

    }
}
