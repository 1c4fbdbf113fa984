package com.lorvinia.pulse;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorvinia.pulse";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_VERSION = "2.0.2-202105141707";
}
