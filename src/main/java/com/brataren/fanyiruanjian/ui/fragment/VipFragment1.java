/*
 * Shows one membership product and takes payment for it. The product list arrives through the
 * VipActivity PriceListener and fills the price labels. The two option cards change which card is
 * highlighted. The pay button opens a PayMethodDialog, and confirming in that dialog (with network
 * and login) calls PayManager.createPayOrder with pId and the chosen channel. For Alipay, the
 * returned order string goes to PayTask on a background thread. The SDK_PAY_FLAG message then
 * brings control back through handler, which polls the server for the order state and updates the
 * button and dialog. initToolbar sets a listener on the dialog that initView creates, so it
 * depends on initView having run first.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class VipFragment1 extends BaseFragment {
    @BindView(R.id.f1)
    RelativeLayout mLayout1;
    @BindView(R.id.f2)
    RelativeLayout mLayout2;
    @BindView(R.id.month_layout)
    RelativeLayout monthLayout;
    @BindView(R.id.month_t1)
    TextView monthT1;
    @BindView(R.id.month_t2)
    TextView monthT2;
    @BindView(R.id.week_layout)
    RelativeLayout weekLayout;
    @BindView(R.id.week_t1)
    TextView weekT1;
    @BindView(R.id.week_t2)
    TextView weekT2;
    @BindView(R.id.btn_start_pay)
    Button btnStartPay;
    @BindView(R.id.tv_day_cost)
    TextView tvDayCost;

    /**
     * 1 when the first (month) card is highlighted and 0 for the second; check writes it and only
     * showPayDialog reads it.
     */
    private int selectorType = 1;
    private PayMethodDialog payMethodDialog;

    private PayManager manager;

    /**
     * Products delivered by onVip; it stays null until that callback runs, and every reader checks
     * for null first.
     */
    private List<ProductBean.ResultDTO> mList;


    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_vip1;
    }

    @Override
    protected void initView() {
        // One dialog instance is reused for every payment attempt; the confirm listener, startPay
        // and the handler all read or dismiss this same object.
        payMethodDialog = new PayMethodDialog(getContext());
        manager = PayManager.getInstance(getContext());
    }

    @Override
    protected void initToolbar() {
        // Confirm needs network first and then login. On success it starts order creation and
        // closes the dialog. When the user is not logged in, the login screen opens only if
        // MyUtils.isFastClick returns true.
        payMethodDialog.mLlOpen.setOnClickListener(view -> {
            if (isNetWork()) {
                if (isLogin()) {
                    startPay();
                    payMethodDialog.dismiss();
                } else {
                    if (MyUtils.isFastClick()) ((BaseActivity) getActivity()).goToLogin();
                }
            } else {
                showToast("请检查网络是否连接");
            }
        });
    }

    @Override
    protected void initData() {
        // The label reflects the VIP state at the time data is loaded; the handler changes it
        // again after a successful payment.
        btnStartPay.setText(isVip() ? "您已开通会员权益" : "立即开通");
        ((VipActivity) getActivity()).setListener(new VipActivity.PriceListener() {
            @Override
            public void onVip(String type, int count, List<ProductBean.ResultDTO> plist) {
                // The first product becomes the default pId and fills the labels, so onVip needs a
                // non-empty plist; get(0) throws on an empty list.
                mList = plist;
                pId = plist.get(0).getProductId();
                monthT1.setText(plist.get(0).getName());
                monthT2.setText(plist.get(0).getAmount() + "");
                // Daily cost is the amount spread over 30 days to one decimal, e.g. amount 25
                // gives 25 / 30.0 = 0.833 and the text ends in "0.8".
                tvDayCost.setText("每天仅需¥" + String.format("%.1f", plist.get(0).getAmount() / 30.0));
            }

            @Override
            public void onCard(String type, int count, List<ProductBean.ResultDTO> plist) {

            }
        });
    }

    /**
     * Until onVip has supplied mList, tapping pay does nothing, because the dialog needs a product
     * bean before it is shown.
     */
    private void showPayDialog() {
        if (mList != null) {
            if (selectorType == 0) {
                payMethodDialog.setPbean(mList.get(0));
            } else {
                payMethodDialog.setPbean(mList.get(0));
            }
            payMethodDialog.show();
        }
    }

    @OnClick({R.id.f1, R.id.f2, R.id.btn_start_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.f1:
                // Each card click re-highlights the cards and, once products are loaded, resets
                // pId to the first product.
                check(true);
                if (mList != null) {
                    pId = mList.get(0).getProductId();
                }
                break;
            case R.id.f2:
                check(false);
                if (mList != null) {
                    pId = mList.get(0).getProductId();
                }
                break;
            case R.id.btn_start_pay:
                // VIP users get a toast instead of the payment dialog.
                if (isVip()) {
                    Toast.makeText(getContext(), "您已开通会员权益", Toast.LENGTH_SHORT).show();
                } else {
                    showPayDialog();
                }
                break;
            default:
                Log.e(TAG, "vipfragment1_default");
                break;
        }
    }

    /**
     * Product id passed to createPayOrder; it is empty until onVip runs or a card is clicked with
     * mList loaded.
     */
    private String pId = "";

    private void startPay() {
        // The channel follows the selected state of the dialog's Alipay image; any other state is
        // sent as WECHAT_PAY.
        String channel = payMethodDialog.imgAlipay.isSelected() ? "ALIPAY" : "WECHAT_PAY";
        manager.createPayOrder(pId, channel, new PayListener() {
            @Override
            public void onSuccess(String target) {
                Log.e("PayManager", target);
                try {
                    // target is the order payload returned for the new order; any exception from
                    // sendPay is only printed.
                    sendPay(target, payMethodDialog.imgAlipay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("PayManager", String.valueOf(error));
            }
        });
    }


    private void sendPay(final String info, ImageView check) throws JSONException {
        // Only the Alipay case is acted on here. payV2 blocks until the user finishes in the
        // Alipay flow, and its result map travels to the UI thread as an SDK_PAY_FLAG message.
        if (check.isSelected()) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {

                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(info, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * what-code that marks a message as an Alipay payment result for handler.
     */
    private static final int
            // 查询是否成功来一波递归
            SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The Alipay result map in msg.obj is not read; the order state comes from
                    // QueryOrder instead. SUCCESS refreshes user info and relabels the button, and
                    // FAIL shows a toast. RETRY waits 200 ms and re-queries with the listener
                    // passed back as again, so polling repeats until the server returns a state
                    // other than RETRY.
                    manager.QueryOrder(new QueryListener() {
                        @Override
                        public void onSuccess(String target, QueryListener again) {
                            switch (target) {
                                case "SUCCESS":
                                    ((BaseActivity) getActivity()).getInfo(null);
                                    btnStartPay.setText("您已开通会员权益");
                                    Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                    payMethodDialog.dismiss();
                                    break;
                                case "FAIL":
                                    Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                    payMethodDialog.dismiss();
                                    break;
                                case "RETRY":
                                    // 递归查询
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    manager.QueryOrder(again);
                                    payMethodDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onError(String error) {
                            Toast.makeText(getContext(), "订单查询异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                }
                default:
                    break;
            }
            // Runs after every message, independent of when the asynchronous query answers.
            payMethodDialog.dismiss();
        }
    };

    /**
     * The chosen card is scaled back to full size and given the checkmark drawable, while the
     * other shrinks to 90% with no background. The inner layouts swap the blue and plain shapes,
     * and selectorType records the choice.
     */
    private void check(boolean isMonth) {
        Drawable iconYes = getContext().getDrawable(R.mipmap.ic_vb);
        Drawable bkYes = getContext().getDrawable(R.drawable.shape_blue2);
        Drawable bkNo = getContext().getDrawable(R.drawable.shape_vip_f);
        if (isMonth) {
            animate(mLayout1, 1.0f);
            animate(mLayout2, 0.9f);
            selectorType = 1;
            mLayout1.setBackground(iconYes);
            mLayout2.setBackground(null);
            monthLayout.setBackground(bkYes);
            weekLayout.setBackground(bkNo);
        } else {
            animate(mLayout2, 1.0f);
            animate(mLayout1, 0.9f);
            selectorType = 0;
            mLayout2.setBackground(iconYes);
            mLayout1.setBackground(null);
            weekLayout.setBackground(bkYes);
            monthLayout.setBackground(bkNo);
        }
    }

    /**
     * Scales both axes together over 200 ms, so selecting a card makes it visibly larger than the
     * other.
     */
    private void animate(View view, float p) {
        view.animate().scaleX(p).scaleY(p).setDuration(200).start();
    }

    /**
     * Nothing to release for this fragment.
     */
    @Override
    protected void finishModule() {

    }
}
