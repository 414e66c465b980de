package com.velritec.pdf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velritec.pdf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yybChina";
  public static final int VERSION_CODE = 200;
  public static final String VERSION_NAME = "2.0.0";
  // Field from product flavor: yybChina
  public static final String FLAVOR_channel = "yyb";
  // Field from product flavor: yybChina
  public static final String FLAVOR_nation = "china";
}
