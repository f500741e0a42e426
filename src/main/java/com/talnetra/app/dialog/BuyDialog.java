/*
 * Shows a bottom-sheet picker for one product's variants and adds the chosen ones to the shopping
 * cart, or changes an existing cart line. After the dialog is shown, a one-second delay passes,
 * then it loads the variants for prCode. It groups them by proD_CLS_NUM into itemList, with the
 * group codes in cIds, and feeds each group to itemV2View. When the buy button is tapped, the
 * stock is checked first. In cart mode it calls upDate; otherwise it checks login and calls
 * addShop. Both build their request through getShopCartList, which also fills the snapshot fields
 * and buyNum that the success callbacks later read. Call setData before show; call
 * setShopCartObject before the data arrives.
 */
package com.talnetra.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.R;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.anim.ViewAnimator;
import com.talnetra.app.dialog.base.BottomBaseDialog;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.order.ShoppingCartDataManager;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.view.item.BuyItemV2View;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductInfo;
import com.talnetra.app.vo.ProductList;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyDialog extends BottomBaseDialog<BuyDialog> {
	LinearLayout layout0;
	String prCode;
	String activityId;
	RelativeLayout loading_group;
	BuyItemV2View itemV2View;
	Button buyBtn;
	private ImageView closeBtn;
	private String DesignerId;
	boolean isClose;
	private String collocationID;
	private String DesignerName;
	private String shareUserId;
	boolean isShopCart;
	/**
	 * Snapshot of the last chosen variant, written by getShopCartList; upDate copies these values
	 * into shoppingCartFilter when it succeeds.
	 */
	String colorName, sizeName, barcode, clsFilePath, colorId, sizeId;
	double salePrice;
	int stock;
	private ViewAnimator windowInAs, windowOutAs;
	/**
	 * Total quantity across the chosen variants. getShopCartList recomputes it, an add failure
	 * resets it to 0, and an add success adds it to AppConfig.cartCount.
	 */
	int buyNum = 0;
	/**
	 * Groups of ProductList wrappers, one group per proD_CLS_NUM. It stays null until data
	 * arrives, and while it is null addItemList does nothing.
	 */
	List itemList;
	/**
	 * Holds each group's proD_CLS_NUM, in the same order as itemList.
	 */
	List cIds;
	private List<ProductCls> itemClsList;
	Context mContext;
	Handler mHandle;
	ShoppingCartFilter shoppingCartFilter;
	List<ShoppingCartCreateDto> shopList;

	public BuyDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Both handlers route to MyHandler. callBackHandler is bound to itemV2View for warning
	 * messages, and handler runs the delayed load.
	 */
	private Handler callBackHandler = new MyHandler(this);
	protected Handler handler = new MyHandler(this);

	public BuyDialog(Context context, View anchor, boolean isShopCart) {
		super(context, anchor);
		mContext = context;
		this.isShopCart = isShopCart;
	}

	public void closeActivity(boolean b) {
		this.isClose = b;
	}

	@Override
	protected ViewAnimator getWindowInAs() {
		if (windowInAs == null) {
			windowInAs = new ViewAnimator() {
				@Override
				public void setAnimation(View target) {
					ObjectAnimator tScaleX = ObjectAnimator.ofFloat(target,
							"scaleX", 1f, 0.95f);
					animatorSet.playTogether(tScaleX);
				}
			};
		}
		return windowInAs;
	}

	@Override
	protected ViewAnimator getWindowOutAs() {
		if (windowOutAs == null) {
			windowOutAs = new ViewAnimator() {
				@Override
				public void setAnimation(View target) {
					ObjectAnimator tScaleX = ObjectAnimator.ofFloat(target,
							"scaleX", 0.95f, 1f);
					animatorSet.playTogether(tScaleX);
				}
			};
		}
		return windowOutAs;
	}

	@Override
	public View onCreateView() {
		// The loading spinner starts visible and the content hidden; getItemDetailData swaps them
		// once results arrive.
		View inflate = View.inflate(context, R.layout.dialog_buy, null);
		itemV2View = ViewUtils.findView(inflate, R.id.item_buy);
		buyBtn = ViewUtils.findView(inflate, R.id.btn_buy);
		closeBtn = ViewUtils.findView(inflate, R.id.btn_close);
		loading_group = ViewUtils.findView(inflate, R.id.loading_group);
		layout0 = ViewUtils.findView(inflate, R.id.layout0);
		loading_group.setVisibility(View.VISIBLE);
		layout0.setVisibility(View.GONE);
		heightScale(0.85f);
		dimEnabled(true);
		return inflate;
	}

	/**
	 * Stores only the product reference, the activity id and the collocation id. prCode must be
	 * set before the delayed load reads it.
	 */
	public void setData(String productReference, String activityId,
			String collocationID, String DesignerId, String DesignerName,
			String ShareUserId) {
		prCode = productReference;
		this.activityId = activityId;
		this.collocationID = collocationID;
	}

	public void setHandle(Handler handle) {
		mHandle = handle;
	}

	/**
	 * Requires onCreateView to have run, because itemV2View is assigned there. It also hides the
	 * quantity control.
	 */
	public void setIsShopCart(boolean isShopCart) {
		this.isShopCart = isShopCart;
		itemV2View.setIsShowBuyQtyControl(false);

	}

	/**
	 * If this is set before the data arrives, addBuyItem preselects the cart line's colour, size
	 * and quantity.
	 */
	public void setShopCartObject(ShoppingCartFilter shoppingCartFilter) {
		this.shoppingCartFilter = shoppingCartFilter;

	}

	@Override
	public void setUiBeforShow() {

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClose();
			}
		});
		// Tapping the ll_should_buy area also closes the dialog.
		findViewById(R.id.ll_should_buy).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onClose();
					}
				});

		buyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProductInfo selectedItem = itemV2View.getSelectedProduct();
				if (selectedItem != null) {
					// Blocks the request when the selected variant's stock is too low. For
					// example, lisT_QTY 2 with buyNum 3 shows a toast and returns without a
					// network call.
					int listQty = selectedItem.lisT_QTY;
					int _byNum = selectedItem.buyNum;
					if (listQty < _byNum) {
						CustomToast
								.makeText(
										getContext(),
										"\u5546\u54c1\u5e93\u5b58\u4e0d\u8db3",
										99)
								.show();
						return;
					}
				}
				// Cart-edit mode skips the login check and updates the existing line instead of
				// adding a new one.
				if (isShopCart) {
					upDate();
					return;
				}
				if (!UserHelper.checkLogin(mContext, true)) {
					return;
				}
				// Disabled so repeated taps cannot send duplicate add requests; addShop re-enables
				// it on the empty, success and failure paths.
				buyBtn.setEnabled(false);
				addShop();
			}
		});
		// Delays the variant request by 1000 ms after the UI is wired.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getItemDetailData();
			}
		}, 1000);
	}

	/**
	 *  获取产品列表
	 */
	final void getItemDetailData() {
		// A null or empty result, or a failure, hides both the spinner and the content and
		// dismisses the dialog. A failure is also reported through ErrorMessages.
		ApiClient.getProductFilter(prCode,
				new ResultCallback<List<ProductInfo>>() {

					@Override
					public void onSuccess(List<ProductInfo> data) {
						if (data != null && data.size() > 0) {
							loading_group.setVisibility(View.GONE);
							layout0.setVisibility(View.VISIBLE);
							// Fresh lists are created on each load, so groups from an earlier
							// response are discarded before regrouping.
							itemList = new ArrayList();
							cIds = new ArrayList();
							getCategory(data);
							addBuyItem();
						} else {
							loading_group.setVisibility(View.GONE);
							layout0.setVisibility(View.GONE);

							dismiss();
							CustomToast
									.makeText(
											getContext(),
											"",
											101).show();
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						loading_group.setVisibility(View.GONE);
						layout0.setVisibility(View.GONE);
						dismiss();
						ErrorMessages.reportError(getContext(), errorNo,
								strMsg);
					}
				});
	}

	final void getCategory(List<ProductInfo> productList) {
		for (int i = 0; i < productList.size(); i++) {
			addItemList(productList.get(i));
		}
	}

	/**
	 * Scans the existing groups for one whose entry has the same proD_CLS_NUM. On a match the
	 * wrapper is appended to that group; otherwise a new group and cIds entry are created. For
	 * example, codes A, B, A give the groups [A, A] and [B], and cIds [A, B].
	 */
	private void addItemList(ProductInfo productInfo) {
		if (itemList == null) {
			return;
		}
		List proList = null;
		boolean isContain = false;
		for (int i = 0; i < itemList.size(); i++) {
			proList = (List) itemList.get(i);
			for (int j = 0; j < proList.size(); j++) {
				ProductList pl = (ProductList) proList.get(j);
				if (pl.productInfo.proD_CLS_NUM
						.equals(productInfo.proD_CLS_NUM)) {
					isContain = true;
					break;
				}
			}
			if (isContain) {
				break;
			}
		}
		// After a match, proList is the group where the scan stopped, because isContain breaks out
		// of both loops.
		if (itemList.size() > 0 && isContain) {
			if (proList != null) {
				ProductList list1 = new ProductList();
				list1.productInfo = productInfo;
				proList.add(list1);
			}
		} else {
			List innerList = new ArrayList();
			ProductList list1 = new ProductList();
			list1.productInfo = productInfo;
			innerList.add(list1);
			itemList.add(innerList);
			cIds.add(productInfo.proD_CLS_NUM);
		}
	}

	final void addBuyItem() {
		// The same itemV2View is configured and then fed once for each group, in itemList order.
		for (int i = 0; i < itemList.size(); i++) {
			List it = (List) itemList.get(i);
			itemV2View.setProductCls(getProductClsFilter(it));
			itemV2View.bindHandler(callBackHandler);
			if (shoppingCartFilter != null) {
				itemV2View
						.setColorId((shoppingCartFilter.proudctList.productInfo.coloR_CODE));
				itemV2View.setInitialSizeId(shoppingCartFilter.proudctList.productInfo.speC_CODE);
				itemV2View.setBuyNum(shoppingCartFilter.cartInfo.qty);
				itemV2View.setFilter(shoppingCartFilter);
			}
			itemV2View.deliver(it);
		}
	}

	/**
	 * 通过列表分类获取产品分类
	 * 
	 * @param innerList
	 */
	private ProductCls getProductClsFilter(List innerList) {
		if (itemClsList == null) {
			return null;
		}
		if (innerList != null) {
			ProductList productList = (ProductList) innerList.get(0);
			for (int i = 0; i < itemClsList.size(); i++) {
				ProductCls productCls = itemClsList.get(i);
				if (productCls.productClsInfo.code
						.equals(productList.productInfo.proD_CLS_NUM)) {
					return itemClsList.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * 获取购物车列表
	 */
	private List<ShoppingCartCreateDto> getShopCartList() {
		List itemList = this.itemList;
		List<ShoppingCartCreateDto> shopList = new ArrayList<ShoppingCartCreateDto>();
		// Reset so that repeated calls do not add to the previous total.
		buyNum = 0;
		StringBuilder cId = new StringBuilder();
		for (int i = 0; i < itemList.size(); i++) {
			List it = (List) itemList.get(i);
			for (int j = 0; j < it.size(); j++) {
				ProductList productList = (ProductList) it.get(j);
				ProductInfo productInfo = productList.productInfo;
				if (productInfo.isChoose) {
					ShoppingCartCreateDto shoppingCartCreateDto = productInfo
							.toShoppingCartCreateDto();
					shoppingCartCreateDto.productCode = productInfo.barcode_sys_code;
					shoppingCartCreateDto.QTY = String
							.valueOf(productInfo.buyNum);
					shoppingCartCreateDto.PRICE = String
							.valueOf(productInfo.salE_PRICE);
					shoppingCartCreateDto.collocatioN_ID = TextUtils
							.isEmpty(collocationID) ? "0" : collocationID;
					buyNum = buyNum + productInfo.buyNum;
					colorName = productInfo.coloR_NAME;
					sizeName = productInfo.speC_NAME;
					barcode = productInfo.barcode_sys_code;
					clsFilePath = productInfo.coloR_FILE_PATH;
					salePrice = Double.parseDouble(productInfo.salE_PRICE);
					stock = productInfo.lisT_QTY;
					colorId = productInfo.coloR_ID;
					sizeId = productInfo.speC_ID;
					cId.append(productInfo.proD_CLS_NUM + ",");
					shopList.add(shoppingCartCreateDto);
					break;

				}
			}

		}

		return shopList;
	}

	final void onClose() {
		dismiss();
	}

	final void addShop() {
		shopList = new ArrayList();
		shopList = getShopCartList();
		// An empty list means no variant was chosen: the button is re-enabled and the stock-empty
		// message is shown.
		if (shopList.size() <= 0) {
			buyBtn.setEnabled(true);
			CustomToast
					.makeText(
							getContext(),
							getContext().getString(
									R.string.activity_product_stock_empty),
							101).show();
			return;
		}
		// Used only to serialize shopList into the analytics attributes.
		final Gson gson = new GsonBuilder().create();
		ApiClient.createCartList(activityId, shopList,
				new ResultCallback<String>() {

					@Override
					public void onSuccess(String data) {
						buyBtn.setEnabled(true);
						Map<String, String> attributes = new HashMap<String, String>();
						attributes.put("activityId", activityId);
						attributes.put("shopList", gson.toJson(shopList));
						attributes.put("result", "add shoppingcart success");
						TCAgent.onEvent(
								getContext(),
								StatEvents.addToCart,
								"\u6210\u529f\u52a0\u5165\u8d2d\u7269\u8f66",
								attributes);
						Analytics.recordEvent(prCode, "");
						// Adds the quantity just added to the local cart count and broadcasts the
						// new total as an IndexPayload on the default EventBus.
						AppConfig.cartCount = AppConfig.cartCount + buyNum;
						EventBus.getDefault().post(
								new IndexPayload(AppConfig.cartCount));
						dismiss();
						// After closeActivity(true), a success also finishes the host, which
						// requires mContext to be an Activity.
						if (isClose) {
							((Activity) mContext).finish();
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						// Shows the server message if there is one, or a fixed fallback text. Both
						// paths log the failure to TCAgent with the same event id.
						buyNum = 0;
						buyBtn.setEnabled(true);
						if (!UUtil.isEmptyOrNull(strMsg)) {
							CustomToast.makeText(getContext(), strMsg,
									CustomToast.TOAST_FAIL).show();
						} else {
							strMsg = "\u52a0\u5165\u8d2d\u7269\u888b\u5931\u8d25\uff0c\u539f\u56e0\u53ef\u80fd\u6709\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\u6216\u8d26\u53f7\u662f\u5426\u5728\u5176\u4ed6\u5730\u70b9\u767b\u5f55";
							CustomToast.makeText(getContext(), strMsg,
									CustomToast.TOAST_FAIL).show();
						}
						Map<String, String> attributes = new HashMap<String, String>();
						attributes.put("shopList", gson.toJson(shopList));
						attributes.put("result", strMsg);

						TCAgent.onEvent(getContext(), StatEvents.addToCart, "", attributes);
					}
				});

	}

	final void upDate() {
		// Does nothing when no cart line was supplied or no variant is chosen.
		if (shoppingCartFilter != null) {
			shopList = getShopCartList();
			if (shopList.size() > 0) {
				ApiClient.updateCartProducts(shoppingCartFilter.cartInfo.id
						+ "", buyNum, shopList, new ResultCallback<String>() {

					@Override
					public void onSuccess(String data) {
						// If ShoppingCartDataManager already holds an item with this barcode, only
						// proD_NUM changes. Otherwise the local cart line takes the snapshot
						// values, so the caller's list shows the new variant without reloading.
						shoppingCartFilter.proudctList.productInfo.proD_NUM = barcode;
						boolean isInfo = false;
						isInfo = ShoppingCartDataManager.getInstance()
								.hasDuplicateItem(barcode);
						if (!isInfo) {
							shoppingCartFilter.proudctList.productInfo.coloR_NAME = colorName;
							shoppingCartFilter.proudctList.productInfo.speC_NAME = sizeName;
							shoppingCartFilter.proudctList.productInfo.coloR_FILE_PATH = clsFilePath;
							shoppingCartFilter.proudctList.productInfo.salE_PRICE = String
									.valueOf(salePrice);
							shoppingCartFilter.proudctList.productInfo.lisT_QTY = stock;
							shoppingCartFilter.proudctList.productInfo.coloR_CODE = colorId;
							shoppingCartFilter.proudctList.productInfo.speC_CODE = sizeId;
							shoppingCartFilter.cartInfo.qty = buyNum;
						}

						// Sends what = 0 to the handler given through setHandle, so the owner can
						// refresh.
						if (mHandle != null) {
							Message message = Message.obtain();
							message.what = 0;
							mHandle.sendMessage(message);
						}
						dismiss();
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						// A failed update closes the dialog without any message.
						dismiss();
					}
				});

			}
		}
	}

	/**
	 * 更新颜色尺码的值
	 */
	private void upDateColorSizeValue() {
		// Uses the same selection rule as getShopCartList: the first chosen variant in each group,
		// with the last group's values kept.
		List itemList = this.itemList;
		for (int i = 0; i < itemList.size(); i++) {
			List it = (List) itemList.get(i);
			for (int j = 0; j < it.size(); j++) {
				ProductList productList = (ProductList) it.get(j);
				ProductInfo productInfo = productList.productInfo;
				if (productInfo.isChoose) {
					colorName = productInfo.coloR_NAME;
					sizeName = productInfo.speC_NAME;
					break;
				}
			}
		}

	}

	/**
	 * Static handler holding the dialog explicitly. Code 106 and code 104 each show a fixed string
	 * resource, code 105 shows the limit tip only in cart mode, and other codes are ignored.
	 */
	static class MyHandler extends Handler {

	    final BuyDialog dialog;

	    MyHandler(BuyDialog builddialog) {
	        dialog = builddialog;
	    }

	    public void handleMessage(Message message) {
	        switch (message.what) {
	            case 106: // 'j'
	                CustomToast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.error_product_limitbuy), CustomToast.TOAST_WARNING).show();
	                break;

	            case 105: // 'i'
	                // Reads the tip through shoppingCartFilter, so in cart mode setShopCartObject
	                // must have been called.
	                if (dialog.isShopCart)
	                    CustomToast.makeText(dialog.getContext(), dialog.shoppingCartFilter.proudctList.productInfo.limitInfo.tip, CustomToast.TOAST_WARNING).show();
	                break;

	            case 104: // 'h'
	                CustomToast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.error_product_limitbuy_num), CustomToast.TOAST_WARNING).show();
	                break;
	        }
	    }
	}

}
