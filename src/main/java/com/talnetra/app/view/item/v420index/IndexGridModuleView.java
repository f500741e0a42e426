/*
 * Renders one home-page module. The header gets the module titles and an optional "more" action,
 * the first data item becomes a wide banner image, and the remaining items fill a three-column
 * grid of square images. The banner's clicks go to BigImageClickListener and each grid cell's to
 * ModuleItemClickListener; both open the item's jump target and log an analytics event.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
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
public class IndexGridModuleView extends LinearLayout implements ResponseSink{

	private HeaderTitlesModule headerModule;
	private ImageView bannerView;
	private GridLayout gridContainer;
	Context context;

	public IndexGridModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.item_index_module_grid_view, this);
		headerModule = (HeaderTitlesModule) findViewById(R.id.moduleHeader);
		bannerView = (ImageView) findViewById(R.id.flagBannerView);
		gridContainer = (GridLayout) findViewById(R.id.gridContainer);
		ViewGroup.LayoutParams params = bannerView.getLayoutParams();
		params.width = AppConfig.screenWidth;
		// The banner keeps a 750:470 ratio at full screen width. For example, 1080 px wide gives
		// 1080 * 470 / 750 = 676.8, truncated to 676.
		params.height = (int) (AppConfig.screenWidth * 470 / 750f);
		bannerView.setLayoutParams(params);
	}

	@Override
	public void bindHandler(Handler handler) {
	}


	@Override
	public void deliver(Object t) {
		IndexModuleListVo vo = (IndexModuleListVo) t;
		// A null module leaves the view as it was.
		if(vo != null){
			headerModule.setTitle(vo.c_title);
			headerModule.setSubtitle(vo.e_title);
			// The more listener is set only when hasMore() is true; otherwise the more area is
			// hidden.
			headerModule.setMoreVisible(vo.hasMore());
			if(vo.hasMore()){
				headerModule.setClickListener(new MoreClickListener(this, vo));
			}
			List<IndexModuleDatasVo> datas = vo.data;
			if(datas != null && datas.size() > 0){
				// The grid is shown only when at least one item follows the banner.
				if(datas.size() > 1){
					gridContainer.setVisibility(View.VISIBLE);				
				}else{
					gridContainer.setVisibility(View.GONE);
				}
				
				// The first item of vo.data becomes the banner and the rest fill the grid.
				IndexModuleDatasVo bigImage = datas.get(0);
				ImageLoader.getInstance().displayImage(bigImage.img, bannerView, AppConfig.moduleImageOptions);
				bannerView.setOnClickListener(new BigImageClickListener(this, bigImage, vo));
				
				// The grid gets every item after the banner, so its size is one less than the
				// list.
				int size = datas.size() - 1;
				int containerPadding = UUtil.dpToPx(context, 7.5f);
				int doublePadding = UUtil.dpToPx(context, 2.5f);
				int picPadding = UUtil.dpToPx(context, .5f);
				// Three columns, each cell padded by doublePadding on both sides (six paddings in
				// all), inside the container's two side paddings. For example, 720 px with
				// paddings of 15 and 5 px gives (720 - 30 - 30) / 3 = 220.
				int width = (int) ((AppConfig.screenWidth - containerPadding * 2 - doublePadding * 6) / 3.0f);

				for(int position = 0; position < size; position++){
					IndexModuleDatasVo data = datas.get(position + 1);
					RelativeLayout itemContainer = new RelativeLayout(context);

					itemContainer.setPadding(doublePadding, doublePadding, doublePadding, doublePadding);
					ImageView item = new ImageView(context);

					item.setPadding(picPadding, picPadding, picPadding, picPadding);
					item.setBackground(getResources().getDrawable(R.drawable.ic_item_bg));
					item.setScaleType(ImageView.ScaleType.FIT_XY);
					// The cell is square, using width for both sides.
					item.setLayoutParams(new ViewGroup.LayoutParams(width, width));
					itemContainer.addView(item);
					// Cells are appended to whatever gridContainer already holds.
					gridContainer.addView(itemContainer);
					
					// An item without an image still takes a cell but gets no image or click
					// listener.
					if(!UUtil.isEmptyOrNull(data.img)){
						ImageLoader.getInstance().displayImage(data.img, item, AppConfig.moduleImageOptions);
						// The position is counted after the banner item, so the first grid cell
						// reports 0.
						item.setOnClickListener(new ModuleItemClickListener(this, data, position, vo));
					}
				}
			}
		}
	}
}
