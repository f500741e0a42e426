/*
 * Shows a user's profile: a draggable header with avatar, background and follower info sits above
 * a UserCollocationsFragment for the same user. The user id comes from the launching intent's data
 * extra, and isSelf, fixed in onCreate, decides whether the action view or the follow and chat
 * buttons appear and whether the background can be changed. Profile data is fetched on every
 * onResume through UserCenterInfoCallback. refreshHeader fills the header from user,
 * showHeaderView swaps the content for a retry panel, and resetHeader restores the normal layout.
 * ToggleHolder events switch whether the drag layout reacts to touch.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.mycenter.UploadTheBackgroundActivity;
import com.talnetra.app.fragment.mycenter.UserCollocationsFragment;
import com.talnetra.app.fragment.mycenter.UserLikedCollocationsFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.item.FollowButton;
import com.talnetra.app.view.widget.FollowerView;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.FragmentContainerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.widget.DragTopLayout;
import com.talnetra.www.widget.DragTopListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends UBaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	TopTitleBarView titleBar;
	/**
	 * Null until profile data arrives.
	 */
	UserVo user;
	private DragTopLayout dragLayout;
	CircleUserHeadView headView;
	FollowerView followerView;
	ImageView backgroundImage;
	private LinearLayout followersLayout, followingLayout, favoriteLayout;
	private View actionView;
	private View backgroundView;
	LinearLayout contentLayout;
	MessageDialogView dragHeaderView;
	FollowButton followButton;
	UserCollocationsFragment homeFragment;
	private DragTopListener slideListener = new UserCenterSlideListener(this);
	/**
	 * True only when the stored UserVo's id equals userId; it stays false when no user is stored.
	 */
	private boolean isSelf = false;
	int scrollState;
	View headerView;
	int tabPosition;
	String userId;

	void loadUserInfo(String userId) {
		// Sends the stored token with the requested id; the reply goes to a UserCenterInfoCallback
		// bound to this activity.
		String token = UserHelper.getUnicoToken();
		ApiClient.getUserMineInfo(token, userId, new UserCenterInfoCallback(this));
	}

	void refreshHeader(String imgUrl) {
		// Does nothing until user is set, so a call made before the profile loads leaves the
		// header unchanged.
		if (user == null) {
			return;
		}

		headView.bindUser(user.getUserId(), user.getHeadUrl(), user.getNickname(), user.head_v_type);
		headView.disableClick();
		if (imgUrl != null) {
			// The background is loaded as a thumbnail built from the given URL with 600 and 0; a
			// null URL keeps whatever image is already shown.
			String url = UUtil.getThumbUrl(600, 0, imgUrl);
			ImageLoader.getInstance().displayImage(url, backgroundImage, AppConfig.sampleImageOptions);
		}
		followerView.setUser(user);
	}

	final void showHeaderView() {
		// The retry panel is built once and then only made visible again, until resetHeader drops
		// it and the next call builds a new one.
		if (dragHeaderView == null) {
			dragHeaderView = new MessageDialogView(this, dragLayout);
		} else {
			dragHeaderView.setVisibility(View.VISIBLE);
		}
		// Hides the profile content so that only the panel and its retry button show.
		contentLayout.setVisibility(View.GONE);
		dragHeaderView.actionButton.setVisibility(View.VISIBLE);
		dragHeaderView.setActionListener(new UserCenterRetryListener(this));
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.user_center_title_bar);
		titleBar.setTitle(null);
		// The settings-icon button is wired here but left invisible; resetHeader makes it visible
		// later.
		titleBar.setActionBtn0Icon(R.drawable.ic_setting, new UserCenterToggleClickListener(this));
		titleBar.setActionBtn0Visibility(View.INVISIBLE);
		titleBar.setActionBtn1Visibility(View.INVISIBLE);
		if (!isSelf) {
			titleBar.setActionBtn2Icon(R.drawable.ic_chat, new UserCenterChatListener(this));
		}
	}

	public void initViews() {
		dragLayout = (DragTopLayout) findViewById(R.id.layout_drag);
		dragLayout.setDragTopListener(slideListener);
		// Dragging starts disabled; ToggleHolder events turn it on or off.
		dragLayout.setTouchMode(false);
		headerView = findViewById(R.id.usercenter_header);
		headView = (CircleUserHeadView) findViewById(R.id.user_img);
		headView.setOnClickListener(this);
		ClickThrottle.applyPressEffect(headView);
		followersLayout = (LinearLayout) findViewById(R.id.user_center_alltag_layout);
		followingLayout = (LinearLayout) findViewById(R.id.user_center_tagfollowed_layout);
		favoriteLayout = (LinearLayout) findViewById(R.id.user_center_product_layout);
		followersLayout.setOnClickListener(this);
		followingLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		ClickThrottle.applyPressEffect(followersLayout);
		ClickThrottle.applyPressEffect(followingLayout);
		ClickThrottle.applyPressEffect(favoriteLayout);
		actionView = findViewById(R.id.listener);
		actionView.setOnClickListener(this);
		ClickThrottle.applyPressEffect(actionView);
		followButton = (FollowButton) findViewById(R.id.user_center_follow_button);
		// On another user's profile the action view is hidden and the follow button is shown; on
		// one's own profile the layout defaults stay.
		if (!isSelf) {
			actionView.setVisibility(View.GONE);
			followButton.setVisibility(View.VISIBLE);
		}
		followerView = (FollowerView) findViewById(R.id.user_center_distory);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		backgroundView = findViewById(R.id.user_background);
		backgroundImage = (ImageView) findViewById(R.id.img_background);
		backgroundView.setOnClickListener(this);
		ClickThrottle.applyPressEffect(backgroundView);
		homeFragment = new UserCollocationsFragment();
		Bundle args = new Bundle();
		// The fragment receives userId under the uid key, so userId must be read before initViews
		// runs.
		args.putString("uid", userId);
		homeFragment.setArguments(args);
		contentLayout.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction().add(R.id.dt_expand, homeFragment).commit();
	}

	public void resetHeader() {
		if (dragHeaderView != null) {
			dragHeaderView.setVisibility(View.GONE);
			dragHeaderView = null;
		}
		View toggleBackground = titleBar.getChildAt(0);
		if (toggleBackground != null) {
			toggleBackground.setBackgroundResource(R.drawable.bg_toggle_closed);
		}
		titleBar.setActionBtn0Visibility(View.VISIBLE);
		titleBar.setActionBtn1Visibility(View.INVISIBLE);
		titleBar.setActionBtn2Visibility(isSelf ? View.GONE : View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		backgroundImage.setVisibility(View.VISIBLE);
		dragLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only a RESULT_OK answer is used, and it must carry a photoUrl extra. The new
			// background is shown with the same 600 and 0 thumbnail arguments that refreshHeader
			// uses.
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				String url = extras.getString("photoUrl");
				String headUrl = UUtil.getThumbUrl(600, 0, url);
				ImageLoader.getInstance().displayImage(headUrl, backgroundImage, AppConfig.sampleImageOptions);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The followers and liked lists use the userId from the intent, while the product list
		// uses the id from the loaded user.
		case R.id.user_center_alltag_layout:
			IntentNavigator.openAttentionCollocations(this, userId);
			break;
		case R.id.user_center_tagfollowed_layout:
			// user is null until the profile has loaded, so this tap and the head-image tap are
			// ignored if made earlier.
			if (user != null) {
				IntentNavigator.openUserProductList(this, user.getUserId());
			}
			break;
		case R.id.user_center_product_layout:
			// Builds three tabs named 女装, 男装 and 生活, all backed by UserLikedCollocationsFragment,
			// and opens them at tab 0 for userId; the title depends on isSelf.
			List<FragmentContainerVo> listFragments = new ArrayList<FragmentContainerVo>();
			FragmentContainerVo item0 = new FragmentContainerVo();
			item0.tabName = "女装";
			item0.fragmentName = UserLikedCollocationsFragment.class.getName();
			listFragments.add(item0);

			FragmentContainerVo item = new FragmentContainerVo();
			item.tabName = "男装";
			item.fragmentName = UserLikedCollocationsFragment.class.getName();
			listFragments.add(item);

			FragmentContainerVo item2 = new FragmentContainerVo();
			item2.tabName = "生活";
			item2.fragmentName = UserLikedCollocationsFragment.class.getName();
			listFragments.add(item2);
			IntentNavigator.openSlideContainer(this, isSelf ? "我的喜欢" : "Ta的喜欢", userId, 0, listFragments);
			break;
		case R.id.listener:
			IntentNavigator.openGalleryIfLoggedIn(this);
			break;
		case R.id.user_img:
			if (user != null) {
				IntentNavigator.previewImage(this, user.getHeadUrl(), 0, false);
			}
			break;
		case R.id.user_background:
			// Only the profile owner can change the background; the current back_img is passed as
			// key_url, and the answer comes back as request 1.
			if (isSelf) {
				intent = new Intent(this, UploadTheBackgroundActivity.class);
				intent.putExtra("key_url", user.back_img);
				startActivityForResult(intent, 1);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.usercenter_layout);
		if (getIntent().getExtras() != null) {
			// userId stays null when the intent has no extras.
			userId = getIntent().getExtras().getString("data");
		}

		UserVo me = PreferenceStore.getInstance().getObject(UserVo.class, UserVo.class);
		if (me != null) {
			// equals on a null userId returns false, so a missing id never counts as self.
			isSelf = me.getUserId().equals(userId);
		}

		// isSelf must be settled before the title bar and the views are set up, because both read
		// it.
		initTitleBar();
		initViews();

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onEventMainThread(ToggleHolder event) {
		dragLayout.setTouchMode(event.visible);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Profile data is reloaded on every resume, for example after returning from another
		// screen; an empty or null userId skips the request.
		if (!TextUtils.isEmpty(userId)) {
			loadUserInfo(userId);
		}
	}
}
