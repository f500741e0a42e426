/*
 * Shows a banner card with an author's name and avatar and up to three collocation images sized
 * from the screen width, and opens a collocation's details when one of those images is tapped.
 * deliver stores the MBFunTempBannerVo that onClick later reads, so a tap before any delivery does
 * nothing. setPaiMing switches the card into ranking mode: it shows a rank icon for ranks 0 to 2,
 * and makes the next deliver use the taller info box and fill the works and fans count text.
 * setPaiMing must therefore run before deliver for the counts to appear.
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
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollocationBannerView extends LinearLayout implements View.OnClickListener, ResponseSink {

	/**
	 * Last delivered banner, shared between deliver and onClick.
	 */
	private MBFunTempBannerVo bannerVo;
	private TextView nickNameText;
	private CircleUserHeadView headView;
	/**
	 * Fixed at three slots, and neither deliver nor onClick addresses more than three.
	 */
	private ImageView[] collocationImages = new ImageView[3];
	private LinearLayout collocationLayout;
	private RelativeLayout infoBox;
	private ImageView rankIcon;
	private TextView fansCountText;
	private LinearLayout rankContainer;
	
	/**
	 * Set by setPaiMing and never cleared, so a reused view stays in ranking mode.
	 */
	private boolean rankingShown = false;

	public CollocationBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.collocation_banner_item_layout, this);
		bindViews();
	}

	private void bindViews() {
		collocationImages[0] = (ImageView) findViewById(R.id.collocation_banner_image_1);
		collocationImages[1] = (ImageView) findViewById(R.id.collocation_banner_image_2);
		collocationImages[2] = (ImageView) findViewById(R.id.collocation_banner_image_3);
		nickNameText = (TextView) findViewById(R.id.print_nick_name);
		headView = (CircleUserHeadView) findViewById(R.id.collocation_banner_author_head_view);
		collocationLayout = (LinearLayout) findViewById(R.id.collocation_banner_layout);
		infoBox = (RelativeLayout) findViewById(R.id.print_item_info_box);
		collocationImages[0].setOnClickListener(this);
		collocationImages[1].setOnClickListener(this);
		collocationImages[2].setOnClickListener(this);
		rankIcon = (ImageView) findViewById(R.id.collocation_ranking_icon);
		fansCountText = (TextView) findViewById(R.id.collocation_fans_count);
		rankContainer = (LinearLayout) findViewById(R.id.print_item_ranking_box);
	}

	/**
	 * index must be in range for both collocation_list and collocationImages; the loop in deliver
	 * keeps it within both.
	 */
	private void loadCollocationImage(ImageView imageView, int index) {
		ImageLoader.getInstance().displayImage(bannerVo.collocation_list[index].img, imageView, AppConfig.sampleImageOptions);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object object) {

		if (object == null)
			return;

		bannerVo = (MBFunTempBannerVo) object;

		nickNameText.setText(bannerVo.nick_name);
		headView.bindUser(bannerVo.user_id, bannerVo.head_img, bannerVo.nick_name, null);
		if (bannerVo.collocation_list != null) {
			// Only as many entries as there are image views are shown.
			for (int i = 0; i < bannerVo.collocation_list.length && i < collocationImages.length; i++) {
				loadCollocationImage(collocationImages[i], i);
			}
			// Sizing runs only when collocation_list is non-null. The first image gets half the
			// screen width less the 10dp value, with the full screen width as its height. For
			// example, with screenWidth 1080 and a 10dp value of 30, it becomes 510 by 1080, while
			// images two and three become 510 by 510 squares.
			ViewGroup.LayoutParams lp = collocationImages[0].getLayoutParams();
			lp.width = AppConfig.screenWidth / 2 - UUtil.dpToPx(getContext(), 10.0F);
			lp.height = AppConfig.screenWidth;
			collocationImages[0].setLayoutParams(lp);
			// The whole collocation area is a square as wide as the screen.
			ViewGroup.LayoutParams layoutLp = collocationLayout.getLayoutParams();
			layoutLp.width = AppConfig.screenWidth;
			layoutLp.height = layoutLp.width;
			collocationLayout.setLayoutParams(layoutLp);

			// Width is the screen width less the 20dp value. Height adds that width, a fixed 142
			// px (180 in ranking mode) and the 20dp value again. With screenWidth 1080 and 60 for
			// 20dp, that gives width 1020 and height 1020 + 142 + 60 = 1222, or 1260 when ranking.
			ViewGroup.LayoutParams infoLp = infoBox.getLayoutParams();
			infoLp.width = AppConfig.screenWidth - UUtil.dpToPx(getContext(), 20.0F);
			infoLp.height = infoLp.width + 142 + UUtil.dpToPx(getContext(), 20.0F);
			if (rankingShown) {
				infoLp.height = infoLp.width + 180 + UUtil.dpToPx(getContext(), 20.0F);
				fansCountText.setText("作品" + bannerVo.collocationCount + " 粉丝" + bannerVo.concernCount);
			}
			infoBox.setLayoutParams(infoLp);

			ViewGroup.LayoutParams secondLp = collocationImages[1].getLayoutParams();
			secondLp.width = AppConfig.screenWidth / 2 - UUtil.dpToPx(getContext(), 10.0F);
			secondLp.height = secondLp.width;
			collocationImages[1].setLayoutParams(secondLp);
			ViewGroup.LayoutParams thirdLp = collocationImages[2].getLayoutParams();
			thirdLp.width = AppConfig.screenWidth / 2 - UUtil.dpToPx(getContext(), 10.0F);
			thirdLp.height = thirdLp.width;
			collocationImages[2].setLayoutParams(thirdLp);
		}
	}

	@Override
	public void onClick(View view) {
		// An empty string means no id was found, and navigation happens only when a tapped slot
		// holds a non-null id.
		String collocationId = "";
		if (bannerVo == null || bannerVo.collocation_list == null)
			return;
		switch (view.getId()) {
		case R.id.collocation_banner_image_1:
			// collocation_list was checked for null above, so a click before deliver() or with a
			// null list does nothing.
			if (bannerVo.collocation_list.length > 0) {
				if (bannerVo.collocation_list[0].id != null) {
					collocationId = bannerVo.collocation_list[0].id;
				}
			}
			break;
		case R.id.collocation_banner_image_2:
			// These length checks keep the index in range when fewer than three collocations
			// arrived.
			if (bannerVo.collocation_list.length >= 2) {
				if (bannerVo.collocation_list[1].id != null) {
					collocationId = bannerVo.collocation_list[1].id;
				}
			}
			break;
		case R.id.collocation_banner_image_3:
			if (bannerVo.collocation_list.length >= 3) {
				if (bannerVo.collocation_list[2].id != null) {
					collocationId = bannerVo.collocation_list[2].id;
				}
			}
			break;
		default:
			break;
		}
		// Only the collocation id is supplied to the navigator; its other arguments are passed as
		// empty strings or null.
		if (!"".equals(collocationId))
			IntentNavigator.openCollocationDetails(getContext(), "", "", collocationId,
					null, "", null, null);
	}

	/**
	 * paiming is zero-based: 0, 1 and 2 select the first, second and third rank drawables. Any
	 * other value leaves the icon as it was but still turns ranking mode on.
	 */
	public void setPaiMing(int paiming) {
		fansCountText.setVisibility(View.VISIBLE);
		// LayoutParams here resolves to LinearLayout.LayoutParams, which makes rankContainer fill
		// its parent with zero margins.
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);
		rankContainer.setLayoutParams(params);
		rankingShown = true;
		switch (paiming) {
		case 0:
			rankIcon.setVisibility(View.VISIBLE);
			rankIcon.setImageResource(R.drawable.paiming_1);
			break;
		case 1:
			rankIcon.setVisibility(View.VISIBLE);
			rankIcon.setImageResource(R.drawable.paiming_2);
			break;
		case 2:
			rankIcon.setVisibility(View.VISIBLE);
			rankIcon.setImageResource(R.drawable.paiming_3);
			break;
		}
	}
}
