/*
 * Builds web-service URLs by joining fixed paths or query templates onto static base strings. The
 * base strings are public and not final, so any URL built after they are changed uses the new
 * value. Update URLs instead take their server from the saved settings, and feedback text is
 * URL-encoded as GB2312.
 */
package com.talnetra.www.common;

import com.talnetra.www.FaFa;
import com.talnetra.www.manager.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {
	
	public static String SERVER_IP = "http://203.0.113.10:8006/";
	public static String NAMESPACE = "http://tempuri.org/";
	public static String SALE_IP   = "http://service.example/Franchiser/Service/Notice.ashx?uid=%s&cd=%s";	

	
	/**
	 * Chars above 255 are gathered into runs and each run is encoded as one piece, while lower
	 * chars are copied unchanged; for "a中文b", the result is "a", then the encoded "中文", then "b".
	 */
	public static String encodeURL(String url, String encoding) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		StringBuilder tmp = new StringBuilder();
		for (int i = 0; i <url.length(); i++) {
			char c = url.charAt(i);
			if (c > 255) {
				tmp.append(c);
			} else {
				// Flushes the pending run before the lower char is copied, so characters keep
				// their order.
				if (tmp.length() != 0) {
					sb.append(URLEncoder.encode(tmp.toString(), encoding));
					tmp.delete(0, tmp.length());
				}
				sb.append(c);
			}
		}
		// Encodes a run that reaches the end of the string, which the loop never flushes.
		if (tmp.length() != 0) {
			sb.append(URLEncoder.encode(tmp.toString(), encoding));
		}
		return sb.toString();
	}
	
	public static String getNormalUrl(String pages) {
		return SERVER_IP + pages;
	}
	
	//获取任务列表
		public static String getTaskList() {
			return SERVER_IP + "Platform/IM/TaskService.asmx";
		}
	//登录
	public static String getLogin() {
		return SERVER_IP + "Platform/IM/LoginService.asmx";
	}
	
	//请假流程审批
	public static String getAutiding() {
		return new StringBuilder().append(SERVER_IP).append("Flows/LeaveService.asmx").toString();
	}
	
	//查询请假流程
		public static String getTaskContent() {
			return new StringBuilder().append(SERVER_IP).append("Flows/LeaveService.asmx").toString();
		}
	
	/**
	 * Uses type "1" when no type is given.
	 */
	public static String getUpdateUrl(String vision) {
		return getUpdateUrl(vision,"1");
	}
	
	public static String getUpdateUrl(String vision,String type) {
		// The server comes from the "key_update_server" setting and is read on each call.
		String server = SettingsManager.getSettingsManager(FaFa.getApp()).getString("key_update_server");
		return String.format("%s/Update.ashx?ver=%s&type=%s",server, vision,type);
	}
	
	/**
	 * 获取提交反馈信息的URL
	 * @param uid 用户ID
	 * @param content 反馈内容
	 * @return URL
	 * @throws UnsupportedEncodingException 
	 */
	public static String getSendFeedBackUrl(String uid, String content, String jd, String wd) throws UnsupportedEncodingException  {
		// SALE_IP has two placeholders and three more are added, so the five arguments fill uid,
		// code 13, the encoded content, jd and wd in that order.
		String urlString = String.format(SALE_IP+"&neirong=%s&jingdu=%s&weidu=%s", uid, "13", URLEncoder.encode(content, "GB2312"), jd, wd);
		return urlString;
	}
	
	/**
	 * 获取我的反馈URL
	 * @param uid 用户ID
	 * @return URL
	 */
	public static String getMyFeedBackUrl(String uid) {
		// Fills only the uid and the code 14; getNoticeUrl uses the same template with code 11.
		String urlString = String.format(SALE_IP, uid, "14");
		return urlString;
	}
	
	/**
	 * 获取消息提醒
	 * @param uid 用户ID
	 * @return URL
	 */
	public static String getNoticeUrl(String uid) {
		String urlString = String.format(SALE_IP, uid, "11");
		return urlString;
	}
	
	
}
