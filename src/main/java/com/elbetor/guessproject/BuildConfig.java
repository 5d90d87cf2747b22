package com.elbetor.guessproject;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.guess_the_resort";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "free";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ADMOB_FS_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final String ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final boolean LEVEL_CHOOSER = false;
  public static final boolean ALL_LEVELS = false;
  public static final boolean SHOW_ADS = true;
  public static final String PRO_GOOGLE_PLAY_LINK = "";
}
