package com.talnetra.www.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Kinds of attached files by their extension: getMimeType tells pictures (1) from the rest (0);
 * the patterns match the extensions (any case) of documents, PDFs, slides, sheets, archives and
 * media; otherMime gives the MIME type of other extensions.
 */
public class MimeType {
	public static final String regImage = "(?i)(jpg|jpeg|png|gif|bmp|webp)";
	public static final String regDoc = "(?i)(doc|docx|txt|rtf|wps)";
	public static final String regPdf = "(?i)(pdf)";
	public static final String regPpt = "(?i)(ppt|pptx|pps)";
	public static final String regXls = "(?i)(xls|xlsx|csv)";
	public static final String regZip = "(?i)(zip|rar|7z|gz|tar)";
	public static final String regMedia = "(?i)(mp3|amr|wav|aac|mp4|3gp|avi|rmvb|mkv|wmv|flv)";

	public static final Map<String, String> otherMime = new HashMap<String, String>();
	static {
		otherMime.put("apk", "application/vnd.android.package-archive");
		otherMime.put("html", "text/html");
		otherMime.put("htm", "text/html");
		otherMime.put("xml", "text/xml");
		otherMime.put("chm", "application/x-chm");
	}

	/**
	 * 1 for a picture, else 0.
	 */
	public static int getMimeType(String fileExt) {
		return fileExt != null && fileExt.matches(regImage) ? 1 : 0;
	}
}
