/*
 * Launches SplashActivity through the intent the package manager resolves as the launcher, so the
 * manifest's launcher entry is covered too. Without a stored isShowPrivacy flag, the consent
 * dialog appears with its two links; once the flag is false, the splash waits and then opens
 * HomeActivity.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brataren.fanyiruanjian.AppTest;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Start-up through the manifest's launcher, with the privacy consent on first launch. */
public class SplashActivityTest extends AppTest {

    private SplashActivity launch() {
        // A null launcher intent would mean no activity is registered as the package's launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(SplashActivity.class, launcher);
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensHome() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.splash_dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Tapping the second link must open the privacy page, with extra i set to 1.
        links[1].onClick(content);
        assertEquals(1, next().getIntExtra("i", -1));

        // Agreeing must store isShowPrivacy as false, create a device id under UUID_STR, open
        // HomeActivity and close the splash.
        dialog.findViewById(R.id.splash_dialog_t).performClick();
        assertFalse(SPUtil.getBoolean(app, "isShowPrivacy", true));
        assertFalse(SPUtil.getString(app, "UUID_STR", "").isEmpty());
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeEndsTheApp() {
        SplashActivity splash = launch();
        // Refusing closes the splash without starting any activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.splash_dialog_f).performClick();
        assertTrue(splash.isFinishing());
        assertNull(next());
    }

    @Test
    public void laterLaunchSkipsTheDialogAndOpensHomeAfterTwoSeconds() {
        SPUtil.putBoolean(app, "isShowPrivacy", false);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Idling 1900 ms and then 200 ms more places the delay between 1.9 and 2.1 seconds of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
