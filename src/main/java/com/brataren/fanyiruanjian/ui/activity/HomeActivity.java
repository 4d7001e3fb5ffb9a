/*
 * Shows the user's nickname, or a login prompt when not logged in, and opens the nickname editor,
 * login, the VIP centre or the settings. On each resume it shows what is already known, then asks
 * getInfo for fresh account data and redraws the profile when that data arrives.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.widget.TextView;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;

/**
 * The screen after the splash: the profile line, the VIP centre and the settings.
 */
public class HomeActivity extends BaseActivity {
    private TextView nickName;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        nickName = findViewById(R.id.tv_nickname);
        // The same text view either edits the name or leads to login, depending on isLogin at the
        // time of the tap.
        nickName.setOnClickListener(v -> {
            if (isLogin()) {
                launch(NameEditActivity.class);
            } else {
                goToLogin();
            }
        });
        findViewById(R.id.tv_vip).setOnClickListener(v -> launch(VipActivity.class));
        findViewById(R.id.tv_setting).setOnClickListener(v -> launch(SettingActivity.class));
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawn before the request so the screen is filled at once, even if the request later
        // fails.
        showProfile();
        getInfo(new InfoUpdateListener() {
            @Override
            public void onUpdate(UserInfoBean bean) {
                // Redraws from MyApplication.mApp.nickName rather than from bean, so it shows
                // whatever the shared application object holds at that moment.
                showProfile();
            }

            @Override
            public void onFiled(String e) {
                loadFailureOrEmpty();
            }
        });
    }

    private void showProfile() {
        nickName.setText(isLogin() ? MyApplication.mApp.nickName : "登录 / 注册");
    }

    @Override
    protected void finishModule() {

    }
}
