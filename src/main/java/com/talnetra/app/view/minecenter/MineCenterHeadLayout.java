/*
 * Builds the member-center header: it inflates a layout, wires clicks on the avatar, the nickname,
 * the message button and three menu rows, then fills them from a MineCenterInfo handed to deliver.
 * deliver shows the user's avatar and nickname when user info is present. Otherwise it shows a
 * default head and a login prompt, and it picks the new-flag image from isNew. onClick rereads the
 * stored UserVo on every click. Every target except the avatar goes through UserHelper.checkLogin
 * first. Each constructor inflates before calling initViews, because initViews looks up children
 * of the inflated layout.
 */
package com.talnetra.app.view.minecenter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.minecenter.MineCenterInfo;
import com.talnetra.app.vo.minecenter.MineUserInfo;
import com.tendcloud.tenddata.TCAgent;

/**
 * 会员中心头部布局
 */
public class MineCenterHeadLayout extends LinearLayout implements View.OnClickListener, ResponseSink {
	
	private UserVo currentUser;
	private MineUserInfo userInfo;
	private CircleUserHeadView headView;
	private TextView nickNameView;
	private ImageView newFlagView;
	private ImageView messageButton;
	/**
	 * Holds the want-buy, favorites and footprint rows at indices 0, 1 and 2, in the order
	 * initViews fills them. onClick tells them apart by view id, not by index.
	 */
	private RelativeLayout[] menuItems = new RelativeLayout[3];
	
	public MineCenterHeadLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_mine_center_head, this);
		initViews();
	}

	public MineCenterHeadLayout(Context context, AttributeSet set) {
		super(context, set);
		LayoutInflater.from(context).inflate(R.layout.layout_mine_center_head, this);
		initViews();
	}

	public MineCenterHeadLayout(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		LayoutInflater.from(context).inflate(R.layout.layout_mine_center_head, this);
		initViews();
	}

	/**
	 * Must run after the layout is inflated, otherwise every findViewById returns null and the
	 * setOnClickListener calls below throw.
	 */
	public void initViews() {
		headView = (CircleUserHeadView) findViewById(R.id.img_user_head);
		headView.setOnClickListener(this);
		headView.setHeadBorder(0);
		
		nickNameView = (TextView) findViewById(R.id.nick_name);
		newFlagView = (ImageView) findViewById(R.id.mine_circle_notice);
		messageButton = (ImageView) findViewById(R.id.btn_message);
		menuItems[0] = (RelativeLayout) findViewById(R.id.item_wantbuy);
		menuItems[1] = (RelativeLayout) findViewById(R.id.item_favorites);
		menuItems[2] = (RelativeLayout) findViewById(R.id.item_footprint);
		
		nickNameView.setOnClickListener(this);
		menuItems[0].setOnClickListener(this);
		menuItems[1].setOnClickListener(this);
		menuItems[2].setOnClickListener(this);
		messageButton.setOnClickListener(this);
		// Only the three menu rows get the touch effect; the avatar, nickname and message button
		// just get the click listener.
		ClickThrottle.addTouchEffect(menuItems[0]);
		ClickThrottle.addTouchEffect(menuItems[1]);
		ClickThrottle.addTouchEffect(menuItems[2]);
	}
	

	/**
	 * Left empty; this layout gets its data only through deliver.
	 */
	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object result) {
		// A null result returns early, so whatever the header showed before stays on screen.
		if (result == null) return;
		
		MineCenterInfo centerInfo = (MineCenterInfo) result;
		userInfo = centerInfo.userInfo;
		// The avatar is disabled first and re-enabled only when user info is present. A disabled
		// view gets no clicks, so the avatar opens settings only for a user who has info.
		headView.setEnabled(false);
		headView.setFocusable(false);
		String nickName;
		if (userInfo != null) {
			headView.setEnabled(true);
			headView.setFocusable(true);
			headView.bindUser(userInfo.user_id, userInfo.head_img, userInfo.nick_name, userInfo.head_v_type);
			nickName = userInfo.nick_name;
		} else {
			// The login prompt stands in for the nickname when the result carries no user info.
			nickName = "立即登陆";
			headView.setHeadImg(R.drawable.default_head);
		}
		nickNameView.setText(nickName);
		// For example, isNew true shows the "new" flag drawable and false shows the "no new" one,
		// so the flag is reset on every deliver.
		if (centerInfo.isNew) {
			newFlagView.setImageResource(R.drawable.xml_mine_center_head_new);
		} else {
			newFlagView.setImageResource(R.drawable.xml_mine_center_head_no_new);
		}
	}

	@Override
	public void onClick(View v) {
		// The stored user is reread on each click, so the btn_message branch uses the user id
		// saved at click time rather than one cached earlier.
		currentUser = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		switch (v.getId()) {
		// No login check here; the avatar can only be clicked once deliver has enabled it with
		// user info.
		case R.id.img_user_head:
			IntentNavigator.openUserSettings(getContext());
			break;
		case R.id.nick_name:
			if (UserHelper.checkLogin(getContext(), true)) {
			}
			break;
		case R.id.btn_message:
			// Each of the following branches runs its action only when checkLogin returns true.
			if (UserHelper.checkLogin(getContext(), true)) {
				TCAgent.onEvent(getContext(), StatEvents.avatarClick);
				IntentNavigator.openUserCenter(getContext(), currentUser.getUserId());
			}
			break;
		case R.id.item_wantbuy:
			if (UserHelper.checkLogin(getContext(), true)) {
				IntentNavigator.openProductWish(getContext());
			}
			break;
		case R.id.item_favorites:
			if (UserHelper.checkLogin(getContext(), true)) {
				IntentNavigator.openMyCollection(getContext(), 0);
			}
			break;
		case R.id.item_footprint:
			if (UserHelper.checkLogin(getContext(), true)) {
				IntentNavigator.openFootprint(getContext());
			}
			break;
		}
	}

}
