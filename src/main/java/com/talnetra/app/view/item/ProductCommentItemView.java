/*
 * Binds a CommentFilter to a product review row built from the comment list item layout, which the
 * single-argument constructor inflates into this LinearLayout. setData loads the avatar through
 * ImageLoader, sets the name and content, and shows a relative time derived from the creation date
 * string.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.vo.CommentFilter;
import com.talnetra.www.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品评论条目
 *
 */
public class ProductCommentItemView extends LinearLayout implements IData {
	private CircleImageView iv_user_head;
	private TextView text_username;
	private TextView text_message;
	private TextView text_time;
	
	public ProductCommentItemView(Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.u_view_comment_list_item, this);
		init();
	}

	private void init(){
		iv_user_head = (CircleImageView) findViewById(R.id.iv_user_head);
		text_username = (TextView) findViewById(R.id.text_username);
		text_message = (TextView) findViewById(R.id.text_message);
		text_time = (TextView) findViewById(R.id.text_time);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
	}

	@Override
	public void setData(Object vo) {
		
		if(vo != null){
			CommentFilter commentFilter = (CommentFilter)vo;
			ImageLoader.getInstance().displayImage(commentFilter.getHeadPortrait(), iv_user_head, AppConfig.sampleImageOptions);
			// Prefixing "" turns a null name or content into the text "null" instead of passing
			// null to setText.
			text_username.setText(""+commentFilter.getNickName());
			text_message.setText(""+commentFilter.getContent());
			// Takes the 13 characters at positions 6 through 18 and parses them as a long for
			// formatRelativeTime. A shorter string throws StringIndexOutOfBoundsException, and
			// non-digits make Long.valueOf throw NumberFormatException.
			String string = commentFilter.getCreateDate().substring(6,19);
			text_time.setText(TimeUtils.formatRelativeTime(Long.valueOf(string)));
		}
	}

	

}
