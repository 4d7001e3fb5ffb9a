/*
 * Lists locally saved documents. Each row shows a shortened file name, a type icon, and either a
 * checkbox that reflects the item's checked flag (in edit mode) or a success marker (outside it).
 * setEdit switches the mode for all rows at once.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;

import java.util.List;

public class HIstoryDocuAdapter extends BaseQuickAdapter<LocalFileBean, BaseViewHolder> {

    private boolean isEdit = false;

    public HIstoryDocuAdapter(List<LocalFileBean> list) {
        super(R.layout.layout_item_document, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalFileBean item) {
        int length = item.getMFileName().length();
        // Names longer than 12 characters are cut to their first 7 plus "...": a 13-character name
        // shows 7 + 3 = 10 characters, while a 12-character name shows in full.
        if (length > 12) {
            helper.setText(R.id.tv_file_title, item.getMFileName().substring(0, 7) + "...");
        } else {
            helper.setText(R.id.tv_file_title, item.getMFileName());
        }
        // The checkbox and the success marker are never both visible; isEdit picks which one
        // appears.
        helper.setVisible(R.id.iv_file_check, isEdit)
                .setVisible(R.id.tv_file_success, !isEdit);
        ((ImageView) helper.findView(R.id.iv_file_check)).setSelected(item.ismCheckout());

        // Same mapping as the document picker: exact lowercase extensions, with resource 0 for
        // anything else.
        switch (item.getMType()) {
            case "doc":
            case "docx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_word);
                break;
            case "xls":
            case "xlsx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_xls);
                break;
            case "pdf":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_pdf);
                break;
            case "ppt":
            case "pptx":
                helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_ppt);
                break;
            default:
                helper.setImageResource(R.id.iv_file_type, 0);
                Log.e("DocumentAdapter", "DocumentAdapter_default");
                break;
        }
    }

    /**
     * Rebinds every row, so each one switches between checkbox and success marker.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

}
