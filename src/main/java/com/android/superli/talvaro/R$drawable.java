/*
 * Holds integer handles for drawable resources, one public static final int per name, so code can
 * refer to an image or shape by a number instead of by a file. The class has no methods and no
 * state beyond these constants. Callers read a field and pass its value to Android APIs that take
 * a drawable resource ID, such as ImageView.setImageResource or Context.getDrawable. Every value
 * shares the upper half 0x7f07, and as listed the names run in character-code order while the
 * values strictly rise, so each name has its own number. No call order is needed, because nothing
 * here is computed at run time.
 */
package com.android.superli.talvaro;

/**
 * Being final with only a private constructor, the class works purely as a namespace: it cannot be
 * subclassed or instantiated. The '$' is legal in a Java identifier, but it gives this top-level
 * class the binary name that a nested class drawable inside a class R of this package would also
 * have, so the two could not both exist on one classpath.
 */
public final class R$drawable {
    /**
     * Each field is a compile-time constant, so the Java compiler copies its literal into every
     * class that reads it instead of reading this class at run time. Changing a number here
     * therefore has no effect on a caller until that caller is recompiled as well. Because they
     * are constants, these fields can also serve as case labels in a switch over a resource ID.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
    public static final int abc_action_bar_item_background_material=0x7f070007;
    public static final int abc_btn_borderless_material=0x7f070008;
    public static final int abc_btn_check_material=0x7f070009;
    /**
     * A name that is a prefix of another sorts first, and the two stay separate resources:
     * abc_btn_check_material is 0x7f070009 and abc_btn_check_material_anim directly after it is
     * 0x7f07000a. Passing one where the other is expected selects a different drawable without any
     * error.
     */
    public static final int abc_btn_check_material_anim=0x7f07000a;
    /**
     * Numeric suffixes compare as characters, not as numbers: abc_btn_check_to_on_mtrl_000 gets
     * 0x7f07000b and abc_btn_check_to_on_mtrl_015 gets 0x7f07000c, because '0' precedes '1' at the
     * first position where the names differ.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
    public static final int abc_btn_colored_material=0x7f07000d;
    public static final int abc_btn_default_mtrl_shape=0x7f07000e;
    public static final int abc_btn_radio_material=0x7f07000f;
    public static final int abc_btn_radio_material_anim=0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
    /**
     * The same character rule orders abc_btn_switch_to_on_mtrl_00001 (0x7f070013) before
     * abc_btn_switch_to_on_mtrl_00012 (0x7f070014): the first four digits match, and '0' sorts
     * before '1' at the fifth.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
    public static final int abc_cab_background_internal_bg=0x7f070015;
    public static final int abc_cab_background_top_material=0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
    public static final int abc_control_background_material=0x7f070018;
    public static final int abc_dialog_material_background=0x7f070019;
    public static final int abc_edit_text_material=0x7f07001a;
    public static final int abc_ic_ab_back_material=0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
    public static final int abc_ic_clear_material=0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
    public static final int abc_ic_go_search_api_material=0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
    public static final int abc_ic_menu_overflow_material=0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
    public static final int abc_ic_search_api_material=0x7f070026;
    public static final int abc_ic_voice_search_api_material=0x7f070027;
    public static final int abc_item_background_holo_dark=0x7f070028;
    public static final int abc_item_background_holo_light=0x7f070029;
    public static final int abc_list_divider_material=0x7f07002a;
    public static final int abc_list_divider_mtrl_alpha=0x7f07002b;
    public static final int abc_list_focused_holo=0x7f07002c;
    public static final int abc_list_longpressed_holo=0x7f07002d;
    public static final int abc_list_pressed_holo_dark=0x7f07002e;
    public static final int abc_list_pressed_holo_light=0x7f07002f;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f070030;
    public static final int abc_list_selector_background_transition_holo_light=0x7f070031;
    public static final int abc_list_selector_disabled_holo_dark=0x7f070032;
    public static final int abc_list_selector_disabled_holo_light=0x7f070033;
    public static final int abc_list_selector_holo_dark=0x7f070034;
    public static final int abc_list_selector_holo_light=0x7f070035;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;
    public static final int abc_popup_background_mtrl_mult=0x7f070037;
    public static final int abc_ratingbar_indicator_material=0x7f070038;
    public static final int abc_ratingbar_material=0x7f070039;
    public static final int abc_ratingbar_small_material=0x7f07003a;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003e;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f07003f;
    public static final int abc_seekbar_thumb_material=0x7f070040;
    public static final int abc_seekbar_tick_mark_material=0x7f070041;
    public static final int abc_seekbar_track_material=0x7f070042;
    public static final int abc_spinner_mtrl_am_alpha=0x7f070043;
    public static final int abc_spinner_textfield_background_material=0x7f070044;
    public static final int abc_star_black_48dp=0x7f070045;
    public static final int abc_star_half_black_48dp=0x7f070046;
    public static final int abc_switch_thumb_material=0x7f070047;
    public static final int abc_switch_track_mtrl_alpha=0x7f070048;
    public static final int abc_tab_indicator_material=0x7f070049;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f07004a;
    public static final int abc_text_cursor_material=0x7f07004b;
    public static final int abc_text_select_handle_left_mtrl=0x7f07004c;
    public static final int abc_text_select_handle_middle_mtrl=0x7f07004d;
    public static final int abc_text_select_handle_right_mtrl=0x7f07004e;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f07004f;
    public static final int abc_textfield_default_mtrl_alpha=0x7f070050;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070051;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f070052;
    public static final int abc_textfield_search_material=0x7f070053;
    public static final int abc_vector_test=0x7f070054;
    /**
     * Neighbouring names need not have neighbouring values: abc_vector_test is 0x7f070054 and the
     * next name here, avd_hide_password, is 0x7f070059. Code must never derive one ID from another
     * by adding an offset; it should always read the named field.
     */
    public static final int avd_hide_password=0x7f070059;
    public static final int avd_show_password=0x7f07005a;
    public static final int bg_bubble=0x7f07005b;
    public static final int btn_checkbox_checked_mtrl=0x7f07005c;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f07005d;
    public static final int btn_checkbox_unchecked_mtrl=0x7f07005e;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f07005f;
    public static final int btn_radio_off_mtrl=0x7f070060;
    public static final int btn_radio_off_to_on_mtrl_animation=0x7f070061;
    public static final int btn_radio_on_mtrl=0x7f070062;
    public static final int btn_radio_on_to_off_mtrl_animation=0x7f070063;
    public static final int design_bottom_navigation_item_background=0x7f070064;
    public static final int design_fab_background=0x7f070065;
    public static final int design_ic_visibility=0x7f070066;
    public static final int design_ic_visibility_off=0x7f070067;
    public static final int design_password_eye=0x7f070068;
    public static final int design_snackbar_background=0x7f070069;
    /**
     * The device entries follow text order, not numeric order: device1 is 0x7f07006a, device10 is
     * 0x7f07006b, and device2 only arrives at 0x7f070074. Code that picks one of these from a
     * number n must map n to a field by name, for example through an explicit array of the
     * constants. Adding n to device1's value gives the wrong drawable; for n = 1 it yields
     * 0x7f07006b, which is device10.
     */
    public static final int device1=0x7f07006a;
    public static final int device10=0x7f07006b;
    public static final int device11=0x7f07006c;
    public static final int device12=0x7f07006d;
    public static final int device14=0x7f07006e;
    public static final int device15=0x7f07006f;
    public static final int device16=0x7f070070;
    public static final int device17=0x7f070071;
    public static final int device18=0x7f070072;
    public static final int device19=0x7f070073;
    public static final int device2=0x7f070074;
    public static final int device20=0x7f070075;
    public static final int device21=0x7f070076;
    public static final int device22=0x7f070077;
    public static final int device23=0x7f070078;
    public static final int device24=0x7f070079;
    public static final int device25=0x7f07007a;
    public static final int device26=0x7f07007b;
    public static final int device27=0x7f07007c;
    public static final int device28=0x7f07007d;
    public static final int device29=0x7f07007e;
    public static final int device3=0x7f07007f;
    public static final int device30=0x7f070080;
    public static final int device31=0x7f070081;
    public static final int device32=0x7f070082;
    public static final int device33=0x7f070083;
    public static final int device34=0x7f070084;
    public static final int device35=0x7f070085;
    public static final int device36=0x7f070086;
    public static final int device37=0x7f070087;
    public static final int device38=0x7f070088;
    public static final int device39=0x7f070089;
    public static final int device4=0x7f07008a;
    public static final int device40=0x7f07008b;
    public static final int device41=0x7f07008c;
    public static final int device42=0x7f07008d;
    public static final int device43=0x7f07008e;
    public static final int device44=0x7f07008f;
    public static final int device45=0x7f070090;
    public static final int device46=0x7f070091;
    public static final int device47=0x7f070092;
    public static final int device48=0x7f070093;
    public static final int device49=0x7f070094;
    public static final int device5=0x7f070095;
    public static final int device50=0x7f070096;
    public static final int device51=0x7f070097;
    public static final int device52=0x7f070098;
    public static final int device53=0x7f070099;
    public static final int device6=0x7f07009a;
    public static final int device7=0x7f07009b;
    public static final int device8=0x7f07009c;
    public static final int device9=0x7f07009d;
    /**
     * edittext_cursor falls between device9 (0x7f07009d) and head1 (0x7f0700e0) in name order, and
     * its value 0x7f0700c4 is adjacent to neither, which is another case where values are not
     * dense across names.
     */
    public static final int edittext_cursor=0x7f0700c4;
    /**
     * The 67 names head1 through head67 take 67 consecutive values from 0x7f0700e0 to 0x7f070122,
     * but in text order. So head2 is 0x7f0700eb, not head1 plus one (which is head10 at
     * 0x7f0700e1), and head9 is the last value, 0x7f070122. Any index-to-head mapping needs the
     * same name-based handling as the device entries.
     */
    public static final int head1=0x7f0700e0;
    public static final int head10=0x7f0700e1;
    public static final int head11=0x7f0700e2;
    public static final int head12=0x7f0700e3;
    public static final int head13=0x7f0700e4;
    public static final int head14=0x7f0700e5;
    public static final int head15=0x7f0700e6;
    public static final int head16=0x7f0700e7;
    public static final int head17=0x7f0700e8;
    public static final int head18=0x7f0700e9;
    public static final int head19=0x7f0700ea;
    public static final int head2=0x7f0700eb;
    public static final int head20=0x7f0700ec;
    public static final int head21=0x7f0700ed;
    public static final int head22=0x7f0700ee;
    public static final int head23=0x7f0700ef;
    public static final int head24=0x7f0700f0;
    public static final int head25=0x7f0700f1;
    public static final int head26=0x7f0700f2;
    public static final int head27=0x7f0700f3;
    public static final int head28=0x7f0700f4;
    public static final int head29=0x7f0700f5;
    public static final int head3=0x7f0700f6;
    public static final int head30=0x7f0700f7;
    public static final int head31=0x7f0700f8;
    public static final int head32=0x7f0700f9;
    public static final int head33=0x7f0700fa;
    public static final int head34=0x7f0700fb;
    public static final int head35=0x7f0700fc;
    public static final int head36=0x7f0700fd;
    public static final int head37=0x7f0700fe;
    public static final int head38=0x7f0700ff;
    public static final int head39=0x7f070100;
    public static final int head4=0x7f070101;
    public static final int head40=0x7f070102;
    public static final int head41=0x7f070103;
    public static final int head42=0x7f070104;
    public static final int head43=0x7f070105;
    public static final int head44=0x7f070106;
    public static final int head45=0x7f070107;
    public static final int head46=0x7f070108;
    public static final int head47=0x7f070109;
    public static final int head48=0x7f07010a;
    public static final int head49=0x7f07010b;
    public static final int head5=0x7f07010c;
    public static final int head50=0x7f07010d;
    public static final int head51=0x7f07010e;
    public static final int head52=0x7f07010f;
    public static final int head53=0x7f070110;
    public static final int head54=0x7f070111;
    public static final int head55=0x7f070112;
    public static final int head56=0x7f070113;
    public static final int head57=0x7f070114;
    public static final int head58=0x7f070115;
    public static final int head59=0x7f070116;
    public static final int head6=0x7f070117;
    public static final int head60=0x7f070118;
    public static final int head61=0x7f070119;
    public static final int head62=0x7f07011a;
    public static final int head63=0x7f07011b;
    public static final int head64=0x7f07011c;
    public static final int head65=0x7f07011d;
    public static final int head66=0x7f07011e;
    public static final int head67=0x7f07011f;
    public static final int head7=0x7f070120;
    public static final int head8=0x7f070121;
    public static final int head9=0x7f070122;
    /**
     * ic_ names precede icon_ names because '_' (0x5F) sorts before 'o' (0x6F) at the third
     * character. That is why ic_set is 0x7f070162 and icon_ac_chushi follows at 0x7f070163.
     */
    public static final int ic_action_name=0x7f070154;
    public static final int ic_calendar_black_24dp=0x7f070155;
    public static final int ic_clear_black_24dp=0x7f070156;
    public static final int ic_edit_black_24dp=0x7f070157;
    public static final int ic_keyboard_arrow_left_black_24dp=0x7f070158;
    public static final int ic_keyboard_arrow_right_black_24dp=0x7f070159;
    public static final int ic_keyborad=0x7f07015a;
    public static final int ic_menu_arrow_down_black_24dp=0x7f07015b;
    public static final int ic_menu_arrow_up_black_24dp=0x7f07015c;
    public static final int ic_mouse=0x7f07015d;
    public static final int ic_mtrl_checked_circle=0x7f07015e;
    public static final int ic_mtrl_chip_checked_black=0x7f07015f;
    public static final int ic_mtrl_chip_checked_circle=0x7f070160;
    public static final int ic_mtrl_chip_close_circle=0x7f070161;
    public static final int ic_set=0x7f070162;
    /**
     * The icon_ names are used exactly as spelled. A lookup by string, such as
     * Resources.getIdentifier with type "drawable", must match each name character for character,
     * including forms like icon_sreach and icon_weiixin. On no match that call returns 0, which no
     * field here holds, since the smallest value is 0x7f070006.
     */
    public static final int icon_ac_chushi=0x7f070163;
    public static final int icon_ac_songfeng=0x7f070164;
    public static final int icon_ac_zhileng=0x7f070165;
    public static final int icon_ac_zhire=0x7f070166;
    public static final int icon_ac_zidong=0x7f070167;
    public static final int icon_add_device=0x7f070168;
    public static final int icon_anjian=0x7f070169;
    public static final int icon_back=0x7f07016a;
    public static final int icon_bangdan=0x7f07016c;
    public static final int icon_bangzhu=0x7f07016d;
    public static final int icon_bianji=0x7f07016f;
    public static final int icon_bt_audio_video=0x7f070171;
    public static final int icon_bt_computer=0x7f070172;
    public static final int icon_bt_default=0x7f070173;
    public static final int icon_bt_misc=0x7f070174;
    public static final int icon_bt_phone=0x7f070175;
    public static final int icon_bt_ui=0x7f070176;
    public static final int icon_bushezhi=0x7f070177;
    public static final int icon_chanpinjieshao=0x7f070179;
    public static final int icon_close=0x7f07017b;
    public static final int icon_dacha=0x7f07017c;
    public static final int icon_dasha=0x7f07017d;
    public static final int icon_duankai=0x7f070180;
    public static final int icon_duomeiti=0x7f070181;
    public static final int icon_forward_left=0x7f070183;
    public static final int icon_forward_right=0x7f070184;
    public static final int icon_gengduogongneng=0x7f070185;
    public static final int icon_gongju=0x7f070186;
    public static final int icon_guanyuwomen=0x7f070187;
    public static final int icon_head=0x7f070188;
    public static final int icon_home=0x7f070189;
    public static final int icon_input=0x7f07018a;
    public static final int icon_ir_ui=0x7f07018b;
    public static final int icon_jia=0x7f07018c;
    public static final int icon_jian=0x7f07018d;
    public static final int icon_juanzeng=0x7f07018e;
    public static final int icon_key=0x7f070190;
    public static final int icon_last=0x7f070192;
    public static final int icon_loop_playback=0x7f070193;
    public static final int icon_maku=0x7f070194;
    public static final int icon_me=0x7f070195;
    public static final int icon_menu=0x7f070196;
    public static final int icon_mute=0x7f070197;
    public static final int icon_name=0x7f070198;
    public static final int icon_news=0x7f070199;
    public static final int icon_next=0x7f07019a;
    public static final int icon_pass=0x7f07019b;
    public static final int icon_pause=0x7f07019c;
    public static final int icon_play=0x7f07019d;
    public static final int icon_power=0x7f07019e;
    public static final int icon_qiehuan=0x7f07019f;
    public static final int icon_rback=0x7f0701a1;
    public static final int icon_sanjiaoxing=0x7f0701a3;
    public static final int icon_setting=0x7f0701a4;
    public static final int icon_shanchu=0x7f0701a5;
    public static final int icon_shang=0x7f0701a6;
    public static final int icon_shezhi=0x7f0701a9;
    public static final int icon_shoucang=0x7f0701ab;
    public static final int icon_sreach=0x7f0701ad;
    /**
     * icon_sreach (0x7f0701ad) and icon_sreach_device (0x7f0701ae) are distinct drawables; the
     * shorter name comes first because it is a prefix of the longer one.
     */
    public static final int icon_sreach_device=0x7f0701ae;
    public static final int icon_sshezhi=0x7f0701af;
    public static final int icon_stop=0x7f0701b0;
    public static final int icon_theme=0x7f0701b1;
    public static final int icon_tuodong=0x7f0701b2;
    public static final int icon_txiangxia=0x7f0701b4;
    public static final int icon_volume_down=0x7f0701b5;
    public static final int icon_volume_up=0x7f0701b6;
    public static final int icon_wancheng=0x7f0701b7;
    public static final int icon_weiixin=0x7f0701b8;
    public static final int icon_wenzi=0x7f0701b9;
    public static final int icon_win=0x7f0701ba;
    public static final int icon_xia=0x7f0701bb;
    /**
     * icon_xia (0x7f0701bb) sorts ahead of icon_xiangyou_g (0x7f0701bc) by the prefix rule.
     * icon_xiangyou_g and icon_xiangyou_w then differ only in the last letter, with 'g' first.
     */
    public static final int icon_xiangyou_g=0x7f0701bc;
    public static final int icon_xiangyou_w=0x7f0701bd;
    public static final int icon_xiazaishoucang=0x7f0701c1;
    public static final int icon_xuanzhong=0x7f0701c3;
    public static final int icon_xzzdy=0x7f0701c4;
    public static final int icon_yanshi=0x7f0701c5;
    public static final int icon_you=0x7f0701c9;
    public static final int icon_yuan=0x7f0701ca;
    public static final int icon_zhengfangxing=0x7f0701cc;
    public static final int icon_zhifubao=0x7f0701ce;
    public static final int icon_zuo=0x7f0701cf;
    /**
     * The img_ group is ordered by the first differing character: img_state_e (0x7f0701e7)
     * precedes img_state_net_e (0x7f0701e8), which precedes img_state_w (0x7f0701e9), since 'e' <
     * 'n' < 'w' after "img_state_".
     */
    public static final int img_hid2=0x7f0701e2;
    public static final int img_lianjie=0x7f0701e3;
    public static final int img_state_e=0x7f0701e7;
    public static final int img_state_net_e=0x7f0701e8;
    public static final int img_state_w=0x7f0701e9;
    public static final int iv_help=0x7f0701ed;
    public static final int logo2=0x7f0701ee;
    public static final int mtrl_dialog_background=0x7f0701ef;
    public static final int mtrl_dropdown_arrow=0x7f0701f0;
    public static final int mtrl_ic_arrow_drop_down=0x7f0701f1;
    public static final int mtrl_ic_arrow_drop_up=0x7f0701f2;
    public static final int mtrl_ic_cancel=0x7f0701f3;
    public static final int mtrl_ic_error=0x7f0701f4;
    public static final int mtrl_popupmenu_background=0x7f0701f5;
    public static final int mtrl_popupmenu_background_dark=0x7f0701f6;
    public static final int mtrl_tabs_default_indicator=0x7f0701f7;
    public static final int navigation_empty_icon=0x7f0701f8;
    /**
     * notification_tile_bg (0x7f070203) comes before notify_panel_notification_icon_bg
     * (0x7f070204) because the names first differ at the sixth character, where 'i' sorts before
     * 'y'.
     */
    public static final int notification_action_background=0x7f0701f9;
    public static final int notification_bg=0x7f0701fa;
    public static final int notification_bg_low=0x7f0701fb;
    public static final int notification_bg_low_normal=0x7f0701fc;
    public static final int notification_bg_low_pressed=0x7f0701fd;
    public static final int notification_bg_normal=0x7f0701fe;
    public static final int notification_bg_normal_pressed=0x7f0701ff;
    public static final int notification_icon_background=0x7f070200;
    public static final int notification_template_icon_bg=0x7f070201;
    public static final int notification_template_icon_low_bg=0x7f070202;
    public static final int notification_tile_bg=0x7f070203;
    public static final int notify_panel_notification_icon_bg=0x7f070204;
    public static final int oval_fangxiang=0x7f070206;
    public static final int oval_gray=0x7f070207;
    public static final int oval_ok=0x7f070208;
    public static final int oval_red=0x7f070209;
    public static final int pay=0x7f07020a;
    /**
     * sel_btn (0x7f07020c) and sel_btn0 (0x7f07020d) differ only by a trailing digit and happen to
     * be adjacent. As shown at other names, adjacency is not a rule, so code should choose between
     * them by field, not by adding 1.
     */
    public static final int sel_btn=0x7f07020c;
    public static final int sel_btn0=0x7f07020d;
    /**
     * shape_10 (0x7f07020e) sorts before shape_frist because digits precede letters. shape_w10
     * (0x7f07021a) and shape_w30 (0x7f07021b) compare at the digit after 'w', where '1' precedes
     * '3'.
     */
    public static final int shape_10=0x7f07020e;
    public static final int shape_frist=0x7f07020f;
    public static final int shape_item_bg=0x7f070210;
    public static final int shape_item_wbg=0x7f070211;
    public static final int shape_key=0x7f070212;
    public static final int shape_keyboard=0x7f070213;
    public static final int shape_keyboard_mod=0x7f070214;
    public static final int shape_mouse=0x7f070215;
    public static final int shape_second=0x7f070216;
    public static final int shape_sel_keyboard=0x7f070217;
    public static final int shape_third=0x7f070218;
    public static final int shape_w10=0x7f07021a;
    public static final int shape_w30=0x7f07021b;
    public static final int test_custom_background=0x7f07021d;
    public static final int tooltip_frame_dark=0x7f07021e;
    /**
     * tooltip_frame_light holds the largest value here, 0x7f07021f. Valid IDs in this class
     * therefore lie between 0x7f070006 and 0x7f07021f, although not every number in that range
     * belongs to a field.
     */
    public static final int tooltip_frame_light=0x7f07021f;

    /**
     * Because this is the only constructor and it is private, no code outside the class can create
     * an instance. Its body is empty because every field is static and needs no per-object setup.
     */
    private R$drawable() {}
}
