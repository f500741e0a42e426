/*
 * Grid card for one collocation (MBFunTempBannerVo): deliver stores the item, sizes the image from
 * the server's width and height, loads a thumbnail and shows the text and counts. Tapping the
 * heart sends a like or unlike through ApiClient; CardLikeCallback or CardUnlikeCallback then
 * edits the shared collocation fields and calls refreshLikeState. Tapping the bottom layout opens
 * the collocation details. deliver must run before any click or refreshLikeState, because those
 * read collocation.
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

import com.talnetra.app.AppConfig;
import com.talnetra.app.ApiClient;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class CollocationCardView extends LinearLayout
    implements android.view.View.OnClickListener, ResponseSink
{

    public CollocationCardView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // The layout must be inflated before initViews, because findViewById only finds child
        // views that already exist.
        LayoutInflater.from(getContext()).inflate(0x7f030185, this);
        initViews();
    }

    private void initViews()
    {
        imageView = (ScaleImageView)findViewById(R.id.news_pic);
        descView = (TextView)findViewById(R.id.news_title);
        likeCountView = (TextView)findViewById(R.id.news_time);
        likeIcon = (ImageView)findViewById(R.id.dislike_heart_id);
        bottomLayout = (LinearLayout)findViewById(R.id.layout0);
        commentCountView = (TextView)findViewById(R.id.commNumTv);
        // Both the heart and the bottom area go to this view's onClick, which switches on the view
        // id.
        likeIcon.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        setupLayout();
    }

    private void requestLike(String s)
    {
        ApiClient.likeCollocation(s, collocation.id, new CardLikeCallback(this));
    }

    private void requestUnlike(String s)
    {
        ApiClient.delLikeCollocation(s, collocation.id, new CardUnlikeCallback(this));
    }

    private void setupLayout()
    {
    }

    @Override
    public void bindHandler(Handler handler)
    {
    }

    @Override
    public void deliver(Object obj)
    {
        collocation = (MBFunTempBannerVo)obj;
        // img_width and img_height must be integer strings, or parseInt throws. They give the
        // image its aspect ratio before the bitmap arrives.
        imageView.setImageWidth(Integer.parseInt(collocation.img_width));
        imageView.setImageHeight(Integer.parseInt(collocation.img_height));
        commentCountView.setText(collocation.comment_count);
        if (UUtil.isNullOrEmpty(collocation.content_info))
        {
            descView.setVisibility(View.GONE);
        } else
        {
            descView.setVisibility(View.VISIBLE);
            descView.setText(collocation.content_info);
        }
        // The thumbnail URL is built from size 360, the original width and the image address.
        String s = UUtil.getThumbUrl(360, Integer.parseInt(collocation.img_width), collocation.img);
        ImageLoader.getInstance().displayImage(s, imageView, AppConfig.sampleImageOptions);
        refreshLikeState();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.layout0:
            IntentNavigator.openCollocationDetails(getContext(), "", "", collocation.id, null, "", null, null);
            break;
        case R.id.dislike_heart_id:
            if (UserHelper.checkLogin(getContext(), true))
            {
                // An is_love value above zero means the current user already likes the item, so
                // the tap sends an unlike.
                if (collocation.is_love.intValue() > 0)
                {
                    requestUnlike(UserHelper.getUnicoToken());
                } else
                {
                    requestLike(UserHelper.getUnicoToken());
                }
                // This event is posted as soon as the request is sent, not when the reply arrives,
                // and it is posted even if the request later fails.
                EventBus.getDefault().post(new TabPayload("tab_collocation_liked"));
            }
            break;
        default:
            break;
        }
    }

    public void refreshLikeState()
    {
        likeCountView.setText(collocation.like_count);
        if (collocation.is_love.intValue() > 0)
        {
            likeIcon.setImageResource(0x7f02012e);
            return;
        } else
        {
            likeIcon.setImageResource(0x7f02012f);
            return;
        }
    }

    /**
     * Mirrors the margins by column. Even positions sit left with margins 10 and 5, odd ones sit
     * right with 5 and 10; e.g. position 3 is odd, so gravity is RIGHT, left 5, right 10.
     */
    public void setULayout(int i)
    {
        position = i;
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)bottomLayout.getLayoutParams();
        if (i % 2 == 0)
        {
            layoutparams.gravity = Gravity.LEFT;
            layoutparams.leftMargin = 10;
            layoutparams.rightMargin = 5;
        } else
        {
            layoutparams.gravity = Gravity.RIGHT;
            layoutparams.leftMargin = 5;
            layoutparams.rightMargin = 10;
        }
        bottomLayout.setLayoutParams(layoutparams);
    }

    /**
     * Package-private so the like and unlike callbacks can read and update the item and call
     * listener.
     */
    MBFunTempBannerVo collocation;
    CardChangeListener listener;
    private ScaleImageView imageView;
    private TextView descView;
    private ImageView likeIcon;
    private LinearLayout bottomLayout;
    private TextView likeCountView;
    private TextView commentCountView;
    private int position;
}
