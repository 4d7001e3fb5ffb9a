/*
 * Lists purchasable card products in a RecyclerView and shows the user's remaining card count.
 * VipActivity delivers the products through its onCard callback, and doProduct is called when the
 * list is empty. Tapping a row sets currPos and pId, and the pay button opens a PayMethodDialog
 * for the selected product; confirming creates the order through PayManager. Alipay orders run
 * PayTask on a background thread and report back through handler, which polls the order state.
 * WeChat orders parse the JSON payload into a PayReq and send it to WeChat. The fragment registers
 * with EventBus in initView and unregisters in onDestroy, and a sticky QueryOrderEvent refreshes
 * the count.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.entity.event.QueryOrderEvent;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.pay.listener.PayListener;
import com.brataren.fanyiruanjian.pay.listener.QueryListener;
import com.brataren.fanyiruanjian.pay.manager.PayManager;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.ui.adapter.VipAdapter;
import com.brataren.fanyiruanjian.widget.dialog.PayMethodDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment2 extends BaseFragment {
    // 充值card
    @BindView(R.id.rv_fanyika)
    RecyclerView shoufeiList;
    private VipAdapter adapter;
    @BindView(R.id.tv_card_count)
    TextView cardCount;
    @BindView(R.id.btn_start_pay)
    Button startBtn;

    private PayManager manager;
    /**
     * Index of the selected row; it starts at 0 to match the default pId set from the first
     * product in onCard.
     */
    private int currPos = 0;

    private VipActivity ac;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_vip2;
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister in onDestroy; because getOrder is sticky, an
        // event posted earlier is delivered right after this call.
        EventBus.getDefault().register(this);

        shoufeiList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled by onCard.
        adapter = new VipAdapter(null);
        shoufeiList.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, hence the casts. A tap records the
        // row, switches pId to that product and moves the adapter's highlight with setPo.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            currPos = position;
            pId = ((ProductBean.ResultDTO) adapter.getData().get(position)).getProductId();
            ((VipAdapter) adapter).setPo(position);
        });
        payMethodDialog = new PayMethodDialog(getContext());
        manager = PayManager.getInstance(getContext());
        int times = getTimes();
        // A logged-in user with getTimes() of 3 sees "3张"; logged-out users see "0张" whatever
        // getTimes returns.
        cardCount.setText(isLogin() ? (times + "张") : "0张");
    }

    @Override
    protected void initToolbar() {
        startBtn.setOnClickListener(view -> {
            // The button is ignored until products are loaded; otherwise the product at currPos is
            // handed to the dialog.
            if (adapter.getData().size() != 0) {
                payMethodDialog.setPbean(adapter.getData().get(currPos));
                showDialog();
            }
        });
        payMethodDialog.mLlOpen.setOnClickListener(view -> {
            // Logged-in users start order creation; anyone else is sent to the login screen.
            if (isLogin()) {
                startPay();
            } else ((BaseActivity) getActivity()).goToLogin();
        });
    }

    private PayMethodDialog payMethodDialog;

    private void showDialog() {
        payMethodDialog.show();
    }

    @Override
    protected void initData() {
        ac = ((VipActivity) getActivity());
        ac.setListener(new VipActivity.PriceListener() {
            @Override
            public void onVip(String type, int count, List<ProductBean.ResultDTO> plist) {

            }

            @Override
            public void onCard(String type, int count, List<ProductBean.ResultDTO> plist) {
                adapter.setList(plist);
                // The first product becomes the default, which matches the initial currPos of 0;
                // plist.get(0) needs a non-empty list.
                pId = plist.get(0).getProductId();
            }
        });
        // Requests products only while the adapter has none, so a list that is already filled is
        // not fetched again.
        if (adapter.getData().size() == 0) {
            ac.doProduct();
        }
    }

    /**
     * Product id sent to createPayOrder, set by onCard or a row tap.
     */
    private String pId = "";

    private void startPay() {
        // The Alipay image's selected state decides the channel; anything else is sent as
        // WECHAT_PAY.
        String channel = payMethodDialog.imgAlipay.isSelected() ? "ALIPAY" : "WECHAT_PAY";
        manager.createPayOrder(pId, channel, new PayListener() {
            @Override
            public void onSuccess(String target) {
                Log.e("PayManager", target);
                try {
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

    /**
     * what-code that marks a message as an Alipay result for handler.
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
                    // The order state comes from the server rather than from msg.obj. RETRY sleeps
                    // 200 ms and re-queries with the listener passed back as again, repeating
                    // until another state arrives.
                    manager.QueryOrder(new QueryListener() {
                        @Override
                        public void onSuccess(String target, QueryListener again) {
                            switch (target) {
                                case "SUCCESS":
                                    ((BaseActivity) getActivity()).getInfo(new BaseActivity.InfoUpdateListener() {
                                        @Override
                                        public void onUpdate(UserInfoBean u) {
                                            int times = getTimes();
                                            cardCount.setText(isLogin() ? (times + "张") : "0张");
                                        }

                                        @Override
                                        public void onFiled(String m) {

                                        }
                                    });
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
            // Runs after every message, whatever the query later returns.
            payMethodDialog.dismiss();
        }
    };


    private void sendPay(final String info, ImageView check) throws JSONException {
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
        } else {
            // In the WeChat path, info must be a JSON object carrying appid, partnerid, prepayid,
            // noncestr, timestamp, packageValue and sign. A missing key makes getString throw
            // JSONException, which reaches startPay's catch and is only printed.
            JSONObject obj = new JSONObject(info);
            // The API handle is created for the appid carried in this order, the same value copied
            // into request.appId.
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), obj.getString("appid"));

            PayReq request = new PayReq();

            request.appId = obj.getString("appid");
            request.partnerId = obj.getString("partnerid");
            request.prepayId = obj.getString("prepayid");
            request.nonceStr = obj.getString("noncestr");
            request.timeStamp = obj.getString("timestamp");
            request.packageValue = obj.getString("packageValue");
            request.sign = obj.getString("sign");
            // Control passes to the WeChat app; this fragment only closes the dialog after sending
            // the request.
            api.sendReq(request);
            payMethodDialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscriber: any QueryOrderEvent, including one posted before registration, triggers a
     * user-info refresh and then updates the count label. The event's contents are not read.
     */
    @Subscribe(sticky = true)
    public void getOrder(QueryOrderEvent event) {
        ((BaseActivity) getActivity()).getInfo(new BaseActivity.InfoUpdateListener() {
            @Override
            public void onUpdate(UserInfoBean u) {
                int times = getTimes();
                cardCount.setText(isLogin() ? (times + "张") : "0张");
            }

            @Override
            public void onFiled(String m) {

            }
        });
    }

    /**
     * No module-specific cleanup beyond onDestroy's unregister.
     */
    @Override
    protected void finishModule() {

    }
}
