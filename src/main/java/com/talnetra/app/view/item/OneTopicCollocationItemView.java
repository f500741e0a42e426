/*
 * Shows one collocation as a cell in a two-column grid: a scaled image, optional text, the comment
 * count, the like count and a heart that toggles the like. setULayout picks the column side and
 * margins from the position. setData binds an MBFunTempBannerVo and has to run before any click,
 * and setIsLove redraws the count and heart from that object. Like and unlike go through
 * RestHttpClient. A positive result updates the bound object in place, and a successful unlike
 * also calls the listener set with setOnDislikeListener.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.event.MineTabRefreshEvent;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class OneTopicCollocationItemView extends LinearLayout implements IData,View.OnClickListener{
    private ScaleImageView imageView;
    private TextView infotxt;
    private TextView news_time;
    private ImageView dislike_heart_id;
    private LinearLayout layout0;
    private MBFunTempBannerVo collocationVo;

    /**
     * Grid index stored by setULayout; its parity chooses the column.
     */
    private int position;
    private OnDislikeListener mOnDislikeListener;
    private TextView commNumTv;

    /**
     * Called after each successful unlike, once the heart has been redrawn.
     */
    public interface OnDislikeListener{
        void onDislike();
    }
    public OneTopicCollocationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_one_topic_collocation_item, this);
        init();
    }

    private void init() {
        imageView = (ScaleImageView)findViewById(R.id.news_pic);
        infotxt = (TextView)findViewById(R.id.news_title);
        news_time = (TextView)findViewById(R.id.news_time);
        dislike_heart_id = (ImageView)findViewById(R.id.dislike_heart_id);
        layout0 = (LinearLayout)findViewById(R.id.layout0);
        commNumTv = (TextView)findViewById(R.id.commNumTv);

        dislike_heart_id.setOnClickListener(this);
        layout0.setOnClickListener(this);
        initView();
    }
    private void initView() {
    }
    @Override
    public void setCallHandler(Handler handler) {
    }
    public void setULayout(int position) {
        this.position = position;
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)layout0.getLayoutParams();
        // Even positions sit on the left with margins of 10 left and 5 right; odd ones sit on the
        // right with 5 and 10. The gap between the columns is therefore 5 + 5 and each outer edge
        // gets 10. For example, position 3 is odd and goes to the right.
        if (position % 2 == 0) {
            lp.gravity=Gravity.LEFT;
            lp.leftMargin = 10;
            lp.rightMargin = 5;
        }else{
            lp.gravity=Gravity.RIGHT;
            lp.leftMargin = 5;
            lp.rightMargin = 10;
        }
        // Setting the params back is what applies the changed gravity and margins.
        layout0.setLayoutParams(lp);
    }
    @Override
    public void setData(Object vo) {
        // There is no null check here: the value has to be an MBFunTempBannerVo whose img_width
        // and img_height are numeric strings.
        collocationVo = (MBFunTempBannerVo) vo;
        // The image's width and height strings are parsed and handed to the ScaleImageView before
        // the image is loaded.
        imageView.setImageWidth(Integer.parseInt(collocationVo.img_width));
        imageView.setImageHeight(Integer.parseInt(collocationVo.img_height));
        commNumTv.setText(collocationVo.comment_count);
        // Empty text hides the text view. Otherwise the view is made visible again, because an
        // earlier setData may have hidden it.
        if (UUtil.isEmpty(collocationVo.content_info)) {
            infotxt.setVisibility(View.GONE);
        }else{
            infotxt.setVisibility(View.VISIBLE);
            infotxt.setText(collocationVo.content_info);
        }

        // The thumbnail URL is built by UUtil.getQiniuThumUrl from 360, the original width and the
        // image path.
        String imgUrl = UUtil.getQiniuThumUrl(360, Integer.parseInt(collocationVo.img_width), collocationVo.img);
        ImageLoader.getInstance().displayImage(imgUrl, imageView, AppConfig.sampleImageOptions);
        setIsLove();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout0:
                ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "", "", collocationVo.id, null, "", null, null);
                break;
            case R.id.dislike_heart_id:
                // Once the login check passes, the like or unlike request starts and the refresh
                // event below is posted straight away, without waiting for the server's reply.
                if (UserProxy.checkLogin(getContext(),true)) {
                    // An is_love above zero means liked, so the tap unlikes; otherwise it likes.
                    if(collocationVo.is_love.intValue() > 0){
                        delLikeCollocation(UserProxy.getToken());
                    }else{
                        likeCollocation(UserProxy.getToken());
                    }

                    // 喜欢搭配后要刷新我的搭配列表
                    EventBus.getDefault().post(new MineTabRefreshEvent("tab_collocation_liked"));
                }
                break;
        }
    }
    /**
     * 喜欢搭配
     */
    private void likeCollocation(String token){
        RestHttpClient.likeCollocation(token, collocationVo.id, new OnJsonResultListener<Integer>(){
            @Override
            public void onSuccess(Integer input) {
                if (input.intValue()>0) {
                    // like_count is a decimal string, so "7" becomes "8". Only the count, is_love
                    // and the heart change here; there is no liker list to update.
                    Integer like_count=Integer.parseInt(collocationVo.like_count);
                    like_count++;
                    collocationVo.like_count=String.valueOf(like_count);
                    //改变状态
                    collocationVo.is_love = 1;
                    setIsLove();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }
    /**
     * 取消喜欢搭配
     */
    private void delLikeCollocation(String token){
        RestHttpClient.delLikeCollocation(token, collocationVo.id, new OnJsonResultListener<Integer>(){

            @Override
            public void onSuccess(Integer input) {
                if (input.intValue()>0) {
                    Integer like_count=Integer.parseInt(collocationVo.like_count);
                    like_count--;
                    collocationVo.like_count=String.valueOf(like_count);
                    //改变状态
                    collocationVo.is_love = 0;
                    setIsLove();
                    // The listener is optional and is only called after a successful unlike.
                    if (mOnDislikeListener!=null) {
                        mOnDislikeListener.onDislike();
                    }
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }
    /**
     * Puts the like count in news_time and picks the filled heart when is_love is above zero, the
     * outlined one otherwise. It reads collocationVo, so setData must already have run.
     */
    public void setIsLove() {
        news_time.setText(collocationVo.like_count);
        if(collocationVo.is_love.intValue() > 0){
            dislike_heart_id.setImageResource(R.drawable.heart20);
        }else{
            dislike_heart_id.setImageResource(R.drawable.heart20line);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        this.mOnDislikeListener = onDislikeListener;
    }
}
