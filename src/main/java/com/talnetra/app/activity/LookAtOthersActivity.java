/*
 * Adapts the personal home page for viewing another user. It takes the user id from the "uid"
 * extra and loads that user's info and collection counts. It hides and disables the order and IM
 * buttons and the head image, and shows a second IM button and a follow button instead. That
 * second IM button opens a chat with the displayed user.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CollectionCountVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

public class LookAtOthersActivity extends PersonalHomePageActivity {

    /**
     * Stays null when the launching intent has no "uid" extra, and then nothing is loaded.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void intTopBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.ll_title_bar);
        titleBar.setLogoImg(R.drawable.logo, null);

    }

    @Override
    public void init() {
        // Runs the parent's setup first, then overrides the visibility and enabled state of the
        // parent's views.
        super.init();
        // Made invisible and disabled, so the buttons keep their space but ignore clicks.
        btn_order.setVisibility(View.INVISIBLE);
        btn_IM.setVisibility(View.INVISIBLE);
        btn_order.setEnabled(false);
        btn_IM.setEnabled(false);
        home_circle_user_head.setEnabled(false);
        btn_IM2.setVisibility(View.VISIBLE);
        followBtn.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setUserId() {
        uid = getIntent().getStringExtra("uid");
        // Without a uid, neither the user info nor the counts are requested.
        if (uid == null)
            return;
        loadUserInfo(uid);
        setCollCount(uid);
    }

    @Override
    public void setCollCount(final String uid) {
        RestHttpClient.getColectionCountList(UserProxy.getToken(), uid, new OnJsonResultListener<CollectionCountVo[]>() {

                    @Override
                    public void onSuccess(CollectionCountVo[] collectionCountVo) {
                        // Only the first array element is used, after checking the array is
                        // non-null and non-empty and that element is non-null.
                        if (collectionCountVo != null && collectionCountVo.length > 0 && collectionCountVo[0] != null) {
                            numTxts[0].setText(collectionCountVo[0].colCount);
                            numTxts[3].setText(collectionCountVo[0].favoriteCount);
                            if (collectionCountVo[0] != null) {
                                // Follow state is keyed on userInfoVo.userId, not on the uid
                                // parameter.
                                followBtn.setUserFollowed(userInfoVo.userId, collectionCountVo[0].isConcerned);
                            }
                        }
                    }

                    // Failures are silent, so the counts and follow button keep their previous
                    // state.
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                    }
                }
        );
    }

    @Override
    protected void setData() {
        super.setData();
        UserVo userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        //聊天图标的点击事件
        btn_IM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname and id are read from userInfoVo at click time, so the chat targets
                // the most recently loaded user.
                Intent intent = new Intent(LookAtOthersActivity.this, ChatActivity.class);
                intent.putExtra("nick_name", userInfoVo.nickName);  //传昵称
                intent.putExtra("touser", userInfoVo.userId); //传程序需要的id
                startActivity(intent);
            }
        });

    }

}
