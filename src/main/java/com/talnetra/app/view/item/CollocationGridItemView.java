/*
 * Binds one banner into a two-column grid cell. deliver stores the banner and sizes the scale
 * image from its recorded width and height. It then shows or hides the text, binds the author
 * head, starts the thumbnail load and ends with refreshLikeState. onClick routes by view id. The
 * container opens the collocation details. The like button, for a logged-in user, sends a like or
 * unlike request chosen by is_love and then posts a tab event. The request callbacks are given
 * this view. setULayout runs separately from deliver and sets the column gravity and margins.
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

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * Grid cell for a banner with author head, image, text and a like toggle; fed by deliver, which
 * must run before any click or like refresh.
 */
public class CollocationGridItemView extends LinearLayout implements View.OnClickListener, ResponseSink {

    // Layout components
    private CircleUserHeadView headView;
    private ScaleImageView bannerImage;
    private TextView contentText;
    private TextView likeCountText;
    private ImageView likeButton;
    /**
     * Root of the cell's content; its LinearLayout params carry the column gravity and margins
     * that setULayout sets.
     */
    private LinearLayout container;

    // Data
    MBFunTempBannerVo banner;
    private int position;
    LikeChangeListener changeListener;

    public CollocationGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the child lookups in initViews resolve against the
        // banner_cell_4 layout.
        LayoutInflater.from(getContext()).inflate(R.layout.banner_cell_4, this);
        initViews();
    }

    private void initViews() {
        bannerImage = (ScaleImageView) findViewById(R.id.image);
        contentText = (TextView) findViewById(R.id.contentText);
        likeCountText = (TextView) findViewById(R.id.likeCount);
        likeButton = (ImageView) findViewById(R.id.like);
        container = (LinearLayout) findViewById(R.id.layContainer);
        headView = (CircleUserHeadView) findViewById(R.id.head);

        // Both clickable children share this view as their listener, and onClick tells them apart
        // by id.
        likeButton.setOnClickListener(this);
        container.setOnClickListener(this);

        setupListeners();
    }

    private void setupListeners() {
    }

    /**
     * Needs banner set by deliver; like_count is shown as the raw string and any is_love above
     * zero counts as liked, while null or zero counts as not liked.
     */
    public void refreshLikeState() {
        likeCountText.setText(banner.like_count);
        if (banner.is_love != null && banner.is_love > 0) {
            likeButton.setImageResource(R.drawable.likeon);
        } else {
            likeButton.setImageResource(R.drawable.likeoff);
        }
    }

    @Override
    public void bindHandler(Handler handler) {
        // No handler binding needed
    }

    @Override
    public void deliver(Object data) {
        // Throws ClassCastException for any other payload type; a null payload fails on the next
        // line.
        banner = (MBFunTempBannerVo) data;

        // Set image dimensions
        bannerImage.setImageWidth(Integer.parseInt(banner.img_width));
        // img_width and img_height must be decimal integer strings, otherwise
        // NumberFormatException aborts the whole bind.
        bannerImage.setImageHeight(Integer.parseInt(banner.img_height));

        // Set content text
        if (UUtil.isNullOrEmpty(banner.content_info)) {
            // GONE, unlike INVISIBLE, frees the text's space, so the cell is shorter when the
            // banner has no content.
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(banner.content_info);
        }

        // Bind user head
        headView.bindUser(banner.user_id, banner.head_img, banner.nick_name, banner.head_v_type);

        // Load banner image
        String imageUrl = UUtil.getThumbUrl(360, Integer.parseInt(banner.img_width), banner.img);
        // The thumbnail is requested at 360 wide, with the real width passed alongside it.
        ImageLoader.getInstance().displayImage(imageUrl, bannerImage, AppConfig.sampleImageOptions);

        // Runs last, so the like count and heart come from the banner that was just stored.
        refreshLikeState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layContainer:
                // Only the banner id is passed; the other arguments are empty strings or null.
                IntentNavigator.openCollocationDetails(getContext(), "", "",
                            banner.id, null, "", null, null);
                break;
            case R.id.like:
                // Only a logged-in user can toggle; checkLogin is passed true, and the event is
                // posted only on this branch.
                if (UserHelper.checkLogin(getContext(), true)) {
                    // A null is_love counts as not liked, so the first tap on such a banner sends
                    // a like.
                    if (banner.is_love != null && banner.is_love > 0) {
                        // The current is_love picks the request, so a second tap before the reply
                        // lands sends the same request again.
                        unlikeProduct(UserHelper.getUnicoToken());
                    } else {
                        likeProduct(UserHelper.getUnicoToken());
                    }
                    // Posted right after the request is sent, not after the server answers, so
                    // listeners may see it even when the request fails.
                    EventBus.getDefault().post(new TabPayload("tab_collocation_liked"));
                }
                break;
            default:
                break;
        }
    }

    // API Methods
    private void likeProduct(String collocationId) {
        // Receives the login token from onClick under the name collocationId, while banner.id
        // identifies the collocation; LikeResultCallback gets this view for the reply.
        ApiClient.likeCollocation(collocationId, banner.id, new LikeResultCallback(this));
    }

    private void unlikeProduct(String collocationId) {
        // Same shape as likeProduct, but with the unlike endpoint and UnlikeResultCallback.
        ApiClient.delLikeCollocation(collocationId, banner.id, new UnlikeResultCallback(this));
    }

    /**
     * Even positions are the left column and odd positions the right, with a 10/5 margin split
     * that keeps the gutter symmetric, e.g. position 3 gets left 5 and right 10.
     */
    public void setULayout(int position) {
        // Stored in the field; the margins set below are raw pixel values, not dp.
        this.position = position;

        // The cast requires container's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        // position % 2 is 0 for even positions, so position 0 goes in the left column. A negative
        // odd position gives -1 and also takes the else branch.
        if (position % 2 == 0) {
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 5;
        } else {
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 10;
        }
        // Setting the params again requests a new layout with the changed gravity and margins.
        container.setLayoutParams(layoutParams);
    }
}
