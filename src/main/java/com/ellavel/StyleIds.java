/*
 * Gives 25 fixed int values names as public compile-time constants, one per style name, so code
 * can use each value by name. The class is final and holds no state or methods.
 */
package com.ellavel;

public final class StyleIds {
	public static final int AppTheme=2131296256;
	public static final int AppTheme_FullScreen=2131296257;
	public static final int PhotoGridLayout=2131296259;
	/**
	 * This value is out of declaration order: it falls numerically between AppTheme_FullScreen and
	 * PhotoGridLayout. Together the 25 constants fill one contiguous range, with each value used
	 * exactly once.
	 */
	public static final int ellavel_process=2131296258;
	public static final int dialoga=2131296260;
	public static final int list_texttitle=2131296261;
	public static final int listpic_texttitle=2131296262;
	public static final int list_textdes=2131296263;
	public static final int list_textdate=2131296264;
	public static final int load_text=2131296265;
	public static final int send_text=2131296266;
	public static final int list_load_text=2131296267;
	public static final int setting_title=2131296268;
	public static final int EditText=2131296269;
	public static final int Button=2131296270;
	public static final int MMTheme_Basic=2131296271;
	public static final int MMTitleStyle=2131296272;
	public static final int home_des=2131296273;
	public static final int home_title=2131296274;
	public static final int home_pop_options_menu=2131296275;
	public static final int home_pop_options_menu_item=2131296276;
	public static final int home_pop_options_menu_line=2131296277;
	public static final int home_pop_options_menu_line_h=2131296278;
	public static final int weibo_souce_text=2131296279;
	public static final int back_style=2131296280;
}
