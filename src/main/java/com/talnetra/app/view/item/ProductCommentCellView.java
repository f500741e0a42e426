/*
 * Shows one product comment as a row of avatar, nickname, content and relative date. The
 * constructor inflates the layout and caches the four child views once, and each deliver call
 * fills them from a CommentFilter. bindHandler does nothing, so what the row shows depends only on
 * the last object passed to deliver.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.vo.CommentFilter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductCommentCellView extends LinearLayout implements ResponseSink {

    
    private CircleImageView avatar;
    private TextView nickText;
    private TextView contentText;
    private TextView dateText;
    
    public ProductCommentCellView(Context context) {
		super(context);
        
		// Inflating with this as the root attaches the layout's children to this LinearLayout, so
		// initViews must run afterwards or findViewById would return null.
		LayoutInflater.from(context).inflate(R.layout.comment_cell_2, this);
		initViews();
	}
	
    private void initViews() {
		avatar = (CircleImageView) findViewById(R.id.avatar);
		nickText = (TextView) findViewById(R.id.nick);
		contentText = (TextView) findViewById(R.id.content);
		dateText = (TextView) findViewById(R.id.date);
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object data) {
		if (data != null) {
			// A null argument leaves the row as it was; any other object that is not a
			// CommentFilter throws ClassCastException here.
			CommentFilter filter = (CommentFilter) data;
			 // The shared ImageLoader loads the avatar asynchronously with the app-wide
			 // sampleImageOptions, so the old image can show until the new one arrives.
			 ImageLoader.getInstance().displayImage(filter.getHeadPortrait(), avatar, AppConfig.sampleImageOptions);
			 // The "" prefix shows a null nickname or content as "null" rather than throwing.
			 nickText.setText(""+filter.getNickName());
			 contentText.setText(""+filter.getContent());
			 // getCreateDate must have at least 19 characters with digits at positions 6 to 18,
			 // read as epoch milliseconds, e.g. "/Date(1400000000000+0800)/" yields 1400000000000;
			 // a shorter string throws StringIndexOutOfBoundsException.
			 dateText.setText(TimeUtils.formatRelativeTime(Long.valueOf(filter.getCreateDate().substring(6, 19))));
		}
	}
}
