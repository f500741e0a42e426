/*
 * Shows one collocation card in a two-column waterfall grid and lets the user like or unlike it. A
 * caller picks the column side with setULayout and binds an MBFunTempBannerVo with setData, which
 * sizes the image, fills the text and author head, and then calls setIsLove to draw the count and
 * heart. Tapping the card opens the detail screen. Tapping the heart, once logged in, sends a like
 * or unlike request chosen by is_love. On a positive server result the callback updates the bound
 * vo in place, redraws and posts a CommunityCollocationEvent; an unlike also notifies the optional
 * OnDislikeListener.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.event.CommunityCollocationEvent;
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

/**
 * 搭配 瀑布流 item
 *
 */
public class OneWaterfallCollocationItemView extends LinearLayout implements IData, OnClickListener{
	private CircleUserHeadView head_image;
	private ScaleImageView imageView;
	private TextView infotxt, news_time;
	private ImageView dislike_heart_id;
	/**
	 * Bound item read by onClick, the request callbacks and setIsLove; setData must run before any
	 * click, and the callbacks change its fields in place.
	 */
	private MBFunTempBannerVo collocationVo;
	private LinearLayout layout0;
	
	private int position;
	
	public OneWaterfallCollocationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated with this view as parent, so its children attach directly here;
		// init must come after because it looks them up with findViewById.
		LayoutInflater.from(getContext()).inflate(R.layout.u_one_waterfall_collocation_item, this);
		init();
	}
	
	private void init(){
		imageView = (ScaleImageView)findViewById(R.id.news_pic);
		infotxt = (TextView)findViewById(R.id.news_title);
		news_time = (TextView)findViewById(R.id.news_time);
		dislike_heart_id = (ImageView)findViewById(R.id.dislike_heart_id);
		layout0 = (LinearLayout) findViewById(R.id.layout0);
		head_image = (CircleUserHeadView) findViewById(R.id.head_img);

        // Both click targets share one listener, and onClick tells them apart by view id.
        dislike_heart_id.setOnClickListener(this);
        layout0.setOnClickListener(this);
		
		initView();
	}
	
	private void initView(){
	}

	@Override
	public void setCallHandler(Handler handler) {
	}
	
	/**
	 * 设置偶数 行或者 奇数行的左右边距
	 * @param position 行数
	 */
	public void setULayout(int position){
		this.position = position;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layout0.getLayoutParams();
		// Even rows sit in the left column and odd rows in the right. For example, position 4
		// gives 4 % 2 == 0, so LEFT with margins 10 and 5; position 3 gives RIGHT with margins 5
		// and 10. The wider margin is always on the outer edge. Margins here are raw pixels.
		if(position % 2==0){
			lp.gravity = Gravity.LEFT;
			lp.leftMargin = 10;
			lp.rightMargin = 5;
		}else{
			lp.gravity = Gravity.RIGHT;
			lp.leftMargin = 5;
			lp.rightMargin = 10;
		}
		// The params object is changed in place, so it is set back to make the layout apply the
		// new gravity and margins.
		layout0.setLayoutParams(lp);
	}

	@Override
	public void setData(Object vo) {
		this.collocationVo = (MBFunTempBannerVo)vo;
        // Width and height arrive as strings; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of setData.
        imageView.setImageWidth(Integer.parseInt(collocationVo.img_width));
        imageView.setImageHeight(Integer.parseInt(collocationVo.img_height));

        // GONE rather than INVISIBLE, so an empty caption takes no space in the card.
        if(UUtil.isEmpty(collocationVo.content_info)){
			infotxt.setVisibility(View.GONE);
		}else{
			infotxt.setVisibility(View.VISIBLE);
			infotxt.setText(collocationVo.content_info);
		}

        head_image.setHeadImg(collocationVo.user_id, collocationVo.head_img, collocationVo.nick_name, collocationVo.head_v_type);

        // Thumbnail URL is built from the target width 360, the original width and the image key,
        // then loaded with the shared sample options.
        String imgUrl = UUtil.getQiniuThumUrl(360, Integer.parseInt(collocationVo.img_width), collocationVo.img);
		ImageLoader.getInstance().displayImage(imgUrl,imageView,AppConfig.sampleImageOptions);
        // Runs last because it draws from like_count and is_love on the newly bound vo.
        setIsLove();
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout0:
                // The detail screen is opened with only the collocation id; the other arguments
                // are empty strings or null.
                ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "",
                        "", collocationVo.id, null, "", null, null);
                break;
            case R.id.dislike_heart_id:
                if(UserProxy.checkLogin(getContext(), true)){
                   // The current is_love picks the action: greater than 0 sends an unlike,
                   // otherwise a like.
                   if(collocationVo.is_love > 0){
                       delLikeCollocation(UserProxy.getToken());
                   }else{
                       likeCollocation(UserProxy.getToken());
                   }
                    // Posted as soon as the request is sent, before the server answers.
                    EventBus.getDefault().post(new MineTabRefreshEvent("tab_collocation_liked"));
                }
                break;
            default:
                break;
        }
	}
    /**
     * 喜欢搭配
     * @param token
     */
    private void likeCollocation(String token){
        RestHttpClient.likeCollocation(token, collocationVo.id, new OnJsonResultListener<Integer>() {
            @Override
            public void onSuccess(Integer input) {
                // Only a positive result changes anything. The count is updated locally, not
                // re-read: "12" becomes 13 and is stored back as "13".
                if(input > 0){
                    Integer like_count = Integer.parseInt(collocationVo.like_count);
                    like_count = like_count + 1;
                    collocationVo.like_count = String.valueOf(like_count);
                    collocationVo.is_love = 1;
                    setIsLove();
                    // Carries the id, the new love state and the new count so other views can
                    // match this item.
                    EventBus.getDefault().post(new
                            CommunityCollocationEvent(collocationVo.id, collocationVo.is_love, collocationVo.like_count));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the vo and the heart stay as they were; only an error is reported.
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }

    /**
     * 取消 喜欢搭配
     * @param token
     */
    private void delLikeCollocation(String token){
        RestHttpClient.delLikeCollocation(token, collocationVo.id, new OnJsonResultListener<Integer>() {
            @Override
            public void onSuccess(Integer input) {
                // Mirrors the like path, so "12" becomes "11" and is_love becomes 0.
                if(input > 0){
                    Integer like_count = Integer.parseInt(collocationVo.like_count);
                    like_count = like_count - 1;
                    collocationVo.like_count = String.valueOf(like_count);
                    collocationVo.is_love = 0;
                    setIsLove();
                    // The listener runs after the redraw and before the event is posted; a null
                    // listener is skipped.
                    if(mOnDislikeListener!=null){
                        mOnDislikeListener.onDislike();
                    }
                    EventBus.getDefault().post(new
                            CommunityCollocationEvent(collocationVo.id, collocationVo.is_love, collocationVo.like_count));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }
	
	public void setIsLove(){
		// The like count is shown in the news_time text view.
		news_time.setText(collocationVo.like_count);

		// A null is_love is drawn as not loved.
		if(collocationVo.is_love!=null && collocationVo.is_love > 0){
			dislike_heart_id.setImageResource(R.drawable.heart20);
		}else{
			dislike_heart_id.setImageResource(R.drawable.heart20line);
		}
	}

    /**
     * 取消喜欢成功
     */
    public interface OnDislikeListener{
        void onDislike();
    }

	/**
	 * Optional; when unset, a successful unlike only updates this view and posts the event.
	 */
	private OnDislikeListener mOnDislikeListener;
    public void setOnDislikeListener(OnDislikeListener onDislikeListener){
        this.mOnDislikeListener = onDislikeListener;
    } 
}
