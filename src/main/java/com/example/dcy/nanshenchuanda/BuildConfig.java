package com.example.dcy.nanshenchuanda;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.dcy.nanshenchuanda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.3";
  public static final boolean IS_DEBUG = false;
  public static final String BASE_URL = "http://203.0.113.10:8022/";
}
