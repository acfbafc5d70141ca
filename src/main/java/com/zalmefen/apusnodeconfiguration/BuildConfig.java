package com.zalmefen.apusnodeconfiguration;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zalmefen.apusnodeconfiguration";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "globalProduction";

  public static final int VERSION_CODE = 230000325;

  public static final String VERSION_NAME = "0.3.25-Halo";

  public static final boolean IS_CHINA = false;

  public static final String FLAVOR_environment = "production";

  public static final boolean IS_ODE = false;

  public static final String FLAVOR_region = "global";

  public static final boolean IS_STAGING = false;

  public static final String APP_ENV = "";
}
