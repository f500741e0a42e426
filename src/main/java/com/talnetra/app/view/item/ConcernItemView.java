/*
 * Inflates a follow-list row and fills it from either a UserConcernVo or an MBFunTempBannerVo,
 * setting the name, signature, follow time, avatar and follow button. The constructor inflates the
 * layout and then runs init, so every view field is set before setData or setCallHandler can use
 * it. setData stores userId, and the row's click listener reads it later. setCallHandler hands its
 * Handler to the follow button. FansItemView extends this class, and the protected fields let it
 * fill the same views in its own setData.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.www.R;

public class ConcernItemView extends LinearLayout implements IData{
	
	protected CircleUserHeadView home_fans_header;
	protected TextView concern_time;
	protected TextView fans_name;
	protected TextView fans_signature;
	protected FollowButton followBtn;
	protected LinearLayout like_list_toid;
	protected UserConcernVo userConcernVo;
	protected MBFunTempBannerVo desingerVo;
	/**
	 * The UserConcernVo branch fills this from concernId and the MBFunTempBannerVo branch from
	 * user_id. The row click reads whichever value was stored last.
	 */
	protected String userId;
	private View splitView;

	public ConcernItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as the root attaches the layout's views as children, which init needs so
		// that findViewById can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_view_fans, this);
		init();
	}

	private void init(){
		home_fans_header = (CircleUserHeadView)findViewById(R.id.home_fans_header);
		concern_time = (TextView)findViewById(R.id.concern_time);
		fans_name = (TextView)findViewById(R.id.fans_name);
		fans_signature = (TextView)findViewById(R.id.fans_signature);
		followBtn= (FollowButton)findViewById(R.id.followBtn);
		like_list_toid = (LinearLayout)findViewById(R.id.like_list_toid);
		splitView = findViewById(R.id.line);
		// The listener reads desingerVo and userId when the click happens. Navigation happens only
		// after an MBFunTempBannerVo has been bound.
		like_list_toid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(desingerVo!=null){
					ChangeActivityProxy.gotoUsercenterActivity(getContext(), userId);
				}
			}
		});
	}
	
	@Override
	public void setCallHandler(Handler callHandler) {
		followBtn.setHandler(callHandler);
	}
	@Override
	public void setData(Object data) {
		if(data!=null){
			if(data instanceof UserConcernVo){
				userConcernVo = (UserConcernVo)data;
				if(userConcernVo!=null){
					userId = userConcernVo.concernId;
					// An empty nickname leaves whatever text fans_name already shows.
					if(!UUtil.isEmpty(userConcernVo.nickName)){
						fans_name.setText(userConcernVo.nickName);
					}
					// This method only ever makes concern_time visible and never hides it again.
					if(!TextUtils.isEmpty(userConcernVo.concernTime)){
						concern_time.setVisibility(View.VISIBLE);
						//关注时间
						Drawable nav_up=getResources().getDrawable(R.drawable.icon_clock); 
						// setCompoundDrawables draws using the drawable's existing bounds, so the
						// icon needs its intrinsic-size bounds set first or it would not appear.
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						concern_time.setCompoundDrawables(nav_up, null, null, null);
						// The 15 is a raw pixel gap between the clock icon and the text.
						concern_time.setCompoundDrawablePadding(15);
						concern_time.setText(TimeUtils.parseAndFormatTime(userConcernVo.concernTime));
					}
					if(!TextUtils.isEmpty(userConcernVo.userSignature)){
						fans_signature.setText(userConcernVo.userSignature);
					}
					
					// The follow button is keyed by concernId, the same id that userId holds in
					// this branch.
					followBtn.setUserState(userConcernVo.concernId,userConcernVo.isConcerned);
					home_fans_header.setHeadImg(userId, userConcernVo.headPortrait,userConcernVo.nickName,userConcernVo.userLevel);
				}
			}else if(data instanceof MBFunTempBannerVo){
				desingerVo = (MBFunTempBannerVo)data;
				
				home_fans_header.setHeadImg(desingerVo.user_id, desingerVo.head_img,desingerVo.nick_name,desingerVo.head_v_type);
				
				if(desingerVo!=null){
					// is_like is a boxed value; null or zero means not followed.
					if(desingerVo.is_like == null || desingerVo.is_like.intValue() == 0){
						followBtn.setUserFollowed(desingerVo.user_id,false);
					}else{
						followBtn.setUserFollowed(desingerVo.user_id,true);
					}
				}				
				// String concatenation is used here, so a null nick_name is shown as the text
				// null.
				fans_name.setText(""+desingerVo.nick_name);				
				
				userId = desingerVo.user_id;				
			}
		}
	}

	/**
	 * The argument goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or
	 * GONE. The call does nothing if the layout has no line view.
	 */
	public void setSplitVisibility(int b) {
		if(splitView!=null){
			splitView.setVisibility(b);
		}
	}

}
