/*
 * Shows one recommended user as a collapsible card with avatar, nickname and follower count, and
 * lets the signed-in user follow or unfollow that user. setData fills the views from a
 * SimpleUserVo and resets the card to the not-followed state. The two buttons then call
 * addAttention or removeAttention, which check login, read the stored UserVo and call
 * RestHttpClient. The follow and followed icons swap only when the server reports success. setData
 * must run before either button is tapped, since both methods read mData.user_id.
 */
package com.talnetra.app.view.attention;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.vo.SimpleUserVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.widget.expandablelayout.ExpandableLayout;
import com.tendcloud.tenddata.TCAgent;

/**
 * Implements IData, whose setData is the entry point for the shown user's data.
 */
public class RecommendTalentView extends LinearLayout implements IData {

    private CircleUserHeadView mUserImage;
    private ImageView mArrowImage, mAddAttention;
    private TextView mNickname, mFansNum;
    private View mAttentioned;
    private ExpandableLayout mExpandLayout;
    private SimpleUserVo mData;
    /**
     * Follow state last confirmed by the server; setData resets it to false.
     */
    private boolean isAttentioned;

    public RecommendTalentView(Context context) {
        this(context, null);
    }

    public RecommendTalentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendTalentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates into this LinearLayout itself, so every findViewById below searches the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_recommend_talent, this);
        mExpandLayout = (ExpandableLayout) findViewById(R.id.el_layout);
        mArrowImage = (ImageView) findViewById(R.id.iv_header_arrow);
        mUserImage = (CircleUserHeadView) findViewById(R.id.iv_header);
        mNickname = (TextView) findViewById(R.id.tv_nickname);
        mFansNum = (TextView) findViewById(R.id.tv_fans_num);
        mAttentioned = findViewById(R.id.iv_attentioned);
        mAddAttention = (ImageView) findViewById(R.id.iv_attention);
        mAddAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event with a follow label before any login check, so the
                // tap is counted even if no request is sent.
                TCAgent.onEvent(getContext(), EventConstant.INSPIRATION_ATTENTION_RECOMMEND_PERSON, "关注");
                addAttention();
            }
        });
        mAttentioned.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getContext(), EventConstant.INSPIRATION_ATTENTION_RECOMMEND_PERSON, "取消关注");
                removeAttention();
            }
        });
        // Looks up the same el_layout view already held in mExpandLayout; the final local lets the
        // listener below reach it.
        final ExpandableLayout expandableLayout = (ExpandableLayout) findViewById(R.id.el_layout);
        expandableLayout.getHeaderLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the arrow in step with the section: down arrow once collapsed, up arrow
                // once expanded.
                if (expandableLayout.isOpened()) {
                    mArrowImage.setImageResource(R.drawable.gallery_down_arrow_brand);
                    expandableLayout.hide();
                } else {
                    expandableLayout.show();
                    mArrowImage.setImageResource(R.drawable.gallery_up_arrow_brand);
                }
            }
        });
        // Cards start expanded; the arrow image is not set here, so it stays as the layout defines
        // it.
        expandableLayout.show();
    }

    @Override
    public void setVisibility(int visibility) {
        // Forwards the value to the expandable section as well, so it is shown or hidden along
        // with the card.
        super.setVisibility(visibility);
        mExpandLayout.setVisibility(visibility);
    }

    private void addAttention() {
        // Proceeds only when UserProxy.checkLogin returns true; otherwise no request is made.
        if (UserProxy.checkLogin(getContext(), true)) {
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            // Stops with a short toast when the stored user's id equals the shown user's id, so no
            // self-follow request is sent.
            if (userVo.getUserId().equals(mData.user_id)) {
                UUtil.showShortToast(getContext(), "不能关注自己!");
                return;
            }
            // On success the follow button is replaced by the followed marker; on failure the
            // buttons stay unchanged and ErrorMessages reports the code and message.
            RestHttpClient.addUserConcernCreate(userVo.getUserId(), mData.user_id, new OnJsonResultListener<String>() {
                @Override
                public void onSuccess(String vo) {
                    isAttentioned = true;
                    mAddAttention.setVisibility(GONE);
                    mAttentioned.setVisibility(VISIBLE);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ErrorMessages.reportError(getContext(), errorCode, msg);
                }
            });
        }
    }

    private void removeAttention() {
        if (UserProxy.checkLogin(getContext(), true)) {
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            // Mirror of addAttention without the self-check; on success the follow button
            // reappears and the marker hides.
            RestHttpClient.removeUserConcernDelete(userVo.getUserId(), mData.user_id, new OnJsonResultListener<String>() {
                @Override
                public void onSuccess(String vo) {
                    isAttentioned = false;
                    mAddAttention.setVisibility(VISIBLE);
                    mAttentioned.setVisibility(GONE);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ErrorMessages.reportError(getContext(), errorCode, msg);
                }
            });
        }
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        mData = (SimpleUserVo) vo;
        // Each new item starts as not followed, whatever state the previous item had.
        isAttentioned = false;
        // A null vo leaves the previous texts and buttons on screen; only mData and the flag
        // change.
        if (mData != null) {
            mUserImage.setHeadImg(mData.user_id, mData.head_img, mData.nick_name, true, null);
            mNickname.setText(mData.nick_name);
            // A concernCount of 12 shows the fixed label followed by a space and 12.
            mFansNum.setText("粉丝 " + mData.concernCount);
            mAddAttention.setVisibility(VISIBLE);
            mAttentioned.setVisibility(GONE);
        }
    }
}
