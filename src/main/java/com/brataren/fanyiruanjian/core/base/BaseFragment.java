/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the subclass layout and binds it
 * with ButterKnife, and onViewCreated calls initView then initToolbar. initData runs on every
 * onResume rather than once, so subclasses reload data each time the fragment comes back to the
 * foreground. onDestroyView unbinds and calls finishModule. Login, VIP and times checks read the
 * same SPUtil keys as BaseActivity, while toasts go through a main-looper Handler.
 */
package com.brataren.fanyiruanjian.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.utils.NetUtils;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements BaseApp {
    protected String TAG = getClass().getSimpleName();
    private Unbinder bind;
    /**
     * Bound to the main looper, so showToast can be called from any thread. The toast is built
     * when the message is handled, and dropped if the fragment has left its activity by then.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (!isAdded()) return;
            View inflate = getLayoutInflater().inflate(R.layout.toast, null);
            Toast toast = new Toast(getContext());
            toast.setView(inflate);
            TextView info = inflate.findViewById(R.id.toast_info);
            // Concatenating with "" turns a null obj into the text "null" instead of throwing.
            info.setText(msg.obj + "");
            toast.show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayoutId(), container, false);
        // Binds against the inflated view, not the activity, so the annotated fields point into
        // this fragment's layout; the Unbinder is kept for onDestroyView.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int bindLayoutId();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData is left out here because onResume calls it.
        initView();
        initToolbar();
    }

    protected abstract void initToolbar();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void finishModule();

    /**
     * 状态栏透明背景，darkFont 决定是否使用深色字体图标
     */
    @Override
    public void statusBar(boolean darkFont) {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)     // 使用该属性,必须指定状态栏颜色，不能同时指定透明色和状态栏着色-颜色
                .statusBarDarkFont(darkFont)     // 状态栏字体文字颜色、图标颜色和字体、图标颜色的画深色调整
                .init();
    }

    public void paddingTop(Fragment fragment, View view) {
        //这个是给出一个top padding 等于系统热区高度,相当于给布局添加一个 padding top
        view.setPadding(0, ImmersionBar.getStatusBarHeight(fragment), 0, 0);
    }

    @Override
    public void loadFailureOrEmpty() {
        showToast("请检查您的网络是否可用");
    }

    @Override
    public void launch(Class clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void launch(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLoading(String msg) {
        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        WaitDialog.show((AppCompatActivity) getActivity(), msg);
    }

    @Override
    public void hideLoading() {
        WaitDialog.dismiss();
    }

    @Override
    public boolean isNetWork() {
        return NetUtils.isAvailable(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding on view destruction matters because the fragment can outlive its view, and
        // onCreateView binds a new one.
        bind.unbind();
        finishModule();
    }

    public void showVipDialog() {
        // Casts getContext(), so the same AppCompatActivity host requirement applies, and a
        // detached fragment has no context to show on.
        CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_vip, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView textView = v.findViewById(R.id.start_vip);
                textView.setOnClickListener(v1 -> {
                    launch(VipActivity.class);
                    dialog.doDismiss();
                });
            }
        }).setCancelable(true);
    }

    public boolean isVip() {
        return SPUtil.getBoolean(getContext(), "is_vip", false);
    }

    public int getTimes() {
        return SPUtil.getInt(getContext(), "times", 0);
    }

    public boolean isLogin() {
        // Uses the same "token_null" sentinel as BaseActivity.isLogin.
        return !SPUtil.getToken(getContext()).equals("token_null");
    }

    @Override
    public void showToast(String msg) {
        // The message is taken from the Message pool, and the text travels in obj until the
        // handler above builds the toast.
        Message obtain = Message.obtain();
        obtain.obj = msg;
        handler.sendMessage(obtain);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs initData on each resume, before the analytics call, including the first one after
        // onViewCreated.
        initData();
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
