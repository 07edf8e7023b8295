package com.dalrotia.merci.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mea.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "me";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "3.4.1";
}
