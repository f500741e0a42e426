/*
 * Renders one home-page module as a row of image cards. The header gets the module titles and an
 * optional more action, then each data item gets an image sized by module_key. Each image with a
 * URL loads through ImageLoader and gets a ProductReportListener with its position.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 	首页模块列表
 */
public class IndexModuleListView extends LinearLayout implements ResponseSink{

	private HeaderTitlesModule header;
	private LinearLayout container;
	Context context;

	public IndexModuleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.item_index_module_list_view, this);
		header = (HeaderTitlesModule) findViewById(R.id.moduleHeader);
		container = (LinearLayout) findViewById(R.id.containerLayout);
	}

	@Override
	public void bindHandler(Handler handler) {
	}


	@Override
	public void deliver(Object t) {
		IndexModuleListVo vo = (IndexModuleListVo) t;
		if(vo != null){
			header.setTitle(vo.c_title);
			header.setSubtitle(vo.e_title);
			header.setMoreVisible(vo.hasMore());
			if(vo.hasMore()){
				header.setClickListener(new ListMoreListener(this, vo));
			}
			List<IndexModuleDatasVo> datas = vo.data;
			int doublePadding = UUtil.dpToPxInt(context, 2.5f);
			int size = 0;
			if(datas != null && datas.size() > 0){
				container.setVisibility(View.VISIBLE);
				size = datas.size();
				for(int position = 0; position < size; position++){
					IndexModuleDatasVo data = datas.get(position);
					RelativeLayout itemContainer = new RelativeLayout(context);
					
					// The outer edges get no padding: the first item pads only on the right, the
					// last only on the left, and middle items on both sides. A single item uses
					// the first rule.
					if(position == 0){
						itemContainer.setPadding(0, 0, doublePadding, 0);
					}else if(position == (size - 1)){
						itemContainer.setPadding(doublePadding, 0, 0, 0);
					}else{
						itemContainer.setPadding(doublePadding, 0, doublePadding, 0);
					}
					
					ImageView item = new ImageView(context);
					item.setScaleType(ImageView.ScaleType.FIT_XY);
					
					int width = 0;
					int height = 0;
					// Card size in dp depends on module_key: 275x170 for colloSpecialModule and
					// 182x182 for colloModule. Any other key leaves 0x0.
					if("colloSpecialModule".equals(vo.module_key)){
						width = UUtil.dpToPx(context, 275);
						height = UUtil.dpToPx(context, 170);
					}else if("colloModule".equals(vo.module_key)){
						width = UUtil.dpToPx(context, 182);
						height = UUtil.dpToPx(context, 182);
					}
					item.setLayoutParams(new ViewGroup.LayoutParams(width, height));
					itemContainer.addView(item);
					// Cards are appended to whatever the container already holds.
					container.addView(itemContainer);
					// An item without an image keeps its empty card and gets no click listener.
					if(!UUtil.isEmptyOrNull(data.img)){
						ImageLoader.getInstance().displayImage(data.img, item, AppConfig.moduleImageOptions);
						// position is the index in vo.data, starting at 0.
						item.setOnClickListener(new ProductReportListener(this, data, position, vo));
					}
				}
			}
		}
	}
}
