/*
 * Base class for the app's Robolectric tests. Before each test it clears the process-wide state
 * that an earlier test could leave behind, and after each test it stops the server. Its helpers
 * let a test log in without the UI, start activities, read views and toasts, and wait for
 * asynchronous network replies by pumping the main looper.
 */
package com.brataren.fanyiruanjian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Each test runs the app under Robolectric against its own backend stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the OS pick a port. The URLs are set before any activity starts, because
        // RetrofitUtils reads Api's fields each time getInstance or getInstance2 is called.
        backend = new BackendServer(0);
        Api.BASE_URL = backend.url();
        Api.BAIDU_URL = backend.url();
        app = RuntimeEnvironment.getApplication();
        // The login SDK, the payer and EventBus are process-wide singletons, and
        // MyApplication.mApp is shared too. These resets keep one test's simulated phone, tap
        // error, payer, sticky events or nickname from reaching the next test.
        OneKeyLoginManager.getInstance().setSimPhone(null);
        OneKeyLoginManager.getInstance().setTapError(null);
        PayTask.payer = null;
        EventBus.getDefault().removeAllStickyEvents();
        MyApplication.mApp.nickName = "";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs the app in as the backend's account of this number, as a login would. */
    protected BackendServer.Account login(String mobile) {
        BackendServer.Account account = backend.account(mobile);
        // Skips the UI: a token is obtained from the server directly and stored, along with the
        // account id, under the same keys SPUtil uses for the app.
        SPUtil.putToken(app, backend.login(account));
        SPUtil.putAssId(app, account.accountId);
        return account;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** Runs the main looper until the condition holds, as replies arrive from the io threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds with a 20 ms sleep each, about five seconds, before the assertion
        // below fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The next activity started, or null. */
    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling after the click runs whatever the handler posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text, from the app's toast layout or a plain toast. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with the app's custom view carries its text in toast_info; otherwise the plain
        // toast text is used.
        View info = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_info);
        return info != null ? ((TextView) info).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
