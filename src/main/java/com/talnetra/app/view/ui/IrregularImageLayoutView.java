/*
 * Shows one titled group of five topic tiles, one large and four small, each with an image and a
 * name, inside an outer area that opens the topic list. The constructor inflates the layout, and
 * init caches and sizes the child views. setData then writes a MBFunFoundVo's name into the title
 * and places each config entry in the slot given by its index field. onClick reads the same stored
 * array to start a detail screen, so setData must run before any tile is tapped.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.TopicActivity;
import com.talnetra.app.activity.TopicDetailsActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunFoundVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IrregularImageLayoutView extends LinearLayout implements View.OnClickListener,IData{

	/**
	 * [0]: large image (slot 1)
	 * [1]..[4]: small images (slots 2 to 5)
	 */
	private ImageView[] imageViews = new ImageView[5];
	private ImageView img6;

	private LinearLayout topic_black;
	private LinearLayout topic_black1;
	private LinearLayout topic_black2;
	private LinearLayout topic_black3;
	private LinearLayout topic_black4;
	private ImageView topic_black5;

	/**
	 * Outer container; tapping it opens TopicActivity with no extras instead of a single topic.
	 */
	private RelativeLayout irregular;

	/**
	 * [0]: title
	 * [1]..[5]: topic names of slots 1 to 5
	 */
	private TextView[] textViews = new TextView[6];

	public IrregularImageLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_irregular_image_layout, this);
		init();
	}

	/**
	 * setData and onClick use the arrays filled here. This view listens for clicks on each image,
	 * and onClick tells them apart by view id.
	 */
	private void init(){
		imageViews[0] = (ImageView) findViewById(R.id.img1);
		imageViews[1] = (ImageView) findViewById(R.id.img2);
		imageViews[2] = (ImageView) findViewById(R.id.img3);
		imageViews[3] = (ImageView) findViewById(R.id.img4);
		imageViews[4] = (ImageView) findViewById(R.id.img5);

		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setOnClickListener(this);
		}

		img6 = (ImageView) findViewById(R.id.img6);

		topic_black = (LinearLayout) findViewById(R.id.topic_black);
		topic_black1 = (LinearLayout) findViewById(R.id.topic_black1);
		topic_black2 = (LinearLayout) findViewById(R.id.topic_black2);
		topic_black3 = (LinearLayout) findViewById(R.id.topic_black3);
		topic_black4 = (LinearLayout) findViewById(R.id.topic_black4);
		topic_black5 = (ImageView) findViewById(R.id.topic_black5);

		irregular = (RelativeLayout) findViewById(R.id.irregular);
		irregular.setOnClickListener(this);


		textViews[0] = (TextView) findViewById(R.id.titleTxt);
		textViews[1] = (TextView) findViewById(R.id.topicTxt1);
		textViews[2] = (TextView) findViewById(R.id.topicTxt2);
		textViews[3] = (TextView) findViewById(R.id.topicTxt3);
		textViews[4] = (TextView) findViewById(R.id.topicTxt4);
		textViews[5] = (TextView) findViewById(R.id.topicTxt5);

		// Design sizes passed to UUtil.layoutScale: the large slot is 500x500, the small slots and
		// img6 are 244x244, the large name bar is 499x52 and the small bars are 243x52.
		UUtil.layoutScale(imageViews[0], 500, 500);
		UUtil.layoutScale(imageViews[1], 244, 244);
		UUtil.layoutScale(imageViews[2], 244, 244);
		UUtil.layoutScale(imageViews[3], 244, 244);
		UUtil.layoutScale(imageViews[4], 244, 244);

		UUtil.layoutScale(img6, 244, 244);

		UUtil.layoutScale(topic_black, 499, 52);
		UUtil.layoutScale(topic_black1, 243, 52);
		UUtil.layoutScale(topic_black2, 243, 52);
		UUtil.layoutScale(topic_black3, 243, 52);
		UUtil.layoutScale(topic_black4, 243, 52);

		UUtil.layoutScale(topic_black5, 244, 244);
	}

	/**
	 * Config entries from the last setData, in the order received. setData picks a slot from each
	 * entry's index field, while onClick uses the entry's array position.
	 */
	private MBFunFoundVo mbFunFoundVo;
	private MBFunTempBannerVo[] mbFunFoundTopVos;

	// Loads the image of entry pos into the slot given by its 1-based index
	private void setImageViews(int index,int pos,int w) {
		// w is the slot's design width (500 or 244). For example, index 3 and pos 0 put the first
		// entry's image into imageViews[2], the third slot.
		String imageUrl = UUtil.getQiniuThumUrl(w, AppConfig.screenWidth, mbFunFoundTopVos[pos].img);
		ImageLoader.getInstance().displayImage(imageUrl, imageViews[index-1], AppConfig.sampleImageOptions);
	}


	@Override
	public void setData(Object vo) {
		// A null vo leaves every view as it was. Any object other than a MBFunFoundVo throws
		// ClassCastException at the cast.
		if(vo!=null){
			mbFunFoundVo = (MBFunFoundVo) vo;
			mbFunFoundTopVos = mbFunFoundVo.config;

			textViews[0].setText(mbFunFoundVo.name);

			// An entry whose index is outside 1..5 is skipped, and when two entries share an index
			// the later one sets that slot's text and image. An empty config sets only the title.
			// For example, [{index:2}, {index:1}] puts entry 0 in small slot 2 at width 244 and
			// entry 1 in the large slot at width 500.
			for (int i = 0; i < mbFunFoundTopVos.length; i++) {
				switch (mbFunFoundTopVos[i].index) {
				case 1:
					textViews[1].setText(mbFunFoundTopVos[i].name);
					setImageViews(mbFunFoundTopVos[i].index,i,500);
					break;
				case 2:
					textViews[2].setText(mbFunFoundTopVos[i].name);
					setImageViews(mbFunFoundTopVos[i].index,i,244);
					break;
				case 3:
					textViews[3].setText(mbFunFoundTopVos[i].name);
					setImageViews(mbFunFoundTopVos[i].index,i,244);
					break;
				case 4:
					textViews[4].setText(mbFunFoundTopVos[i].name);
					setImageViews(mbFunFoundTopVos[i].index,i,244);
					break;
				case 5:
					textViews[5].setText(mbFunFoundTopVos[i].name);
					setImageViews(mbFunFoundTopVos[i].index,i,244);
					break;
				default:
					break;
				}

			}
		}

	}
	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each image opens TopicDetailsActivity for the config entry at the same array position
		// (img1 to entry 0, through img5 to entry 4), passing that entry's id as tid and its name.
		// A tap on img5 therefore relies on at least five entries.
		switch (v.getId()) {
		case R.id.img1:
			intent = new Intent(getContext(),TopicDetailsActivity.class);
			intent.putExtra("tid", mbFunFoundTopVos[0].id);
			intent.putExtra("name", mbFunFoundTopVos[0].name);
			getContext().startActivity(intent);
			break;

		case R.id.img2:
			intent = new Intent(getContext(),TopicDetailsActivity.class);
			intent.putExtra("tid", mbFunFoundTopVos[1].id);
			intent.putExtra("name", mbFunFoundTopVos[1].name);
			getContext().startActivity(intent);
			break;

		case R.id.img3:
			intent = new Intent(getContext(),TopicDetailsActivity.class);
			intent.putExtra("tid", mbFunFoundTopVos[2].id);
			intent.putExtra("name", mbFunFoundTopVos[2].name);
			getContext().startActivity(intent);
			break;

		case R.id.img4:
			intent = new Intent(getContext(),TopicDetailsActivity.class);
			intent.putExtra("tid", mbFunFoundTopVos[3].id);
			intent.putExtra("name", mbFunFoundTopVos[3].name);
			getContext().startActivity(intent);
			break;

		case R.id.img5:
			intent = new Intent(getContext(),TopicDetailsActivity.class);
			intent.putExtra("tid", mbFunFoundTopVos[4].id);
			intent.putExtra("name", mbFunFoundTopVos[4].name);
			getContext().startActivity(intent);
			break;

		case R.id.irregular:
			intent = new Intent(getContext(),TopicActivity.class);
			getContext().startActivity(intent);
			break;

		default:
			break;
		}
	}


}
