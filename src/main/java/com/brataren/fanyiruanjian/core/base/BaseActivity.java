/*
 * Abstract base for the app's screens. onCreate sets the layout, binds views with ButterKnife and
 * then calls the subclass hooks initView, initToolbar and initData in that order; onDestroy
 * unbinds before finishModule. Login state, VIP status and the remaining times count are read from
 * SPUtil, and getInfo refreshes them from the server, calling getNewAcc when the reply's error
 * code contains 9990. goToLogin tries the OneKeyLoginManager one-click flow, whose token goes to
 * phoneNumberLogin, and otherwise opens LoginActivity. Shared helpers cover toasts, loading
 * dialogs, status-bar styling, the VIP dialog, language-picker launches and analytics pause and
 * resume.
 */
package com.brataren.fanyiruanjian.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.entity.bean.common.OneClickInviteLoginParams;
import com.brataren.fanyiruanjian.entity.bean.common.OneClickLoginResult;
import com.brataren.fanyiruanjian.entity.bean.common.QuickLoginBean;
import com.brataren.fanyiruanjian.entity.bean.fun.BaiduToken;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.entity.params.NewTokenParams;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity;
import com.brataren.fanyiruanjian.ui.activity.LanguageActivity2;
import com.brataren.fanyiruanjian.ui.activity.LoginActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.ConfigUtils;
import com.brataren.fanyiruanjian.utils.NetUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public abstract class BaseActivity extends AppCompatActivity implements BaseApp {
    protected MyApplication application;
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass's name.
     */
    protected String TAG = getClass().getSimpleName();
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = ((MyApplication) getApplication());
        // Views exist only after setContentView, so ButterKnife.bind has to follow it and initView
        // has to follow the bind.
        setContentView(bindLayoutId());
        bind = ButterKnife.bind(this);   //绑定
        initView();
        initToolbar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate before the subclass cleans up in
        // finishModule.
        bind.unbind();
        finishModule();
    }

    protected abstract int bindLayoutId();

    protected abstract void initToolbar();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void finishModule();

    /**
     * Reads the flag cached by getInfo; it stays false until a successful fetch has written it.
     */
    public boolean isVip() {
        return SPUtil.getBoolean(this, "is_vip", false);
    }

    public int getTimes() {
        // Reads the count cached by getInfo; 0 until a fetch has stored a non-null value.
        return SPUtil.getInt(this, "times", 0);
    }

    public boolean isLogin() {
        // Logged in means the stored token differs from the sentinel "token_null"; a null token
        // would throw a NullPointerException at equals.
        return !SPUtil.getToken(this).equals("token_null");
    }

    @Override
    public void showToast(String msg) {
        // Inflated with a null parent, so the layout's root params are not applied; the message is
        // written into toast_info.
        View inflate = getLayoutInflater().inflate(R.layout.toast, null);
        Toast toast = new Toast(this);
        toast.setView(inflate);
        TextView info = inflate.findViewById(R.id.toast_info);
        info.setText(msg);
        toast.show();
    }

    @Override
    public void showLoading(String msg) {
        WaitDialog.show(this, msg);
    }

    @Override
    public void hideLoading() {
        WaitDialog.dismiss();
    }

    /**
     * Requests an access token with the client-credentials grant and stores it under
     * baidu_ai_token. Errors are swallowed, so the previously stored value stays.
     */
    public void getBaiduToken() {
        String url = Api.BAIDU_URL + "/oauth/2.0/token"
                + "?grant_type=client_credentials&client_id=YOUR_BAIDU_CLIENT_ID&client_secret=YOUR_BAIDU_CLIENT_SECRET";
        RetrofitUtils.getInstance2(true).netCreate(ApiService.user.class).GET_TOKEN(url).compose(RxSchedulers.<BaiduToken>io_main()).subscribe(new Consumer<BaiduToken>() {
            @Override
            public void accept(BaiduToken bean) throws Exception {
                SPUtil.putString(BaseActivity.this, "baidu_ai_token", bean.getAccess_token());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Returns with a toast when offline and does nothing without a token. On success it caches
     * times and is_vip, copies profile fields onto MyApplication.mApp, then calls
     * listener.onUpdate. A success=false reply whose error code contains 9990 runs getNewAcc
     * instead, and any other refusal is only logged; in neither case is the listener called.
     */
    public void getInfo(final InfoUpdateListener listener) {
        if (!isNetWork()) {
            showToast("无网络连接");
            return;
        }
        if (!SPUtil.getToken(this).equals("token_null")) {
            RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                    .USER_INFO(new InfoParams(this).toBody(), SPUtil.getToken(this))
                    .compose(RxSchedulers.<UserInfoBean>io_main())
                    .subscribe(new Consumer<UserInfoBean>() {
                        @Override
                        public void accept(UserInfoBean bean) throws Exception {
                            if (bean.getSuccess()) {
                                // times is a boxed value; skipping null keeps the previous count
                                // instead of unboxing null.
                                if (bean.getResult().getTimes() != null)
                                    SPUtil.putInt(BaseActivity.this, "times", bean.getResult().getTimes());
                                if (bean.getResult().isVipAccount()) {
                                    SPUtil.putBoolean(BaseActivity.this, "is_vip", true);
                                } else {
                                    SPUtil.putBoolean(BaseActivity.this, "is_vip", false);
                                }

                                MyApplication.mApp.mobile = bean.getResult().getMobile();
                                MyApplication.mApp.nickName = bean.getResult().getNickname();
                                MyApplication.mApp.userHead = bean.getResult().getHeadImg();

                                // A null expiry keeps whatever vipTime was stored before.
                                if (bean.getResult().getVipExpireTime() != null) {
                                    MyApplication.mApp.vipTime = bean.getResult().getVipExpireTime();
                                }
                                // Called after every cache write above, so the listener sees
                                // updated is_vip and times.
                                if (listener != null) listener.onUpdate(bean);
                            } else if (bean.getErrorCode().contains("9990")) {
                                getNewAcc();
                            } else {
                                Log.e(TAG, "getInfo: ");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parse errors reach onFiled with the throwable's message,
                            // which can itself be null.
                            if (listener != null) listener.onFiled(throwable.getMessage());
                            Log.e("throeable", String.valueOf(throwable.getMessage()));
                        }
                    });

        }
    }

    /**
     * 获取新AccountId
     */
    private void getNewAcc() {
        // Asks for a replacement account id and stores it with putAssId; getInfo is not re-run
        // here. An error code containing 9991 opens LoginActivity, removes the token and shows a
        // toast. Request errors are only logged.
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class).GET_NEW_ACCOUNT(new NewTokenParams(this).toBody())
                .compose(RxSchedulers.<NewAccountIdBean>io_main())
                .subscribe(new Consumer<NewAccountIdBean>() {
                    @Override
                    public void accept(NewAccountIdBean bean) throws Exception {
                        if (bean.isSuccess()) {
                            SPUtil.putAssId(BaseActivity.this, bean.getResult());
                        } else if (bean.getErrorCode().contains("9991")) {
                            launch(LoginActivity.class);
                            SPUtil.removeToken(BaseActivity.this);
                            showToast("用户信息失效，请重新登录～");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("throeable", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    public void goToLogin() {
        // Pre-fetches the phone number. Code 1022 now, or a stored pre_code equal to 1022 (the
        // default 6666 never matches), configures the auth page from ConfigUtils and opens it. Any
        // other result closes the auth page and falls back to LoginActivity.
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
            Log.e("VVV", "预取号： code==" + code + "   result==" + result);
            if (code == 1022) {
                //setAuthThemeConfig接口在拉起授权页之前负责配置授权页UI;
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
                openLoginActivity();
            } else if (SPUtil.getInt(BaseActivity.this, "pre_code", 6666) == 1022) {
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
                openLoginActivity();
            } else {
                OneKeyLoginManager.getInstance().finishAuthActivity();
                launch(LoginActivity.class);
            }
        });
    }

    private void openLoginActivity() {
        // The first callback reports whether the auth page opened, with 1000 meaning it did; the
        // second handles the user's action on that page.
        OneKeyLoginManager.getInstance().openLoginAuth(false, (_code, _result) -> {
            if (1000 == _code) {
                Log.e("VVV", "拉起授权页成功： _code==" + _code + "   _result==" + _result);
            } else {
                Log.e("VVV", "拉起授权页失败： _code==" + _code + "   _result==" + _result);
            }
        }, (_code, _result) -> {
            // 一键登录接口_code 1000 表示获取token成功，其他值表示失败
            if (1011 == _code) {
                // For 1011 nothing is logged and no token is requested.
                return;
            }
            // Only 1000 carries token data. A failure is logged, and the auth page stays open.
            Gson gson = new Gson();
            if (1000 == _code) {
                Log.e("VVV", "用户点击登录获取token成功： _code==" + _code);
            } else {
                Log.e("VVV", "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
                return;
            }
            // _result is JSON parsed into OneClickLoginResult; only its token is passed on to
            // phoneNumberLogin.
            OneClickLoginResult oneClickLoginResult = gson.fromJson(_result, OneClickLoginResult.class);
            String token = oneClickLoginResult.getToken();
            phoneNumberLogin(token);
        });
    }

    /**
     * Trades the one-click token for an app token. Success stores the token and account id, then
     * calls getInfo(null), which must come after putToken because getInfo does nothing without a
     * token. Any failure, including a refused login thrown into the error consumer, shows a toast
     * and opens LoginActivity. Both paths close the auth page and remove all OneKeyLoginManager
     * listeners.
     */
    protected void phoneNumberLogin(String _token) {
        RequestBody body = new OneClickInviteLoginParams(_token, BaseActivity.this).convert2RequestBody();

        // Schedulers are set here directly: the request runs on io, and callbacks run on the main
        // thread so the toasts and launches touch the UI safely.
        RetrofitUtils.getInstance(false).netCreate(ApiService.login.class).QUICK_LOGIN(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QuickLoginBean>() {
                    @Override
                    public void accept(QuickLoginBean accountLogin) throws Exception {
                        // A refused login goes to the error handler below.
                        if (!accountLogin.isSuccess()) throw new Exception(accountLogin.getErrorCode());
                        showToast("登录成功");
                        SPUtil.putToken(BaseActivity.this, accountLogin.getResult().getToken());
                        SPUtil.putAssId(BaseActivity.this, accountLogin.getResult().getAccountId());
                        getInfo(null);

                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        OneKeyLoginManager.getInstance().removeAllListener();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("快速登录失败，请手动登录");
                        launch(LoginActivity.class);

                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        OneKeyLoginManager.getInstance().removeAllListener();
                    }
                });
    }

    /**
     * 无论传入何值，都将整个任务移到后台
     */
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(true);
    }

    /**
     * 状态栏透明背景，darkFont 决定是否使用深色字体图标
     */
    @Override
    public void statusBar(boolean darkFont) {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)     // 使用该属性,必须指定状态栏颜色，不能同时指定透明色和状态栏着色-颜色
                .statusBarDarkFont(darkFont)     // 状态栏字体文字颜色、图标颜色和字体、图标颜色的画深色调整
                .init();
    }

    /**
     * The shared toolbar (layout_toolbar): title, back arrow that closes the screen, and padding
     * for the status bar.
     */
    protected void initTitleBar(String title) {
        statusBar(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // statusBar sets fitsSystemWindows(false), so content draws under the status bar; padding
        // the toolbar by the status-bar height pushes it below.
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    public void paddingTop(Activity act, View view) {
        //这个是给出一个top padding 等于系统热区高度,相当于给布局添加一个 padding top
        view.setPadding(0, ImmersionBar.getStatusBarHeight(act), 0, 0);
    }

    @Override
    public void loadFailureOrEmpty() {
        showToast("请检查您的网络是否可用");
    }

    @Override
    public boolean isNetWork() {
        return NetUtils.isAvailable(this);
    }

    @Override
    public void launch(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void launchForResult(int current) {
        // LANGUAGE_CURRENT is a static global read by the picker. The same int is also the request
        // code, so it comes back in onActivityResult to tell callers apart.
        Api.LANGUAGE_CURRENT = current;
        startActivityForResult(new Intent(this, LanguageActivity.class), current);
    }

    public void launchForResult2(int current) {
        // Same as launchForResult(int), but opens LanguageActivity2.
        Api.LANGUAGE_CURRENT = current;
        startActivityForResult(new Intent(this, LanguageActivity2.class), current);
    }

    /**
     * Same as launchForResult(int), and also passes an isOcr extra to LanguageActivity.
     */
    public void launchForResult(int current,boolean isOcr) {
        Api.LANGUAGE_CURRENT = current;
        Intent intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("isOcr",isOcr);
        startActivityForResult(intent, current);
    }

    @Override
    public void launch(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The dialog's start_vip button opens VipActivity and dismisses the dialog;
     * setCancelable(true) lets back or an outside tap close it.
     */
    public void showVipDialog() {
        CustomDialog.show(this, R.layout.layout_dialog_vip, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView textView = v.findViewById(R.id.start_vip);
                textView.setOnClickListener(v1 -> {
                    launch(VipActivity.class);
                    dialog.doDismiss();
                });
            }
        }).setCancelable(true);
    }

    /**
     * Variant that opens VipActivity through its static launch helper with false, instead of a
     * plain launch.
     */
    public void showVipDialog(boolean isComm) {
        CustomDialog.show(this, R.layout.layout_dialog_vip, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView textView = v.findViewById(R.id.start_vip);
                textView.setOnClickListener(v1 -> {
                    VipActivity.launch(BaseActivity.this, false);
                    dialog.doDismiss();
                });
            }
        }).setCancelable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent calls are paired: onResume here and onPause below, for every screen that
        // extends this class.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Callback for getInfo. onUpdate gets the fetched bean after the local caches are written, and
     * onFiled gets the error message of a failed request.
     */
    public interface InfoUpdateListener {
        void onUpdate(UserInfoBean bean);

        void onFiled(String e);
    }
}
