/*
 * Shows one of two bundled HTML pages in a WebView, chosen by an integer passed through the launch
 * intent. launch stores the integer under the extra key "i", and initView reads it into mShowFlag
 * after setting up the toolbar. initData relies on that flag being set: it configures the WebView
 * and picks the page, where 0 loads the user agreement, 1 loads the privacy page, and any other
 * value shows an error toast and closes the screen. finishModule blanks and destroys the WebView
 * when the module finishes.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;

public class NetworkActivity extends BaseActivity {
    @BindView(R.id.load_network)
    WebView mWeb;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;

    /**
     * Page selector: 0 for the agreement, 1 for privacy, and -1 when the intent carried no "i"
     * extra, which sends initData to its closing branch.
     */
    private int mShowFlag;

    /**
     * Callers pass 0 or 1; any other value makes the screen toast and finish at once.
     */
    public static void launch(Context context, int i) {
        Intent intent = new Intent(context, NetworkActivity.class);
        intent.putExtra("i", i);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_network;
    }

    /**
     * Toolbar setup happens in initView instead, so this hook stays empty.
     */
    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra yields -1, which matches no page case.
        mShowFlag = getIntent().getIntExtra("i", -1);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWeb.getSettings();
        // 为图片添加放大缩小功能
        webSettings.setSupportZoom(true);
        // 启动支持js，交互
        webSettings.setJavaScriptEnabled(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        // 启用WebView内置的缩放功能
        webSettings.setBuiltInZoomControls(true);
        // 设置WebChromeClient以处理js弹窗
        WebChromeClient webChromeClient = new WebChromeClient();
        mWeb.setWebChromeClient(webChromeClient);
        // 允许js弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode fits the page width to the screen, so the
        // asset pages do not open zoomed in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        switch (mShowFlag) {
            case 0:
                title.setText("用户协议");
                // The page's script exists only once it has loaded.
                mWeb.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Runs the page's own setCompanyName function each time a page finishes
                        // loading in this WebView.
                        view.loadUrl("javascript:setCompanyName()");
                    }
                });
                //本地url网页文件
                mWeb.loadUrl("file:///android_asset/network.html?aaaaa=123");
                break;
            case 1:
                title.setText("隐私政策");
                // No WebViewClient is set on this path, so nothing runs after the privacy page
                // loads.
                mWeb.loadUrl("file:///android_asset/privacy.html");
                break;
            default:
                showToast("网络异常，请稍后重试");
                finish();
                break;
        }
    }

    @Override
    protected void finishModule() {
        if (mWeb != null) {
            // Loading empty HTML first replaces the current page before the history is cleared and
            // the view destroyed. Setting mWeb to null afterward makes a repeated call do nothing.
            mWeb.loadDataWithBaseURL(null, "", "text/html", "uft-8", null);
            mWeb.clearHistory();
            mWeb.destroy();
            mWeb = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
