/*
 * Renders one followed collocation as a feed row and handles its actions. deliver copies the
 * banner into fixed view slots: liker avatars, author head, tag view, description, formatted like
 * count, creation time, heart icon, up to three comments and the comment summary. onClick
 * dispatches by view id to navigation, like or unlike requests, the comment-send message, sharing
 * and the report or delete dialog. The like and unlike callbacks change itemData in place and call
 * deliver again, so deliver runs many times on the same object. The comment, report and delete
 * requests each take a callback that holds this view.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.ShareHelper;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.ui.CollocationTagView;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：搭配条目，包含作者信息、喜欢头像、评论和操作按钮
 */
public class FollowedCollocationItemView extends LinearLayout implements
		View.OnClickListener, ResponseSink {

	private CircleUserHeadView headView; // 页面头部，包含头像，昵称

	private RelativeLayout userRow; // 头像所在行的RelativeLayout
	private LikeHorizontalView likeView; // 喜欢头像的横向view
	private ImageView[] likeIcons;
	private TextView[] statTextViews; // 时间，昵称，搭配描述，喜欢数
	private ListView commentListView; // 评论列表
	private LinearLayout[] likeAvatarContainer; /* 喜欢头像区域的数组 */
	private CollocationTagView tagView; // 标签
	private TextView viewAllButton; // 查看评论的按钮

	private View contentView; // 搭配描述
	private View footerView; // 最下部分
	/**
	 * The last delivered banner; the callbacks read and replace its fields, then deliver it again.
	 */
	MBFunTempBannerVo itemData;
	CommentListAdapter commentAdapter; // 评论
	/**
	 * A copy holding at most three comments, rebuilt on every deliver and handed to the adapter.
	 */
	List<CommentInfo> comments; // 评论列表

	/**
	 * Set through bindHandler. When it is null, the send button does nothing.
	 */
	private Handler handler; // item的handle

	public FollowedCollocationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate attaches collocation_item_2 to this view, so initViews can find its children by
		// id.
		inflate(getContext(), R.layout.collocation_item_2, this);
		initViews();
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.follow_head_layout:
			IntentNavigator.openUserCenter(getContext(), itemData.user_id);
			break;
		case R.id.tag_layout:
			// The statistics event is sent only when the banner has an index; the details page
			// opens either way.
			if (itemData.index != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("index", itemData.index);
				TCAgent.onEvent(getContext(), StatEvents.followedOutfitItemClick, itemData.id,
						map);
			}
			IntentNavigator.openCollocationDetails(getContext(), "", "", itemData.id, null, "", null, null);

			break;
		case R.id.like_layout:
			// Opens the list of users who liked this collocation, keyed by its id under the extra
			// cid.
			intent = new Intent();
			intent.putExtra("cid", itemData.id);
			intent.setClass(getContext(), CollocationLikeListActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.collocation_like:
			// Like and unlike run only when checkLogin returns true.
			if (UserHelper.checkLogin(getContext(), true)) {
				// 判断是否已喜欢
				if (itemData.is_love > 0) {
					// 已喜欢，取消喜欢
					unlikeCollocation(UserHelper.getUnicoToken());
				} else {
					// 未喜欢，添加喜欢
					likeCollocation(UserHelper.getUnicoToken());
					// The tag view is told about the like before the server answers. The heart
					// icon and like count change only in FollowedCollocationLikeCallback.
					tagView.startPulse();
				}
			}
			break;
		case R.id.collocation_send:
			// 通知持有handler的页面处理此条目
			if (handler != null) {
				// The message carries this whole view as obj, so the page holding the handler can
				// call sendComment on it later.
				Message msg = handler.obtainMessage();
				msg.obj = this;
				handler.sendMessage(msg);
			}
			break;
		case R.id.collocation_share:
			ShareHelper.shareCollocation(getContext(), itemData);
			break;
		case R.id.collocation_unreport:
			// In showReportDialog, the collocation id and author id decide whether confirming
			// deletes or reports.
			showReportDialog(itemData.id, itemData.user_id);
			break;
		case R.id.view_all_comment:
			// 跳转到搭配详情页面
			openCollocationDetail();
			break;
		default:
			break;

		}
	}

	private void initViews() {
		// Index order is send, like, share, report. deliver relies on index 1 being the like
		// button.
		likeIcons = new ImageView[4];
		statTextViews = new TextView[4];
		// Has one slot, filled with the like_layout row; bindClickListeners loops over it the same
		// way it loops over the icons.
		likeAvatarContainer = new LinearLayout[1];

		userRow = (RelativeLayout) findViewById(R.id.follow_head_layout);
		headView = (CircleUserHeadView) findViewById(R.id.follow_head);
		likeView = (LikeHorizontalView) findViewById(R.id.follow_like);
		likeView.setArrowVisible(false);
		tagView = (CollocationTagView) findViewById(R.id.tag_layout);

		userRow.setOnClickListener(this);
		tagView.setOnClickListener(this);

		contentView = findViewById(R.id.collocation_content_container);

		/* 操作按钮 */
		likeIcons[0] = (ImageView) findViewById(R.id.collocation_send);
		likeIcons[1] = (ImageView) findViewById(R.id.collocation_like);
		likeIcons[2] = (ImageView) findViewById(R.id.collocation_share);
		likeIcons[3] = (ImageView) findViewById(R.id.collocation_unreport);

		likeAvatarContainer[0] = (LinearLayout) findViewById(R.id.like_layout);

		// bind click listeners
		bindClickListeners();

		/* 时间，昵称，搭配描述，喜欢数 */
		statTextViews[1] = (TextView) findViewById(R.id.follow_name);
		statTextViews[2] = (TextView) findViewById(R.id.collocation_desc);
		statTextViews[3] = (TextView) findViewById(R.id.like_count);
		// Index order is time, name, description, like count. Index 0 is filled last, but deliver
		// and updateLikeCountText use these fixed slots.
		statTextViews[0] = (TextView) findViewById(R.id.tag_date_text);

		// 评论列表
		commentListView = (ListView) findViewById(R.id.comment_list);
		// Clicks on a comment row go to CollocationItemClickListener, which holds this view.
		commentListView.setOnItemClickListener(new CollocationItemClickListener(this));

		viewAllButton = (TextView) findViewById(R.id.view_all_comment);
		viewAllButton.setOnClickListener(this);
		// The adapter keeps a reference to this view; its data arrives later through setData in
		// deliver.
		commentAdapter = new CommentListAdapter(this, getContext());
		commentListView.setAdapter(commentAdapter);

		footerView = findViewById(R.id.footer_view);
	}

	private void bindClickListeners() {
		// bind click listener to send/ like/ share/ report button
		for (int i = 0; i < likeIcons.length; i++) {
			likeIcons[i].setOnClickListener(this);
			ClickThrottle.setTouchEffect(likeIcons[i]);
		}

		// bind click listener to avatar container row
		for (int j = 0; j < likeAvatarContainer.length; j++) {
			likeAvatarContainer[j].setOnClickListener(this);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void bindHandler(Handler handler) {
		// A later call replaces the earlier handler; passing null makes the send button do
		// nothing.
		this.handler = handler;
	}

	/** {@inheritDoc} <b>CAUTION</b>: The received Object data is saved as
	 * {@link #itemData} */
	@Override
	public void deliver(Object data) {
		// A null payload is ignored, leaving the last banner and all views as they were.
		if (data != null) {
			// Besides first binding, this is called again by the like and unlike callbacks after
			// they change itemData, to redraw the whole row.
			itemData = (MBFunTempBannerVo) data;

			/* update avatars */
			if (itemData.like_user_list != null && itemData.like_user_list.length > 0) {
				likeView.deliver(itemData.like_user_list);
				likeAvatarContainer[0].setVisibility(VISIBLE);
			} else {
				// With no likers, the whole avatar row is removed from the layout.
				likeAvatarContainer[0].setVisibility(GONE);
			}

			headView.bindUser(itemData.user_id, itemData.head_img,
					itemData.nick_name, itemData.head_v_type);
			tagView.setData(itemData);

			statTextViews[1].setText(itemData.nick_name); // name

			// content desc
			if (itemData.content_info != null
					&& !itemData.content_info.equals("")) {
				contentView.setVisibility(VISIBLE);
				statTextViews[2].setText(itemData.content_info);
			} else {
				contentView.setVisibility(GONE);
				// The text is cleared as well, so the hidden view holds nothing from an earlier
				// banner.
				statTextViews[2].setText("");
			}

			// like count
			updateLikeCountText();
			// 创建时间
			String time = TimeUtils.parseAndFormatTime(itemData.create_time);
			statTextViews[0].setText(time + "");

			// update like button status
			if (itemData.is_love > 0) {
				// The icon follows is_love, which the like and unlike callbacks set to 1 and 0
				// before delivering again.
				likeIcons[1].setImageResource(R.drawable.collocation_heart_red);
			} else {
				likeIcons[1].setImageResource(R.drawable.collocation_heart_gray);
			}

			// 最多显示3条评论
			comments = new ArrayList<>(Arrays.asList(itemData.comment_list));
			// Trims from the end, so the first three comments in server order are kept.
			// comment_list must be non-null for Arrays.asList above.
			while (comments.size() > 3) {
				comments.remove(comments.size() - 1);
			}

			// The adapter gets the trimmed copy, so itemData.comment_list still holds every
			// comment.
			commentAdapter.setData(comments);

			// show the footer view
			footerView.setVisibility(VISIBLE);
			// set the comment text and button visibility
			updateCommentSection();
		}
	}

	/**
	 * set the comment text and button visibility by user comment number
	 */
	final void updateCommentSection() {
		// comment_count must be a decimal integer string; anything else throws
		// NumberFormatException here.
		int commentNum = Integer.parseInt(itemData.comment_count);

		// set the visibility of the view all comment button
		// get the number of comment, if it is more than 3, then we add 查看全部
		// button at the bottom
		viewAllButton.setVisibility(commentNum > 3 ? VISIBLE : GONE);

		// in case of no comments
		if (commentNum == 0) {
			// With zero comments the list is removed from the layout; the check above has already
			// set the view-all button to GONE.
			commentListView.setVisibility(GONE);
			if (itemData.like_user_list == null || itemData.like_user_list.length == 0) {
			}
		} else {
			commentListView.setVisibility(VISIBLE);
			// The button text is updated here. For example, 12 comments shows the button with the
			// count 12. With 1 to 3 comments the text changes but the button stays GONE.
			viewAllButton.setText("查看全部" + commentNum + "条评论");
			
		}
	}

	/** update like count text */
	private void updateLikeCountText() {
		// A like count that cannot be parsed is treated as 0, so the raw string is shown
		// unchanged.
		double count = 0;
		try {
			count = Double.parseDouble(itemData.like_count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The threshold applies to the parsed value. For example, 999 shows the raw string "999"
		// and 1000 shows "1.0 k".
		if (count >= 1000) {
			// DecimalFormat rounds half-even by default, so 1250 likes gives "1.2 k" and 1350
			// gives "1.4 k".
			DecimalFormat df = new DecimalFormat("0.0");
			// One decimal place, for example 1234 likes → "1.2 k".
			String num = df.format(count / 1000);
			statTextViews[3].setText(num + " k");
		} else {
			statTextViews[3].setText(itemData.like_count);
		}
	}

	/** like the collocation */
	private void likeCollocation(String token) {
		// Sends the like request; the callback changes itemData only after a positive server
		// result.
		ApiClient.addCollocationLike(token, itemData.id,
				new FollowedCollocationLikeCallback(this));
	}

	/** un-like the collocation */
	private void unlikeCollocation(String token) {
		ApiClient.cancelCollocationLike(token, itemData.id,
				new FollowedCollocationUnlikeCallback(this));
	}

	/** 发表评论 */
	public void sendComment(String comment) {
		String referId = itemData.id;

		// The same type code "1" is sent when reporting, and "1" is passed when opening the detail
		// page.
		String resType = "1";

		// 版本
		String version = "5.0";

		// The login token is read when the comment is sent, and CommentSuccessCallback also
		// receives the comment text.
		ApiClient.addComment(UserHelper.getUnicoToken(), referId, resType, version,
				comment, "", new CommentSuccessCallback(this, comment));
	}

	/** 举报 */
	final void reportCollocation(String resourceID) {
		String type = "1";

		// The token is read at call time, and ReportResultCallback holds this view for the reply.
		ApiClient.addComplaint(UserHelper.getUnicoToken(), resourceID,
				type, new ReportResultCallback(this));
	}

	/** 删除搭配 */
	final void deleteCollocation(String resourceID) {
		// Like reporting, this reads the current token at call time, and DeleteResultCallback
		// holds this view.
		ApiClient.deleteCollocation(UserHelper.getUnicoToken(), resourceID,
				new DeleteResultCallback(this));
	}

	/** 举报 or 删除 */
	public void showReportDialog(final String data, final String user_id) {
		// A new dialog is built on every call, and both button listeners are given this same
		// dialog.
		final GeneralDialog dialog = new GeneralDialog(getContext());

		dialog.isTitleShow(false);
		dialog.setStyle(1);

		//在已发布的item上弹出的dialog和在别的地方弹出的dialog不一样，判断user_id是不是当前用户的id
		if(UUtil.getCurrentUserId() != null && UUtil.getCurrentUserId().equals(user_id)){
			dialog.setContent("删除我发布的搭配?");			
		}else{
			dialog.setContent("举报不良内容?");
		}
		// The confirm listener receives this view, the author id, the collocation id and the
		// dialog.
		dialog.setPositiveButton("确定", new DeleteOrReportClickListener(this, user_id, data, dialog));

		dialog.setNegativeButton("取消", new DismissDialogClickListener(this, dialog));

		dialog.show();
	}
	
	/**
	 * 打开搭配详情页
	 */
	final void openCollocationDetail(){
		// Same navigation as the tag click, but without the statistics event.
		IntentNavigator
		.openCollocationDetails(getContext(), "", "", itemData.id, null, "", null, null);
	}

}
