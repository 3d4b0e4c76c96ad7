package com.stepstone.webwrapper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.saongroup.jobslu";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "jobslu";

  public static final int VERSION_CODE = 237000000;

  public static final String VERSION_NAME = "237.0.0";

  public static final String GROUP = "saon";
}
