/*
 * Runs the VIP centre's two tabs and loads the products they show. showTab marks one tab as
 * selected and replaces the fl_vip container with a new fragment; choosing the VIP tab also calls
 * doProduct. doProduct splits the product list by type and passes both groups to the single
 * PriceListener set through setListener, which must be set before the reply arrives.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.ui.fragment.VipFragment1;
import com.brataren.fanyiruanjian.ui.fragment.VipFragment2;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP centre: the VIP tab (VipFragment1) and the translation card tab (VipFragment2), one shown
 * at a time. The shown fragment sets the listener that doProduct hands the products to.
 */
public class VipActivity extends BaseActivity {
    private TextView tabVip;
    private TextView tabCard;
    private PriceListener listener;

    /** isVip: open on the VIP tab, else on the card tab. */
    public static void launch(Context context, boolean isVip) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("isVip", isVip);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        tabVip = findViewById(R.id.tv_tab_vip);
        tabCard = findViewById(R.id.tv_tab_card);
        tabVip.setOnClickListener(v -> showTab(true));
        tabCard.setOnClickListener(v -> showTab(false));
    }

    @Override
    protected void initToolbar() {
        initTitleBar("会员中心");
    }

    @Override
    protected void initData() {
        // Without the isVip extra, the screen opens on the VIP tab.
        showTab(getIntent().getBooleanExtra("isVip", true));
    }

    private void showTab(boolean isVip) {
        tabVip.setSelected(isVip);
        tabCard.setSelected(!isVip);
        // A new fragment instance is made on every switch, so no fragment state carries across tab
        // changes.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_vip, isVip ? new VipFragment1() : new VipFragment2())
                .commit();
        if (isVip) {
            doProduct();
        }
    }

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    /** Loads the products and hands the VIP ones to onVip and the cards to onCard. */
    public void doProduct() {
        RetrofitUtils.getInstance(false).netCreate(ApiService.pay.class).PRODUCTS()
                .compose(RxSchedulers.<ProductBean>io_main())
                .subscribe(bean -> {
                    List<ProductBean.ResultDTO> vip = new ArrayList<>();
                    List<ProductBean.ResultDTO> card = new ArrayList<>();
                    // Every type other than exactly "VIP", null included, goes to card. Example:
                    // types VIP, CARD, VIP give onVip("VIP", 2, …) and onCard("CARD", 1, …).
                    for (ProductBean.ResultDTO product : bean.getResult()) {
                        ("VIP".equals(product.getType()) ? vip : card).add(product);
                    }
                    // Both groups go to the same listener every time, whichever tab asked for
                    // them.
                    listener.onVip("VIP", vip.size(), vip);
                    listener.onCard("CARD", card.size(), card);
                }, throwable -> loadFailureOrEmpty());
    }

    @Override
    protected void finishModule() {

    }

    /**
     * As called from doProduct, count always equals plist.size().
     */
    public interface PriceListener {
        void onVip(String type, int count, List<ProductBean.ResultDTO> plist);

        void onCard(String type, int count, List<ProductBean.ResultDTO> plist);
    }
}
