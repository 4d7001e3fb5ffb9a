/*
 * Lists saved text translations. Each row shows truncated source and translated text, the display
 * names of both language codes, and a checkbox whose selection follows the item's checked flag. In
 * edit mode the row content slides right to make room for the checkbox. Language names come from
 * the bundled language.json, which is parsed on the first lookup and cached in the language field.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;

import java.util.List;

public class HIstoryTextAdapter extends BaseQuickAdapter<LocalTextBean, BaseViewHolder> {

    private boolean isEdit = false;
    private boolean isRunAnim = false;
    private List<LanguageBean.LanguageItem> language;

    public HIstoryTextAdapter(List<LocalTextBean> list) {
        super(R.layout.layout_item_text, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalTextBean item) {
        // Texts over 15 characters keep their first 16 plus "...": a 16-character text shows whole
        // with "..." appended, and a 20-character text becomes 16 + 3 characters.
        if (item.getMFormText().length() > 15) {
            helper.setText(R.id.tv_form_text, item.getMFormText().substring(0, 16) + "...");
        } else {
            helper.setText(R.id.tv_form_text, item.getMFormText());
        }

        if (item.getMToText().length() > 15) {
            helper.setText(R.id.tv_to_text, item.getMToText().substring(0, 16) + "...");
        } else {
            helper.setText(R.id.tv_to_text, item.getMToText());
        }
        helper.setText(R.id.tv_form_type, getTypeName(item.getMFormType()))
                .setText(R.id.tv_to_type, getTypeName(item.getMToType()));
        helper.setVisible(R.id.iv_text_check, isEdit);

        // Runs on every bind, so after setEdit each visible row slides to 35dp, or back to 0, over
        // 200 ms.
        anim(helper.findView(R.id.ll_item), isEdit);

        ((ImageView) helper.findView(R.id.iv_text_check)).setSelected(item.ismCheckout());
    }

    private void anim(View view, boolean isEdit) {
        // Converts 35dp to pixels, so the slide distance is the same on any screen density.
        int dp = MyUtils.Custom.dip2px(getContext(), 35);
        view.animate()
                .setDuration(200)
                .setStartDelay(0)
                .translationX(isEdit ? dp : 0)
                .start();
    }

    private String getTypeName(String code) {
        // The file is read and parsed only on the first call; later calls reuse the cached list.
        if (this.language == null) {
            String jsonFile = GsonUtils.getJsonFile(getContext(), "language.json");
            LanguageBean bean = GsonUtils.formJson(jsonFile, LanguageBean.class);
            this.language = bean.getLanguage();
        }

        String name = "";

        // Every entry is checked, so if two entries share a code the last one wins; a code with no
        // match gives the empty string.
        for (LanguageBean.LanguageItem languageItem : this.language) {
            if (code.equals(languageItem.getCode())) {
                name = languageItem.getName();
            }
        }

        return name;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinding every row makes convert run anim for each visible row.
        isRunAnim = true;
        notifyDataSetChanged();
    }

}
