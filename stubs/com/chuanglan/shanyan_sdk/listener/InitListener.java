package com.chuanglan.shanyan_sdk.listener;

/** Part of the stand-in for the Shanyan one-key login SDK (see OneKeyLoginManager). */
public interface InitListener {
    void getInitStatus(int code, String result);
}
