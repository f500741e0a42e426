/*
 * Shows a user's following and follower counts and opens the matching list screen when either
 * block is tapped. Counts arrive through the ResponseSink callback deliver, which expects a
 * CollectionCountVo. The user set through setUser supplies the id for navigation and decides
 * whether the follower list is titled as the viewer's own or someone else's.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.fragment.mycenter.UserConcernsFragment;
import com.talnetra.app.fragment.mycenter.UserFansFragment;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CollectionCountVo;
import com.talnetra.app.vo.UserVo;

/**
 * 用户粉丝视图
 *
 */
public class FollowerView extends LinearLayout implements View.OnClickListener, ResponseSink {

    private Context context;
    private LinearLayout followingLayout;
    private LinearLayout followerLayout;
    private TextView followingCountText;
    private TextView followerCountText;
    /**
     * Must be set with setUser before any tap, because onClick calls user.getUserId() without a
     * null check.
     */
    private UserVo user;

    public FollowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.follower_info, this);
        initViews();
    }

    private void initViews() {
        followingLayout = (LinearLayout) findViewById(R.id.following_layout);
        followerLayout = (LinearLayout) findViewById(R.id.follower_layout);
        followingCountText = (TextView) findViewById(R.id.following_count_text);
        followerCountText = (TextView) findViewById(R.id.follower_count_text);
        followerLayout.setOnClickListener(this);
        followingLayout.setOnClickListener(this);
    }

    /**
     * Empty: the view takes no Handler and updates its text directly inside deliver.
     */
    @Override
    public void bindHandler(Handler handler) {

    }

    public void setUser(UserVo user) {
        this.user = user;
    }

    @Override
    public void deliver(Object vo) {
        // A null response leaves the previous counts on screen; a non-null value that is not a
        // CollectionCountVo would throw ClassCastException.
        if (vo != null) {
            CollectionCountVo countVo = (CollectionCountVo) vo;
            // Appending "" turns the counts into strings, so setText is not given an int, which it
            // would treat as a resource id.
            followingCountText.setText(countVo.followCount + "");
            followerCountText.setText(countVo.followerCount + "");
        }
    }

    @Override
    public void onClick(View v) {
        // The login check runs on every tap before the id is examined, and navigation happens only
        // when it returns true.
        boolean isLogin = UserHelper.checkLogin(context, true);
        switch (v.getId()) {
            case R.id.following_layout:
                if (isLogin) {
                    new IntentNavigator();
                    IntentNavigator.openUNestFragment(context, "关注的人", user.getUserId(),
                            UserConcernsFragment.class.getName());
                }
                break;
            case R.id.follower_layout:
                if (isLogin) {
                    // The title depends on whether the shown user's id matches the current user's
                    // id; getUserId() must be non-null for equals to work.
                    String title = user.getUserId().equals(UUtil.getCurrentUserId()) ? "我的粉丝" : "Ta的粉丝";
                    new IntentNavigator();
                    IntentNavigator.openUNestFragment(context, title, user.getUserId(),
                            UserFansFragment.class.getName());
                }
                break;
            default:
                break;
        }
    }
}
