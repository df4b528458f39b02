package cz.welnorex.agrofinn;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_to_bottom = 2130772004;

    public static int slide_to_top = 2130772005;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int colorAccent = 2131034161;

    public static int colorPrimary = 2131034162;

    public static int colorPrimaryDark = 2131034163;

    public static int dark_blue = 2131034175;

    public static int white = 2131034336;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_btn_blue = 2131165272;

    public static int bg_btn_blue_normal = 2131165273;

    public static int ic_about = 2131165308;

    public static int ic_agrofert_logo = 2131165309;

    public static int ic_baseline_refresh_24 = 2131165310;

    public static int ic_chevron_left = 2131165317;

    public static int ic_chevron_right = 2131165318;

    public static int ic_home = 2131165320;

    public static int ic_launcher_background = 2131165322;

    public static int ic_launcher_foreground = 2131165323;

    public static int ic_release_notes = 2131165328;

    public static int ic_settings = 2131165329;

    public static int ic_star = 2131165330;

    public static int image_ripple = 2131165331;
  }

  public static final class id {
    private id() {}

    public static int aboutAppFragment = 2131230734;

    public static int bottomBar = 2131230818;

    public static int btnAboutApp = 2131230823;

    public static int btnBackward = 2131230824;

    public static int btnForward = 2131230825;

    public static int btnNews = 2131230826;

    public static int btnReload = 2131230827;

    public static int btnSettings = 2131230828;

    public static int imgLogo = 2131230948;

    public static int main = 2131230971;

    public static int mainBtn = 2131230972;

    public static int mainFragment = 2131230973;

    public static int mainFragment_to_webFragment = 2131230974;

    public static int nav_graph = 2131231032;

    public static int nav_host_fragment = 2131231033;

    public static int recycler = 2131231076;

    public static int refreshLayout = 2131231077;

    public static int releaseNotesFragment = 2131231078;

    public static int settingsFragment = 2131231111;

    public static int splashFragment = 2131231131;

    public static int switchNotification = 2131231153;

    public static int txtReleaseDate = 2131231204;

    public static int txtReleaseNote = 2131231205;

    public static int txtTitle = 2131231206;

    public static int txtVersion = 2131231207;

    public static int webFragment = 2131231222;

    public static int webViewMain = 2131231223;
  }

  public static final class layout {
    private layout() {}

    public static int fragment_about_app = 2131427372;

    public static int fragment_release_notes = 2131427373;

    public static int fragment_settings = 2131427374;

    public static int fragment_web = 2131427375;

    public static int item_release_note = 2131427378;

    public static int main_activity = 2131427379;

    public static int main_fragment = 2131427380;

    public static int splash_fragment = 2131427433;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131492864;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph = 2131558400;
  }

  public static final class string {
    private string() {}

    public static int about_app_title = 2131755035;

    public static int app_name = 2131755037;

    public static int app_news_title = 2131755038;

    public static int app_news_v1 = 2131755039;

    public static int app_news_v2 = 2131755040;

    public static int app_news_version_v1 = 2131755041;

    public static int app_news_version_v2 = 2131755042;

    public static int btn_launch_app = 2131755046;

    public static int btn_sign_in = 2131755047;

    public static int cancel = 2131755055;

    public static int connection_info = 2131755079;

    public static int deep_link_name = 2131755080;

    public static int default_web_client_id = 2131755081;

    public static int disable = 2131755083;

    public static int enable = 2131755084;

    public static int error_download = 2131755085;

    public static int firebase_database_url = 2131755091;

    public static int gcm_defaultSenderId = 2131755092;

    public static int google_api_key = 2131755093;

    public static int google_app_id = 2131755094;

    public static int google_crash_reporting_api_key = 2131755095;

    public static int google_storage_bucket = 2131755096;

    public static int loading = 2131755100;

    public static int no = 2131755158;

    public static int notification_info = 2131755159;

    public static int notification_switch_label = 2131755160;

    public static int project_id = 2131755166;

    public static int release_date = 2131755167;

    public static int retry = 2131755168;

    public static int settings_title = 2131755170;

    public static int ssl_warning = 2131755171;

    public static int version = 2131755173;

    public static int version_news = 2131755174;

    public static int yes = 2131755175;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131820552;

    public static int IconButton = 2131820777;

    public static int TextAppearance_AppCompat_Large = 2131820862;

    public static int Widget = 2131821061;

    public static int Widget_Logo = 2131821148;
  }
}
