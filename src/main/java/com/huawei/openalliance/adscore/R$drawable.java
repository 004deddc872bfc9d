/*
 * Maps names to fixed int values through public static final int fields in a class that cannot be
 * instantiated. Two kinds of field sit side by side. Most get their value in the declaration,
 * which makes them compile-time constants. The rest are declared blank and assigned exactly once
 * in the static initializer at the end. The class has no methods, and nothing in it changes a
 * field after class initialization, so callers can only read these values.
 */
package com.huawei.openalliance.adscore;

/**
 * Declared final and given only a private constructor, so it acts as a holder of constants rather
 * than a type to extend or create.
 */
public final class R$drawable {

    /**
     * Private and empty, so no code outside this class can create an instance, and nothing inside
     * creates one either.
     */
    private R$drawable() {
    }

    /**
     * Fields initialized with a literal, like this one, are constant variables: javac copies the
     * value into each class that reads it. A caller compiled against 2131230801 keeps that number
     * until the caller itself is recompiled, even if this line changes. Reading such a field also
     * does not trigger initialization of this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230801;

    public static final int abc_action_bar_item_background_material = 2131230802;

    public static final int abc_btn_borderless_material = 2131230803;

    public static final int abc_btn_check_material = 2131230804;

    /**
     * Values are not consecutive: this one is 2131230806 while the entry before it is 2131230804.
     * Code must not derive one value from a neighbour by adding an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230806;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230807;

    public static final int abc_btn_colored_material = 2131230808;

    public static final int abc_btn_default_mtrl_shape = 2131230809;

    public static final int abc_btn_radio_material = 2131230810;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230812;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230813;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230814;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230815;

    public static final int abc_cab_background_internal_bg = 2131230816;

    public static final int abc_cab_background_top_material = 2131230817;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230818;

    public static final int abc_control_background_material = 2131230819;

    public static final int abc_dialog_material_background = 2131230820;

    public static final int abc_edit_text_material = 2131230821;

    public static final int abc_ic_ab_back_material = 2131230823;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230824;

    public static final int abc_ic_clear_material = 2131230825;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230826;

    public static final int abc_ic_go_search_api_material = 2131230827;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230828;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230829;

    public static final int abc_ic_menu_overflow_material = 2131230830;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230831;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230832;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230833;

    public static final int abc_ic_search_api_material = 2131230834;

    public static final int abc_ic_voice_search_api_material = 2131230835;

    public static final int abc_item_background_holo_dark = 2131230836;

    public static final int abc_item_background_holo_light = 2131230837;

    public static final int abc_list_divider_material = 2131230838;

    public static final int abc_list_divider_mtrl_alpha = 2131230839;

    public static final int abc_list_focused_holo = 2131230840;

    public static final int abc_list_longpressed_holo = 2131230841;

    public static final int abc_list_pressed_holo_dark = 2131230842;

    public static final int abc_list_pressed_holo_light = 2131230843;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230844;

    public static final int abc_list_selector_background_transition_holo_light = 2131230845;

    public static final int abc_list_selector_disabled_holo_dark = 2131230846;

    public static final int abc_list_selector_disabled_holo_light = 2131230847;

    public static final int abc_list_selector_holo_dark = 2131230848;

    public static final int abc_list_selector_holo_light = 2131230849;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230850;

    public static final int abc_popup_background_mtrl_mult = 2131230851;

    public static final int abc_ratingbar_indicator_material = 2131230852;

    public static final int abc_ratingbar_material = 2131230853;

    public static final int abc_ratingbar_small_material = 2131230854;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230855;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230856;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230857;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230858;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230859;

    public static final int abc_seekbar_thumb_material = 2131230860;

    public static final int abc_seekbar_tick_mark_material = 2131230861;

    public static final int abc_seekbar_track_material = 2131230862;

    public static final int abc_spinner_mtrl_am_alpha = 2131230863;

    public static final int abc_spinner_textfield_background_material = 2131230864;

    public static final int abc_switch_thumb_material = 2131230867;

    public static final int abc_switch_track_mtrl_alpha = 2131230868;

    public static final int abc_tab_indicator_material = 2131230869;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230870;

    public static final int abc_text_cursor_material = 2131230871;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230875;

    public static final int abc_textfield_default_mtrl_alpha = 2131230876;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230877;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230878;

    public static final int abc_textfield_search_material = 2131230879;

    public static final int abc_vector_test = 2131230880;

    /**
     * Like the other literal-initialized fields, this value is a constant expression, so it can
     * serve as a case label in a switch over an int.
     */
    public static final int dialog_bg = 2131230977;

    /**
     * Blank final: it has no value here and is assigned once in the static block below, to
     * 2131231087. Because it is not a constant expression, callers load it from this class at run
     * time, which first runs the static initializer. For the same reason it cannot be used as a
     * switch case label.
     */
    public static final int hiad_ad_adchoice;

    public static final int hiad_ad_whythisad_i;

    public static final int hiad_app_down_btn_installing;

    public static final int hiad_app_down_btn_normal;

    public static final int hiad_app_down_btn_processing;

    public static final int hiad_ar_btn_3d_chosen = 2131231095;

    public static final int hiad_ar_btn_3d_unchosen = 2131231096;

    public static final int hiad_ar_btn_ar_chosen = 2131231097;

    public static final int hiad_ar_btn_ar_unchosen = 2131231098;

    public static final int hiad_ar_detail_card = 2131231099;

    public static final int hiad_ar_detail_card_button = 2131231100;

    /**
     * Another blank final among literal-initialized neighbours, with its value 2131231101 set in
     * the static block. Moving that value onto this line would turn it into an inlined constant
     * and change how callers compile.
     */
    public static final int hiad_ar_detail_card_button_hm;

    public static final int hiad_bg_ad_label = 2131231104;

    public static final int hiad_bg_ad_label_half = 2131231105;

    public static final int hiad_bg_permission_circle = 2131231106;

    public static final int hiad_bg_reward_mute_button = 2131231107;

    public static final int hiad_btn_bg_selector = 2131231109;

    public static final int hiad_btn_open_normal = 2131231112;

    public static final int hiad_btn_open_pressed = 2131231113;

    public static final int hiad_close_btn = 2131231123;

    public static final int hiad_close_button = 2131231124;

    public static final int hiad_default_app_icon;

    public static final int hiad_default_endcard_bg = 2131231126;

    /**
     * Each blank final in this group must get exactly one assignment in the static block. Dropping
     * one or assigning one twice is a compile error, so a new blank field added here needs a
     * matching line there.
     */
    public static final int hiad_extand_app_down_btn_installing;

    public static final int hiad_extand_app_down_btn_installing_elderly;

    public static final int hiad_extand_app_down_btn_installing_hm;

    public static final int hiad_extand_app_down_btn_installing_hm_elderly;

    public static final int hiad_extand_app_down_btn_processing;

    public static final int hiad_extand_app_down_btn_processing_elderly;

    public static final int hiad_extand_app_down_btn_processing_hm;

    public static final int hiad_extand_app_down_btn_processing_hm_elderly;

    public static final int hiad_extand_landing_app_down_btn_normal;

    public static final int hiad_extand_landing_app_down_btn_normal_elderly;

    public static final int hiad_extand_landing_app_down_btn_normal_hm;

    public static final int hiad_extand_landing_app_down_btn_normal_hm_elderly;

    public static final int hiad_ic_details_more_normal = 2131231144;

    public static final int hiad_ic_load_fail = 2131231145;

    /**
     * Assigned 2131231147 in the static block rather than here, so code that wants this value as a
     * switch case label must compare with if statements instead.
     */
    public static final int hiad_landing_app_down_btn_normal;

    public static final int hiad_linked_app_down_btn_installing;

    public static final int hiad_linked_app_down_btn_installing_elderly;

    public static final int hiad_linked_video_fullscreen = 2131231150;

    /**
     * The linked video and voice fields from here on are blank finals. Their values appear only in
     * the static block, so this declaration alone shows no number.
     */
    public static final int hiad_linked_video_pause;

    public static final int hiad_linked_video_play;

    public static final int hiad_linked_video_refresh;

    public static final int hiad_linked_voice_off;

    public static final int hiad_linked_voice_on;

    public static final int hiad_loading_image;

    public static final int hiad_opendevice_arrow_hm;

    public static final int hiad_play = 2131231159;

    public static final int hiad_selector_3d_btn = 2131231160;

    public static final int hiad_selector_ar_btn = 2131231161;

    public static final int hiad_switch_selector;

    public static final int hiad_video_buffer_progress = 2131231166;

    /**
     * hiad_video_mute and hiad_video_unmute are both blank, with values 2131231167 and 2131231171
     * coming from the static block. Neighbours such as hiad_video_progress_horizontal carry theirs
     * inline.
     */
    public static final int hiad_video_mute;

    public static final int hiad_video_progress_horizontal = 2131231168;

    public static final int hiad_video_progress_horizontal_hm = 2131231169;

    public static final int hiad_video_seekbar_thumb = 2131231170;

    public static final int hiad_video_unmute;

    public static final int hw_button_bg_emui10 = 2131231173;

    public static final int hwbutton_text_normal_emui = 2131231174;

    public static final int ic_opendevice_ic_public_arrow_right_emui10;

    public static final int notification_action_background = 2131231531;

    public static final int notification_bg = 2131231532;

    public static final int notification_bg_low = 2131231533;

    public static final int notification_bg_low_normal = 2131231534;

    public static final int notification_bg_low_pressed = 2131231535;

    public static final int notification_bg_normal = 2131231536;

    public static final int notification_bg_normal_pressed = 2131231537;

    public static final int notification_icon_background = 2131231538;

    public static final int notification_template_icon_bg = 2131231539;

    public static final int notification_template_icon_low_bg = 2131231540;

    public static final int notification_tile_bg = 2131231541;

    public static final int notify_panel_notification_icon_bg = 2131231542;

    /**
     * The three opendevice blank finals declared here are the last ones the static block assigns.
     */
    public static final int opendevice_ic_public_arrow_right;

    public static final int opendevice_ic_wlan;

    public static final int opendevice_ic_wlan_emui10;

    public static final int opendevice_item_normal_selector = 2131231546;

    public static final int tooltip_frame_dark = 2131231585;

    public static final int tooltip_frame_light = 2131231586;

    /**
     * Last literal-initialized field; its value is fixed at compile time and does not depend on
     * the static block.
     */
    public static final int transparent_icon = 2131231588;

    static {
        // Runs once when the class is initialized, before any outside read of a blank field
        // completes. Each line assigns one independent literal and none reads another field, so
        // the order of these lines does not affect any result.
        hiad_ad_adchoice = 2131231087;
        hiad_ad_whythisad_i = 2131231088;
        hiad_app_down_btn_installing = 2131231089;
        hiad_app_down_btn_normal = 2131231091;
        hiad_app_down_btn_processing = 2131231093;
        hiad_ar_detail_card_button_hm = 2131231101;
        hiad_default_app_icon = 2131231125;
        hiad_extand_app_down_btn_installing = 2131231128;
        hiad_extand_app_down_btn_installing_elderly = 2131231129;
        hiad_extand_app_down_btn_installing_hm = 2131231130;
        hiad_extand_app_down_btn_installing_hm_elderly = 2131231131;
        hiad_extand_app_down_btn_processing = 2131231132;
        hiad_extand_app_down_btn_processing_elderly = 2131231133;
        hiad_extand_app_down_btn_processing_hm = 2131231134;
        hiad_extand_app_down_btn_processing_hm_elderly = 2131231135;
        hiad_extand_landing_app_down_btn_normal = 2131231136;
        hiad_extand_landing_app_down_btn_normal_elderly = 2131231137;
        hiad_extand_landing_app_down_btn_normal_hm = 2131231138;
        hiad_extand_landing_app_down_btn_normal_hm_elderly = 2131231139;
        // Code reading hiad_landing_app_down_btn_normal gets 2131231147 only through this
        // assignment. Removing this line would leave the blank final unassigned and the class
        // would not compile.
        hiad_landing_app_down_btn_normal = 2131231147;
        hiad_linked_app_down_btn_installing = 2131231148;
        hiad_linked_app_down_btn_installing_elderly = 2131231149;
        hiad_linked_video_pause = 2131231151;
        hiad_linked_video_play = 2131231152;
        hiad_linked_video_refresh = 2131231153;
        hiad_linked_voice_off = 2131231154;
        hiad_linked_voice_on = 2131231155;
        hiad_loading_image = 2131231156;
        hiad_opendevice_arrow_hm = 2131231157;
        hiad_switch_selector = 2131231165;
        hiad_video_mute = 2131231167;
        hiad_video_unmute = 2131231171;
        ic_opendevice_ic_public_arrow_right_emui10 = 2131231227;
        opendevice_ic_public_arrow_right = 2131231543;
        opendevice_ic_wlan = 2131231544;
        opendevice_ic_wlan_emui10 = 2131231545;
    }
}
