package io.xmode.imagestickers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.MinecamMinecraftEpicBattle";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "epicbattle";
    public static final int VERSION_CODE = 11200;
    public static final String VERSION_NAME = "112.0.0";
}
