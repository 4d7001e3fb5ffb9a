package com.brataren.fanyiruanjian.core.base;

import android.os.Bundle;

/**
 * What every screen offers, whether an activity or a fragment.
 */
public interface BaseApp {
    void showToast(String msg);

    void showLoading(String msg);

    void hideLoading();

    void statusBar(boolean darkFont);

    void loadFailureOrEmpty();

    boolean isNetWork();

    void launch(Class clazz);

    void launch(Class clazz, Bundle bundle);
}
