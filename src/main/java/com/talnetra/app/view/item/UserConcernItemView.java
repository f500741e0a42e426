/*
 * Renders one followed-user row from either a UserConcernVo or an MBFunTempBannerVo: avatar,
 * nickname, optional follow time and signature, and a follow button. deliver stores concernUserId
 * and the delivered object in protected fields, which ConcernClickListener reads when the row is
 * tapped. bindHandler only passes its handler on to the follow button.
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

import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.www.R;

public class UserConcernItemView extends LinearLayout implements ResponseSink {
    protected CircleUserHeadView headView;
    protected LinearLayout clickArea;
    protected FollowButton followButton;
    protected TextView concernTimeView;
    /**
     * Both data types set this id, and ConcernClickListener opens this user's home page.
     */
    protected String concernUserId;
    /**
     * Only the UserConcernVo path sets this, and ConcernClickListener needs it non-null before it
     * navigates. For banner data the click area therefore acts only if an earlier UserConcernVo
     * was delivered to this row.
     */
    protected UserConcernVo concernVo;
    protected MBFunTempBannerVo bannerVo;
    protected TextView nickNameView;
    protected TextView signatureView;
    private View splitLine;

    public UserConcernItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(2130903411, this);
        initViews();
    }

    private void initViews() {
        this.headView = (CircleUserHeadView) findViewById(R.id.home_fans_header);
        this.concernTimeView = (TextView) findViewById(R.id.concern_time);
        this.nickNameView = (TextView) findViewById(R.id.fans_name);
        this.signatureView = (TextView) findViewById(R.id.fans_signature);
        this.followButton = (FollowButton) findViewById(R.id.followBtn);
        this.clickArea = (LinearLayout) findViewById(R.id.like_list_toid);
        this.splitLine = findViewById(R.id.line);
        this.clickArea.setOnClickListener(new ConcernClickListener(this));
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void bindHandler(Handler handler) {
        this.followButton.setHandler(handler);
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void deliver(Object data) {
        if (data != null) {
            if (data instanceof UserConcernVo) {
                // Fields are cleared when a value is empty, so a recycled row does not keep old
                // text.
                this.concernVo = (UserConcernVo) data;
                if (this.concernVo != null) {
                    this.concernUserId = this.concernVo.concernId;
                    if (!UUtil.isNullOrEmpty(this.concernVo.nickName)) {
                        this.nickNameView.setText(this.concernVo.nickName);
                    } else {
                        this.nickNameView.setText("");
                    }
                    if (!TextUtils.isEmpty(this.concernVo.concernTime)) {
                        this.concernTimeView.setVisibility(View.VISIBLE);
                        // setCompoundDrawables draws a drawable at its own bounds, so the bounds
                        // are set to its minimum size first. A freshly loaded drawable has empty
                        // bounds.
                        Drawable drawable = getResources().getDrawable(2130837930);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        this.concernTimeView.setCompoundDrawables(drawable, null, null, null);
                        // This sets 15 pixels of space between the icon and the time text.
                        this.concernTimeView.setCompoundDrawablePadding(15);
                        this.concernTimeView.setText(TimeUtils.parseAndFormatTime(this.concernVo.concernTime));
                    } else {
                        this.concernTimeView.setText("");
                        this.concernTimeView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(this.concernVo.userSignature)) {
                        this.signatureView.setText(this.concernVo.userSignature);
                    } else {
                        this.signatureView.setText("");
                    }
                    // The follow state comes from concernId and isConcerned, while the banner path
                    // uses setUserFollowed instead.
                    this.followButton.setUserState(this.concernVo.concernId, this.concernVo.isConcerned);
                    this.headView.bindUser(this.concernUserId, this.concernVo.headPortrait, this.concernVo.nickName, this.concernVo.userLevel);
                }
            } else if (data instanceof MBFunTempBannerVo) {
                this.bannerVo = (MBFunTempBannerVo) data;
                this.headView.bindUser(this.bannerVo.user_id, this.bannerVo.head_img, this.bannerVo.nick_name, this.bannerVo.head_v_type);
                if (this.bannerVo != null) {
                    // is_like null or 0 means not followed, any other value means
                    // followed.
                    if (this.bannerVo.is_like == null || this.bannerVo.is_like.intValue() == 0) {
                        this.followButton.setUserFollowed(this.bannerVo.user_id, false);
                    } else {
                        this.followButton.setUserFollowed(this.bannerVo.user_id, true);
                    }
                }
                this.nickNameView.setText("" + this.bannerVo.nick_name);
                this.concernUserId = this.bannerVo.user_id;
            }
        }
    }

    public void setSplitVisibility(int visibility) {
        // If the inflated layout has no view with id line, findViewById returned null and this
        // call does nothing.
        if (this.splitLine != null) {
            this.splitLine.setVisibility(visibility);
        }
    }
}
