/*
 * Wraps a text in a SpannableStringBuilder and applies the label_highlight text appearance to the
 * first case-insensitive occurrence of a keyword. Call highlight before getSpannable, which
 * returns null until then.
 */
package com.talnetra.app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.talnetra.app.R;

public class HighlightText {
	
	private Context context;
	private String text;
	private String keyword;
	private int matchStart = 0;
	private int matchEnd = 0;
	private SpannableStringBuilder spannable;
	
	public HighlightText(Context context, String text, String keyword) {
		this.context = context;
		this.text = text;
		this.keyword = keyword;
	}
	
	public HighlightText highlight(){
		boolean flg = false;
		// The builder keeps the original casing, since it is created before lowercasing. Example:
		// "Red Dress" with "DRESS" highlights characters 4 to 9.
		spannable = new SpannableStringBuilder(text);
		if(!UUtil.isEmptyOrNull(text) && !UUtil.isEmptyOrNull(keyword)){
			// These assignments overwrite the fields, so a second highlight call builds from
			// lowercased text.
			keyword = keyword.toLowerCase();
			text = text.toLowerCase();
			if (text.contains(keyword)) {
				matchStart = text.indexOf(keyword);
				matchEnd = matchStart + keyword.length();
				flg = true;
			}
		}
		if(flg){
			spannable.setSpan(new TextAppearanceSpan(context, R.style.label_highlight), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}
	
	public SpannableStringBuilder getSpannable(){
		if(spannable != null){
			return spannable;
		} else {
			return null;
		}
	}
}
