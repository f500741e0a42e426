/*
 * A list row for one user, filled through ResponseSink. deliver copies the needed UserVo fields
 * into a new UserInfoVo. bindViews then finds the child views, shows the nickname, concern count
 * and avatar, and sets the follow button. fetchUserInfo asks ApiClient for that one user id, with
 * a callback built on this view.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.UserInfoVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

public class UserItemView extends LinearLayout implements ResponseSink {
	private CircleUserHeadView headView;
	private TextView nameText;
	private TextView concernsText;
	private FollowButton followButton;
	UserInfoVo userInfo;
	private UserVo userVo;

	public UserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Child views are not looked up here; bindViews does that on each deliver.
		LayoutInflater.from(getContext()).inflate(
				R.layout.merge_findusers_item, this);
	}

	final void bindViews() {
		headView = (CircleUserHeadView) findViewById(R.id.find_user_head_img);
		nameText = (TextView) findViewById(R.id.find_user_nickname);
		concernsText = (TextView) findViewById(R.id.find_user_concerns_num);
		followButton = (FollowButton) findViewById(R.id.find_user_follow_on_button);

		if (userInfo != null) {
			nameText.setText(userInfo.nickName);
			concernsText.setText("" + userInfo.concernsCount);
			headView.bindUser(userInfo.userId, userInfo.headPortrait,
					userInfo.nickName, null);
			if (UserHelper.isCurrentUser(userInfo.userId)) {
				followButton.setVisibility(View.GONE);
			} else {
				followButton.setVisibility(View.VISIBLE);
			}
			// setUserFollowed always makes the button visible and hides it only when the id
			// matches the stored user, so its result replaces the visibility set just above.
			bindFollowState();
		}
	}

	private void bindFollowState() {
		followButton.setUserFollowed(userInfo.userId, userInfo.isConcerned);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object dataObj) {
		// Null data returns early and leaves the previous row content.
		if (dataObj == null) {
			return;
		}
		userVo = (UserVo) dataObj;
		userInfo = new UserInfoVo();
		userInfo.userId = userVo.user_id;
		userInfo.headPortrait = userVo.head_img;
		userInfo.nickName = userVo.nick_name;
		userInfo.isConcerned = userVo.isConcerned;
		userInfo.concernsCount = userVo.concernedCount;

		bindViews();
	}

	public void fetchUserInfo(String userId) {
		ApiClient.getDesignersByIds(new String[] { userId },
				new UserInfoCallback(this));
	}

}
