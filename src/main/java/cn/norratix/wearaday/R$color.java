/*
 * Declares the app's color resource table as int constants, one per named color. Other code passes
 * these to the platform's resource lookup to get the actual color. The class holds no state and no
 * behaviour, and every field is a public static final int set from a literal, so each is a
 * compile-time constant read by name. The int is an identifier, not an ARGB value, so it must be
 * resolved, for example through Context.getColor, before going to a setter that expects a color.
 */
package cn.norratix.wearaday;

/**
 * Because every field is a static final int with a literal initializer, Java inlines the value
 * into each class that reads it at compile time. Changing a number here does not reach already
 * compiled callers until they are rebuilt too. The same property lets these fields serve as case
 * labels in a switch.
 */
public final class R$color {
    /**
     * All 222 values share the upper half 0x7f0a and differ only in the lower 16 bits. Those run
     * without gaps from 0x0000 to 0x00dd, so each field maps to exactly one id. The top byte 0x7f
     * has its sign bit clear, so every value is positive. File order is not numeric order: this
     * first field is 0x...d3, while the one two lines down is 0x...00.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0a00d3;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0a00d4;
    public static final int abc_input_method_navigation_guard = 0x7f0a0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0a00d5;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0a00d6;
    public static final int abc_primary_text_material_dark = 0x7f0a00d7;
    public static final int abc_primary_text_material_light = 0x7f0a00d8;
    /**
     * abc_search_url_text is 0x...d9, while the three fields after it with longer names hold
     * 0x...01 to 0x...03. Neither position in the file nor a shared name prefix predicts the
     * number, so lookups must always go by field name.
     */
    public static final int abc_search_url_text = 0x7f0a00d9;
    public static final int abc_search_url_text_normal = 0x7f0a0001;
    public static final int abc_search_url_text_pressed = 0x7f0a0002;
    public static final int abc_search_url_text_selected = 0x7f0a0003;
    public static final int abc_secondary_text_material_dark = 0x7f0a00da;
    public static final int abc_secondary_text_material_light = 0x7f0a00db;
    public static final int about_item_pressed = 0x7f0a0004;
    public static final int about_progress_color = 0x7f0a0005;
    public static final int about_version_color = 0x7f0a0006;
    public static final int accent_material_dark = 0x7f0a0007;
    public static final int accent_material_light = 0x7f0a0008;
    public static final int norratix_copyright_text_color = 0x7f0a0009;
    public static final int advice_problem = 0x7f0a000a;
    public static final int app_base_color = 0x7f0a000b;
    public static final int app_panel_normal = 0x7f0a000c;
    public static final int background_floating_material_dark = 0x7f0a000d;
    public static final int background_floating_material_light = 0x7f0a000e;
    public static final int background_material_dark = 0x7f0a000f;
    public static final int background_material_light = 0x7f0a0010;
    public static final int background_tab_pressed = 0x7f0a0011;
    public static final int bg_circle = 0x7f0a0012;
    public static final int bg_transparency = 0x7f0a0013;
    /**
     * As a worked number, black at 0x7f0a0014 is 2131361812 in decimal, and white at 0x7f0a00d2 is
     * 2131362002. When an id shows up as a decimal int, any value from 2131361792 to 2131362013
     * belongs to this table.
     */
    public static final int black = 0x7f0a0014;
    public static final int black_light = 0x7f0a0015;
    public static final int bluegray = 0x7f0a0016;
    /**
     * The _dark and _light fields come in adjacent pairs with consecutive ids. This table only
     * names both, so choosing between them falls to the code that reads them.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f0a0017;
    public static final int bright_foreground_disabled_material_light = 0x7f0a0018;
    public static final int bright_foreground_inverse_material_dark = 0x7f0a0019;
    public static final int bright_foreground_inverse_material_light = 0x7f0a001a;
    public static final int bright_foreground_material_dark = 0x7f0a001b;
    public static final int bright_foreground_material_light = 0x7f0a001c;
    public static final int brown = 0x7f0a001d;
    public static final int btn_send = 0x7f0a001e;
    public static final int btn_send_pressed = 0x7f0a001f;
    public static final int button_green = 0x7f0a0020;
    public static final int button_material_dark = 0x7f0a0021;
    public static final int button_material_light = 0x7f0a0022;
    public static final int collect_title_name_color = 0x7f0a0023;
    public static final int colorAccent = 0x7f0a0024;
    public static final int colorPrimary = 0x7f0a0025;
    public static final int colorPrimaryDark = 0x7f0a0026;
    public static final int colorPrimaryLight = 0x7f0a0027;
    public static final int common_press_color = 0x7f0a0028;
    public static final int community_detail_item_bg_color = 0x7f0a0029;
    public static final int community_detail_item_quote_content_color = 0x7f0a002a;
    public static final int community_search_bg = 0x7f0a002b;
    public static final int cpb_blue = 0x7f0a002c;
    public static final int cpb_blue_dark = 0x7f0a002d;
    public static final int cpb_green = 0x7f0a002e;
    public static final int cpb_green_dark = 0x7f0a002f;
    public static final int cpb_grey = 0x7f0a0030;
    public static final int cpb_red = 0x7f0a0031;
    public static final int cpb_red_dark = 0x7f0a0032;
    public static final int cpb_white = 0x7f0a0033;
    /**
     * The crop__ fields use a double underscore as part of the name. A reference written with a
     * single underscore matches no field here and will not compile.
     */
    public static final int crop__button_bar = 0x7f0a0034;
    public static final int crop__button_text = 0x7f0a0035;
    public static final int crop__selector_focused = 0x7f0a0036;
    public static final int crop__selector_pressed = 0x7f0a0037;
    public static final int darkgray = 0x7f0a0038;
    public static final int default_btn = 0x7f0a0039;
    public static final int default_btn_pressed = 0x7f0a003a;
    public static final int default_gray = 0x7f0a003b;
    /**
     * default_text_color jumps to 0x...dc, between neighbours at 0x...3b and 0x...3c. It is one of
     * eleven fields numbered after white, at the top of the range. All the other fields keep file
     * order and numeric order together.
     */
    public static final int default_text_color = 0x7f0a00dc;
    public static final int dim_foreground_disabled_material_dark = 0x7f0a003c;
    public static final int dim_foreground_disabled_material_light = 0x7f0a003d;
    public static final int dim_foreground_material_dark = 0x7f0a003e;
    public static final int dim_foreground_material_light = 0x7f0a003f;
    /**
     * diy_watch_selector_item and diy_watch_selector_item_ differ only by a trailing underscore
     * and hold 0x...40 and 0x...41. Dropping the underscore in a reference still compiles but
     * resolves to the other color.
     */
    public static final int diy_watch_selector_item = 0x7f0a0040;
    public static final int diy_watch_selector_item_ = 0x7f0a0041;
    public static final int face_indicator = 0x7f0a0042;
    public static final int face_solid = 0x7f0a0043;
    public static final int face_stroke = 0x7f0a0044;
    public static final int feedback_background_color = 0x7f0a0045;
    public static final int folder_text_color = 0x7f0a00dd;
    public static final int forgot_password_normal = 0x7f0a0046;
    public static final int forgot_password_pressed = 0x7f0a0047;
    public static final int gplus_cool = 0x7f0a0048;
    public static final int gplus_funny = 0x7f0a0049;
    public static final int gplus_happy = 0x7f0a004a;
    public static final int gplus_lucky = 0x7f0a004b;
    public static final int gray = 0x7f0a004c;
    public static final int gray_dark = 0x7f0a004d;
    public static final int gray_light = 0x7f0a004e;
    public static final int green = 0x7f0a004f;
    public static final int help_operation_dialog_text_n = 0x7f0a0050;
    public static final int help_operation_dialog_text_s = 0x7f0a0051;
    public static final int highlighted_text_material_dark = 0x7f0a0052;
    public static final int highlighted_text_material_light = 0x7f0a0053;
    public static final int hint_foreground_material_dark = 0x7f0a0054;
    public static final int hint_foreground_material_light = 0x7f0a0055;
    public static final int hot_show_all_txt = 0x7f0a0056;
    public static final int hot_type_txt = 0x7f0a0057;
    /**
     * indicator_1 to indicator_4 run 0x...58 to 0x...5b in step with their suffix, so indicator_1
     * + 2 equals indicator_3 here. That only holds for this group; the main tab and progress bar
     * fields below break it.
     */
    public static final int indicator_1 = 0x7f0a0058;
    public static final int indicator_2 = 0x7f0a0059;
    public static final int indicator_3 = 0x7f0a005a;
    public static final int indicator_4 = 0x7f0a005b;
    public static final int install_text = 0x7f0a005c;
    public static final int lightgray = 0x7f0a005d;
    public static final int lightgreen = 0x7f0a005e;
    public static final int link_text_material_dark = 0x7f0a005f;
    public static final int link_text_material_light = 0x7f0a0060;
    public static final int login_bg_color = 0x7f0a0061;
    public static final int login_btn_normal = 0x7f0a0062;
    public static final int login_btn_pressed = 0x7f0a0063;
    public static final int login_btn_register_normal = 0x7f0a0064;
    public static final int login_btn_register_pressed = 0x7f0a0065;
    public static final int main_background_view = 0x7f0a0066;
    public static final int main_drawer_bg = 0x7f0a0067;
    public static final int main_drawer_user_bg = 0x7f0a0068;
    public static final int main_fragment_hot_app_text_color = 0x7f0a0069;
    public static final int main_fragment_hot_text_color = 0x7f0a006a;
    public static final int main_grid_background_view = 0x7f0a006b;
    public static final int main_grid_bg_color = 0x7f0a006c;
    public static final int main_grid_row_dark = 0x7f0a006d;
    public static final int main_grid_row_light = 0x7f0a006e;
    public static final int main_hot_btn_color_normal = 0x7f0a006f;
    public static final int main_hot_btn_color_pressed = 0x7f0a0070;
    public static final int main_hot_text_color = 0x7f0a0071;
    public static final int main_indicator_selectored_color = 0x7f0a0072;
    public static final int main_indicator_unselector_color = 0x7f0a0073;
    public static final int main_item_drak = 0x7f0a0074;
    public static final int main_item_green = 0x7f0a0075;
    public static final int main_item_light = 0x7f0a0076;
    public static final int main_item_white = 0x7f0a0077;
    public static final int main_line_color = 0x7f0a0078;
    public static final int main_pop_bg_color = 0x7f0a0079;
    public static final int main_ripple_color = 0x7f0a007a;
    public static final int main_status_bar_tint_color = 0x7f0a007b;
    /**
     * The main_tab_ ids follow the alphabetical order of the ordinal words, not tab order. First
     * is 0x...7d, second 0x...7f, third 0x...85, fourth 0x...7e and fifth 0x...7c. Adding a tab
     * index to a base id therefore gives the wrong color, so map each index to its field
     * explicitly.
     */
    public static final int main_tab_fifth = 0x7f0a007c;
    public static final int main_tab_first = 0x7f0a007d;
    public static final int main_tab_fourth = 0x7f0a007e;
    public static final int main_tab_second = 0x7f0a007f;
    /**
     * The selected ids are also alphabetical, from fifth at 0x...80 to third at 0x...84, and
     * main_tab_third sits after all of them. A tab's normal and selected ids are thus no fixed
     * distance apart: first goes 0x...7d to 0x...81 (+4), while third goes 0x...85 to 0x...84
     * (-1).
     */
    public static final int main_tab_selected_fifth = 0x7f0a0080;
    public static final int main_tab_selected_first = 0x7f0a0081;
    public static final int main_tab_selected_fourth = 0x7f0a0082;
    public static final int main_tab_selected_second = 0x7f0a0083;
    public static final int main_tab_selected_third = 0x7f0a0084;
    public static final int main_tab_third = 0x7f0a0085;
    public static final int main_under_line_color = 0x7f0a0086;
    public static final int main_view_bg_color = 0x7f0a0087;
    public static final int manage_item_pressed = 0x7f0a0088;
    public static final int manage_progress_color = 0x7f0a0089;
    public static final int material_blue_grey_800 = 0x7f0a008a;
    public static final int material_blue_grey_900 = 0x7f0a008b;
    public static final int material_blue_grey_950 = 0x7f0a008c;
    public static final int material_deep_teal_200 = 0x7f0a008d;
    public static final int material_deep_teal_500 = 0x7f0a008e;
    public static final int network_error_bg = 0x7f0a008f;
    public static final int no_account_number_normal = 0x7f0a0090;
    public static final int no_account_number_pressed = 0x7f0a0091;
    public static final int notify_prompt_bg = 0x7f0a0092;
    public static final int notify_start_end_time = 0x7f0a0093;
    public static final int novice_activate_finish_text_view_normal = 0x7f0a0094;
    public static final int novice_activate_finish_text_view_pressed = 0x7f0a0095;
    public static final int novice_activate_sencond_text_view_normal = 0x7f0a0096;
    public static final int novice_activate_sencond_text_view_pressed = 0x7f0a0097;
    public static final int novice_advice = 0x7f0a0098;
    public static final int novice_btn_not_enabled = 0x7f0a0099;
    public static final int novice_btn_pressed = 0x7f0a009a;
    public static final int open_btn_pre = 0x7f0a009b;
    public static final int possible_result_points = 0x7f0a009c;
    public static final int primary_dark_material_dark = 0x7f0a009d;
    public static final int primary_dark_material_light = 0x7f0a009e;
    public static final int primary_material_dark = 0x7f0a009f;
    public static final int primary_material_light = 0x7f0a00a0;
    public static final int primary_text_default_material_dark = 0x7f0a00a1;
    public static final int primary_text_default_material_light = 0x7f0a00a2;
    public static final int primary_text_disabled_material_dark = 0x7f0a00a3;
    public static final int primary_text_disabled_material_light = 0x7f0a00a4;
    /**
     * progress_bar_fifth through progress_bar_third follow the same alphabetical order, from
     * 0x...a5 to 0x...a9. The fourth is spelled forth, and a reference must use that spelling
     * exactly.
     */
    public static final int progress_bar_fifth = 0x7f0a00a5;
    public static final int progress_bar_first = 0x7f0a00a6;
    public static final int progress_bar_forth = 0x7f0a00a7;
    public static final int progress_bar_second = 0x7f0a00a8;
    public static final int progress_bar_third = 0x7f0a00a9;
    public static final int red = 0x7f0a00aa;
    public static final int result_view = 0x7f0a00ab;
    public static final int rippleColor = 0x7f0a00ac;
    public static final int ripple_material_dark = 0x7f0a00ad;
    public static final int ripple_material_light = 0x7f0a00ae;
    public static final int search_input_hint_view = 0x7f0a00af;
    public static final int secondary_text_default_material_dark = 0x7f0a00b0;
    public static final int secondary_text_default_material_light = 0x7f0a00b1;
    public static final int secondary_text_disabled_material_dark = 0x7f0a00b2;
    public static final int secondary_text_disabled_material_light = 0x7f0a00b3;
    public static final int setting_divider = 0x7f0a00b4;
    public static final int si_default_indicator_bg = 0x7f0a00b5;
    public static final int si_default_text_color = 0x7f0a00b6;
    public static final int si_default_text_color_selected = 0x7f0a00b7;
    public static final int slidegray = 0x7f0a00b8;
    public static final int spb_default_color = 0x7f0a00b9;
    public static final int splash_button_orange = 0x7f0a00ba;
    public static final int splash_color = 0x7f0a00bb;
    public static final int switch_thumb_normal_material_dark = 0x7f0a00bc;
    public static final int switch_thumb_normal_material_light = 0x7f0a00bd;
    public static final int tab_selector_text_color = 0x7f0a00be;
    public static final int tab_un_selector_text_color = 0x7f0a00bf;
    public static final int title_btn_bg_color = 0x7f0a00c0;
    public static final int topic_divider = 0x7f0a00c1;
    public static final int topic_summary = 0x7f0a00c2;
    public static final int topic_time = 0x7f0a00c3;
    public static final int topic_title = 0x7f0a00c4;
    /**
     * transparent is an id like every other field, 0x7f0a00c5, not the ARGB value zero. Passed
     * straight to a color setter, it would be read as ARGB with alpha 0x7f, roughly half opaque,
     * rather than fully transparent.
     */
    public static final int transparent = 0x7f0a00c5;
    public static final int viewfinder_mask = 0x7f0a00c6;
    public static final int watch_brand_layout_backgroud = 0x7f0a00c7;
    public static final int watch_detail_author_name = 0x7f0a00c8;
    public static final int watch_detail_author_time = 0x7f0a00c9;
    /**
     * The four watch_detail_collection_ fields hold distinct ids from 0x...ca to 0x...cd in
     * alphabetical order, so single comes last at 0x...cd.
     */
    public static final int watch_detail_collection_hecto = 0x7f0a00ca;
    public static final int watch_detail_collection_kilo = 0x7f0a00cb;
    public static final int watch_detail_collection_myriabit = 0x7f0a00cc;
    public static final int watch_detail_collection_single = 0x7f0a00cd;
    public static final int watch_operation_dialog_second_next_normal = 0x7f0a00ce;
    public static final int watch_operation_dialog_second_next_pressed = 0x7f0a00cf;
    public static final int watch_operation_dialog_third_finsh_normal = 0x7f0a00d0;
    public static final int watch_operation_dialog_third_finsh_pressed = 0x7f0a00d1;
    /**
     * white, at 0x...d2, is the last field in the file but not the highest id. The largest,
     * 0x...dd, belongs to folder_text_color.
     */
    public static final int white = 0x7f0a00d2;
}
