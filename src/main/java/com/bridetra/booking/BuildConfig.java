package com.bridetra.booking;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bridetra.dloader.sjjqxzq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.1";
  public static final String SERVERHOST = "http://api.booking.example";
  public static final int APPID = 300000059;
  public static final int BOOKINGID = 10245;
  public static final String DKCHANNEL = "5510255";
  public static final String FLAVORNAME = "sjjqxzq";
}
