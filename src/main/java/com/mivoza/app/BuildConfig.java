package com.mivoza.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mivoza.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 230310;
  public static final String VERSION_NAME = "1.6.8";
  public static final String baseUrl = "https://stream-api.streamhost.example/";
  public static final String baseUrl2 = "https://www.streamhost.example/";
  public static final String videoUrl = "https://www2.streamhost.example/play-stream.html";
}
