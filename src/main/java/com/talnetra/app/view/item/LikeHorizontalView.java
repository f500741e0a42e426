/*
 * Fills a horizontal row with CircleUserHeadView avatars from data delivered through ResponseSink.
 * deliver clears the row, then handles UserVo arrays with a count limited by screen width, and
 * MBFunTempBannerVo arrays in full. Any other type leaves the row empty. setFlag must be called
 * before deliver to change the width kept free for other content.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

public class LikeHorizontalView extends LinearLayout implements ResponseSink {

	private LinearLayout avatarContainer;
	private ImageView arrowView;
	private boolean showMore;

	public LikeHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.merge_likeheader_view, this);
		initViews();
	}

	private void initViews() {
		arrowView = (ImageView) findViewById(R.id.dynamic_friendlikelistmore);
		avatarContainer = (LinearLayout) findViewById(R.id.dynamic_liker_list_layout);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object dataObj) {
		// The row is cleared before the null check, so null data empties it.
		avatarContainer.removeAllViews();
		if (dataObj == null) {
			return;
		}
		if (dataObj instanceof UserVo[]) {
			UserVo[] userlist = (UserVo[]) dataObj;
			// Keeps literalWidth free, scaled by 720 over the screen width, then fits as many 35
			// dp avatars as the rest allows. Example on a 720 px screen where dpToPx gives 160 for
			// 80 and 70 for 35: (720 - 160) / 70 = 8 avatars. With showMore, 180 dp at 360 px
			// leaves (720 - 360) / 70 = 5.
			double temp = 720.0 / AppConfig.screenWidth;
			int literalWidth = (int) (temp * UUtil.dpToPx(getContext(), 80));
			if (showMore) {
				literalWidth = (int) (temp * UUtil.dpToPx(getContext(), 180));
			}
			int dpListNum = (AppConfig.screenWidth - literalWidth)
					/ UUtil.dpToPx(getContext(), 35);
			int forTo = userlist.length;
			if (dpListNum < forTo)
				forTo = dpListNum;
			for (int i = 0; i < forTo; i++) {

				LinearLayout.LayoutParams hpl = new LinearLayout.LayoutParams(
						UUtil.dpToPx(getContext(), 35),
						UUtil.dpToPx(getContext(), 35));
				CircleUserHeadView userHead = new CircleUserHeadView(
						getContext(), null);
				userHead.bindUser(userlist[i].getUserId(),
						userlist[i].getHeadUrl(),
						userlist[i].nickName, userlist[i].head_v_type);
				userHead.setLayoutParams(hpl);
				avatarContainer.addView(userHead);
			}
		} else if (dataObj instanceof MBFunTempBannerVo[]) {
			MBFunTempBannerVo[] users = (MBFunTempBannerVo[]) dataObj;
			for (int k = 0; k < users.length; k++) {
				LinearLayout.LayoutParams hpl = new LinearLayout.LayoutParams(
						UUtil.dpToPx(getContext(), 60),
						UUtil.dpToPx(getContext(), 60));
				CircleUserHeadView userHead = new CircleUserHeadView(
						getContext(), null);
				userHead.bindUser(users[k].user_id, users[k].head_img,
						users[k].nick_name, users[k].head_v_type);
				// Every avatar after the first gets a left margin of 20 raw pixels, not dp.
				if (k > 0) {
					hpl.leftMargin = 20;
				}
				userHead.setLayoutParams(hpl);
				avatarContainer.addView(userHead);
			}
		}
		LikeHorizontalView.this.invalidate();
	}

	public void setArrowVisible(boolean show) {
		if (show) {
			arrowView.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.GONE);
		}
	}

	public void setFlag(boolean showMore) {
		this.showMore = showMore;
	}
}
