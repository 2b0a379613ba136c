/*
 * Holds string resource ids as public ints. The abc_ entries and a few others are literal
 * compile-time constants, which callers inline and switch statements may use as labels. The rest
 * are blank finals given values in the static block and read from this class at run time. Across
 * both groups, values rise in the same order as the names.
 */
package com.quabetra.webpresenter.anonymousvpn.resources;

/**
 * Only static fields; with no constructor declared, Java adds a public no-argument one.
 */
public final class StringResources {
    /**
     * The abc_ run is consecutive from 2131623936 to 2131623966, one per field.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_home_description_format = 2131623937;
    public static final int abc_action_bar_home_subtitle_description_format = 2131623938;
    public static final int abc_action_bar_up_description = 2131623939;
    public static final int abc_action_menu_overflow_description = 2131623940;
    public static final int abc_action_mode_done = 2131623941;
    public static final int abc_activity_chooser_view_see_all = 2131623942;
    public static final int abc_activitychooserview_choose_application = 2131623943;
    public static final int abc_capital_off = 2131623944;
    public static final int abc_capital_on = 2131623945;
    public static final int abc_font_family_body_1_material = 2131623946;
    public static final int abc_font_family_body_2_material = 2131623947;
    public static final int abc_font_family_button_material = 2131623948;
    public static final int abc_font_family_caption_material = 2131623949;
    public static final int abc_font_family_display_1_material = 2131623950;
    public static final int abc_font_family_display_2_material = 2131623951;
    public static final int abc_font_family_display_3_material = 2131623952;
    public static final int abc_font_family_display_4_material = 2131623953;
    public static final int abc_font_family_headline_material = 2131623954;
    public static final int abc_font_family_menu_material = 2131623955;
    public static final int abc_font_family_subhead_material = 2131623956;
    public static final int abc_font_family_title_material = 2131623957;
    public static final int abc_search_hint = 2131623958;
    public static final int abc_searchview_description_clear = 2131623959;
    public static final int abc_searchview_description_query = 2131623960;
    public static final int abc_searchview_description_search = 2131623961;
    public static final int abc_searchview_description_submit = 2131623962;
    public static final int abc_searchview_description_voice = 2131623963;
    public static final int abc_shareactionprovider_share_with = 2131623964;
    public static final int abc_shareactionprovider_share_with_application = 2131623965;
    public static final int abc_toolbar_collapse_description = 2131623966;
    /**
     * Blank finals from here are interleaved with literals by name, and the static block gives
     * them values that slot between the literals' values; e.g. app_description's 2131624008 comes
     * after abc_toolbar_collapse_description's 2131623966.
     */
    public static final int app_description;
    public static final int app_name;
    public static final int couldn_t_start_tor_process_;
    public static final int found_existing_tor_process;
    /**
     * kb, kbps, mb and mbps hold 2131624233, 2131624234, 2131624243 and 2131624244; the
     * static-block ids found_existing_tor_process (2131624175) and
     * network_connectivity_is_good_waking_tor_up_ (2131624269) bracket them.
     */
    public static final int kb = 2131624233;
    public static final int kbps = 2131624234;
    public static final int mb = 2131624243;
    public static final int mbps = 2131624244;
    public static final int network_connectivity_is_good_waking_tor_up_;
    public static final int newnym;
    public static final int no_internet_connection_tor;
    public static final int no_network_connectivity_putting_tor_to_sleep_;
    public static final int pdnsd_conf;
    public static final int privoxy_is_running_on_port_;
    public static final int search_menu_title = 2131624402;
    public static final int something_bad_happened;
    /**
     * status_activated (2131624422) and status_disabled (2131624424) sit on either side of the
     * literal status_bar_notification_info_overflow at 2131624423.
     */
    public static final int status_activated;
    public static final int status_bar_notification_info_overflow = 2131624423;
    public static final int status_disabled;
    public static final int status_shutting_down;
    public static final int status_starting_up;
    /**
     * title_error's 2131624444 is followed by tor_process_complete at 2131624453 from the static
     * block.
     */
    public static final int title_error = 2131624444;
    public static final int tor_process_complete;
    public static final int tor_process_starting;
    public static final int unable_to_read_hidden_service_name;
    public static final int unable_to_start_tor;
    public static final int updating_settings_in_tor_service;
    public static final int your_reachableaddresses_settings_caused_an_exception_;
    public static final int your_relay_settings_caused_an_exception_;

    // Assigned at class init so that callers read them at runtime instead of inlining
    static {
        // Runs when the class is initialized, such as on the first read of any of these fields; a
        // reader touching only literal ids does not trigger it. Each blank final above needs
        // exactly one assignment here, and no value here repeats another field's.
        app_description = 2131624008;
        app_name = 2131624009;
        couldn_t_start_tor_process_ = 2131624109;
        found_existing_tor_process = 2131624175;
        network_connectivity_is_good_waking_tor_up_ = 2131624269;
        newnym = 2131624270;
        no_internet_connection_tor = 2131624272;
        no_network_connectivity_putting_tor_to_sleep_ = 2131624273;
        pdnsd_conf = 2131624290;
        privoxy_is_running_on_port_ = 2131624363;
        something_bad_happened = 2131624420;
        status_activated = 2131624422;
        status_disabled = 2131624424;
        status_shutting_down = 2131624425;
        status_starting_up = 2131624426;
        tor_process_complete = 2131624453;
        tor_process_starting = 2131624454;
        unable_to_read_hidden_service_name = 2131624458;
        unable_to_start_tor = 2131624459;
        updating_settings_in_tor_service = 2131624462;
        your_reachableaddresses_settings_caused_an_exception_ = 2131624476;
        // Highest id in the class, 2131624477, one above
        // your_reachableaddresses_settings_caused_an_exception_.
        your_relay_settings_caused_an_exception_ = 2131624477;
    }
}
