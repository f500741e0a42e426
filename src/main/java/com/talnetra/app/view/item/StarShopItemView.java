/*
 * Renders one ranked user card from an MBFunTempBannerVo: nickname, round head image and up to
 * three outfit images, all sized from the screen width. Tapping an image opens the details screen
 * for that outfit. The constructor inflates the layout and init looks up every child view, so all
 * view fields are set before setData runs. Call setPaiMing before setData: setData reads the flag
 * that setPaiMing sets when it picks the card height and writes the works and fans line. onClick
 * reads the item stored by the most recent setData call.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StarShopItemView extends LinearLayout implements IData,
		View.OnClickListener {
	/**
	 * Fixed at three slots. setData fills at most this many, and onClick maps each one to a list
	 * index by its view id.
	 */
	private ImageView[] imageViews = new ImageView[3];
	private TextView usernick,fans_works;
	private CircleUserHeadView headimg;
	private MBFunTempBannerVo mbFunCollocationVo;
	private LinearLayout collocation,linear_layout;
	private RelativeLayout layout;
	private ImageView no_num;
	/**
	 * Set by setPaiMing and never cleared here, so once it is set, every later setData call uses
	 * the taller card and fills the count text.
	 */
	private boolean flag = false;
	public StarShopItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.u_view_star_shop_item, this);
		init();
	}

	private void init() {
		imageViews[0] = (ImageView) findViewById(R.id.image1);
		imageViews[1] = (ImageView) findViewById(R.id.image2);
		imageViews[2] = (ImageView) findViewById(R.id.image3);
		usernick = (TextView) findViewById(R.id.usernick);
		headimg = (CircleUserHeadView) findViewById(R.id.headimg);
		collocation = (LinearLayout) findViewById(R.id.collocation);
		layout = (RelativeLayout) findViewById(R.id.layout);
		imageViews[0].setOnClickListener(this);
		imageViews[1].setOnClickListener(this);
		imageViews[2].setOnClickListener(this);
		no_num = (ImageView) findViewById(R.id.no_num);
		fans_works = (TextView) findViewById(R.id.fans_works);
		linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
	}

	/**
	 * The handler is ignored; this view posts no messages.
	 */
	@Override
	public void setCallHandler(Handler callHandler) {

	}
	/**
	 * Shows the count line, makes linear_layout fill its parent with no margins, and marks the
	 * view as ranked. A pos of 0, 1 or 2 shows the first, second or third badge image; any other
	 * pos leaves no_num as the layout set it.
	 */
	public void setPaiMing(int pos){
		fans_works.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ly.setMargins(0, 0, 0, 0);
		linear_layout.setLayoutParams(ly);
		
		flag=true;
		switch (pos) {
		case 0:
			no_num.setVisibility(View.VISIBLE);
			no_num.setImageResource(R.drawable.ico_no1);
			break;
		case 1:
			no_num.setVisibility(View.VISIBLE);
			no_num.setImageResource(R.drawable.ico_no2);
			break;
		case 2:
			no_num.setVisibility(View.VISIBLE);
			no_num.setImageResource(R.drawable.ico_no3);
			break;
		}
	}
	@Override
	public void setData(Object vo) {
		if (vo != null) {
			mbFunCollocationVo = (MBFunTempBannerVo) vo;
			usernick.setText(mbFunCollocationVo.nick_name);
			headimg.setHeadImg(mbFunCollocationVo.user_id, mbFunCollocationVo.head_img, mbFunCollocationVo.nick_name, null);

			ViewGroup.LayoutParams lp = null;
			if (mbFunCollocationVo.collocation_list != null) {
				// One image per list entry, up to the three image views; further entries are not
				// shown.
				for (int i = 0; i < mbFunCollocationVo.collocation_list.length
						&& i < imageViews.length; i++) {
					setImageView(imageViews[i], i);
				}

				// Sizing runs whenever the list is non-null, even when it is empty, so the views
				// are sized no matter how many images loaded. Example: with screenWidth 1080 and
				// dip2px(10) returning 30, the first image is 540 - 30 = 510 wide and 1080 tall.
				lp = imageViews[0].getLayoutParams();
				lp.width = AppConfig.screenWidth / 2
						- UUtil.dip2px(getContext(), 10);
				lp.height = AppConfig.screenWidth;
				imageViews[0].setLayoutParams(lp);

				// The collocation container is a square one screen width on each side.
				lp = collocation.getLayoutParams();
				lp.width = AppConfig.screenWidth;
				lp.height = lp.width;
				collocation.setLayoutParams(lp);

				// Card height is the width plus a fixed 142 plus 20dp, or plus 180 when ranked.
				// Example: screenWidth 1080 with 20dp as 60 gives width 1020 and height 1222, or
				// 1260 with flag set.
				lp = layout.getLayoutParams();
				lp.width = AppConfig.screenWidth - UUtil.dip2px(getContext(), 20);
				lp.height = lp.width + 142 + UUtil.dip2px(getContext(), 20);
				if (flag) {
					lp.height = lp.width + 180 + UUtil.dip2px(getContext(), 20);
					fans_works.setText("作品"+this.mbFunCollocationVo.collocationCount +" 粉丝"
							+this.mbFunCollocationVo.concernCount);
				}
				layout.setLayoutParams(lp);

				// The second and third images are squares half the screen wide less 10dp, for
				// example 510 by 510 with the numbers above.
				lp = imageViews[1].getLayoutParams();
				lp.width = (AppConfig.screenWidth / 2)
						- UUtil.dip2px(getContext(), 10);
				lp.height =  lp.width;
				imageViews[1].setLayoutParams(lp);

				lp = imageViews[2].getLayoutParams();
				lp.width = (AppConfig.screenWidth / 2)
						- UUtil.dip2px(getContext(), 10);
				lp.height =  lp.width;
				imageViews[2].setLayoutParams(lp);

			}

		}
	}

	/**
	 * Loads the img URL of entry i into the given view through the shared ImageLoader. The caller
	 * keeps i within both the list and the view array.
	 */
	private void setImageView(ImageView imageView, int i) {
		ImageLoader.getInstance().displayImage(
				mbFunCollocationVo.collocation_list[i].img, imageView,
				AppConfig.sampleImageOptions);
	}

	@Override
	public void onClick(View v) {
		// Each image id maps to list index 0, 1 or 2. A missing entry or a null or empty id leaves
		// cid empty, and then no screen is opened.
		switch (v.getId()) {
		case R.id.image1:
			String cid = "";
			// collocation_list may be null after setData with a null list, so it is checked first.
			if (mbFunCollocationVo.collocation_list != null
					&& mbFunCollocationVo.collocation_list.length > 0
					&& mbFunCollocationVo.collocation_list[0].id != null)
				cid = mbFunCollocationVo.collocation_list[0].id;

			if (!"".equals(cid))
				ChangeActivityProxy.gotoCollocationDetailsActivity(
						getContext(), "", "", cid, null, "", null, null);
			break;
		// Length is checked against the index being read, so with fewer than two entries a tap
		// here does nothing.
		case R.id.image2:
			cid = "";
			if (mbFunCollocationVo.collocation_list != null
					&& mbFunCollocationVo.collocation_list.length >= 2
					&& mbFunCollocationVo.collocation_list[1].id != null)
				cid = mbFunCollocationVo.collocation_list[1].id;

			if (!"".equals(cid))
				ChangeActivityProxy.gotoCollocationDetailsActivity(
						getContext(), "", "", cid, null, "", null, null);
			break;
		case R.id.image3:
			cid = "";
			if (mbFunCollocationVo.collocation_list != null
					&& mbFunCollocationVo.collocation_list.length >= 3
					&& mbFunCollocationVo.collocation_list[2].id != null)
				cid = mbFunCollocationVo.collocation_list[2].id;

			if (!"".equals(cid))
				ChangeActivityProxy.gotoCollocationDetailsActivity(
						getContext(), "", "", cid, null, "", null, null);
			break;
		}
	}
}
