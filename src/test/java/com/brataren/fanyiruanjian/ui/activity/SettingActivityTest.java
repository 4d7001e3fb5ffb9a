/*
 * Drives SettingActivity and CancelActivity: cache size and clearing, logout, the agreement pages,
 * the app store and permission intents, the account-cancellation flow and its withdrawal, and
 * fetching the recognition token. State is seeded directly through SPUtil, the cache directory and
 * MyApplication, and each effect is then read back from the same places or from the next started
 * intent.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brataren.fanyiruanjian.AppTest;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Settings, the cancellation status, and the Baidu AI token. */
public class SettingActivityTest extends AppTest {

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        // A 2048-byte file must read as 2.00KB (2048 / 1024 = 2, shown with two decimals). After
        // clearing, the empty directory reads as 0K, a different format from the non-zero case.
        Files.write(new File(app.getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("2.00KB", text(setting, R.id.tv_cache));
        click(setting, R.id.ll_clear_cache);
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("0K", text(setting, R.id.tv_cache));
    }

    @Test
    public void logoutClearsTheAccount() {
        login("13800000011");
        // Seeds the VIP flag, the times count and a nickname so that logout has state to clear.
        SPUtil.putBoolean(app, "is_vip", true);
        SPUtil.putInt(app, "times", 9);
        MyApplication.mApp.nickName = "小红";
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tv_logout);
        assertFalse(setting.isLogin());
        assertEquals("", SPUtil.getAssId(app));
        assertFalse(setting.isVip());
        assertEquals(0, setting.getTimes());
        assertEquals("", MyApplication.mApp.nickName);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void pagesAndAppStore() {
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ll_proxy);
        // The extra i selects the page: 0 for the user agreement and 1 for the privacy policy, the
        // same values MyUtils.getClickSpan passes.
        assertEquals(0, next().getIntExtra("i", -1));
        click(setting, R.id.ll_private);
        assertEquals(1, next().getIntExtra("i", -1));
        click(setting, R.id.ll_welcome);
        // The store link is built from the package name, as in MyUtils.praiseWelcome; Robolectric
        // records the intent even with no store app installed.
        assertEquals("market://details?id=com.brataren.fanyiruanjian", next().getDataString());
        click(setting, R.id.ll_permission);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
    }

    @Test
    public void cancellationAsksOnceThenShowsStatus() {
        SettingActivity setting = start(SettingActivity.class);
        // Logged out, the cancellation row leads to login. Logged in, the first tap shows a
        // confirmation dialog, and confirming stores isCancel and opens CancelActivity. Once
        // isCancel is set, a later tap goes straight to CancelActivity.
        click(setting, R.id.ll_zxzh);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        login("13800000012");
        click(setting, R.id.ll_zxzh);
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.t_v_2);
        Spanned text = (Spanned) warning.getText();
        // The first clickable span in the warning must cover the sentence the assertion checks.
        ClickableSpan red = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertTrue(text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString().startsWith("您将无法登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_next).performClick();
        assertTrue(SPUtil.getBoolean(app, "isCancel", false));
        assertEquals(CancelActivity.class.getName(), next().getComponent().getClassName());

        click(setting, R.id.ll_zxzh);
        assertEquals(CancelActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void cancellationStatusShownAndWithdrawn() {
        SPUtil.putBoolean(app, "isCancel", true);
        // GregorianCalendar months are zero-based, so 11 is December. The screen must show the
        // stored time as year-month-day hour:minute in the default time zone.
        SPUtil.putLong(app, "cancelTime", new java.util.GregorianCalendar(2026, 11, 1, 9, 30).getTimeInMillis());
        CancelActivity cancel = start(CancelActivity.class, new Intent(app, CancelActivity.class));
        assertTrue(text(cancel, R.id.tv_cancel_time).contains("2026-12-01 09:30"));
        click(cancel, R.id.btn_withdraw);
        // Reading with a default of true means the false result proves the flag was written as
        // false, not only removed.
        assertFalse(SPUtil.getBoolean(app, "isCancel", true));
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void baiduTokenCached() throws Exception {
        SettingActivity setting = start(SettingActivity.class);
        // The request goes to the test server because AppTest points both base URLs at it. The
        // await checks only that some non-empty token was cached.
        setting.getBaiduToken();
        await(() -> !SPUtil.getString(app, "baidu_ai_token", "").isEmpty());
    }
}
