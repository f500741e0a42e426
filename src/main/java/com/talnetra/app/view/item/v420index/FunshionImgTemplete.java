/*
 * Binds a module as a header plus a single FunshionAdvertisingView that receives the module's
 * whole data list. setData sets the header titles, the "more" visibility and a "more" listener. It
 * then either swaps a new advertising view into layout or hides layout when there is no data.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.www.R;

import java.util.List;

public class FunshionImgTemplete extends LinearLayout implements IData {

	/**
	 * The "more" listener reads this field when it is clicked, so it always follows the most
	 * recently bound module.
	 */
	private IndexModuleListVo moduleListVo;

	private LinearLayout layout;
	private HeaderTitlesModule headerTitlesModule;
	private boolean isBrand = false; // 品牌和活动的标识
	private Context mContext;

	public FunshionImgTemplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.u_view_funshion_templete,
				this);
		initView();
	}

	public void initView() {
		headerTitlesModule = (HeaderTitlesModule) findViewById(R.id.view_header);
		layout = (LinearLayout) findViewById(R.id.layout);
	}

	@Override
	public void setCallHandler(Handler handle) {

	}

	@Override
	public void setData(Object object) {
		// A null object leaves the header and content from an earlier bind unchanged.
		if (object != null) {
			moduleListVo = (IndexModuleListVo) object;
			headerTitlesModule.setMoreVisible(moduleListVo.hasMore());
			headerTitlesModule.setTitle(moduleListVo.c_title);
			headerTitlesModule.setSubtitle(moduleListVo.e_title);
			// The listener is attached whether or not hasMore is true; only its visibility follows
			// hasMore.
			headerTitlesModule
					.setClickListener(new OnMoreClickListener() {
						@Override
						public void onMoreClick(View view) {
							BannerJump.bannerJump(getContext(), moduleListVo.jump);
						}
					});
			// Each non-empty bind replaces the FunshionAdvertisingView in layout, so rebinding
			// does not stack them. An empty or null list hides the whole container.
			if (moduleListVo.data != null && moduleListVo.data.size() > 0) {
				layout.setVisibility(View.VISIBLE);
				List<IndexModuleDatasVo> moduleDatasVos = moduleListVo.data;

				FunshionAdvertisingView moreAdvertisingView = new FunshionAdvertisingView(
						getContext());
				// The data is delivered before the view is attached, and the list is passed
				// through as is.
				moreAdvertisingView.deliver(moduleListVo.data);
				layout.removeAllViews();
				layout.addView(moreAdvertisingView);
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}
}
