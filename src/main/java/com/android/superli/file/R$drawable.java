/*
 * Holds integer identifiers for drawable images, one public static final int per drawable, so
 * other code can refer to an image by field name instead of by a raw number. Nothing is computed
 * at run time: each field is set from a literal, and the private constructor leaves the class as a
 * plain namespace of values. The values rise strictly in declaration order, from 2131165190 to
 * 2131165727, but skip numbers in several places, so each identifier must be read from its own
 * field rather than worked out from a neighbour.
 */
package com.android.superli.file;

/**
 * Being final with only static members, the class cannot be subclassed and holds no per-object
 * state; callers read fields such as R$drawable.file_icon_pdf directly. Because every field is a
 * static final int set from a literal, Java treats each as a compile-time constant and copies its
 * value into every class that reads it, so a changed value here reaches other code only when that
 * code is recompiled; the same property lets these fields serve as case labels in a switch.
 */
public final class R$drawable {
    /**
     * From here the values rise by exactly one per line, 2131165190 for this field and 2131165191
     * for the next, up to 2131165274 at avd_show_password, which makes 85 consecutive identifiers;
     * the run ends there, so code must not assume that adding an offset to one field always lands
     * on another.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_star_black_48dp = 2131165253;
    public static final int abc_star_half_black_48dp = 2131165254;
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    public static final int abc_text_select_handle_left_mtrl = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl = 2131165261;
    public static final int abc_text_select_handle_right_mtrl = 2131165262;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * The four apk_state_ fields take the consecutive values 2131165269 to 2131165272, so they are
     * all distinct and a switch over these constants can tell each one apart; nothing in this
     * class ties them to any state type, so that mapping belongs to the callers.
     */
    public static final int apk_state_downloaded = 2131165269;
    public static final int apk_state_installed = 2131165270;
    public static final int apk_state_new = 2131165271;
    public static final int apk_state_old = 2131165272;
    public static final int avd_hide_password = 2131165273;
    public static final int avd_show_password = 2131165274;
    /**
     * The sequence skips a number here: avd_show_password above is 2131165274 and this field is
     * 2131165276, so 2131165275 has no field in this class, and a reverse lookup from number to
     * name must handle values that match nothing.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165276;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165277;
    public static final int btn_checkbox_unchecked_mtrl = 2131165278;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165279;
    public static final int btn_radio_off_mtrl = 2131165280;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165281;
    public static final int btn_radio_on_mtrl = 2131165282;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165283;
    /**
     * The six design_ fields continue the run without gaps, 2131165284 to 2131165289, directly
     * after the btn_ group ends at 2131165283.
     */
    public static final int design_bottom_navigation_item_background = 2131165284;
    public static final int design_fab_background = 2131165285;
    public static final int design_ic_visibility = 2131165286;
    public static final int design_ic_visibility_off = 2131165287;
    public static final int design_password_eye = 2131165288;
    public static final int design_snackbar_background = 2131165289;
    /**
     * The file_icon_ block jumps from 2131165289 at design_snackbar_background to 2131165381, a
     * step of 92, then runs with no gaps through file_icon_zip at 2131165407, giving 27
     * identifiers; adding a field inside this block would need a value that collides with none of
     * these.
     */
    public static final int file_icon_aac = 2131165381;
    public static final int file_icon_apk = 2131165382;
    public static final int file_icon_avi = 2131165383;
    public static final int file_icon_bt = 2131165384;
    /**
     * Its value, 2131165385, differs from every other file_icon_ field, so a caller that chooses
     * an icon per file kind can return this constant for kinds it does not match and still tell
     * that case apart by comparing identifiers.
     */
    public static final int file_icon_default = 2131165385;
    public static final int file_icon_excel = 2131165386;
    public static final int file_icon_flac = 2131165387;
    public static final int file_icon_flv = 2131165388;
    /**
     * The two folder fields are adjacent, 2131165389 and 2131165390, yet are separate drawables;
     * switching between them means changing which constant a caller passes, not doing arithmetic
     * on the value.
     */
    public static final int file_icon_folder = 2131165389;
    public static final int file_icon_folder_n = 2131165390;
    public static final int file_icon_mid = 2131165391;
    public static final int file_icon_mkv = 2131165392;
    public static final int file_icon_mp3 = 2131165393;
    public static final int file_icon_mp4 = 2131165394;
    public static final int file_icon_music = 2131165395;
    public static final int file_icon_pdf = 2131165396;
    public static final int file_icon_ppt = 2131165397;
    public static final int file_icon_rar = 2131165398;
    public static final int file_icon_rmvb = 2131165399;
    public static final int file_icon_theme = 2131165400;
    public static final int file_icon_txt = 2131165401;
    public static final int file_icon_video = 2131165402;
    public static final int file_icon_wav = 2131165403;
    public static final int file_icon_wma = 2131165404;
    public static final int file_icon_wmw = 2131165405;
    public static final int file_icon_word = 2131165406;
    public static final int file_icon_zip = 2131165407;
    /**
     * The ic_ fields start at 2131165524 after another jump and are not evenly spaced even among
     * themselves: 2131165530 is skipped between the right-arrow field and
     * ic_menu_arrow_down_black_24dp, and 2131165533 is skipped before ic_mtrl_checked_circle.
     */
    public static final int ic_action_name = 2131165524;
    public static final int ic_calendar_black_24dp = 2131165525;
    public static final int ic_clear_black_24dp = 2131165526;
    public static final int ic_edit_black_24dp = 2131165527;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131165528;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131165529;
    public static final int ic_menu_arrow_down_black_24dp = 2131165531;
    public static final int ic_menu_arrow_up_black_24dp = 2131165532;
    public static final int ic_mtrl_checked_circle = 2131165534;
    public static final int ic_mtrl_chip_checked_black = 2131165535;
    public static final int ic_mtrl_chip_checked_circle = 2131165536;
    public static final int ic_mtrl_chip_close_circle = 2131165537;
    /**
     * The two icon_ fields are far apart, 2131165546 and 2131165620, a gap of 74, so their order
     * in this class says nothing about how close their values are.
     */
    public static final int icon_back = 2131165546;
    public static final int icon_txiangxia = 2131165620;
    /**
     * These three img_state_ fields take the consecutive values 2131165671 to 2131165673, and the
     * next field jumps to 2131165679.
     */
    public static final int img_state_e = 2131165671;
    public static final int img_state_net_e = 2131165672;
    public static final int img_state_w = 2131165673;
    /**
     * From this field down through notify_panel_notification_icon_bg the values run without gaps
     * from 2131165679 to 2131165700, which is 22 identifiers across the mtrl_, navigation_ and
     * notification_ names.
     */
    public static final int mtrl_dialog_background = 2131165679;
    public static final int mtrl_dropdown_arrow = 2131165680;
    public static final int mtrl_ic_arrow_drop_down = 2131165681;
    public static final int mtrl_ic_arrow_drop_up = 2131165682;
    public static final int mtrl_ic_cancel = 2131165683;
    public static final int mtrl_ic_error = 2131165684;
    public static final int mtrl_popupmenu_background = 2131165685;
    public static final int mtrl_popupmenu_background_dark = 2131165686;
    public static final int mtrl_tabs_default_indicator = 2131165687;
    public static final int navigation_empty_icon = 2131165688;
    public static final int notification_action_background = 2131165689;
    public static final int notification_bg = 2131165690;
    public static final int notification_bg_low = 2131165691;
    public static final int notification_bg_low_normal = 2131165692;
    public static final int notification_bg_low_pressed = 2131165693;
    public static final int notification_bg_normal = 2131165694;
    public static final int notification_bg_normal_pressed = 2131165695;
    public static final int notification_icon_background = 2131165696;
    public static final int notification_template_icon_bg = 2131165697;
    public static final int notification_template_icon_low_bg = 2131165698;
    public static final int notification_tile_bg = 2131165699;
    public static final int notify_panel_notification_icon_bg = 2131165700;
    /**
     * After 2131165700 the values jump to 2131165712 here and to 2131165725 on the next line, then
     * end with the two tooltip fields at 2131165726 and 2131165727, the largest identifier in this
     * class.
     */
    public static final int shape_item_bg = 2131165712;
    public static final int test_custom_background = 2131165725;
    public static final int tooltip_frame_dark = 2131165726;
    public static final int tooltip_frame_light = 2131165727;

    /**
     * Private, so no code outside this class can create an instance; there is no instance state to
     * hold anyway, and every use goes through the static fields above.
     */
    private R$drawable() {
    }
}
