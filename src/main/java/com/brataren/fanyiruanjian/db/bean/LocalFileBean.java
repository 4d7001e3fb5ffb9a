package com.brataren.fanyiruanjian.db.bean;

/** A translated document in the history: name, type (file extension), and whether it is checked. */
public class LocalFileBean {
    private String mFileName;
    private String mType;
    private boolean mCheckout;

    public LocalFileBean(String mFileName, String mType, boolean mCheckout) {
        this.mFileName = mFileName;
        this.mType = mType;
        this.mCheckout = mCheckout;
    }

    public String getMFileName() {
        return mFileName;
    }

    public String getMType() {
        return mType;
    }

    public boolean ismCheckout() {
        return mCheckout;
    }
}
