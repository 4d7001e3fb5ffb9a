package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/** The languages of assets/language.json. */
public class LanguageBean {
    private List<LanguageItem> language;

    public List<LanguageItem> getLanguage() {
        return language;
    }

    public static class LanguageItem {
        private String code;
        private String name;
        /** Whether text in photos of this language can be read (OCR). */
        private boolean ocr;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isOcr() {
            return ocr;
        }
    }
}
