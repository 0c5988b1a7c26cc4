package io.xmode.imagestickers;

// This is generated code and so may break style rules.
@SuppressWarnings("all")
public final class Manifest {
  /**
   * Each permission name starts with the application id from BuildConfig.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.MinecamMinecraftEpicBattle.permission.C2D_MESSAGE";
  }
}
