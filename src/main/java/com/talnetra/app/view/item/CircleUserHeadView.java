/*
 * A circular user avatar with an optional VIP badge. bindHead loads a thumbnail URL into headImage
 * through the shared ImageLoader and sets the badge from head_v_type. bindUser and
 * bindUserWithBorder also store the user id, and bindUserWithBorder can tint the border with the
 * theme color. The view's click listener is a UserHeadClickListener built on this view, and
 * disableClick turns clicks off on both the view and the head container.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CircleUserHeadView extends FrameLayout {
	private ImageView vipBadge;
	private FrameLayout headContainer;
	CircleImageView headImage;
	String userId;
	public CircleUserHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.merge_user_header_circle, this);
		initViews();
	}

	private void initViews() {
		vipBadge = (ImageView) findViewById(R.id.user_vip_badge);
		headContainer = (FrameLayout) findViewById(R.id.head_container);
		headImage = (CircleImageView) findViewById(R.id.header_image);
		
		setOnClickListener(new UserHeadClickListener(this));
	}
	
	public void disableClick(){
		headContainer.setClickable(false);
		setClickable(false);
	}
	
	public void bindHead(String imgUrl, String head_v_type){
		// Null URLs, and URLs matching either of two fixed image addresses, are skipped entirely.
		// Neither the image nor the badge changes, so a reused view keeps its previous avatar.
		if(imgUrl != null && imgUrl.indexOf("http://203.0.113.10/getfile/image/original") < 0
				&& !imgUrl.equals("http://203.0.113.20:5659/sources/account/HeadPortrait/defmale.png")){
			    // The thumbnail is sized at 80 by 100 dp. URLs containing AppConfig.soaUrlMarker
			    // go through getThumbUrl; others go through getSoaThumbUrl.
			    int dpWidth = UUtil.dpToPx(getContext(), 80);
				int dpHeight = UUtil.dpToPx(getContext(), 100);
				if(imgUrl.contains(AppConfig.soaUrlMarker)) {
					imgUrl = UUtil.getThumbUrl(dpWidth, dpHeight, imgUrl);
				} else {
					imgUrl = UUtil.getSoaThumbUrl(imgUrl, dpWidth, dpWidth);
                }
			
			ImageLoader.getInstance().displayImage(imgUrl, headImage, AppConfig.placeholderImageOptions, new HeadLoadListener(this));

			// A non-numeric head_v_type throws NumberFormatException. For values other than 1 or 2
			// the badge is hidden.
			if (!TextUtils.isEmpty(head_v_type) && Integer.parseInt(head_v_type) == 1) {
				vipBadge.setVisibility(View.VISIBLE);
				vipBadge.setBackgroundResource(R.drawable.head_v_selected);
			} else if(!TextUtils.isEmpty(head_v_type) && Integer.parseInt(head_v_type) == 2) {
				vipBadge.setVisibility(View.VISIBLE);
				vipBadge.setBackgroundResource(R.drawable.head_v_followed);
			} else {
				vipBadge.setVisibility(View.GONE);
			}
		}
	}
	
	public void bindUser(String uid, String imgUrl, String nick_name, String head_v_type){
		userId = uid;
		bindHead(imgUrl, head_v_type);
		
	}
	
	public void bindUserWithBorder(String uid, String imgUrl, String nick_name, boolean showRoundBack, String head_v_type){
		userId = uid;
		bindHead(imgUrl, head_v_type);
		if(showRoundBack){
			// Only the border color is set here; the width is left as it is.
			headImage.setBorderColor(getResources().getColor(R.color.app_theme_color));
		}
	}
	
	public void setHeadBorder(int value){
		// Negative widths are ignored; zero is applied.
		if(value>=0)headImage.setBorderWidth(value);
	}
	
	public void setHeadImg(int resId){
		headImage.setImageResource(resId);
	}

	// The callers' names for bindHead, bindUser and bindUserWithBorder.
	public void setHeadImg(String imgUrl, String head_v_type){
		bindHead(imgUrl, head_v_type);
	}

	public void setHeadImg(String uid, String imgUrl, String nick_name, String head_v_type){
		bindUser(uid, imgUrl, nick_name, head_v_type);
	}

	public void setHeadImg(String uid, String imgUrl, String nick_name, boolean showRoundBack, String head_v_type){
		bindUserWithBorder(uid, imgUrl, nick_name, showRoundBack, head_v_type);
	}
}
