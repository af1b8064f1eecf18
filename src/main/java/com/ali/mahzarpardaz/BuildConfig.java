package com.ali.mahzarpardaz;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ali.mahzarpardaz";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 19;

  public static final String VERSION_NAME = "405-2";

  public static final int DATA_VERSION = 0;

  public static final int DATA_YEAR = 1405;
}
