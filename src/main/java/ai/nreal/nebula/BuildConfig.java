package ai.nreal.nebula;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "ai.nreal.nebula";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 145;
  public static final String VERSION_NAME = "1.06.02";
}
