/*
 * User collocation card that shows a banner's user head, nickname and photo count, and builds one
 * square thumbnail per collocation entry. deliver stores the banner in a package-visible field.
 * UserProfileClickListener and each CollocationClickListener read that field at click time, so
 * clicks follow the latest non-null bind.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户搭配
 */
public class UserCollocationView extends LinearLayout implements ResponseSink {
	MBFunTempBannerVo banner;

	public UserCollocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_users_collocation, this);
		initViews();
	}

	private CircleUserHeadView headView;
	private TextView nickNameText, countText;
	private LinearLayout collocationContainer, userLayout;

	private void initViews() {
		headView = (CircleUserHeadView) findViewById(R.id.circleHeadiconView);
		nickNameText = (TextView) findViewById(R.id.textview_nickname);
		collocationContainer = (LinearLayout) findViewById(R.id.linearlayout_image_container);
		userLayout = (LinearLayout) findViewById(R.id.linearlayout_user);
		countText = (TextView) findViewById(R.id.textview_count);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object obj) {
		// Cleared before the null check, so delivering null empties the thumbnails while the user
		// texts stay.
		collocationContainer.removeAllViews();
		if (obj == null) {
			return;
		}
		banner = (MBFunTempBannerVo) obj;
		// The count shows collocation_count, not the list length, and the two are not compared.
		countText.setText("共 " + banner.collocation_count + " 张照片");
		headView.setHeadBorder(4);
		headView.bindUser(banner.user_id,banner.head_img, null, banner.head_v_type);
		userLayout.setOnClickListener(new UserProfileClickListener(this));
		nickNameText.setText(banner.nick_name);
		if (banner.collocation_list != null && banner.collocation_list.length > 0) {
			if (collocationContainer != null) {
				collocationContainer.removeAllViews();
			}
			for (int i = 0; i < banner.collocation_list.length; i++) {
				ImageView img = new ImageView(getContext());
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each thumbnail is a square two sevenths of the screen width: 1080 px gives 2160
				// / 7 = 308 px after integer truncation, plus 5dp margins on each side.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth * 2 / 7,
						AppConfig.screenWidth * 2 / 7);
				params.setMargins(UUtil.dpToPx(getContext(), 5), 0, UUtil.dpToPx(getContext(), 5), 0);
				img.setLayoutParams(params);
				// Passes the index rather than the entry, so the listener looks up
				// banner.collocation_list when clicked.
				img.setOnClickListener(new CollocationClickListener(this,i));
				collocationContainer.addView(img);
				// The thumbnail url is requested with the same width as the view, so the image
				// matches the square it fills.
				String url = UUtil.getThumbUrl(AppConfig.screenWidth * 2 / 7, AppConfig.screenWidth, banner.collocation_list[i].img);
				ImageLoader.getInstance().displayImage(url, img, AppConfig.rgbImageOptions);
			}
		}
	}
}
