/*
 * Renders one product comment: nickname, content that may carry a reply prefix, a colour and size
 * line, the avatar and an optional horizontal strip of images. deliver reads a CommentInfo. An
 * empty user_id marks an anonymous reply; otherwise a set to_user_id marks a reply to another
 * user. Clicks are handled by UserClickListener and ImageClickListener, which receive this view
 * and the data. Every branch sets or hides each field, so a recycled view does not keep stale
 * content.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.app.vo.CommentInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论公用
 * 
 */
public class SkuCommentItemView extends RelativeLayout implements ResponseSink {

	private TextView nickName;
	private TextView skuInfo;
	private TextView content;
	private HorizontalListView imageList;
	private CircleImageView avatar;

	public SkuCommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the children here, so initViews must run
		// afterwards for findViewById to find them.
		LayoutInflater.from(getContext()).inflate(R.layout.comment_item3, this);
		initViews();
	}

	private void initViews() {
		nickName = (TextView) findViewById(R.id.nick);
		content = (TextView) findViewById(R.id.comment_content);
		avatar = (CircleImageView) findViewById(R.id.userImage);
		skuInfo = (TextView) findViewById(R.id.sku);
		imageList = (HorizontalListView) findViewById(R.id.imageList);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		if (data != null) {
			// A null argument is ignored; any other type that is not a CommentInfo throws
			// ClassCastException.
			CommentInfo commentInfo = (CommentInfo) data;
			// A comment counts as anonymous when user_id is empty. That one flag controls the
			// nickname, the reply prefix and the avatar below.
			boolean isAnonymity = TextUtils.isEmpty(commentInfo.user_id);
			// 昵称
			if (!isAnonymity && !TextUtils.isEmpty(commentInfo.nick_name)) {
				nickName.setText(commentInfo.nick_name);
			} else {
				nickName.setText("");
			}
			
			
			// 评论内容
			if(isAnonymity){
				String prefix = "[有范回复]：";
				// Anonymous comments, those with an empty user_id, are shown as replies with a
				// tinted prefix. The span covers only the prefix; text typed at its end also takes
				// the tint, because of EXCLUSIVE_INCLUSIVE.
				SpannableStringBuilder colors = new SpannableStringBuilder(prefix + commentInfo.info);
				ForegroundColorSpan fcsOrigin = new ForegroundColorSpan(Color.parseColor("#CEB691"));
				colors.setSpan(fcsOrigin,0, prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				content.setText(colors);
			}else if(!TextUtils.isEmpty(commentInfo.to_user_id) && !"null".equals(commentInfo.to_user_id)){
				// to_user must be non-null whenever to_user_id is set, and its nick_name must be
				// non-null too, because its length is used to compute the span end.
				String toNick = commentInfo.to_user.nick_name;
				String newtext = "回复@" + toNick + ":" + commentInfo.info;
				// 只给被回复者的昵称着色
				int start = newtext.indexOf("@");
				// Example: with toNick "Amy", newtext is "回复@Amy:…", indexOf returns 2 and end is
				// 3 + 2 + 1 = 6, so the span covers "@Amy". indexOf finds the added "@" because
				// the prefix before it contains none.
				int end = toNick.length() + start + 1;
				SpannableStringBuilder colors = new SpannableStringBuilder(newtext);
				ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#FEC566"));
				colors.setSpan(fcsRed, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				content.setText(colors);
			}else{
				content.setText(commentInfo.info);
			}
			
			// 颜色、尺码
			String rn="";
			if(!TextUtils.isEmpty(commentInfo.product_color)){
				rn = "颜色："+commentInfo.product_color + " ";
			}
			if(!TextUtils.isEmpty(commentInfo.product_size)){
				rn += "尺码："+commentInfo.product_size; 
			}
			skuInfo.setText(rn);
			// The line is hidden when both colour and size are empty, so it takes no space.
			skuInfo.setVisibility(TextUtils.isEmpty(rn)?View.GONE:View.VISIBLE);
			// 头像
			if(!isAnonymity){
				avatar.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(commentInfo.head_img, avatar, AppConfig.sampleImageOptions);
			}else{
				avatar.setVisibility(View.GONE);
			}
			// The listener is set even when the avatar is hidden, so a GONE avatar simply never
			// gets clicked.
			avatar.setOnClickListener(new UserClickListener(this, commentInfo));
			List<String> imgs = commentInfo.img_list;
			if(imgs!=null&&imgs.size()>0){
				// A new adapter is built on every deliver, so the strip always shows the current
				// comment's img_list.
				SkuCommentImageAdapter adapter = new SkuCommentImageAdapter(this, getContext());
				adapter.setData(imgs);
				imageList.setAdapter(adapter);
				imageList.setVisibility(View.VISIBLE);
				// The listener receives the same list as the adapter, so click positions match the
				// thumbnails.
				imageList.setOnItemClickListener(new ImageClickListener(this, imgs));
			}else{
				// The click listener is cleared so that a recycled view cannot open the previous
				// comment's images.
				imageList.setOnItemClickListener(null);
				imageList.setVisibility(View.GONE);
			}
		}
	}
}
