/*
 * Binds VipFragment1's annotated fields and click handler to views found under the given root
 * view, and undoes this in unbind. The constructor looks up each required id, casts it to the
 * field's type and stores it into the fragment. The three clickable views forward clicks to
 * onViewClicked through debouncing listeners. Those three views are kept in fields so unbind can
 * detach their listeners after nulling the fragment's view references.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class VipFragment1_ViewBinding implements Unbinder {
    private VipFragment1 target;

    /**
     * Held only so unbind can clear the click listeners it set.
     */
    private View mLayout1ClickView;
    private View mLayout2ClickView;
    private View btnStartPayClickView;

    @UiThread
    public VipFragment1_ViewBinding(final VipFragment1 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this field and method if the layout
        // lacks the id, so a missing view shows up at bind time rather than on use.
        view = Utils.findRequiredView(source, R.id.f1, "field 'mLayout1' and method 'onViewClicked'");
        target.mLayout1 = Utils.castView(view, R.id.f1, "field 'mLayout1'", RelativeLayout.class);
        mLayout1ClickView = view;
        // The debouncing listener drops a rapid repeat click before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.f2, "field 'mLayout2' and method 'onViewClicked'");
        target.mLayout2 = Utils.castView(view, R.id.f2, "field 'mLayout2'", RelativeLayout.class);
        mLayout2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.monthT1 = Utils.findRequiredViewAsType(source, R.id.month_t1, "field 'monthT1'", TextView.class);
        target.monthT2 = Utils.findRequiredViewAsType(source, R.id.month_t2, "field 'monthT2'", TextView.class);
        target.monthLayout = Utils.findRequiredViewAsType(source, R.id.month_layout, "field 'monthLayout'", RelativeLayout.class);
        target.weekT1 = Utils.findRequiredViewAsType(source, R.id.week_t1, "field 'weekT1'", TextView.class);
        target.weekT2 = Utils.findRequiredViewAsType(source, R.id.week_t2, "field 'weekT2'", TextView.class);
        target.weekLayout = Utils.findRequiredViewAsType(source, R.id.week_layout, "field 'weekLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_start_pay, "field 'btnStartPay' and method 'onViewClicked'");
        target.btnStartPay = Utils.castView(view, R.id.btn_start_pay, "field 'btnStartPay'", Button.class);
        btnStartPayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDayCost = Utils.findRequiredViewAsType(source, R.id.tv_day_cost, "field 'tvDayCost'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipFragment1 target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout1 = null;
        target.mLayout2 = null;
        target.monthT1 = null;
        target.monthT2 = null;
        target.monthLayout = null;
        target.weekT1 = null;
        target.weekT2 = null;
        target.weekLayout = null;
        target.btnStartPay = null;
        target.tvDayCost = null;

        // Removing the listeners stops the views from keeping references to this binding and,
        // through it, the fragment.
        mLayout1ClickView.setOnClickListener(null);
        mLayout1ClickView = null;
        mLayout2ClickView.setOnClickListener(null);
        mLayout2ClickView = null;
        btnStartPayClickView.setOnClickListener(null);
        btnStartPayClickView = null;
    }
}
