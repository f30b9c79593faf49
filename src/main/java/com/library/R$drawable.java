/*
 * Holds a flat table of named int constants, one per drawable name, each with its own hexadecimal
 * value. There are no methods, state or behavior to call. Callers read a field by name and pass
 * its number along, and nothing here checks or maps values at run time. Because every field is a
 * static final int set from a literal, the Java compiler copies each value into every class that
 * reads it. A changed value therefore reaches callers only once they are recompiled too.
 */
package com.library;

/**
 * Declared final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so its fields are reached only through the class name, as in
 * R$drawable.abc_vector_test.
 */
public final class R$drawable {
  /**
   * Values rise strictly from this first field to the last, in the same order as the names sort,
   * so no two fields share a number. A Java switch may use any of these fields as case labels,
   * because they are compile-time constants. Giving two fields the same value would make such a
   * switch fail to compile with a duplicate label.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08015c;

  public static final int abc_action_bar_item_background_material = 0x7f08015d;

  public static final int abc_btn_borderless_material = 0x7f08015e;

  public static final int abc_btn_check_material = 0x7f08015f;

  public static final int abc_btn_check_material_anim = 0x7f080160;

  /**
   * Several names differ from a neighbour only in a trailing number, such as _000 and _015 here. A
   * typo in that suffix still compiles and silently picks the neighbouring constant, so compare
   * the whole name when copying one.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080161;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080162;

  public static final int abc_btn_colored_material = 0x7f080163;

  public static final int abc_btn_default_mtrl_shape = 0x7f080164;

  public static final int abc_btn_radio_material = 0x7f080165;

  public static final int abc_btn_radio_material_anim = 0x7f080166;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080167;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080168;

  /**
   * The two abc_btn_switch fields jump in their suffixes from 00001 to 00012, yet their values are
   * adjacent, 0x7f080169 and 0x7f08016a; the number inside a name says nothing about the field's
   * value.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080169;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08016a;

  public static final int abc_cab_background_internal_bg = 0x7f08016b;

  public static final int abc_cab_background_top_material = 0x7f08016c;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08016d;

  public static final int abc_control_background_material = 0x7f08016e;

  public static final int abc_dialog_material_background = 0x7f08016f;

  public static final int abc_edit_text_material = 0x7f080170;

  public static final int abc_ic_ab_back_material = 0x7f080171;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080172;

  public static final int abc_ic_clear_material = 0x7f080173;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080174;

  public static final int abc_ic_go_search_api_material = 0x7f080175;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080176;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080177;

  public static final int abc_ic_menu_overflow_material = 0x7f080178;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080179;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08017a;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08017b;

  public static final int abc_ic_search_api_material = 0x7f08017c;

  public static final int abc_ic_star_black_16dp = 0x7f08017d;

  public static final int abc_ic_star_black_36dp = 0x7f08017e;

  public static final int abc_ic_star_black_48dp = 0x7f08017f;

  public static final int abc_ic_star_half_black_16dp = 0x7f080180;

  public static final int abc_ic_star_half_black_36dp = 0x7f080181;

  public static final int abc_ic_star_half_black_48dp = 0x7f080182;

  public static final int abc_ic_voice_search_api_material = 0x7f080183;

  public static final int abc_item_background_holo_dark = 0x7f080184;

  public static final int abc_item_background_holo_light = 0x7f080185;

  public static final int abc_list_divider_material = 0x7f080186;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080187;

  public static final int abc_list_focused_holo = 0x7f080188;

  public static final int abc_list_longpressed_holo = 0x7f080189;

  public static final int abc_list_pressed_holo_dark = 0x7f08018a;

  public static final int abc_list_pressed_holo_light = 0x7f08018b;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08018c;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08018d;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08018e;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08018f;

  public static final int abc_list_selector_holo_dark = 0x7f080190;

  public static final int abc_list_selector_holo_light = 0x7f080191;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080192;

  public static final int abc_popup_background_mtrl_mult = 0x7f080193;

  public static final int abc_ratingbar_indicator_material = 0x7f080194;

  public static final int abc_ratingbar_material = 0x7f080195;

  public static final int abc_ratingbar_small_material = 0x7f080196;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080197;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080198;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080199;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08019a;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08019b;

  public static final int abc_seekbar_thumb_material = 0x7f08019c;

  public static final int abc_seekbar_tick_mark_material = 0x7f08019d;

  public static final int abc_seekbar_track_material = 0x7f08019e;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08019f;

  public static final int abc_spinner_textfield_background_material = 0x7f0801a0;

  public static final int abc_switch_thumb_material = 0x7f0801a1;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0801a2;

  public static final int abc_tab_indicator_material = 0x7f0801a3;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0801a4;

  public static final int abc_text_cursor_material = 0x7f0801a5;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0801a6;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0801a7;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0801a8;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0801a9;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0801aa;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0801ab;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0801ac;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0801ad;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0801ae;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0801af;

  public static final int abc_textfield_search_material = 0x7f0801b0;

  public static final int abc_vector_test = 0x7f0801b1;

  /**
   * Numbering is not contiguous: the value jumps from 0x7f0801b1 on the field above to 0x7f08023a
   * here, and later fields skip values too. Code must never derive one field from another by
   * adding an offset, or it will land on a number that no field here holds.
   */
  public static final int avd_hide_password = 0x7f08023a;

  public static final int avd_show_password = 0x7f08023b;

  public static final int black_radius = 0x7f080241;

  public static final int btn_checkbox_checked_mtrl = 0x7f080246;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080247;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080248;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080249;

  public static final int btn_radio_off_mtrl = 0x7f08024c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08024d;

  public static final int btn_radio_on_mtrl = 0x7f08024e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08024f;

  public static final int design_bottom_navigation_item_background = 0x7f080259;

  public static final int design_fab_background = 0x7f08025a;

  public static final int design_ic_visibility = 0x7f08025b;

  public static final int design_ic_visibility_off = 0x7f08025c;

  public static final int design_password_eye = 0x7f08025d;

  public static final int design_snackbar_background = 0x7f08025e;

  public static final int fragmentation_help = 0x7f08029c;

  public static final int fragmentation_ic_expandable = 0x7f08029d;

  public static final int fragmentation_ic_right = 0x7f08029e;

  public static final int fragmentation_ic_stack = 0x7f08029f;

  /**
   * Every value in the table shares the high bits 0x7f08, so only the low 16 bits tell fields
   * apart. A check that masks off the low bits cannot distinguish one entry from another.
   */
  public static final int ic_check_white_48dp = 0x7f0802a4;

  public static final int ic_clear_white_48dp = 0x7f0802a5;

  public static final int ic_error_outline_white_48dp = 0x7f0802a6;

  public static final int ic_info_outline_white_48dp = 0x7f0802a7;

  public static final int ic_mtrl_checked_circle = 0x7f0802ad;

  public static final int ic_mtrl_chip_checked_black = 0x7f0802ae;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0802af;

  public static final int ic_mtrl_chip_close_circle = 0x7f0802b0;

  public static final int ic_warning_outline_white = 0x7f0802b5;

  public static final int ic_warning_white_48dp = 0x7f0802b6;

  public static final int icon_web_authorize_titlebar_back = 0x7f0802be;

  public static final int material_ic_calendar_black_24dp = 0x7f08030b;

  public static final int material_ic_clear_black_24dp = 0x7f08030c;

  public static final int material_ic_edit_black_24dp = 0x7f08030d;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08030e;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08030f;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080310;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080311;

  /**
   * Removing or renaming a field makes every source file that refers to it fail to compile.
   * Editing only its value compiles cleanly, yet it leaves the old number inlined in classes built
   * earlier.
   */
  public static final int mtrl_dialog_background = 0x7f080321;

  public static final int mtrl_dropdown_arrow = 0x7f080322;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080323;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080324;

  public static final int mtrl_ic_cancel = 0x7f080325;

  public static final int mtrl_ic_error = 0x7f080326;

  public static final int mtrl_popupmenu_background = 0x7f080327;

  public static final int mtrl_popupmenu_background_dark = 0x7f080328;

  public static final int mtrl_tabs_default_indicator = 0x7f080329;

  public static final int navigation_empty_icon = 0x7f08032a;

  public static final int notification_action_background = 0x7f08032c;

  public static final int notification_bg = 0x7f08032d;

  public static final int notification_bg_low = 0x7f08032e;

  public static final int notification_bg_low_normal = 0x7f08032f;

  public static final int notification_bg_low_pressed = 0x7f080330;

  public static final int notification_bg_normal = 0x7f080331;

  public static final int notification_bg_normal_pressed = 0x7f080332;

  public static final int notification_icon_background = 0x7f080333;

  public static final int notification_template_icon_bg = 0x7f080334;

  public static final int notification_template_icon_low_bg = 0x7f080335;

  public static final int notification_tile_bg = 0x7f080336;

  public static final int notify_panel_notification_icon_bg = 0x7f080337;

  /**
   * These constants are plain ints with no type of their own, so the compiler accepts any int
   * wherever one is expected. A number taken from another table, or produced by arithmetic, is not
   * caught here.
   */
  public static final int selector_web_authorize_titlebar_back = 0x7f08035e;

  public static final int test_custom_background = 0x7f0804fa;

  public static final int toast_frame = 0x7f0804fc;

  public static final int tooltip_frame_dark = 0x7f0804fd;

  public static final int tooltip_frame_light = 0x7f0804fe;

  /**
   * As the last and largest value, 0x7f08059b closes the range: every field lies between
   * 0x7f08015c and this number. A range check over the table can rely on that bound only as long
   * as new fields keep the ascending order.
   */
  public static final int white_radius = 0x7f08059b;

  /**
   * Being private and the only constructor, it stops new R$drawable() from compiling outside the
   * class, so the class serves purely as a holder for its static constants.
   */
  private R$drawable() {}
}
