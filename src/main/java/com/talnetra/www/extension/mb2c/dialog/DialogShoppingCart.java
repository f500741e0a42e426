/*
 * A bottom dialog for one product. The user picks a color and a size, sets a quantity, then adds
 * the item to the shopping cart (isDialogCart 0), goes straight to order confirmation (1), or adds
 * it to a fitting appointment (2). The constructor reads header data from the passed object, sizes
 * the window, builds the size chips and wires the listeners. loadData then fetches every SKU row,
 * which feeds mProductLists, the color chips and the availability maps. Each chip click goes
 * through onClickAble and then setEnable, which recompute enabled chips, price, stock and the
 * quantity cap. submit resolves the SKU and hands it to postShoppingCart, and isClick blocks
 * repeat submits until a path resets it.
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
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.ProductColorFilter;
import com.talnetra.www.extension.mb2c.model.ProductInfo;
import com.talnetra.www.extension.mb2c.model.ProductList;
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
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Holds all selection state in instance fields, so one instance serves one product for its whole
 * life; loadData's rows are appended, never cleared.
 */
public class DialogShoppingCart extends Dialog {

	private ImageView imgProduct;
	private TextView txtProductPrice;
	private TextView tvPrice;
	private AddMinusView addMinusView;
	private ScrollView sclContent;
	private TextView tv_close;
	private TextView txtProductName;
	private TextView tv_code;
	private TextView tv_stock;
	private FlowLayout sizeFlowLayout;
	private FlowLayout colorFlowLayout;
	private Button btnSubmit;
	/**
	 * SKU rows from the ProductFilter response; empty until loadData succeeds, and every stock,
	 * price and SKU lookup scans it linearly.
	 */
	protected List<ProductList> mProductLists;
	private Activity mContext;
	/**
	 * Maps the integer position tag of each size chip to the chip; onClickAble compares these keys
	 * with the clicked chip's tag to decide which one stays checked.
	 */
	private HashMap<Integer, CheckableLinearLayout> sizeCheckMap = new HashMap<>();
	/**
	 * Same as sizeCheckMap for color chips, filled by loadColorLinearLayout once the product rows
	 * arrive.
	 */
	private HashMap<Integer, CheckableLinearLayout> colorCheckMap = new HashMap<>();
	/**
	 * Color id to the size ids that, for that color, have a row with status "2" and stock above
	 * zero; used to enable or grey out size chips when a color is chosen.
	 */
	private HashMap<String, List<String>> colorIncludeSize = new HashMap<>();
	/**
	 * Size id to the color ids that have a stocked, status "2" row in that size; the mirror of
	 * colorIncludeSize.
	 */
	private HashMap<String, List<String>> sizeIncludeColor = new HashMap<>();
	/**
	 * Selected color id, stored under the item's product-class id and read back under productID,
	 * so the two must match; an empty map means no color is chosen, which submit rejects.
	 */
	private HashMap<String, String> colorMaps = new HashMap<>();
	/**
	 * Selected size id, stored under the spec's LmProdClsId and read back under productID; empty
	 * means no size is chosen.
	 */
	private HashMap<String, String> sizeMaps = new HashMap<>();
	/**
	 * Toggle record for color chips; updateColorState is its only writer and leaves it with at
	 * most one entry, whose value says whether that color is currently selected.
	 */
	private HashMap<String, Boolean> currentColorState = new HashMap<>();
	private HashMap<String, Boolean> currentSizeState = new HashMap<>();
	/**
	 * Unit price of the chosen color and size; set to 0 while only one dimension is chosen, and
	 * the quantity listener then shows a total of 0.00.
	 */
	private double currentProductPrice = 0;
	/**
	 * Header sale price parsed in init; shown as the lowest price when no matching SKU price was
	 * collected.
	 */
	private double productImClsPrice = 0;
	private String productName;
	private String productSalePrice;
	private String filePath;
	private String productID;
	private List<ProductColorFilter> productColorFilter;
	private List<ProductSpecFilter> productSpecFilter;
	/**
	 * Rebuilt by getProductId on each submit; it holds at most one entry, which postShoppingCart
	 * reads with get(0).
	 */
	private List<ShoppingCartCreateDto> mShoppingCartList = new ArrayList<ShoppingCartCreateDto>();
	private CollocationDetailFilter mDetail;
	private ProgressBar progress;
	private TextView txtLoading;
	private double sumPrice;
	private FavoriteCollocationFilter mFavoriteCollocationFilter;
	private OrderDetailFilter mOrderFilter;
	private String productPrice;
	private Object mObject;
	private String productCode;
	private String shareUserId;
	private RelativeLayout reLayout;
	private RelativeLayout toolBar;	
	private LinearLayout layout_loading;
	private AlertDialog dialogCenter;
	/**
	 * Per-purchase quantity cap; the quantity maximum is the smaller of this and the stock of the
	 * current choice.
	 */
	private int buyCount = 20;
	private ProgressListener mListener;
	private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
	/**
	 * Total of listQty over rows whose stock is above zero and status is "2"; only loadData adds
	 * to it, starting from 0.
	 */
	private int productStockCount;
	/**
	 * Submit gate: cleared by the first tap, and set back to true by every path that finishes or
	 * rejects the submit.
	 */
	private boolean isClick = true;
	/**
	 * Mode switch: 0 adds to the cart, 1 goes to order confirmation, 2 adds to a fitting
	 * appointment; it also picks the button label in init.
	 */
	private int isDialogCart;
	private CollocationFilter collocationInfo;
	private CloudInfoManager cloudInfoManager;
	private boolean isClickColor;
	/**
	 * Stock behind the current selection, recomputed in setEnable and shown as the stock text
	 * outside fitting mode.
	 */
	private int selectedStockCount;
	private AppointmentInfo appointmentInfo;
	private Handler mhandler;

	/**
	 * Order matters: initData fills the product fields that init uses, init creates mProductLists
	 * before loadData appends to it, and register's listeners read state that the later steps set.
	 */
	public DialogShoppingCart(Activity context, Object data, CollocationFilter collocationInfo, String shareId, ProgressListener pListener, int isDialogCart,
			AppointmentInfo appointmentInfo, Handler mhaHandler) {
		super(context, R.style.Dialog);
		cloudInfoManager = CloudInfoManager.getInstance(mContext);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mContext = context;
		this.mListener = pListener;
		this.mObject = data;
		this.shareUserId = shareId;
		this.isDialogCart = isDialogCart;
		this.collocationInfo = collocationInfo;
		this.appointmentInfo = appointmentInfo;
		this.mhandler = mhaHandler;

		// Content view is set before the views are looked up, since findViewById runs on the
		// inflated root.
		View root = View.inflate(context, R.layout.dialog_shopping_cart, null);
		setContentView(root);
		imgProduct = (ImageView) root.findViewById(R.id.imgProduct);
		progress = (ProgressBar) root.findViewById(R.id.progress);
		// The loading layer stays visible until loadData's onFinish sees product rows and swaps in
		// the content.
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
		colorFlowLayout = (FlowLayout) root.findViewById(R.id.productColorLayout);
		btnSubmit = (Button) root.findViewById(R.id.btnSubmit);
		reLayout = (RelativeLayout) root.findViewById(R.id.relative_product);
		toolBar = (RelativeLayout) root.findViewById(R.id.toolBar);
		layout_loading = (LinearLayout) root.findViewById(R.id.layout_loading);
		layout_loading.setVisibility(View.VISIBLE);
		// Alpha 250 on the 0 to 255 scale leaves the product panel background almost opaque.
		reLayout.getBackground().setAlpha(250); 
		cloudInfoManager = CloudInfoManager.getInstance(mContext);
		initData();
		init();
		register();
		loadData();
	
	}

	/**
	 * Reads name, prices, id, image path, color and spec filters and code from a collocation
	 * detail, or from the first product of a favorite; an OrderDetailFilter is only cast and
	 * stored.
	 */
	private void initData() {
		if (mObject != null) {
			// 搭配详情
			if (mObject instanceof CollocationDetailFilter) {
				mDetail = (CollocationDetailFilter) mObject;
				productName = mDetail.getProudctList().getProductClsInfo().getName();
				productSalePrice = mDetail.getProudctList().getProductClsInfo().getSalePrice();
				productID = mDetail.getDetailInfo().getProductId();
				productPrice = mDetail.getProudctList().getProductClsInfo().getPrice();
				// The first file filter supplies the product image, so this path needs a non-empty
				// file list.
				filePath = mDetail.getProudctList().getFileFilters().get(0).getFilePath();
				productColorFilter = mDetail.getProudctList().getProductColorFilters();
				productSpecFilter = mDetail.getProudctList().getProductSpecFilters();
				productCode = mDetail.getProudctList().getProductClsInfo().getCode();
			} else if (mObject instanceof FavoriteCollocationFilter) {
				// 收藏
				mFavoriteCollocationFilter = (FavoriteCollocationFilter) mObject;
				productName = mFavoriteCollocationFilter.getProdList().get(0).getProductClsInfo().getName();
				productSalePrice = mFavoriteCollocationFilter.getProdList().get(0).getProductClsInfo().getSalePrice();
				// For favorites the product id comes from the favorite's source id rather than
				// from the product list.
				productID = mFavoriteCollocationFilter.getSoureId();
				productPrice = mFavoriteCollocationFilter.getProdList().get(0).getProductClsInfo().getPrice();
				filePath = mFavoriteCollocationFilter.getProdList().get(0).getFileFilters().get(0).getFilePath();
				productColorFilter = mFavoriteCollocationFilter.getProdList().get(0).getProductColorFilters();
				productSpecFilter = mFavoriteCollocationFilter.getProdList().get(0).getProductSpecFilters();
				productCode = mFavoriteCollocationFilter.getProdList().get(0).getProductClsInfo().getCode();
			} else if (mObject instanceof OrderDetailFilter) {
				mOrderFilter = (OrderDetailFilter) mObject;
			}
		}
	}

	/**
	 * Wires the submit, close and quantity listeners; all of them act on fields that initData,
	 * init and loadData fill.
	 */
	private void register() {
		// 确定
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// isClick is cleared before submit so taps during the network round trip do
				// nothing; a user who is not logged in is sent to the main activity and the gate
				// reopens at once.
				if (isClick) {
					isClick = false;
					boolean isLogin = SettingsManager.getSettingsManager(getContext()).isLogin();
					if (isLogin) {
						submit();
					} else {
						Intent intent = new Intent(getContext(), ActFaFaMainNew.class);
						getContext().startActivity(intent);
						isClick = true;
					}
				}
			}
		});

		// 关闭dialog
		tv_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		// 数量加减
		addMinusView.getEtInput().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qtyString = ((EditText) v).getText().toString(); // 原数量
				String priceString = (String.valueOf(currentProductPrice)); // 价格
				showModifyShopping(v, qtyString, priceString, productStockCount);

			}
		});

		addMinusView.setTextChangeListener(new AddMinusView.TextChangeListener() {

			@Override
			public void onTextChange(View view, String text) {
				int value = Integer.parseInt(text);

				// Values above the view's cap leave the total unchanged. Otherwise the total is
				// quantity times unit price: 3 × 59.9 gives a sumPrice of 179.7.
				if (value <= addMinusView.getMaxStockCount()) {
					int qty = Integer.parseInt(addMinusView.getEtInput().getText().toString());

					if (currentProductPrice > 0) {
						sumPrice = qty * currentProductPrice;
						txtProductPrice.setText(String.format("￥%s", Utils.decimalFormat(sumPrice)));
					} else {
						txtProductPrice.setText(String.format("￥%s", "0.00"));
					}
				}

			}
		});

	}

	/**
	 * Builds the quantity editor dialog. Its cap is min(stockCount, 20), so a stock of 5 allows at
	 * most 5 and a stock of 50 at most 20. OK writes the value back into editview.
	 */
	private void showModifyShopping(final View editview, String qtyString, String priceString, int stockCount) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.mb2c_dialog_modify_shopping_qty, null);
		final Button btnSubmitDialog = (Button) view.findViewById(R.id.btnSubmitDialog);
		Button btnCancleDialog = (Button) view.findViewById(R.id.btnCancleDialog);
		final AddMinusView aMinusView = (AddMinusView) view.findViewById(R.id.addmodifysubminus);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_product_price);
		final TextView tvProdQty = (TextView) view.findViewById(R.id.tv_product_qty);
		tvPrice.setText(String.format("￥%s", Utils.decimalFormat(Double.valueOf(priceString))));
		tvProdQty.setText(String.format("×%s", qtyString));
		// min is final because the inner listener reads it to choose which limit message to show.
		final int min = Math.min(stockCount, buyCount);
		aMinusView.setMaxStockCount(min);
		aMinusView.getEtInput().setText(qtyString);
		Utils.setTextSelection(aMinusView.getEtInput());
		aMinusView.getEtInput().setFocusable(true);
		aMinusView.getEtInput().setFocusableInTouchMode(true);
		aMinusView.setTextChangeListener(new AddMinusView.TextChangeListener() {

			@Override
			public void onTextChange(View view, String text) {
				if (!TextUtils.isEmpty(text)) {
					// When min equals buyCount the limit comes from the 20-item cap, otherwise
					// from stock. With a stock of exactly 20 both are 20, and the cap message
					// wins.
					if (min == buyCount) {
						if (Integer.parseInt(text) > min) {
							FaFaCoreService.displayToast("只能购买20件");
							// Hiding OK keeps an over-limit value from being confirmed; a valid
							// entry shows it again below.
							btnSubmitDialog.setVisibility(View.GONE);
							return;
						}
					}

					else {
						if (Integer.parseInt(text) > aMinusView.getMaxStockCount()) {
							FaFaCoreService.displayToast("该商品库存不足");
							btnSubmitDialog.setVisibility(View.GONE);
							return;
						}
					}

					// A value within the limit re-shows the OK button and updates the ×quantity
					// label.
					btnSubmitDialog.setVisibility(View.VISIBLE);
					tvProdQty.setText(String.format("×%s", text));
				}
			}

		});
		btnSubmitDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String value = aMinusView.getEtInput().getText().toString();
				if (!TextUtils.isEmpty(value)) {
					// Only a value within the cap is copied back; the editor closes for any
					// non-empty value.
					if (Integer.parseInt(value) <= aMinusView.getMaxStockCount()) {
						((EditText) editview).setText(value);
					}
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
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// show() runs before setContentView, so the builder's empty dialog is replaced by the
		// custom view once it is on screen.
		dialogCenter = builder.show();
		dialogCenter.setContentView(view);
		dialogCenter.setCanceledOnTouchOutside(true);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom content raise the soft
		// keyboard, and the soft input mode asks for the keyboard to be shown.
		dialogCenter.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialogCenter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		DisplayMetrics display = mContext.getResources().getDisplayMetrics();
		Window wind = dialogCenter.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		// The editor takes 90 percent of the screen width: 1080 px gives 972 px.
		layoutParams.width = display.widthPixels * 9 / 10;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		dialogCenter.getWindow().setAttributes(layoutParams);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Created here, before loadData's callback appends rows to it.
		mProductLists = new ArrayList<ProductList>();

		Window wind = getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		WindowProperty wProperty = new WindowProperty(mContext);
		wind.setWindowAnimations(R.style.dialogAnim);
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// Integer division comes first: a 1920 px window gives 1920 / 3 = 640, times 2 = 1280;
		// 1000 px gives 333 × 2 = 666.
		layoutParams.height = wProperty.getWindowHeight() / 3 * 2;
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
		// filePath comes from initData, so initData must run before init.
		UILHelper.loadImageUrl(filePath, imgProduct, 0);

		// 价格
		productImClsPrice = Double.parseDouble(productSalePrice);
		tvPrice.setText(String.format("￥%s", Utils.decimalFormat(productImClsPrice)));
		txtProductPrice.setText(String.format("￥%s", "0.00"));

		// 颜色
		List<ProductColorFilter> colors = productColorFilter;
		// A product with no colors gets a single placeholder entry with id and code "-1", so the
		// list is never empty after this.
		if (colors.size() <= 0) {
			ProductColorFilter color = new ProductColorFilter();
			color.setCode("-1");
			color.setName(getContext().getString(R.string.mb2c_txt_color_default_value));
			color.setId("-1");
			colors.add(color);
		}

		// 尺寸
		List<ProductSpecFilter> specs = productSpecFilter;
		// Same placeholder for sizes, so the size row always has at least one chip to render.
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

		txtProductName.setText(productName);
		tv_code.setText(productCode);

		// Any other mode value keeps the button's layout text and style.
		if (isDialogCart == 0) {
			btnSubmit.setText("加入购物车");
			btnSubmit.setBackgroundResource(R.drawable.btn_cart);
			btnSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
		} else if (isDialogCart == 1) {
			btnSubmit.setText("立即购买");
			btnSubmit.setBackgroundResource(R.drawable.btn_yellow_level);
			btnSubmit.setTextColor(mContext.getResources().getColor(R.color.black));
		} else if (isDialogCart == 2) {
			btnSubmit.setText("我要试衣");
			btnSubmit.setBackgroundResource(R.drawable.btn_yellow_level);
			btnSubmit.setTextColor(mContext.getResources().getColor(R.color.black));
		}

	}

	@SuppressWarnings("deprecation")
	private void loadColorLinearLayout(List<ProductList> colors) {
		// The map is not cleared with the views, so a repeated call would overwrite entries by
		// position.
		colorFlowLayout.removeAllViews();
		int i = 0;
		for (ProductList productColorFilter : colors) {
			final CheckableLinearLayout checkable = new CheckableLinearLayout(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			checkable.setGravity(Gravity.CENTER);
			checkable.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
			checkable.setLayoutParams(layoutParams);
			checkable.setPadding(4, 4, 4, 4);
			// The position tag must equal the map key, since onClickAble checks or unchecks chips
			// by comparing the two.
			checkable.setTag(i);
			colorCheckMap.put(i, checkable);
			checkable.setTag(R.id.checkLy, productColorFilter.getProductInfo());
			checkable.setChecked(false);
			checkable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						onClickAble(v, true);
					}
				}
			});

			// A fixed 50 dp square holds the color swatch background and two stacked overlay
			// images.
			RelativeLayout relLayout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) Utils.dipToPx(mContext, 50), (int) Utils.dipToPx(mContext, 50));
			relLayout.setLayoutParams(rlParams);
			checkable.addView(relLayout);

			ImageView mImageView = new ImageView(mContext);
			// product_transprtion_id is the overlay that setEnable shows on colors unavailable in
			// the chosen size.
			mImageView.setId(R.id.product_transprtion_id);
			android.view.ViewGroup.LayoutParams mlayoutParm = new android.view.ViewGroup.LayoutParams((int) Utils.dipToPx(mContext, 50), (int) Utils.dipToPx(
					mContext, 50));
			mImageView.setLayoutParams(mlayoutParm);
			mImageView.setBackgroundResource(R.drawable.btn_pitch_enable);
			mImageView.setVisibility(View.GONE);
			relLayout.addView(mImageView);

			ImageView smImageView = new ImageView(mContext);
			// product_select_id is the tick aligned to the bottom, shown only on the selected
			// color.
			smImageView.setId(R.id.product_select_id);
			RelativeLayout.LayoutParams sMlayoutParm = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			sMlayoutParm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			smImageView.setLayoutParams(sMlayoutParm);
			smImageView.setBackgroundResource(R.drawable.btn_select);
			smImageView.setVisibility(View.GONE);
			relLayout.addView(smImageView);

			// The swatch is the color image of the first row seen for that color in loadData.
			UILHelper.loadBackgroudUrl(productColorFilter.getProductInfo().getColorFilePath(), relLayout, 0, 0);
			i++;

			colorFlowLayout.addView(checkable);
		}

	}

	/**
	 * Builds one text chip per spec with its position as map key and the ProductSpecFilter as
	 * second tag, mirroring the color chips.
	 */
	private void loadSizeLinearLayout(List<ProductSpecFilter> specs) {
		sizeFlowLayout.removeAllViews();
		int i = 0;
		for (ProductSpecFilter productSpecFilter : specs) {
			final CheckableLinearLayout checkable = new CheckableLinearLayout(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			checkable.setGravity(Gravity.CENTER);
			checkable.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
			checkable.setLayoutParams(layoutParams);
			checkable.setTag(i);
			sizeCheckMap.put(i, checkable);
			checkable.setTag(R.id.checkLy, productSpecFilter);
			checkable.setChecked(false);

			checkable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						onClickAble(v, false);
					}
				}
			});

			TextView tView = new TextView(mContext);
			// product_enable_id lets setEnable find this label and grey it out when the size is
			// unavailable for the chosen color.
			tView.setId(R.id.product_enable_id);
			android.view.ViewGroup.LayoutParams layoutParm = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			tView.setLayoutParams(layoutParm);
			tView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
			tView.setGravity(Gravity.CENTER);
			tView.setText(productSpecFilter.getName());
			tView.setTextSize(14);
			tView.setPadding(10, 8, 10, 8);

			checkable.addView(tView);

			i++;
			sizeFlowLayout.addView(checkable);
		}

	}

	/**
	 * Single-select toggle for one chip row. The update*State call says whether the clicked chip
	 * is now selected; then only that chip is checked and its id is recorded in the selection map,
	 * or all are unchecked and the selection removed. setEnable then updates the other row.
	 */
	private void onClickAble(View v, boolean isColor) {

		if (!isColor) {
			isClickColor = isColor;
			// The tag is stored as an Integer, so the cast unboxes it to the chip position.
			int pos = (int) ((CheckableLinearLayout) v).getTag();
			CheckableLinearLayout checkableLayout;

			Set<Entry<Integer, CheckableLinearLayout>> checkSet = sizeCheckMap.entrySet();
			Iterator<Map.Entry<Integer, CheckableLinearLayout>> iter = checkSet.iterator();
			ProductSpecFilter prSpecFilter = (ProductSpecFilter) ((CheckableLinearLayout) v).getTag(R.id.checkLy);
			String sizeId = prSpecFilter.getId();
			boolean isState = updateSizeState(sizeId);

			while (iter.hasNext()) {
				Map.Entry<Integer, CheckableLinearLayout> entry = iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				if (isState) {
					// Unboxing key against the int pos compares positions by value.
					if ((Integer) key != pos) {
						checkableLayout = (((CheckableLinearLayout) val));
						checkableLayout.setChecked(false);
					} else {
						checkableLayout = (((CheckableLinearLayout) val));
						checkableLayout.setChecked(true);
					}
					// Runs once per chip in the loop, writing the same selection each time; the
					// value stored is what submit and setEnable read back under productID.
					sizeMaps.remove(prSpecFilter.getLmProdClsId());
					sizeMaps.put(prSpecFilter.getLmProdClsId(), prSpecFilter.getId());
				} else {
					checkableLayout = (((CheckableLinearLayout) val));
					checkableLayout.setChecked(false);
					sizeMaps.remove(prSpecFilter.getLmProdClsId());
				}

			}
			setEnable(sizeId, isColor, isState);

		} else {
			isClickColor = isColor;
			int pos = (int) ((CheckableLinearLayout) v).getTag();
			CheckableLinearLayout checkableLayout;

			Set<Entry<Integer, CheckableLinearLayout>> checkSet = colorCheckMap.entrySet();
			Iterator<Map.Entry<Integer, CheckableLinearLayout>> iter = checkSet.iterator();
			ProductInfo prSpecFilter = (ProductInfo) ((CheckableLinearLayout) v).getTag(R.id.checkLy);
			String colorId = prSpecFilter.getColorID();
			// isState is true when the clicked color became selected and false when a second click
			// on it deselected it.
			boolean isState = updateColorState(colorId);
			while (iter.hasNext()) {
				Map.Entry<Integer, CheckableLinearLayout> entry = iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				if (isState) {
					if ((Integer) key != pos) {
						checkableLayout = (((CheckableLinearLayout) val));
						checkableLayout.setChecked(false);
						// Only the selected color shows the tick; all others hide it.
						ImageView smImageView = (ImageView) checkableLayout.findViewById(R.id.product_select_id);
						smImageView.setVisibility(View.GONE);
					} else {
						checkableLayout = (((CheckableLinearLayout) val));
						checkableLayout.setChecked(true);
						ImageView smImageView = (ImageView) checkableLayout.findViewById(R.id.product_select_id);
						smImageView.setVisibility(View.VISIBLE);
					}
					colorMaps.remove(prSpecFilter.getImProdClsId());
					colorMaps.put(prSpecFilter.getImProdClsId(), colorId);
				} else {
					checkableLayout = (((CheckableLinearLayout) val));
					checkableLayout.setChecked(false);
					ImageView smImageView = (ImageView) checkableLayout.findViewById(R.id.product_select_id);
					smImageView.setVisibility(View.GONE);
					colorMaps.remove(prSpecFilter.getImProdClsId());
				}
			}
			setEnable(colorId, isColor, isState);

		}

	}

	/**
	 * Returns the new selection state of colorId. Trace: empty map, click A → true; A again →
	 * false; A again → true; then B → the map is cleared and B → true.
	 */
	private boolean updateColorState(String colorId) {
		boolean state = false;
		if (currentColorState.size() == 0) {
			currentColorState.put(colorId, true);
			state = true;
		} else if (currentColorState.containsKey(colorId)) {
			boolean isState = currentColorState.get(colorId);
			if (isState) {
				currentColorState.put(colorId, false);
				state = false;
			} else {
				currentColorState.put(colorId, true);
				state = true;
			}
		} else {
			currentColorState.clear();
			currentColorState.put(colorId, true);
			state = true;
		}
		return state;
	}

	/**
	 * Same toggle rules as updateColorState, applied to size ids.
	 */
	private boolean updateSizeState(String sizeId) {
		boolean state = false;
		if (currentSizeState.size() == 0) {
			currentSizeState.put(sizeId, true);
			state = true;
		} else if (currentSizeState.containsKey(sizeId)) {
			boolean isState = currentSizeState.get(sizeId);
			if (isState) {
				currentSizeState.put(sizeId, false);
				state = false;
			} else {
				currentSizeState.put(sizeId, true);
				state = true;
			}
		} else {
			currentSizeState.clear();
			currentSizeState.put(sizeId, true);
			state = true;
		}
		return state;
	}

	/**
	 * Sorts the caller's list in place and returns the first element; callers pass it only when it
	 * is non-empty.
	 */
	private double getMinPrice(List<Double> priceArry) {
		Collections.sort(priceArry);
		return priceArry.get(0);
	}

	/**
	 * Recomputes after a chip toggle. objectId is the id just toggled, isColor its row, and
	 * isState whether it is now selected. It enables only the chips of the other row that have
	 * stock with it. With both chosen it shows that SKU's price and stock; with one chosen it
	 * shows summed stock and the lowest price.
	 */
	private void setEnable(String objectId, boolean isColor, boolean isState) {
		List<Double> priceList = new ArrayList<Double>();
		if (!isColor) {
			// Fitting mode locks the quantity at 1; once both dimensions are chosen it asks the
			// shop for that SKU's stock and shows the exact price.
			if (isDialogCart == 2) {
				addMinusView.getEtInput().setText("1");
				addMinusView.getEtInput().setEnabled(false);
				addMinusView.getBtnAdd().setEnabled(false);
				addMinusView.getBtnMinus().setEnabled(false);
				if (isState) {
					if (colorMaps.size() >0) {
						String colorid = colorMaps.get(productID);
						// The lookup needs both ids; an unmatched pair yields an empty SKU string
						// and a price of 0.
						String prodCode = getProductSKU(colorid, objectId);
						loadShopStock(getShopCode(), prodCode, 2);
						currentProductPrice = getProductPrice(colorid, objectId);
						tvPrice.setText(String.format("￥%s", Utils.decimalFormat(currentProductPrice)));
						int qty = Integer.parseInt(addMinusView.getEtInput().getText().toString());
						sumPrice = qty * currentProductPrice;
						txtProductPrice.setText(String.format("￥%s", Utils.decimalFormat(sumPrice)));
					}else {
						// With no color chosen the header sale price is shown, since no single SKU
						// applies yet.
						currentProductPrice = Double.parseDouble(productSalePrice);
						tvPrice.setText(String.format("￥%s", Utils.decimalFormat(Double.valueOf(productSalePrice))));
					}
					
				}
			} else {
				// Entered only when the size map has entries; colorIdList is null for a size
				// without an entry, such as the "-1" placeholder.
				if (sizeIncludeColor.size() > 0) {
					selectedStockCount = 0;
					List<String> colorIdList = sizeIncludeColor.get(objectId);
					if (colorCheckMap.size() > 0) {
						Set<Entry<Integer, CheckableLinearLayout>> checkSetColor = colorCheckMap.entrySet();
						Iterator<Map.Entry<Integer, CheckableLinearLayout>> coloriIterator = checkSetColor.iterator();
						if (isState) {
							// Both chosen: stock and price come from the single matching SKU, and
							// the cap is min(20, stock), so a stock of 7 caps at 7 and 35 caps at
							// 20.
							if (colorMaps.size() > 0) {
								String colorid = colorMaps.get(productID);
								selectedStockCount = selectedStockCount + getProductStockcount(colorid, objectId);
								int min = Math.min(buyCount, selectedStockCount);
								double productPrice = getProductPrice(colorid, objectId);
								currentProductPrice = productPrice;
								addMinusView.setMaxStockCount(min);
								addMinusView.getEtInput().setText("1");
								addMinusView.getEtInput().setEnabled(true);
								addMinusView.getBtnAdd().setEnabled(true);
								addMinusView.getBtnMinus().setEnabled(true);
								tv_stock.setText(String.format("%s件", selectedStockCount));
								tvPrice.setText(String.format("￥%s", Utils.decimalFormat(productPrice)));
							}

						} else {
							if (colorMaps.size() > 0) {
								String colorid = colorMaps.get(productID);
								// Deselecting the size while a color stays chosen re-runs the
								// color side as selected. onClickAble has already removed the
								// size, so that pass re-enables the color's sizes and sums their
								// stock.
								setEnable(colorid, true, true);
							}
						}
						while (coloriIterator.hasNext()) {
							Map.Entry<Integer, CheckableLinearLayout> entryColor = coloriIterator.next();
							Object valColor = entryColor.getValue();
							ProductInfo prInfo = (ProductInfo) ((CheckableLinearLayout) valColor).getTag(R.id.checkLy);
							if (isState) {
								// Colors that have stock in this size stay enabled. With no color
								// chosen, their stock is summed and their prices collected for the
								// lowest-price display.
								if (colorIdList != null) {
									if (colorIdList.contains(prInfo.getColorID())) {
										((CheckableLinearLayout) valColor).setEnabled(true);
										ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
										mImageView.setVisibility(View.GONE);
										if (colorMaps.size() == 0) {
											selectedStockCount = selectedStockCount + getProductStockcount(prInfo.getColorID(), objectId);
											double price = getProductPrice(prInfo.getColorID(), objectId);
											priceList.add(price);
										}

									} else {
										((CheckableLinearLayout) valColor).setEnabled(false);
										ImageView smlImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_select_id);
										smlImageView.setVisibility(View.GONE);
										ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
										mImageView.setVisibility(View.VISIBLE);
									}
								} else {
									((CheckableLinearLayout) valColor).setEnabled(false);
									ImageView smlImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_select_id);
									smlImageView.setVisibility(View.GONE);
									ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
									mImageView.setVisibility(View.VISIBLE);
									if (colorMaps.size() == 0) {
										selectedStockCount = productStockCount;
									}

								}
							} else {
								((CheckableLinearLayout) valColor).setEnabled(true);
								ImageView mImageView = (ImageView) ((CheckableLinearLayout) valColor).findViewById(R.id.product_transprtion_id);
								mImageView.setVisibility(View.GONE);
								if (colorMaps.size() == 0) {
									selectedStockCount = productStockCount;
								}
							}
						}

						// Only one dimension is chosen, so there is no single unit price. For
						// example, colors with 3 and 5 pieces at 99 and 89 show a stock of 8, a
						// cap of 8 and a price of 89.
						if (colorMaps.size() == 0) {
							int min = Math.min(buyCount, selectedStockCount);
							currentProductPrice = 0;
							addMinusView.setMaxStockCount(min);
							addMinusView.getEtInput().setText("1");
							addMinusView.getEtInput().setEnabled(true);
							addMinusView.getBtnAdd().setEnabled(true);
							addMinusView.getBtnMinus().setEnabled(true);
							tv_stock.setText(String.format("%s件", selectedStockCount));

							double minPrice;
							if (priceList.size() > 0) {
								minPrice = getMinPrice(priceList);
							} else {
								minPrice = productImClsPrice;
							}
							tvPrice.setText(String.format("￥%s", Utils.decimalFormat(minPrice)));
						}

					}
				}
			}

		} else {
			// Fitting mode for a color click: the same rules as the size side, keyed by the
			// selected size.
			if (isDialogCart == 2) {
				addMinusView.getEtInput().setText("1");
				addMinusView.getEtInput().setEnabled(false);
				addMinusView.getBtnAdd().setEnabled(false);
				addMinusView.getBtnMinus().setEnabled(false);
				if (isState) {
					if (sizeMaps.size() > 0) {
						String sizeid = sizeMaps.get(productID);
						String prodCode = getProductSKU(objectId, sizeid);
						loadShopStock(getShopCode(), prodCode, 2);
						currentProductPrice = getProductPrice(objectId, sizeid);
						tvPrice.setText(String.format("￥%s", Utils.decimalFormat(currentProductPrice)));
						int qty = Integer.parseInt(addMinusView.getEtInput().getText().toString());
						sumPrice = qty * currentProductPrice;
						txtProductPrice.setText(String.format("￥%s", Utils.decimalFormat(sumPrice)));
					}
				}else {
					// Deselecting the color in fitting mode shows the header sale price again.
					tvPrice.setText(String.format("￥%s", Utils.decimalFormat(Double.valueOf(productSalePrice))));
				}
			} else {
				// Unlike the size side, this requires the clicked color to have an entry; a color
				// with no stocked size still has one, with an empty list.
				if (colorIncludeSize.containsKey(objectId)) {
					selectedStockCount = 0;
					List<String> sizeIdList = colorIncludeSize.get(objectId);
					if (sizeCheckMap.size() > 0) {
						Set<Entry<Integer, CheckableLinearLayout>> checkSetSize = sizeCheckMap.entrySet();
						Iterator<Map.Entry<Integer, CheckableLinearLayout>> sizeiIterator = checkSetSize.iterator();
						if (isState) {
							if (sizeMaps.size() > 0) {
								String sizeid = sizeMaps.get(productID);
								// Both chosen: the exact SKU's stock and price drive the cap and
								// display, as in the size branch.
								selectedStockCount = selectedStockCount + getProductStockcount(objectId, sizeid);
								int min = Math.min(buyCount, selectedStockCount);
								double productPrice = getProductPrice(objectId, sizeid);
								currentProductPrice = productPrice;
								addMinusView.setMaxStockCount(min);
								addMinusView.getEtInput().setText("1");
								addMinusView.getEtInput().setEnabled(true);
								addMinusView.getBtnAdd().setEnabled(true);
								addMinusView.getBtnMinus().setEnabled(true);
								tv_stock.setText(String.format("%s件", selectedStockCount));
								tvPrice.setText(String.format("￥%s", Utils.decimalFormat(productPrice)));
							}

						} else {
							if (sizeMaps.size() > 0) {
								String sizeid = sizeMaps.get(productID);
								// Deselecting the color while a size stays chosen re-runs the size
								// side, with the color selection already removed.
								setEnable(sizeid, false, true);
							}
						}
						while (sizeiIterator.hasNext()) {
							Map.Entry<Integer, CheckableLinearLayout> entrySize = sizeiIterator.next();
							Object valSize = entrySize.getValue();
							ProductSpecFilter prSpecFilter = (ProductSpecFilter) ((CheckableLinearLayout) valSize).getTag(R.id.checkLy);
							if (isState) {
								if (sizeIdList != null) {
									if (sizeIdList.contains(prSpecFilter.getId())) {
										((CheckableLinearLayout) valSize).setEnabled(true);
										((CheckableLinearLayout) valSize).setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
										TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
										textView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
										if (sizeMaps.size() == 0) {
											selectedStockCount = selectedStockCount + getProductStockcount(objectId, prSpecFilter.getId());
											double price = getProductPrice(objectId, prSpecFilter.getId());
											priceList.add(price);
										}

									} else {
										((CheckableLinearLayout) valSize).setEnabled(false);
										((CheckableLinearLayout) valSize).setBackgroundResource(R.drawable.btn_pitch_disenable);
										TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
										textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
									}
								} else {
									((CheckableLinearLayout) valSize).setEnabled(false);
									((CheckableLinearLayout) valSize).setBackgroundResource(R.drawable.btn_pitch_disenable);
									TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
									textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
									if (sizeMaps.size() == 0) {
										selectedStockCount = productStockCount;
									}
								}
							} else {
								((CheckableLinearLayout) valSize).setEnabled(true);
								((CheckableLinearLayout) valSize).setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
								TextView textView = (TextView) ((CheckableLinearLayout) valSize).findViewById(R.id.product_enable_id);
								textView.setTextColor(mContext.getResources().getColor(R.color.text_sizecolor_selector));
								if (sizeMaps.size() == 0) {
									selectedStockCount = productStockCount;
								}
							}
						}

						// With no size chosen, the summed stock and lowest collected price are
						// shown; with no prices collected, the header price is used.
						if (sizeMaps.size() == 0) {
							currentProductPrice = 0;
							int min = Math.min(buyCount, selectedStockCount);
							addMinusView.setMaxStockCount(min);
							addMinusView.getEtInput().setText("1");
							addMinusView.getEtInput().setEnabled(true);
							addMinusView.getBtnAdd().setEnabled(true);
							addMinusView.getBtnMinus().setEnabled(true);
							tv_stock.setText(String.format("%s件", selectedStockCount));

							double minPrice;
							if (priceList.size() > 0) {
								minPrice = getMinPrice(priceList);
							} else {
								minPrice = productImClsPrice;
							}
							tvPrice.setText(String.format("￥%s", Utils.decimalFormat(minPrice)));
						}

					}
				}
			}
		}

	}

	/**
	 * Sums listQty over rows matching productID, the color and the size; no match gives 0. Status
	 * is not checked here, unlike the availability maps.
	 */
	private int getProductStockcount(String colorid, String sizeid) {
		int stock = 0;
		// 库存
		for (ProductList item : mProductLists) {
			if (item.getProductInfo().getImProdClsId().equals(productID)) {
				if (item.getProductInfo().getColorID().equals(colorid)) {
					if (item.getProductInfo().getSpecId().equals(sizeid)) {
						stock += Integer.parseInt(item.getProductInfo().getListQty());
					}
				}
			}
		}
		return stock;

	}

	/**
	 * The last matching row's sale price wins; 0 when nothing matches, which setEnable then shows
	 * as the price.
	 */
	private double getProductPrice(String colorid, String sizeid) {
		double price = 0;
		for (ProductList item : mProductLists) {
			if (item.getProductInfo().getImProdClsId().equals(productID)) {
				if (item.getProductInfo().getColorID().equals(colorid)) {
					if (item.getProductInfo().getSpecId().equals(sizeid)) {
						price = item.getProductInfo().getSalePrice();
					}
				}
			}
		}
		return price;

	}

	/**
	 * Returns the first matching row's product number, or an empty string when the color and size
	 * pair has no row.
	 */
	private String getProductSKU(String colorid, String sizeid) {
		for (ProductList item : mProductLists) {
			if (item.getProductInfo().getImProdClsId().equals(productID)) {
				if (item.getProductInfo().getColorID().equals(colorid)) {
					if (item.getProductInfo().getSpecId().equals(sizeid)) {
						return item.getProductInfo().getProdNum();
					}
				}
			}
		}
		return "";
	}

	@SuppressWarnings("deprecation")
	private void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lm_prod_cls_id", productID);
		clientManager.asyncGetRelativeUrl("ProductFilter", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					Gson gson = new Gson();
					List<ProductList> list = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ProductList>>() {

					}.getType());
					if (list != null && list.size() > 0) {
						// Rows are appended, so every later lookup sees this response.
						mProductLists.addAll(list);

						List<ProductList> colorLists = new ArrayList<ProductList>();
						List<String> coloridList = new ArrayList<String>();
						List<String> specIdList = new ArrayList<String>();
						for (ProductList productList : list) {
							String colorId = productList.getProductInfo().getColorID();
							String specid = productList.getProductInfo().getSpecId();

							String statues = productList.getProductInfo().getStatus();
							// listQty must be numeric for every row; parseInt throws otherwise and
							// aborts the callback.
							int stockQty = Integer.parseInt(productList.getProductInfo().getListQty());

							// Only rows with stock above zero and status "2" count toward the
							// total shown and used as the quantity cap.
							if (stockQty > 0 && statues.equals("2")) {
								productStockCount = productStockCount + stockQty;
							}
							// The first row seen for each color becomes that color's chip, so its
							// image is the swatch; specIdList only gathers ids for the maps.
							if (!coloridList.contains(colorId)) {
								coloridList.add(colorId);
								colorLists.add(productList);

							}
							if (!specIdList.contains(specid)) {
								specIdList.add(specid);
							}

						}

						// The maps are built before the chips exist, so a chip click never reads a
						// half-filled map.
						getColorIncludeSizeCollocation(list, coloridList);
						getSizeIncludeColorCollocation(list, specIdList);
						loadColorLinearLayout(colorLists);
						// The initial cap is the total stock, without the 20-item limit applied in
						// setEnable and the editor.
						addMinusView.setMaxStockCount(productStockCount);
						addMinusView.getEtInput().setText("1");
						if (isDialogCart == 2) {
							// In fitting mode the stock text comes from the shop stock query for
							// the whole product code, not from the row count.
							loadShopStock(getShopCode(), productCode, 1);
						} else {
							tv_stock.setText(String.format("%s件", productStockCount));
						}

					} else {
						// An empty result keeps the loading layer with this message and hides the
						// content and toolbar; onFinish leaves them hidden because no rows were
						// added.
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

			// Both failure callbacks leave the content hidden and replace the spinner with a retry
			// message.
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				txtLoading.setText("同步商品数据信息超时,请重新尝试!");
				txtLoading.setVisibility(View.VISIBLE);
				layout_loading.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				txtLoading.setText("同步商品数据信息超时,请重新尝试!");
				txtLoading.setVisibility(View.VISIBLE);
				layout_loading.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			};

			// onFinish runs after success and failure alike; it hides the loading layer and shows
			// the content only when products were loaded, so an error message stays visible.
			@Override
			public void onFinish() {
				if (mProductLists.size() > 0) {
					txtLoading.setVisibility(View.GONE);
					layout_loading.setVisibility(View.GONE);
					sclContent.setVisibility(View.VISIBLE);
					toolBar.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Picks the store code by appointment source: 1 uses the current organization, 2 the shared
	 * static appointment, and 3 the appointment passed to the constructor.
	 */
	private String getShopCode() {
		String shopCode;
		if (isAppointmentInfo() == 1) {
			shopCode = cloudInfoManager.getOrgBasicInfo().getOrG_CODE();
		} else if (isAppointmentInfo() == 2) {

			shopCode = CloudInfoManager.appointmentInfo.getOrgCode();

		} else {
			shopCode = appointmentInfo.getOrgCode();
		}
		return shopCode;
	}

	/**
	 * For each color, collects the sizes with a status "2" row of positive stock, without
	 * duplicates. Rows (red,S,3,"2"), (red,M,0,"2") and (red,L,2,"1") give red → [S].
	 */
	private void getColorIncludeSizeCollocation(List<ProductList> prlLists, List<String> colorIdList) {
		for (String colorid : colorIdList) {
			List<String> sizeIDList = new ArrayList<String>();
			for (ProductList productList : prlLists) {
				String prColorId = productList.getProductInfo().getColorID();
				String specId = productList.getProductInfo().getSpecId();
				String status = productList.getProductInfo().getStatus();
				// listQty is parsed for every row before the color filter, so any non-numeric
				// quantity throws here too.
				int stock = Integer.parseInt(productList.getProductInfo().getListQty());
				if (colorid.equals(prColorId)) {
					if (status.equals("2")) {
						if (stock > 0) {
							if (!sizeIDList.contains(specId)) {
								sizeIDList.add(specId);
							}

						}
					}
				}
			}

			// The first list stored for a color is kept; even an empty list is stored, so that
			// color disables all sizes.
			if (!colorIncludeSize.containsKey(colorid)) {
				colorIncludeSize.put(colorid, sizeIDList);
			}
		}
	}

	/**
	 * Mirror of getColorIncludeSizeCollocation: for each size, the colors with a stocked status
	 * "2" row in it.
	 */
	private void getSizeIncludeColorCollocation(List<ProductList> prlLists, List<String> sizeIdList) {
		for (String sizeId : sizeIdList) {
			List<String> colorIDList = new ArrayList<String>();
			for (ProductList productList : prlLists) {
				String prColorId = productList.getProductInfo().getColorID();
				String specId = productList.getProductInfo().getSpecId();
				String status = productList.getProductInfo().getStatus();
				int stock = Integer.parseInt(productList.getProductInfo().getListQty());
				if (sizeId.equals(specId)) {
					if (status.equals("2")) {
						if (stock > 0) {
							if (!colorIDList.contains(prColorId)) {
								colorIDList.add(prColorId);
							}

						}
					}
				}
			}

			if (!sizeIncludeColor.containsKey(sizeId)) {
				sizeIncludeColor.put(sizeId, colorIDList);
			}
		}
	}

	/**
	 * Finds the SKU that matches the selected color and size. As a side effect, it appends a cart
	 * entry for that SKU to mShoppingCartList. Each call replaces any entries from earlier calls.
	 */
	private String getProductId() {
		String productId = "";
		mShoppingCartList.clear();
		for (ProductList item : mProductLists) {
			if (item.getProductInfo().getImProdClsId().equals(productID)) {
				// Matches the selected color and size, both read under productID, against the
				// loaded rows.
				if (item.getProductInfo().getColorID().equals(colorMaps.get(productID))) {
					if (item.getProductInfo().getSpecId().equals(sizeMaps.get(productID))) {
						productId = String.format("%s", item.getProductInfo().getId());

						ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
						shoppingCartCreateDto.setOPEN_ID(SettingsManager.getSettingsManager(mContext).getUserId());
						shoppingCartCreateDto.setCOLOR_ID(item.getProductInfo().getColorID());
						shoppingCartCreateDto.setProColorName(item.getProductInfo().getColorName());
						shoppingCartCreateDto.setSPEC_ID(item.getProductInfo().getSpecId());
						shoppingCartCreateDto.setProSizeName(item.getProductInfo().getSpecName());
						shoppingCartCreateDto.setQTY(addMinusView.getEtInput().getText().toString());
						shoppingCartCreateDto.setPROD_ID(productId);
						shoppingCartCreateDto.setProductName(productName);
						shoppingCartCreateDto.setProductItemID(String.format("%s", item.getProductInfo().getImProdClsId()));
						// collocationInfo must be non-null here; its creator, user id and id tag
						// the cart entry.
						shoppingCartCreateDto.setCREATE_USER(collocationInfo.getCreateUser());
						shoppingCartCreateDto.setDesignerId(collocationInfo.getUserId());
						shoppingCartCreateDto.setCollocationID(collocationInfo.getId());
						shoppingCartCreateDto.setFilePath(item.getProductInfo().getColorFilePath());
						shoppingCartCreateDto.setProductCode(productCode);
						// PRICE holds the SKU's sale price and UnitPrice its list price, both as
						// strings.
						shoppingCartCreateDto.setPRICE(String.valueOf(item.getProductInfo().getSalePrice()));
						shoppingCartCreateDto.setUnitPrice(String.valueOf(item.getProductInfo().getPrice()));
						shoppingCartCreateDto.setShareSellerID(shareUserId);
						mShoppingCartList.add(shoppingCartCreateDto);
						// Stops at the first match, so the cart list never holds more than one
						// entry.
						break;
					}
				}
			}
		}

		return productId;
	}

	/**
	 * 提交
	 */
	@SuppressWarnings("deprecation")
	protected void submit() {
		if (mProductLists.size() <= 0) {
			FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_lbl));
			isClick = true;
			return;
		}

		if (colorMaps.size() == 0) {
			FaFaCoreService.displayToast("请选择商品颜色");
			isClick = true;
			return;
		}
		if (sizeMaps.size() == 0) {
			FaFaCoreService.displayToast("请选择商品尺寸");
			isClick = true;
			return;
		}

		final String productId = getProductId();
		if (Utils.stringIsNull(productId)) {
			FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_lbl));
			isClick = true;
			return;
		}

		// Fitting mode relies on the stock text that loadShopStock set; "无" or an empty text
		// blocks the submit.
		if (isDialogCart == 2) {
			if (tv_stock.getText().toString().equals("无") || tv_stock.getText().toString().equals("")) {
				FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_attribute_product_fitting));
				isClick = true;
				return;
			} else {
				postShoppingCart(productId);
			}
		} else {
			// The other modes re-query the chosen SKU by Prod_id; the first result must have
			// status "2" and positive stock before anything is posted.
			Map<String, Object> paramss = new HashMap<String, Object>();
			paramss.put("Prod_id", productId);
			clientManager.asyncPostRelativeUrl("ProductFilter", paramss, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if (response.optBoolean("isSuccess")) {
						Gson gson = new Gson();
						List<ProductList> list = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ProductList>>() {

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
						// 提示信息
						FaFaCoreService.displayToast(response.optString("message"));
						isClick = true;
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					FaFaCoreService.displayToast(getContext().getString(R.string.txt_send_data_error));
					isClick = true;
				}

				// Nothing to do here: each branch above either reopens isClick or leaves it to
				// postShoppingCart.
				@Override
				public void onFinish() {
				}

				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					FaFaCoreService.displayToast(getContext().getString(R.string.txt_send_data_error));
					isClick = true;
				};
			});
		}

	}

	/**
	 * Completes the purchase for the current mode. All modes read mShoppingCartList.get(0), which
	 * getProductId filled during submit.
	 */
	private void postShoppingCart(final String productId) {
		if (isDialogCart == 1) {
			Message msg = new Message();
			msg.what = 64000;
			// handleMessage is invoked directly, so message 64000 runs on this thread before the
			// activity starts, rather than being queued.
			mhandler.handleMessage(msg);			
			Intent intent = new Intent(getContext(), Mb2cActConfirmOrder.class);
			intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) mShoppingCartList);
			// The amount is sale price times quantity, as a string: "59.9" × 2 gives "119.8".
			intent.putExtra("key_shopcart_amount", String.valueOf(Double.parseDouble(mShoppingCartList.get(0).getPRICE()) * Integer.parseInt(addMinusView.getEtInput().getText().toString())));
			getContext().startActivity(intent);
			isClick = true;
			this.dismiss();
		} else if (isDialogCart == 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("UserId", SettingsManager.getSettingsManager(mContext).getUserId());
			params.put("Prod_id", String.format("%s", productId));
			params.put("SPEC_ID", String.format("%s", sizeMaps.get(productID)));
			params.put("COLOR_ID", String.format("%s", colorMaps.get(productID)));
			// NICK_NAME is empty when there is no current staff record or it has no nickname.
			params.put("NICK_NAME", StaffFullManager.getInstance(mContext).getCurrentStaffFull() != null ? StaffFullManager.getInstance(mContext).getCurrentStaffFull()
					.getNickName() != null ? StaffFullManager.getInstance(mContext).getCurrentStaffFull().getNickName() : "" : "");
			params.put("Qty", addMinusView.getEtInput().getText().toString());
			// The posted price is the SKU sale price stored by getProductId, not
			// currentProductPrice.
			params.put("Price", mShoppingCartList.get(0).getPRICE());
			if (mShoppingCartList != null) {
				if (mShoppingCartList.get(0) != null) {
					params.put("collocatioN_ID", mShoppingCartList.get(0).getCollocationID());
					params.put("designerName", mShoppingCartList.get(0).getCREATE_USER());
					params.put("designerId", mShoppingCartList.get(0).getDesignerId());
				}
			}
			params.put("sharE_SELLER_ID", shareUserId);
			clientManager.asyncPostRelativeUrl("ShoppingCartCreate", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if (response.optBoolean("isSuccess")) {
						if (isDialogCart == 1) {
							Message msg = new Message();
							msg.what = 64000;
							mhandler.handleMessage(msg);
							
							Intent intent = new Intent(getContext(), Mb2cActConfirmOrder.class);
							intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) mShoppingCartList);
							getContext().startActivity(intent);
							dismiss();
						} else {

							// On success in cart mode the handler receives message 64000 and a
							// success toast is shown.
							Message msg = new Message();
							msg.what = 64000;
							mhandler.handleMessage(msg);
							
							
							FaFaCoreService.displayToast(getContext().getString(R.string.mb2c_pub_add_shopping_cart_suc));
						}
					} else {
						String messageString = response.optString("message");
						// The server message passes through Utils.parseMessageString; an empty
						// result falls back to the generic send error.
						messageString = Utils.parseMessageString(messageString);
						if (!TextUtils.isEmpty(messageString)) {
							FaFaCoreService.displayToast(messageString);
						} else {
							FaFaCoreService.displayToast(getContext().getString(R.string.txt_send_data_error));
						}
					}
					isClick = true;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					FaFaCoreService.displayToast(getContext().getString(R.string.txt_send_data_error));
				}

				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					FaFaCoreService.displayToast(getContext().getString(R.string.txt_send_data_error));
				};

				@Override
				public void onFinish() {
					// onFinish runs after success and failure alike, so the dialog always closes
					// after the cart request and the gate reopens.
					dismiss();
					isClick = true;
				}
			});
		} else if (isDialogCart == 2) {
			ShoppingCartCreateDto shopCart = new ShoppingCartCreateDto();
			// The fitting entry is the cart entry itself, updated with the user, ids, quantity and
			// SKU.
			shopCart = mShoppingCartList.get(0);
			shopCart.setOPEN_ID(SettingsManager.getSettingsManager(mContext).getUserId());
			shopCart.setPROD_ID(String.format("%s", productId));
			shopCart.setSPEC_ID(String.format("%s", sizeMaps.get(productID)));
			shopCart.setCOLOR_ID(String.format("%s", colorMaps.get(productID)));
			shopCart.setQTY(addMinusView.getEtInput().getText().toString());
			// Fitting uses the price computed by setEnable; formatting the double gives text such
			// as "59.9".
			shopCart.setPRICE(String.format("%s", currentProductPrice));
			shopCart.setShareSellerID(shareUserId);
			String sku = getProductSKU(colorMaps.get(productID), sizeMaps.get(productID));

			shopCart.setSku(sku);
			// The route follows isAppointmentInfo: 1 stores the item locally, while 2 and 3 try to
			// add it to that appointment.
			if (isAppointmentInfo() == 1) {
				addProductToLocal(cloudInfoManager, shopCart);
			} else if (isAppointmentInfo() == 2) {
				addProduct(CloudInfoManager.appointmentInfo, cloudInfoManager, shopCart);
			} else {
				addProduct(appointmentInfo, cloudInfoManager, shopCart);
			}

		}
	}

	/**
	 * Returns 3 when the constructor's appointment has a non-zero id, 2 when the shared static
	 * appointment has a non-zero id and belongs to the current user, and 1 otherwise.
	 */
	private int isAppointmentInfo() {
		String userId = SettingsManager.getSettingsManager(mContext).getUserId();
		int i = 1;
		if (appointmentInfo != null && appointmentInfo.getAppointmentID() != 0) {

			i = 3;
		} else {
			if (CloudInfoManager.appointmentInfo != null && CloudInfoManager.appointmentInfo.getAppointmentID() != 0) {
				if (CloudInfoManager.appointmentInfo != null) {
					if (CloudInfoManager.appointmentInfo.getUserId().equals(userId)) {
						i = 2;
					}
				}

			}
		}

		return i;
	}

	/**
	 * Sends to the server only when the appointment has a non-empty org code equal to the current
	 * organization's. Any other case stores the item locally.
	 */
	private void addProduct(AppointmentInfo appointment, CloudInfoManager cloudInfoManager, ShoppingCartCreateDto shopCart) {
		if (appointment.getOrgCode() != null && !appointment.getOrgCode().equals("")) {
			if (appointment.getOrgCode().equals(cloudInfoManager.getOrgBasicInfo().getOrG_CODE())) {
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
				// Line total is quantity times the PRICE string: 2 × 59.9 gives 119.8.
				double totalMoney = qty * Double.parseDouble(shopCart.getPRICE());
				detailInfo.setTotalMoney(totalMoney);
				// New appointment lines are created with status "WP".
				detailInfo.setStatus("WP");
				detailInfo.setOrgCode(cloudInfoManager.getOrgBasicInfo().getOrG_CODE());
				detailInfo.setCreator(SettingsManager.getSettingsManager(mContext).getUserId());
				detailInfo.setAppointmentID(appointment.getAppointmentID());

				appointmentDetailInfos.add(detailInfo);
				requestAddProduct(appointmentDetailInfos);
			} else {
				addProductToLocal(cloudInfoManager, shopCart);
			}

		} else {
			addProductToLocal(cloudInfoManager, shopCart);
		}
	}

	/**
	 * The local fitting list is keyed by org code plus user id. The item is merged in through
	 * combineProduct and saved, then this dialog closes and a commit dialog opens for the current
	 * organization.
	 */
	private void addProductToLocal(CloudInfoManager cloudInfoManager, ShoppingCartCreateDto shopCart) {
		String key = cloudInfoManager.createListKey(cloudInfoManager.getOrgBasicInfo().getOrG_CODE(), SettingsManager.getSettingsManager(mContext).getUserId());
		List<ShoppingCartCreateDto> shopList = cloudInfoManager.getListFittingProduct(key);
		// A missing stored list starts a new one, so the first item for a key is still saved.
		if (shopList == null) {
			shopList = new ArrayList<ShoppingCartCreateDto>();
		}
		cloudInfoManager.combineProduct(shopList, shopCart);
		cloudInfoManager.setListFittingProduct(key, shopList);
		dismiss();
		DialogCloudCommitOrder commitOrder = new DialogCloudCommitOrder(mContext);
		AppointmentInfo info = new AppointmentInfo();
		info.setOrgCode(cloudInfoManager.getOrgBasicInfo().getOrG_CODE());
		commitOrder.setAppointmentInfo(info);
		commitOrder.show();
		isClick = true;
	}

	/**
	 * Posts the lines through CloudFittingFactory. The Handler binds to the current thread's
	 * Looper, so results arrive on it: what 0 shows a string error, and what 17 carries the
	 * AddBillAppointmentResponse.
	 */
	private void requestAddProduct(List<BillAppointmentDetailInfo> appointmentDetailInfos) {
		CloudFittingFactory factory = CloudFittingFactory.getInstance(mContext);
		factory.addProductToFitting(appointmentDetailInfos, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 0:
					if (msg.obj instanceof String) {
						FaFaCoreService.displayToast((String) msg.obj);
					}
					isClick = true;
					break;
				case 17:
					if (msg.obj instanceof AddBillAppointmentResponse) {
						dismiss();
						AddBillAppointmentResponse response = (AddBillAppointmentResponse) msg.obj;
						DialogCloudCommitOrder commitOrder = new DialogCloudCommitOrder(mContext);
						String status = response.getAppointmentStatus();
						// The response's org code is written into appointmentInfo, creating one if
						// none was passed in, before the commit dialog uses it.
						if (appointmentInfo == null) {
							appointmentInfo = new AppointmentInfo();
						}
						appointmentInfo.setOrgCode(response.getOrgCode());
						commitOrder.setAppointmentInfo(appointmentInfo);
						// A null, empty or "UF" status shows the code in the commit dialog. Any
						// other status hides it and clears the shared static appointment, so
						// isAppointmentInfo no longer returns 2 for it.
						if (status == null || status.equals("") || status.equals("UF")) {
							commitOrder.setShowCode(true);
						} else {
							commitOrder.setShowCode(false);
							CloudInfoManager.appointmentInfo = null;
						}
						commitOrder.show();
						isClick = true;
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Asks the store for stock: loadData passes the product code with type 1, and setEnable passes
	 * the SKU number with type 2. The callback writes "有" or "无", which submit checks in fitting
	 * mode.
	 */
	private void loadShopStock(String shopCode, String prodCode, int type) {
		CloudStoreFactory.getInstance().getShopStock(shopCode, prodCode, type, new CloudStoreFactory.GetShopStockFilter() {

			@Override
			public void isHasStock(boolean isHasStock) {
				if (isHasStock) {
					tv_stock.setText("有");
				} else {
					tv_stock.setText("无");
				}
			}
		});
	}

}
