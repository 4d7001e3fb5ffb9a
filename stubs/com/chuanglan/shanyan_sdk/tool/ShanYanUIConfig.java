package com.chuanglan.shanyan_sdk.tool;

/**
 * Part of the stand-in for the Shanyan one-key login SDK: the auth page's title and agreements.
 */
public class ShanYanUIConfig {
    public String navText;
    public String[] privacy = new String[4];

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setNavText(String text) {
            config.navText = text;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacy[0] = name;
            config.privacy[1] = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacy[2] = name;
            config.privacy[3] = url;
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
