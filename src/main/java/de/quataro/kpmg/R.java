package de.quataro.kpmg;

public final class R {
  private R() {}
  
  public static final class anim {
    private anim() {}
    
    public static int button_click_zoom = 2130771992;
  }
  
  public static final class color {
    private color() {}
    
    public static int background_alt = 2131034141;
    
    public static int background_buttons_inactive = 2131034142;
    
    public static int black = 2131034147;
    
    public static int common_text_color = 2131034173;
    
    public static int divider = 2131034216;
    
    public static int main = 2131034658;
    
    public static int options = 2131034880;
    
    public static int sec1 = 2131034891;
    
    public static int sec2 = 2131034892;
    
    public static int sec3 = 2131034893;
    
    public static int white = 2131034906;
  }
  
  public static final class dimen {
    private dimen() {}
    
    public static int activity_horizontal_margin = 2131099729;
    
    public static int activity_vertical_margin = 2131099730;
    
    public static int font_size_header1 = 2131099797;
    
    public static int font_size_header2 = 2131099798;
    
    public static int font_size_message_view = 2131099799;
    
    public static int font_size_text_dialog = 2131099800;
    
    public static int font_size_text_lines = 2131099801;
    
    public static int font_size_text_small = 2131099802;
    
    public static int font_size_text_tag = 2131099803;
    
    public static int font_size_text_teaser = 2131099804;
    
    public static int spacing_elements = 2131100454;
    
    public static int spacing_outer = 2131100455;
  }
  
  public static final class drawable {
    private drawable() {}
    
    public static int border_text_tag = 2131165306;
    
    public static int divider = 2131165341;
    
    public static int divider_cell = 2131165342;
    
    public static int empty = 2131165343;
    
    public static int ic_launcher_background = 2131165356;
    
    public static int ic_launcher_foreground = 2131165357;
    
    public static int icon_arrow_down = 2131165366;
    
    public static int icon_arrow_up = 2131165367;
    
    public static int icon_calendar = 2131165369;
    
    public static int icon_filter = 2131165370;
    
    public static int icon_filter_menu = 2131165371;
    
    public static int icon_font_menu = 2131165372;
    
    public static int icon_font_size_alt = 2131165373;
    
    public static int icon_info = 2131165374;
    
    public static int icon_info_menu = 2131165375;
    
    public static int icon_like = 2131165376;
    
    public static int icon_like_filled = 2131165377;
    
    public static int icon_play = 2131165378;
    
    public static int icon_share = 2131165379;
    
    public static int icon_share_mail = 2131165380;
    
    public static int icon_views = 2131165381;
    
    public static int main_gradient = 2131165394;
    
    public static int menu_icon_news = 2131165405;
    
    public static int menu_icon_search = 2131165406;
    
    public static int menu_icon_taxfacts = 2131165407;
    
    public static int menu_icon_team = 2131165408;
    
    public static int menu_icon_videos = 2131165409;
    
    public static int splash = 2131165461;
    
    public static int switch_active_background = 2131165462;
    
    public static int switch_inactive_background = 2131165463;
  }
  
  public static final class font {
    private font() {}
    
    public static int opensans_condensed = 2131230720;
    
    public static int opensans_condensed_bold = 2131230721;
    
    public static int opensans_condensed_bolditalic = 2131230722;
    
    public static int opensans_condensed_italic = 2131230723;
    
    public static int opensans_condensed_regular = 2131230724;
    
    public static int opensans_normal = 2131230725;
    
    public static int opensans_normal_bold = 2131230726;
    
    public static int opensans_normal_bolditalic = 2131230727;
    
    public static int opensans_normal_italic = 2131230728;
    
    public static int opensans_normal_regular = 2131230729;
  }
  
  public static final class id {
    private id() {}
    
    public static int arrow = 2131296341;
    
    public static int button_events_on_events = 2131296362;
    
    public static int button_events_on_news = 2131296363;
    
    public static int button_filter = 2131296364;
    
    public static int button_font_size = 2131296365;
    
    public static int button_info = 2131296366;
    
    public static int button_news_on_events = 2131296367;
    
    public static int button_news_on_news = 2131296368;
    
    public static int buttons_events = 2131296369;
    
    public static int buttons_news = 2131296370;
    
    public static int container = 2131296396;
    
    public static int icon = 2131296491;
    
    public static int like_button = 2131296515;
    
    public static int like_count = 2131296516;
    
    public static int list_view = 2131296522;
    
    public static int map = 2131296526;
    
    public static int member_address1 = 2131296552;
    
    public static int member_address2 = 2131296553;
    
    public static int member_email = 2131296554;
    
    public static int member_location = 2131296555;
    
    public static int member_name = 2131296556;
    
    public static int member_phone = 2131296557;
    
    public static int member_photo = 2131296558;
    
    public static int member_position = 2131296559;
    
    public static int message_view = 2131296561;
    
    public static int mobile_navigation = 2131296564;
    
    public static int nav_host_fragment_activity_main = 2131296597;
    
    public static int nav_news = 2131296599;
    
    public static int nav_search = 2131296600;
    
    public static int nav_taxfacts = 2131296601;
    
    public static int nav_team = 2131296602;
    
    public static int nav_videos = 2131296603;
    
    public static int nav_view = 2131296604;
    
    public static int post_date = 2131296658;
    
    public static int post_header = 2131296659;
    
    public static int post_image = 2131296660;
    
    public static int post_text = 2131296661;
    
    public static int post_type = 2131296662;
    
    public static int result_date = 2131296670;
    
    public static int result_title = 2131296671;
    
    public static int result_type = 2131296672;
    
    public static int search_view = 2131296701;
    
    public static int share_button = 2131296706;
    
    public static int spinner_area = 2131296726;
    
    public static int spinner_region = 2131296727;
    
    public static int switch_buttons = 2131296750;
    
    public static int title = 2131296785;
    
    public static int video_category = 2131296810;
    
    public static int video_date = 2131296811;
    
    public static int video_duration = 2131296812;
    
    public static int video_header = 2131296813;
    
    public static int video_image = 2131296814;
    
    public static int video_text = 2131296815;
    
    public static int video_views = 2131296816;
    
    public static int webview = 2131296826;
  }
  
  public static final class layout {
    private layout() {}
    
    public static int activity_main = 2131492892;
    
    public static int activity_map = 2131492893;
    
    public static int activity_splash = 2131492894;
    
    public static int activity_webview = 2131492895;
    
    public static int cell_member = 2131492896;
    
    public static int cell_post = 2131492897;
    
    public static int cell_search_result = 2131492898;
    
    public static int cell_taxfacts_cat = 2131492899;
    
    public static int cell_taxfacts_sub = 2131492900;
    
    public static int cell_video = 2131492901;
    
    public static int dialog_filter_team = 2131492918;
    
    public static int fragment_news_events = 2131492919;
    
    public static int fragment_search = 2131492920;
    
    public static int fragment_taxfacts = 2131492921;
    
    public static int fragment_team_list = 2131492922;
    
    public static int fragment_videos = 2131492923;
    
    public static int spinner_item = 2131492986;
    
    public static int switch_news_events = 2131492989;
  }
  
  public static final class menu {
    private menu() {}
    
    public static int bottom_nav_menu = 2131623936;
    
    public static int info_menu = 2131623937;
    
    public static int team_filter_menu = 2131623938;
    
    public static int text_options_menu = 2131623939;
  }
  
  public static final class mipmap {
    private mipmap() {}
    
    public static int ic_launcher = 2131689472;
    
    public static int ic_launcher_round = 2131689473;
  }
  
  public static final class navigation {
    private navigation() {}
    
    public static int mobile_navigation = 2131755008;
  }
  
  public static final class string {
    private string() {}
    
    public static int all = 2131951643;
    
    public static int analytics_dialog_permission_text = 2131951644;
    
    public static int analytics_dialog_permission_title = 2131951645;
    
    public static int app_name = 2131951647;
    
    public static int button_allow = 2131951655;
    
    public static int button_cancel = 2131951656;
    
    public static int button_done = 2131951657;
    
    public static int button_dont_allow = 2131951658;
    
    public static int button_filter = 2131951659;
    
    public static int button_fontsize = 2131951660;
    
    public static int button_ok = 2131951661;
    
    public static int button_phone_call = 2131951662;
    
    public static int button_send_email = 2131951663;
    
    public static int button_show_on_map = 2131951664;
    
    public static int default_notification_channel_id = 2131951694;
    
    public static int default_web_client_id = 2131951695;
    
    public static int error = 2131951697;
    
    public static int error_receive_data_over_connection = 2131951700;
    
    public static int external_page = 2131951702;
    
    public static int gcm_defaultSenderId = 2131951706;
    
    public static int google_api_key = 2131951707;
    
    public static int google_app_id = 2131951708;
    
    public static int google_crash_reporting_api_key = 2131951709;
    
    public static int google_storage_bucket = 2131951710;
    
    public static int map = 2131951730;
    
    public static int menu_item_events = 2131951753;
    
    public static int menu_item_home = 2131951754;
    
    public static int menu_item_imprint = 2131951755;
    
    public static int menu_item_news = 2131951756;
    
    public static int menu_item_news_events = 2131951757;
    
    public static int menu_item_search = 2131951758;
    
    public static int menu_item_taxfacts = 2131951759;
    
    public static int menu_item_team = 2131951760;
    
    public static int menu_item_videos = 2131951761;
    
    public static int no_internet_connection = 2131951826;
    
    public static int no_results = 2131951827;
    
    public static int post_filter_all = 2131951833;
    
    public static int post_filter_events = 2131951834;
    
    public static int post_filter_news = 2131951835;
    
    public static int pro_focus = 2131951836;
    
    public static int project_id = 2131951837;
    
    public static int region = 2131951838;
    
    public static int search_info = 2131951839;
    
    public static int search_rules = 2131951841;
    
    public static int search_targets = 2131951842;
    
    public static int share_event_link = 2131951846;
    
    public static int share_mail = 2131951847;
    
    public static int share_mail_body_add = 2131951848;
    
    public static int share_mail_subject_add = 2131951849;
    
    public static int size = 2131951852;
    
    public static int tax_card_search_bar_placeholder = 2131951854;
    
    public static int text_msg_no_entries_in_view = 2131951855;
    
    public static int text_msg_no_inet_videos = 2131951856;
    
    public static int title_ger_facts = 2131951857;
    
    public static int title_imprint = 2131951858;
    
    public static int title_msg_no_inet = 2131951859;
  }
  
  public static final class style {
    private style() {}
    
    public static int AppTheme_BottomNavigationText = 2132017163;
    
    public static int AppTheme_Main = 2132017164;
    
    public static int AppTheme_MaterialAlertDialog = 2132017165;
    
    public static int AppTheme_MaterialAlertDialog_BodyText = 2132017166;
    
    public static int AppTheme_MaterialAlertDialog_NegativeButtonStyle = 2132017167;
    
    public static int AppTheme_MaterialAlertDialog_PositiveButtonStyle = 2132017168;
    
    public static int AppTheme_MaterialAlertDialog_TitleText = 2132017169;
    
    public static int AppTheme_RemoveSplash = 2132017170;
    
    public static int AppTheme_ToolbarStyle = 2132017171;
    
    public static int AppTheme_ToolbarStyle_TitleTextStyle = 2132017172;
  }
  
  public static final class xml {
    private xml() {}
    
    public static int backup_rules = 2132148224;
    
    public static int data_extraction_rules = 2132148225;
  }
}
