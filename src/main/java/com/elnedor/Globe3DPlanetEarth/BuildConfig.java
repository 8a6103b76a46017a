package com.elnedor.Globe3DPlanetEarth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elnedor.Globe3DPlanetEarth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sdk";
  public static final int VERSION_CODE = 84;
  public static final String VERSION_NAME = "1.2.2";
}
