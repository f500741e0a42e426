/*
 * Builds a brand header from the u_activity_brand_title layout and fills it from an
 * MBFunTempBrandVo passed to setData. The view shows the brand's name, view count, story, like
 * count, picture, liking users and collocation and item totals. Taps on the like icon call
 * RestHttpClient to like or unlike the brand. On success the callback changes the held brand
 * object in place and redraws it through update. The two tab buttons switch an indicator and post
 * a BrandEvent on the default EventBus. The like and liker-list taps read brandDetailsVo, so
 * setData must have run first.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.CollocationLikeListActivity;
import com.talnetra.app.event.BrandEvent;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.app.vo.MBFunTempBrandVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BrandHeadView extends LinearLayout implements IData, View.OnClickListener {
	private  MBFunTempBrandVo brandDetailsVo;
	/**
	 * Slots by index: 0 brand name, 1 view count, 2 story text, 3 like count.
	 */
	private TextView[] textViews = new TextView[4];
	/**
	 * The two tab buttons, select_1 and select_2; index 0 pairs with imageViews[0] and index 1
	 * with imageViews[1].
	 */
	private LinearLayout[] linearLayouts = new LinearLayout[2];
	private ImageView[] imageViews = new ImageView[2] ;
	private LikeHorizontalView likeHorizontal;
	private ImageView like_brand;
	private ImageView arrow;
	private ImageView brandPic;
	private LinearLayout person_like;
	/**
	 * True while the story is collapsed, so the first arrow tap expands it.
	 */
	private boolean isHide = true;

	public BrandHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this view first lets the findViewById calls in init find the child
		// widgets.
		LayoutInflater.from(getContext()).inflate(R.layout.u_activity_brand_title, this);
		init();
	}

	private void init() {
		brandPic = (ImageView) findViewById(R.id.brandPic);
		textViews[0] = (TextView) findViewById(R.id.brand_name);
		textViews[1] = (TextView) findViewById(R.id.liulan);
		textViews[2] = (TextView) findViewById(R.id.brand_info);
		textViews[3] = (TextView) findViewById(R.id.like_num);
		likeHorizontal = (LikeHorizontalView) findViewById(R.id.likeHorizontal);
		linearLayouts[0] = (LinearLayout) findViewById(R.id.select_1);
		linearLayouts[1] = (LinearLayout) findViewById(R.id.select_2);
		imageViews[0] = (ImageView) findViewById(R.id.select_3);
		imageViews[1]=(ImageView) findViewById(R.id.select_4);
		like_brand = (ImageView) findViewById(R.id.like_brand);
		like_brand.setOnClickListener(this);
		arrow = (ImageView) findViewById(R.id.arrow);
		arrow.setOnClickListener(this);
		person_like = (LinearLayout) findViewById(R.id.person_like);
		person_like.setOnClickListener(this);
		initView();
	}

	private void initView() {

		// Both tab buttons go to onClick, where their ids select which tab indicator and event to
		// use.
		for (int i = 0; i < linearLayouts.length; i++) {
			linearLayouts[i].setOnClickListener(this);
		}

	}

	@Override
	public void setCallHandler(Handler handler) {

	}
	/**
	 * A null count shows "0" instead of an empty field.
	 */
	public void setCollocationNum(String pageIndex){
	    TextView total = (TextView) findViewById(R.id.total);
		if (pageIndex!=null) {
			total.setText(pageIndex);
		}else {
		  total.setText("0");
		}
	}
     public void setItemNum(String pageIndex){
    	 TextView itemNum = (TextView) findViewById(R.id.itemNum);
 		 if (pageIndex!=null) {
 			itemNum.setText(pageIndex);
 		  }else {
 			 itemNum.setText("0");
 		  }	
	}
	
	@Override
	public void setData(Object vo) {
		if (vo != null) {
			brandDetailsVo = (MBFunTempBrandVo)vo ;
			UserVo[] userVos = brandDetailsVo.like_user_list;
			setCollocationNum(brandDetailsVo.coll_count+"");
			setItemNum(brandDetailsVo.item_count+"");
			
			if (brandDetailsVo.is_love > 0) {
				like_brand.setImageResource(R.drawable.smile_big_y);
			}
			else {
				like_brand.setImageResource(R.drawable.smile_big_y_de);
			}
			likeHorizontal.setFlag(true);
			// The liker strip gets an extra arrow only past six users: 7 likers show it, 6 hide
			// it.
			if (userVos.length > 6) {
				findViewById(R.id.like_list_arrow).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.like_list_arrow).setVisibility(View.GONE);
			}
			likeHorizontal.setData(userVos);
			textViews[0].setText(brandDetailsVo.english_name);
			textViews[1].setText("浏览" + brandDetailsVo.look_num);
			textViews[2].setText(brandDetailsVo.story);
			textViews[3].setText(brandDetailsVo.like_count);
			// After loading, the picture is resized to full screen width with its aspect ratio
			// kept.
			ImageLoader.getInstance().displayImage(brandDetailsVo.pic_img, brandPic, AppConfig.sampleImageOptions, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					//以下代码为用代码设置控件的大小
					ViewGroup.LayoutParams params = view.getLayoutParams();
					params.width = AppConfig.screenWidth;
					// Height scales by width ratio: a 540x300 bitmap on a 1080-wide screen gives
					// 300 * (1080 / 540.0) = 600.
					params.height = (int) (loadedImage.getHeight() * (params.width * 1.0 / loadedImage.getWidth()));
					view.setLayoutParams(params);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});

		}
	}
	/**
	 * Redraws only the like state (icon, liker list, arrow, like count) after a like or unlike
	 * succeeds, then re-enables the like icon.
	 */
	private void update(Object vo) {
		
		if (vo != null) {
			brandDetailsVo = (MBFunTempBrandVo)vo ;
			UserVo[] userVos = brandDetailsVo.like_user_list;
			if (brandDetailsVo.is_love > 0) {
				like_brand.setImageResource(R.drawable.smile_big_y);
			}
			else {
				like_brand.setImageResource(R.drawable.smile_big_y_de);
			}
			if (userVos.length > 6) {
				findViewById(R.id.like_list_arrow).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.like_list_arrow).setVisibility(View.GONE);
			}
			likeHorizontal.setData(userVos);
			textViews[3].setText(brandDetailsVo.like_count);
			// The success callbacks disable the icon before calling here, so this is where taps
			// are allowed again.
			like_brand.setClickable(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
			// Expanding lifts the story to 50 lines and shows the down-arrow image turned upside
			// down; collapsing returns to 4 lines and the original image.
			if(isHide){
				isHide = false;
				textViews[2].setMaxLines(50);
				// The drawable is decoded and rotated 180 degrees into a new bitmap rather than
				// using a separate up-arrow resource.
				Bitmap bitmap=BitmapFactory.decodeResource(getResources(),  R.drawable.arrow_bottom);
				Matrix m = new Matrix();
				m.setRotate(180);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Bitmap b=Bitmap.createBitmap(bitmap, 0, 0,  
						width, height, m, true); 
				arrow.setImageBitmap(b);
			}
			else{
				isHide = true;
				textViews[2].setMaxLines(4);
				arrow.setImageResource(R.drawable.arrow_bottom);
			}
			
			break;
		// Opens the list of users who liked this brand, keyed by the brand's temp_id under the
		// "bid" extra.
		case R.id.person_like:
			Intent intent = new Intent();
			intent.putExtra("bid", brandDetailsVo.temp_id);
			intent.setClass(getContext(), CollocationLikeListActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.like_brand:
			// Only a logged-in user may toggle the like; is_love above zero means the brand is
			// already liked, so the tap unlikes it.
			if (UserProxy.checkLogin(getContext(), true)) {
				if (brandDetailsVo.is_love > 0) {
					delLikeBrand();
				}else{
					likeBrand();
				}
			}
			break;
		// Marks the first tab and tells subscribers through BrandEvent(true); select_2 does the
		// same with false.
		case R.id.select_1:
			isShow(true);
			EventBus.getDefault().post(new BrandEvent(true));
			break;
		case R.id.select_2:
			isShow(false);
			EventBus.getDefault().post(new BrandEvent(false));
			break;
		}
	}
	
	/**
	 * Hides both indicators, then shows only the one for the chosen tab, so exactly one is visible
	 * afterwards.
	 */
	private void isShow(boolean show) {
		for (int j = 0; j < imageViews.length; j++) {
			imageViews[j].setVisibility(View.INVISIBLE);
		}
		if (show) {
			imageViews[0].setVisibility(View.VISIBLE);
		}
		else {
			imageViews[1].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends a like request for this brand. On a positive reply, the callback raises the like count
	 * by one, appends the logged-in user to the liker list and sets is_love to 1 on the held
	 * object.
	 */
	private void likeBrand() {
		RestHttpClient.likeBrand(UserProxy.getToken(), brandDetailsVo.temp_id , new OnJsonResultListener<Integer>() {
			@Override
			public void onSuccess(Integer input) {
				// Only a positive result counts as success; zero or below leaves the view
				// unchanged.
				if(input>0){
					like_brand.setClickable(false);
					Integer like_count = Integer.parseInt(brandDetailsVo.like_count);
					like_count++;
					UserVo[] users = brandDetailsVo.like_user_list;
					List<UserVo> list = new ArrayList<UserVo>();
					for (int i = 0; i < users.length; i++) {
						list.add(users[i]);
					}
					UserVo mbFunUserVo = new UserVo();
		            // The stored user supplies the id and head image for the new entry in the
		            // liker strip.
		            UserVo vo = (UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		            mbFunUserVo.user_id = vo.id;
		            mbFunUserVo.head_img = vo.headPortrait;
					// Inserting at users.length puts the current user at the end of the list.
					list.add(users.length, mbFunUserVo);
					UserVo[] newStr = (UserVo[])list.toArray(new UserVo[1]);
					brandDetailsVo.like_user_list = newStr;
					brandDetailsVo.like_count = String.valueOf(like_count);
					brandDetailsVo.is_love = 1;
					BrandHeadView.this.update(brandDetailsVo);
				}
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(getContext(), errorCode, msg);
			}
		});
	}
	
	/**
	 * Sends an unlike request. On a positive reply, the callback lowers the like count by one,
	 * removes the current user from the liker list and sets is_love to 0.
	 */
	private void delLikeBrand() {
		RestHttpClient.delLikeBrand(UserProxy.getToken(), brandDetailsVo.temp_id , new OnJsonResultListener<Integer>() {
			@Override
			public void onSuccess(Integer input) {
				if(input>0){
					like_brand.setClickable(false);
					Integer like_count = Integer.parseInt(brandDetailsVo.like_count);
					like_count--;
					// An empty liker list is left as is; only the count and is_love change.
					if (brandDetailsVo.like_user_list.length>0) {
						UserVo[] users = brandDetailsVo.like_user_list;
						UserVo vo = (UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
						List<UserVo> list = new ArrayList<UserVo>();
						for (int i = 0; i < users.length; i++) {
							list.add(users[i]);
						}
						int lenght = 0;
						// Finds the position of the current user by comparing each entry's user_id
						// text with the stored user's id.
						for(int i = 0;i < list.size(); i++) {
							if (list.get(i).user_id.toString().equals(vo.id)) {
								lenght = i;
								break;
							}
						}
						list.remove(lenght);
						// When the list is empty, toArray fills the supplied one-slot array and
						// leaves a null in it, so an empty result is replaced below with a
						// zero-length array.
						UserVo[] newStr = (UserVo[])list.toArray(new UserVo[1]);
						if (list.size()<1) {
							newStr = new UserVo[0];
						}
						brandDetailsVo.like_user_list = newStr;
					}
					brandDetailsVo.like_count = String.valueOf(like_count);
					brandDetailsVo.is_love = 0;
					BrandHeadView.this.update(brandDetailsVo);
				}
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(getContext(), errorCode, msg);
			}
		});
	}

}
