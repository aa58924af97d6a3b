package unnamed;

public final class BuildConfig {
    public static final boolean isDebug = false;
    public static final String applicationId = "com.valrotra.sharesdk";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 2;
    public static final String versionName = "2.0";
}
