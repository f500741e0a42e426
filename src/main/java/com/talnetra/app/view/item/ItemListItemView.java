/*
 * A product grid cell that shows one product and opens a product screen when tapped. setData fills
 * the current price, the struck-through original price, name, brand, sold-out badge, activity
 * badge, tag icons and main thumbnail from one of three objects: a ClsInfo, a search filter
 * wrapping a ClsInfo, or a FavoriteProductVo. A SubVo is only stored. The click listener set up in
 * init reads the fields that setData assigns and tests them in a fixed order. Fields from earlier
 * binds are never reset, so the field a tap acts on depends on every object this cell has been
 * bound to.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.collocation.CollocationProductActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ClsInfo;
import com.talnetra.app.vo.ColorItem;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.ProdClsTagVo;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.vo.SubVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * Implements IData so callers can bind any supported object through setData without knowing the
 * concrete type.
 */
public class ItemListItemView extends LinearLayout implements IData {
    private TextView price;		//现价
    private TextView originalPrice;	//原价
    private TextView itemName;
    private ImageView imageview;
    private TextView brandName;//品牌名称
    private LinearLayout tag;
    private SubVo subVoData;
    private String itemid;
    private FavoriteProductVo favoriteProductVo;
    /**
     * Half the screen width minus 10 px, so two cells fit side by side; read once when the class
     * loads, so AppConfig.screenWidth must already be set by then.
     */
    private static final int DEFAULT_ITEM_SIZE = AppConfig.screenWidth/2-10;
    /**
     * The height keeps a 3:4 width-to-height ratio using integer division; for example, a 720 px
     * screen gives 720/2-10 = 350 px wide and 350*4/3 = 466 px tall.
     */
    private static final int DEFAULT_ITEM_HEIGHT = DEFAULT_ITEM_SIZE*4/3;
    private ColorItem mColorItem;
    private ImageView selloutImg;
    private ProductClsCommonSearchFilter mProductClsCommonSearchFilter;
    private ClsInfo clsInfo;
    private TextView collocationTagTv;

    public ItemListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the row layout into this view first, so the findViewById calls in init can find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_item_list_item, this);
        init();
    }

    private void init(){
        imageview = (ImageView) findViewById(R.id.imageview);
        // Fixes the main image to the same size that setData asks for in the thumbnail URL, so
        // every cell in the grid has the same dimensions whatever image arrives.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(DEFAULT_ITEM_SIZE,DEFAULT_ITEM_HEIGHT);
        imageview.setLayoutParams(layoutParams);
        price = (TextView) findViewById(R.id.price);
        itemName = (TextView) findViewById(R.id.itemName);
        originalPrice = (TextView) findViewById(R.id.originalPrice);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加一条删除线
        tag = (LinearLayout) findViewById(R.id.tag);
        brandName = (TextView) findViewById(R.id.brandName);
        //缺码标识
        selloutImg = (ImageView) findViewById(R.id.selloutImg);

        collocationTagTv = (TextView) findViewById(R.id.collocationTag);
        //点击商品项跳转到商品详情页面
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Order matters: fromPage 3 opens the collocation screen for a result, then
            	// favorites, then plain ClsInfo. The final branch runs only when a search filter
            	// was bound.
            	if(clsInfo!=null&&clsInfo.fromPage==3){
            		// The context is cast to Activity for startActivityForResult, so this branch
            		// needs the view to have been created with an Activity context; the result
            		// with request code 101 is delivered to that activity's onActivityResult.
            		Intent intent = new Intent(getContext(),CollocationProductActivity.class);
                    intent.putExtra("tagJson", clsInfo.tagJson);
                    intent.putExtra("prcode", clsInfo.code);
                    intent.putExtra("url", clsInfo.mainImage);
                    ((Activity) getContext()).startActivityForResult(intent,101);
            	}else if(favoriteProductVo!=null){
                  ChangeActivityProxy.gotoProductDetailActivity(getContext(),favoriteProductVo.product_sys_code);
                }else if(clsInfo!=null){
                    ChangeActivityProxy changeProxy = new ChangeActivityProxy();
                    changeProxy.gotoProductDetailActivity(getContext(),clsInfo.code);
                    // A tracking event is sent only when the item carries an index; taps without
                    // one still navigate.
                    if(!UUtil.isNull(clsInfo.index)){
                    	TCAgent.onEvent(getContext(),EventConstant.PRODUCT_ONCLICK, clsInfo.index);
                    }
                }else if(mProductClsCommonSearchFilter!=null){
                    ChangeActivityProxy changeProxy = new ChangeActivityProxy();
                    // Reads the ClsInfo nested in the filter, so that field must be non-null for
                    // any filter bound to this cell.
                    changeProxy.gotoProductDetailActivity(getContext(),mProductClsCommonSearchFilter.clsInfo.code);
                }
            }
        });
        ClickThrottle.guard(this);//防止重复点击
    }


    /**
     * The handler is ignored; this view sends nothing back to its caller.
     */
    @Override
    public void setCallHandler(Handler handler) {

    }

    /**
     * Each branch fills the views for its type and collects the tag list, activity icon and image
     * URL into locals that the shared tail then applies. For a SubVo, null or an unknown type,
     * those locals stay null, so the tag row is hidden and the loader is given a null URL.
     */
    @Override
    public void setData(Object vo) {
        String url = null;
        List<ProdClsTagVo> prodClsTags = null;
        String collocationTag = null;
        if(vo instanceof ClsInfo){
        	clsInfo  = (ClsInfo) vo;
        	url = UUtil.getSoaThumUrl(clsInfo.mainImage, DEFAULT_ITEM_SIZE, DEFAULT_ITEM_HEIGHT);
        	// Zero or negative stock shows the sold-out badge. Both visibilities are set
        	// explicitly so that a reused cell drops a badge left by an earlier bind.
        	if(clsInfo.stockCount<=0){
        		selloutImg.setVisibility(View.VISIBLE);
        	}else{
        		selloutImg.setVisibility(View.GONE);
        	}
        	collocationTag =clsInfo.activity_icon;
        	//现价处理
        	if(UUtil.isNull(clsInfo.sale_price)) clsInfo.sale_price ="";
        	// The empty-to-"" normalisation above writes back into the bound ClsInfo and lets
        	// equals run without a null check. Example: sale_price "199" and price "199" hide the
        	// original price, while "159" against "199" shows ¥199 struck through under ¥159.
        	if(clsInfo.sale_price.equals(clsInfo.price)) {
        		originalPrice.setVisibility(View.GONE);
        	}else{
        		String price=UUtil.showPrice(clsInfo.price);
        		originalPrice.setText("¥"+price);
        		originalPrice.setVisibility(View.VISIBLE);
        	}
            String sale_price=UUtil.showPrice(clsInfo.sale_price);
            this.price.setText("¥"+sale_price);

        	itemid = clsInfo.id;
        	itemName.setText(clsInfo.name);
        	//品牌名字
        	if(!UUtil.isNull(clsInfo.brand)){
        		brandName.setVisibility(View.VISIBLE);
        		brandName.setText(clsInfo.brand);
        	}else{
        		// INVISIBLE rather than GONE keeps the brand line's space, so cells with and
        		// without a brand stay the same height.
        		brandName.setVisibility(View.INVISIBLE);
        	}
        	//标签
        	 prodClsTags = clsInfo.prodClsTag;
        }else if (vo instanceof ProductClsCommonSearchFilter){
        	mProductClsCommonSearchFilter  = (ProductClsCommonSearchFilter) vo;
        	//现价处理
        	String sale_price=UUtil.showPrice(mProductClsCommonSearchFilter.clsInfo.sale_price);
            // Unlike the ClsInfo branch, the sale price is formatted here before the empty check
            // below, so showPrice receives the raw value.
            this.price.setText("¥"+sale_price);

            // As in the ClsInfo branch, an empty sale_price is compared as "".
            if(UUtil.isNull(mProductClsCommonSearchFilter.clsInfo.sale_price)) mProductClsCommonSearchFilter.clsInfo.sale_price ="";
            if(mProductClsCommonSearchFilter.clsInfo.sale_price.equals(mProductClsCommonSearchFilter.clsInfo.price)) {
                originalPrice.setVisibility(View.GONE);
            }else{
            	String price=UUtil.showPrice(mProductClsCommonSearchFilter.clsInfo.price);
                originalPrice.setText("¥"+price);
                originalPrice.setVisibility(View.VISIBLE);
            }
        	collocationTag =mProductClsCommonSearchFilter.clsInfo.activity_icon;
        	itemName.setText(mProductClsCommonSearchFilter.clsInfo.name);
        	//品牌名字
        	if(!UUtil.isNull(mProductClsCommonSearchFilter.clsInfo.brand)){
        		brandName.setVisibility(View.VISIBLE);
        		brandName.setText(mProductClsCommonSearchFilter.clsInfo.brand);
        	}else{
        		brandName.setVisibility(View.INVISIBLE);
        	}
        	//标签
        	 prodClsTags = mProductClsCommonSearchFilter.prodClsTag;
        	// Tags come from the filter object itself, while the image, id and stock come from its
        	// nested ClsInfo.
        	url = UUtil.getSoaThumUrl(mProductClsCommonSearchFilter.clsInfo.mainImage,DEFAULT_ITEM_SIZE, DEFAULT_ITEM_HEIGHT);
        	itemid =  mProductClsCommonSearchFilter.clsInfo.id;
        	if(mProductClsCommonSearchFilter.clsInfo.stockCount<=0){
        		selloutImg.setVisibility(View.VISIBLE);
        	}else{
        		selloutImg.setVisibility(View.GONE);
        	}
        }else if (vo instanceof SubVo){
            // Only stored: no view is updated, so the cell keeps whatever an earlier bind showed,
            // while the tail below still runs with null tags and a null URL.
            subVoData = (SubVo) vo;
        }else if(vo instanceof FavoriteProductVo){
            favoriteProductVo = (FavoriteProductVo) vo;
            //标签
            prodClsTags = favoriteProductVo.prodClsTag;
            String salePrice = favoriteProductVo.price;
            String prices = favoriteProductVo.market_price;
            itemName.setText(favoriteProductVo.product_name);
            this.price.setText("¥"+UUtil.showPrice(salePrice));
            // Favorites use price as the sale price and market_price as the original;
            // UUtil.isShowTwoForPrice decides whether both appear, in place of the string equality
            // used by the other branches.
            if(UUtil.isShowTwoForPrice(salePrice,prices)){
                originalPrice.setText("¥"+ UUtil.showPrice(prices));
                originalPrice.setVisibility(VISIBLE);
            }else{
                originalPrice.setVisibility(GONE);
            }
            collocationTag = favoriteProductVo.activity_icon;
            //品牌名字
            if(!UUtil.isNull(favoriteProductVo.brandName)){
                brandName.setVisibility(View.VISIBLE);
                brandName.setText(favoriteProductVo.brandName);
            }else{
                brandName.setVisibility(View.INVISIBLE);
            }
            url = UUtil.getSoaThumUrl(favoriteProductVo.product_url, DEFAULT_ITEM_SIZE, DEFAULT_ITEM_HEIGHT);
            if(favoriteProductVo.stock_num<=0){
                selloutImg.setVisibility(View.VISIBLE);
            }else{
                selloutImg.setVisibility(View.GONE);
            }
        }
        // Only the badge's visibility follows the icon value; the value itself is not displayed by
        // this code.
        if(UUtil.isNull(collocationTag)){
            collocationTagTv.setVisibility(View.GONE);
        }else{
        	collocationTagTv.setVisibility(View.VISIBLE);
        }
        if(prodClsTags!=null&&prodClsTags.size()>0){
            tag.setVisibility(View.VISIBLE);
            // The row is cleared on every bind before icons are added, so a reused cell does not
            // accumulate tags from earlier items.
            tag.removeAllViews();


            // One 30 by 15 dp params object is shared by every tag icon in the row.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(UUtil.dip2px(getContext(), 30),UUtil.dip2px(getContext(),15));

            int j = prodClsTags.size();
            for(int i =0;i<j;i++){
            	ProdClsTagVo pvo = prodClsTags.get(i);
            	ImageView iv = new ImageView(getContext());
            	iv.setScaleType(ImageView.ScaleType.FIT_XY);
            	iv.setLayoutParams(param);
                // Each tag image is requested as a 10 by 10 PNG thumbnail and stretched to the 30
                // by 15 dp slot by FIT_XY.
                String tagUrl = UUtil.getSoaThumUrlPng(pvo.tagUrl,10,10);
                ImageLoader.getInstance().displayImage(tagUrl, iv, AppConfig.sampleImageOptions);
                tag.addView(iv, param);
             }
        }else{
            tag.setVisibility(View.GONE);
        }
        // The main image loads last, from whichever URL the matching branch chose.
        ImageLoader.getInstance().displayImage(url, imageview, AppConfig.sampleImageOptions);
    }
}
