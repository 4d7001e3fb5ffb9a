/*
 * Connects VipFragment2's card list, card count text and pay button to their views in the given
 * root view, and clears these fields again on unbind.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class VipFragment2_ViewBinding implements Unbinder {
    private VipFragment2 target;

    @UiThread
    public VipFragment2_ViewBinding(VipFragment2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type; the
        // quoted text names the field in that error.
        target.shoufeiList = Utils.findRequiredViewAsType(source, R.id.rv_fanyika, "field 'shoufeiList'", RecyclerView.class);
        target.cardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'cardCount'", TextView.class);
        target.startBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_pay, "field 'startBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipFragment2 target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shoufeiList = null;
        target.cardCount = null;
        target.startBtn = null;
    }
}
