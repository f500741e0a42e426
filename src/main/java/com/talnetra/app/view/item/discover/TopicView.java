/*
 * Shows a topic card with its hashtag title, view count, optional tag image and up to four
 * collocation thumbnails. deliver stores the MBFunTempBannerVo in topic and rebuilds the thumbnail
 * row. Each thumbnail's TopicImageClickListener and the card's own onClick read topic at tap time,
 * so they follow the most recent deliver.
 */
package com.talnetra.app.view.item.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.TopicDetailsActivity;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopicView extends LinearLayout implements View.OnClickListener, ResponseSink {
	private LinearLayout collocationLayout;
	private LinearLayout topicLayout;
	private TextView titleText;
	private TextView lookNumText;
	private ImageView tagImage;

	/**
	 * Package-private so TopicImageClickListener can read the current topic.
	 */
	MBFunTempBannerVo topic;

	public TopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_topic, this);
		
		initViews();
	}

	private void initViews() {
		collocationLayout = (LinearLayout) findViewById(R.id.topic_collocation_layout);
		topicLayout = (LinearLayout) findViewById(R.id.topic_layout);
		topicLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.topic_text);
		lookNumText = (TextView) findViewById(R.id.topic_look_num_text);
		tagImage = (ImageView) findViewById(R.id.topic_tag_image);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		
		topic = (MBFunTempBannerVo) data;
		titleText.setText("#" + topic.name);
		// An empty look_num shows as 0, and the scan_cound string is appended directly with no
		// separator.
		lookNumText.setText((TextUtils.isEmpty(topic.look_num)?"0":topic.look_num) + getResources().getString(R.string.scan_cound));
		
		// When tag is empty or "0", no tag image is loaded, and tagImage keeps whatever it showed
		// before.
		if (!UUtil.isEmptyOrNull(topic.tag) && !topic.tag.equals("0")){
			ImageLoader.getInstance().displayImage(topic.tag, tagImage, AppConfig.rgbImageOptions);
		}
		
		collocationLayout.removeAllViews();
		if (topic.collocation_list != null && topic.collocation_list.length > 0) {
			int childCount = topic.collocation_list.length;
			// Only the first four items get thumbnails; the rest of the list is still passed on by
			// extractIds when a thumbnail is tapped.
			if (childCount > 4) childCount = 4;
			
			// collocationLayout is cleared first, so each deliver call shows only this topic's
			// thumbnails.
			for (int position = 0; position < childCount; position++) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				// Square thumbnails are a quarter of the screen width minus 8 (for example, 720 /
				// 4 - 8 = 172 px), with a 10 px gap on the right.
				LayoutParams params = new LayoutParams(AppConfig.screenWidth / 4 - 8, AppConfig.screenWidth / 4 - 8);
				params.setMargins(0, 0, 10, 0);
				image.setLayoutParams(params);
				collocationLayout.addView(image);
				// img_width must parse as an integer, or NumberFormatException stops the loop
				// partway, leaving the earlier thumbnails already added.
				String singleItemUrl = UUtil.getThumbUrl(184, 
						Integer.parseInt(topic.collocation_list[position].img_width), 
						topic.collocation_list[position].img);
				ImageLoader.getInstance().displayImage(singleItemUrl, image, AppConfig.rgbImageOptions);
				image.setOnClickListener(new TopicImageClickListener(this, position));
			}
		}
	}
	
	/**
	 * Returns the ids in the same order as source, so a list position maps to the same index; an
	 * empty source yields an empty array.
	 */
	protected String[] extractIds(MBFunTempBannerVo[] source){
		String[] arr = new String[source.length];
		for (int i=0; i<source.length;i++){
			arr[i] = source[i].id;
		}
		return arr;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_layout:
			// Opens TopicDetailsActivity with the topic's id as tid and its name as name.
			Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
			intent.putExtra("tid", topic.id);
			intent.putExtra("name", topic.name);
			getContext().startActivity(intent);
			break;
		}
	}
}
