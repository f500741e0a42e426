/*
 * Describes one home-screen menu entry with id, title, image resource id, sort order and hidden
 * flag, all as public fields; SortMenuInfo orders entries by ascending order.
 */
package com.talnetra.www.model;

import java.util.Comparator;

/**
 * 首页菜单
 */
public class MenuInfo {
	public int menuId;
	public String title;
	public int imgsrc;
	public int order;
	public boolean ishide;

	public MenuInfo(int menuId, String title, int imgsrc) {
		this.menuId = menuId;
		this.title = title;
		this.imgsrc = imgsrc;
	}

	public MenuInfo(int menuId, String title, int imgsrc, int order) {
		this(menuId, title, imgsrc);
		this.order = order;
	}
	/**
	 * ishide is a boxed Boolean unboxed on assignment, so a null argument throws
	 * NullPointerException. order keeps its default 0 unless the five-argument form is used.
	 */
	public MenuInfo(int menuId, String title, int imgsrc, Boolean ishide) {
	    this(menuId, title, imgsrc);
	    this.ishide = ishide;
	}
	public MenuInfo(int menuId, String title, int imgsrc, Boolean ishide, int order) {
	    this(menuId, title, imgsrc, ishide);
	    this.order = order;
	}

	/**
	 * Sorts ascending by order: entries with order 1 and 3 sort 1 first, and equal orders compare
	 * as 0.
	 */
	public static class SortMenuInfo implements Comparator<MenuInfo> {
		@Override
		public int compare(MenuInfo obj1, MenuInfo obj2) {
			return Integer.valueOf(obj1.order).compareTo(obj2.order);
		}

	}

}
