/*
 * Shows a topic with an image, a title, info text and a row of collocation thumbnails. deliver
 * stores the topic, fills in the text and image, and adds one square thumbnail per collocation.
 * Each thumbnail has a click listener that reads the stored topic by index. Tapping the header
 * opens TopicDetailsActivity with the topic's id and name. Before any topic has been delivered, a
 * header tap does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.talnetra.app.vo.MBFunTempTopic;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopicItemView extends LinearLayout implements View.OnClickListener,
		ResponseSink {

	public TopicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.topic_item, this);
		initViews();
	}
	protected LinearLayout header;
	protected ImageView image;
	protected TextView title;
	protected TextView info;
	protected LinearLayout collocations;

	private void initViews() {
		header = (LinearLayout) findViewById(R.id.header);
		header.setOnClickListener(this);
		
		image = (ImageView) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title);
		info = (TextView) findViewById(R.id.info);
		collocations = (LinearLayout) findViewById(R.id.bottom);

	}

	@Override
	public void bindHandler(Handler handler) {

	}

	MBFunTempTopic topic;

	@Override
	public void deliver(Object data) {
		// Cleared before the null check, so null data empties the thumbnail row but leaves the
		// other views' earlier content.
		collocations.removeAllViews();
		if (data != null) {
			topic = (MBFunTempTopic) data;
			ImageLoader.getInstance().displayImage(topic.img, image,
					AppConfig.sampleImageOptions);
			// Example: a name of Spring shows as "# Spring".
			title.setText("# "+topic.name);
			info.setText(topic.info);
			
			// 搭配
			if (topic.collocation_list != null && topic.collocation_list.length > 0) {
				for (int i = 0; i < topic.collocation_list.length;i++) {
					ImageView view = new ImageView(getContext());
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// 点击搭配
					view.setOnClickListener(new TopicCollocationClickListener(this, i));
					// Each thumbnail is a square a quarter of the screen width wide, with a left
					// margin; a 1080 screen gives 270 by 270.
					LayoutParams lp = new LayoutParams(AppConfig.screenWidth / 4,AppConfig.screenWidth / 4);
					lp.setMargins(UUtil.dpToPx(getContext(), 5), 0, 0, 0);
					view.setLayoutParams(lp);
					collocations.addView(view);
					// The URL is built from a fifth of the screen width and the full width, so a
					// 1080 screen passes 216 and 1080.
					String img = UUtil.getThumbUrl(AppConfig.screenWidth /5, AppConfig.screenWidth,topic.collocation_list[i].img);
					ImageLoader.getInstance().displayImage(img, view,AppConfig.rgbImageOptions);
				}
			}
		}
	}
	
	/**
	 * Returns each entry's id in list order. The click listener calls it only after deliver has
	 * built thumbnails from a non-null list.
	 */
	protected String[] collectIds(MBFunTempBannerVo[] tempList) {
		String[] ids = new String[tempList.length];
		for(int i = 0; i < tempList.length; i++){
			ids[i] = tempList[i].id;
		}	
		return ids;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header:
			if(topic!=null){
				Intent intent = new Intent();
				intent.putExtra("tid", topic.id);
				intent.putExtra("name", topic.name);
				intent.setClass(getContext(), TopicDetailsActivity.class);
				getContext().startActivity(intent);
			}
			break;
		}
	}	
	
}
