package com.pellaro.digitalcatalogue;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bizmate.bluemonkey";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bluemonkey";
  public static final int VERSION_CODE = 493;
  public static final String VERSION_NAME = "18.0.8";
}
