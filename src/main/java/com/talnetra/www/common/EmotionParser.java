package com.talnetra.www.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.talnetra.www.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情：消息正文里的表情码（"/wx"）、输入框和复制出的文字里的表情名（"[微笑]"，与 EmotesUtils 的
 * 表情面板同序），以及各自的表情图。发送前把表情名换成表情码，显示时把表情码画成表情图，复制别人的消息时
 * 把表情码换回表情名。
 */
public class EmotionParser {

	private static final String[] CODES = new String[]{"/hi","/bye","/wx","/hanx","/tx","/dx","/huaix","/zk","/yun","/lh","/xu",
			"/yw","/wq","/tp","/she","/qdl","/qq","/ng","/ll","/kun","/keai","/kl",
			"/jy","/jk","/hq","/fd","/haix","/gg","/dk","/chuh","/deyi","/sa","/fn",
			"/bs","/bz","/cool","/am","/by","/cah","/shui","/ok","/no","/qiang",
			"/ruo","/cj","/gz","/sl","/ws","/qt","/gy","/yb","/bq","/bt","/jl",
			"/qiaod","/zt","/tu","/lw","/fan","/je"};

	private static final String[] NAMES = new String[]{"[你好]","[再见]","[微笑]","[憨笑]","[偷笑]","[大笑]","[坏笑]","[抓狂]","[晕]","[冷汗]",
			"[嘘]","[疑问]","[委屈]","[调皮]","[色]","[糗大了]","[亲亲]","[难过]","[流泪]","[困]","[可爱]",
			"[可怜]","[惊讶]","[惊恐]","[呵欠]","[发呆]","[害羞]","[尴尬]","[大哭]","[出汗]","[得意]",
			"[示爱]","[发怒]","[鄙视]","[闭嘴]","[酷]","[傲慢]","[白眼]","[擦汗]","[睡]","[OK]","[NO]","[强]","[弱]",
			"[差劲]","[鼓掌]","[胜利]","[握手]","[拳头]","[勾引]","[拥抱]","[抱拳]","[拜托]","[敬礼]","[敲打]","[猪头]","[吐]","[礼物]","[饭]","[饥饿]"};

	private static final int[] IMAGES = new int[]{R.drawable.bq_hi,R.drawable.bq_bye,R.drawable.bq_wx,R.drawable.bq_hanx,
			R.drawable.bq_tx,R.drawable.bq_dx,R.drawable.bq_huaix,R.drawable.bq_zk,R.drawable.bq_yun,R.drawable.bq_lh,
			R.drawable.bq_xu,R.drawable.bq_yw,R.drawable.bq_wq,R.drawable.bq_tp,R.drawable.bq_she,R.drawable.bq_qdl,
			R.drawable.bq_qq,R.drawable.bq_ng,R.drawable.bq_ll,R.drawable.bq_kun,R.drawable.bq_keai,R.drawable.bq_kl,
			R.drawable.bq_jy,R.drawable.bq_jk,R.drawable.bq_hq,R.drawable.bq_fd,R.drawable.bq_haix,R.drawable.bq_gg,
			R.drawable.bq_dk,R.drawable.bq_chuh,R.drawable.bq_deyi,R.drawable.bq_sa,R.drawable.bq_fn,R.drawable.bq_bs,
			R.drawable.bq_bz,R.drawable.bq_cool,R.drawable.bq_am,R.drawable.bq_by,R.drawable.bq_cah,R.drawable.bq_shui,
			R.drawable.bq_ok,R.drawable.bq_no,R.drawable.bq_qiang,R.drawable.bq_ruo,R.drawable.bq_cj,R.drawable.bq_gz,
			R.drawable.bq_sl,R.drawable.bq_ws,R.drawable.bq_qt,R.drawable.bq_gy,R.drawable.bq_yb,R.drawable.bq_bq,
			R.drawable.bq_bt,R.drawable.bq_jl,R.drawable.bq_qiaod,R.drawable.bq_zt,R.drawable.bq_tu,R.drawable.bq_lw,
			R.drawable.bq_fan,R.drawable.bq_je};

	private static EmotionParser instance;

	private final Context mContext;
	private final Map<String, Integer> codeToImage = new HashMap<String, Integer>();
	private final Map<String, String> codeToName = new HashMap<String, String>();
	private final Map<String, String> nameToCode = new HashMap<String, String>();
	private final Pattern codePattern;
	private final Pattern namePattern;

	public static synchronized EmotionParser getInstance(Context context) {
		if (instance == null) {
			instance = new EmotionParser(context.getApplicationContext());
		}
		return instance;
	}

	private EmotionParser(Context context) {
		mContext = context;
		for (int i = 0; i < CODES.length; i++) {
			codeToImage.put(CODES[i], IMAGES[i]);
			codeToName.put(CODES[i], NAMES[i]);
			nameToCode.put(NAMES[i], CODES[i]);
		}
		codePattern = alternation(CODES);
		namePattern = alternation(NAMES);
	}

	/** 任一表情码（名）；长的在前，"/bye" 不会被读成 "/by" 加 "e" */
	private static Pattern alternation(String[] words) {
		String[] sorted = words.clone();
		Arrays.sort(sorted, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return b.length() - a.length();
			}
		});
		StringBuilder sb = new StringBuilder();
		for (String w : sorted) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(Pattern.quote(w));
		}
		return Pattern.compile(sb.toString());
	}

	/** 表情码（如 "/wx"）的表情图，不是表情码时为 0 */
	int getImage(String code) {
		Integer image = codeToImage.get(code);
		return image == null ? 0 : image;
	}

	/**
	 * 把正文里的每个表情码画成表情图（文字不变，原有的样式保留）。
	 */
	public CharSequence addSmileySpans(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = codePattern.matcher(text);
		while (matcher.find()) {
			builder.setSpan(new ImageSpan(mContext, codeToImage.get(matcher.group()), ImageSpan.ALIGN_BOTTOM),
					matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/**
	 * 输入的文字（表情名）变成要发送的正文：表情名换成表情码，并画上表情图。
	 */
	public CharSequence addSpansSns(String text) {
		return addSmileySpans(parseEmotion(text));
	}

	/**
	 * 表情名换成表情码，如 "好[微笑]" 得 "好/wx"。
	 */
	public String parseEmotion(String text) {
		return replace(text, namePattern, nameToCode);
	}

	/**
	 * 表情码换回表情名，如 "好/wx" 得 "好[微笑]"（复制、转发别人的消息时）。
	 */
	public CharSequence emotionStringToSns(String text) {
		return replace(text, codePattern, codeToName);
	}

	private static String replace(String text, Pattern pattern, Map<String, String> map) {
		if (text == null) {
			return "";
		}
		Matcher matcher = pattern.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(sb, Matcher.quoteReplacement(map.get(matcher.group())));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
