/*
 * Lists the languages read from the language.json asset and returns the tapped one to the caller
 * as code and name extras with RESULT_OK. When the intent's isOcr extra is true, only entries
 * marked ocr are listed; without the extra, every entry is. Leaving with back sets no result here,
 * so the caller gets RESULT_CANCELED.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.common.LanguageBean;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a language of language.json (with isOcr, only those that OCR reads) and hands its code and
 * name back to the caller.
 */
public class LanguageActivity extends BaseActivity {

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initView() {
        boolean isOcr = getIntent().getBooleanExtra("isOcr", false);
        List<LanguageBean.LanguageItem> list = new ArrayList<>();
        for (LanguageBean.LanguageItem item : GsonUtils.formJson(GsonUtils.getJsonFile(this, "language.json"), LanguageBean.class).getLanguage()) {
            // Example: with isOcr true, an entry whose ocr is false is skipped; with isOcr false,
            // every entry passes whatever its ocr value.
            if (!isOcr || item.isOcr()) {
                list.add(item);
            }
        }
        BaseQuickAdapter<LanguageBean.LanguageItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<LanguageBean.LanguageItem, BaseViewHolder>(R.layout.item_language, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, LanguageBean.LanguageItem item) {
                        helper.setText(R.id.tv_language, item.getName());
                    }
                };
        // position indexes list, the filtered list the adapter shows, so looking it up in the full
        // file list would pick the wrong language.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent data = new Intent();
            data.putExtra("code", list.get(position).getCode());
            data.putExtra("name", list.get(position).getName());
            // setResult must come before finish, or the caller does not receive the data.
            setResult(RESULT_OK, data);
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.rv_language);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initToolbar() {
        initTitleBar("选择语言");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void finishModule() {

    }
}
