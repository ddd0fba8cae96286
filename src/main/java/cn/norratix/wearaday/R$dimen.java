/*
 * Maps dimension resource names to the int IDs an Android app hands to its resource lookup, with
 * one public static final field per dimension and no methods. Each field is a constant variable,
 * so a class that reads one compiles the number into its own code instead of loading this class at
 * run time. The IDs run from 2131492864 (0x7F0C0000) to 2131493283 (0x7F0C01A3) and rise by
 * exactly one per field, so no two fields share an ID. The real sizes are not held here: they live
 * in the app's resource tables, may differ per device configuration, and are reached only through
 * these IDs.
 */
package cn.norratix.wearaday;

/**
 * Declared final, so no subclass can add or shadow entries. No constructor is declared, so Java
 * supplies a public no-argument one, but an instance would carry nothing because every member is
 * static. Code reads the fields through the class name alone, and this class holds no state that
 * changes after loading.
 */
public final class R$dimen {
    /**
     * Entry index 0 of the block. 2131492864 is 0x7F0C0000: the top byte 0x7F is the package part
     * used for an app's own resources, the next byte 0x0C is the type part that every field here
     * shares, and the low 16 bits are the entry index. Each later field adds one, so any field's
     * index is its value minus 2131492864.
     */
    public static final int abc_action_bar_default_height_material = 2131492864;
    /**
     * Because this is static final with a literal initializer, javac copies 2131492865 straight
     * into each class that reads it. If the number changed here and those classes were not
     * recompiled, they would keep asking for the old ID and could get another entry's size, or
     * Resources.NotFoundException if no entry has that ID.
     */
    public static final int abc_action_bar_default_padding_material = 2131492865;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131492866;
    public static final int abc_action_bar_progress_bar_size = 2131492867;
    public static final int abc_action_bar_stacked_max_height = 2131492868;
    public static final int abc_action_bar_stacked_tab_max_width = 2131492869;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131492870;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131492871;
    /**
     * Every value in this class is distinct and is a compile-time constant, so these fields can
     * serve as case labels in a switch over a dimension ID. Here
     * abc_action_button_min_height_material is 2131492872, index 8, and its neighbour
     * abc_action_button_min_width_material is index 9.
     */
    public static final int abc_action_button_min_height_material = 2131492872;
    public static final int abc_action_button_min_width_material = 2131492873;
    public static final int abc_action_button_min_width_overflow_material = 2131492874;
    public static final int abc_config_prefDialogWidth = 2131492875;
    public static final int abc_control_inset_material = 2131492876;
    public static final int abc_control_padding_material = 2131492877;
    public static final int abc_dropdownitem_icon_width = 2131492878;
    public static final int abc_dropdownitem_text_padding_left = 2131492879;
    public static final int abc_dropdownitem_text_padding_right = 2131492880;
    public static final int abc_panel_menu_list_width = 2131492881;
    public static final int abc_search_view_preferred_width = 2131492882;
    public static final int abc_search_view_text_min_width = 2131492883;
    /**
     * The abc_text_size_ fields fill seventeen consecutive IDs, 2131492884 through 2131492900,
     * indexes 20 to 36. An ID only names a dimension entry and is not a size itself, so code
     * needing the text size in pixels must pass it to the resource lookup, such as
     * Resources.getDimension or getDimensionPixelSize, rather than use the int as a length.
     */
    public static final int abc_text_size_body_1_material = 2131492884;
    public static final int abc_text_size_body_2_material = 2131492885;
    public static final int abc_text_size_button_material = 2131492886;
    public static final int abc_text_size_caption_material = 2131492887;
    public static final int abc_text_size_display_1_material = 2131492888;
    public static final int abc_text_size_display_2_material = 2131492889;
    public static final int abc_text_size_display_3_material = 2131492890;
    public static final int abc_text_size_display_4_material = 2131492891;
    public static final int abc_text_size_headline_material = 2131492892;
    public static final int abc_text_size_large_material = 2131492893;
    public static final int abc_text_size_medium_material = 2131492894;
    public static final int abc_text_size_menu_material = 2131492895;
    public static final int abc_text_size_small_material = 2131492896;
    public static final int abc_text_size_subhead_material = 2131492897;
    public static final int abc_text_size_subtitle_material_toolbar = 2131492898;
    public static final int abc_text_size_title_material = 2131492899;
    public static final int abc_text_size_title_material_toolbar = 2131492900;
    /**
     * about_item_height is 2131492901, index 37 or 0x7F0C0025. The abc_ run ends one value earlier
     * at index 36, and the next name in order takes the next index, so there is no gap between
     * prefixes.
     */
    public static final int about_item_height = 2131492901;
    public static final int action_bar_txt_size = 2131492902;
    /**
     * The activate_watch_ fields take seventeen IDs in a row, 2131492903 to 2131492919, indexes 39
     * to 55. Names sort character by character, so activate_watch_second_ comes before
     * activate_watch_third_, and within each of those the _item_ names come before the _text_view_
     * names.
     */
    public static final int activate_watch_second_rl_margin = 2131492903;
    public static final int activate_watch_second_rl_width = 2131492904;
    public static final int activate_watch_second_text_view_install_margin_bottom = 2131492905;
    public static final int activate_watch_second_text_view_install_margin_end = 2131492906;
    public static final int activate_watch_second_text_view_margin_top = 2131492907;
    public static final int activate_watch_third_item_image_view_height = 2131492908;
    public static final int activate_watch_third_item_image_view_margin_start = 2131492909;
    public static final int activate_watch_third_item_loading_image_view_margin_start = 2131492910;
    public static final int activate_watch_third_item_seek_bar_height = 2131492911;
    public static final int activate_watch_third_item_seek_bar_width = 2131492912;
    public static final int activate_watch_third_item_text_view_margin_end = 2131492913;
    public static final int activate_watch_third_item_text_view_margin_start = 2131492914;
    public static final int activate_watch_third_item_text_view_margin_top = 2131492915;
    public static final int activate_watch_third_item_text_view_width = 2131492916;
    public static final int activate_watch_third_text_view_margin_bottom = 2131492917;
    public static final int activate_watch_third_text_view_margin_end = 2131492918;
    public static final int activate_watch_third_text_view_margin_top = 2131492919;
    /**
     * active_result_bottom is 2131492920, index 56 or 0x38. It follows
     * activate_watch_third_text_view_margin_top because "activ" sorts after "activa", and
     * active_result_top takes index 57 directly after it.
     */
    public static final int active_result_bottom = 2131492920;
    public static final int active_result_top = 2131492921;
    /**
     * The activite_watch_ names fill nine IDs, 2131492922 to 2131492930. They are used exactly as
     * spelled: a reference under any other spelling does not compile, since Java field names must
     * match letter for letter.
     */
    public static final int activite_watch_image_view_bg_margin_end = 2131492922;
    public static final int activite_watch_image_view_bg_margin_top = 2131492923;
    public static final int activite_watch_image_view_check_icon_margin_bottom = 2131492924;
    public static final int activite_watch_image_view_check_icon_margin_right = 2131492925;
    public static final int activite_watch_ll_margin_bottom = 2131492926;
    public static final int activite_watch_ll_margin_top = 2131492927;
    public static final int activite_watch_text_view_check_margin_start = 2131492928;
    public static final int activite_watch_text_view_later_on_margin_start = 2131492929;
    public static final int activite_watch_text_view_next_margin_end = 2131492930;
    /**
     * activity_horizontal_margin is 2131492931, index 67 or 0x43. It comes after the activite_
     * names because 'y' sorts after 'e' at the seventh character, and activity_vertical_margin
     * sits at 2131492943 after the eleven activity_login_ and activity_register_ entries.
     */
    public static final int activity_horizontal_margin = 2131492931;
    public static final int activity_login_btn_margin_top = 2131492932;
    public static final int activity_login_forget_pw_margin_top = 2131492933;
    public static final int activity_login_icon_margin_top = 2131492934;
    public static final int activity_login_input_name_margin_top = 2131492935;
    public static final int activity_login_input_name_password_margin_end = 2131492936;
    public static final int activity_login_input_name_password_margin_start = 2131492937;
    public static final int activity_login_input_password_margin_top = 2131492938;
    public static final int activity_login_register_link_margin_top = 2131492939;
    public static final int activity_login_user_name_password_bg_width = 2131492940;
    public static final int activity_login_user_name_password_margin_top = 2131492941;
    public static final int activity_register_btn_margin_top = 2131492942;
    public static final int activity_vertical_margin = 2131492943;
    /**
     * The acvation_ fields take fourteen IDs, 2131492944 to 2131492957, indexes 80 to 93. They
     * follow every activ name because "acv" sorts after "act" at the third character, and
     * acvation_button at 0x7F0C0050 opens the run.
     */
    public static final int acvation_button = 2131492944;
    public static final int acvation_circle = 2131492945;
    public static final int acvation_circle_top = 2131492946;
    public static final int acvation_click = 2131492947;
    public static final int acvation_click_left = 2131492948;
    public static final int acvation_click_top = 2131492949;
    public static final int acvation_gif_height = 2131492950;
    public static final int acvation_gif_width = 2131492951;
    public static final int acvation_gps_padding = 2131492952;
    public static final int acvation_icon_top = 2131492953;
    public static final int acvation_language_padding = 2131492954;
    public static final int acvation_light_bottom = 2131492955;
    public static final int acvation_service_padding = 2131492956;
    public static final int acvation_step_padding = 2131492957;
    /**
     * add_collect_dialog_width is 2131492958, index 94 or 0x5E, and advice_margin follows at
     * 2131492959. Each single name like these takes one slot, the same as any member of a larger
     * prefixed group.
     */
    public static final int add_collect_dialog_width = 2131492958;
    public static final int advice_margin = 2131492959;
    /**
     * The app_ fields fill twenty-two IDs, 2131492960 (index 96, 0x60) to 2131492981.
     * app_category_fragment_padding_left and _right sit next to each other at indexes 96 and 97
     * because their names differ only in the last word.
     */
    public static final int app_category_fragment_padding_left = 2131492960;
    public static final int app_category_fragment_padding_right = 2131492961;
    public static final int app_content_preview_height = 2131492962;
    public static final int app_content_preview_item_width = 2131492963;
    public static final int app_content_preview_width = 2131492964;
    public static final int app_detail_dev_author_btn_height = 2131492965;
    public static final int app_detail_margin = 2131492966;
    public static final int app_icon_size = 2131492967;
    public static final int app_install_btn_height = 2131492968;
    public static final int app_install_btn_width = 2131492969;
    public static final int app_install_seek_bar_height = 2131492970;
    public static final int app_install_seek_bar_width = 2131492971;
    public static final int app_main_tab_height = 2131492972;
    public static final int app_main_tab_width = 2131492973;
    public static final int app_menu_button_width = 2131492974;
    public static final int app_price_indicator_height = 2131492975;
    public static final int app_price_indicator_width = 2131492976;
    public static final int app_thumb_icon_height = 2131492977;
    public static final int app_title_btn_height = 2131492978;
    public static final int app_title_btn_width = 2131492979;
    public static final int app_title_height = 2131492980;
    public static final int app_title_margin_offset = 2131492981;
    public static final int arrow_second_margin = 2131492982;
    public static final int arrow_top = 2131492983;
    public static final int bottom_margin = 2131492984;
    public static final int button_layout_height = 2131492985;
    public static final int change_language = 2131492986;
    public static final int check_result_text_size = 2131492987;
    public static final int check_state_text_size = 2131492988;
    public static final int check_watch_padding = 2131492989;
    public static final int click_prompt_right = 2131492990;
    public static final int click_prompt_top = 2131492991;
    /**
     * The common_text_size_ fields take six IDs, 2131492992 to 2131492997, with
     * common_text_size_large at index 128 (0x80). The suffixes _middle_2, _small_2 and _small_3
     * sort straight after _middle and _small, since a shorter name that is a prefix of a longer
     * one comes first.
     */
    public static final int common_text_size_large = 2131492992;
    public static final int common_text_size_middle = 2131492993;
    public static final int common_text_size_middle_2 = 2131492994;
    public static final int common_text_size_small = 2131492995;
    public static final int common_text_size_small_2 = 2131492996;
    public static final int common_text_size_small_3 = 2131492997;
    public static final int community_footer_height = 2131492998;
    public static final int community_main_padding = 2131492999;
    public static final int community_pic_padding = 2131493000;
    public static final int community_post_padding = 2131493001;
    /**
     * cpb_stroke_width is 2131493002, index 138 (0x8A). The name starts with a lower-case prefix
     * like the others, so it takes its slot by plain character order between
     * community_post_padding and custom_community_menu_pw_height.
     */
    public static final int cpb_stroke_width = 2131493002;
    public static final int custom_community_menu_pw_height = 2131493003;
    public static final int custom_main_menu_pw_height = 2131493004;
    public static final int custom_main_menu_pw_height_single = 2131493005;
    public static final int custom_menu_pw_height = 2131493006;
    public static final int custom_my_watch_pw_width = 2131493007;
    /**
     * The default_ fields run 2131493008 to 2131493014, seven IDs from index 144 (0x90).
     * default_list_ names sit between default_divider_height and default_music_list_height because
     * "l" falls between "d" and "m".
     */
    public static final int default_divider_height = 2131493008;
    public static final int default_list_divider_height = 2131493009;
    public static final int default_list_height = 2131493010;
    public static final int default_list_item_icon_padding = 2131493011;
    public static final int default_list_item_size = 2131493012;
    public static final int default_list_padding_offset = 2131493013;
    public static final int default_music_list_height = 2131493014;
    public static final int detail_app_content_height = 2131493015;
    public static final int detail_app_content_small_height = 2131493016;
    public static final int detail_app_icon_size = 2131493017;
    public static final int detail_circle_size = 2131493018;
    public static final int detail_relate_btn_height = 2131493019;
    public static final int detail_relate_btn_margin_right = 2131493020;
    public static final int detail_relate_btn_width = 2131493021;
    public static final int detail_relate_panel_height = 2131493022;
    public static final int dgv_overlap_if_switch_straight_line = 2131493023;
    /**
     * The four dialog_fixed_ fields take 2131493024 to 2131493027, from index 160 (0xA0). The
     * _height_ pair comes before the _width_ pair, and within each pair _major comes before
     * _minor.
     */
    public static final int dialog_fixed_height_major = 2131493024;
    public static final int dialog_fixed_height_minor = 2131493025;
    public static final int dialog_fixed_width_major = 2131493026;
    public static final int dialog_fixed_width_minor = 2131493027;
    public static final int dialog_layout_bg_height = 2131493028;
    public static final int dialog_layout_bg_width = 2131493029;
    public static final int dialog_layout_linear_layout_margin_left = 2131493030;
    public static final int dialog_layout_linear_layout_margin_top = 2131493031;
    public static final int dialog_layout_text_view_margin_left = 2131493032;
    public static final int dialog_layout_text_view_padding_left = 2131493033;
    public static final int dialog_layout_text_view_padding_top = 2131493034;
    /**
     * disabled_alpha_material_dark (2131493035, index 171, 0xAB) and _light (2131493036) are
     * dimension IDs like every field here. The int gives no unit or value, so whatever number the
     * entry holds can only be read through the resource lookup for this ID.
     */
    public static final int disabled_alpha_material_dark = 2131493035;
    public static final int disabled_alpha_material_light = 2131493036;
    public static final int download_icon_search_left = 2131493037;
    public static final int download_icon_search_top = 2131493038;
    public static final int download_icon_service_left = 2131493039;
    public static final int download_icon_service_top = 2131493040;
    public static final int download_icon_top = 2131493041;
    public static final int download_icon_wear_left = 2131493042;
    public static final int download_icon_wear_top = 2131493043;
    public static final int drawer_text_size = 2131493044;
    /**
     * The face_detail_ fields fill twenty-one IDs, 2131493045 (index 181, 0xB5) to 2131493065. Any
     * reference to one of them compiles to its number, so code that keeps these IDs, for example
     * in a table, holds plain ints that stay equal to the field values only while this class is
     * unchanged.
     */
    public static final int face_detail_donut_progress_height = 2131493045;
    public static final int face_detail_donut_progress_image_view_margin = 2131493046;
    public static final int face_detail_donut_progress_margin_right = 2131493047;
    public static final int face_detail_donut_progress_margin_top = 2131493048;
    public static final int face_detail_donut_progress_width = 2131493049;
    public static final int face_detail_image_view_clock_rect_margin_top = 2131493050;
    public static final int face_detail_image_view_down_margin_end = 2131493051;
    public static final int face_detail_image_view_down_margin_top = 2131493052;
    public static final int face_detail_image_view_margin_left = 2131493053;
    public static final int face_detail_image_view_margin_right = 2131493054;
    public static final int face_detail_image_view_mark_rect_margin_top = 2131493055;
    public static final int face_detail_image_view_preview_margin_right = 2131493056;
    public static final int face_detail_image_view_preview_margin_top = 2131493057;
    public static final int face_detail_image_view_preview_rect_margin_top = 2131493058;
    public static final int face_detail_margin_bottom = 2131493059;
    public static final int face_detail_mask_height = 2131493060;
    public static final int face_detail_mask_width = 2131493061;
    public static final int face_detail_offset = 2131493062;
    public static final int face_detail_preview_size = 2131493063;
    public static final int face_detail_relative_layout_margin_top = 2131493064;
    public static final int face_detail_text_view_face_name_width = 2131493065;
    /**
     * The face_grid_item_ fields take fifteen IDs, 2131493066 (index 202, 0xCA) to 2131493080.
     * face_grid_item_image_button_margin_left_right at 2131493071 sorts between _margin_left and
     * _margin_right because its name extends _margin_left.
     */
    public static final int face_grid_item_donut_progress_height = 2131493066;
    public static final int face_grid_item_donut_progress_margin_left = 2131493067;
    public static final int face_grid_item_donut_progress_margin_top = 2131493068;
    public static final int face_grid_item_donut_progress_width = 2131493069;
    public static final int face_grid_item_image_button_margin_left = 2131493070;
    public static final int face_grid_item_image_button_margin_left_right = 2131493071;
    public static final int face_grid_item_image_button_margin_right = 2131493072;
    public static final int face_grid_item_image_button_margin_top = 2131493073;
    public static final int face_grid_item_image_view_face_icon_height = 2131493074;
    public static final int face_grid_item_image_view_face_icon_width = 2131493075;
    public static final int face_grid_item_linear_layout_width = 2131493076;
    public static final int face_grid_item_relative_layout_margin_end = 2131493077;
    public static final int face_grid_item_relative_layout_margin_top = 2131493078;
    public static final int face_grid_item_text_view_face_name_margin_top = 2131493079;
    public static final int face_grid_item_text_view_face_name_width = 2131493080;
    public static final int face_icon_size = 2131493081;
    public static final int face_item_width = 2131493082;
    public static final int face_list_divider = 2131493083;
    public static final int face_list_divider_left = 2131493084;
    public static final int face_list_divider_right = 2131493085;
    public static final int face_title_height = 2131493086;
    public static final int feedback_item_height = 2131493087;
    public static final int feedback_text_size = 2131493088;
    public static final int folder_cover_size = 2131493089;
    public static final int foreground_padding = 2131493090;
    public static final int google_app_img_margin_left = 2131493091;
    public static final int google_app_img_margin_right = 2131493092;
    public static final int google_app_list_button_margin_right = 2131493093;
    public static final int google_app_name_size = 2131493094;
    public static final int google_app_version_size = 2131493095;
    public static final int gps_result = 2131493096;
    public static final int gps_result_image_margin = 2131493097;
    public static final int grid_view_margin_left = 2131493098;
    public static final int grid_view_margin_right = 2131493099;
    public static final int header_footer_left_right_padding = 2131493100;
    public static final int header_footer_top_bottom_padding = 2131493101;
    public static final int hot_app_border_margin_end = 2131493102;
    public static final int hot_app_border_margin_start = 2131493103;
    public static final int hot_app_border_margin_top = 2131493104;
    public static final int hot_app_border_text_view_width = 2131493105;
    public static final int hot_app_icon_margin_end = 2131493106;
    public static final int hot_app_txt_margin_start = 2131493107;
    public static final int hot_app_txt_margin_top_bottom = 2131493108;
    public static final int hot_face_margin_end = 2131493109;
    public static final int hot_margin_end = 2131493110;
    public static final int hot_margin_start = 2131493111;
    public static final int hot_show_all_txt_size = 2131493112;
    public static final int hot_type_title_txt_size = 2131493113;
    public static final int image_height = 2131493114;
    public static final int image_padding = 2131493115;
    public static final int image_size = 2131493116;
    public static final int image_width = 2131493117;
    public static final int img_bottom_margin = 2131493118;
    public static final int indicator_corner_radius = 2131493119;
    public static final int indicator_internal_padding = 2131493120;
    public static final int indicator_right_padding = 2131493121;
    /**
     * The install_ fields run from 2131493122 (install_divider_height) to 2131493128
     * (install_title_height), seven consecutive IDs in name order.
     */
    public static final int install_divider_height = 2131493122;
    public static final int install_state_corner = 2131493123;
    public static final int install_state_height = 2131493124;
    public static final int install_state_text = 2131493125;
    public static final int install_state_width = 2131493126;
    public static final int install_text_size = 2131493127;
    public static final int install_title_height = 2131493128;
    /**
     * The item_ fields fill twenty IDs, 2131493129 (index 265, 0x109) to 2131493148.
     * item_login_local_address_ names come before item_login_name_ because 'l' sorts before 'n' at
     * that character.
     */
    public static final int item_child_margin_left = 2131493129;
    public static final int item_head_height = 2131493130;
    public static final int item_head_size = 2131493131;
    public static final int item_height = 2131493132;
    public static final int item_icon_offset_text = 2131493133;
    public static final int item_icon_size = 2131493134;
    public static final int item_login_local_address_icon_margin_left = 2131493135;
    public static final int item_login_local_address_icon_margin_top = 2131493136;
    public static final int item_login_local_address_margin_left = 2131493137;
    public static final int item_login_local_address_margin_top = 2131493138;
    public static final int item_login_name_margin_left = 2131493139;
    public static final int item_login_name_margin_top = 2131493140;
    public static final int item_margin_left = 2131493141;
    public static final int item_margin_right = 2131493142;
    public static final int item_margin_start = 2131493143;
    public static final int item_margin_top = 2131493144;
    public static final int item_more_or_little_margin_left = 2131493145;
    public static final int item_more_or_little_margin_top = 2131493146;
    public static final int item_more_or_little_scrollview_margin_top = 2131493147;
    public static final int item_title_text_size = 2131493148;
    /**
     * The login_ fields take ten IDs, 2131493149 (index 285, 0x11D) to 2131493158. The
     * login_register_ entries sit after login_btn_margin_bottom because "r" sorts after "b".
     */
    public static final int login_btn_margin_bottom = 2131493149;
    public static final int login_register_btn_height = 2131493150;
    public static final int login_register_btn_margin_bottom = 2131493151;
    public static final int login_register_btn_margin_top = 2131493152;
    public static final int login_register_btn_width = 2131493153;
    public static final int login_register_editext_margin_start_end = 2131493154;
    public static final int login_register_finish = 2131493155;
    public static final int login_register_height = 2131493156;
    public static final int login_register_ll_margin_top = 2131493157;
    public static final int login_register_width = 2131493158;
    /**
     * The main_ fields fill sixteen IDs, 2131493159 (index 295, 0x127) to 2131493174, ending with
     * main_toolbar_width_temp. manage_open_text_size and manager_list_height follow at 2131493175
     * and 2131493176, since "mana" sorts after "main".
     */
    public static final int main_app_icon_size = 2131493159;
    public static final int main_default_size = 2131493160;
    public static final int main_feel_image_height = 2131493161;
    public static final int main_grid_item_height = 2131493162;
    public static final int main_hot_ll_margin_top = 2131493163;
    public static final int main_hot_log_mark_text_view_height = 2131493164;
    public static final int main_hot_rl_margin_bottom = 2131493165;
    public static final int main_hot_rl_margin_top = 2131493166;
    public static final int main_hot_view_margin_top = 2131493167;
    public static final int main_hot_view_width = 2131493168;
    public static final int main_pop_height = 2131493169;
    public static final int main_pop_width = 2131493170;
    public static final int main_tab_item_height = 2131493171;
    public static final int main_tab_item_margin_top = 2131493172;
    public static final int main_tab_text_margintop = 2131493173;
    public static final int main_toolbar_width_temp = 2131493174;
    public static final int manage_open_text_size = 2131493175;
    public static final int manager_list_height = 2131493176;
    public static final int navigation_drawer_width = 2131493177;
    /**
     * The notification_ fields take fifteen IDs, 2131493178 (index 314, 0x13A) to 2131493192.
     * notification_manager_ names fill 2131493184 to 2131493190 between
     * notification_linear_layout_margin_top and notification_text_view_height.
     */
    public static final int notification_bg_height = 2131493178;
    public static final int notification_bg_width = 2131493179;
    public static final int notification_dialog_text_view_height = 2131493180;
    public static final int notification_icon_size = 2131493181;
    public static final int notification_linear_layout_margin_right = 2131493182;
    public static final int notification_linear_layout_margin_top = 2131493183;
    public static final int notification_manager_check_box_padding = 2131493184;
    public static final int notification_manager_text_view_margin = 2131493185;
    public static final int notification_manager_text_view_margin_bottom = 2131493186;
    public static final int notification_manager_text_view_margin_end = 2131493187;
    public static final int notification_manager_text_view_margin_start = 2131493188;
    public static final int notification_manager_text_view_margin_top = 2131493189;
    public static final int notification_manager_text_view_width = 2131493190;
    public static final int notification_text_view_height = 2131493191;
    public static final int notification_text_view_margin_left = 2131493192;
    public static final int novice_margin_bottom = 2131493193;
    public static final int page_margin_width = 2131493194;
    public static final int pic_height = 2131493195;
    public static final int pic_height_help = 2131493196;
    public static final int pic_width = 2131493197;
    public static final int pic_width_help = 2131493198;
    public static final int pic_width_help_margin = 2131493199;
    public static final int progress_width = 2131493200;
    public static final int rect_watch_margin_top = 2131493201;
    /**
     * rippleRadius is 2131493202, index 338 (0x152), and rippleStrokeWidth is 2131493203. These
     * names keep their mixed case, so code must use this exact casing to reach them.
     */
    public static final int rippleRadius = 2131493202;
    public static final int rippleStrokeWidth = 2131493203;
    public static final int robot_margin_left = 2131493204;
    public static final int robot_margin_right = 2131493205;
    public static final int scroll_at_edge = 2131493206;
    /**
     * The search_ fields take twelve IDs, 2131493207 (index 343, 0x157) to 2131493218.
     * search_app_icon_margin_Left keeps its capital L and is used only under that exact spelling.
     */
    public static final int search_app_icon_height = 2131493207;
    public static final int search_app_icon_margin_Left = 2131493208;
    public static final int search_app_icon_margin_top = 2131493209;
    public static final int search_app_icon_size = 2131493210;
    public static final int search_app_icon_width = 2131493211;
    public static final int search_app_list_item_height = 2131493212;
    public static final int search_app_rating_margin_bottom = 2131493213;
    public static final int search_app_rating_margin_top = 2131493214;
    public static final int search_app_title_margin_left = 2131493215;
    public static final int search_app_title_margin_right = 2131493216;
    public static final int search_app_title_margin_top = 2131493217;
    public static final int search_title_height = 2131493218;
    public static final int setting_divider_padding = 2131493219;
    public static final int setting_item_height = 2131493220;
    public static final int setting_text_size = 2131493221;
    public static final int shape_opt_pw_width = 2131493222;
    /**
     * The si_ fields (2131493223 to 2131493225) and the spb_ fields (2131493227 and 2131493228)
     * are used by their names as they stand. space_size at 2131493226 sits between them because
     * "sp" sorts after "si" and "spa" before "spb".
     */
    public static final int si_default_radius_max = 2131493223;
    public static final int si_default_radius_min = 2131493224;
    public static final int si_default_text_size = 2131493225;
    public static final int space_size = 2131493226;
    public static final int spb_default_stroke_separator_length = 2131493227;
    public static final int spb_default_stroke_width = 2131493228;
    /**
     * The five spinner_pw_ fields take 2131493229 to 2131493233, and splash_bottom_offset follows
     * at 2131493234, because "spl" sorts after "spi".
     */
    public static final int spinner_pw_display_height = 2131493229;
    public static final int spinner_pw_height = 2131493230;
    public static final int spinner_pw_text_format_height = 2131493231;
    public static final int spinner_pw_text_format_width = 2131493232;
    public static final int spinner_pw_width = 2131493233;
    public static final int splash_bottom_offset = 2131493234;
    /**
     * The step_ fields run 2131493235 (index 371, 0x173) to 2131493241, seven IDs. The next names,
     * success_ok_bottom, success_ok_top and success_watch_padding, take 2131493242 to 2131493244.
     */
    public static final int step_first_bottom = 2131493235;
    public static final int step_first_top = 2131493236;
    public static final int step_margin_bottom = 2131493237;
    public static final int step_margin_top = 2131493238;
    public static final int step_second_bottom = 2131493239;
    public static final int step_text_size = 2131493240;
    public static final int step_third_bottom = 2131493241;
    public static final int success_ok_bottom = 2131493242;
    public static final int success_ok_top = 2131493243;
    public static final int success_watch_padding = 2131493244;
    public static final int text_middle_margin = 2131493245;
    public static final int text_padding = 2131493246;
    public static final int text_top_margin = 2131493247;
    public static final int title_margin_top = 2131493248;
    public static final int title_watch_margin_left = 2131493249;
    public static final int title_watch_margin_top = 2131493250;
    public static final int touch_offset = 2131493251;
    /**
     * The user_center_ fields take seven IDs, 2131493252 (index 388, 0x184) to 2131493258, and
     * version_width follows at 2131493259.
     */
    public static final int user_center_bg_height = 2131493252;
    public static final int user_center_image_view_margin_top = 2131493253;
    public static final int user_center_rl_margin_top = 2131493254;
    public static final int user_center_text_view_pidding = 2131493255;
    public static final int user_center_user_icon_height = 2131493256;
    public static final int user_center_user_icon_margin_top = 2131493257;
    public static final int user_center_user_icon_width = 2131493258;
    public static final int version_width = 2131493259;
    /**
     * The watch_ fields from here fill 2131493260 (index 396, 0x18C) to 2131493281, twenty-two IDs
     * ending with watch_padding. The names watch_brand_wiew_pager_height and _width are used as
     * spelled.
     */
    public static final int watch_brand_default_preview_margin_start = 2131493260;
    public static final int watch_brand_default_preview_margin_top = 2131493261;
    public static final int watch_brand_icon_width = 2131493262;
    public static final int watch_brand_wiew_pager_height = 2131493263;
    public static final int watch_brand_wiew_pager_width = 2131493264;
    public static final int watch_detail_author_icon_size = 2131493265;
    public static final int watch_detail_author_margin_start = 2131493266;
    public static final int watch_detail_author_margin_top = 2131493267;
    public static final int watch_item_icon_size = 2131493268;
    public static final int watch_item_margin = 2131493269;
    public static final int watch_make_rect = 2131493270;
    public static final int watch_margin = 2131493271;
    public static final int watch_mark_margin_top = 2131493272;
    public static final int watch_operation_dialog_height = 2131493273;
    public static final int watch_operation_dialog_width = 2131493274;
    public static final int watch_operation_image_view_margin_left = 2131493275;
    public static final int watch_operation_image_view_margin_top = 2131493276;
    public static final int watch_operation_next_text_view_margin_left = 2131493277;
    public static final int watch_operation_next_text_view_margin_top = 2131493278;
    public static final int watch_operation_text_view_margin_left = 2131493279;
    public static final int watch_operation_text_view_margin_top = 2131493280;
    public static final int watch_padding = 2131493281;
    /**
     * widget_margin is 2131493282, index 418 (0x1A2), the last name in strict character order.
     */
    public static final int widget_margin = 2131493282;
    /**
     * watch_attr_height is 2131493283, index 419 (0x1A3), and is the highest ID here. It sits
     * after widget_margin although its name sorts earlier; lookup goes by the value alone, so only
     * the plus-one step matters. 0x7F0C01A3 is below 0x80000000, so the int stays positive. Index
     * 419 also leaves the low 16 bits far under their 65535 limit.
     */
    public static final int watch_attr_height = 2131493283;
}
