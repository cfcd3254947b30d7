package com.fennenex.fmfootball2015;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennenex.fmfcb2015";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fcbarcelona";
  public static final int VERSION_CODE = 730005;
  public static final String VERSION_NAME = "7.30.005";

  public static final boolean isASpecialLicense = true;
}
