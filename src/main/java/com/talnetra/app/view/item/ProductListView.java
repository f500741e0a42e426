/*
 * Renders one shopping cart row as a promotion head, a product row or a bottom row, chosen by the
 * flag of the ShoppingCartFilter passed to the constructor. The constructor inflates the matching
 * layout and binds its views. setData then fills those views from a ShoppingCartFilter kept in
 * shopCf, and sets that same object as the tag that the click handlers read back. Checkbox and
 * quantity clicks are checked against stock, validity and purchase limits through ShopCartHelper
 * or ShopCartHelperV4, and the resulting messages go to the handler given at construction. A
 * quantity change is sent through ShopCartHelper first and applied to the row only when that call
 * reports success.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.PrivilegeActivity;
import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.dialog.BuyDialog;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.manager.ShopCartHelper;
import com.talnetra.app.manager.ShopCartHelperV4;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ProductListView extends LinearLayout implements IData{
	protected Context mContext;
	protected Handler mHander;
	/**
	 * Set by setData and read by the product-row handlers. It must be set before those handlers
	 * fire.
	 */
	protected ShoppingCartFilter shopCf;
	protected LinearLayout linear_editqty;
	protected TextView tvDesignerName;
	protected TextView tvCollocationSumPrice;
	protected ImageView img_sizecolor;
	protected ImageView img_collocation;
	protected ImageView imgProduct;
	protected TextView tv_brandname;
	protected TextView txtProductName;
	protected TextView txtProductPrice;
	protected TextView txtProductNum;
	protected TextView txtProductCode;
	protected TextView txtProductCode1;
	protected TextView txtProductColor;
	protected TextView txtProductSize;
	protected TextView edit_txtProductColor;
	protected TextView edit_txtProductSize;
	protected TextView itemNumTxt;
	protected TextView subtractBtn;
	protected TextView addBtn;
	protected TextView edit_tv_pro_state;
	protected LinearLayout pr_layout;
	protected LinearLayout head_linear;
	protected LinearLayout edit_linear;	
	protected LinearLayout non_edit_linear;	
	protected LinearLayout edit_linear_sizecolor;
	protected LinearLayout linear_sizecolor;
	protected Button btnDel;
	protected Button checkHeadItem;
	protected Button checkedContentItem;
	protected BuyDialog buyDialog;
	protected LinearLayout checkboxproduct;
	protected TextView tv_pro_state;
	protected TextView txtProductOrginPrice;
	protected TextView product_valite;
	/**
	 * After loadInflater, at most one of these three flags is true, matching the constructor
	 * filter's flag. If the flag matches none of the three values, all three stay false and no
	 * layout is inflated.
	 */
	private boolean isHeadItem;
	private boolean isButtomItem;
	private boolean isContentItem;
	/**
	 * Position in the list. A value of 0 hides the cart_spilt view in setProductInfoData, so the
	 * first row has no top separator.
	 */
	int pos;
	/**
	 * Used only to choose the layout. It must be a ShoppingCartFilter with a non-null flag,
	 * because it is cast and its flag is compared without checks.
	 */
	private Object mVo;
	
	public ProductListView(Context context,Handler mHander, AttributeSet attrs,Object vo,int position) {
		super(context, attrs);
		this.mContext = context;
		this.mHander = mHander;
		this.mVo = vo;
		pos = position;
		// Inflating must come before initView, because the findViewById calls there only find
		// views once the layout has been inflated into this LinearLayout.
		loadInflater();
		initView();
	}
	
	protected void loadInflater() {
		// The chosen layout is inflated with this view as its root, so its children become
		// children of this view.
		if(((ShoppingCartFilter)mVo).flag.equals("flag_head_item")){
			isHeadItem = true;
			isButtomItem = false;
			isContentItem = false;
			LayoutInflater.from(getContext()).inflate(R.layout.u_shopcart_head_item_view,this);
		}else if (((ShoppingCartFilter)mVo).flag.equals("flag_content_item")) {
			isHeadItem = false;
			isButtomItem = false;
			isContentItem = true;
			 LayoutInflater.from(getContext()).inflate(R.layout.u_shoppingcartproductview_item,this);
		} else if(((ShoppingCartFilter)mVo).flag.equals("flag_bottom_item")){
			isHeadItem = false;
			isButtomItem = true;
			isContentItem = false;
			LayoutInflater.from(getContext()).inflate(R.layout.u_shopcart_buttom_item_view,this);
		}
	}
	
	protected void initView() {
		// Bottom rows get no view binding or listeners, so they show only their static layout.
		if(isHeadItem){
			 initHeadView();
		}else if (isContentItem) {
			initProductView();
		}else if (isButtomItem) {
		}
	}
	
	protected void initHeadView() {
		tvDesignerName = (TextView) findViewById(R.id.tvDesignerName);
		tvCollocationSumPrice = (TextView) findViewById(R.id.tvCollocationSumPrice);
		checkHeadItem = (Button) findViewById(R.id.btnCheck);
		pr_layout = (LinearLayout) findViewById(R.id.pr_layout);
		head_linear = (LinearLayout) findViewById(R.id.head_linear);
		// Both the promotion area and the whole head row open the promotion detail. Each reads its
		// filter from the tag that setHeadViewData puts on it.
		pr_layout.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
            	 jumpToPromotionDetail(v);
             }
		});
		head_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
           	 jumpToPromotionDetail(v);
            }
		});
		checkHeadItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is set in setHeadViewData, so setData must run before this button can be
				// used.
				ShoppingCartFilter _scf = (ShoppingCartFilter)v.getTag();
				// Rows for invalid products do nothing on click. For any other group, the check is
				// refused when ShopCartHelper reports low stock in the group; otherwise the
				// group's check state is flipped and the icon updated to match.
				if(_scf.prId.equals("invalid_product")){
					//无效活动直接返回
				}else {
					//1.判断活动分组下的商品是否有低于库存，
					//2，如果有，提示商品库存不足不能勾选
					//3，如果没有低于库存，进行显示全选或者取消全选
					if(ShopCartHelper.getInstance().isHaveLowStocks(_scf)){
						ShopCartHelper.getInstance().sendMessage(mHander, mContext.getResources().getString(R.string.shopcart_stock_low),true);
					}else{
						boolean isCheck = _scf.isChecked;
						if(isCheck){
							checkHeadItem.setBackgroundResource(R.drawable.ico_unchecked);
							_scf.isChecked = false;
							ShopCartHelper.getInstance().updateCheckBoxState(_scf);
						}else{
							checkHeadItem.setBackgroundResource(R.drawable.ico_checked);
							_scf.isChecked = true;
							ShopCartHelper.getInstance().updateCheckBoxState(_scf);
						}
						// The filter is posted to the handler only when the state was actually
						// toggled, not when the stock message was sent instead.
						ShopCartHelper.getInstance().sendMessage(mHander, _scf);
					}
				}
			}
		});
	}
	protected void initProductView() {
		checkedContentItem = (Button) findViewById(R.id.chkProduct);
		checkboxproduct = (LinearLayout)findViewById(R.id.checkboxproduct);
		imgProduct = (ImageView) findViewById(R.id.imgProduct);
		txtProductName = (TextView) findViewById(R.id.txtProductName);
		txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
		txtProductOrginPrice = (TextView) findViewById(R.id.txtProductOrginPrice);
		txtProductNum = (TextView) findViewById(R.id.txtProductNum);
		txtProductCode = (TextView) findViewById(R.id.txtProductCode);
		txtProductColor = (TextView) findViewById(R.id.txtProductColor);
		txtProductSize = (TextView) findViewById(R.id.txtProductSize);
		tv_pro_state = (TextView)findViewById(R.id.tv_pro_state);
		edit_txtProductColor = (TextView) findViewById(R.id.edit_txtProductColor);
		edit_txtProductSize = (TextView) findViewById(R.id.edit_txtProductSize);
		product_valite = (TextView)findViewById(R.id.product_valite);
		edit_tv_pro_state = (TextView)findViewById(R.id.edit_tv_pro_state);
		edit_linear = (LinearLayout)findViewById(R.id.edit_linear);
		non_edit_linear = (LinearLayout)findViewById(R.id.non_edit_linear);
		edit_linear_sizecolor = (LinearLayout)findViewById(R.id.edit_linear_sizecolor);
		linear_sizecolor= (LinearLayout)findViewById(R.id.non_edit_linear_sizecolor);
		linear_editqty = (LinearLayout)findViewById(R.id.linear_editqty);
		img_sizecolor = (ImageView)findViewById(R.id.img_sizecolor);
		img_collocation = (ImageView)findViewById(R.id.img_collocation);
		tv_brandname = (TextView)findViewById(R.id.tv_brandname);
		itemNumTxt = (TextView) findViewById(R.id.itemNumTxt);
		subtractBtn = (TextView) findViewById(R.id.subtractBtn);
		addBtn = (TextView) findViewById(R.id.addBtn);
		txtProductCode1 = (TextView) findViewById(R.id.txtProductCode1);
		
		// The checkbox button and its surrounding layout share one handler. Both carry the same
		// shopCf tag from setProductInfoData.
		checkedContentItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBoxClick(v);
			}
		});
		checkboxproduct.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBoxClick(v);
			}
		});
		subtractBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subtractNum();
			}
		});
		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum();
			}
		});
		imgProduct.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens product detail by the class number of the current product, which is read
				// from shopCf at click time.
				ChangeActivityProxy.gotoProductDetailActivity(mContext, "",shopCf.proudctList.productInfo.proD_CLS_NUM);
			}
		});
	}

	protected void checkBoxClick(View v) {
		ShoppingCartFilter _scf = (ShoppingCartFilter)v.getTag();
		boolean _isCheck = _scf.isChecked;
		// The state is flipped first and forced back to false if any check fails. A rejected click
		// therefore always leaves the item unchecked, even if it was checked before the click.
		_scf.isChecked = !_isCheck;
		//判断当前商品是否失效，如果失效则不勾选
		if(!ShopCartHelperV4.getInstance().isValiteProduct(_scf)){
			_scf.isChecked = false;
		}else if(ShopCartHelperV4.getInstance().isHaveLowStocks(_scf)) {//当前商品是否低于库存
			_scf.isChecked = false;
			ShopCartHelperV4.getInstance().sendMessage(mHander, mContext.getResources().getString(R.string.shopcart_product_stock_low),true);
		}else if (ShopCartHelperV4.getInstance().isHaveRestrictionProduct(_scf,false)) {
			_scf.isChecked = false;
			ShopCartHelperV4.getInstance().sendMessage(mHander, _scf.proudctList.productInfo.limitInfo.tip,true);
		}
		else{
			// The icon is chosen from the old value. Example: _isCheck false means the item is now
			// checked, so ico_checked is drawn.
			checkedContentItem.setBackgroundResource(_isCheck ? R.drawable.ico_unchecked : R.drawable.ico_checked);
			ShopCartHelperV4.getInstance().updateCheckBoxState(_scf);
			ShopCartHelperV4.getInstance().sendMessage(mHander);
		}
	}

	protected void subtractNum() {
		// The current quantity is read from itemNumTxt, which setProductInfoData fills only in
		// edit mode, so the text must hold a number.
		String numStr = itemNumTxt.getText().toString();
		int num = Integer.parseInt(numStr);
		// Example: "1" shows the minimum-quantity message and nothing is sent. "3" requests
		// quantity 2 for the cart entry shopCf.cartInfo.id.
		if(num == 1){
			ShopCartHelperV4.getInstance().sendMessage(mHander, mContext.getResources().getString(R.string.shopcart_product_min_low),true);
		}else {
			num = num - 1;
			upDateQty(num, String.valueOf(shopCf.cartInfo.id));
		}
	}

	protected void addNum() {
		String numStr = itemNumTxt.getText().toString();
		// The quantity is compared after adding one. Example: "3" with lisT_QTY 3 gives 4, which
		// is more than 3, so the stock message is shown and no update is made.
		int num = Integer.parseInt(numStr);
		//1.+1
		num = num+1;
		//2.判断当前数量是否大于库存
		int stockCount = shopCf.proudctList.productInfo.lisT_QTY;
		//3.提示不能大于库存数，否则修改购物车中数量
		if(num > stockCount){
			ShopCartHelperV4.getInstance().sendMessage(mHander, mContext.getResources().getString(R.string.shopcart_product_qty_morethan_stock),true);
			return;
		}else if (ShopCartHelperV4.getInstance().isHaveRestrictionProduct(shopCf,true)) {
			ShopCartHelperV4.getInstance().sendMessage(mHander, shopCf.proudctList.productInfo.limitInfo.tip,true);
		}else {
			upDateQty(num, String.valueOf(shopCf.cartInfo.id));
		}
	}

	@Deprecated
	protected void jumpToPromotionDetail(View v) {
		// Expects the tag set in setHeadViewData. The selected products in the promotion group are
		// collected before the prId checks.
		ShoppingCartFilter scf = (ShoppingCartFilter)v.getTag();
		List<ActvitysProductionInfoVo> productionInfoVos = ShopCartHelper.getInstance().getSelectProdInPromition(scf);
		// Rows with no activity, an invalid product or an empty prId open nothing.
		if(scf.prId.equals("no_activity") || scf.prId.equals("invalid_product") || TextUtils.isEmpty(scf.prId)){
			return;
		}
		// Nothing is opened if no product in the group is selected; a prompt to choose a product
		// is sent to the handler.
		if(productionInfoVos.size() <= 0){
			//提示没有选中商品
			ShopCartHelper.getInstance().sendMessage(mHander, "请选择活动下的商品", false);
			return;
		}
		//1.根据服务传入的数据判断是否要跳转到H5页面还是原生的页面
		String web_url = TextUtils.isEmpty(scf.web_url) ? "" : scf.web_url;
		if(TextUtils.isEmpty(web_url)){
			//2.跳转到原生页面
			if(productionInfoVos.size() > 0){
				String prid;
				if(scf.prId.equals("no_activity")){
					prid = "";
				}else{
					// The promotion id is taken out of the combined prId by ShopCartHelper before
					// querying the detail.
					prid = ShopCartHelper.getInstance().parePromotionIdOfCompineId(scf.prId);
				}
				// This query is asynchronous. On success, the returned list and promotion id are
				// put in a Bundle for PrivilegeActivity, which is started for a result with
				// request code 1. On failure, the message is shown as a toast.
				ShopCartHelper.getInstance().queryPromotionDetail(prid, productionInfoVos, new ShopCartHelper.QueryPromotionDetail() {
					
					@Override
					public void queryResult(boolean result,
							List<ShopCartPlatInfoVo> list, String message) {
						if(result){
							Bundle bundle  = new Bundle();
							bundle.putString("privilege_activity", "huodong_activity");
							bundle.putSerializable(AppConfig.cartProductListKey, (Serializable)list);
							bundle.putString(AppConfig.cartPromotionKey, prid);
							Intent intent = new Intent(mContext,PrivilegeActivity.class);
							intent.putExtras(bundle);
							((Activity)mContext).startActivityForResult(intent, 1);
						}else {
							//提示信息查询失败或服务忙
							UUtil.showShortToast(mContext, message);
						}
					}
				});
			}else{
				//加上没有选中商品的提示
				ShopCartHelper.getInstance().sendMessage(mHander, "请选择活动下的商品", false);
			}
		}else{
			//2.跳转到Webview
			//3.对产品格式化处理
			ArrayList<Map<String,String>> jsonArry = new ArrayList<Map<String,String>>();
			// Each selected product becomes a map of barcode, num and aid, and the list is
			// serialized with Gson into the cartList parameter.
			for (ActvitysProductionInfoVo apc : productionInfoVos) {
				Map<String,String> redMap = new Hashtable<String,String>();
				redMap.put("barcode", apc.barcode);
				redMap.put("num", apc.qty);
				redMap.put("aid", apc.aid);
				jsonArry.add(redMap);
			}
			
			//4.格式化的结果转换成json
			/**
			 * barcode			商品条形码
			 * num				商品销售数量
			 * aid				活动编号
			 *  */
			String parm = new Gson().toJson(jsonArry);
			// The separator depends on whether the URL already has a query. Example: a URL with no
			// "?" gets "?aid=<id>&cartList=<json>", and one that has "?" gets "&aid=...". The JSON
			// is appended without URL encoding.
			if(web_url.indexOf("?") < 0){
				/**
				 * cartList  规定格式的json字符串
				 *  	格式：[{‘barcode’:’productcode’,’num’:nums,’aid’:’24’},…]
				 */

				web_url = web_url + "?aid="+ShopCartHelper.getInstance().parePromotionIdOfCompineId(scf.prId)+"&cartList=" + parm;
			}else{
				web_url = web_url + "&aid="+ShopCartHelper.getInstance().parePromotionIdOfCompineId(scf.prId)+"&cartList=" + parm;
			}
			
			//跳促招专用的WebView界面		
			ChangeActivityProxy.gotoWebDetailsActivity(mContext, web_url, scf.proMotionName,null);
		}
	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		// The data is kept in shopCf, separate from the constructor's mVo. Its flag should match
		// the constructor's flag, because each setter uses only the views bound for that layout.
		this.shopCf = (ShoppingCartFilter)vo;;
		// A filter whose flag is null or empty leaves the views untouched, and so do bottom rows.
		if(!UUtil.isNull(shopCf.flag)){
		 if (shopCf.flag.equals("flag_head_item")) {
			 setHeadViewData();
		}else if (shopCf.flag.equals("flag_content_item")) {
			setProductInfoData();
		}
	}
	}

	protected void setProductInfoData() {
		if(shopCf.proudctList != null){
		    findViewById(R.id.cart_spilt).setVisibility((pos==0)?View.GONE:View.VISIBLE);
		    txtProductName.setText(shopCf.proudctList.productInfo.proD_NAME);
		    // A non-empty special price other than "0" is shown as the price, with the sale price
		    // struck through beside it. Otherwise the sale price is shown alone and the
		    // original-price view is hidden.
		    if(!UUtil.isNull(shopCf.proudctList.productInfo.spec_price) && !"0".equals(shopCf.proudctList.productInfo.spec_price)){
			    if(!UUtil.isNull(shopCf.proudctList.productInfo.spec_price) && !"0".equals(shopCf.proudctList.productInfo.spec_price)){
			    	txtProductPrice.setText("￥"+UUtil.showPrice(shopCf.proudctList.productInfo.spec_price));
					txtProductOrginPrice.setText("￥"+UUtil.showPrice(shopCf.proudctList.productInfo.salE_PRICE));
					txtProductOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					txtProductOrginPrice.setVisibility(View.VISIBLE);
				}
		    }else{
			    txtProductPrice.setText("￥"+UUtil.showPrice(shopCf.proudctList.productInfo.salE_PRICE));
				txtProductOrginPrice.setVisibility(View.GONE);
		    	
		    }
			// The quantity label is shown as "×" followed by the cart quantity, for example "×2".
			txtProductNum.setText(String.valueOf(String.format("×%s",shopCf.cartInfo.qty)));
			tv_brandname.setText(shopCf.proudctList.productInfo.brand_name);
			txtProductCode.setText(shopCf.proudctList.productInfo.proD_CLS_NUM);
			txtProductColor.setText(UUtil.getColorOrSizeFormat(shopCf.proudctList.productInfo.coloR_NAME, true));
			txtProductSize.setText(UUtil.getColorOrSizeFormat(shopCf.proudctList.productInfo.speC_NAME, false));
			edit_txtProductColor.setText(UUtil.getColorOrSizeFormat(shopCf.proudctList.productInfo.coloR_NAME, true));
			edit_txtProductSize.setText(UUtil.getColorOrSizeFormat(shopCf.proudctList.productInfo.speC_NAME, false));
			
			//产品是否有效或是否有限定的活动
			
			boolean isValite = ShopCartHelperV4.getInstance().isValiteProduct(shopCf);
			boolean isJudgeStockCount = ShopCartHelperV4.getInstance().isMoreStockCount(shopCf);
			
			tv_pro_state.setVisibility(isJudgeStockCount ? View.GONE : View.VISIBLE);
			edit_tv_pro_state.setVisibility(isJudgeStockCount ? View.GONE : View.VISIBLE);
			product_valite.setVisibility(isValite ? View.GONE : View.VISIBLE);
			
			String tipMsg = ShopCartHelperV4.getInstance().showValiteTip(shopCf);
			product_valite.setText(tipMsg);
			tv_pro_state.setText("库存"+shopCf.proudctList.productInfo.lisT_QTY+"件");
			edit_tv_pro_state.setText("库存"+shopCf.proudctList.productInfo.lisT_QTY+"件");
			// Invalid products get the item_unselect icon whatever isChecked holds. Valid ones
			// show their checked state.
			checkedContentItem.setBackgroundResource(isValite ? (shopCf.isChecked ? R.drawable.ico_checked: R.drawable.ico_unchecked) : R.drawable.item_unselect);
			
			checkedContentItem.setTag(shopCf);
			checkboxproduct.setTag(shopCf);
			// isShowAddMin switches between the edit layout (quantity buttons) and the plain
			// layout. Gift rows hide the size and colour line.
			edit_linear.setVisibility(shopCf.isShowAddMin ? VISIBLE : GONE);
			non_edit_linear.setVisibility(shopCf.isShowAddMin ? GONE:VISIBLE);
			linear_sizecolor.setVisibility(shopCf.isGifts ? View.GONE : View.VISIBLE);
			
			LogUtils.debugParts("ShopCart Position,code="+shopCf.proudctList.productInfo.proD_CLS_NUM+";position="+shopCf.showPosition);
			// The quantity text is filled only in edit mode, which is the only mode where the plus
			// and minus buttons are visible.
			if(edit_linear.getVisibility() == View.VISIBLE){
				itemNumTxt.setText(String.valueOf(shopCf.cartInfo.qty));
			}
			// Every bind resets the size and colour toggle to closed, with a false tag and a
			// downward arrow, so a recycled row never shows another item's open state.
			edit_linear_sizecolor.setTag(Boolean.valueOf(false));
			img_sizecolor.setImageResource(R.drawable.arrow_bottom);

			// Loads a thumbnail of the colour image at 120 by 120 pixels. The activity icon is
			// shown only when the product has one.
			String picUrl = UUtil.getSoaThumUrl(shopCf.proudctList.productInfo.coloR_FILE_PATH, 120, 120); 
			ImageLoader.getInstance().displayImage(picUrl, imgProduct, AppConfig.sampleImageOptions);
			if(!UUtil.isNull(shopCf.proudctList.productInfo.activity_icon)){
				img_collocation.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(shopCf.proudctList.productInfo.activity_icon, img_collocation, AppConfig.sampleImageOptions);
				
			}else {
				img_collocation.setVisibility(View.GONE);
			}
			// The size and colour editor is wired only in edit mode. Without a platform info the
			// promotion id sent is "0". Inside the cart activity, the dialog is given the parent
			// of the cart layout.
			if(shopCf.isShowAddMin){
				edit_linear_sizecolor.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Activity activity = (Activity)mContext;
						if(activity instanceof ShoppingCartActivity){
							buyDialog = new BuyDialog(mContext, (View)((ShoppingCartActivity)mContext).shopcart_linear.getParent(),true);
						}else {
							buyDialog = new BuyDialog(mContext,null,true);
						}
						String proId = shopCf.platFormInfo == null? "0":shopCf.platFormInfo.promotionId;
						buyDialog.setHandle(mHander);
						buyDialog.setShopCartObject(shopCf);
						buyDialog.setData(shopCf.proudctList.productInfo.proD_CLS_NUM,proId,shopCf.cartInfo.collocatioN_ID,"","","");
						buyDialog.show();
					}
				});
			}
		}
	}
	protected void setHeadViewData() {
		// Promotion text, its visibility and the promotion area are shown only for real
		// promotions, meaning prId is neither "no_activity" nor "invalid_product". The text is
		// shown only when it is not empty.
		tvCollocationSumPrice.setText( !shopCf.prId.equals("no_activity") && !shopCf.prId.equals("invalid_product") ? shopCf.proMotionDesc : "");
		tvCollocationSumPrice.setVisibility( ((!shopCf.prId.equals("no_activity") && !shopCf.prId.equals("invalid_product") && !UUtil.isNull(shopCf.proMotionDesc))) ? View.VISIBLE : View.GONE);
		pr_layout.setVisibility(!shopCf.prId.equals("no_activity") && !shopCf.prId.equals("invalid_product") ? View.VISIBLE : View.GONE);
		// The price of the selected items in the group is computed and stored on the filter in
		// collocationPrice.
		double collPrice = ShopCartHelper.getInstance().getSelectProdPriceInPromid(shopCf);
		shopCf.collocationPrice = collPrice;

		tvDesignerName.setText(String.format("%s", shopCf.proMotionName));
		// Invalid-product groups show item_unselect. Other groups show their checked state.
		checkHeadItem.setBackgroundResource(shopCf.prId.equals("invalid_product") ? R.drawable.item_unselect :(shopCf.isChecked ? R.drawable.ico_checked : R.drawable.ico_unchecked));
		// The same filter is set as the tag of all three clickable head views, for their click
		// handlers.
		checkHeadItem.setTag(shopCf);
		pr_layout.setTag(shopCf);
		head_linear.setTag(shopCf);
	}

	private void upDateQty(int qty,String cardId){
		// The cart entry is updated through ShopCartHelper, and the row changes only in the
		// callback. On success, the quantity is written to both cartInfo and productInfo, the
		// stock labels are hidden, AppConfig.cartCount is recomputed, and the activity is
		// notified. On failure, the server message is shown as a long toast and the row keeps its
		// old quantity.
		ShopCartHelper.getInstance().modifyCartQty(qty, cardId, new ShopCartHelper.ModifyQtyShopCartServer() {
			
			@Override
			public void modifyResult(boolean result,String mesg) {
				if(result){
					shopCf.cartInfo.qty = qty;
					shopCf.proudctList.productInfo.buyNum = qty;
					itemNumTxt.setText(String.valueOf(qty));
					tv_pro_state.setVisibility(View.GONE);
					edit_tv_pro_state.setVisibility(View.GONE);
					checkedContentItem.setVisibility(View.VISIBLE);
					AppConfig.cartCount = ShopCartHelper.getInstance().getShopCartQty();
					ShopCartHelper.getInstance().sendMessage((Activity)mContext);
				}else{
					UUtil.showLongToast(mContext, mesg);
				}
			}
		});
	}

}
