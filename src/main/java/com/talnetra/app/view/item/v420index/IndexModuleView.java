/*
 * Builds a module from a header, a banner and a grid of ProductItemView cells. deliver clears the
 * grid, fills the header, shows the first data item as the banner and gives each later item a
 * square cell whose clicks are reported through a ClickReportHandler bound with that cell's index.
 * The grid is hidden when the banner is the only item.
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

public class IndexModuleView extends LinearLayout implements ResponseSink {
	private Context context;
	private HeaderTitlesModule headerModule;
	private ImageView bannerView;
	private LinearLayout gridContainer;

	public IndexModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(context).inflate(R.layout.v420item_index_module, this);
		headerModule = (HeaderTitlesModule)findViewById(R.id.header_module);
		bannerView = (ImageView)findViewById(R.id.banner_image);
		gridContainer = (LinearLayout)findViewById(R.id.grid_container);
		
		// Same 750:470 banner ratio as GridModuleView.
		ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
		layoutParams.width = AppConfig.screenWidth;
		layoutParams.height = (int) (AppConfig.screenWidth * 470f / 750);
		bannerView.setLayoutParams(layoutParams);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object data) {
		final IndexModuleListVo vo = (IndexModuleListVo)data;
		if(vo != null){
			// Cleared before anything else, even when the data list turns out empty, so a repeat
			// delivery does not stack cells.
			gridContainer.removeAllViews();
			headerModule.setTitle(vo.c_title);
			headerModule.setSubtitle(vo.e_title);
			headerModule.setMoreVisible(vo.hasMore());
			
			if(vo.hasMore()){
				headerModule.setClickListener(new AdModuleMoreListener(this, vo));
			}
			
			final List<IndexModuleDatasVo> products = vo.data;
			if(products != null && products.size() > 0){
				if (products.size() > 1) {
					gridContainer.setVisibility(View.VISIBLE);
				} else {
					gridContainer.setVisibility(View.GONE);
				}
				// The first item of vo.data becomes the banner and the rest fill the grid.
				final IndexModuleDatasVo bigImageVo = products.get(0);
				// Unlike GridModuleView, the banner keeps the fixed size set in initViews.
				ImageLoader.getInstance().displayImage(bigImageVo.img, bannerView, AppConfig.sampleImageOptions);
				bannerView.setOnClickListener(new BannerClickListener(this, bigImageVo));
				
				final int size = products.size() - 1;
				int padding = UUtil.dpToPx(context, 2.5f);
				int itemWidth = (int) ((AppConfig.screenWidth - padding*2 - padding * 6) / 3f);
				// 230 / 230f makes cells square, so itemHeight equals itemWidth, e.g. 341 by 341.
				int itemHeight = (int) (itemWidth * 230/230f);
				for (int i = 0; i < size; i++) {
					IndexModuleDatasVo item = products.get(i + 1);
					RelativeLayout layout = new RelativeLayout(context);
					layout.setPadding(padding, 0, padding, 0);
					
					ProductItemView productView = new ProductItemView(context, itemWidth, itemHeight);
					// Delivering before bindHandler works because the handler is only read when
					// the image is clicked.
					productView.deliver(item);
					// Index i counts from the first grid cell, i.e. data item i + 1.
					productView.bindHandler(new ClickReportHandler(getContext(), i));
					layout.addView(productView);
					gridContainer.addView(layout);
				}
			}
		}
	}
}
