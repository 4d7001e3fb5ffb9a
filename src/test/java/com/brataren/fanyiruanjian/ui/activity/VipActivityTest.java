/*
 * Drives the VIP centre against the loopback backend. vipCentre opens VipActivity on the VIP or
 * the card tab, and payDialog taps the pay button and returns the newest dialog. The payment tests
 * settle orders only by calling backend.pay themselves. Expected texts follow from the backend's
 * products: the month card costs 30 for 30 days, and the two card products add 10 or 50 cards.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.AppTest;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** VIP purchase, translation cards, and the VIP prompt. */
public class VipActivityTest extends AppTest {

    /**
     * On the VIP tab, waiting for the month card's title means the products have loaded before
     * prices are read or the dialog opens.
     */
    private VipActivity vipCentre(boolean isVip) throws Exception {
        VipActivity activity = start(VipActivity.class, new Intent(app, VipActivity.class).putExtra("isVip", isVip));
        if (isVip) await(() -> text(activity, R.id.month_t1).equals("会员月卡"));
        return activity;
    }

    /**
     * getLatestDialog returns whichever dialog was shown last, so this helper needs the click to
     * show the pay dialog at once.
     */
    private Dialog payDialog(VipActivity activity) {
        click(activity, R.id.btn_start_pay);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void vipProductShownAndLoggedOutPayLeadsToLogin() throws Exception {
        VipActivity activity = vipCentre(true);
        // 30.0 spread over the month card's 30 days gives the expected ¥1.0 a day.
        assertEquals("30.0", text(activity, R.id.month_t2));
        assertEquals("每天仅需¥1.0", text(activity, R.id.tv_day_cost));
        assertEquals("立即开通", text(activity, R.id.btn_start_pay));
        Dialog pay = payDialog(activity);
        assertTrue(pay.isShowing());
        assertEquals("会员月卡", ((TextView) pay.findViewById(R.id.tv_pay_name)).getText().toString());
        pay.findViewById(R.id.ll_open).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void unpaidAlipayOrderFails() throws Exception {
        login("13800000021");
        VipActivity activity = vipCentre(true);
        // No payer is set here, so the PayTask stub answers 6001 and nothing marks the order paid.
        payDialog(activity).findViewById(R.id.ll_open).performClick();
        await(() -> "支付失败".equals(toast()));
        assertFalse(activity.isVip());
    }

    @Test
    public void paidAlipayOrderOpensVip() throws Exception {
        login("13800000022");
        // Acts as the user paying in Alipay. In out_trade_no=ab12&total_amount=30.0 the id is the
        // text between the prefix and the first '&', which is ab12. That order is marked paid
        // before 9000 is returned as the result status.
        PayTask.payer = orderInfo -> {
            backend.pay(orderInfo.substring("out_trade_no=".length(), orderInfo.indexOf('&')));
            return "9000";
        };
        VipActivity activity = vipCentre(true);
        payDialog(activity).findViewById(R.id.ll_open).performClick();
        await(() -> text(activity, R.id.btn_start_pay).equals("您已开通会员权益") && activity.isVip());
        assertEquals("支付成功", toast());
    }

    @Test
    public void cardsListedAndWechatResultRefreshesTheCount() throws Exception {
        BackendServer.Account account = login("13800000023");
        // Server and local cache both start at 5 cards, so the tab shows 5 before any purchase.
        account.times = 5;
        SPUtil.putInt(app, "times", 5);
        VipActivity activity = vipCentre(false);
        RecyclerView cards = activity.findViewById(R.id.rv_fanyika);
        // Two rows are expected, one for each CARD product the backend lists.
        await(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("5张", text(activity, R.id.tv_card_count));

        Dialog pay = payDialog(activity);
        assertEquals("翻译卡10张", ((TextView) pay.findViewById(R.id.tv_pay_name)).getText().toString());
        pay.findViewById(R.id.ll_wechat).performClick();
        pay.findViewById(R.id.ll_open).performClick();
        await(() -> backend.lastOrderId() != null && !pay.isShowing());

        // The order is paid before the WeChat result arrives, so the follow-up shows 5 plus the
        // 10-card product's 10, which is 15.
        backend.pay(backend.lastOrderId());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        WXPayEntryActivity entry = start(WXPayEntryActivity.class);
        // A hand-built errCode of 0 stands for WeChat reporting success to the entry activity.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        await(() -> text(activity, R.id.tv_card_count).equals("15张"));

        // The count changes only on the server, so seeing 20 proves the tab fetched it again.
        account.times = 20;
        click(activity, R.id.tv_tab_card);
        await(() -> text(activity, R.id.tv_card_count).equals("20张"));
    }

    @Test
    public void toastOfATabThatWasLeftIsDropped() throws Exception {
        VipActivity activity = vipCentre(true);
        // The fragment is taken before the tab switch, so showToast below runs on a fragment that
        // is no longer shown.
        BaseFragment vipTab = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_vip);
        click(activity, R.id.tv_tab_card);
        vipTab.showToast("支付失败");
        // Idling runs any posted toast, so a null toast means it was dropped and not just pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(toast());
    }

    @Test
    public void vipPromptOpensTheVipCentre() {
        HomeActivity home = start(HomeActivity.class);
        home.showVipDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.start_vip).performClick();
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
        home.showVipDialog(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.start_vip).performClick();
        // With true as the default, this check fails unless false was put in the intent
        // explicitly.
        assertFalse(next().getBooleanExtra("isVip", true));

        // Started without an isVip extra.
        VipActivity vip = start(VipActivity.class);
        ((BaseFragment) vip.getSupportFragmentManager().findFragmentById(R.id.fl_vip)).showVipDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.start_vip).performClick();
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
    }
}
