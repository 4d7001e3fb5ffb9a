package com.brataren.fanyiruanjian.utils.times;

import android.content.Context;

import com.brataren.fanyiruanjian.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Three free translations a day: the count is set back to three on the first call of a new day.
 */
public class ThreeTimesEveryDay {
    public static void resetTimes(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (!today.equals(SPUtil.getString(context, "free_day", ""))) {
            SPUtil.putString(context, "free_day", today);
            SPUtil.putInt(context, "free_times", 3);
        }
    }
}
