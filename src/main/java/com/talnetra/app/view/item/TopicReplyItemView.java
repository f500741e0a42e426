/*
 * Inflates the topic-reply row layout into this LinearLayout when built from XML attributes; the
 * init hook that follows does nothing yet.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.www.R;

/**
 * 回复话题列表item
 */
public class TopicReplyItemView extends LinearLayout{

	public TopicReplyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_topic_reply_item, this);
		this.init();
	}

	private void init() {
		
	}

}
