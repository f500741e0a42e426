/*
 * Shows another user's profile by reusing the inherited profile screen. The user id comes from the
 * fragment arguments and drives a collection-count request whose reply fills the four counters,
 * stores the user info, sets the background image and follow state, and makes the avatar open a
 * full-size image. The order and IM buttons are hidden and disabled, and a second chat button and
 * the follow button are shown instead.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CollectionCountVo;
import com.talnetra.www.R;

public class OtherPersonFragment extends MineFragment {


    private String uid;//其他人的userid

    @Override
    public void intTopBar() {
        titleBar = (TopTitleBarView) getView().findViewById(com.talnetra.www.R.id.ll_title_bar);
        //设置title的logo图片
        titleBar.setLogoImg(com.talnetra.www.R.drawable.logo, null);
        titleBar.setActionBtn0(0, null);

    }

    @Override
    public void init() {
        super.init();
        btn_order.setVisibility(View.INVISIBLE);
        btn_IM.setVisibility(View.INVISIBLE);

        btn_order.setEnabled(false);
        btn_IM.setEnabled(false);

        btn_IM2.setVisibility(View.VISIBLE);
        followBtn.setVisibility(View.VISIBLE);


        btn_IM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userVoInfo is only assigned in the count request's success callback, so a click
                // before that reply arrives does nothing.
                if (uid != null && userVoInfo !=null) {
                    ChangeActivityProxy.gotoChatActivity(getActivity(), userVoInfo.userId, userVoInfo.getNickname());
                }
            }
        });

    }

    @Override
    protected void setUserId() {
        // Reads the "uid" argument; when it is absent no count request is sent and the counters
        // keep their previous values.
        uid = getArguments().getString("uid");
        if (uid != null) {
            setCollCount(uid);

        }
    }


    @Override
    public void setCollCount(String uid) {
        RestHttpClient.getColectionCountList(UserProxy.getToken(), uid, new OnJsonResultListener<CollectionCountVo[]>() {

            @Override
            public void onSuccess(CollectionCountVo[] vo) {
                if (vo != null && vo.length > 0) {

                    // Counters are filled by index: 0 collections, 1 concerns, 2 concerned-by and
                    // 3 favorites, all from the first record of the reply.
                    numTxts[0].setText(vo[0].colCount);
                    numTxts[1].setText(vo[0].concernCount);
                    numTxts[2].setText(vo[0].concernedCount);
                    numTxts[3].setText(vo[0].favoriteCount);

                    userVoInfo = vo[0].userInfo;


                    setData(vo[0].back_img);


                    if (vo[0] != null) {
                        //设置关注状态
                        followBtn.setUserFollowed(uid, vo[0].isConcerned);
                    }

                    setData(vo[0].back_img);

                    // The listener reads userVoInfo when clicked, so it uses the user info from
                    // the latest successful reply.
                    home_circle_user_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChangeActivityProxy changeActivityProxy = new ChangeActivityProxy();
                            changeActivityProxy.gotoTouchImageActivity(getActivity(), userVoInfo.getHeadUrl());
                        }
                    });

                }

            }

            // A failed request changes nothing on screen and reports no error.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();
    }


}
