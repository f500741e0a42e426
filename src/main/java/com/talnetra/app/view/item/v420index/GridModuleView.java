/*
 * Builds a module from a header, a banner and a row of product images. deliver fills the header
 * from the vo, turns the first data item into the banner, whose height BannerSizeListener later
 * resets to the image's ratio, and lays the remaining items into the grid, which is hidden when
 * the banner is the only item. Cell size is derived from the screen width, three cells across.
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
 * 大图 + 商品图格子
 */
public class GridModuleView extends LinearLayout implements ResponseSink {
	/**
	 * Read by GridItemClickListener to log its event.
	 */
	Context context;
	private HeaderTitlesModule headerModule;
	ImageView bannerView;
	private LinearLayout gridContainer;
	
	public GridModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.v420item_index_module, this);
		headerModule = (HeaderTitlesModule)findViewById(R.id.header_module);
		bannerView = (ImageView)findViewById(R.id.banner_image);
		gridContainer = (LinearLayout)findViewById(R.id.grid_container);
		
		ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
		layoutParams.width = AppConfig.screenWidth;
		// Initial banner height at a 750:470 ratio, e.g. 1080 px wide gives 676 px, kept until the
		// loaded image sets its own ratio.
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
			headerModule.setTitle(vo.c_title);
			headerModule.setSubtitle(vo.e_title);
			headerModule.setMoreVisible(vo.hasMore());
			
			if(vo.hasMore()){
				headerModule.setClickListener(new GridMoreListener(this, vo));
			}
			
			final List<IndexModuleDatasVo> products = vo.data;
			if(products != null && products.size() > 0){
				if (products.size() > 1) {
					gridContainer.setVisibility(View.VISIBLE);
				} else {
					gridContainer.setVisibility(View.GONE);
				}
				// The first item of vo.data becomes the banner and the rest fill
				// the grid.
				final IndexModuleDatasVo bigImageVo = products.get(0);
				// loadImage rather than displayImage: BannerSizeListener sets the bitmap together
				// with the new height.
				ImageLoader.getInstance().loadImage(bigImageVo.img, AppConfig.sampleImageOptions, new BannerSizeListener(this));
				bannerView.setOnClickListener(new GridModuleBigImageClickListener(this, bigImageVo, vo));
				
				final int size = products.size() - 1;
				int padding = UUtil.dpToPx(context, 2.5f);
				// Subtracts eight padding widths, six of them the left and right padding of three
				// cells; e.g. 1080 px and a 7 px padding give (1080 - 56) / 3 = 341.
				int itemWidth = (int) ((AppConfig.screenWidth - padding*2 - padding * 6) / 3f);
				// Cells are 230 wide to 340 tall: 341 * 340 / 230f = 504.08, truncated to 504.
				int itemHeight = (int) (itemWidth * 340/230f);
				gridContainer.removeAllViews();
				for (int i = 0; i < size; i++) {
					IndexModuleDatasVo item = products.get(i + 1);
					RelativeLayout layout = new RelativeLayout(context);
					layout.setPadding(padding, 0, padding, 0);
					
					ImageView image = new ImageView(context);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
					layout.addView(image);
					gridContainer.addView(layout);
					
					// An item without an image still gets an empty cell, but no click listener.
					if(!UUtil.isEmptyOrNull(item.img)){
						ImageLoader.getInstance().displayImage(item.img, image, AppConfig.sampleImageOptions);
						image.setOnClickListener(new GridItemClickListener(this, item, i, vo));
					}
				}
			}
		}
	}
}
