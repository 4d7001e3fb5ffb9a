/*
 * Holds one text translation for the history. Its fields are set once in the constructor and only
 * read through getters afterwards.
 */
package com.brataren.fanyiruanjian.db.bean;

/** A text translation in the history: both texts, their language codes, and whether it is checked. */
public class LocalTextBean {
    /**
     * Form is the code's spelling for the source side: mFormText and mFormType are the source text
     * and its language code, while mToText and mToType are the translation and its language code.
     */
    private String mFormText;
    private String mToText;
    private String mFormType;
    private String mToType;
    private boolean mCheckout;

    public LocalTextBean(String mFormText, String mToText, String mFormType, String mToType, boolean mCheckout) {
        this.mFormText = mFormText;
        this.mToText = mToText;
        this.mFormType = mFormType;
        this.mToType = mToType;
        this.mCheckout = mCheckout;
    }

    public String getMFormText() {
        return mFormText;
    }

    public String getMToText() {
        return mToText;
    }

    public String getMFormType() {
        return mFormType;
    }

    public String getMToType() {
        return mToType;
    }

    public boolean ismCheckout() {
        return mCheckout;
    }
}
