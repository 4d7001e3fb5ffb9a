/*
 * Settings screen whose bound rows all send their clicks to onViewClicked. From there it opens the
 * agreement or privacy page, the rating helper, account cancellation, cache clearing, logout, or
 * the system app-details page. setSize fills the cache size text when the toolbar is set up and
 * again after each clear. Account cancellation uses two stored preferences: once the confirm
 * dialog's next button saves "isCancel" and "cancelTime", later taps skip the dialog and go
 * straight to CancelActivity. Logout clears the stored IDs and token and the app-wide user fields,
 * then closes the screen.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.utils.CacheUtil;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;

public class SettingActivity extends BaseActivity  {


    @BindView(R.id.ll_proxy)
    LinearLayout mProxy;   //用户协议
    @BindView(R.id.ll_private)
    LinearLayout mPrivate; //隐私政策
    @BindView(R.id.ll_welcome)
    LinearLayout mWelcome; //欢迎评价
    @BindView(R.id.ll_zxzh)
    LinearLayout mZXZH;    //注销账户
    @BindView(R.id.tv_cache)
    TextView mCache;       //缓存

    @BindView(R.id.ll_clear_cache)
    LinearLayout mClearCache; //清除缓存

    @BindView(R.id.tv_logout)
    TextView mLogout;      //退出登录

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @Override
    protected void initToolbar() {
        statusBar(true);
        mTitle.setText("设置");
        paddingTop(this, mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_page_back);
        mToolbar.setNavigationOnClickListener(view -> finish());
        // Shows the current cache size as soon as the screen is built.
        setSize();
    }

    @Override
    protected void initData() {
        // INVISIBLE rather than GONE keeps the logout row's space in the layout when nobody is
        // logged in.
        mLogout.setVisibility(isLogin() ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    protected void initView() {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void finishModule() {

    }

    private void showCancelDialog() {
        // Builds the confirm dialog from a layout. The bind callback wires its two buttons and
        // colours part of the warning text.
        CustomDialog.show(this, R.layout.layout_dialog_cancel, (dialog, v) -> {
            Button next = v.findViewById(R.id.cancel_next);
            Button cancel = v.findViewById(R.id.cancel);
            TextView content = v.findViewById(R.id.t_v_2);
            SpannableString sString = new SpannableString(getString(R.string.app_warm));
            sString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.RED);
                }
            }, 12, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(sString);
            // LinkMovementMethod is what lets the clickable span receive touches.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            next.setOnClickListener(v1 -> {
                // The timestamp and flag persist the request, so the next tap on the cancel row
                // goes straight to CancelActivity without this dialog.
                SPUtil.putLong(this, "cancelTime", System.currentTimeMillis());
                SPUtil.putBoolean(this, "isCancel", true);
                CancelActivity.launch(this);
                dialog.doDismiss();
            });
            cancel.setOnClickListener(v1 -> {
                dialog.doDismiss();
            });
        }).setCancelable(true);
    }

    /**
     * ll_permission has no bound field, so it appears only in this list.
     */
    @OnClick({R.id.ll_private, R.id.ll_welcome, R.id.ll_zxzh, R.id.ll_clear_cache, R.id.tv_logout,R.id.ll_proxy,R.id.ll_permission})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_proxy:
                //用户协议
                NetworkActivity.launch(this, 0);
                break;
            case R.id.ll_private:  //隐私政策
                NetworkActivity.launch(this, 1);
                break;
            case R.id.ll_welcome:  //欢迎评价
                MyUtils.praiseWelcome(this);
                break;
            case R.id.ll_zxzh:     //注销账户
                if (isLogin()) {
                    // A pending cancellation, marked by the dialog's "isCancel" flag, skips the
                    // confirmation.
                    if (SPUtil.getBoolean(this, "isCancel", false)) {
                        CancelActivity.launch(this);
                    } else {
                        showCancelDialog();
                    }
                } else {
                    goToLogin();
                }
                break;
            case R.id.ll_clear_cache: //清除缓存
                try {
                    // An exact "0K" result counts as already empty. In that case only the size
                    // text is refreshed and nothing is deleted.
                    if (CacheUtil.getTotalCacheSize(this).equals("0K")) {
                        setSize();
                        Toast.makeText(this, "已经是最棒的状态了", Toast.LENGTH_SHORT).show();
                    } else {
                        CacheUtil.clearAllCache(this);
                        Toast.makeText(this, "已清理应用垃圾缓存", Toast.LENGTH_LONG).show();
                        setSize();
                    }
                } catch (Exception e) {
                    // A failure while reading or clearing is only logged; no toast appears, and if
                    // clearing fails the size text is not refreshed.
                    e.printStackTrace();
                }
                break;
            case R.id.tv_logout: //退出登陆
                loginOut();
                break;
            case R.id.ll_permission: //权限管理
                // Opens the system app-details page for this package, where the user manages its
                // permissions.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                break;
            default:
                // Reached only if an ID in the OnClick list has no case here.
                Log.e(TAG, "setting_click_default");
                break;
        }
    }

    /**
     * Writes the current cache size to mCache; if reading it throws, "0K" is shown instead.
     */
    private void setSize() {
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(this);
            mCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            mCache.setText("0K");
        }
    }

    /**
     * Logs out locally. The stored assId and token are removed, the in-memory profile fields on
     * MyApplication are blanked, the VIP flag is stored as false and the "times" count is reset to
     * 0, then the screen closes.
     */
    private void loginOut() {
        SPUtil.removeAssId(this);
        SPUtil.removeToken(this);
        MyApplication.mApp.mobile = "";
        MyApplication.mApp.nickName = "";
        MyApplication.mApp.userHead = "";
        MyApplication.mApp.vipTime = "";
        SPUtil.putBoolean(this, "is_vip", false);
        SPUtil.putInt(this, "times", 0);
        Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
