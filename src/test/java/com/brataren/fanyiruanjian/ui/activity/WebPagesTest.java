/*
 * Checks NetworkActivity, which picks a bundled asset page by its i extra, and WebActivity, which
 * loads a given URL and exposes the android JS bridge. Robolectric's WebView runs no page. The
 * tests therefore read ShadowWebView's last loaded URL, call the WebViewClient and bridge methods
 * by hand, and count reload and goBack calls.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brataren.fanyiruanjian.AppTest;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The agreement and privacy pages, and web pages with their JS bridge. */
public class WebPagesTest extends AppTest {

    /**
     * i selects the page: 0 gives the agreement, 1 gives privacy, and another value such as 7
     * gives a toast and finishes the activity.
     */
    private NetworkActivity network(int i) {
        return start(NetworkActivity.class, new Intent(app, NetworkActivity.class).putExtra("i", i));
    }

    @Test
    public void agreementAndPrivacyPagesLoadTheirAssets() {
        NetworkActivity agreement = network(0);
        assertEquals("用户协议", text(agreement, R.id.toolbar_title));
        WebView agreementView = agreement.findViewById(R.id.load_network);
        ShadowWebView agreementPage = shadowOf(agreementView);
        assertEquals("file:///android_asset/network.html?aaaaa=123", agreementPage.getLastLoadedUrl());
        // No page really loads, so onPageFinished is fired by hand. The activity then loads
        // javascript:setCompanyName(), and the asset is checked below to define that function.
        agreementPage.getWebViewClient().onPageFinished(agreementView, agreementPage.getLastLoadedUrl());
        assertEquals("javascript:setCompanyName()", agreementPage.getLastLoadedUrl());
        assertTrue(GsonUtils.getJsonFile(app, "network.html").contains("function setCompanyName()"));

        NetworkActivity privacy = network(1);
        assertEquals("隐私政策", text(privacy, R.id.toolbar_title));
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.load_network)).getLastLoadedUrl());
        assertFalse(GsonUtils.getJsonFile(app, "privacy.html").isEmpty());
    }

    @Test
    public void anyOtherPageToastsAndCloses() {
        NetworkActivity activity = network(7);
        assertEquals("网络异常，请稍后重试", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageBridgeOpensRefreshesAndCloses() throws Exception {
        login("13800000001");
        // Renewing the id makes the account id the app stored stale for its token, so /user/info
        // answers 9990.
        backend.renewAccountId("13800000001");
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("title", "活动").putExtra("url", "https://h5.example/task"));
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_view));
        assertEquals("活动", text(web, R.id.toolbar_title));
        assertEquals("https://h5.example/task", page.getLastLoadedUrl());

        WebActivity.JsInteration bridge = (WebActivity.JsInteration) page.getJavascriptInterface("android");
        // On an h5.example URL, {params} becomes ?aid=<stored account id>&appName=otherKey. The
        // same path on another host opens nothing.
        bridge.startNewActivity("https://h5.example/cash{params}");
        Intent opened = next();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.example/cash?aid=" + SPUtil.getAssId(app) + "&appName=otherKey", opened.getStringExtra("url"));
        bridge.startNewActivity("https://other.example/cash{params}");
        assertNull(next());

        // The page calls in on the WebView's JavaBridge thread; the reloads run on the UI thread.
        Thread javaBridge = new Thread(() -> bridge.h5ResCode("{\"code\":9990,\"sub\":9991}"));
        javaBridge.start();
        javaBridge.join();
        assertEquals(0, page.getReloadInvocations());
        // The wait ends once the stored account id matches the backend's renewed one and the page
        // has been reloaded twice on the UI thread.
        await(() -> backend.account("13800000001").accountId.equals(SPUtil.getAssId(app)) && page.getReloadInvocations() == 2);

        bridge.closeWebView();
        assertTrue(web.isFinishing());
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", "https://h5.example/a"));
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_view));
        // canGoBack decides the path: true steps back in history and keeps the activity, while
        // false finishes it.
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
