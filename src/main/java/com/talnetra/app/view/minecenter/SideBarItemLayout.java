/*
 * One sidebar entry: an icon and a name filled from a SideBarVo passed to deliver, with a divider
 * above every entry except the first. The owner should call setPos before deliver, because deliver
 * decides the divider from position. Each deliver loads the icon through ImageLoader, sets the
 * name and installs a SideBarItemClickListener for that item.
 */
package com.talnetra.app.view.minecenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.SideBarVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * 侧边导航项布局
 */
public class SideBarItemLayout extends RelativeLayout implements ResponseSink {
	
	private ImageView iconView;
	private TextView nameView;
	/** 索引 从0开始 */
	private int position = -1;

	public SideBarItemLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_sidebar_item, this);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		iconView = (ImageView) findViewById(R.id.sidebar_item_icon);
		nameView = (TextView) findViewById(R.id.sidebar_item_name);
	}

	@Override
	public void bindHandler(Handler handler) {}

	@Override
	public void deliver(Object result) {
		// A null result returns early; the icon, name and click listener stay as they were.
		if (result == null) return;
		
		SideBarVo sideBarVo = (SideBarVo) result;
		// Only the entry at position 0 hides its divider, so a list of items shows dividers
		// between entries but not above the first.
		findViewById(R.id.item_index_divider).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		ImageLoader.getInstance().displayImage(sideBarVo.pic_img, iconView, AppConfig.rgbImageOptions);
		// A null or empty name shows as an empty string.
		nameView.setText(TextUtils.isEmpty(sideBarVo.name) ? "" : sideBarVo.name);
		// Each deliver installs a new listener, so taps always use the latest SideBarVo.
		setOnClickListener(new SideBarItemClickListener(SideBarItemLayout.this, sideBarVo));
	}

	public void setPos(int i) {
		position = i;
	}


}
