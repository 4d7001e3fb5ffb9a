/*
 * Lists membership products. Each row shows the product's name, its original price struck through
 * and its discounted price, and the row at position po gets the selected background.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<ProductBean.ResultDTO, BaseViewHolder> {

    /**
     * Defaults to 0, so the first product is shown as selected until setPo is called.
     */
    private int po = 0;

    public void setPo(int po) {
        this.po = po;
        notifyDataSetChanged();
    }

    public VipAdapter(List<ProductBean.ResultDTO> list) {
        super(R.layout.item_vip, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.ResultDTO item) {
        RelativeLayout vip_layout = helper.getView(R.id.vip_layout);
        TextView tv_price_2 = helper.getView(R.id.tv_price_2);
        // The strike-through flag is set on the paint of the original-price view, so only that
        // price is crossed out.
        tv_price_2.getPaint().setStrikeThruText(true);
        helper.setText(R.id.tv_p_name, item.getName()).setText(R.id.tv_price_2, "¥" + item.getPrice())
                .setText(R.id.tv_price_1, "¥" + item.getDiscountPrice());
        // Every row gets one of the two backgrounds on each bind, so a recycled row never keeps a
        // stale selected look.
        if (po == helper.getLayoutPosition()) {//被选中时，修改背景
            vip_layout.setBackground(getContext().getDrawable(R.drawable.shape_vip_t));
        } else {
            vip_layout.setBackground(getContext().getDrawable(R.drawable.shape_vip_f));
        }
    }
}
