/*
 * Wraps a template element, the layout description for one MAPP screen, and returns each kind of
 * section it may hold: title, menu, list, form, tabs, switch, group, contact list, nav area,
 * function bar and trend list. Every getter follows one pattern: it looks the child up by class,
 * then returns null if the lookup found nothing or found an element of another type. A template
 * may therefore contain any subset of sections, and callers must null-check each result. Nothing
 * is cached, so each call searches the children again.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;

/**
 * 用于MAPP应用界面显示的模板，一个template可以有多个子级。
 *
 */
public class Template extends BaseElement {

	public static final String ELEMENT = "template";

	public Template() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取标题
	 * @return
	 */
	public TemplateTitle getTitle() {
		Element el = this.SelectSingleElement(TemplateTitle.class);
		// The instanceof test turns a mismatched match into null instead of a ClassCastException
		// on the cast below.
		if (el == null || !(el instanceof TemplateTitle)) {
			el = null;
		}
		return (TemplateTitle) el;
	}
	

	/**
	 * 获取菜单
	 * @return
	 */
	public TemplateMenu getMenu() {
		Element el = this.SelectSingleElement(TemplateMenu.class);
		if (el == null || !(el instanceof TemplateMenu)) {
			el = null;
		}
		return (TemplateMenu) el;
	}
	
	/**
	 * 获取基本列表布局
	 * @return
	 */
	public TemplateList getList() {
		// TemplateList is also reachable from a GroupItem, which uses the same lookup.
		Element el = this.SelectSingleElement(TemplateList.class);
		if (el == null || !(el instanceof TemplateList)) {
			el = null;
		}
		return (TemplateList) el;
	}
	
	/**
	 * 获取表单
	 * @return
	 */
	public TemplateForm getForm() {
		Element el = this.SelectSingleElement(TemplateForm.class);
		if (el == null || !(el instanceof TemplateForm)) {
			el = null;
		}
		return (TemplateForm) el;
	}
		
	
	/**
	 * 获取页签
	 * @return
	 */
	public TemplateTabs getTab() {
		Element el = this.SelectSingleElement(TemplateTabs.class);
		if (el == null || !(el instanceof TemplateTabs)) {
			el = null;
		}
		return (TemplateTabs) el;
	}
	
	/**
	 * 获取开关按钮
	 * @return
	 */
	public TemplateSwitch getSwitch() {
		Element el = this.SelectSingleElement(TemplateSwitch.class);
		if (el == null || !(el instanceof TemplateSwitch)) {
			el = null;
		}
		return (TemplateSwitch) el;
	}
	
	
	/**
	 * 获取布局分组
	 * @return
	 */
	public TemplateGroup getGroup() {
		Element el = this.SelectSingleElement(TemplateGroup.class);
		if (el == null || !(el instanceof TemplateGroup)) {
			el = null;
		}
		return (TemplateGroup) el;
	}
	
	
	/**
	 * 获取联系人成员布局
	 * @return
	 */
	public ContactList getContactList() {
		Element el = this.SelectSingleElement(ContactList.class);
		if (el == null || !(el instanceof ContactList)) {
			el = null;
		}
		return (ContactList) el;
	}
	
	
	/**
	 * 获取区域布局
	 * @return
	 */
	public Nav getNav() {
		Element el = this.SelectSingleElement(Nav.class);
		if (el == null || !(el instanceof Nav)) {
			el = null;
		}
		return (Nav) el;
	}
	
	
	/**
	 * 获取功能条
	 * @return
	 */
	public FunctionBar getFunctionBar() {
		Element el = this.SelectSingleElement(FunctionBar.class);
		if (el == null || !(el instanceof FunctionBar)) {
			el = null;
		}
		return (FunctionBar) el;
	}
	
	/**
	 * 获取动态列表
	 * @return
	 */
	public Trendlist getTrendlist() {
		Element el = this.SelectSingleElement(Trendlist.class);
		if (el == null || !(el instanceof Trendlist)) {
			el = null;
		}
		return (Trendlist) el;
	}

}
