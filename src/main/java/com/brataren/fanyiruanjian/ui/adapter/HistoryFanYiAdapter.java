/*
 * Shows each saved translation as its full source text and its full translated text, using the
 * item_lsfy row layout.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;

public class HistoryFanYiAdapter extends BaseQuickAdapter<LocalTextBean, BaseViewHolder> {

    public HistoryFanYiAdapter(int layoutResId) {
        super(R.layout.item_lsfy);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalTextBean item) {
        helper.setText(R.id.tv_yuanwen, item.getMFormText());
        helper.setText(R.id.tv_yiwen, item.getMToText());
    }

}
