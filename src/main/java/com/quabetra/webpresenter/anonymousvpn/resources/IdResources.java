/*
 * Holds view id constants as public ints. Most are literal compile-time constants, which the
 * compiler inlines into callers and which switch statements may use as case labels. Six are blank
 * finals assigned in the static block; they are read from this class at run time and cannot be
 * case labels. Declarations are sorted by name, and values rise with that order throughout, the
 * six static-block ids included.
 */
package com.quabetra.webpresenter.anonymousvpn.resources;

/**
 * Has only static fields and no declared constructor, so Java gives it a public no-argument one.
 */
public final class IdResources {
    /**
     * Values climb with name order but skip numbers, e.g. 2131296278 here to 2131296282 for
     * action_bar, so ids are not consecutive.
     */
    public static final int action0 = 2131296278;
    public static final int action_bar = 2131296282;
    public static final int action_bar_activity_content = 2131296283;
    public static final int action_bar_container = 2131296284;
    public static final int action_bar_root = 2131296285;
    public static final int action_bar_spinner = 2131296286;
    public static final int action_bar_subtitle = 2131296287;
    public static final int action_bar_title = 2131296288;
    public static final int action_container = 2131296292;
    public static final int action_context_bar = 2131296293;
    public static final int action_divider = 2131296295;
    public static final int action_image = 2131296301;
    public static final int action_menu_divider = 2131296302;
    public static final int action_menu_presenter = 2131296303;
    public static final int action_mode_bar = 2131296304;
    public static final int action_mode_bar_stub = 2131296305;
    public static final int action_mode_close_button = 2131296306;
    public static final int action_text = 2131296319;
    public static final int actions = 2131296322;
    public static final int activity_chooser_view_content = 2131296323;
    public static final int add = 2131296325;
    public static final int alertTitle = 2131296329;
    public static final int always = 2131296331;
    public static final int async = 2131296332;
    public static final int beginning = 2131296343;
    public static final int blocking = 2131296344;
    public static final int bottom = 2131296346;
    public static final int buttonPanel = 2131296356;
    public static final int cancel_action = 2131296361;
    public static final int checkbox = 2131296382;
    public static final int chronometer = 2131296383;
    public static final int collapseActionView = 2131296387;
    public static final int contentPanel = 2131296389;
    public static final int custom = 2131296399;
    public static final int customPanel = 2131296400;
    public static final int decor_content_parent = 2131296404;
    public static final int default_activity_button = 2131296405;
    public static final int disableHome = 2131296423;
    public static final int edit_query = 2131296427;
    public static final int end = 2131296428;
    public static final int end_padder = 2131296429;
    public static final int expand_activities_button = 2131296434;
    public static final int expanded_menu = 2131296435;
    public static final int forever = 2131296441;
    public static final int home = 2131296449;
    public static final int homeAsUp = 2131296450;
    /**
     * Blank final whose static-block value, 2131296465, lands just below icon_group's 2131296466,
     * keeping value order aligned with name order.
     */
    public static final int icon;
    public static final int icon_group = 2131296466;
    public static final int ifRoom = 2131296468;
    public static final int image = 2131296469;
    /**
     * Its static-block value 2131296481 lies between image (2131296469) and italic (2131296484).
     */
    public static final int info;
    public static final int italic = 2131296484;
    public static final int line1 = 2131296506;
    public static final int line3 = 2131296507;
    public static final int listMode = 2131296508;
    public static final int list_item = 2131296509;
    public static final int media_actions = 2131296512;
    public static final int message = 2131296514;
    public static final int middle = 2131296515;
    public static final int multiply = 2131296517;
    public static final int never = 2131296528;
    public static final int none = 2131296530;
    public static final int normal = 2131296531;
    /**
     * Gets 2131296532 in the static block, one above normal's 2131296531 and one below
     * notification_background's 2131296533.
     */
    public static final int notification_action_refresh;
    public static final int notification_background = 2131296533;
    public static final int notification_main_column = 2131296534;
    public static final int notification_main_column_container = 2131296535;
    public static final int parentPanel = 2131296544;
    public static final int progress_circular = 2131296577;
    public static final int progress_horizontal = 2131296578;
    public static final int radio = 2131296600;
    public static final int right_icon = 2131296604;
    public static final int right_side = 2131296605;
    public static final int screen = 2131296615;
    public static final int scrollIndicatorDown = 2131296617;
    public static final int scrollIndicatorUp = 2131296618;
    public static final int scrollView = 2131296619;
    public static final int search_badge = 2131296622;
    public static final int search_bar = 2131296623;
    public static final int search_button = 2131296624;
    public static final int search_close_btn = 2131296625;
    public static final int search_edit_frame = 2131296626;
    public static final int search_go_btn = 2131296627;
    public static final int search_mag_icon = 2131296628;
    public static final int search_plate = 2131296629;
    public static final int search_src_text = 2131296630;
    public static final int search_voice_btn = 2131296631;
    public static final int select_dialog_listview = 2131296632;
    public static final int shortcut = 2131296659;
    public static final int showCustom = 2131296660;
    public static final int showHome = 2131296661;
    public static final int showTitle = 2131296662;
    public static final int spacer = 2131296670;
    public static final int split_action_bar = 2131296673;
    public static final int src_atop = 2131296676;
    public static final int src_in = 2131296677;
    public static final int src_over = 2131296678;
    public static final int status_bar_latest_event_content = 2131296681;
    public static final int submenuarrow = 2131296682;
    public static final int submit_area = 2131296683;
    public static final int tabMode = 2131296685;
    /**
     * text and text2 get 2131296689 and 2131296690, directly below textSpacerNoButtons at
     * 2131296691.
     */
    public static final int text;
    public static final int text2;
    public static final int textSpacerNoButtons = 2131296691;
    public static final int textSpacerNoTitle = 2131296692;
    public static final int time = 2131296699;
    /**
     * title's 2131296700 sits right before titleDividerNoCustom's 2131296701.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131296701;
    public static final int title_template = 2131296702;
    public static final int top = 2131296704;
    public static final int topPanel = 2131296705;
    public static final int uniform = 2131296712;
    public static final int up = 2131296713;
    public static final int useLogo = 2131296716;
    public static final int withText = 2131296740;
    /**
     * Largest value in the class, 2131296742; ids span from 2131296278, with gaps between many
     * neighbours.
     */
    public static final int wrap_content = 2131296742;

    // Assigned at class init so that callers read them at runtime instead of inlining
    static {
        // Runs when the class is initialized, such as on the first read of one of these six
        // fields; code that reads only literal fields does not trigger it, since those values were
        // inlined. Each of the six must be assigned exactly once here, and none repeats a literal
        // value in the class.
        icon = 2131296465;
        info = 2131296481;
        notification_action_refresh = 2131296532;
        text = 2131296689;
        text2 = 2131296690;
        title = 2131296700;
    }
}
