/*
 * Shows each document's file name, an icon chosen from its file type, and a selected check mark on
 * the one row whose layout position equals pos.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.DocumentBean;

import java.util.List;

public class DocumentAdapter extends BaseQuickAdapter<DocumentBean, BaseViewHolder> {

    /**
     * -1 means no row is selected, since layout positions start at 0.
     */
    private int pos = -1;

    public DocumentAdapter(List<DocumentBean> list) {
        super(R.layout.item_document, list);
    }

    /**
     * Rebinds every row, so the old selection is cleared at the same time as the new one is shown.
     */
    public void setPos(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentBean item) {

        helper.setText(R.id.tv_file_title, item.getFileName());
        ((ImageView) helper.findView(R.id.iv_file_check)).setSelected(pos==helper.getLayoutPosition());

        // Types are matched as exact lowercase strings. Anything else, such as "DOCX" or "txt",
        // goes to the default branch and gets resource 0, which leaves the icon empty.
        switch (item.getFileType()) {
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
}
