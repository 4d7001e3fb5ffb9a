package com.brataren.fanyiruanjian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yekj.zhfyzs";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 10001;
  public static final String VERSION_NAME = "1.0.1";
}
