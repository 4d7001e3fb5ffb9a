/*
 * Hosts one WebView that shows the page named by the launching Intent's "url" extra, with the
 * toolbar title taken from its "title" extra, and exposes a JavaScript bridge named "android" to
 * that page. initView reads the extras and configures the WebView, and onResume reloads the stored
 * URL each time the screen comes back to the foreground. Through the bridge, the page can open
 * another copy of this screen with the stored account id appended to its URL. It can also request
 * a fresh account id, which is followed by a reload, or close the screen. Back navigation steps
 * through the WebView's history before it finishes the activity.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.params.InfoParams;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import io.reactivex.functions.Consumer;

public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView web;

    /**
     * Both values start empty and are kept non-null, because onResume passes them straight to
     * setText and loadUrl.
     */
    private String title = "";
    private String url = "";

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // getStringExtra returns null for a missing extra, so both values are forced back to empty
        // strings below; loadUrl is still called later even when url is empty.
        Intent intent = getIntent();

        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }

        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        WebSettings settings = web.getSettings();
        // JavaScript must be on for page script to reach the bridge object registered below.
        settings.setJavaScriptEnabled(true);
        //添加一个对象, 让JS可以访问该对象的方法, 参数二: 将该对象内的方法映射成一个js的对象
        web.addJavascriptInterface(new JsInteration(),
                "android");// JS中通过webView调用本地java, 本地java返回结果给js
        //通过此方法,可以让我们跳转到自己的webview中,否则就是第三方浏览器
        web.setWebViewClient(new WebViewClient());
        //设置webView编码
        settings.setDefaultTextEncodingName("UTF-8");
        //设置webView是否允许用户访问本地资源
        settings.setAllowFileAccess(true);
        //设置webView 是否允许File域下的JavaScript访问其他File域的内容
        settings.setAllowFileAccessFromFileURLs(false);
        //设置webView 是否允许File域下的JavaScript访问任意来源的内容
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置webView是否允许访问content URL
        settings.setAllowContentAccess(true);
        //设置webView是否允许使用数据库存储
        settings.setDatabaseEnabled(true);
        //设置可以使用localStorage
        settings.setDomStorageEnabled(true);
        //设置启用应用缓存
        settings.setAppCacheEnabled(true);
        //设置webView是否保存密码
        settings.setSavePassword(false);
        //设置webView是否保存表单数据
        settings.setSaveFormData(false);
        //设置web页面宽度扩展
        settings.setUseWideViewPort(true);
        //设置web页面宽高模式
        settings.setLoadWithOverviewMode(true);
        //设置webView是否支持缩放
        settings.setSupportZoom(true);
        //设置webView缩放控制器图标是否可显示
        settings.setBuiltInZoomControls(true);
        //设置webView缩放控制按钮是否隐藏
        settings.setDisplayZoomControls(false);
    }

    @Override
    protected void initToolbar() {

        statusBar(true);
        toolbarTitle.setText(title);
        // The navigation button behaves like onBackPressed: it goes back in the page history first
        // and finishes the activity only when there is no history left.
        toolbar.setNavigationOnClickListener(v -> {
            if (!web.canGoBack()) {
                finish();
            } else {
                web.goBack();
            }
        });
        paddingTop(this, toolbar);
    }

    @Override
    protected void finishModule() {

        // Destroying the WebView releases its resources, and clearing the field makes a repeated
        // call skip it.
        if (web!=null){
            web.destroy();
            web=null;
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page loads on every resume, not only the first, so returning from a screen opened
        // through the bridge reloads this page from its starting URL.
        reloadUrl(title,url);
    }

    private void reloadUrl(String title, String url) {
        // The work is posted to the UI thread because view and WebView calls must run there; when
        // the caller is already on the UI thread, runOnUiThread runs the block at once.
        runOnUiThread(() -> {
            this.title=title;
            toolbarTitle.setText(title);
            web.loadUrl(url);
        });
    }

    /**
     * Set by the callbacks of the account-id request in refreshUserId.
     */
    private boolean isRefresh = false;

    private boolean refreshUserId() {

        isRefresh = false;

        // Requests a new account id through RxSchedulers.io_main. On a successful response the id
        // is stored with SPUtil and the page is reloaded so it can use the new id; on an error
        // isRefresh is cleared and nothing else happens. The method returns isRefresh as it stands
        // when subscribe returns.
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .GET_NEW_ACCOUNT(new InfoParams(this).toBody())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<NewAccountIdBean>() {
                    @Override
                    public void accept(NewAccountIdBean bean) throws Exception {
                        if (bean.isSuccess()) {
                            isRefresh=true;
                            SPUtil.putAssId(WebActivity.this, bean.getResult());
                            web.reload();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isRefresh = false;
                    }
                });

        return isRefresh;
    }

    public class JsInteration {

        @JavascriptInterface
        public void acceptH5TaskParams(String yz) {

            // Only logs the string the page passes in.
            Log.e("aaaaaaaaaaaaa", yz);
        }

        @JavascriptInterface
        public void startNewActivity(String str) {

            // Only the origin this screen was opened with gets the account id and the bridge.
            Uri page = Uri.parse(url), target = Uri.parse(str);
            // A target passes only when its scheme and its host:port both equal those of the page
            // this screen loaded; if the page URL has no host, every call is blocked.
            if (page.getHost() == null || !TextUtils.equals(page.getScheme(), target.getScheme())
                    || !TextUtils.equals(page.getAuthority(), target.getAuthority())) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", "提现中心");
            StringBuffer buffer = new StringBuffer();
            buffer.append("?");
            buffer.append("aid=").append(SPUtil.getAssId(WebActivity.this)).append("&");
            buffer.append("appName=").append("otherKey");
            // The target's "{params}" placeholder becomes "?aid=<stored id>&appName=otherKey"; a
            // target without the placeholder is passed on unchanged.
            bundle.putString("url", str.replace("{params}", buffer.toString()));

            // The "title" and "url" keys match the extras that initView reads.
            launch(WebActivity.class, bundle);
        }

        @JavascriptInterface
        public void h5ResCode(String str) {

            if (TextUtils.isEmpty(str)) {
                return;
            }

            // Acts only when the code contains 9990, and then a new account id is requested. The
            // page is reloaded at once if refreshUserId reports true or the string also contains
            // 9991. For example, "9990" only starts the request, while "9990,9991" also reloads
            // right away.
            if (str.contains("9990")) {

                if (refreshUserId() || str.contains("9991")) {
                    runOnUiThread(() -> web.reload());
                }

            }

        }

        @JavascriptInterface
        public void watchVideoByAd(String str) {

        }

        @JavascriptInterface
        public void closeWebView() {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history and finishes the activity only when the history is
        // exhausted.
        if (!web.canGoBack()) {
            finish();
        } else {
            web.goBack();
        }
    }
}
