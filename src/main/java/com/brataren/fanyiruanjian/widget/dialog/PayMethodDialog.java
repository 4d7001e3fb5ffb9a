/*
 * A payment dialog that shows one product's name and price and offers two payment rows whose check
 * images act as a radio pair, kept opposite by choose. mLlOpen and imgAlipay are public fields,
 * and nothing in this class listens on mLlOpen.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

/**
 * The product and the choice of Alipay or WeChat; imgAlipay selected means Alipay. mLlOpen pays.
 */
public class PayMethodDialog extends Dialog {
    public LinearLayout mLlOpen;
    public ImageView imgAlipay;
    private final ImageView imgWechat;
    private final TextView name;
    private final TextView price;

    public PayMethodDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pay_method);
        mLlOpen = findViewById(R.id.ll_open);
        imgAlipay = findViewById(R.id.img_alipay);
        imgWechat = findViewById(R.id.img_wechat);
        name = findViewById(R.id.tv_pay_name);
        price = findViewById(R.id.tv_pay_price);
        findViewById(R.id.ll_alipay).setOnClickListener(v -> choose(true));
        findViewById(R.id.ll_wechat).setOnClickListener(v -> choose(false));
        // Selects the first option at construction, so exactly one image is selected before any
        // tap.
        choose(true);
    }

    private void choose(boolean alipay) {
        // Both images are always set together, so the pair can never be both selected or both
        // clear.
        imgAlipay.setSelected(alipay);
        imgWechat.setSelected(!alipay);
    }

    public void setPbean(ProductBean.ResultDTO bean) {
        name.setText(bean.getName());
        // getAmount is concatenated as is after the currency sign, with no formatting.
        price.setText("¥" + bean.getAmount());
    }
}
