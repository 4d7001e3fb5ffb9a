package com.kongzue.dialog.v3;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for Kongzue DialogV3's WaitDialog, which no registry serves: one progress dialog at a
 * time with the given message.
 */
public class WaitDialog {
    private static ProgressDialog dialog;

    public static void show(AppCompatActivity activity, String msg) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
