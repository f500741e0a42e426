package com.talnetra.www.common;

import android.content.Context;

/**
 * 圈子动态里收到的表情：正文里以图片给出，图片的文件名（不带扩展名）是表情码去掉 "/"，如 "wx"。
 * 先 init 再 getInstance。
 */
public class SnsReceveEmotionParser {

	private static SnsReceveEmotionParser instance;

	private final EmotionParser emotionParser;

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SnsReceveEmotionParser(EmotionParser.getInstance(context));
		}
	}

	public static SnsReceveEmotionParser getInstance() {
		return instance;
	}

	private SnsReceveEmotionParser(EmotionParser emotionParser) {
		this.emotionParser = emotionParser;
	}

	/** 表情图片名对应的表情图，不是表情时为 0 */
	public int getDrawable(String fileName) {
		return emotionParser.getImage("/" + fileName);
	}
}
