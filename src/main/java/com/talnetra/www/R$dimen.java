/*
 * Maps each dimension resource name to its int identifier so code can refer to sizes by name. The
 * fields are independent constants, with no methods, shared state or required call order. Each
 * value is only a lookup key: the measurement itself is fetched at runtime through Android's
 * Resources, for example getDimensionPixelSize, and can differ by screen configuration. All 226
 * ids share the high half 0x7f09, and their low halves cover 0x0000 through 0x00e1 with no gaps or
 * repeats, so each name resolves to exactly one distinct entry.
 */
package com.talnetra.www;

/**
 * Final and made only of static fields, so it is never subclassed and needs no instance; code
 * reads the fields directly through the class name.
 */
public final class R$dimen {

	/**
	 * Each field is a constant variable, so javac copies its value into every class that reads it;
	 * changing an id here without recompiling those classes leaves them holding the old number.
	 */
	public static final int abc_action_bar_content_inset_material=0x7f09000d;
	/**
	 * Ids are not assigned in name order: this entry sorts after the inset above yet gets
	 * 0x7f090001, lower than the inset's 0x7f09000d, so never derive one id from a neighbour by
	 * arithmetic.
	 */
	public static final int abc_action_bar_default_height_material=0x7f090001;
	public static final int abc_action_bar_default_padding_end_material=0x7f09000e;
	public static final int abc_action_bar_default_padding_start_material=0x7f09000f;
	/**
	 * From here the ids climb by one per field in name order (0x1b, 0x1c, 0x1d and on), skipping
	 * names that already hold one of the lower values, such as abc_action_bar_progress_bar_size on
	 * the lines below.
	 */
	public static final int abc_action_bar_icon_vertical_padding_material=0x7f09001b;
	public static final int abc_action_bar_overflow_padding_end_material=0x7f09001c;
	public static final int abc_action_bar_overflow_padding_start_material=0x7f09001d;
	public static final int abc_action_bar_progress_bar_size=0x7f090002;
	public static final int abc_action_bar_stacked_max_height=0x7f09001e;
	public static final int abc_action_bar_stacked_tab_max_width=0x7f09001f;
	public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f090020;
	public static final int abc_action_bar_subtitle_top_margin_material=0x7f090021;
	public static final int abc_action_button_min_height_material=0x7f090022;
	public static final int abc_action_button_min_width_material=0x7f090023;
	public static final int abc_action_button_min_width_overflow_material=0x7f090024;
	/**
	 * Holds the lowest id of the class, 0x7f090000; the 27 entries with low halves 0x0000 to
	 * 0x001a are scattered through the alphabetical list, while those from 0x001b upward follow
	 * name order.
	 */
	public static final int abc_alert_dialog_button_bar_height=0x7f090000;
	public static final int abc_button_inset_horizontal_material=0x7f090025;
	public static final int abc_button_inset_vertical_material=0x7f090026;
	public static final int abc_button_padding_horizontal_material=0x7f090027;
	public static final int abc_button_padding_vertical_material=0x7f090028;
	public static final int abc_config_prefDialogWidth=0x7f090005;
	public static final int abc_control_corner_material=0x7f090029;
	public static final int abc_control_inset_material=0x7f09002a;
	public static final int abc_control_padding_material=0x7f09002b;
	public static final int abc_dialog_fixed_height_major=0x7f090006;
	public static final int abc_dialog_fixed_height_minor=0x7f090007;
	public static final int abc_dialog_fixed_width_major=0x7f090008;
	public static final int abc_dialog_fixed_width_minor=0x7f090009;
	public static final int abc_dialog_list_padding_vertical_material=0x7f09002c;
	public static final int abc_dialog_min_width_major=0x7f09000a;
	public static final int abc_dialog_min_width_minor=0x7f09000b;
	public static final int abc_dialog_padding_material=0x7f09002d;
	public static final int abc_dialog_padding_top_material=0x7f09002e;
	/**
	 * Two names that differ only by a suffix still get separate ids, 0x7f09002f and 0x7f090030, so
	 * picking the wrong one compiles without error but reads a different value at runtime.
	 */
	public static final int abc_disabled_alpha_material_dark=0x7f09002f;
	public static final int abc_disabled_alpha_material_light=0x7f090030;
	public static final int abc_dropdownitem_icon_width=0x7f090031;
	public static final int abc_dropdownitem_text_padding_left=0x7f090032;
	public static final int abc_dropdownitem_text_padding_right=0x7f090033;
	public static final int abc_edit_text_inset_bottom_material=0x7f090034;
	public static final int abc_edit_text_inset_horizontal_material=0x7f090035;
	public static final int abc_edit_text_inset_top_material=0x7f090036;
	public static final int abc_floating_window_z=0x7f090037;
	public static final int abc_list_item_padding_horizontal_material=0x7f090038;
	public static final int abc_panel_menu_list_width=0x7f090039;
	public static final int abc_search_view_preferred_width=0x7f09003a;
	public static final int abc_search_view_text_min_width=0x7f09000c;
	public static final int abc_seekbar_track_background_height_material=0x7f09003b;
	public static final int abc_seekbar_track_progress_height_material=0x7f09003c;
	public static final int abc_select_dialog_padding_start_material=0x7f09003d;
	public static final int abc_switch_padding=0x7f090017;
	/**
	 * The abc_text_size entries run consecutively from 0x7f09003e to 0x7f09004c, apart from the
	 * two toolbar entries, which hold the low ids 0x7f090003 and 0x7f090004.
	 */
	public static final int abc_text_size_body_1_material=0x7f09003e;
	public static final int abc_text_size_body_2_material=0x7f09003f;
	public static final int abc_text_size_button_material=0x7f090040;
	public static final int abc_text_size_caption_material=0x7f090041;
	public static final int abc_text_size_display_1_material=0x7f090042;
	public static final int abc_text_size_display_2_material=0x7f090043;
	public static final int abc_text_size_display_3_material=0x7f090044;
	public static final int abc_text_size_display_4_material=0x7f090045;
	public static final int abc_text_size_headline_material=0x7f090046;
	public static final int abc_text_size_large_material=0x7f090047;
	public static final int abc_text_size_medium_material=0x7f090048;
	public static final int abc_text_size_menu_material=0x7f090049;
	public static final int abc_text_size_small_material=0x7f09004a;
	public static final int abc_text_size_subhead_material=0x7f09004b;
	public static final int abc_text_size_subtitle_material_toolbar=0x7f090003;
	public static final int abc_text_size_title_material=0x7f09004c;
	public static final int abc_text_size_title_material_toolbar=0x7f090004;
	/**
	 * Takes 0x7f09004d, the next id after the last abc_text_size entry, continuing the
	 * name-ordered run.
	 */
	public static final int alert_width=0x7f09004d;
	public static final int altert_title_text_size=0x7f09004e;
	public static final int common_circle_width=0x7f09004f;
	/**
	 * The d_ group sorts as strings, not numbers, so d_100 comes before d_124 and d_13, and d_5
	 * sits between d_48 and d_50; its 37 ids follow this string order from 0x7f090050 to
	 * 0x7f090074.
	 */
	public static final int d_10=0x7f090050;
	public static final int d_100=0x7f090051;
	public static final int d_124=0x7f090052;
	public static final int d_125=0x7f090053;
	public static final int d_13=0x7f090054;
	public static final int d_14=0x7f090055;
	public static final int d_145=0x7f090056;
	public static final int d_15=0x7f090057;
	public static final int d_154=0x7f090058;
	public static final int d_17=0x7f090059;
	public static final int d_172=0x7f09005a;
	public static final int d_20=0x7f09005b;
	public static final int d_200=0x7f09005c;
	public static final int d_21=0x7f09005d;
	public static final int d_22=0x7f09005e;
	public static final int d_24=0x7f09005f;
	public static final int d_25=0x7f090060;
	public static final int d_30=0x7f090061;
	public static final int d_315=0x7f090062;
	public static final int d_34=0x7f090063;
	public static final int d_37=0x7f090064;
	public static final int d_38=0x7f090065;
	public static final int d_39=0x7f090066;
	public static final int d_40=0x7f090067;
	public static final int d_41=0x7f090068;
	public static final int d_44=0x7f090069;
	public static final int d_45=0x7f09006a;
	public static final int d_46=0x7f09006b;
	public static final int d_48=0x7f09006c;
	public static final int d_5=0x7f09006d;
	public static final int d_50=0x7f09006e;
	public static final int d_55=0x7f09006f;
	public static final int d_60=0x7f090070;
	public static final int d_62=0x7f090071;
	public static final int d_7=0x7f090072;
	public static final int d_70=0x7f090073;
	public static final int d_82=0x7f090074;
	/**
	 * The default_ entries continue the run at 0x7f090075 through 0x7f090081, one id per name.
	 */
	public static final int default_circle_indicator_radius=0x7f090075;
	public static final int default_circle_indicator_stroke_width=0x7f090076;
	public static final int default_line_indicator_gap_width=0x7f090077;
	public static final int default_line_indicator_line_width=0x7f090078;
	public static final int default_line_indicator_stroke_width=0x7f090079;
	public static final int default_title_indicator_clip_padding=0x7f09007a;
	public static final int default_title_indicator_footer_indicator_height=0x7f09007b;
	public static final int default_title_indicator_footer_indicator_underline_padding=0x7f09007c;
	public static final int default_title_indicator_footer_line_height=0x7f09007d;
	public static final int default_title_indicator_footer_padding=0x7f09007e;
	public static final int default_title_indicator_text_size=0x7f09007f;
	public static final int default_title_indicator_title_padding=0x7f090080;
	public static final int default_title_indicator_top_padding=0x7f090081;
	/**
	 * The design_ group mixes two patterns: most names take run ids 0x82 to 0x95, but
	 * navigation_padding_top_default, six snackbar entries and tab_scrollable_min_width hold low
	 * ids from 0x7f090010 to 0x7f090018.
	 */
	public static final int design_appbar_elevation=0x7f090082;
	public static final int design_fab_border_width=0x7f090083;
	public static final int design_fab_content_size=0x7f090084;
	public static final int design_fab_elevation=0x7f090085;
	public static final int design_fab_size_mini=0x7f090086;
	public static final int design_fab_size_normal=0x7f090087;
	public static final int design_fab_translation_z_pressed=0x7f090088;
	public static final int design_navigation_elevation=0x7f090089;
	public static final int design_navigation_icon_padding=0x7f09008a;
	public static final int design_navigation_icon_size=0x7f09008b;
	public static final int design_navigation_max_width=0x7f09008c;
	public static final int design_navigation_padding_bottom=0x7f09008d;
	public static final int design_navigation_padding_top_default=0x7f090018;
	public static final int design_navigation_separator_vertical_padding=0x7f09008e;
	public static final int design_snackbar_action_inline_max_width=0x7f090010;
	public static final int design_snackbar_background_corner_radius=0x7f090011;
	public static final int design_snackbar_elevation=0x7f09008f;
	public static final int design_snackbar_extra_spacing_horizontal=0x7f090012;
	public static final int design_snackbar_max_width=0x7f090013;
	public static final int design_snackbar_min_width=0x7f090014;
	public static final int design_snackbar_padding_horizontal=0x7f090090;
	public static final int design_snackbar_padding_vertical=0x7f090091;
	public static final int design_snackbar_padding_vertical_2lines=0x7f090015;
	public static final int design_snackbar_text_size=0x7f090092;
	public static final int design_tab_max_width=0x7f090093;
	public static final int design_tab_scrollable_min_width=0x7f090016;
	public static final int design_tab_text_size=0x7f090094;
	public static final int design_tab_text_size_2line=0x7f090095;
	/**
	 * The five alpha entries take consecutive ids 0x7f090096 to 0x7f09009a; this class stores only
	 * their ids, so the kind of value each resolves to is set by the resource, not by this int.
	 */
	public static final int disabled_alpha_material_dark=0x7f090096;
	public static final int disabled_alpha_material_light=0x7f090097;
	public static final int highlight_alpha_material_colored=0x7f090098;
	public static final int highlight_alpha_material_dark=0x7f090099;
	public static final int highlight_alpha_material_light=0x7f09009a;
	/**
	 * This entry through split_line continue the run from 0x7f09009b to 0x7f0900a1.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f09009b;
	public static final int notification_large_icon_height=0x7f09009c;
	public static final int notification_large_icon_width=0x7f09009d;
	public static final int notification_subtext_size=0x7f09009e;
	public static final int progress_circle_radius=0x7f09009f;
	public static final int progress_default_size=0x7f0900a0;
	public static final int split_line=0x7f0900a1;
	/**
	 * One of the scattered low ids, 0x7f090019; top_margin further down holds 0x7f09001a, the last
	 * of them.
	 */
	public static final int statusbar_height=0x7f090019;
	/**
	 * The t group also sorts as strings, so t10 falls between t1 and t2, taking 0x7f0900a3 while
	 * t2 takes 0x7f0900a4.
	 */
	public static final int t1=0x7f0900a2;
	public static final int t10=0x7f0900a3;
	public static final int t2=0x7f0900a4;
	public static final int t3=0x7f0900a5;
	public static final int t4=0x7f0900a6;
	public static final int t5=0x7f0900a7;
	public static final int t6=0x7f0900a8;
	public static final int t7=0x7f0900a9;
	public static final int t8=0x7f0900aa;
	public static final int t9=0x7f0900ab;
	public static final int top_margin=0x7f09001a;
	/**
	 * The numbered entries starting here sort as strings too (1, 10, 15, 2, 20 and so on) and take
	 * the 20 ids 0x7f0900ac to 0x7f0900bf in that order.
	 */
	public static final int udesk_1=0x7f0900ac;
	public static final int udesk_10=0x7f0900ad;
	public static final int udesk_15=0x7f0900ae;
	public static final int udesk_2=0x7f0900af;
	public static final int udesk_20=0x7f0900b0;
	public static final int udesk_22=0x7f0900b1;
	public static final int udesk_25=0x7f0900b2;
	public static final int udesk_3=0x7f0900b3;
	public static final int udesk_30=0x7f0900b4;
	public static final int udesk_35=0x7f0900b5;
	public static final int udesk_4=0x7f0900b6;
	public static final int udesk_40=0x7f0900b7;
	public static final int udesk_45=0x7f0900b8;
	public static final int udesk_5=0x7f0900b9;
	public static final int udesk_50=0x7f0900ba;
	public static final int udesk_55=0x7f0900bb;
	public static final int udesk_60=0x7f0900bc;
	public static final int udesk_70=0x7f0900bd;
	public static final int udesk_8=0x7f0900be;
	public static final int udesk_80=0x7f0900bf;
	/**
	 * The named entries from here run upward from 0x7f0900c0, one id per field, in name order.
	 */
	public static final int udesk_agent_state_bottom=0x7f0900c0;
	public static final int udesk_chat_context_margin_other_derction=0x7f0900c1;
	public static final int udesk_chat_head=0x7f0900c2;
	public static final int udesk_chat_head_margin=0x7f0900c3;
	public static final int udesk_chat_head_margin_left_or_right=0x7f0900c4;
	public static final int udesk_chat_msg_send_fail_pic=0x7f0900c5;
	public static final int udesk_im_avatar_border_width=0x7f0900c6;
	public static final int udesk_im_avatar_width_height=0x7f0900c7;
	public static final int udesk_im_commondity_width_height=0x7f0900c8;
	public static final int udesk_im_divider_height=0x7f0900c9;
	public static final int udesk_im_emoji_height=0x7f0900ca;
	public static final int udesk_im_emoji_width=0x7f0900cb;
	public static final int udesk_im_item_padding_left_right_max=0x7f0900cc;
	public static final int udesk_im_item_padding_left_right_min=0x7f0900cd;
	public static final int udesk_im_item_padding_top_bottom=0x7f0900ce;
	public static final int udesk_im_message_margin_left_right=0x7f0900cf;
	public static final int udesk_im_move_to_cancel_offset=0x7f0900d0;
	public static final int udesk_im_record_popup_height=0x7f0900d1;
	public static final int udesk_im_record_popup_status_height=0x7f0900d2;
	public static final int udesk_im_record_popup_txt_height=0x7f0900d3;
	public static final int udesk_im_record_popup_width=0x7f0900d4;
	public static final int udesk_navi_text_size=0x7f0900d5;
	public static final int udesk_navi_title_padding=0x7f0900d6;
	/**
	 * The five entries ending in sp12 to sp20 have two-digit suffixes, so string and numeric order
	 * agree and their ids 0x7f0900d7 to 0x7f0900db rise with the suffix.
	 */
	public static final int udesk_sp12=0x7f0900d7;
	public static final int udesk_sp14=0x7f0900d8;
	public static final int udesk_sp16=0x7f0900d9;
	public static final int udesk_sp18=0x7f0900da;
	public static final int udesk_sp20=0x7f0900db;
	public static final int udesk_titlebar_agent_state_size=0x7f0900dc;
	public static final int udesk_titlebar_height=0x7f0900dd;
	public static final int udesk_titlebar_left_margin=0x7f0900de;
	public static final int udesk_titlebar_padding=0x7f0900df;
	public static final int udesk_titlebar_right_margin=0x7f0900e0;
	/**
	 * Holds 0x7f0900e1, the highest id here, which together with 0x7f090000 bounds the 226
	 * consecutive ids of this class.
	 */
	public static final int udesk_titlebar_title_size=0x7f0900e1;
}
