/*
 * A block of six fixed image tiles, each filled from the first entry of one IndexVo module, that
 * opens that entry's jump target when tapped. The constructor inflates the layout and makes this
 * view the click listener of every tile. setData then sizes each tile, loads its image and stores
 * the entry as the view's tag, and onClick reads that tag back. A tile whose module is null or
 * empty gets no tag, so taps on it do nothing.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RegularTemplate extends LinearLayout implements IData,View.OnClickListener {

    /**
     * Tiles in the order setData fills them; img_new and img_sale use a base height of 344, the
     * other four use 372.
     */
    private ImageView img_new;
    private ImageView image_collocationbuy;
    private ImageView img_rebuy;
    private ImageView image_pinlei;
    private ImageView image_brand;
    private ImageView img_sale;

    public RegularTemplate(Context context, AttributeSet attrs) {
	super(context, attrs);
	LayoutInflater.from(getContext()).inflate(
		R.layout.u_regular_view, this);
	// initView must run after inflate, because findViewById searches the children that inflate has
	// just added to this layout.
	initView();
	
    }

    private void initView() {
	img_new=(ImageView) findViewById(R.id.img_new);
	image_collocationbuy=(ImageView) findViewById(R.id.image_collocationbuy);
	img_rebuy=(ImageView) findViewById(R.id.img_rebuy);
	image_pinlei=(ImageView) findViewById(R.id.image_pinlei);
	image_brand=(ImageView) findViewById(R.id.image_brand);
	img_sale=(ImageView) findViewById(R.id.img_sale);
	img_new.setOnClickListener(this);
	image_collocationbuy.setOnClickListener(this);
	img_rebuy.setOnClickListener(this);
	image_pinlei.setOnClickListener(this);
	image_brand.setOnClickListener(this);
	img_sale.setOnClickListener(this);
    }

    /**
     * Left empty: this view sends no messages, so the handler is ignored.
     */
    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
	// The cast throws ClassCastException for anything but an IndexVo. Each block below only
	// touches its tile when the module exists and has at least one entry, and entries after the
	// first are ignored.
	IndexVo indexVo = (IndexVo)vo;
	if (indexVo.fixedNewModul!=null&&indexVo.fixedNewModul.list.size()>0){
	    setImageAttrus(img_new,indexVo.fixedNewModul.list.get(0).img,344);
	    // onClick reads this tag; a tile without it does nothing when tapped.
	    img_new.setTag(indexVo.fixedNewModul.list.get(0));
	}
	if (indexVo.fixedRcollactionModul!=null&&indexVo.fixedRcollactionModul.list.size()>0){
	    setImageAttrus(image_collocationbuy,indexVo.fixedRcollactionModul.list.get(0).img,372);
	    image_collocationbuy.setTag(indexVo.fixedRcollactionModul.list.get(0));
	}
	if (indexVo.fixedHotsellModul!=null&&indexVo.fixedHotsellModul.list.size()>0){
	    setImageAttrus(img_rebuy,indexVo.fixedHotsellModul.list.get(0).img,372);
	    img_rebuy.setTag(indexVo.fixedHotsellModul.list.get(0));
	}
	if (indexVo.fixedCategoryModul!=null&&indexVo.fixedCategoryModul.list.size()>0){
	    setImageAttrus(image_pinlei,indexVo.fixedCategoryModul.list.get(0).img,372);
	    image_pinlei.setTag(indexVo.fixedCategoryModul.list.get(0));
	}
	if (indexVo.fixedBrandModul!=null&&indexVo.fixedBrandModul.list.size()>0){
	    setImageAttrus(image_brand,indexVo.fixedBrandModul.list.get(0).img,372);
	    image_brand.setTag(indexVo.fixedBrandModul.list.get(0));
	}
	if (indexVo.fixedSaleModul!=null&&indexVo.fixedSaleModul.list.size()>0){
	    setImageAttrus(img_sale,indexVo.fixedSaleModul.list.get(0).img,344);
	    img_sale.setTag(indexVo.fixedSaleModul.list.get(0));
	}
    }
    /**
     * For a url that UUtil.isNull rejects, nothing changes and the tile keeps its earlier image
     * and size. Otherwise the height is picHeight times AppConfig.screenScale, truncated to int;
     * at a scale of 1.5, 372 becomes 558 and 344 becomes 516.
     */
    private void setImageAttrus(ImageView img, String url,int picHeight) {
	if (!UUtil.isNull(url)){
	    int height = (int)(picHeight*AppConfig.screenScale);
	    // The image is requested at full screen width and the scaled height, the same height the
	    // view is forced to below.
	    String imageUrl = UUtil.getQiniuThumUrl(AppConfig.screenWidth,height,url);
	    ImageLoader.getInstance().displayImage(imageUrl,img,AppConfig.rgbImageOptions);
	    img.setAdjustViewBounds(true);
	    // FIT_XY stretches the bitmap to the view's bounds, so the tile keeps the height set here
	    // whatever the image's aspect ratio.
	    img.setScaleType(ImageView.ScaleType.FIT_XY);
	    ViewGroup.LayoutParams imageLayoutParmas = img.getLayoutParams();
	    imageLayoutParmas.height = (height);
	    img.setLayoutParams(imageLayoutParmas);
	}
    }
    @Override
    public void onClick(View v) {
	// Tiles that setData has not tagged are ignored.
	if(v.getTag()!=null){
	    IndexPublicFieldsListVo inPublis = (IndexPublicFieldsListVo)v.getTag();
	    IndexPublicJumpFildsVo jumpFildsVo =inPublis.jump;
	    if (jumpFildsVo != null)
	    {
		// An is_h5 of "1" opens the url with name and the entry image through bannerforisH5; any
		// other value passes type and tid to jumpByType.
		if (jumpFildsVo.is_h5.equals("1"))
		{
		    BannerJump.bannerforisH5(getContext(), jumpFildsVo.url, jumpFildsVo.name, inPublis.img);
		}
		else
		{
		    BannerJump.jumpByType(getContext(), jumpFildsVo.type, jumpFildsVo.tid);
		}
	    }
	}
    }
}
