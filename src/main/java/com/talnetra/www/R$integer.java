/*
 * Maps each integer resource name to its int identifier, read at runtime through Android's
 * Resources, for example getInteger; the class only holds constants. The twelve ids cover
 * 0x7f0b0000 to 0x7f0b000b once each, with the two lowest going to abc_max_action_buttons and
 * design_snackbar_text_max_lines.
 */
package com.talnetra.www;

public final class R$integer {

	public static final int abc_config_activityDefaultDur=0x7f0b0002;
	public static final int abc_config_activityShortDur=0x7f0b0003;
	public static final int abc_max_action_buttons=0x7f0b0000;
	public static final int cancel_button_image_alpha=0x7f0b0004;
	public static final int default_circle_indicator_orientation=0x7f0b0005;
	public static final int default_title_indicator_footer_indicator_style=0x7f0b0006;
	public static final int default_title_indicator_line_position=0x7f0b0007;
	public static final int default_underline_indicator_fade_delay=0x7f0b0008;
	public static final int default_underline_indicator_fade_length=0x7f0b0009;
	public static final int design_snackbar_text_max_lines=0x7f0b0001;
	public static final int status_bar_notification_info_maxnum=0x7f0b000a;
	public static final int transition_anim_during=0x7f0b000b;
}
