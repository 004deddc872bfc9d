/*
 * Maps readable names to the int identifiers of drawable resources, one public static final field
 * per drawable, so calling code can name a drawable instead of writing a raw number wherever an
 * identifier is expected. The fields share no state and need no call order, and the class cannot
 * be instantiated or subclassed, so it is only a namespace. Names run in alphabetical order and
 * values rise strictly with them, but not always by one, so nothing should compute an identifier
 * from a neighbour or loop over a numeric range of them.
 */
package com.google.android.material;

/**
 * Every field here is a compile-time constant, so code that reads one gets the number copied in
 * when that code is compiled; changing a value here does not reach callers until they are compiled
 * again.
 */
public final class R$drawable {
  /**
   * Lowest value in the class; the next field, abc_action_bar_item_background_material, is
   * 2131230747, exactly one higher, which is the step between most neighbouring names.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230746;
  
  public static final int abc_action_bar_item_background_material = 2131230747;
  
  public static final int abc_btn_borderless_material = 2131230748;
  
  public static final int abc_btn_check_material = 2131230749;
  
  public static final int abc_btn_check_material_anim = 2131230750;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230751;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230752;
  
  public static final int abc_btn_colored_material = 2131230753;
  
  public static final int abc_btn_default_mtrl_shape = 2131230754;
  
  public static final int abc_btn_radio_material = 2131230755;
  
  public static final int abc_btn_radio_material_anim = 2131230756;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230757;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230758;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230759;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230760;
  
  public static final int abc_cab_background_internal_bg = 2131230761;
  
  public static final int abc_cab_background_top_material = 2131230762;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230763;
  
  public static final int abc_control_background_material = 2131230764;
  
  public static final int abc_dialog_material_background = 2131230765;
  
  public static final int abc_edit_text_material = 2131230766;
  
  /**
   * Value is 2131230768, two above abc_edit_text_material at 2131230766, so 2131230767 belongs to
   * no field here; code must look identifiers up by name, never by adding to a neighbour's value.
   */
  public static final int abc_ic_ab_back_material = 2131230768;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230769;
  
  public static final int abc_ic_clear_material = 2131230770;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230771;
  
  public static final int abc_ic_go_search_api_material = 2131230772;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230773;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230774;
  
  public static final int abc_ic_menu_overflow_material = 2131230775;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230776;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230777;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230778;
  
  public static final int abc_ic_search_api_material = 2131230779;
  
  public static final int abc_ic_voice_search_api_material = 2131230780;
  
  public static final int abc_item_background_holo_dark = 2131230781;
  
  public static final int abc_item_background_holo_light = 2131230782;
  
  public static final int abc_list_divider_material = 2131230783;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230784;
  
  public static final int abc_list_focused_holo = 2131230785;
  
  /**
   * Because each value is a compile-time constant, names such as this one can serve as case labels
   * in a switch on a drawable identifier, and because all values differ, no two such labels here
   * would clash.
   */
  public static final int abc_list_longpressed_holo = 2131230786;
  
  public static final int abc_list_pressed_holo_dark = 2131230787;
  
  public static final int abc_list_pressed_holo_light = 2131230788;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230789;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230790;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230791;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230792;
  
  public static final int abc_list_selector_holo_dark = 2131230793;
  
  public static final int abc_list_selector_holo_light = 2131230794;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230795;
  
  public static final int abc_popup_background_mtrl_mult = 2131230796;
  
  public static final int abc_ratingbar_indicator_material = 2131230797;
  
  public static final int abc_ratingbar_material = 2131230798;
  
  public static final int abc_ratingbar_small_material = 2131230799;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230800;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230801;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230802;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230803;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230804;
  
  public static final int abc_seekbar_thumb_material = 2131230805;
  
  public static final int abc_seekbar_tick_mark_material = 2131230806;
  
  public static final int abc_seekbar_track_material = 2131230807;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230808;
  
  public static final int abc_spinner_textfield_background_material = 2131230809;
  
  /**
   * Value is 2131230812 while abc_spinner_textfield_background_material is 2131230809, so
   * 2131230810 and 2131230811 match no name in this class.
   */
  public static final int abc_switch_thumb_material = 2131230812;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230813;
  
  public static final int abc_tab_indicator_material = 2131230814;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230815;
  
  public static final int abc_text_cursor_material = 2131230816;
  
  /**
   * Jumps from abc_text_cursor_material at 2131230816 to 2131230820, leaving three numbers between
   * them that no field here uses.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230820;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230821;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230822;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230823;
  
  public static final int abc_textfield_search_material = 2131230824;
  
  public static final int abc_vector_test = 2131230825;
  
  /**
   * The widest early jump: abc_vector_test is 2131230825 and this is 2131230895, a difference of
   * 70, so values are not dense even between adjacent names.
   */
  public static final int avd_hide_password = 2131230895;
  
  public static final int avd_show_password = 2131230896;
  
  /**
   * The four btn_checkbox fields sit in alphabetical order with consecutive values 2131230904 to
   * 2131230907; each is a separate identifier, and none is derived from another.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230904;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230905;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230906;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230907;
  
  public static final int btn_radio_off_mtrl = 2131230908;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230909;
  
  public static final int btn_radio_on_mtrl = 2131230910;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230911;
  
  /**
   * Starts the design_ run at 2131230917, six above btn_radio_on_to_off_mtrl_animation at
   * 2131230911; the five design_ fields then step by one up to 2131230921.
   */
  public static final int design_fab_background = 2131230917;
  
  public static final int design_ic_visibility = 2131230918;
  
  public static final int design_ic_visibility_off = 2131230919;
  
  public static final int design_password_eye = 2131230920;
  
  public static final int design_snackbar_background = 2131230921;
  
  /**
   * Value 2131231129 is 208 above design_snackbar_background at 2131230921, another gap that no
   * field here fills.
   */
  public static final int ic_clock_black_24dp = 2131231129;
  
  public static final int ic_keyboard_black_24dp = 2131231147;
  
  public static final int ic_m3_chip_check = 2131231149;
  
  public static final int ic_m3_chip_checked_circle = 2131231150;
  
  public static final int ic_m3_chip_close = 2131231151;
  
  public static final int ic_mtrl_checked_circle = 2131231165;
  
  public static final int ic_mtrl_chip_checked_black = 2131231166;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231167;
  
  public static final int ic_mtrl_chip_close_circle = 2131231168;
  
  /**
   * Begins the m3_ group at 2131231408, 240 above ic_mtrl_chip_close_circle at 2131231168; from
   * here through mtrl_tabs_default_indicator at 2131231435 the values step by one without a break.
   */
  public static final int m3_appbar_background = 2131231408;
  
  public static final int m3_popupmenu_background_overlay = 2131231409;
  
  public static final int m3_radiobutton_ripple = 2131231410;
  
  public static final int m3_selection_control_ripple = 2131231411;
  
  public static final int m3_tabs_background = 2131231412;
  
  public static final int m3_tabs_line_indicator = 2131231413;
  
  public static final int m3_tabs_rounded_line_indicator = 2131231414;
  
  public static final int m3_tabs_transparent_background = 2131231415;
  
  public static final int material_cursor_drawable = 2131231416;
  
  public static final int material_ic_calendar_black_24dp = 2131231417;
  
  public static final int material_ic_clear_black_24dp = 2131231418;
  
  public static final int material_ic_edit_black_24dp = 2131231419;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231420;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231421;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231422;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231423;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231424;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231425;
  
  public static final int mtrl_dialog_background = 2131231426;
  
  public static final int mtrl_dropdown_arrow = 2131231427;
  
  public static final int mtrl_ic_arrow_drop_down = 2131231428;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231429;
  
  public static final int mtrl_ic_cancel = 2131231430;
  
  public static final int mtrl_ic_error = 2131231431;
  
  public static final int mtrl_navigation_bar_item_background = 2131231432;
  
  public static final int mtrl_popupmenu_background = 2131231433;
  
  public static final int mtrl_popupmenu_background_overlay = 2131231434;
  
  public static final int mtrl_tabs_default_indicator = 2131231435;
  
  /**
   * Value 2131231438 is three above mtrl_tabs_default_indicator at 2131231435, after which the
   * notification_ and notify_ fields run by one up to 2131231450.
   */
  public static final int navigation_empty_icon = 2131231438;
  
  public static final int notification_action_background = 2131231439;
  
  public static final int notification_bg = 2131231440;
  
  public static final int notification_bg_low = 2131231441;
  
  public static final int notification_bg_low_normal = 2131231442;
  
  public static final int notification_bg_low_pressed = 2131231443;
  
  public static final int notification_bg_normal = 2131231444;
  
  public static final int notification_bg_normal_pressed = 2131231445;
  
  public static final int notification_icon_background = 2131231446;
  
  public static final int notification_template_icon_bg = 2131231447;
  
  public static final int notification_template_icon_low_bg = 2131231448;
  
  public static final int notification_tile_bg = 2131231449;
  
  public static final int notify_panel_notification_icon_bg = 2131231450;
  
  /**
   * Value 2131231487 is 37 above notify_panel_notification_icon_bg at 2131231450, one more gap
   * between alphabetically adjacent names.
   */
  public static final int test_custom_background = 2131231487;
  
  /**
   * Value 2131231491 is four above test_custom_background at 2131231487, so the last fields of the
   * class do not form an unbroken run with it.
   */
  public static final int tooltip_frame_dark = 2131231491;
  
  /**
   * Highest value in the class at 2131231492; every identifier declared here lies between
   * 2131230746 and this number, but many numbers in that span belong to no field.
   */
  public static final int tooltip_frame_light = 2131231492;
  
  /**
   * Private and empty, so no instance can be created outside the class; the fields are always
   * reached through the class name, and with the class final, no subclass can add a constructor
   * either.
   */
  private R$drawable() {}
}
