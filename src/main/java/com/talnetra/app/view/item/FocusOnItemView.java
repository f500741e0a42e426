/*
 * Renders one feed entry from an MBFunCollocationVo: the author's head and name, the post time, a
 * description, the tag image, the like count and a horizontal strip of likers. setData fills every
 * view from the entry. The like and unlike callbacks edit like_count, like_user_list and is_love
 * in place and call setData again, so the item redraws without a reload. onClick branches on the
 * view id to open the like list, the personal home page, the detail page, comments, sharing or
 * reporting, all keyed by the entry's id. Because of this, setData must run before any click.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.CollocationDetailsActivity;
import com.talnetra.app.activity.CollocationLikeListActivity;
import com.talnetra.app.activity.CommentListActivity;
import com.talnetra.app.activity.ReportActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ShareProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.view.ui.CollocationTagView;
import com.talnetra.app.vo.MBFunCollocationVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：首页关注item
 * 类名称：FocusOnItemView
 */
public class FocusOnItemView extends LinearLayout implements View.OnClickListener,IData{

	//评论、点赞、分享、举报按钮
	private ImageView[] imageViews = new ImageView[4];
	//整个item点击事件
	private RelativeLayout focus_on_item;
	//用户头像
	private CircleUserHeadView userHeadView;
	//发布时间，用户昵称，描述，点赞数
	private TextView[] textViews = new TextView[4];
	//横向点赞
	private LikeHorizontalView likeHorizontal;
	//搭配标签图
	private CollocationTagView collocation_img;
	//点赞列表点击
	private LinearLayout[] linearLayouts = new LinearLayout[1];
	//搭配数据
	private MBFunCollocationVo oneCollocationVo;
	//显示描述
	private View contentInfoLayout ;
	
	private UserVo userVo;
	
	public FocusOnItemView(Context context, AttributeSet attrs) {
		super(context,attrs);
		// Attaches the u_focus_on_item layout to this view; every findViewById in init depends on
		// this step coming first.
		LayoutInflater.from(getContext()).inflate(R.layout.u_focus_on_item, this);
		userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		init();
	}
	private void init(){
		focus_on_item = (RelativeLayout) findViewById(R.id.focus_on_item);
		userHeadView = (CircleUserHeadView) findViewById(R.id.circle_user_head);
		
		likeHorizontal = (LikeHorizontalView) findViewById(R.id.likeHorizontal);
		//隐藏右侧箭头
		likeHorizontal.setArrowVisible(false);
		
		collocation_img = (CollocationTagView) findViewById(R.id.collocation_img);
		focus_on_item.setOnClickListener(this);
		collocation_img.setOnClickListener(this);
		
		contentInfoLayout = findViewById(R.id.content_info_layout);
		
		imageViews[0] = (ImageView) findViewById(R.id.icon_1);
		imageViews[1] = (ImageView) findViewById(R.id.icon_2);
		imageViews[2] = (ImageView) findViewById(R.id.icon_3);
		imageViews[3] = (ImageView) findViewById(R.id.icon_4);
		linearLayouts[0] = (LinearLayout) findViewById(R.id.person_like);
		// Needs imageViews and linearLayouts already filled, because it attaches this view as the
		// click listener to each of them.
		setOnclick();
		
		// Index roles: 0 time, 1 nickname, 2 description, 3 like count. setData and removeAll rely
		// on this mapping.
		textViews[1] = (TextView) findViewById(R.id.nameTxt);
		textViews[2] = (TextView) findViewById(R.id.content_info);
		textViews[3] = (TextView) findViewById(R.id.like_num);
		textViews[0] = (TextView) findViewById(R.id.timeTxt);		
	}
	private void setOnclick(){
		int i;
		for(i=0;i<imageViews.length;i++){
			imageViews[i].setOnClickListener(this);
		}
		for(i=0;i<linearLayouts.length;i++){
			linearLayouts[i].setOnClickListener(this);
		}
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//点赞列表
		case R.id.person_like:
			Intent intent = new Intent();
			// oneCollocationVo stays null until setData has run, and every branch below reads it.
			intent.putExtra("cid", oneCollocationVo.id);
			intent.setClass(getContext(), CollocationLikeListActivity.class);
			getContext().startActivity(intent);
			break;
		//头部点击
		case R.id.focus_on_item://点击用户进入个人主页
			 ChangeActivityProxy.gotoPersonalHomePageActivity(getContext(),oneCollocationVo.user_id);
			break;
		case R.id.collocation_img:
			//跳转到详细页面
			Intent intent2 = new Intent();
			intent2.putExtra("cid", oneCollocationVo.id);
			// is_love is sent as a string, for example 1 becomes "1".
			intent2.putExtra("is_like", ""+oneCollocationVo.is_love);
			intent2.setClass(getContext(), CollocationDetailsActivity.class);
			getContext().startActivity(intent2);
			break;
		//评论按钮
		case R.id.icon_1:
			Intent intent1 = new Intent();
			intent1.putExtra("tid", oneCollocationVo.id);
			intent1.putExtra("type", "1");
			intent1.setClass(getContext(), CommentListActivity.class);
			getContext().startActivity(intent1);
			break;
		//点赞按钮
		case R.id.icon_2:
			if(UserProxy.checkLogin(getContext(), true)){
				// Toggles the like: a positive is_love means the entry is already liked, so this
				// call removes the like; otherwise it adds one.
				if(oneCollocationVo.is_love > 0){
					delLikeCollocation(UserProxy.getToken());
				}else{
					likeCollocation(UserProxy.getToken());
				}
			}
			break;
		//分享
		case R.id.icon_3:
			// Casts the context to Activity, so this view must be inflated with an Activity
			// context.
			ShareProxy.shareCollection((Activity) getContext(), oneCollocationVo.id, oneCollocationVo.content_info, oneCollocationVo.img);
			break;
		case R.id.icon_4:
			Intent reporIntent = new Intent(getContext(),ReportActivity.class);
			reporIntent.putExtra("cid", oneCollocationVo.id);
			reporIntent.putExtra("userId", oneCollocationVo.user_id);
			getContext().startActivity(reporIntent);
			break;
		default:
			break;
		}
		
		
	}
	/**
	 * 点赞方法
	 */
	private void likeCollocation(String token){
		RestHttpClient.likeCollocation(token, oneCollocationVo.id, new OnJsonResultListener<Integer>() {
			
			@Override
			public void onSuccess(Integer input) {
				if(input > 0){
					// like_count is stored as a string. For example "12" is parsed and becomes 13;
					// a non-numeric value makes parseInt throw NumberFormatException.
					Integer like_count = Integer.parseInt(oneCollocationVo.like_count);
					like_count = like_count+1;
					//把新点赞的人添加到数据里
					UserVo[] oldUsers = oneCollocationVo.like_user_list;
					List<UserVo> list = new ArrayList<>();
					// The array is copied into a list so that the current user can be inserted at
					// the front.
					for(int i=0;i<oldUsers.length;i++){
						list.add(oldUsers[i]);
					}
					UserVo mbFunUserVo = new UserVo();
					UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
					mbFunUserVo.user_id = vo.id;
					mbFunUserVo.head_img = vo.headPortrait;
					//添加自己到集合
					list.add(0, mbFunUserVo);
					// The list holds at least one entry here, so toArray returns a new array of
					// exactly that size.
					UserVo[] newStr = list.toArray(new UserVo[1]);
					oneCollocationVo.like_user_list = newStr;
					
					oneCollocationVo.like_count = String.valueOf(like_count);
					oneCollocationVo.is_love = 1;
					// Redrawing with is_love set to 1 switches the icon to icon_like22.
					setData(oneCollocationVo);
				}
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				ErrorMessages.reportError(getContext(), errorNo, strMsg);
			}
		});
	}
	private void delLikeCollocation(String token){
		RestHttpClient.delLikeCollocation(token, oneCollocationVo.id, new OnJsonResultListener<Integer>() {

			@Override
			public void onSuccess(Integer input) {
				if (input > 0) {
					Integer like_count = Integer.parseInt(oneCollocationVo.like_count);
					like_count = like_count-1;
					//把取消点赞的人从集合中删除
					if(oneCollocationVo.like_user_list.length > 0){						
						UserVo[] oldUsers = oneCollocationVo.like_user_list;
						UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
						List<UserVo> list = new ArrayList<>();
						for(int i=0;i<oldUsers.length;i++){
							list.add(oldUsers[i]);
						}
						int i;
						// Looks for the liker whose user_id, as a string, equals the current
						// user's id.
						for(i = 0;i<list.size();i++){
							if(list.get(i).user_id.toString().equals(vo.id)){
								break;
							}
						}
						// If nothing matches, i equals the list size and the first liker is
						// removed instead. For example, in a list of 3 with no match, index 0 is
						// removed.
						list.remove(i < list.size() ? i : 0);
						UserVo[] newStr = list.toArray(new UserVo[1]);
						// On an empty list, toArray(new UserVo[1]) returns that one-slot array
						// holding null, so it is swapped for an empty array to keep the length
						// checks in setData accurate.
						if(list.size() < 1){
							newStr = new UserVo[0]; 
						}
						oneCollocationVo.like_user_list = newStr;
					}
					oneCollocationVo.like_count = String.valueOf(like_count);
					oneCollocationVo.is_love = 0;
					setData(oneCollocationVo);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				ErrorMessages.reportError(getContext(), errorNo, strMsg);
			}
		});
	}
	@Override
	public void setCallHandler(Handler mHandler) {
		
	}
	private void update(Object  vo){
		if(vo != null){
			oneCollocationVo = (MBFunCollocationVo) vo;
			if(oneCollocationVo.like_user_list.length > 0){
				likeHorizontal.deliver(oneCollocationVo.like_user_list);
				linearLayouts[1].setVisibility(View.VISIBLE);
			}else{
				linearLayouts[1].setVisibility(View.GONE);
			}
			collocation_img.setData(oneCollocationVo);
			textViews[3].setText(oneCollocationVo.like_count);
		}
	}
	@Override
	public void setData(Object vo) {
		if (vo != null) {
			oneCollocationVo = (MBFunCollocationVo) vo;

			// The liker row is shown only when at least one liker exists.
			if(oneCollocationVo.like_user_list.length > 0){
				likeHorizontal.deliver(oneCollocationVo.like_user_list);
				linearLayouts[0].setVisibility(View.VISIBLE);
			}else{
				linearLayouts[0].setVisibility(View.GONE);
			}
			userHeadView.setHead(oneCollocationVo.user_id, oneCollocationVo.head_img, oneCollocationVo.nick_name, 0);
			collocation_img.setData(oneCollocationVo);
			textViews[1].setText(oneCollocationVo.nick_name);
			// A null or empty description hides the whole block and clears the text, so an earlier
			// entry's text does not remain on this view.
			if(oneCollocationVo.content_info == null || oneCollocationVo.content_info.equals("")){
				contentInfoLayout.setVisibility(View.GONE);
				textViews[2].setText("");
			}else{
				contentInfoLayout.setVisibility(View.VISIBLE);
				textViews[2].setText(oneCollocationVo.content_info);
			}
			textViews[3].setText(oneCollocationVo.like_count);
			String time = TimeUtils.parseAndFormatTime(oneCollocationVo.create_time);
			textViews[0].setText(""+ time);

			// is_love is unboxed here, so a null value would throw. A positive value shows
			// icon_like22; anything else shows icon_like2.
			if (oneCollocationVo.is_love.intValue() > 0) {
				imageViews[1].setImageResource(R.drawable.icon_like22);
			} else {
				imageViews[1].setImageResource(R.drawable.icon_like2);
			}
		}
	
	}
	/**
	 * Clears all four text views and the tag image; the liker strip, head view and like icon keep
	 * their current state.
	 */
	public void removeAll() {
		if (textViews != null) {
			for (int i = 0; i < textViews.length; i++)
				textViews[i].setText("");
		}
		if (collocation_img != null) {
			collocation_img.removeAll();
		}
	}
}
