/*
 * Holds identifiers for two menu resources, used for inflating menus by name.
 */
package com.talnetra.www;

public final class R$menu {

	public static final int menu_collocation_add_tag_product=0x7f0e0000;
	public static final int nav_left_menu=0x7f0e0001;
}
