/*
 * Fills a row inherited from UserConcernItemView from one of two payloads, using the parent's
 * fields concernVo, concernUserId, nickNameView, concernTimeView, signatureView, followButton and
 * headView. A UserConcernVo sets the id, the nickname, an optional follow time with an icon, the
 * signature, the follow button and the head view. A UserVo sets the head view, the nickname, the
 * id and the follow button.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserVo;

/**
 * Binds either a followed-user entry or a user search result into the inherited item layout.
 */
public class SearchUserConcernItemView extends UserConcernItemView implements ResponseSink {
	public SearchUserConcernItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void deliver(Object obj) {
		if (obj != null) {
			// A followed-user entry; any other non-null object is treated as a UserVo.
			if (obj instanceof UserConcernVo) {//关注列表
				concernVo = (UserConcernVo) obj;
				// After the instanceof test this is always true, because instanceof fails on null.
				if (concernVo != null) {
					concernUserId = concernVo.userId;
					// An empty nickname leaves the previous text, so a recycled view can keep an
					// old name.
					if (!UUtil.isNullOrEmpty(concernVo.nickName))
						nickNameView.setText(concernVo.nickName);

					// The time row is only shown here and never hidden, so a recycled row may keep
					// an earlier time.
					if (!TextUtils.isEmpty(concernVo.concernTime)) {//关注时间
						concernTimeView.setVisibility(View.VISIBLE);
						Drawable drawable = getResources().getDrawable(R.drawable.icon_time3);
						// Bounds must be set, or setCompoundDrawables draws nothing.
						drawable
								.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						concernTimeView.setCompoundDrawables(drawable, null, null, null); // 设置左图标
						// setCompoundDrawablePadding takes pixels, so this gap is 15 pixels
						// whatever the screen density.
						concernTimeView.setCompoundDrawablePadding(15);
						concernTimeView.setText(TimeUtils.parseAndFormatTime(concernVo.concernTime));
					}
					if (!TextUtils.isEmpty(concernVo.userSignature))//签名
						signatureView.setText(concernVo.userSignature);

					// Followed entries pass isConcerned unchanged to setUserState, while search
					// results below use setUserFollowed with a boolean derived from is_like.
					followButton.setUserState(concernVo.userId, concernVo.isConcerned);//关注按钮

					// concernUserId was set from concernVo.userId above, so the head view and the
					// follow button name the same user.
					headView.bindUser(concernUserId, concernVo.headPortrait, concernVo.nickName, concernVo.userLevel);
				}
			} else {//用户搜索
				UserVo userVo = (UserVo) obj;
				headView.bindUser(userVo.user_id, userVo.head_img, null, userVo.head_v_type);

				if (!UUtil.isNullOrEmpty(userVo.nick_name))
					nickNameView.setText(userVo.nick_name);
				// This reads the id through getUserId, while the head view and the follow button
				// use the user_id field directly.
				concernUserId = ((UserVo) obj).getUserId();
				// A value above zero means already followed; a null is_like counts as not followed.
				boolean isLiked = userVo.is_like != null && userVo.is_like.intValue() > 0;
				followButton.setUserFollowed(userVo.user_id, isLiked);//关注按钮
			}
		}
	}
}
