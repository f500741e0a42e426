/*
 * Header view that shows one recommended user with a follow toggle inside an expandable section.
 * Construction inflates the layout, binds the child views, attaches the follow, cancel and expand
 * listeners and starts expanded. deliver, called directly or through setRecommend, binds a user
 * and resets the view to the not-following state. follow and unfollow then send requests whose
 * callbacks flip the following flag and swap the two buttons, and both read the user field, so a
 * non-null user must have been delivered first.
 */
package com.talnetra.app.view.follow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.vo.SimpleUserVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.widget.expandablelayout.ExpandableLayout;

import java.util.List;

public class LoadingHeaderView extends LinearLayout implements ResponseSink {
	
	private CircleUserHeadView headView;
	private TextView nameText, fansText;
	/**
	 * arrowIcon, followButton and cancelButton are package-visible because the listener and
	 * callback classes in this package update them.
	 */
	ImageView arrowIcon;
	ImageView followButton;
	View cancelButton;
	private SimpleUserVo user;
	private ExpandableLayout expandableLayout;
	
	/**
	 * Set true by FollowCallback, and false by UnfollowCallback and by every deliver call.
	 */
	boolean following;

	public LoadingHeaderView(Context context) {
		this(context, null);
	}

	public LoadingHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.expert_item_header, this);
		expandableLayout = (ExpandableLayout) findViewById(R.id.expandAbleView);
		arrowIcon = (ImageView) findViewById(R.id.imgview_arrow);
		headView = (CircleUserHeadView) findViewById(R.id.circle_user_head);
		nameText = (TextView) findViewById(R.id.tview_name);		
		fansText = (TextView) findViewById(R.id.follow_count);
		cancelButton = findViewById(R.id.btn_cancle_follow);
		
		followButton = (ImageView) findViewById(R.id.dgc_focus);
		followButton.setOnClickListener(new FollowClickListener(this));
		cancelButton.setOnClickListener(new UnfollowClickListener(this));
		
		// Looks up the same view as expandableLayout a second time. Clicks on its header part
		// toggle the section.
		ExpandableLayout expl = (ExpandableLayout) findViewById(R.id.expandAbleView);
		expl.getHeaderView().setOnClickListener(new ExpandToggleListener(this, expl));
		
		// Starts expanded, so the first header click collapses it and shows the down chevron.
		expl.expand();
	}
	
	final void follow() {
		// Nothing is read or sent unless checkLogin returns true.
		if (UserHelper.checkLogin(getContext(), true)) {
			UserVo self = PreferenceStore
					.getInstance().getPreferenceObject(UserVo.class, UserVo.class);

			// Following yourself is refused locally with a toast and no request is sent. The ids
			// are compared with equals, so self.getUserId() must not be null.
			if (self.getUserId().equals(user.user_id)) {
				UUtil.showToast(getContext(), "不能关注自己!");
			} else {
				ApiClient.createUserConcern(self.getUserId(),
						user.user_id, new FollowCallback(this));
			}
		}
	}
	
	final void unfollow() {
		if (UserHelper.checkLogin(getContext(), true)) {
			UserVo self = PreferenceStore.getInstance()
					.getPreferenceObject(UserVo.class, UserVo.class);
			// Unlike follow, no self-id comparison is made before the delete request is sent.
			ApiClient.deleteUserConcern(self.getUserId(), user.user_id,
					new UnfollowCallback(this));
		}
	}
	
	/** 推荐关注：shows the first recommended user; an empty list leaves the header as it is. */
	public void setRecommend(List<SimpleUserVo> users) {
		if (users != null && !users.isEmpty()) {
			deliver(users.get(0));
		}
	}

	@Override
	public void bindHandler(Handler handler) {}
	
	@Override
	public void deliver(Object response_vo) {
		// The cast is unchecked. A null response still clears following but leaves the bound views
		// and buttons as they were.
		user = (SimpleUserVo)response_vo;
		following = false;
		if (user != null) {
			headView.bindUserWithBorder(user.user_id, user.head_img,
					user.nick_name, true, null);
			nameText.setText(user.nick_name);
			fansText.setText("粉丝 " + user.concernCount);
			followButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setVisibility(int visibilty) {
		// Visibility is also applied to the expandable layout, so hiding the header hides the
		// section as well.
		super.setVisibility(visibilty);
		expandableLayout.setVisibility(visibilty);
	}
}
