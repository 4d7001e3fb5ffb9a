package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for Kongzue DialogV3's CustomDialog, which no registry serves: a plain dialog that
 * inflates the given layout, hands it to onBind and shows it.
 */
public class CustomDialog {
    private final Dialog dialog;

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(layoutResId, null);
        dialog.setContentView(view);
        onBindView.onBind(this, view);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog(activity, layoutResId, onBindView);
        customDialog.dialog.show();
        return customDialog;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
