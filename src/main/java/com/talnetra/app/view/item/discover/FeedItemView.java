/*
 * Renders one feed entry: a cover image, comment and like counts, and a like icon that reflects
 * whether the item is liked. deliver stores the MBFunTempBannerVo in data and fills the counts,
 * the icon and the cover. updateLikeIcon and onClick then read that stored item, so both need
 * deliver to have run with non-null data. setLayout sizes the content row from the item's list
 * position and is independent of deliver.
 */
package com.talnetra.app.view.item.discover;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FeedItemView extends LinearLayout implements View.OnClickListener, ResponseSink {
	private LinearLayout contentLayout;
	private ImageView coverImage;
	private TextView commentCountText;
	private TextView likeCountText;
	private LinearLayout countLayout;
	private ImageView likeIcon;

	private MBFunTempBannerVo data;

	
	public FeedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_feed_item, this);
		
		initViews();
		initExtras();
	}


	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.inspiration_feed_item_content_layout);
		coverImage = (ImageView) findViewById(R.id.inspiration_feed_item_image);
		commentCountText = (TextView) findViewById(R.id.feed_comments_count_text);
		likeCountText = (TextView) findViewById(R.id.feed_likes_count_text);
		likeIcon = (ImageView) findViewById(R.id.feed_love_icon);
		countLayout = (LinearLayout) findViewById(R.id.feed_count_layout);
		
		coverImage.setOnClickListener(this);
	}


	private void initExtras() {
	}
	
	/**
	 * Removes the count row from layout; nothing in this class shows it again.
	 */
	public void hideCountLayout(){
		countLayout.setVisibility(View.GONE);
	}

	@Override
	public void bindHandler(Handler handler) {
	}


	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		
		this.data = (MBFunTempBannerVo) data;
		
		commentCountText.setText(this.data.comment_count);
		likeCountText.setText(this.data.like_count);
		updateLikeIcon();

		// The cover height is a quarter of the screen height, with weight 3 inside the parent
		// LinearLayout.
		coverImage.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						AppConfig.screenHeight / 4, 3));
		// img_width must be a decimal integer string, or parseInt throws NumberFormatException
		// before the image load starts.
		String singleItemUrl = UUtil.getThumbUrl(360, 
				Integer.parseInt(this.data.img_width),
				this.data.img);
		ImageLoader.getInstance().displayImage(singleItemUrl, coverImage, AppConfig.sampleImageOptions);
	}
	
	
	/**
	 * An is_love value above zero picks the liked drawable, and zero or negative picks the plain
	 * one. It can be called again after data.is_love changes to refresh the icon.
	 */
	public void updateLikeIcon() {
		if (data.is_love > 0) {
			likeIcon.setImageResource(R.drawable.status_mylike_20x19);
		} else {
			likeIcon.setImageResource(R.drawable.status_like_20x19);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inspiration_feed_item_image:
			IntentNavigator.openCollocationDetails(getContext(), "", "", data.id, null, "", null, null);
			break;
		}
	}

	/**
	 * Positions 1, 4, 7 and so on get 2 px side margins: index 4 gives 4 % 3 == 1, so it gets
	 * margins, while index 3 gives 0 and gets none. Java's remainder keeps the sign, so negative
	 * indexes never match.
	 */
	public void setLayout(int index) {
		boolean spacing = (index % 3 == 1);
		if (spacing) {
			LinearLayout.LayoutParams params = 
					new LinearLayout.LayoutParams(
							AppConfig.screenWidth - 2,
							LinearLayout.LayoutParams.WRAP_CONTENT, 3);
			params.setMargins(2, 0, 2, 0);
			contentLayout.setLayoutParams(
					params);
		} else {
			contentLayout.setLayoutParams(
					new LinearLayout.LayoutParams(
							AppConfig.screenWidth - 2,
							LinearLayout.LayoutParams.WRAP_CONTENT, 3));
		}
	}
}
