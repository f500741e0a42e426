/*
 * Shows one topic row. setData displays the topic name after "# " along with its user_num value,
 * and keeps the topic for the click handler. Tapping the row opens the related-tags screen with
 * the topic's name and id. A tap before any data is set does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.www.R;

/**
 * 话题列表的Item
 *
 */
public class NewTopicItemView extends LinearLayout implements View.OnClickListener,IData {
	protected RelativeLayout tagItemLayout;
	protected TextView topic_name;
	protected TextView lookNum;
	
	/**
	 * Stays null until setData receives a non-null value, which is why onClick checks it.
	 */
	private MBFunTempTopic mbFunTempTopic;
	public NewTopicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.fragment_topic_list_item, this);
        init();
	}
	private void init() {
		tagItemLayout = (RelativeLayout)findViewById(R.id.tagItemLayout);
		tagItemLayout.setOnClickListener(this);
		topic_name = (TextView)findViewById(R.id.tagName);
		lookNum=(TextView)findViewById(R.id.lookNum);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tagItemLayout:
			// Guards against a tap that comes before any data is bound.
			if(mbFunTempTopic!=null){
				ChangeActivityProxy.gotoCollocationRelevantTagsActivity(getContext(),mbFunTempTopic.name,mbFunTempTopic.id);
			}
			break;
		}
		
	}
	@Override
	public void setCallHandler(Handler mHandler) {
		
	}
	@Override
	public void setData(Object vo) {
		// A null vo leaves the previous topic and its texts in place.
		if(vo!=null){
			mbFunTempTopic = (MBFunTempTopic)vo;
			// For example, a topic named "summer" is shown as "# summer".
			topic_name.setText("# "+mbFunTempTopic.name);
			lookNum.setText( mbFunTempTopic.user_num);
		}
	}
	
}
