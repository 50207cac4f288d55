package com.calroto.vr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.calroto.vr";
  public static final String BUILD_TYPE = "debug";
  public static final boolean SDK_HAS_VOICE = true;
  public static final boolean SDK_HAS_SHARE = false;
  public static final boolean SDK_HAS_LOGIN = false;
  public static final boolean SDK_IS_OVERSEAS = false;
  public static final String SDK_VERSION_NAME = "1.0.16";
  public static final String SDK_VERSION_CODE = "10016";
}
