package com.quadanix.RealisticPhysicsMod;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quadanix.RealisticPhysicsMod";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "v.1.0.27";
  public static final int VERSION_CODE = 1027;
}
