package com.stepstone.webwrapper;

/**
 * Auto-generated resource helper class for the app.
 */
public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131034145;

    public static int gray_dark = 2131034204;

    public static int gray_light = 2131034205;

    public static int icon_color_default = 2131034208;

    public static int web_view_navigation_bar_button_color_selector = 2131034753;

    public static int webview_component_navigation_bar_disabled = 2131034754;

    public static int webview_component_navigation_bar_enabled = 2131034755;

    public static int white = 2131034756;

    private color() {}
  }

  public static final class dimen {
    public static int error_component_button_min_width = 2131099792;

    public static int padding_normal = 2131100347;

    public static int padding_small = 2131100348;

    public static int space_icon_padding = 2131100349;

    private dimen() {}
  }

  public static final class drawable {
    public static int arrow_back = 2131165303;

    public static int arrow_forward = 2131165304;

    public static int ic_error_outline_24 = 2131165323;

    public static int ic_launcher_background = 2131165325;

    public static int ic_refresh = 2131165333;

    public static int ic_result_list_no_internet_connection_72dp = 2131165334;

    private drawable() {}
  }

  public static final class id {
    public static int component_error_imageView = 2131230842;

    public static int component_error_message = 2131230843;

    public static int component_error_retry_button = 2131230844;

    public static int navigate_back = 2131231022;

    public static int navigate_forward = 2131231023;

    public static int refresh = 2131231069;

    public static int web_view = 2131231217;

    public static int web_view_navigation = 2131231218;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131427356;

    public static int component_retry_view = 2131427357;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131755036;

    public static int content_description_navigate_back = 2131755049;

    public static int content_description_navigate_forward = 2131755050;

    public static int content_descritpion_refresh_button = 2131755051;

    public static int default_web_client_id = 2131755052;

    public static int error_retry = 2131755055;

    public static int firebase_database_url = 2131755059;

    public static int gcm_defaultSenderId = 2131755060;

    public static int generic_alert_something_wrong_try_again = 2131755061;

    public static int google_api_key = 2131755062;

    public static int google_app_id = 2131755063;

    public static int google_crash_reporting_api_key = 2131755064;

    public static int google_storage_bucket = 2131755065;

    public static int internet_connection_unavailable = 2131755068;

    public static int project_id = 2131755170;

    public static int url_address = 2131755178;

    public static int url_address_mobile = 2131755179;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Estascontratado = 2131820631;

    public static int Theme_Estascontratado = 2131821081;

    public static int WebViewNavigationBarImageView = 2131821267;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    public static int network_security_config = 2131951619;

    private xml() {}
  }
}
