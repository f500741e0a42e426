/*
 * Shows a brand template page, keyed by the "bid" extra: logo, story, like count, the users who
 * liked it, a favorite button, and two tabs of collocation fragments. onCreate binds the views,
 * opens tab 0 and requests the banner data with the user's token. updateBanner and bindBannerData
 * then fill the header from the MBFunTempBannerVo they are given. Tab fragments are created on
 * first selection and reused after that, by hiding and showing them in one container. The activity
 * receives EventBus events only while resumed, and a ToggleHolder switches the drag layout's touch
 * mode.
 */
package com.talnetra.app.activity.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.fragment.brand.BrandCollocationFragment;
import com.talnetra.app.fragment.brand.BrandListCollocationFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.widget.DragTopLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class BrandDetailsActivity extends UBaseFragmentActivity implements View.OnClickListener {

	TopTitleBarView titleBar;

	private ImageView logoView;
	/** 收藏图片 */
	ImageView favoriteButton;
	private ImageView bannerImage;
	private LinearLayout headerLayout, likeListLayout, collectionLayout;
	private RelativeLayout storyLayout, detailLayout;
	private DragTopLayout dragLayout;

	/**
	 * Comes from the "bid" extra. It is passed to the banner request and to both tab fragments as
	 * "tempId".
	 */
	private String tempId;
	/**
	 * Stays null until data arrives. Most click handlers check it before acting.
	 */
	MBFunTempBannerVo banner;
	private String story;
    private String brandTitle;

	private LikeHorizontalView likeView;

	private ImageView shareButton;
	/**
	 * These parallel arrays share the tab index, 0 or 1, with tabFragments.
	 */
	private LinearLayout[] tabLayouts;
	private ImageView[] tabIndicators, tabIcons;
	private TextView[] statTexts;
	private Fragment currentFragment = null;
	private Fragment[] tabFragments = null;

	public BrandDetailsActivity() {
		// Only indices 0 to 2 of statTexts are bound in initViews.
		statTexts = new TextView[4];
		tabLayouts = new LinearLayout[2];
		tabIndicators = new ImageView[2];
		tabIcons = new ImageView[2];
		tabFragments = new Fragment[2];
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
		titleBar.setActionBtn0Visibility(View.GONE);
	}

	public void initViews() {
		tempId = getIntent().getStringExtra("bid");

		dragLayout = (DragTopLayout) findViewById(R.id.fi);

		shareButton = (ImageView) findViewById(R.id.share_button);
		logoView = (ImageView) findViewById(R.id.header_logo_image);
		logoView.setOnClickListener(this);
		bannerImage = (ImageView) findViewById(R.id.banner_image);
		statTexts[0] = (TextView) findViewById(R.id.text_one);
		statTexts[1] = (TextView) findViewById(R.id.introduce);
		statTexts[2] = (TextView) findViewById(R.id.text_two);
		favoriteButton = (ImageView)findViewById(R.id.favoritesBrandbutton);
		favoriteButton.setOnClickListener(this);
		likeView = (LikeHorizontalView) findViewById(R.id.big_user_header);
		tabLayouts[0] = (LinearLayout) findViewById(R.id.rl_brand_flash_art);
		tabLayouts[1] = (LinearLayout) findViewById(R.id.rl_brand_activity_art);
		tabIndicators[0] = (ImageView) findViewById(R.id.activity_line_image);
		tabIndicators[1] = (ImageView) findViewById(R.id.icon_brand_activity_line_image);
		tabIcons[0] = (ImageView) findViewById(R.id.brand_flash_art_image);
		tabIcons[1] = (ImageView) findViewById(R.id.brand_activity_art_image);
		likeListLayout = (LinearLayout) findViewById(R.id.like_list_ll);
		likeListLayout.setOnClickListener(this);
		collectionLayout = (LinearLayout) findViewById(R.id.favorites_layout);
		collectionLayout.setOnClickListener(this);
		storyLayout = (RelativeLayout) findViewById(R.id.brand_background);
		storyLayout.setOnClickListener(this);
		detailLayout = (RelativeLayout) findViewById(R.id.prodetails_rl);
		detailLayout.setOnClickListener(this);
		headerLayout = (LinearLayout) findViewById(R.id.load);

		// Each tab carries its index as a tag, so a single listener type can tell the two tabs
		// apart.
		for (int i = 0; i < tabLayouts.length; i++) {
			tabLayouts[i].setTag(i);
			tabLayouts[i].setOnClickListener(new BrandDetailsTagClickListener(this));
		}

		selectTab(0);

		loadBannerData();
	}

	/**
	 * i must be 0 or 1. All icons are reset to their inactive images and all indicators hidden,
	 * then only the chosen tab is highlighted.
	 */
	void selectTab(int i) {
		for (int k = 0; k < tabLayouts.length; k++) {
			tabIndicators[k].setVisibility(View.INVISIBLE);
			tabIcons[k].setImageResource(k == 0 ? R.drawable.brand_flash_icon_pro : R.drawable.brand_activity_bg_pro);
		}

		tabIcons[i].setImageResource(i == 0 ? R.drawable.brand_flash_icon : R.drawable.brand_activity_bg_icon);
		tabIndicators[i].setVisibility(View.VISIBLE);

		showTabFragment(i);
	}

    /**
     * Refreshes the favorite icon, the like list and like_count from new data, and ignores null.
     * like_user_list must not be null.
     */
    void updateBanner(Object data) {
        if (data != null) {
            banner = (MBFunTempBannerVo) data;
            UserVo[] users = banner.like_user_list;
            if (banner.is_love > 0) {
                favoriteButton.setImageResource(R.drawable.card_btn_collected_yellow);
            } else {
                favoriteButton.setImageResource(R.drawable.card_btn_collected);
            }
            // With seven or more users the arrow is shown; with six or fewer it is hidden.
            if (users.length > 6) {
                findViewById(R.id.me_entr_arrow_iv).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.me_entr_arrow_iv).setVisibility(View.GONE);
            }
            likeView.deliver(users);
            statTexts[2].setText(banner.like_count);
            this.favoriteButton.setClickable(true);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_brand_details);
		initTitleBar();
		initViews();
	}

	/**
	 * Hides the shown fragment and calls its onPause directly. Each tab's fragment is created
	 * once, with tempId, and later shows reuse it.
	 */
	private void showTabFragment(int i) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		if (currentFragment != null) {
			currentFragment.onPause();
			fragmentTransaction.hide(currentFragment);
		}

		Bundle bundle = new Bundle();
		switch (i) {
		case 0:
			if (tabFragments[i] == null) {
				currentFragment = new BrandCollocationFragment();
				tabFragments[i] = currentFragment;
				bundle.putString("tempId",tempId);
				currentFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.container, currentFragment);
			}
			break;
		case 1:
			if (tabFragments[i] == null) {
				currentFragment = new BrandListCollocationFragment();
				tabFragments[i] = currentFragment;
				bundle.putString("tempId",tempId);
				currentFragment.setArguments(bundle);
				fragmentTransaction.add(R.id.container, currentFragment);
			}

			break;
		default:
			break;
		}

		// Set after the switch so that a tab already created becomes current again without a new
		// fragment.
		currentFragment = tabFragments[i];
		fragmentTransaction.show(currentFragment);

		fragmentTransaction.commit();
	}

	private void loadBannerData() {
		ApiClient.getBrandDetails(tempId, UserHelper.getUnicoToken(), new BrandDetailsLoadCallback(this));
	}

	/**
	 * Fills the whole header from banner, so banner must already be set. The counts are turned
	 * into strings with + "".
	 */
	final void bindBannerData() {
		UserVo[] users = banner.like_user_list;
		setCollectCount(banner.coll_count + "");
		setItemCount(banner.item_count + "");

		if (banner.is_love > 0) {
			favoriteButton.setImageResource(R.drawable.card_btn_collected_yellow);
		} else {
			favoriteButton.setImageResource(R.drawable.card_btn_collected);
		}

		likeView.setFlag(true);

		if (users.length > 6) {
			findViewById(R.id.me_entr_arrow_iv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.me_entr_arrow_iv).setVisibility(View.GONE);
		}
		likeView.deliver(users);

		statTexts[0].setText(banner.english_name);
		statTexts[1].setText(banner.story);
		statTexts[2].setText(banner.like_count);

		story = banner.story;
        String url = UUtil.getThumbUrl(AppConfig.screenWidth, 0, banner.logo_img);
		ImageLoader.getInstance().displayImage(url, logoView, AppConfig.sampleImageOptions);
		// The same logo_img fills both images: a thumbnail sized to the screen width for the logo,
		// and the full URL for the banner.
		ImageLoader.getInstance().displayImage(banner.logo_img, bannerImage, AppConfig.sampleImageOptions);
		shareButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The logo, favorite and like-list clicks return early until banner has loaded. The
		// favorite click also requires login.
		switch (v.getId()) {
		case R.id.header_logo_image:
			if (banner == null) return;
			IntentNavigator.openBrandDetailAlias(this, banner.brand_code);
			break;
		case R.id.favoritesBrandbutton://收藏按钮
			if (banner == null) return;
			if (!UserHelper.checkLogin(this, true)) return;
			if (banner.is_love > 0) {
				removeFavorite();
			} else {
				addFavorite();
			}
			break;
		case R.id.brand_background:
		case R.id.prodetails_rl:
			// Both the background and the details row open the brand story with the text saved in
			// bindBannerData.
			IntentNavigator.openBrandStory(this, story, brandTitle);
			break;
		case R.id.share_button:
			if (!UserHelper.checkLogin(this, true)) return;
			IntentNavigator.openGalleryIfLoggedIn(this);
			break;
		case R.id.like_list_ll:
			if (banner == null) return;
			Intent intent = new Intent();
			// The like list opens with the banner's brand_code under "bid".
			intent.putExtra("bid", banner.brand_code);
			intent.setClass(this, CollocationLikeListActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void addFavorite() {
		// Sends the banner's temp_id as the brand id. onClick calls this only after checking
		// banner and login.
		ApiClient.likeBrand(UserHelper.getUnicoToken(), banner.temp_id, new BrandDetailsLikeCallback(this));
	}

	private void removeFavorite() {
		ApiClient.delLikeBrand(UserHelper.getUnicoToken(), banner.temp_id, new BrandDetailsUnlikeCallback(this));
	}

	public void setCollectCount(String collectCount) {
	}

	public void setItemCount(String itemCount) {
	}

	public void onEventMainThread(ToggleHolder event) {
		dragLayout.setTouchMode(event.visible);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registration lasts only between onResume and onPause, so ToggleHolder events are
		// delivered only while this screen is in the foreground.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
}
