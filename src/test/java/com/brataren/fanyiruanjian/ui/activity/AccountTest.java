/*
 * Drives HomeActivity, LoginActivity and NameEditActivity against the test server, with a separate
 * phone number for each test. A logged-in state comes either from the real flows (the one-key SDK
 * given a simulated SIM number, or a phone number plus an SMS code) or from AppTest.login.
 * Asynchronous results are checked with await, and navigation is checked by reading the next
 * started intent.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.brataren.fanyiruanjian.AppTest;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

/** Home, one-key and manual login, account refresh and nickname edit. */
public class AccountTest extends AppTest {

    @Test
    public void homeLoggedOutOffersLoginAndReachesVipAndSettings() {
        HomeActivity home = start(HomeActivity.class);
        // With no token stored, the nickname view shows the login prompt, and a tap on it opens
        // LoginActivity rather than NameEditActivity.
        assertEquals("登录 / 注册", text(home, R.id.tv_nickname));
        click(home, R.id.tv_nickname);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        click(home, R.id.tv_vip);
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
        click(home, R.id.tv_setting);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeLoggedInShowsNicknameAndOpensNameEdit() throws Exception {
        // The nickname is set on the server account after login, so it can reach the screen only
        // through the refresh that HomeActivity makes on start.
        login("13800000002").nickname = "小明";
        HomeActivity home = start(HomeActivity.class);
        await(() -> text(home, R.id.tv_nickname).equals("小明"));
        click(home, R.id.tv_nickname);
        assertEquals(NameEditActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void oneKeyLoginStoresTokenAndAccountThenRefreshes() throws Exception {
        // The one-key SDK reports this number as the SIM's number, and the login goes through the
        // server like a real one.
        OneKeyLoginManager.getInstance().setSimPhone("13800000003");
        HomeActivity home = start(HomeActivity.class);
        home.goToLogin();
        BackendServer.Account account = backend.account("13800000003");
        // account.token is null until the server logs the account in, hence the null check before
        // comparing it with the stored token.
        await(() -> account.token != null && account.token.equals(SPUtil.getToken(app)));
        assertEquals(account.accountId, SPUtil.getAssId(app));
        // For the number ending in 0003 the expected nickname ends in 0003. Seeing it in
        // MyApplication shows that the refresh after login ran.
        await(() -> MyApplication.mApp.nickName.equals("用户0003"));
        assertEquals("登录成功", toast());
    }

    @Test
    public void oneKeyLoginRefusedAtTheTapSendsNoToken() {
        OneKeyLoginManager.getInstance().setSimPhone("13800000009");
        // A tap error makes the SDK fail after the number is fetched, so no token may be stored.
        OneKeyLoginManager.getInstance().setTapError("运营商取号失败");
        HomeActivity home = start(HomeActivity.class);
        home.goToLogin();
        assertFalse(home.isLogin());
    }

    @Test
    public void manualLoginNeedsBothFieldsAndStoresTheAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty, the button only toasts.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号和验证码", toast());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000004");
        click(login, R.id.tv_get_code);
        // The code is read back from the server for this number rather than typed as a fixed
        // value.
        await(() -> backend.code("13800000004") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(backend.code("13800000004"));
        click(login, R.id.btn_login);
        // A successful login finishes the activity, so isFinishing signals that the reply was
        // handled.
        await(login::isFinishing);
        assertEquals(backend.account("13800000004").token, SPUtil.getToken(app));
        assertEquals(backend.account("13800000004").accountId, SPUtil.getAssId(app));
    }

    @Test
    public void refreshCachesTheAccount() throws Exception {
        BackendServer.Account account = login("13800000005");
        // These server-side values reach the app only through the refresh. times is awaited, and
        // the VIP flag, mobile and expiry are asserted right after it.
        account.times = 7;
        account.vipAccount = true;
        account.vipExpireTime = "2027-01-01";
        HomeActivity home = start(HomeActivity.class);
        await(() -> home.getTimes() == 7);
        assertTrue(home.isVip());
        assertEquals("13800000005", MyApplication.mApp.mobile);
        assertEquals("2027-01-01", MyApplication.mApp.vipTime);
    }

    @Test
    public void refreshWithStaleAccountIdGetsTheNewOne() throws Exception {
        login("13800000006");
        // The server changes the account id after login, which leaves the stored id stale; the
        // refresh must then store the new one.
        backend.renewAccountId("13800000006");
        start(HomeActivity.class);
        await(() -> backend.account("13800000006").accountId.equals(SPUtil.getAssId(app)));
    }

    @Test
    public void refreshWithUnknownTokenGoesBackToLogin() throws Exception {
        // A token the server doesn't know must clear the login, reopen LoginActivity and show the
        // expiry toast.
        SPUtil.putToken(app, "revoked");
        HomeActivity home = start(HomeActivity.class);
        await(() -> !home.isLogin());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("用户信息失效，请重新登录～", toast());
    }

    @Test
    public void refreshOfflineOnlyToasts() {
        login("13800000007");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed manager reports a disconnected Wi-Fi network, so a connectivity check sees
        // no connection. The toast is asserted right after start, without await.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        start(HomeActivity.class);
        assertEquals("无网络连接", toast());
    }

    @Test
    public void nicknameEditRefusesEmptyAndSaves() throws Exception {
        login("13800000008");
        MyApplication.mApp.nickName = "旧名";
        NameEditActivity edit = start(NameEditActivity.class);
        assertEquals("旧名", edit.nickName.getText().toString());
        // Clearing the field and saving must toast and keep the activity open. A non-empty name is
        // then saved both on the server and in MyApplication.
        click(edit, R.id.name_clear);
        click(edit, R.id.title_right);
        assertEquals("昵称不能为空", toast());
        assertFalse(edit.isFinishing());

        edit.nickName.setText("新名");
        click(edit, R.id.title_right);
        await(edit::isFinishing);
        assertEquals("新名", backend.account("13800000008").nickname);
        assertEquals("新名", MyApplication.mApp.nickName);
    }
}
