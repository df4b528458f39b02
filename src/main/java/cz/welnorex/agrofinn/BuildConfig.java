package cz.welnorex.agrofinn;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cz.welnorex.agrofinn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.0.3";
  public static final String BASE_URL = "https://portal.example/api/v1/";
  public static final String DOMAIN_PWD = "";
  public static final String DOMAIN_USERNAME = "";
  public static final String LOGIN_URL_REMOTE_KEY = "sign_in_url";
  public static final String MAIN_URL_REMOTE_KEY = "main_url";
}
