/*
 * A follow toggle for one target user. A styleable attribute picks one of three layouts, each
 * providing a follow view and a following view; a mutual-follow view is used only when the layout
 * has one. setUserState or setUserFollowed records the target id and shows the matching view.
 * Either method hides the whole button when the target is the signed-in user from PreferenceStore.
 * follow and cancelFollow check login, then call ApiClient with the stored user's id and the
 * target id.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

public class FollowButton extends LinearLayout {
    private static final String TAG = FollowButton.class.getSimpleName();
    private String userId;
    int style;
    Handler handler;
    int relation;
    View followView;
    View followingView;
    View friendView;

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);        
        TypedArray ta = context.obtainStyledAttributes(attrs,    
                R.styleable.FollowButton);
        // Reads index 0 of the FollowButton styleable, defaulting to 1. Values outside 0 to 2
        // inflate nothing, so followView is null below and setOnClickListener throws.
        style = ta.getInt(0, 1);
        ta.recycle();
        
        initViews();
    }

    private void initViews() {
        switch(style) {
        case 0: LayoutInflater.from(getContext()).inflate(R.layout.merge_followbutton9, this); break;
        case 1: LayoutInflater.from(getContext()).inflate(R.layout.merge_followbutton, this); break;
        case 2: LayoutInflater.from(getContext()).inflate(R.layout.merge_followbutton3, this); break;
        }
        

        followView = findViewById(R.id.follow_button_x);
        followingView = findViewById(R.id.follow_on_button_x);
        friendView = findViewById(R.id.follow_each_other_button);
        followView.setOnClickListener(new FollowButtonClickListener(this));
        followingView.setOnClickListener(new FollowToggleClickListener(this));
        // friendView is optional, and this null check lets layouts without it work.
        if(friendView != null)friendView.setOnClickListener(new UnfollowClickListener(this));
    }

    final void follow() {
        if (UserHelper.checkLogin(getContext(), true)) {
            // do follow ...
            PreferenceStore store = PreferenceStore.getInstance();
            UserVo user = store.getStoredObject(UserVo.class, UserVo.class);
            // 不能关注自己
            if(user.getUserId().equals(userId)){
                CustomToast.makeText(getContext(), "不能关注自己!", CustomToast.TOAST_FAIL).show();
            }else {
                ApiClient.createUserConcern(user.getUserId(), userId, new FollowCallback(this));
            }
        }
    }

    final void cancelFollow() {
        if (UserHelper.checkLogin(getContext(), true)) {
            PreferenceStore store = PreferenceStore.getInstance();
            UserVo user = store.getStoredObject(UserVo.class, UserVo.class);
            ApiClient.deleteUserConcern(user.getUserId(), userId, new UnfollowCallback(this));
        }
    }

    final void showUnfollowDialog() {
        GeneralDialog dialog = new GeneralDialog(getContext());
        dialog.isTitleShow(false);
        dialog.setContent("确认取消关注?");
        // Both button listeners receive this button and the dialog.
        dialog.setPositiveButton("确认", new UnfollowConfirmListener(this, dialog));        
        dialog.setNegativeButton("取消", new DismissDialogListener(this, dialog));
        dialog.show();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * State 2 shows the following view. State 3 shows the mutual view for style 2 and the
     * following view otherwise. Any other value shows the follow view. friendView is hidden first
     * so only the chosen view remains.
     */
    public void setUserState(String userId, int state){
        this.userId = userId;
        this.relation = state;
        if(friendView != null) friendView.setVisibility(View.GONE);
        if (state == 2) {
            followView.setVisibility(View.GONE);
            followingView.setVisibility(View.VISIBLE);
        } else if (state == 3) {
        	followView.setVisibility(View.GONE);
        	// Style 2 relies on its layout containing friendView; otherwise this line throws
        	// NullPointerException.
        	if(style == 2){
        		followingView.setVisibility(View.GONE);
        		friendView.setVisibility(View.VISIBLE);
        	} else followingView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.VISIBLE);
            followingView.setVisibility(View.GONE);
        }
        
        PreferenceStore store = PreferenceStore.getInstance();
        UserVo rs = store.getStoredObject(UserVo.class, UserVo.class);
        FollowButton.this.setVisibility(View.VISIBLE);
        // Hides the whole button when it targets the signed-in user. It is made visible again
        // above, so a recycled view does not keep its GONE state.
        if(rs != null && !UUtil.isNullOrEmpty(userId)){
        	if(userId.equals(rs.getUserId())){ // 是当前用户时隐藏按钮
        		LogUtils.debugParts(TAG, " setUserId is self not need display ");
        		FollowButton.this.setVisibility(View.GONE);
        	}
        	
        }
    }
    
    /**
     * Works like setUserState but takes a boolean, and leaves friendView and relation untouched.
     */
    public void setUserFollowed(String userId, boolean followed){
        this.userId = userId;
        if (followed) {
            followView.setVisibility(View.GONE);
            followingView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.VISIBLE);
            followingView.setVisibility(View.GONE);
        }
        PreferenceStore store = PreferenceStore.getInstance();
        UserVo rs = store.getStoredObject(UserVo.class, UserVo.class);
        // Uses the same self check as setUserState, with the button made visible first.
        FollowButton.this.setVisibility(View.VISIBLE);
        if(rs != null && !UUtil.isNullOrEmpty(userId)){
        	if(userId.equals(rs.getUserId())){ // 是当前用户时隐藏按钮
        		LogUtils.debugParts(TAG, " setUserId is self not need display ");
        		FollowButton.this.setVisibility(View.GONE);
        	}
        	
        }
    }
}
