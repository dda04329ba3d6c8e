package sdk;

/**
 * Build facts of the SDK: its version is the build's (the project's version).
 */
public final class SdkBuildConfig {
  public static final String BOM_VERSION = "1.0";

  private SdkBuildConfig() {
  }
}
