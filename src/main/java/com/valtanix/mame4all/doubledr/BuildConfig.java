package com.valtanix.mame4all.doubledr;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.valtanix.mame4all.ddragon3b";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "feng_ddragon3b";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "12.2";
  public static final String ANZHI_AD_KEY = "YOUR_ANZHI_AD_KEY";
  public static final int LAND_BTN_NUM = 2;
  public static final int WAIT_TIMES = 100;
}
