/*
 * Describes one title bar button by its title and callback strings; the three constants hold
 * preset title texts that a caller can assign to title.
 */
package com.talnetra.app.vo.web;

/**
 * 
 * @ClassName: WebDisplayButton
 * @Description:自定义webview的标题栏按钮model 在webview的title上设置button能否分享
 */
public class WebDisplayButton {
	public String title;
	public String callback;
	public final static String SHARE = "分享";
	public final static String LIKE_WHILE = "白色点赞";
	public final static String LIKE_BRACK = "黑色点赞";
}
