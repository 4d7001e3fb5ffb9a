/*
 * Lets the user change the nickname. The field starts with the nickname held on
 * MyApplication.mApp. The title's right text trims the input, refuses an empty name and sends it
 * with UPDATE_NAME. On success, the returned name is stored on mApp and the screen closes, so
 * HomeActivity shows the new name when it resumes.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.Map;

/**
 * Edits the nickname: title_right saves it at the backend.
 */
public class NameEditActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife from the given ids and are null before binding;
     * initView and initToolbar use them, so binding must happen first.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nick_name)
    EditText nickName;
    @BindView(R.id.name_clear)
    ImageView nameClear;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_name_edit;
    }

    @Override
    protected void initView() {
        nickName.setText(MyApplication.mApp.nickName);
        nameClear.setOnClickListener(v -> nickName.setText(""));
    }

    @Override
    protected void initToolbar() {
        initTitleBar("修改昵称");
        titleRight.setText("保存");
        titleRight.setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {

    }

    private void save() {
        // Example: input of only spaces trims to empty and is refused without any request.
        String name = nickName.getText().toString().trim();
        if (name.isEmpty()) {
            showToast("昵称不能为空");
            return;
        }
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .UPDATE_NAME(RetrofitUtils.toBody(Map.of("nickname", name)), SPUtil.getToken(this))
                .compose(RxSchedulers.<UserInfoBean>io_main())
                .subscribe(bean -> {
                    if (bean.getSuccess()) {
                        // The name is taken from the reply, not from the input, so the backend's
                        // version is what the app shows.
                        MyApplication.mApp.nickName = bean.getResult().getNickname();
                        showToast("修改成功");
                        finish();
                    } else {
                        showToast("修改失败");
                    }
                }, throwable -> loadFailureOrEmpty());
    }

    @Override
    protected void finishModule() {

    }
}
