package com.brataren.fanyiruanjian.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.brataren.fanyiruanjian.ui.activity.NetworkActivity;

public class MyUtils {
    private static long lastClickTime = 0;

    /** A link that opens the user agreement (0) or the privacy policy (1). */
    public static ClickableSpan getClickSpan(Context context, int i) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NetworkActivity.launch(context, i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2D7BF6"));
                ds.setUnderlineText(false);
            }
        };
    }

    /** Opens this app's page in the app store, so the user can rate it. */
    public static void praiseWelcome(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /** True when a second has passed since the last click it let through. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static class Custom {
        public static int dip2px(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
