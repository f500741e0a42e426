/*
 * Reuses ConcernItemView's layout, view fields and follow button for a fans list and overrides
 * only setData. A UserConcernVo is keyed by its userId, meaning the follower, where the parent
 * uses concernId. Any other non-null object is cast to UserVo, which fills the avatar, the name
 * and the follow state from is_like.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

public class FansItemView extends ConcernItemView implements IData  {

	public FansItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setData(Object data) {
		if(data!=null)
		{
			if(data instanceof UserConcernVo){
				userConcernVo = (UserConcernVo)data;
				if(userConcernVo!=null){
					// userId comes from the follower's userId here, whereas the parent's version
					// takes concernId.
					userId = userConcernVo.userId;
					
					if(!UUtil.isEmpty(userConcernVo.nickName)){
						fans_name.setText(userConcernVo.nickName);
					}
					if(!TextUtils.isEmpty(userConcernVo.concernTime)){
						concern_time.setVisibility(View.VISIBLE);
						//关注时间
						Drawable nav_up=getResources().getDrawable(R.drawable.icon_clock); 
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						concern_time.setCompoundDrawables(nav_up, null, null, null);
						concern_time.setCompoundDrawablePadding(15);
						concern_time.setText(TimeUtils.parseAndFormatTime(userConcernVo.concernTime));
					}
					if(!TextUtils.isEmpty(userConcernVo.userSignature)){
						fans_signature.setText(userConcernVo.userSignature);
					}
					
					// The follow button uses the same userId, so following acts on the fan shown
					// in this row.
					followBtn.setUserState(userConcernVo.userId,userConcernVo.isConcerned);
					home_fans_header.setHeadImg(userId, userConcernVo.headPortrait,userConcernVo.nickName,userConcernVo.userLevel);
				}
			}else{
				// Every type other than UserConcernVo is cast to UserVo, and any other class
				// throws ClassCastException.
				UserVo vo = (UserVo)data;
				home_fans_header.setHeadImg(vo.user_id, vo.head_img,null,vo.head_v_type);
				if(!UUtil.isEmpty(vo.nick_name)){
					fans_name.setText(vo.nick_name);
				}
			
				// userId is read through getUserId(), while the avatar and the follow button use
				// the user_id field directly.
				userId = ((UserVo)data).getUserId();
				boolean isConcerned = false;
				// Any positive is_like counts as followed. A null is_like counts as not followed.
				if(vo.is_like!=null && vo.is_like.intValue()>0){
					isConcerned = true;
				}
				followBtn.setUserFollowed(vo.user_id, isConcerned);
				
				
			}
		}
	}

}
