package com.talnetra.app.vo;

import com.google.gson.Gson;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

/**
 * banner 的跳转目标: the index jump fields, as a link or a push hands them to the splash
 */
public class BannerJumpVo extends IndexPublicJumpFildsVo {
	private static final long serialVersionUID = 1L;

	/**
	 * The five-argument constructor leaves this false.
	 */
	public boolean flag;

	public BannerJumpVo() {
	}

	public BannerJumpVo(String is_h5, String url, String type, String tid, String ext) {
		this.is_h5 = is_h5;
		this.url = url;
		this.type = type;
		this.tid = tid;
		this.ext = ext;
	}

	/** A push's custom content: the same fields as a JSON object. */
	public static BannerJumpVo parse(String json) {
		// Gson returns null for null or empty input and throws JsonSyntaxException on malformed
		// JSON.
		return new Gson().fromJson(json, BannerJumpVo.class);
	}
}
