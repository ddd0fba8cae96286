/*
 * Holds one int constant per style or theme resource, so Java code can name a style and pass its
 * number to Android resource APIs that take a style or theme ID. The class has no methods and no
 * mutable state, only these constants. Each value follows Android's packed resource ID layout:
 * 0x7f in the top byte, 0x0f in the next byte for this resource type, and a 16-bit entry index in
 * the low half. Field names mirror the style names in the resource XML, with dots turned into
 * underscores, so Theme.AppCompat.Light appears here as Theme_AppCompat_Light.
 */
package cn.norratix.wearaday;

/**
 * Declared final, so it cannot be subclassed. All fields are static, so callers read them through
 * the class name and never need an instance. Each field is a static final int with a constant
 * initializer, so javac copies its value into every class that reads it. A value changed here
 * therefore reaches those classes only after they are recompiled as well.
 */
public final class R$style {
    /**
     * Worked decode of the first value, 0x7f0f0000: the top byte is 0x7f, the type byte is 0x0f,
     * and the entry index is 0x0000, the lowest index in the table. The number must match the ID
     * of the same-named style in the packaged resource table. If it does not, a lookup with this
     * constant either fails or resolves to a different style.
     */
    public static final int ActionBarOverFlowButtonStyle = 0x7f0f0000;
    public static final int AppBaseTheme = 0x7f0f0001;
    public static final int AppBaseThemeNoTitle = 0x7f0f0002;
    public static final int AppTheme = 0x7f0f0003;
    public static final int AppThemeNoTitle = 0x7f0f0004;
    public static final int AppThemeNoTitleBar = 0x7f0f0005;
    public static final int AppThemeTrans = 0x7f0f0006;
    /**
     * These fields begin the Base_TextAppearance_AppCompat group. Their entry indices rise by one
     * per line, from 0x0007 to 0x002f. Fields sit in ASCII name order, which here matches index
     * order. Further down the file the two orders part ways, so code must not rely on one to
     * predict the other.
     */
    public static final int Base_TextAppearance_AppCompat = 0x7f0f0007;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f0f0008;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f0f0009;
    public static final int Base_TextAppearance_AppCompat_Button = 0x7f0f000a;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f0f000b;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f0f000c;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f0f000d;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f0f000e;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f0f000f;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f0f0010;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f0f0011;
    public static final int Base_TextAppearance_AppCompat_Large = 0x7f0f0012;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0f0013;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0f0014;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0f0015;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f0f0016;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0f0017;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f0f0018;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f0f0019;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0f001a;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0f001b;
    public static final int Base_TextAppearance_AppCompat_Small = 0x7f0f001c;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0f001d;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f0f001e;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0f001f;
    public static final int Base_TextAppearance_AppCompat_Title = 0x7f0f0020;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0f0021;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0f0022;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0f0023;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0f0024;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0f0025;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0f0026;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0f0027;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0f0028;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0f0029;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0f002a;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0f002b;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0f002c;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0f002d;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0f002e;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0f002f;
    /**
     * Base_Theme_AppCompat variants take consecutive indices 0x0030 to 0x0039, in the same order
     * as their names. Dialog, FixedSize and DialogWhenLarge are separate entries with separate
     * IDs, not flags that are added to one base value.
     */
    public static final int Base_Theme_AppCompat = 0x7f0f0030;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f0f0031;
    public static final int Base_Theme_AppCompat_Dialog = 0x7f0f0032;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0f0033;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0f0034;
    public static final int Base_Theme_AppCompat_Light = 0x7f0f0035;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0f0036;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f0f0037;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0f0038;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0f0039;
    /**
     * The Base_ThemeOverlay group ends at 0x003e. The next value in index order, 0x003f, is not on
     * the following line; it belongs to Base_V7_Theme_AppCompat further down.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f0f003a;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0f003b;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f0f003c;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0f003d;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f0f003e;
    /**
     * The Base_V11, Base_V14 and Base_V21 entries hold the highest indices in the table, 0x0146
     * through 0x0151. They come after the app's own lower-case styles, even though their names
     * sort here. ASCII order puts "V11", "V14" and "V21" before "V7", because the character '1'
     * and '2' sort before '7'. So a scan in name order jumps from 0x0151 back down to 0x003f at
     * the next group.
     */
    public static final int Base_V11_Theme_AppCompat = 0x7f0f0146;
    public static final int Base_V11_Theme_AppCompat_Dialog = 0x7f0f0147;
    public static final int Base_V11_Theme_AppCompat_Light = 0x7f0f0148;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f0f0149;
    public static final int Base_V14_Theme_AppCompat = 0x7f0f014a;
    public static final int Base_V14_Theme_AppCompat_Dialog = 0x7f0f014b;
    public static final int Base_V14_Theme_AppCompat_Light = 0x7f0f014c;
    public static final int Base_V14_Theme_AppCompat_Light_Dialog = 0x7f0f014d;
    public static final int Base_V21_Theme_AppCompat = 0x7f0f014e;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f0f014f;
    public static final int Base_V21_Theme_AppCompat_Light = 0x7f0f0150;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0f0151;
    /**
     * Base_V7 entries take 0x003f to 0x0041. This closes the gap between the Base_ThemeOverlay
     * group and Base_Widget, whose first index is 0x0042.
     */
    public static final int Base_V7_Theme_AppCompat = 0x7f0f003f;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f0f0040;
    public static final int Base_V7_Theme_AppCompat_Light = 0x7f0f0041;
    /**
     * Base_Widget_AppCompat styles run in one block, 0x0042 to 0x0067. Each variant has its own
     * distinct ID, including Light, Solid, TabBar, Overflow and the DropDown forms, and none of
     * them is derived from another at run time.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f0f0042;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0f0043;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0f0044;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0f0045;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0f0046;
    public static final int Base_Widget_AppCompat_ActionButton = 0x7f0f0047;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0f0048;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0f0049;
    public static final int Base_Widget_AppCompat_ActionMode = 0x7f0f004a;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f0f004b;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0f004c;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0f004d;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0f004e;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0f004f;
    public static final int Base_Widget_AppCompat_EditText = 0x7f0f0050;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f0f0051;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0f0052;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0f0053;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0f0054;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0f0055;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0f0056;
    public static final int Base_Widget_AppCompat_Light_ActivityChooserView = 0x7f0f0057;
    public static final int Base_Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0f0058;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0f0059;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0f005a;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f0f005b;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f0f005c;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f0f005d;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x7f0f005e;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0f005f;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x7f0f0060;
    public static final int Base_Widget_AppCompat_ProgressBar = 0x7f0f0061;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0f0062;
    public static final int Base_Widget_AppCompat_SearchView = 0x7f0f0063;
    public static final int Base_Widget_AppCompat_Spinner = 0x7f0f0064;
    public static final int Base_Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0f0065;
    public static final int Base_Widget_AppCompat_Toolbar = 0x7f0f0066;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0f0067;
    /**
     * This begins a short run of names outside the AppCompat groups, at 0x0068 to 0x006d. It shows
     * that styles from different sources share the single 0x7f0f index space, ordered by name.
     */
    public static final int CropActionButton = 0x7f0f0068;
    public static final int CropActionButtonTextCancel = 0x7f0f0069;
    public static final int CropActionButtonTextDone = 0x7f0f006a;
    public static final int DoneCancelBar = 0x7f0f006b;
    public static final int GNowProgressBar = 0x7f0f006c;
    public static final int GPlusProgressBar = 0x7f0f006d;
    /**
     * Platform_AppCompat entries occupy 0x006e to 0x0071. Code picks one of them by its field name
     * alone; the numbers carry no meaning beyond their position in the table.
     */
    public static final int Platform_AppCompat = 0x7f0f006e;
    public static final int Platform_AppCompat_Dialog = 0x7f0f006f;
    public static final int Platform_AppCompat_Light = 0x7f0f0070;
    public static final int Platform_AppCompat_Light_Dialog = 0x7f0f0071;
    /**
     * RtlOverlay entries cover 0x0072 to 0x007d, but not in line order.
     */
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f0f0072;
    public static final int RtlOverlay_Widget_AppCompat_ActionButton_CloseMode = 0x7f0f0073;
    public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 0x7f0f0074;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f0f0075;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f0f0076;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f0f0077;
    /**
     * SearchView_MagIcon is placed before the Search_DropDown fields because 'V' (0x56) sorts
     * before '_' (0x5f) in ASCII. Its index, 0x007d, is nevertheless higher than all five
     * Search_DropDown indices, 0x0078 to 0x007c. This is a concrete case where name order and ID
     * order disagree.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f0f007d;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f0f0078;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f0f0079;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f0f007a;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f0f007b;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f0f007c;
    /**
     * SmoothProgressBar at 0x007e picks up the sequence right after the highest RtlOverlay index,
     * 0x007d.
     */
    public static final int SmoothProgressBar = 0x7f0f007e;
    /**
     * The TextAppearance_AppCompat group spans 0x007f to 0x00aa. It repeats many
     * Base_TextAppearance names without the Base_ prefix. Those pairs are separate resources with
     * different IDs; for example, Body1 here is 0x0080, while Base_..._Body1 is 0x0008.
     */
    public static final int TextAppearance_AppCompat = 0x7f0f007f;
    public static final int TextAppearance_AppCompat_Body1 = 0x7f0f0080;
    public static final int TextAppearance_AppCompat_Body2 = 0x7f0f0081;
    public static final int TextAppearance_AppCompat_Button = 0x7f0f0082;
    public static final int TextAppearance_AppCompat_Caption = 0x7f0f0083;
    public static final int TextAppearance_AppCompat_Display1 = 0x7f0f0084;
    public static final int TextAppearance_AppCompat_Display2 = 0x7f0f0085;
    public static final int TextAppearance_AppCompat_Display3 = 0x7f0f0086;
    public static final int TextAppearance_AppCompat_Display4 = 0x7f0f0087;
    public static final int TextAppearance_AppCompat_Headline = 0x7f0f0088;
    public static final int TextAppearance_AppCompat_Inverse = 0x7f0f0089;
    public static final int TextAppearance_AppCompat_Large = 0x7f0f008a;
    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f0f008b;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0f008c;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0f008d;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0f008e;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0f008f;
    public static final int TextAppearance_AppCompat_Medium = 0x7f0f0090;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f0f0091;
    public static final int TextAppearance_AppCompat_Menu = 0x7f0f0092;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0f0093;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0f0094;
    public static final int TextAppearance_AppCompat_Small = 0x7f0f0095;
    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f0f0096;
    public static final int TextAppearance_AppCompat_Subhead = 0x7f0f0097;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f0f0098;
    public static final int TextAppearance_AppCompat_Title = 0x7f0f0099;
    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f0f009a;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0f009b;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0f009c;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0f009d;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0f009e;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0f009f;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0f00a0;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0f00a1;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0f00a2;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0f00a3;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0f00a4;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0f00a5;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0f00a6;
    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f0f00a7;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0f00a8;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0f00a9;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0f00aa;
    /**
     * Theme_AppCompat variants span 0x00ab to 0x00b4. NoActionBar and Light_NoActionBar exist only
     * in this group, with no matching entry in Base_Theme_AppCompat.
     */
    public static final int Theme_AppCompat = 0x7f0f00ab;
    public static final int Theme_AppCompat_CompactMenu = 0x7f0f00ac;
    public static final int Theme_AppCompat_Dialog = 0x7f0f00ad;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0f00ae;
    public static final int Theme_AppCompat_Light = 0x7f0f00af;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0f00b0;
    public static final int Theme_AppCompat_Light_Dialog = 0x7f0f00b1;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0f00b2;
    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f0f00b3;
    public static final int Theme_AppCompat_NoActionBar = 0x7f0f00b4;
    /**
     * Theme_MyTheme and Theme_MyTheme_Base are two distinct entries, 0x00b5 and 0x00b6. The
     * underscore only stands for a dot in the XML name; it does not join the two values together.
     */
    public static final int Theme_MyTheme = 0x7f0f00b5;
    public static final int Theme_MyTheme_Base = 0x7f0f00b6;
    /**
     * Theme_SmoothProgressBarDefaults, at 0x00b7, is listed next to the Theme_ fields because of
     * its name. Its ID sits after the Theme_MyTheme pair and has no tie to SmoothProgressBar's
     * 0x007e.
     */
    public static final int Theme_SmoothProgressBarDefaults = 0x7f0f00b7;
    /**
     * ThemeOverlay_AppCompat variants take 0x00b8 to 0x00bc. They keep the same relative order as
     * the Base_ThemeOverlay fields at 0x003a to 0x003e.
     */
    public static final int ThemeOverlay_AppCompat = 0x7f0f00b8;
    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f0f00b9;
    public static final int ThemeOverlay_AppCompat_Dark = 0x7f0f00ba;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0f00bb;
    public static final int ThemeOverlay_AppCompat_Light = 0x7f0f00bc;
    /**
     * The Widget_AppCompat group covers 0x00bd to 0x00ef, the largest single AppCompat block.
     * Several Light variants here, such as the _Inverse and TabBar_Inverse forms, have no Base_
     * counterpart above.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f0f00bd;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0f00be;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0f00bf;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0f00c0;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0f00c1;
    public static final int Widget_AppCompat_ActionButton = 0x7f0f00c2;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0f00c3;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0f00c4;
    public static final int Widget_AppCompat_ActionMode = 0x7f0f00c5;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f0f00c6;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0f00c7;
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f0f00c8;
    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f0f00c9;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0f00ca;
    public static final int Widget_AppCompat_EditText = 0x7f0f00cb;
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f0f00cc;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0f00cd;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0f00ce;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0f00cf;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0f00d0;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0f00d1;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0f00d2;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0f00d3;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0f00d4;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f0f00d5;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0f00d6;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0f00d7;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0f00d8;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0f00d9;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0f00da;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0f00db;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0f00dc;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0f00dd;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0f00de;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0f00df;
    public static final int Widget_AppCompat_Light_SearchView = 0x7f0f00e0;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0f00e1;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f0f00e2;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f0f00e3;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f0f00e4;
    public static final int Widget_AppCompat_PopupMenu = 0x7f0f00e5;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f0f00e6;
    public static final int Widget_AppCompat_PopupWindow = 0x7f0f00e7;
    public static final int Widget_AppCompat_ProgressBar = 0x7f0f00e8;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0f00e9;
    public static final int Widget_AppCompat_SearchView = 0x7f0f00ea;
    public static final int Widget_AppCompat_Spinner = 0x7f0f00eb;
    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f0f00ec;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0f00ed;
    public static final int Widget_AppCompat_Toolbar = 0x7f0f00ee;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0f00ef;
    /**
     * Widget_MyTheme_ListView_DropDown at 0x00f0 is the last capitalised name. After it, ASCII
     * order moves on to the lower-case fields, since upper-case letters sort before lower-case
     * ones.
     */
    public static final int Widget_MyTheme_ListView_DropDown = 0x7f0f00f0;
    /**
     * From here the fields use lower-case names and take consecutive indices 0x00f1 to 0x0145.
     * Adding, removing or renaming a style in this stretch can shift the indices of later entries
     * in a regenerated table. That is why hand-written copies of these numbers elsewhere can go
     * stale.
     */
    public static final int about_item_style = 0x7f0f00f1;
    public static final int about_item_text = 0x7f0f00f2;
    public static final int actionbar = 0x7f0f00f3;
    public static final int actionbar_title_text_style = 0x7f0f00f4;
    public static final int base_text_style = 0x7f0f00f5;
    public static final int city_list_text = 0x7f0f00f6;
    public static final int common_rating_bar_style = 0x7f0f00f7;
    public static final int custom_divider = 0x7f0f00f8;
    public static final int detail_btn_style = 0x7f0f00f9;
    public static final int detail_dev_author_btn = 0x7f0f00fa;
    public static final int detail_relate_btn_style = 0x7f0f00fb;
    public static final int detail_relate_panel_text = 0x7f0f00fc;
    public static final int detail_separator_line = 0x7f0f00fd;
    public static final int detail_title_text_style = 0x7f0f00fe;
    public static final int detail_top_btn_style = 0x7f0f00ff;
    public static final int divider_style = 0x7f0f0100;
    public static final int diy_watch_btn_style = 0x7f0f0101;
    /**
     * The drawer_ styles are contiguous, 0x0102 to 0x0109, because they share a name prefix, not
     * because of any grouping in the IDs.
     */
    public static final int drawer_google_item_img = 0x7f0f0102;
    public static final int drawer_item_container = 0x7f0f0103;
    public static final int drawer_item_green_text = 0x7f0f0104;
    public static final int drawer_item_img = 0x7f0f0105;
    public static final int drawer_item_refresh_img = 0x7f0f0106;
    public static final int drawer_item_text = 0x7f0f0107;
    public static final int drawer_item_title_txt = 0x7f0f0108;
    public static final int drawer_state_txt = 0x7f0f0109;
    public static final int exit_btn_style = 0x7f0f010a;
    public static final int face_detail_btn_style = 0x7f0f010b;
    public static final int face_rank_btn_style = 0x7f0f010c;
    public static final int face_rank_download_zip_style = 0x7f0f010d;
    public static final int hot_install_btn_style = 0x7f0f010e;
    public static final int hot_more_btn_style = 0x7f0f010f;
    public static final int hot_show_all_txt = 0x7f0f0110;
    public static final int hot_title_txt = 0x7f0f0111;
    public static final int large_text_style = 0x7f0f0112;
    public static final int main_linelayout_tab_style = 0x7f0f0113;
    public static final int main_pop_text = 0x7f0f0114;
    public static final int main_tab_line = 0x7f0f0115;
    public static final int main_tab_style = 0x7f0f0116;
    public static final int music_divider_style = 0x7f0f0117;
    /**
     * The novice_ entries, 0x0118 to 0x011f, show the same rule: a shared prefix gives
     * neighbouring indices under name ordering, and nothing more.
     */
    public static final int novice_btn = 0x7f0f0118;
    public static final int novice_center_img = 0x7f0f0119;
    public static final int novice_install_app_txt = 0x7f0f011a;
    public static final int novice_install_img = 0x7f0f011b;
    public static final int novice_install_item = 0x7f0f011c;
    public static final int novice_prompt = 0x7f0f011d;
    public static final int novice_step_img = 0x7f0f011e;
    public static final int novice_title_liner = 0x7f0f011f;
    /**
     * post_checkbox_style through score_bar_style, 0x0120 to 0x0122, continue the single running
     * index with no gaps between prefixes.
     */
    public static final int post_checkbox_style = 0x7f0f0120;
    public static final int rating_bar_style = 0x7f0f0121;
    public static final int score_bar_style = 0x7f0f0122;
    /**
     * The setting_ entries take 0x0123 to 0x012c. setting_divider and setting_divider_middle are
     * distinct IDs, 0x0127 and 0x0128.
     */
    public static final int setting_check_box = 0x7f0f0123;
    public static final int setting_contact_divider = 0x7f0f0124;
    public static final int setting_contact_txt = 0x7f0f0125;
    public static final int setting_describe_txt = 0x7f0f0126;
    public static final int setting_divider = 0x7f0f0127;
    public static final int setting_divider_middle = 0x7f0f0128;
    public static final int setting_item = 0x7f0f0129;
    public static final int setting_state_txt = 0x7f0f012a;
    public static final int setting_txt = 0x7f0f012b;
    public static final int setting_txt_item = 0x7f0f012c;
    public static final int text_attribute_check_box = 0x7f0f012d;
    public static final int title_btn_style = 0x7f0f012e;
    public static final int title_qr_code_btn_style = 0x7f0f012f;
    public static final int toolbar = 0x7f0f0130;
    public static final int toolbar_bg = 0x7f0f0131;
    public static final int topic_dialog_style = 0x7f0f0132;
    public static final int user_center_sex_checkbox = 0x7f0f0133;
    /**
     * The watch_ styles run from 0x0134 to 0x0140. watch_attr_edit_text and
     * watch_attr_edit_text_v2 are separate entries with adjacent IDs, 0x0138 and 0x0139.
     */
    public static final int watch_arrow_left = 0x7f0f0134;
    public static final int watch_arrow_right = 0x7f0f0135;
    public static final int watch_attr_current_setting = 0x7f0f0136;
    public static final int watch_attr_divider = 0x7f0f0137;
    public static final int watch_attr_edit_text = 0x7f0f0138;
    public static final int watch_attr_edit_text_v2 = 0x7f0f0139;
    public static final int watch_attr_num = 0x7f0f013a;
    public static final int watch_attr_spinner_edit_text = 0x7f0f013b;
    public static final int watch_attr_title = 0x7f0f013c;
    public static final int watch_background_rgb_text = 0x7f0f013d;
    public static final int watch_color = 0x7f0f013e;
    public static final int watch_color_text = 0x7f0f013f;
    public static final int watch_tag_image_view = 0x7f0f0140;
    /**
     * The weather_ entries take 0x0141 to 0x0144, just below the last lower-case field.
     */
    public static final int weather_frequency_divider = 0x7f0f0141;
    public static final int weather_frequency_item = 0x7f0f0142;
    public static final int weather_frequency_txt = 0x7f0f0143;
    public static final int weather_radio_btn = 0x7f0f0144;
    /**
     * wish_shrare_btn_style, at 0x0145, is the last field by name but not the highest ID. The
     * Base_V11, V14 and V21 block above continues from 0x0146 to 0x0151, the top of the table.
     */
    public static final int wish_shrare_btn_style = 0x7f0f0145;
}
