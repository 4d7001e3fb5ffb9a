/*
 * Startup screen that gates first use behind a privacy dialog. When the "isShowPrivacy" preference
 * is unset or true, initView calls ThreeTimesEveryDay.resetTimes and shows a non-cancelable dialog
 * whose text carries two clickable spans. Declining ends the app. Accepting stores the flag as
 * false, runs application.init, opens the home screen and closes this one. After acceptance, later
 * launches wait two seconds and then go home the same way through jumpMain.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.times.ThreeTimesEveryDay;
import com.brataren.fanyiruanjian.utils.uuid.DemoHelper;
import com.kongzue.dialog.v3.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {
    /**
     * Built before the dialog is shown so the bind callback can put it on the content view.
     */
    private SpannableString sString; //隐私弹窗内容

    private CustomDialog customDialog;

    /**
     * Created together with the activity on the main thread, so posted runnables run there;
     * finishModule removes them.
     */
    private final Handler handler = new Handler();

    @Override
    protected void initView() {
        if (SPUtil.getBoolean(this, "isShowPrivacy", true)) {
            ThreeTimesEveryDay.resetTimes(this);
            showSplash();
        } else {
            // Waits 2 × 1000 ms = 2000 ms, then opens the home screen and finishes this activity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpMain();
                    finish();
                }
            }, 2 * 1000L);
        }
    }

    private void showSplash() {
        sString = new SpannableString(getString(R.string.user_deal3));
        // Span ends are exclusive, so 29 to 35 and 36 to 42 each cover six characters. user_deal3
        // must be at least 42 characters long, or setSpan throws.
        sString.setSpan(MyUtils.getClickSpan(this, 0), 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(MyUtils.getClickSpan(this, 1), 36, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        customDialog = CustomDialog.show(this, R.layout.layout_dialog_splash, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView f = v.findViewById(R.id.splash_dialog_f);
                TextView t = v.findViewById(R.id.splash_dialog_t);
                TextView content = v.findViewById(R.id.splash_dialog_content);
                content.setText(sString);
                content.setMovementMethod(LinkMovementMethod.getInstance());
                f.setOnClickListener(v1 -> {
                    // The analytics SDK is told the process is ending before finishAffinity closes
                    // this task's activities.
                    MobclickAgent.onKillProcess(SplashActivity.this);
                    finishAffinity();
                });
                t.setOnClickListener(v2 -> {
                    // Storing false first means the dialog will not show on the next launch.
                    // Within this class, application.init is called only on this accept path.
                    SPUtil.putBoolean(SplashActivity.this, "isShowPrivacy", false);
                    application.init();
                    jumpMain();
                    // customDialog was assigned from CustomDialog.show's return value, so it is
                    // set by the time a button can be tapped.
                    customDialog.doDismiss();
                    finish();
                });

            }
        }).setCancelable(false);
    }


    private void jumpMain() {
        // The device ID arrives through the callback, possibly after HomeActivity has already
        // started.
        DemoHelper.getDeviceIds(this, new DemoHelper.OaidInterfaces() {
            @Override
            public void OnIdsAvalid(String oaID) {//获取到oaid后保存
                MyApplication.setOaid(oaID);
            }
        });
        launch(HomeActivity.class);
        // Analytics is initialized after the home screen is launched, on both paths that leave the
        // splash screen.
        UMConfigure.init(getApplicationContext(), null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    protected void initToolbar() {
        // Hides the status bar for the full-screen splash.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        // Restores the saved UUID_STR into MyApplication.oaid, or an empty string when none was
        // saved, before jumpMain can replace it.
        MyApplication.oaid = SPUtil.getString(this, "UUID_STR", "");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void finishModule() {
        // Leaving before the delay ends opens no home screen.
        handler.removeCallbacksAndMessages(null);
    }


}
