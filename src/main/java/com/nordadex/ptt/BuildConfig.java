package com.nordadex.ptt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nordadex.ptt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app_YiDa_JingBao_black";
  public static final int VERSION_CODE = 20102416;
  public static final String VERSION_NAME = "2.8.10.jb";
  public static final Integer appVCode = 21012013;
  public static final String projectType = "JinBao";
  public static final String appProjectCode = "V";
}
