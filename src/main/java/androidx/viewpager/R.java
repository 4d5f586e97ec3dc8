package androidx.viewpager;

public final class R {
  private R() {}
  
  public static final class attr {
    private attr() {}
    
    public static int alpha = 2130903089;
    
    public static int font = 2130903572;
    
    public static int fontProviderAuthority = 2130903574;
    
    public static int fontProviderCerts = 2130903575;
    
    public static int fontProviderFetchStrategy = 2130903577;
    
    public static int fontProviderFetchTimeout = 2130903578;
    
    public static int fontProviderPackage = 2130903579;
    
    public static int fontProviderQuery = 2130903580;
    
    public static int fontStyle = 2130903582;
    
    public static int fontVariationSettings = 2130903583;
    
    public static int fontWeight = 2130903584;
    
    public static int ttcIndex = 2130904326;
  }
  
  public static final class color {
    private color() {}
    
    public static int notification_action_color_filter = 2131034878;
    
    public static int notification_icon_bg_color = 2131034879;
    
    public static int ripple_material_light = 2131034890;
    
    public static int secondary_text_default_material_light = 2131034895;
  }
  
  public static final class dimen {
    private dimen() {}
    
    public static int compat_button_inset_horizontal_material = 2131099736;
    
    public static int compat_button_inset_vertical_material = 2131099737;
    
    public static int compat_button_padding_horizontal_material = 2131099738;
    
    public static int compat_button_padding_vertical_material = 2131099739;
    
    public static int compat_control_corner_material = 2131099740;
    
    public static int compat_notification_large_icon_max_height = 2131099741;
    
    public static int compat_notification_large_icon_max_width = 2131099742;
    
    public static int notification_action_icon_size = 2131100438;
    
    public static int notification_action_text_size = 2131100439;
    
    public static int notification_big_circle_margin = 2131100440;
    
    public static int notification_content_margin_start = 2131100441;
    
    public static int notification_large_icon_height = 2131100442;
    
    public static int notification_large_icon_width = 2131100443;
    
    public static int notification_main_column_padding_top = 2131100444;
    
    public static int notification_media_narrow_margin = 2131100445;
    
    public static int notification_right_icon_size = 2131100446;
    
    public static int notification_right_side_padding_top = 2131100447;
    
    public static int notification_small_icon_background_padding = 2131100448;
    
    public static int notification_small_icon_size_as_large = 2131100449;
    
    public static int notification_subtext_size = 2131100450;
    
    public static int notification_top_pad = 2131100451;
    
    public static int notification_top_pad_large_text = 2131100452;
  }
  
  public static final class drawable {
    private drawable() {}
    
    public static int notification_action_background = 2131165448;
    
    public static int notification_bg = 2131165449;
    
    public static int notification_bg_low = 2131165450;
    
    public static int notification_bg_low_normal = 2131165451;
    
    public static int notification_bg_low_pressed = 2131165452;
    
    public static int notification_bg_normal = 2131165453;
    
    public static int notification_bg_normal_pressed = 2131165454;
    
    public static int notification_icon_background = 2131165455;
    
    public static int notification_template_icon_bg = 2131165457;
    
    public static int notification_template_icon_low_bg = 2131165458;
    
    public static int notification_tile_bg = 2131165459;
    
    public static int notify_panel_notification_icon_bg = 2131165460;
  }
  
  public static final class id {
    private id() {}
    
    public static int action_container = 2131296315;
    
    public static int action_divider = 2131296317;
    
    public static int action_image = 2131296318;
    
    public static int action_text = 2131296324;
    
    public static int actions = 2131296325;
    
    public static int async = 2131296343;
    
    public static int blocking = 2131296355;
    
    public static int chronometer = 2131296385;
    
    public static int forever = 2131296470;
    
    public static int icon = 2131296491;
    
    public static int icon_group = 2131296492;
    
    public static int info = 2131296501;
    
    public static int italic = 2131296505;
    
    public static int line1 = 2131296517;
    
    public static int line3 = 2131296518;
    
    public static int normal = 2131296618;
    
    public static int notification_background = 2131296620;
    
    public static int notification_main_column = 2131296621;
    
    public static int notification_main_column_container = 2131296622;
    
    public static int right_icon = 2131296676;
    
    public static int right_side = 2131296677;
    
    public static int tag_transition_group = 2131296763;
    
    public static int tag_unhandled_key_event_manager = 2131296764;
    
    public static int tag_unhandled_key_listeners = 2131296765;
    
    public static int text = 2131296768;
    
    public static int text2 = 2131296769;
    
    public static int time = 2131296784;
    
    public static int title = 2131296785;
  }
  
  public static final class integer {
    private integer() {}
    
    public static int status_bar_notification_info_maxnum = 2131361862;
  }
  
  public static final class layout {
    private layout() {}
    
    public static int notification_action = 2131492977;
    
    public static int notification_action_tombstone = 2131492978;
    
    public static int notification_template_custom_big = 2131492979;
    
    public static int notification_template_icon_group = 2131492980;
    
    public static int notification_template_part_chronometer = 2131492981;
    
    public static int notification_template_part_time = 2131492982;
  }
  
  public static final class string {
    private string() {}
    
    public static int status_bar_notification_info_overflow = 2131951853;
  }
  
  public static final class style {
    private style() {}
    
    public static int TextAppearance_Compat_Notification = 2132017620;
    
    public static int TextAppearance_Compat_Notification_Info = 2132017621;
    
    public static int TextAppearance_Compat_Notification_Line2 = 2132017622;
    
    public static int TextAppearance_Compat_Notification_Time = 2132017623;
    
    public static int TextAppearance_Compat_Notification_Title = 2132017624;
    
    public static int Widget_Compat_NotificationActionContainer = 2132017987;
    
    public static int Widget_Compat_NotificationActionText = 2132017988;
  }
  
  public static final class styleable {
    private styleable() {}
    
    public static int ColorStateListItem_alpha = 3;
    
    public static int ColorStateListItem_android_alpha = 1;
    
    public static int ColorStateListItem_android_color = 0;
    
    public static int ColorStateListItem_android_lStar = 2;
    
    public static int ColorStateListItem_lStar = 4;
    
    public static int FontFamilyFont_android_font = 0;
    
    public static int FontFamilyFont_android_fontStyle = 2;
    
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    
    public static int FontFamilyFont_android_fontWeight = 1;
    
    public static int FontFamilyFont_android_ttcIndex = 3;
    
    public static int FontFamilyFont_font = 5;
    
    public static int FontFamilyFont_fontStyle = 6;
    
    public static int FontFamilyFont_fontVariationSettings = 7;
    
    public static int FontFamilyFont_fontWeight = 8;
    
    public static int FontFamilyFont_ttcIndex = 9;
    
    public static int FontFamily_fontProviderAuthority = 0;
    
    public static int FontFamily_fontProviderCerts = 1;
    
    public static int FontFamily_fontProviderFallbackQuery = 2;
    
    public static int FontFamily_fontProviderFetchStrategy = 3;
    
    public static int FontFamily_fontProviderFetchTimeout = 4;
    
    public static int FontFamily_fontProviderPackage = 5;
    
    public static int FontFamily_fontProviderQuery = 6;
    
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    
    public static int GradientColorItem_android_color = 0;
    
    public static int GradientColorItem_android_offset = 1;
    
    public static int GradientColor_android_centerColor = 7;
    
    public static int GradientColor_android_centerX = 3;
    
    public static int GradientColor_android_centerY = 4;
    
    public static int GradientColor_android_endColor = 1;
    
    public static int GradientColor_android_endX = 10;
    
    public static int GradientColor_android_endY = 11;
    
    public static int GradientColor_android_gradientRadius = 5;
    
    public static int GradientColor_android_startColor = 0;
    
    public static int GradientColor_android_startX = 8;
    
    public static int GradientColor_android_startY = 9;
    
    public static int GradientColor_android_tileMode = 6;
    
    public static int GradientColor_android_type = 2;
    
    public static int[] ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130903089, 2130903692 };
    
    public static int[] FontFamily = new int[] { 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581 };
    
    public static int[] FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903572, 2130903582, 2130903583, 2130903584, 2130904326 };
    
    public static int[] GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    
    public static int[] GradientColorItem = new int[] { 16843173, 16844052 };
  }
}
