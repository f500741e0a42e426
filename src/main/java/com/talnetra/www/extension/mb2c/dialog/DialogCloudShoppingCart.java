/*
 * Lets the user pick a colour, size and quantity of one product in a bottom dialog, then add it to
 * the cart (isDialogCart 0), go to order confirmation (1) or add it to a fitting list (2). The
 * constructor runs initData, init, register and loadData in that order. loadData's response fills
 * mProductLists and the availability maps and builds the colour chips. Chip taps go through
 * onClickAble, which records the choice in colorMaps or sizeMaps, into setEnable, which disables
 * combinations without stock and updates stock, price and quantity cap. submit validates,
 * getProductId builds the cart entry and postShoppingCart sends it on per mode, while isClick
 * blocks repeat taps until an attempt ends.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.WindowProperty;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.cloudstores.bean.AppointmentInfo;
import com.talnetra.www.designer.cloudstores.bean.BillAppointmentDetailInfo;
import com.talnetra.www.designer.cloudstores.bean.response.AddBillAppointmentResponse;
import com.talnetra.www.designer.cloudstores.factory.CloudFittingFactory;
import com.talnetra.www.designer.cloudstores.factory.CloudStoreFactory;
import com.talnetra.www.designer.cloudstores.manager.CloudInfoManager;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.ProductColorFilter;
import com.talnetra.www.extension.mb2c.model.ProductInfo;
import com.talnetra.www.extension.mb2c.model.ProductList;
import com.talnetra.www.extension.mb2c.model.ProductPriceFilter;
import com.talnetra.www.extension.mb2c.model.ProductSpecFilter;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.listener.ProgressListener;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.view.AddMinusView;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.ScrollView;
import com.talnetra.www.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One instance serves one product in one mode, both fixed at construction, and keeps the whole
 * colour, size and quantity selection in its fields.
 */
public class DialogCloudShoppingCart extends Dialog {
	private Activity mContext;
	/**
	 * The raw source passed in; initData reads product fields from it only when it is a
	 * CollocationDetailFilter or a FavoriteCollocationFilter.
	 */
	private Object mObject;
	private CollocationDetailFilter mDetail;
	private FavoriteCollocationFilter mFavoriteCollocationFilter;
	private OrderDetailFilter mOrderFilter;
	protected List<ProductList> mProductLists;
	private ProgressListener mListener;
	private ImageView imgProduct;
	private ProgressBar progress;
	private TextView txtProductPrice, tvPrice, txtProductName, tv_close,
			txtLoading, tv_code, tv_stock;
	private AddMinusView addMinusView;
	private FlowLayout sizeFlowLayout, colorFlowLayout;
	private LinearLayout layout_loading;
	private Button btnSubmit;
	/**
	 * Accumulated in loadData from rows whose status is "2" and whose stock is positive; setEnable
	 * falls back to it when nothing narrows the choice.
	 */
	private int productStockCount;// 该商品在所有子商品的库存数
	private int selectedStockCount;// 通过选择后的库存数
	private ScrollView sclContent;
	private RelativeLayout reLayout, toolBar;
	private String productID, productName, productSalePrice, productPrice,
			filePath, shareUserId, productCode;
	private List<ProductColorFilter> productColorFilter;
	private List<ProductSpecFilter> productSpecFilter;
	private CollocationFilter collocationInfo;
	/**
	 * Mode chosen by the caller: 0 adds to cart, 1 buys now, 2 adds to a fitting list. It selects
	 * the button text in init and the branch taken in setEnable, submit and postShoppingCart.
	 */
	private int isDialogCart;
	private AppointmentInfo appointmentInfo;
	private Handler mhandler;
	/**
	 * Both chip maps key each chip by its position in its FlowLayout; onClickAble and setEnable
	 * walk them to check, enable or disable chips.
	 */
	private HashMap<Integer, CheckableLinearLayout> sizeCheckMap = new HashMap<Integer, CheckableLinearLayout>();
	private HashMap<Integer, CheckableLinearLayout> colorCheckMap = new HashMap<Integer, CheckableLinearLayout>();
	/**
	 * Maps a colour id to the spec ids that have at least one row with status "2" and positive
	 * stock, built once in loadData. sizeIncludeColor below holds the same relation from the size
	 * side. setEnable uses both to decide which chips stay enabled.
	 */
	private HashMap<String, List<String>> colorIncludeSize = new HashMap<String, List<String>>();
	private HashMap<String, List<String>> sizeIncludeColor = new HashMap<String, List<String>>();
	// 顾客存储颜色，key为prodclsid,value为该商品子商品颜色id
	private HashMap<String, String> colorMaps = new HashMap<String, String>(),
			sizeMaps = new HashMap<String, String>();
	/**
	 * Remember the last tapped colour and size and whether that tap selected or deselected it;
	 * updateColorState describes the toggle rules.
	 */
	private HashMap<String, Boolean> currentColorState = new HashMap<String, Boolean>(),
			currentSizeState = new HashMap<String, Boolean>();
	/**
	 * Unit price of the exact colour-and-size combination, or 0 while the choice is incomplete;
	 * register's text listener multiplies it by the quantity to get the total.
	 */
	private double currentProductPrice = 0;
	/**
	 * productImClsPrice is the product-level sale price parsed in init outside mode 2, shown when
	 * no sub-product price applies; sumPrice is the last computed total.
	 */
	private double productImClsPrice = 0, sumPrice;
	/**
	 * 顾客选择购买的产品集合
	 */
	private List<ShoppingCartCreateDto> mShoppingCartList = new ArrayList<ShoppingCartCreateDto>();
	private CloudInfoManager cloudInfoManager;
	private int buyCount = 20; // 商品最多可购买数量配置项

	private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager
	        .getInstance();
	private boolean isClick = true;// 防重复单击
	private boolean isClickColor; // 是否单击的是颜色

	public DialogCloudShoppingCart(Activity context, Object data,
	        CollocationFilter collocationInfo, String shareId,
	        ProgressListener pListener,int isDialogCart,AppointmentInfo appointmentInfo,Handler mhaHandler) {
		super(context, R.style.Dialog);
		this.cloudInfoManager = CloudInfoManager.getInstance(mContext);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mContext = context;
		mListener=pListener;
		mObject = data;
		this.shareUserId = shareId;
		this.isDialogCart=isDialogCart;
		this.collocationInfo = collocationInfo;
		this.appointmentInfo=appointmentInfo;
		this.mhandler=mhaHandler;
		View root = View.inflate(context, R.layout.dialog_shopping_cart, null);
		setContentView(root);
		imgProduct = (ImageView) root.findViewById(R.id.imgProduct);
		progress = (ProgressBar) root.findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);
		txtLoading = (TextView) root.findViewById(R.id.txtLoading);
		txtLoading.setVisibility(View.VISIBLE);
		txtProductPrice = (TextView) root.findViewById(R.id.tv_all_price);
		tvPrice = (TextView) root.findViewById(R.id.tv_product_price);
		addMinusView = (AddMinusView) root.findViewById(R.id.addsubminus);
		sclContent = (ScrollView) root.findViewById(R.id.sclContent);
		tv_close = (TextView) root.findViewById(R.id.tv_close);
		txtProductName = (TextView) root.findViewById(R.id.txtProductName);
		tv_code = (TextView) root.findViewById(R.id.tv_code_value);
		tv_stock = (TextView) root.findViewById(R.id.tv_stock);
		sizeFlowLayout = (FlowLayout) root.findViewById(R.id.productSizeLayout);
		colorFlowLayout = (FlowLayout) root
		        .findViewById(R.id.productColorLayout);
		btnSubmit = (Button) root.findViewById(R.id.btnSubmit);
		reLayout = (RelativeLayout) root.findViewById(R.id.relative_product);
		toolBar = (RelativeLayout) root.findViewById(R.id.toolBar);
		layout_loading = (LinearLayout) root.findViewById(R.id.layout_loading);
		layout_loading.setVisibility(View.VISIBLE);
		// Alpha 250 out of 255 keeps the product panel background almost opaque.
		reLayout.getBackground().setAlpha(250);
		
		cloudInfoManager = CloudInfoManager.getInstance(mContext);

		// initData must come first because init reads productSalePrice, filePath and the spec list
		// that it sets. In fitting mode loadShopPrice then replaces the shown price with the
		// shop's own.
		initData();
		init();
		register();
		loadData();
		if(isDialogCart==2)
			loadShopPrice();
	}
	
	/**
	 * Copies name, prices, id, image path, code and the colour and spec lists out of the source
	 * object. For a collocation detail the id comes from its detail info and the rest from its
	 * single product list. For a favourite collocation the id is getSoureId and everything else
	 * comes from the first product and its first file. An OrderDetailFilter is only stored,
	 * leaving these fields unset.
	 */
	private void initData() {
		if (mObject != null) {
			if (mObject instanceof CollocationDetailFilter) {
				mDetail = (CollocationDetailFilter) mObject;
				this.productName = mDetail.getProudctList().getProductClsInfo()
				        .getName();
				this.productSalePrice = mDetail.getProudctList()
				        .getProductClsInfo().getSalePrice();
				this.productID=mDetail.getDetailInfo().getProductId();
				this.productPrice=mDetail.getProudctList()
                        .getProductClsInfo().getPrice();
				this.filePath=mDetail.getProudctList().getFileFilters()
                        .get(0).getFilePath();
				productColorFilter=mDetail.getProudctList().getProductColorFilters();
				productSpecFilter=mDetail.getProudctList().getProductSpecFilters();	
				productCode=mDetail.getProudctList().getProductClsInfo().getCode();
			} else if (mObject instanceof FavoriteCollocationFilter) {
				mFavoriteCollocationFilter = (FavoriteCollocationFilter) mObject;
				this.productName = mFavoriteCollocationFilter.getProdList()
				        .get(0).getProductClsInfo().getName();
				this.productSalePrice = mFavoriteCollocationFilter.getProdList()
				        .get(0).getProductClsInfo().getSalePrice();
				this.productID=mFavoriteCollocationFilter.getSoureId();
				this.productPrice=mFavoriteCollocationFilter.getProdList()
                        .get(0).getProductClsInfo().getPrice();
				this.filePath=mFavoriteCollocationFilter.getProdList()
                        .get(0).getFileFilters().get(0).getFilePath();
				productColorFilter=mFavoriteCollocationFilter.getProdList()
                        .get(0).getProductColorFilters();
				productSpecFilter=mFavoriteCollocationFilter.getProdList()
                        .get(0).getProductSpecFilters();	
				productCode=mFavoriteCollocationFilter.getProdList()
                        .get(0).getProductClsInfo().getCode();
			} else if (mObject instanceof OrderDetailFilter) {
				mOrderFilter = (OrderDetailFilter) mObject;
				
			}
		}
	}

	private void register() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isClick is cleared before submit, so a second tap is ignored while the attempt
				// runs. A user who is not logged in is sent to ActFaFaMainNew instead, and the
				// flag is restored at once.
				if (isClick) {
					isClick = false;
					boolean isLogin = SettingsManager
                            .getSettingsManager(getContext()).isLogin();
					if (isLogin) {
						submit();
					} else {
						Intent intent = new Intent(getContext(),
								ActFaFaMainNew.class);
						getContext().startActivity(intent);
						isClick = true;
					}

				}
			}
		});
		tv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();

			}
		});
		// Tapping the quantity field opens a separate dialog so the number can be typed, capped by
		// the quantity control's current maximum.
		addMinusView.getEtInput().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String qtyString = ((EditText) v).getText().toString();
				String priceString = String.valueOf(currentProductPrice);
				showModifyShopping(v, qtyString, priceString,addMinusView.getMaxStockCount());
			}
		});
		addMinusView
				.setTextChangeListener(new AddMinusView.TextChangeListener() {

					@Override
					public void onTextChange(View view, String text) {
						// Recomputes the total whenever the quantity changes, but only while it
						// does not exceed the control's cap. For example, quantity 3 at a unit
						// price of 99.5 gives 298.5, shown through Utils.decimalFormat. With no
						// full colour-and-size choice the unit price is 0 and the total shows
						// 0.00.
						int qty =Integer.parseInt( text);
						if(qty<=addMinusView.getMaxStockCount()){
							int inputQty=Integer.parseInt(addMinusView.getEtInput().getText().toString());
							if(currentProductPrice>0){
							sumPrice= inputQty*currentProductPrice;
							txtProductPrice.setText(String.format("￥%s",Utils.decimalFormat(sumPrice)));
							}else{
								txtProductPrice.setText(String.format("￥%s","0.00"));	
							}
						}
					}
				});

	}
    private AlertDialog dialogCenter;

    /**
     * Builds a pop-up with its own quantity control, seeded with the current quantity and unit
     * price, and caps it at the smaller of the stock and buyCount. The chosen value is written
     * back into the main quantity field only on confirm; cancelling or touching outside leaves
     * that field as it was. The pop-up is kept in dialogCenter so its buttons can close it.
     */
    private void showModifyShopping(View editview, String qtyString,
			String priceString,final int stockCount) {
		LayoutInflater inflater = (LayoutInflater) getContext()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.mb2c_dialog_modify_shopping_qty,
		        null);
		final Button btnSubmitDialog = (Button) view
		        .findViewById(R.id.btnSubmitDialog);
		Button btnCancleDialog = (Button) view
		        .findViewById(R.id.btnCancleDialog);
		AddMinusView aMinusView = (AddMinusView) view
		        .findViewById(R.id.addmodifysubminus);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_product_price);
		TextView tvProdQty = (TextView) view.findViewById(R.id.tv_product_qty);
		tvPrice.setText(String.format("￥%s",
		        Utils.decimalFormat(Double.valueOf(priceString))));
		tvProdQty.setText(String.format("×%s", qtyString));
		// Example: stock 35 with buyCount 20 gives a cap of 20, so any overshoot shows the
		// purchase-limit toast. Stock 5 gives a cap of 5, and overshoot shows the out-of-stock
		// toast. When stock equals buyCount, the limit message is the one shown.
		final int min=Math.min(stockCount,buyCount);
		aMinusView.setMaxStockCount(min);
		aMinusView.getEtInput().setText(qtyString);
		Utils.setTextSelection(aMinusView.getEtInput());
		aMinusView.getEtInput().setFocusable(true);
		aMinusView.getEtInput().setFocusableInTouchMode(true);
		final AddMinusView addMinusView_ = aMinusView;
		aMinusView.setTextChangeListener(new AddMinusView.TextChangeListener() {

			@Override
			public void onTextChange(View view, String text) {
				// An empty field is ignored. Any value over the cap hides the confirm button until
				// the text drops back within range, so an over-limit number cannot be confirmed.
				if (!TextUtils.isEmpty(text)) {
					
					if(min==buyCount){
						if(Integer.parseInt(text)>min){
							FaFaCoreService.displayToast("只能购买"+buyCount+"件");
							btnSubmitDialog.setVisibility(View.GONE);
							return;
						}
					}else{
						if(Integer.parseInt(text)>addMinusView_.getMaxStockCount()){
							FaFaCoreService.displayToast("该商品库存不足");
							btnSubmitDialog.setVisibility(View.GONE);
							return;
						}
					}
					btnSubmitDialog.setVisibility(View.VISIBLE);
					tvProdQty.setText(String.format("×%s", text));
				}

			}
		});
		btnSubmitDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String value = addMinusView_.getEtInput().getText().toString();
				if (!TextUtils.isEmpty(value)) {
				    // The cap is checked again here; a value over it closes the pop-up without
				    // touching the main field.
				    if(Integer.parseInt(value)<=addMinusView_.getMaxStockCount())
				    ((EditText) editview).setText(value);
					dialogCenter.dismiss();
				}
			}
		});
		btnCancleDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogCenter.dismiss();
			}
		});
		// builder.show() creates and shows the dialog before the custom view is set. Clearing
		// FLAG_ALT_FOCUSABLE_IM and forcing the soft input visible lets the keyboard open for the
		// EditText inside it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		dialogCenter = builder.show();
		dialogCenter.setContentView(view);
		dialogCenter.setCanceledOnTouchOutside(true);
		dialogCenter.getWindow().clearFlags(
		        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialogCenter
		        .getWindow()
		        .setSoftInputMode(
		                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		DisplayMetrics display = mContext.getResources().getDisplayMetrics();
		Window wind = dialogCenter.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		// Width is nine tenths of the screen width, e.g. 1080 px gives 972 px; the height wraps
		// the content.
		layoutParams.width = display.widthPixels * 9 / 10;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogCenter.getWindow().setAttributes(layoutParams);
	}

	/**
	 * Sizes the window, loads the product image, shows the prices, builds the size chips and
	 * styles the submit button per mode, all from fields that initData has already set.
	 */
	private void init() {
		mProductLists = new ArrayList<ProductList>();
		Window wind = this.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		WindowProperty wProperty = new WindowProperty(mContext);
		wind.setWindowAnimations(R.style.dialogAnim);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is two thirds of the window height, with the integer division done first: 1920
		// gives 640 × 2 = 1280, and 1000 gives 333 × 2 = 666.
		layoutParams.height = wProperty.getWindowHeight() / 3 * 2;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
		UILHelper.loadImageUrl(filePath,
				imgProduct, 0);
		// In fitting mode the unit price is left for loadShopPrice to fill, so only the other
		// modes parse productSalePrice here. The total starts at 0.00 because no combination is
		// chosen yet.
		if(isDialogCart!=2){
			productImClsPrice=Double.parseDouble(productSalePrice);
			tvPrice.setText(String.format("￥%s",Utils.decimalFormat(productImClsPrice)));
			txtProductPrice.setText(String.format("￥%s","0.00"));
		}
		List<ProductColorFilter> colors = productColorFilter;
		// An empty colour or spec list gets one placeholder entry with id and code "-1" and a
		// default name, so the size row is never empty. Colour chips are not built from this list
		// but from the rows loadData receives.
		if (colors.size() <= 0) {
			ProductColorFilter color = new ProductColorFilter();
			color.setCode("-1");
			color.setName(getContext().getString(R.string.mb2c_txt_color_default_value));
			color.setId("-1");
			colors.add(color);
		}
		List<ProductSpecFilter> specs = this.productSpecFilter;
		if (specs.size() <= 0) {
			ProductSpecFilter spec = new ProductSpecFilter();
			spec.setCode("-1");
			spec.setName(getContext().getString(R.string.mb2c_txt_size_default_value));
			spec.setId("-1");
			specs.add(spec);
		}
		if (specs.size() > 0) {
			loadSizeLinearLayout(specs);
		}
		this.txtProductName.setText(productName);
		this.tv_code.setText(productCode);
		// The button label and style follow the mode; any other isDialogCart value keeps the
		// layout's defaults.
		if(isDialogCart==0){
			btnSubmit.setText("加入购物车");
			btnSubmit.setBackgroundResource(R.drawable.btn_cart);
			btnSubmit.setTextColor(mContext.getResources().getColor(R.color.white));	
		}else if(isDialogCart==1){
			btnSubmit.setText("立即购买");
			btnSubmit.setBackgroundResource(R.drawable.btn_yellow_level);
			btnSubmit.setTextColor(mContext.getResources().getColor(R.color.black));
		}else if(isDialogCart==2){
			btnSubmit.setText("我要试衣");
			btnSubmit.setBackgroundResource(R.drawable.btn_yellow_level);
			btnSubmit.setTextColor(mContext.getResources().getColor(R.color.black));	
		}
		
	}

	/**
	 * Builds one 50 dp square chip per colour, using the first row loadData saw for each colour.
	 * Each chip carries its position as the plain tag and the row's ProductInfo under
	 * R.id.checkLy, which onClickAble and setEnable read back. Inside it, a hidden overlay
	 * (product_transprtion_id) is shown when the colour is unavailable and a hidden bottom-aligned
	 * mark (product_select_id) when it is selected. The colour image is loaded as the chip's
	 * background.
	 */
	private void loadColorLinearLayout(List<ProductList> colors) {
		colorFlowLayout.removeAllViews();
		int position = 0;
		for (ProductList productColorFilter : colors) {
			CheckableLinearLayout checkable = new CheckableLinearLayout(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			checkable.setGravity(Gravity.CENTER);
			checkable.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
			checkable.setLayoutParams(layoutParams);
			checkable.setPadding(4, 4, 4, 4);
			checkable.setTag(position);
			colorCheckMap.put(position, checkable);
			checkable.setTag(R.id.checkLy, productColorFilter.getProductInfo());
			checkable.setChecked(false);
			checkable.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getTag()!=null){
						onClickAble(v,true);
					}
				}
			});
			RelativeLayout relLayout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int)Utils.dipToPx(mContext, 50),(int)Utils.dipToPx(mContext, 50));
			relLayout.setLayoutParams(rlParams);
			checkable.addView(relLayout);
			ImageView mImageView = new ImageView(mContext);
			mImageView.setId(R.id.product_transprtion_id);
			ViewGroup.LayoutParams mlayoutParm = new ViewGroup.LayoutParams((int)Utils.dipToPx(mContext, 50),(int)Utils.dipToPx(mContext, 50));
			mImageView.setLayoutParams(mlayoutParm);
			mImageView.setBackgroundResource(R.drawable.btn_pitch_enable);
			mImageView.setVisibility(View.GONE);
			relLayout.addView(mImageView);
			ImageView smImageView = new ImageView(mContext);
			smImageView.setId(R.id.product_select_id);
			RelativeLayout.LayoutParams sMlayoutParm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			sMlayoutParm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			smImageView.setLayoutParams(sMlayoutParm);
			smImageView.setBackgroundResource(R.drawable.btn_select);
			smImageView.setVisibility(View.GONE);
			relLayout.addView(smImageView);
			UILHelper.loadBackgroudUrl(productColorFilter.getProductInfo().getColorFilePath(), relLayout,0,0);
			colorFlowLayout.addView(checkable);
			position++;
		}
	}

	/**
	 * Builds one text chip per spec, tagged with its position and carrying the ProductSpecFilter
	 * under R.id.checkLy. The TextView gets the id product_enable_id so setEnable can find it and
	 * grey its text when the size is unavailable.
	 */
	private void loadSizeLinearLayout(List<ProductSpecFilter> specs) {
		sizeFlowLayout.removeAllViews();
		int position = 0;
		for (ProductSpecFilter productSpecFilter : specs) {
			CheckableLinearLayout checkable = new CheckableLinearLayout(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			checkable.setGravity(Gravity.CENTER);
			checkable.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
			checkable.setLayoutParams(layoutParams);
			checkable.setTag(position);
			sizeCheckMap.put(position, checkable);
			checkable.setTag(R.id.checkLy, productSpecFilter);
			checkable.setChecked(false);
			checkable.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getTag()!=null){
						onClickAble(v,false);
					}
				}
			});
			TextView tView = new TextView(mContext);
			tView.setId(R.id.product_enable_id);
			ViewGroup.LayoutParams layoutParm= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			tView.setLayoutParams(layoutParm);
			tView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
			tView.setGravity(Gravity.CENTER);
			tView.setText(productSpecFilter.getName());
			tView.setTextSize(14);
			tView.setPadding(10, 8, 10, 8);
			checkable.addView(tView);
			sizeFlowLayout.addView(checkable);
			position++;
		}
	}
 
	/**
	 * Handles a chip tap for sizes (isColor false) or colours. updateSizeState or updateColorState
	 * decides whether the tap selects or deselects. On select, only the tapped chip is checked and
	 * its id is stored in sizeMaps or colorMaps under the row's product-class id. On deselect,
	 * every chip in that row is unchecked and the entry is removed. setEnable then recomputes the
	 * other row and reads the map, so the map must be updated first.
	 */
	private void onClickAble(View v,boolean isColor) {
		int pos;
		Iterator<Map.Entry<Integer, CheckableLinearLayout>> iter;
		if(!isColor){
			Boolean isState;
			ProductSpecFilter prSpecFilter;
			isClickColor=isColor;
			pos = (Integer) ((CheckableLinearLayout)v).getTag();
			iter =sizeCheckMap.entrySet().iterator();
			prSpecFilter=(ProductSpecFilter)((CheckableLinearLayout)v).getTag(R.id.checkLy);
			String sizeId=prSpecFilter.getId();
			isState=updateSizeState(sizeId);
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				if(isState){
				if((Integer)key!=pos){
					((CheckableLinearLayout)val).setChecked(false);	
				}else{
					((CheckableLinearLayout)val).setChecked(true);	
				}
				// This runs once per chip in the loop but always writes the same key and value, so
				// the map ends with a single entry for the class id.
				sizeMaps.remove(prSpecFilter.getLmProdClsId());
				sizeMaps.put(prSpecFilter.getLmProdClsId(),prSpecFilter.getId());
			}else{
				((CheckableLinearLayout)val).setChecked(false);
				sizeMaps.remove(prSpecFilter.getLmProdClsId());
			}
		}
			setEnable(sizeId,isColor,isState);
		}else{
			Boolean isState;
			ProductInfo prSpecFilter;
			isClickColor=isColor;
			pos = (Integer) ((CheckableLinearLayout)v).getTag();
			iter =colorCheckMap.entrySet().iterator();
			prSpecFilter=(ProductInfo)((CheckableLinearLayout)v).getTag(R.id.checkLy);
			String colorId=prSpecFilter.getColorID();
			isState=updateColorState(colorId);
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				if(isState){
				if((Integer)key!=pos){
					((CheckableLinearLayout)val).setChecked(false);	
					ImageView simageView=(ImageView) ((CheckableLinearLayout)val).findViewById(R.id.product_select_id);
					simageView.setVisibility(View.GONE);
				}else{
					((CheckableLinearLayout)val).setChecked(true);	
					ImageView simageView=(ImageView) ((CheckableLinearLayout)val).findViewById(R.id.product_select_id);
					simageView.setVisibility(View.VISIBLE);
				}
				// Colour choices are keyed by getImProdClsId, while sizes use getLmProdClsId.
				// getProductId and setEnable look both up by productID, so a choice is found only
				// when that id matches.
				colorMaps.remove(prSpecFilter.getImProdClsId());
				colorMaps.put(prSpecFilter.getImProdClsId(),colorId);
			}else{
				((CheckableLinearLayout)val).setChecked(false);
				ImageView simageView=(ImageView) ((CheckableLinearLayout)val).findViewById(R.id.product_select_id);
				simageView.setVisibility(View.GONE);
				colorMaps.remove(prSpecFilter.getImProdClsId());
			}
		}
			setEnable(colorId,isColor,isState);
		}
	}
	/**
	 * Toggles the selection for a colour id and returns the new state; the map never holds more
	 * than one id. Tapping red on an empty map stores red:true and returns true, and tapping red
	 * again flips it to false. A third tap flips it back to true, while tapping blue clears the
	 * map, stores blue:true and returns true. updateSizeState follows the same rules for sizes.
	 */
	private boolean updateColorState(String colorId){
		boolean isState;
		if(currentColorState.size()==0){
			currentColorState.put(colorId, true);
			isState=true;
		}else{
			if(currentColorState.containsKey(colorId)){
				isState=currentColorState.get(colorId);
				if(isState){
					currentColorState.put(colorId, false);
					isState=false;
				}else{
					currentColorState.put(colorId, true);
					isState=true;
				}
			}else{
				currentColorState.clear();
				currentColorState.put(colorId, true);
				isState=true;
			}
		}
		return isState;
	}
	
	private boolean updateSizeState(String sizeId){
		boolean isState;
		if(currentSizeState.size()==0){
			currentSizeState.put(sizeId, true);
			isState=true;
		}else{
			if(currentSizeState.containsKey(sizeId)){
				isState=currentSizeState.get(sizeId);
				if(isState){
					currentSizeState.put(sizeId, false);
					isState=false;
				}else{
					currentSizeState.put(sizeId, true);
					isState=true;
				}
			}else{
				currentSizeState.clear();
				currentSizeState.put(sizeId, true);
				isState=true;
			}
		}
		return isState;
	}
	/**
	 * 求该集合最小值
	 * @param priceArry
	 * @return 
	 */
	
	private double getMinPrice(List<Double> priceArry){
		// Sorts the caller's list in place and returns the first element. Callers pass only a
		// non-empty list, because get(0) on an empty list throws.
		Collections.sort(priceArry);
		return priceArry.get(0);
	}
	/**
	 * Recomputes the other row after a tap on objectId: a size tap updates the colour chips and a
	 * colour tap updates the size chips. When both are chosen, it shows that combination's stock
	 * and price and caps the quantity at min(buyCount, stock). When only one is chosen, it sums
	 * stock and takes the lowest price over the combinations still possible. In fitting mode it
	 * only asks the shop for the chosen SKU's stock and locks the quantity at 1.
	 */
	private void setEnable(String objectId,boolean isColor,boolean isState) {
		List<String> sizeIdList;
		List<String> colorIdList;
		List<Double> priceList=new ArrayList<Double>();
		if(!isColor){
			// Fitting mode skips the chip filtering. With a colour already chosen, the SKU of the
			// pair is looked up, and loadShopStock with type 2 later writes the stock text.
			if(isDialogCart==2){
				if(isState&&colorMaps.size()>0){
					String colorid=colorMaps.get(productID);
					String prodCode=getProductSKU(colorid,objectId);
					loadShopStock(getShopCode(),prodCode,2);
					addMinusView.getEtInput().setText("1");
					addMinusView.getEtInput().setEnabled(false);
				}	
			}else{
			// Runs only once loadData has filled the size-to-colour map, and recounts the stock
			// from zero for this tap.
			if(sizeIncludeColor.size()>0){
				selectedStockCount=0;
				colorIdList= sizeIncludeColor.get(objectId);
			if(colorCheckMap.size()>0){
				Iterator<Map.Entry<Integer, CheckableLinearLayout>> coloriIterator = colorCheckMap
				        .entrySet().iterator();
				if(isState){
					// Both a size and a colour are now chosen. Example: red with M has one row of
					// stock 3 priced 100, so the cap is min(20, 3) = 3, the field resets to 1 and
					// the unit price becomes 100.
					if (colorMaps.size() > 0) {
						String  colorid=colorMaps.get(productID);
						 selectedStockCount += getProductStockcount(colorid,objectId);
						 int min=Math.min(buyCount,selectedStockCount);
						 double productPrice=getProductPrice(colorid,objectId);
						 currentProductPrice=productPrice;
						 addMinusView.setMaxStockCount(min);
						 addMinusView.getEtInput().setText("1");
						 addMinusView.getEtInput().setEnabled(true);
						 tv_stock.setText(String.format("%s件", selectedStockCount));
						 tvPrice.setText(String.format("￥%s",Utils.decimalFormat(productPrice)));
					}
				}else{
					// Deselecting the size while a colour remains chosen re-runs setEnable for
					// that colour as selected, which re-filters the sizes for it. This goes only
					// one level deep, because the colour branch calls back only on a deselect.
					if(isDialogCart!=2){
					if (colorMaps.size() > 0) {
						String  colorid=colorMaps.get(productID);
						setEnable(colorid,true,true);
					}
					}
				}
				if(isDialogCart!=2){
				while (coloriIterator.hasNext()) {

					@SuppressWarnings("rawtypes")
					Map.Entry entryColor = (Map.Entry) coloriIterator.next();
					Object valColor = entryColor.getValue();
					ProductInfo prInfo=(ProductInfo) ((CheckableLinearLayout) valColor)
			        .getTag(R.id.checkLy);
					// For a selected size, colours listed for it stay enabled, and the rest get
					// the grey overlay and lose their selection mark. While no colour is chosen,
					// stock and prices are summed over the enabled colours. A size with no map
					// entry disables every colour and shows the overall stock, and a deselect
					// re-enables all colours.
					if (isState) {
						if (colorIdList != null) {
							if (colorIdList.contains(prInfo.getColorID())) {
								((CheckableLinearLayout)valColor).setEnabled(true);
								ImageView mImageView=(ImageView) ((CheckableLinearLayout)valColor).findViewById(R.id.product_transprtion_id);
								mImageView.setVisibility(View.GONE);
								if(colorMaps.size()==0){
									selectedStockCount += getProductStockcount(prInfo.getColorID(),objectId);
									double price=getProductPrice(prInfo.getColorID(),objectId);	
									priceList.add(price);
								}
							} else {
								((CheckableLinearLayout)valColor).setEnabled(false);
								ImageView simageView=(ImageView) ((CheckableLinearLayout)valColor).findViewById(R.id.product_select_id);
								simageView.setVisibility(View.GONE);
								ImageView mImageView=(ImageView) ((CheckableLinearLayout)valColor).findViewById(R.id.product_transprtion_id);
								mImageView.setVisibility(View.VISIBLE);
							}
						} else {
							((CheckableLinearLayout)valColor).setEnabled(false);
							ImageView simageView=(ImageView) ((CheckableLinearLayout)valColor).findViewById(R.id.product_select_id);
							simageView.setVisibility(View.GONE);
							ImageView mImageView=(ImageView) ((CheckableLinearLayout)valColor).findViewById(R.id.product_transprtion_id);
							mImageView.setVisibility(View.VISIBLE);
							if(colorMaps.size()==0){
							  selectedStockCount = productStockCount;
							}
						}

					} else {
						((CheckableLinearLayout)valColor).setEnabled(true);
						ImageView mImageView=(ImageView) ((CheckableLinearLayout)valColor).findViewById(R.id.product_transprtion_id);
						mImageView.setVisibility(View.GONE);
						if(colorMaps.size()==0){
							selectedStockCount = productStockCount;
						}
					}
				}
				}
			// With no colour chosen, the unit price stays 0, so the total reads 0.00, and the
			// price shown is the cheapest candidate. Example: M in red (stock 3, price 100) and
			// blue (stock 5, price 90) gives stock 8, cap min(20, 8) = 8 and price 90. With no
			// candidates, productImClsPrice is shown.
			if(colorMaps.size()==0){
				int min=Math.min(buyCount,selectedStockCount);
				currentProductPrice=0;
				addMinusView.setMaxStockCount(min);
				addMinusView.getEtInput().setText("1");
				addMinusView.getEtInput().setEnabled(true);
				tv_stock.setText(String.format("%s件", selectedStockCount));
				double minPrice;
				if(priceList.size()>0){
					minPrice=getMinPrice(priceList);	
				}else{
					minPrice=productImClsPrice;
				}
				tvPrice.setText(String.format("￥%s",Utils.decimalFormat(minPrice)));
			}
			}
         }
		}
		}else{
			// The colour branch mirrors the size branch with the roles swapped: it uses
			// colorIncludeSize and greys unavailable sizes with btn_pitch_disenable and the
			// c999999 text colour.
			if(isDialogCart==2){
				if(isState&&sizeMaps.size()>0){
					String sizeid=sizeMaps.get(productID);
					String prodCode=getProductSKU(objectId,sizeid);
					loadShopStock(getShopCode(),prodCode,2);
					addMinusView.getEtInput().setText("1");
					addMinusView.getEtInput().setEnabled(false);
				}
			}else{
			// Unlike the size branch, this checks for an entry for this colour id, so tapping a
			// colour that is absent from the map changes nothing here.
			if(colorIncludeSize.containsKey(objectId)){
				selectedStockCount=0;
				sizeIdList = colorIncludeSize.get(objectId);
			if(sizeCheckMap.size()>0){
				Iterator<Map.Entry<Integer, CheckableLinearLayout>> sizeiIterator = sizeCheckMap
				        .entrySet().iterator();
				if(isState){
					if (sizeMaps.size() > 0) {
						String  sizeid=sizeMaps.get(productID);
						 selectedStockCount += getProductStockcount(objectId,sizeid);
						 int min=Math.min(buyCount,selectedStockCount);
						 double productPrice=getProductPrice(objectId,sizeid);
						 currentProductPrice=productPrice;
						 addMinusView.setMaxStockCount(min);
						 addMinusView.getEtInput().setText("1");
						 addMinusView.getEtInput().setEnabled(true);
						 tv_stock.setText(String.format("%s件", selectedStockCount));
						 tvPrice.setText(String.format("￥%s",Utils.decimalFormat(productPrice)));
					}
				}else{
					// Deselecting the colour while a size remains chosen re-applies that size as
					// selected, restoring the colour filtering for it.
					if (sizeMaps.size() > 0) {
						String  sizeid=sizeMaps.get(productID);
						setEnable(sizeid,false,true);
					}
				}
				while (sizeiIterator.hasNext()) {
					@SuppressWarnings("rawtypes")
					Map.Entry entrySize = (Map.Entry) sizeiIterator.next();
					Object valSize = entrySize.getValue();
					ProductSpecFilter prSpecFilter=(ProductSpecFilter) ((CheckableLinearLayout) valSize)
			        .getTag(R.id.checkLy);
					if (isState) {
						if (sizeIdList != null) {
							if (sizeIdList.contains(prSpecFilter.getId())) {
								((CheckableLinearLayout)valSize).setEnabled(true);
								((CheckableLinearLayout)valSize).setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
								TextView textView=(TextView) ((CheckableLinearLayout)valSize).findViewById(R.id.product_enable_id);
								textView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
								if(sizeMaps.size()==0){
								   selectedStockCount += getProductStockcount(objectId,prSpecFilter.getId() );
								   double price=getProductPrice(objectId,prSpecFilter.getId());
								   priceList.add(price);
								}
							} else {
								((CheckableLinearLayout)valSize).setEnabled(false);
								((CheckableLinearLayout)valSize).setBackgroundResource(R.drawable.btn_pitch_disenable);
								TextView textView=(TextView) ((CheckableLinearLayout)valSize).findViewById(R.id.product_enable_id);
								textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
							}
						} else {
							((CheckableLinearLayout)valSize).setEnabled(false);
							((CheckableLinearLayout)valSize).setBackgroundResource(R.drawable.btn_pitch_disenable);
							TextView textView=(TextView) ((CheckableLinearLayout)valSize).findViewById(R.id.product_enable_id);
							textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
							if(sizeMaps.size()==0){
								selectedStockCount = productStockCount;
							}
						}
					} else {
						((CheckableLinearLayout)valSize).setEnabled(true);
						((CheckableLinearLayout)valSize).setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
						TextView textView=(TextView) ((CheckableLinearLayout)valSize).findViewById(R.id.product_enable_id);
						textView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
						if(sizeMaps.size()==0){
							selectedStockCount = productStockCount;
						}
					}

				}
				// Same fallback as the size branch: with no size chosen, the unit price is 0, the
				// stock shown is the sum and the price shown is the lowest candidate.
				if(sizeMaps.size()==0){
					double minPrice;
					currentProductPrice=0;
					int min=Math.min(buyCount,selectedStockCount);
					addMinusView.setMaxStockCount(min);
					addMinusView.getEtInput().setText("1");
					addMinusView.getEtInput().setEnabled(true);
					tv_stock.setText(String.format("%s件", selectedStockCount));
					if(priceList.size()>0){
						minPrice=getMinPrice(priceList);	
					}else{
						minPrice=productImClsPrice;
					}
					tvPrice.setText(String.format("￥%s",Utils.decimalFormat(minPrice)));
				}
			}
			}
		}
		}
	}
	/**
	 * Sums listQty over every loaded row matching productID, the colour and the size, regardless
	 * of status. Example: two matching rows with 2 and 4 give 6, and no match gives 0. Each
	 * listQty must parse as an integer.
	 */
	private int getProductStockcount(String colorid,String sizeid){
		int stock=0;
		for (ProductList item : mProductLists) {
			if(item.getProductInfo().getImProdClsId().equals(productID)&&item.getProductInfo().getColorID().equals(colorid)&&item.getProductInfo().getSpecId().equals(sizeid)){
				stock+=Integer.parseInt(item.getProductInfo().getListQty());
			}
		}
		return stock;
	}
	/**
	 * Returns the sale price of the last matching row, or 0 when no row matches.
	 */
	private double getProductPrice(String colorid,String sizeid){
		double price=0;
		for (ProductList item : mProductLists) {
			if(item.getProductInfo().getImProdClsId().equals(productID)&&item.getProductInfo().getColorID().equals(colorid)&&item.getProductInfo().getSpecId().equals(sizeid)){
		     price=	item.getProductInfo().getSalePrice();
			}
		}
		return price ;
	}
	/**
	 * Returns the prodNum of the first matching row, or an empty string when none matches; callers
	 * use this value as the SKU.
	 */
	private String getProductSKU(String colorid,String sizeid){
		for (ProductList item : mProductLists) {
			if(item.getProductInfo().getImProdClsId().equals(productID)&&item.getProductInfo().getColorID().equals(colorid)&&item.getProductInfo().getSpecId().equals(sizeid)){
		     String prodNum=	item.getProductInfo().getProdNum();
		     return prodNum;
			}
		}
		return "" ;
	}

	/**
	 * Fetches every sub-product row for productID from the ProductFilter endpoint. On success with
	 * rows, it stores them in mProductLists and totals the sellable stock. It also collects the
	 * distinct colour ids (keeping the first row per colour for its chip) and spec ids, builds
	 * both availability maps and the colour chips, and sets the quantity cap. onFinish reveals the
	 * content, while the failure and empty-result paths put a message in txtLoading.
	 */
	private void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lm_prod_cls_id", this.productID);
		clientManager.asyncGetRelativeUrl("ProductFilter", params,
		        new JsonHttpResponseHandler() {

			        @Override
			        public void onFinish() {
			        	txtLoading.setVisibility(View.GONE);
			        	layout_loading.setVisibility(View.GONE);
			        	sclContent.setVisibility(View.VISIBLE);
			        	toolBar.setVisibility(View.VISIBLE);
			        }

			        @Override
			        public void onFailure(int statusCode, Header[] headers,
			                Throwable throwable, JSONObject errorResponse) {
			        	txtLoading.setText("同步商品数据信息超时,请重新尝试!");
			        	txtLoading.setVisibility(View.VISIBLE);
			        	layout_loading.setVisibility(View.VISIBLE);
	                    progress.setVisibility(View.GONE);
			        }
			        @Override
			        public void onFailure(int statusCode, Header[] headers,
			                String responseString, Throwable throwable) {
                        txtLoading.setText("同步商品数据信息超时,请重新尝试!");
			        	txtLoading.setVisibility(View.VISIBLE);
			        	layout_loading.setVisibility(View.VISIBLE);
			        	progress.setVisibility(View.GONE);
			        }

			        @Override
			        public void onSuccess(int statusCode, Header[] headers,
			                JSONObject response) {
				        if (response.optBoolean("isSuccess")) {
					        Gson gson = new Gson();
					        List<ProductList> list = gson.fromJson(response
					                .optJSONArray("results").toString(),
					                new TypeToken<List<ProductList>>() {
					                }.getType());
					     if (list != null && list.size() > 0) {
								mProductLists.addAll(list);
								List<ProductList> colorLists = new ArrayList<ProductList>();
								List<String> coloridList = new ArrayList<String>();
								List<String> specIdList = new ArrayList<String>();
								String colorId, specid,statues;int stockQty;
								for (ProductList productList : list) {
									colorId = productList.getProductInfo().getColorID();
									specid = productList.getProductInfo().getSpecId();
									statues = productList.getProductInfo().getStatus();
									stockQty=Integer.parseInt(productList.getProductInfo().getListQty());
									// Only rows with positive stock and status "2" count toward
									// the total. Example: red/M stock 3 status "2", red/L stock 0
									// and blue/M stock 5 status "1" give 3.
									if(stockQty>0&&statues.equals("2"))
									productStockCount = productStockCount+ stockQty;
									if (!coloridList.contains(colorId)) {
										coloridList.add(colorId);
										colorLists.add(productList);
									}
									if (!specIdList.contains(specid)) {
										specIdList.add(specid);
									}
								}
								// Size chips already exist from init; until this point a size tap
								// finds sizeIncludeColor empty, and setEnable skips its filtering.
								getColorIncludeSizeCollocation(list,coloridList);
								getSizeIncludeColorCollocation(list,specIdList);
								loadColorLinearLayout(colorLists);
								// This first cap is the total stock without the buyCount limit;
								// later chip taps apply min(buyCount, stock).
								addMinusView.setMaxStockCount(productStockCount);
								addMinusView.getEtInput().setText("1");
						// Fitting mode shows the shop's stock for the whole product code (type 1)
						// instead of the online total.
						if (isDialogCart == 2) {
							loadShopStock(getShopCode(), productCode,
									1);
						} else {
							tv_stock.setText(String.format("%s件",
									productStockCount));
						}

					} else {
							txtLoading.setText("该商品信息不存在或者该商品已下架!");
				        	txtLoading.setVisibility(View.VISIBLE);
				        	progress.setVisibility(View.GONE);
				        	layout_loading.setVisibility(View.VISIBLE);
				        	sclContent.setVisibility(View.GONE);
				        	toolBar.setVisibility(View.GONE);
						}
				        } else {
				        	txtLoading.setText(response.optString("message"));
				        	txtLoading.setVisibility(View.VISIBLE);
				        	layout_loading.setVisibility(View.VISIBLE);
				        	progress.setVisibility(View.GONE);
				        	sclContent.setVisibility(View.GONE);
				        	toolBar.setVisibility(View.GONE);
				        }
			        }
		        });
	}
	/**
	 * Picks the shop code from the source isAppointmentInfo selects: the current organisation for
	 * 1, the shared CloudInfoManager appointment for 2, and this dialog's appointment for 3.
	 */
	private String getShopCode(){
		String shopCode="";
		if(isAppointmentInfo()==1){
			shopCode=cloudInfoManager.getOrgBasicInfo().getOrG_CODE();
		}else if(isAppointmentInfo()==2){
			shopCode=CloudInfoManager.appointmentInfo.getOrgCode();
		}else{
			shopCode=appointmentInfo.getOrgCode();
		}
		return shopCode;
	}
	
	/**
	 * For each colour id, lists without duplicates the spec ids of rows with that colour, status
	 * "2" and positive stock. A colour with no such rows still gets an empty list, which makes
	 * setEnable disable every size for it. An existing entry is never replaced. Example: red/M
	 * stock 3, red/L stock 0 and a second red/M row give red → [M].
	 */
	private void getColorIncludeSizeCollocation(List<ProductList> prlLists,List<String> colorIdList){
		String prColorId,specId,status;
		int stock;
		for (String colorid : colorIdList) {
		 List<String> sizeIDList=new ArrayList<String>();
		 for (ProductList productList : prlLists) {
			 prColorId=productList.getProductInfo().getColorID();
		     specId=productList.getProductInfo().getSpecId();
		     status=productList.getProductInfo().getStatus();
		     stock=Integer.parseInt(productList.getProductInfo().getListQty());
		     if(colorid.equals(prColorId)&&status.equals("2")&&stock>0){
		    	 if(!sizeIDList.contains(specId)){
		    		 sizeIDList.add(specId);
		    	 }
		     }
		}
		if(!colorIncludeSize.containsKey(colorid))
			colorIncludeSize.put(colorid, sizeIDList);
		}
	}
	/**
	 * Builds the same relation from the size side: each spec id maps to the colour ids that have
	 * sellable stock in that size.
	 */
	private void getSizeIncludeColorCollocation(List<ProductList> prlLists,List<String> sizeIdList){
		String prColorId,specId,status;
		int stock;
		for (String sizeId : sizeIdList) {
		 List<String> colorIDList=new ArrayList<String>();
		 for (ProductList productList : prlLists) {
			 prColorId=productList.getProductInfo().getColorID();
		     specId=productList.getProductInfo().getSpecId();
		     status=productList.getProductInfo().getStatus();
		     stock=Integer.parseInt(productList.getProductInfo().getListQty());
		     if(sizeId.equals(specId)&&status.equals("2")&&stock>0){
		    	 if(!colorIDList.contains(prColorId)){
		    		 colorIDList.add(prColorId);
		    	 }
		     }
		}
		if(!sizeIncludeColor.containsKey(sizeId))
			sizeIncludeColor.put(sizeId, colorIDList);
		}
	}
	

	/**
	 * Finds the sub-product for the chosen colour and size and, as a side effect, appends a filled
	 * cart entry to mShoppingCartList. It returns "" when there is no match. Every call first
	 * empties the list, so the entry built here is the one postShoppingCart reads at index 0.
	 */
	private String getProductId() {
		String productId = "";
		mShoppingCartList.clear();
		for (ProductList item : mProductLists) {
			// The three nested ifs act as one condition. An unchosen colour or size gives a null
			// lookup, and equals(null) is false, so no row matches.
			if (item.getProductInfo().getImProdClsId().equals(productID)) 
					if (item.getProductInfo().getColorID().equals(colorMaps.get(productID))) 
					 if(item.getProductInfo().getSpecId().equals(sizeMaps.get(productID))){
							productId = String.format("%s", item.getProductInfo().getId());
							ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
							shoppingCartCreateDto.setOPEN_ID(SettingsManager.getSettingsManager(mContext).getUserId());
							shoppingCartCreateDto.setCOLOR_ID(item.getProductInfo().getColorID());
							shoppingCartCreateDto.setProColorName(item.getProductInfo().getColorName());
							shoppingCartCreateDto.setSPEC_ID(item.getProductInfo().getSpecId());
							shoppingCartCreateDto.setProSizeName(item.getProductInfo().getSpecName());
							shoppingCartCreateDto.setQTY(addMinusView.getEtInput().getText()
									.toString());
							shoppingCartCreateDto.setPROD_ID(productId);
							shoppingCartCreateDto.setProductName(productName);
							shoppingCartCreateDto.setProductItemID(String.format(
									"%s", item.getProductInfo().getImProdClsId()));
							// collocationInfo supplies the creator, designer and collocation ids,
							// so it must not be null once a match is found.
							shoppingCartCreateDto
							        .setCREATE_USER(collocationInfo.getCreateUser());
							shoppingCartCreateDto.setDesignerId(collocationInfo.getUserId());
							shoppingCartCreateDto.setCollocationID(collocationInfo.getId());
							shoppingCartCreateDto.setFilePath(item.getProductInfo().getColorFilePath());
							shoppingCartCreateDto.setProductCode(productCode);
							shoppingCartCreateDto.setPRICE(String.valueOf(item.getProductInfo().getSalePrice()));
							shoppingCartCreateDto.setUnitPrice(String.valueOf(item.getProductInfo().getPrice()));
							shoppingCartCreateDto.setShareSellerID(shareUserId);
							mShoppingCartList.add(shoppingCartCreateDto);
							break;
					  }
		}
		return productId;
	}

	protected void submit() {
		// Checks run in order: loaded rows, a chosen colour, a chosen size, then a matching
		// sub-product. Each failed check shows a toast and restores isClick.
		if (mProductLists.size() <= 0) {
			FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_lbl));
			isClick = true;
		}else if(colorMaps.size()==0){
			FaFaCoreService.displayToast("请选择商品颜色");
			isClick = true;			
		}else if(sizeMaps.size()==0){
			FaFaCoreService.displayToast("请选择商品尺寸");
			isClick = true;	
			
		}else {
			String productId = getProductId();
			// An empty id means no row matches the chosen pair. Fitting mode additionally requires
			// the stock text written by loadShopStock to be neither "无" nor empty, then posts
			// without asking the server again.
			if (Utils.stringIsNull(productId)) {
				FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_lbl));
				isClick = true;
			}else if(isDialogCart == 2 &&
					(tv_stock.getText().toString().equals("无") ||
					tv_stock.getText().toString().equals(""))){
				FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_fitting));
				isClick = true;
			}else if(isDialogCart==2){
				postShoppingCart(productId);
			}else {
				// The other modes re-query the single sub-product by Prod_id. The entry is posted
				// only if the first returned row has status "2" and positive stock; otherwise a
				// toast is shown and isClick restored.
				Map<String, Object> paramss = new HashMap<String, Object>();
				paramss.put("Prod_id", productId);
				clientManager.asyncPostRelativeUrl("ProductFilter",paramss,new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							Gson gson = new Gson();
							List<ProductList> list = gson.fromJson(response
									.optJSONArray("results").toString(),
									new TypeToken<List<ProductList>>() {
									}.getType());
							if (list != null && list.size() > 0) {
								if (!list.get(0).getProductInfo().getStatus().equals("2")) {
									FaFaCoreService.displayToast("商品已下架");
									isClick = true;
								} else if (Integer.parseInt(list.get(0).getProductInfo().getListQty()) <= 0) {
									FaFaCoreService.displayToast("商品已售罄");
									isClick = true;
								} else {
									postShoppingCart(productId);
								}
							} else {
								FaFaCoreService.displayToast("商品不存在或已售罄");
								isClick = true;
							}
						} else {
							FaFaCoreService.displayToast(response.optString("message"));
							isClick = true;
						}
					}

					// Failures clear the cart entry list and reset isClick so the button works
					// again; onFinish is empty.
					@Override
					public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
						mShoppingCartList.clear();
						isClick = true;
						FaFaCoreService.displayToast(getContext().getString(
								R.string.txt_send_data_error));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						mShoppingCartList.clear();
						isClick = true;
						FaFaCoreService.displayToast(getContext().getString(
								R.string.txt_send_data_error));
					}

					@Override
					public void onFinish() {

					}
				});
			}
		}
	}

	/**
	 * 提交所选商品：立即购买、加入购物车或加入试衣间
	 * 
	 * 
	 * @param productId
	 */
	private void postShoppingCart(String productId) {
		// shoppingCartCreateDto is never used.
		ShoppingCartCreateDto shoppingCartCreateDto=new ShoppingCartCreateDto();
		// Updates the entry added by getProductId, which empties the list before adding it.
		ShoppingCartCreateDto shopCart=mShoppingCartList.get(0);
		// The user, id, spec, colour and quantity are written again from the current selection and
		// quantity field before the entry is sent on.
		shopCart.setOPEN_ID(SettingsManager
		        .getSettingsManager(mContext).getUserId());
		shopCart.setPROD_ID(String.format("%s", productId));
		shopCart.setSPEC_ID(String.format("%s", sizeMaps.get(productID)));
		shopCart.setCOLOR_ID(String.format("%s", colorMaps.get(productID)));
		shopCart.setQTY(addMinusView.getEtInput()
		        .getText().toString());
		// The price sent is the sale price of the chosen SKU.
		shopCart.setPRICE(String.format("%s", getProductPrice(colorMaps.get(productID), sizeMaps.get(productID))));
		shopCart.setShareSellerID(shareUserId);
		// The SKU is the prodNum of the chosen combination; fitting mode uses it as the product id
		// of the appointment detail line.
		String sku=getProductSKU(colorMaps.get(productID), sizeMaps.get(productID));
		shopCart.setSku(sku);
		// Buy now calls mhandler.handleMessage directly, so the caller's handler runs
		// synchronously with what 64000. Only then does the order confirmation screen open with
		// the single-entry list; mhandler must be non-null.
		if(isDialogCart==1){//立即购买
			Message msg=new Message();
			msg.what=64000;
			mhandler.handleMessage(msg);
			Intent intent = new Intent(getContext(),Mb2cActConfirmOrder.class);
			intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) mShoppingCartList);
			getContext().startActivity(intent);
			isClick = true;
			dismiss();
		}
		else if(isDialogCart==0){//加入购物车
			// Add to cart posts the entry to ShoppingCartCreate. NICK_NAME falls back to an empty
			// string when there is no current staff record or nickname.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("UserId", SettingsManager.getSettingsManager(mContext).getUserId());
			params.put("Prod_id", String.format("%s", productId));
			params.put("SPEC_ID", String.format("%s", sizeMaps.get(productID)));
			params.put("COLOR_ID", String.format("%s", colorMaps.get(productID)));
			params.put("NICK_NAME", StaffFullManager.getInstance(mContext).getCurrentStaffFull()!=null?(StaffFullManager.getInstance(mContext).getCurrentStaffFull().getNickName()!=null?StaffFullManager.getInstance(mContext).getCurrentStaffFull().getNickName():""):"");
			params.put("Qty", addMinusView.getEtInput().getText().toString());
			params.put("Price", shopCart.getPRICE());
			params.put("collocatioN_ID", mShoppingCartList.get(0).getCollocationID());
			params.put("designerName", mShoppingCartList.get(0).getCREATE_USER());
			params.put("designerId", mShoppingCartList.get(0).getDesignerId());
			params.put("sharE_SELLER_ID",shareUserId);
			clientManager.asyncPostRelativeUrl("ShoppingCartCreate", params,
			        new JsonHttpResponseHandler() {

				        @Override
				        public void onFailure(int statusCode, Header[] headers,
				                Throwable throwable, JSONObject errorResponse) {
					        FaFaCoreService
					                .displayToast(getContext().getString(
					                        R.string.txt_send_data_error));
				        }

				        @Override
				        public void onSuccess(int statusCode, Header[] headers,
				                JSONObject response) {
					        // On a successful response, the caller's handler receives what 64000
					        // and a success toast follows. A failed response shows the message
					        // from Utils.parseMessageString, or a generic error when that is
					        // empty.
					        if (response.optBoolean("isSuccess")) {
					        	
					        	if(isDialogCart==1){
					        		Message msg=new Message();
									msg.what=64000;
									mhandler.handleMessage(msg);
									Intent intent = new Intent(getContext(),Mb2cActConfirmOrder.class);
									intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) mShoppingCartList);
									getContext().startActivity(intent);
									dismiss();
					        	}
					        	else {
									Message msg=new Message();
									msg.what=64000;
									mhandler.handleMessage(msg);
						        	FaFaCoreService
						                .displayToast(getContext()
						                        .getString(
						                                R.string.mb2c_pub_add_shopping_cart_suc));
					        	}
					        } else {
					        	  String messageString=response.optString("message");
					        	  messageString=Utils.parseMessageString(messageString);
                                  if(!TextUtils.isEmpty(messageString)){
                                	  FaFaCoreService.displayToast(messageString);
                                  }
                                  else{
                                	  FaFaCoreService
					                .displayToast(getContext().getString(
					                        R.string.txt_send_data_error));  
                                  }
                                  
					        }
					        isClick = true;
				        }

				        @Override
				        public void onFailure(int statusCode, Header[] headers,
				                String responseString, Throwable throwable) {
					        FaFaCoreService
					                .displayToast(getContext().getString(
					                        R.string.txt_send_data_error));
				        }

				        // onFinish dismisses the dialog and restores isClick after both success
				        // and failure.
				        @Override
				        public void onFinish() {
					       dismiss();
					       isClick = true;
				        }
			        });
		} else if(isDialogCart==2){//加入试衣间
			// Fitting mode: with no valid appointment, the product is only stored locally.
			// Otherwise addProduct uses the shared appointment or this dialog's own, as
			// isAppointmentInfo decides.
			if(isAppointmentInfo()==1){
				//只添加到本地
				addProductToLocal( cloudInfoManager,shopCart);
			}
			else if(isAppointmentInfo()==2){
				addProduct(CloudInfoManager.appointmentInfo, cloudInfoManager,shopCart);
			}else{
				addProduct(appointmentInfo, cloudInfoManager,shopCart);
			}
		}
		
	}
	/**
	 *  判断使用哪个预约信息
	 *  @return 3:本对话框的预约信息有效、2:CloudInfoManager中的预约信息有效、1:都没有有效预约
	 */
	private int isAppointmentInfo() {
		int type=0;
		// The dialog's own appointment wins over the shared one, and an appointment id of 0 counts
		// as no appointment.
		if(appointmentInfo != null && appointmentInfo.getAppointmentID() != 0){
			type=3;
		}else if(CloudInfoManager.appointmentInfo != null && 
				CloudInfoManager.appointmentInfo.getAppointmentID() != 0)
		{
		    type=2;
			}else {
			    type=1;
		}
		
		return type;
	}
	/**
	 * Stores the item locally when the appointment has no org code or one that differs from the
	 * current organisation. Otherwise it builds one appointment detail line from the cart entry
	 * and sends it through requestAddProduct.
	 */
	private void addProduct(AppointmentInfo appointment,CloudInfoManager cloudInfoManager,ShoppingCartCreateDto shopCart) {
		/**
		 * 预约门店与当前门店一致时直接提交试衣产品，否则保存到本地
		 */
		if (appointment.getOrgCode() == null
				|| appointment.getOrgCode().equals("")
				|| !appointment.getOrgCode().equals(
						 cloudInfoManager.getOrgBasicInfo().getOrG_CODE())) {
			//保存到本地
			addProductToLocal( cloudInfoManager, shopCart);
		} else {
			List<BillAppointmentDetailInfo> appointmentDetailInfos = new ArrayList<BillAppointmentDetailInfo>();
			BillAppointmentDetailInfo detailInfo = new BillAppointmentDetailInfo();
			detailInfo.setProdID(shopCart.getSku());
			detailInfo.setProductCode(shopCart.getProductCode());
			detailInfo.setImageUrl(shopCart.getFilePath());
			detailInfo.setColorID(shopCart.getCOLOR_ID());
			detailInfo.setProdColor(shopCart.getProColorName());
			detailInfo.setSpecID(shopCart.getSPEC_ID());
			detailInfo.setProdSpec(shopCart.getProSizeName());
			detailInfo.setDescription(shopCart.getProductName());
			int qty = Integer.parseInt(shopCart.getQTY());
			detailInfo.setQty(qty);
			// The line total is the quantity times the entry's price string, e.g. 2 × "99.0" gives
			// 198.0; both strings must parse as numbers.
			double totalMoney = qty * Double.parseDouble(shopCart.getPRICE());
			detailInfo.setTotalMoney(totalMoney);
			detailInfo.setStatus("WP");
			detailInfo.setOrgCode(cloudInfoManager.getOrgBasicInfo().getOrG_CODE());
			detailInfo.setCreator(SettingsManager.getSettingsManager(mContext).getUserId());
			detailInfo.setAppointmentID(appointment.getAppointmentID());
			appointmentDetailInfos.add(detailInfo);
			requestAddProduct(appointmentDetailInfos);
		}
	}
	/**
	 * Merges the entry into the fitting list stored under a key built from the current
	 * organisation code and the user id, starting an empty list when none is stored, and saves it.
	 * It then closes this dialog and shows DialogCloudCommitOrder carrying only that org code.
	 */
	private void addProductToLocal(CloudInfoManager cloudInfoManager, ShoppingCartCreateDto shopCart) {
		String key = cloudInfoManager.createListKey(cloudInfoManager.getOrgBasicInfo().getOrG_CODE(),
				SettingsManager.getSettingsManager(mContext).getUserId());
		// 获取该门店已添加的试衣产品
		List<ShoppingCartCreateDto> shopList =cloudInfoManager.getListFittingProduct(key);
		if (shopList == null) {
			shopList = new ArrayList<ShoppingCartCreateDto>();
		}
		//合并产品到列表
		cloudInfoManager.combineProduct(shopList, shopCart);
		//保存到本地
		cloudInfoManager.setListFittingProduct(key, shopList);
		dismiss();
		DialogCloudCommitOrder commitOrder = new DialogCloudCommitOrder(mContext);// 显示提示确认框
		AppointmentInfo info = new AppointmentInfo();
		info.setOrgCode(cloudInfoManager.getOrgBasicInfo().getOrG_CODE());
		commitOrder.setAppointmentInfo(info);
		commitOrder.show();
		isClick = true;
		
	}
	/**
	 * Sends the detail lines through CloudFittingFactory and reacts on the handler. what 17 with
	 * an AddBillAppointmentResponse closes this dialog and opens DialogCloudCommitOrder with the
	 * response's org code, showing the code when the status is null or "UF". what 0 shows a string
	 * message. The 17 path restores isClick only when the object is such a response; the 0 path
	 * always does.
	 */
	private void requestAddProduct(List<BillAppointmentDetailInfo> appointmentDetailInfos) {
		CloudFittingFactory factory = CloudFittingFactory.getInstance(mContext);
		factory.addProductToFitting(appointmentDetailInfos, new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 17:
					if (msg.obj instanceof AddBillAppointmentResponse) {
						dismiss();
						AddBillAppointmentResponse response = (AddBillAppointmentResponse) msg.obj;
						DialogCloudCommitOrder commitOrder = new DialogCloudCommitOrder(mContext);
						String status = response.getAppointmentStatus();
						// appointmentInfo is created when absent, and its org code is overwritten
						// with the one from the response.
						if(appointmentInfo==null){
							appointmentInfo=new AppointmentInfo();
						}
						appointmentInfo.setOrgCode(response.getOrgCode());
						commitOrder.setAppointmentInfo(appointmentInfo);
						if (status == null || status.equals("UF")) {
							commitOrder.setShowCode(true);
						} else {
							commitOrder.setShowCode(false);
						}
						commitOrder.show();
						isClick = true;
					}
					break;
				case 0:
					if (msg.obj instanceof String) {
						FaFaCoreService.displayToast((String) msg.obj);
					}
					isClick = true;
					break;

				}
			}

		});
	}
	/**
	 * Asks CloudStoreFactory whether the shop holds stock and writes "有" or "无" into tv_stock,
	 * which submit checks in fitting mode. Type 1 is used with the product code and type 2 with a
	 * SKU.
	 */
	private void loadShopStock(String shopCode,String prodCode,int type) {
		CloudStoreFactory.getInstance().getShopStock(shopCode, prodCode, type, new CloudStoreFactory.GetShopStockFilter() {

			@Override
			public void isHasStock(boolean isHasStock) {
				if(isHasStock){
					tv_stock.setText("有");	
				}else{
					tv_stock.setText("无");
				}
					
			}
		});
	}
	/**
	 * Used only in fitting mode. It chooses the org code as getShopCode does, treating missing
	 * organisation info as empty, and skips the query when the code is empty. On success with
	 * results, it maps prices by product id, and when productID has an entry, productPrice becomes
	 * that sale price before being shown. On failure, productImClsPrice is shown.
	 */
	private void loadShopPrice(){
		String orgCode="";
		if(isAppointmentInfo()==1){
			if(CloudInfoManager.getInstance(mContext).getOrgBasicInfo()!=null&&CloudInfoManager.getInstance(mContext).getOrgBasicInfo().getOrG_CODE()!=null){
				orgCode=CloudInfoManager.getInstance(mContext).getOrgBasicInfo().getOrG_CODE();
			}else{
				orgCode="";
			}
		}else if(isAppointmentInfo()==2){
			orgCode=CloudInfoManager.appointmentInfo.getOrgCode();
		}else{
			orgCode=appointmentInfo.getOrgCode();
		}
		List<Object> productidList=new ArrayList<Object>();
		productidList.add(productID);

		if(orgCode!=null&&!orgCode.equals("")){
			OrderFactory.queryProductPrice(mContext, orgCode, productidList, new OrderFactory.QueryProductPriceResult() {

				@Override
				public void queryResult(boolean isSuccess, List<ProductPriceFilter> productPriceFilters) {
					if(isSuccess){
						if(productPriceFilters!=null&&productPriceFilters.size()>0){
							Map<String, ProductPriceFilter> mapPrice=new HashMap<String, ProductPriceFilter>();
							for (ProductPriceFilter price : productPriceFilters) {
								mapPrice.put(price.getProdId(), price);
							}
							if(mapPrice.get(productID)!=null&&!mapPrice.get(productID).equals("")){
								productPrice=""+mapPrice.get(productID).getSalePrice();
							}
							// Without an entry for productID, the price read by initData is shown;
							// it must parse as a double.
							tvPrice.setText(String.format("￥%s",Utils.decimalFormat(Double.valueOf(productPrice))));
						}
					}else{
						tvPrice.setText(String.format("￥%s",Utils.decimalFormat(productImClsPrice)));
					}
				}
			});
		}
	}

}
