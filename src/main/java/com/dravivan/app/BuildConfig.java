package com.dravivan.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sydaren.impart";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10227;
  public static final String VERSION_NAME = "1.2.27";
  public static final String appSubVersion = "2";
  public static final String appMainVersion = "1";
  public static final String buildDate = "2020-03-16";
  public static final boolean debuggable = false;
}
