/*
 * A LinearLayout row for the shopping cart list that shows one ShoppingCartFilter. The constructor
 * picks one of three layouts from the item's flag: a promotion head, a product content row or a
 * bottom divider. deliver() later fills the matching views. The layout is fixed at construction,
 * so deliver must get an item with the same flag, because the other kind's view fields were never
 * assigned. Clicks reach this class through small listener classes. Quantity changes go through
 * ShoppingCartManager with a QuantityChangeCallback, and the shared handler carries messages back
 * to the host.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Paint;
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
import com.talnetra.app.R;
import com.talnetra.app.dialog.BuyDialog;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.ShoppingCartManager;
import com.talnetra.app.order.ShoppingCartDataManager;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表子项
 * 
 *
 */
public class CartItemView extends LinearLayout implements ResponseSink {

	private boolean isBottomItem;
	private boolean isContentItem;
	private boolean isHeadItem;
	protected Button addButton;
	protected LinearLayout addMinusLayout;

    protected Button buyButton;
	/**
	 * Assigned only in deliver(). The click listeners and QuantityChangeCallback read it, so
	 * clicks before deliver find it null.
	 */
	protected ShoppingCartFilter cartItem;
	protected BuyDialog buyDialog;
	/**
	 * The constructor's object. Its only use is in initLayout, where its flag picks the layout.
	 */
	private Object data;
	protected ImageView activityIcon;
	protected TextView brandText;
	protected TextView quantityCountText;
	protected TextView colorTextAlt;
	protected TextView sizeTextAlt;
	protected TextView stockLabelAlt;

	protected Context context;
	protected LinearLayout countLayout;
	/**
	 * A position of 0 hides the top divider in bindContentItem.
	 */
	int displayIndex;
	protected ImageView arrowIcon;
	protected LinearLayout giftLayout;
	protected TextView hintText;
	protected Handler handler;
	protected ImageView productImage;
	protected TextView colorText;
	protected TextView sizeText;
	protected TextView productNameText;
	protected TextView originalPriceText;
	protected TextView priceText;
	protected TextView productCodeText;
	protected TextView quantityText;
	protected LinearLayout quantityLayout;

	protected TextView minusText, plusText;
	protected TextView stockLabel;
	protected TextView stockText;
	protected LinearLayout selectLayout;
	protected LinearLayout specLayout;
	protected TextView promotionDescText;
	protected TextView promotionTitleText;
	protected LinearLayout tipLayout;
	protected LinearLayout bottomBarLayout;

	/**
	 * initLayout must run before setupViews, because setupViews reads the flags it sets and looks
	 * up the views it inflates.
	 */
	public CartItemView(Context context, Handler handler, AttributeSet attr,
			Object obj, int positionIndex) {
		super(context, attr);
		this.context = context;
		this.handler = handler;
		this.data = obj;
		this.displayIndex = positionIndex;
		initLayout();
		setupViews();
	}

	/**
	 * data must be a ShoppingCartFilter with a non-null flag. Each matching branch sets exactly
	 * one of the three booleans. An unknown flag inflates nothing and leaves all three false, so
	 * setupViews wires no views.
	 */
	protected void initLayout() {
		if (((ShoppingCartFilter) data).flag.equals("flag_head_item")) {
			isHeadItem = true;
			isBottomItem = false;
			isContentItem = false;
			LayoutInflater.from(getContext()).inflate(
					R.layout.cart_cell_promotion_banner, this);
			return;
		}
		if (((ShoppingCartFilter) data).flag.equals("flag_content_item")) {
			isHeadItem = false;
			isBottomItem = false;
			isContentItem = true;
			LayoutInflater.from(getContext()).inflate(R.layout.cart_cell, this);
			return;
		}
		if (((ShoppingCartFilter) data).flag.equals("flag_bottom_item")) {
			isHeadItem = false;
			isBottomItem = true;
			isContentItem = false;
			LayoutInflater.from(getContext()).inflate(
					R.layout.cart_cell_promotion_divider, this);
			return;
		}

	}

	/**
	 * Only the server request happens here. The text and model change later in
	 * QuantityChangeCallback, and only on success.
	 */
	private void updateQuantity(final int newQuantity, String cartId) {
		ShoppingCartManager
				.getInstance()
				.updateItemStatus(newQuantity, cartId, new QuantityChangeCallback(this, newQuantity));
	}

	/**
	 * The argument is ignored; the row keeps the handler given to its constructor.
	 */
	@Override
	public void bindHandler(Handler handler) {
	}

	/**
	 * isChecked is flipped before the checks, so they see the new value. Any failing check forces
	 * it to false and returns before the icon or manager is updated.
	 */
	protected void onCheckClick(View view) {
		ShoppingCartFilter item = (ShoppingCartFilter) view.getTag();
		boolean wasChecked = item.isChecked;
		item.isChecked = !wasChecked;

		if (!ShoppingCartDataManager.getInstance().isItemValid(item)) {
			item.isChecked = false;
			return;
		}
		if (ShoppingCartDataManager.getInstance().isStockShort(item)) {
			item.isChecked = false;
			ShoppingCartDataManager.getInstance().notifyHandlerWithText(handler,
					context.getResources().getString(R.string.all_products_out_of_stock_hint),
					true);
			return;
		}
		// A true result from isWithinLimit blocks selection and shows the product's limit tip.
		if (ShoppingCartDataManager.getInstance().isWithinLimit(item, false)) {
			item.isChecked = false;
			ShoppingCartDataManager.getInstance().notifyHandlerWithText(handler,
					item.proudctList.productInfo.limitInfo.tip, true);
			return;
		}

		// The icon follows the old value: a row that was checked gets the off drawable.
		addButton.setBackgroundResource(wasChecked ? R.drawable.cartcheckoff
				: R.drawable.cartcheckon);

		// The data manager records the change first, then the host is notified through the
		// handler.
		ShoppingCartDataManager.getInstance().onItemChecked(item);
		ShoppingCartDataManager.getInstance().notifyHandler(handler);
	}

	/**
	 * An empty flag does nothing, and bottom rows have nothing to bind.
	 */
	@Override
	public void deliver(Object data) {
		cartItem = (ShoppingCartFilter) data;
		if (UUtil.isEmptyOrNull(cartItem.flag))
			return;

		if (cartItem.flag.equals("flag_head_item")) // 活动条目
			bindHeadItem();
		else if (cartItem.flag.equals("flag_content_item")) // 商品数据条目
			bindContentItem();

	}

	protected void setupViews() {
		if (isHeadItem) {
			initHeadViews();
			return;
		}
		if (isContentItem) {
			initContentViews();
			return;
		}

		if (isBottomItem)
			return;
	}

	/**
	 * Reached from the head row's tip area and bottom bar. The view's tag must be the head's
	 * ShoppingCartFilter. Placeholder ids "no_activity" and "invalid_product" do nothing. With
	 * checked products, a web_url opens a page; without one, platform offers are requested.
	 */
	@Deprecated
	protected void onCollocationClick(View view) {

		ShoppingCartFilter item = (ShoppingCartFilter) view.getTag();
		List<ActvitysProductionInfoVo> selectedProducts = ShoppingCartManager
				.getInstance().getCheckedProducts(item);

		if (item.prId.equals("no_activity") || item.prId.equals("invalid_product")
				|| TextUtils.isEmpty(item.prId))
			return;

		if (selectedProducts.size() > 0) {
			String webUrl = TextUtils.isEmpty(item.web_url) ? "" : item.web_url;

			if (!TextUtils.isEmpty(webUrl)) {

				ArrayList<Object> cartList = new ArrayList<Object>();
				Iterator<ActvitysProductionInfoVo> selectedProductsIterator = selectedProducts.iterator();
				while (selectedProductsIterator.hasNext()) {
					ActvitysProductionInfoVo v = selectedProductsIterator.next();
					// Hashtable rejects null keys and values, so put throws if a product's
					// barcode, qty or aid is null.
					Map<Object, Object> mapItem = new Hashtable<Object, Object>();
					mapItem.put("barcode", v.barcode);
					mapItem.put("num", v.qty);
					mapItem.put("aid", v.aid);
					cartList.add(mapItem);
				}

				Gson gson = new Gson();
				String cartListJson = gson.toJson(cartList);

				String targetUrl;
				// The promotion id and JSON list go on as query parameters. A URL without "?"
				// starts the query with "?aid=", and one that already has a query adds "&aid=".
				if (webUrl.indexOf("?") < 0) {
					targetUrl = String.valueOf(webUrl)
							+ "?aid="
							+ ShoppingCartManager.getInstance().extractPromotionId(
									item.prId) + "&cartList=" + cartListJson;
				} else {
					targetUrl = String.valueOf(webUrl)
							+ "&aid="
							+ ShoppingCartManager.getInstance().extractPromotionId(
									item.prId) + "&cartList=" + cartListJson;
				}

				IntentNavigator.openWebPage(context, targetUrl,
						item.proMotionName, null);

			} else {

				if (selectedProducts.size() > 0) {
					String promotionId;

					if (item.prId.equals("no_activity"))
						promotionId = "";
					else
						promotionId = ShoppingCartManager.getInstance().extractPromotionId(
								item.prId);

					// PrivilegeCallback gets this row and the extracted promotion id to handle the
					// platform reply.
					ShoppingCartManager
							.getInstance()
							.requestPlatforms(promotionId, selectedProducts, new PrivilegeCallback(this, promotionId));
				} else {
					ShoppingCartManager.getInstance().sendFlagMessage(handler,
							"请选择活动下的商品", false);
				}
			}
		} else {
			ShoppingCartManager.getInstance().sendFlagMessage(handler, "请选择活动下的商品", false);
		}
	}

	/**
	 * The tip area and bottom bar both lead to onCollocationClick, and the check button goes to
	 * CheckClickListener. The tags these read are set later in bindHeadItem.
	 */
	protected void initHeadViews() {
		promotionTitleText = (TextView) findViewById(R.id.act_title);
		promotionDescText = (TextView) findViewById(R.id.act_desc);
		buyButton = (Button) findViewById(R.id.act_checkbox);
		tipLayout = (LinearLayout) findViewById(R.id.act_tip_layout);
		bottomBarLayout = (LinearLayout) findViewById(R.id.act_bottom_bar);

		tipLayout.setOnClickListener(new ActivityLinkClickListener(this));
		bottomBarLayout.setOnClickListener(new ActivityBarClickListener(this));
		buyButton.setOnClickListener(new CheckClickListener(this));
	}

	/**
	 * Each listener gets this row. The addButton and selectLayout tags they read at click time are
	 * set in bindContentItem.
	 */
	protected void initContentViews() {
		addButton = (Button) findViewById(R.id.checkbox);
		selectLayout = (LinearLayout) findViewById(R.id.selectCheckBox);
		productImage = (ImageView) findViewById(R.id.product_image);
		productNameText = (TextView) findViewById(R.id.product_name);
		priceText = (TextView) findViewById(R.id.product_price);
		originalPriceText = (TextView) findViewById(R.id.product_org_price);
		quantityText = (TextView) findViewById(R.id.product_qty);
		productCodeText = (TextView) findViewById(R.id.product_code);
		colorText = (TextView) findViewById(R.id.product_color);
		sizeText = (TextView) findViewById(R.id.product_size);
		stockText = (TextView) findViewById(R.id.stock_qty);
		colorTextAlt = (TextView) findViewById(R.id.product_color2);
		sizeTextAlt = (TextView) findViewById(R.id.product_size2);
		stockLabel = (TextView) findViewById(R.id.product_stock_label);
		stockLabelAlt = (TextView) findViewById(R.id.product_stock_label2);
		addMinusLayout = (LinearLayout) findViewById(R.id.add_minus_layout);
		countLayout = (LinearLayout) findViewById(R.id.buy_count_layout);
		specLayout = (LinearLayout) findViewById(R.id.specLayout);
		giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
		quantityLayout = (LinearLayout) findViewById(R.id.qtyLayout);
		arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
		activityIcon = (ImageView) findViewById(R.id.activity_icon);

		brandText = (TextView) findViewById(R.id.product_brandName);
		quantityCountText = (TextView) findViewById(R.id.quantity);
		minusText = (TextView) findViewById(R.id.minus);
		plusText = (TextView) findViewById(R.id.plus);
		hintText = (TextView) findViewById(R.id.arrow_hint_tv);
		addButton.setOnClickListener(new CartItemFirstClickListener(this));
		selectLayout.setOnClickListener(new CartItemSecondClickListener(this));
		minusText.setOnClickListener(new CartItemEventClickListener(this));
		plusText.setOnClickListener(new CartItemFooterClickListener(this));
		productImage.setOnClickListener(new CartItemShareProductListener(this));
	}

	/**
	 * The current count is read from the on-screen text, not from cartItem. A count of 1 is
	 * refused with limit_qty_less; for example, 3 requests 2.
	 */
	protected void decreaseQuantity() {
		int currentQty = Integer.parseInt(quantityCountText.getText().toString());

		if (currentQty == 1) {
			ShoppingCartDataManager
					.getInstance()
					.notifyHandlerWithText(handler,
							context.getResources().getString(R.string.limit_qty_less), true);
			return;
		}

		currentQty--;
		updateQuantity(currentQty, String.valueOf(cartItem.cartInfo.id));
	}

	protected void increaseQuantity() {
		// The count is the displayed value plus one. For example, text "5" with lisT_QTY 5 gives
		// 6, which is over the stock, so limit_qty_reach is shown and no request is sent.
		int currentQty = Integer.parseInt(quantityCountText.getText().toString()) + 1;

		if (currentQty > cartItem.proudctList.productInfo.lisT_QTY) {
			ShoppingCartDataManager
					.getInstance()
					.notifyHandlerWithText(handler,
							context.getResources().getString(R.string.limit_qty_reach),
							true);
			return;
		}

		// A true result shows the limit tip instead of sending the update.
		if (ShoppingCartDataManager.getInstance().isWithinLimit(cartItem, true)) {
			ShoppingCartDataManager
					.getInstance()
					.notifyHandlerWithText(handler,
							cartItem.proudctList.productInfo.limitInfo.tip, true);
		} else {
			updateQuantity(currentQty, String.valueOf(cartItem.cartInfo.id));
		}
	}

	/**
	 * An item without a product list leaves the row unchanged.
	 */
	protected void bindContentItem() {
		boolean isItemAvailable, isStockAvailable;
		String stockStatusText;

		if (cartItem.proudctList != null) {

			// The first row has no divider above it; every other row shows one.
			if (displayIndex == 0) {
				View divider = findViewById(R.id.divider_view);
				divider.setVisibility(View.GONE);
			} else {
				View divider = findViewById(R.id.divider_view);
				divider.setVisibility(View.VISIBLE);
			}

			productNameText.setText(cartItem.proudctList.productInfo.proD_NAME);

			// 单价
			if (!UUtil.isEmptyOrNull(cartItem.proudctList.productInfo.spec_price)
					&& !"0".equals(cartItem.proudctList.productInfo.spec_price)) {
				if (!UUtil.isEmptyOrNull(cartItem.proudctList.productInfo.spec_price)
						&& !"0".equals(cartItem.proudctList.productInfo.spec_price)) {
					// A spec price that is present and not "0" becomes the shown price, with the
					// sale price struck through beside it.
					Object[] args1 = { UUtil
							.formatPrice(cartItem.proudctList.productInfo.spec_price) };
					priceText.setText(String.format("￥%s", args1));
					Object[] args2 = { UUtil
							.formatPrice(cartItem.proudctList.productInfo.salE_PRICE) };
					originalPriceText.setText(String.format("￥%s", args2));
					originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					originalPriceText.setVisibility(View.VISIBLE);
				}
			} else {
				// Otherwise only the sale price shows and the original price view is hidden.
				Object[] args = { UUtil
						.formatPrice(cartItem.proudctList.productInfo.salE_PRICE) };
				priceText.setText(String.format("￥%s", args));
				originalPriceText.setVisibility(View.GONE);
			}

			// The static quantity reads like "×3" for a qty of 3.
			Object[] args = { Integer.valueOf(cartItem.cartInfo.qty) };
			quantityText.setText(String.valueOf(String.format("×%s", args)));
			
			brandText.setText(cartItem.proudctList.productInfo.brand_name);

			productCodeText.setText(cartItem.proudctList.productInfo.proD_CLS_NUM);
			colorText.setText(UUtil.formatColorOrSize(
					cartItem.proudctList.productInfo.coloR_NAME, true));
			sizeText.setText(UUtil.formatColorOrSize(
					cartItem.proudctList.productInfo.speC_NAME, false));
			colorTextAlt.setText(UUtil.formatColorOrSize(
					cartItem.proudctList.productInfo.coloR_NAME, true));
			sizeTextAlt.setText(UUtil.formatColorOrSize(
					cartItem.proudctList.productInfo.speC_NAME, false));

			// Item validity drives stockLabel and the check icon; quantity availability drives the
			// two stock-count texts.
			isItemAvailable = ShoppingCartDataManager.getInstance().isItemValid(
					cartItem);
			isStockAvailable = ShoppingCartDataManager.getInstance()
					.isQtyAvailable(cartItem);

			// Both stock-count texts, such as "库存5件" for lisT_QTY 5, appear only when the quantity
			// is not available.
			stockText.setVisibility(isStockAvailable ? View.GONE : View.VISIBLE);
			stockLabelAlt.setVisibility(isStockAvailable ? View.GONE
					: View.VISIBLE);
			stockLabel.setVisibility(isItemAvailable ? View.GONE : View.VISIBLE);

			stockStatusText = ShoppingCartDataManager.getInstance().getStatusHint(cartItem);
			stockLabel.setText(stockStatusText);
			stockText.setText("库存" + cartItem.proudctList.productInfo.lisT_QTY + "件");
			stockLabelAlt.setText("库存"
					+ cartItem.proudctList.productInfo.lisT_QTY + "件");

			// An invalid item gets the disabled icon whatever isChecked says.
			addButton
					.setBackgroundResource(isItemAvailable ? (cartItem.isChecked ? R.drawable.cartcheckon
							: R.drawable.cartcheckoff)
							: R.drawable.cartcheckdisable);
			// These tags are what onCheckClick reads back through view.getTag().
			addButton.setTag(cartItem);
			selectLayout.setTag(cartItem);

			// isShowAddMin swaps between the plus-minus controls and the static count, so exactly
			// one of them shows.
			addMinusLayout.setVisibility(cartItem.isShowAddMin ? View.VISIBLE
					: View.GONE);
			countLayout.setVisibility(cartItem.isShowAddMin ? View.GONE
					: View.VISIBLE);
			// Gift items hide the gift layout.
			giftLayout.setVisibility(cartItem.isGifts ? View.GONE : View.VISIBLE);
			LogUtils.error("ShopCart Position,code="
					+ cartItem.proudctList.productInfo.proD_CLS_NUM
					+ ";position=" + cartItem.showPosition);

			// The quantity is only written when the add and minus controls are shown.
			if (addMinusLayout.getVisibility() == View.VISIBLE) {
				quantityCountText.setText(String.valueOf(cartItem.cartInfo.qty));
			}
			specLayout.setTag(Boolean.valueOf(false));
			arrowIcon.setImageResource(R.drawable.arrow_gray_left);

			// The product thumbnail is asked for at 120 by 120.
			String soaThumbUrl = UUtil.getSoaThumbUrl(
					cartItem.proudctList.productInfo.coloR_FILE_PATH, 120, 120);
			ImageLoader.getInstance().displayImage(soaThumbUrl, productImage, AppConfig.sampleImageOptions);
			if (!UUtil.isEmptyOrNull(cartItem.proudctList.productInfo.activity_icon)) {
				activityIcon.setVisibility(View.VISIBLE);
				ImageLoader
						.getInstance().displayImage(cartItem.proudctList.productInfo.activity_icon, activityIcon, AppConfig.sampleImageOptions);
			} else {
				activityIcon.setVisibility(View.GONE);
			}
			// The spec area opens the buy dialog only in plus-minus mode.
			if (cartItem.isShowAddMin) {
				specLayout.setOnClickListener(new BuyDialogClickListener(this));
			}
		}
	}

	/**
	 * Placeholder ids "no_activity" and "invalid_product" blank and hide the description and hide
	 * the tip area.
	 */
	protected void bindHeadItem() {
		int btnBg;
		String titleText;
		String descText;

		if (cartItem.prId.equals("no_activity")
				|| cartItem.prId.equals("invalid_product")) {
			descText = "";
		} else {
			descText = cartItem.proMotionDesc;
		}
		promotionDescText.setText(descText);
		boolean hasDesc = !cartItem.prId.equals("no_activity")
				&& !cartItem.prId.equals("invalid_product")
				&& !UUtil.isEmptyOrNull(cartItem.proMotionDesc);
		promotionDescText.setVisibility(hasDesc ? View.VISIBLE : View.GONE);

		boolean showActivity = !cartItem.prId.equals("no_activity")
				&& !cartItem.prId.equals("invalid_product");
		tipLayout.setVisibility(showActivity ? View.VISIBLE : View.GONE);
		// The computed total is also written into the model's collocationPrice, so binding changes
		// cartItem.
		double totalPrice = ShoppingCartManager.getInstance().calculateTotalPrice(
				cartItem);
		cartItem.collocationPrice = totalPrice;

        titleText = String.format("%s", new Object[] { cartItem.proMotionName });
		promotionTitleText.setText(titleText);

		// "invalid_product" always gets the disabled icon; other heads follow isChecked.
		if (cartItem.prId.equals("invalid_product")) {
			btnBg = R.drawable.cartcheckdisable;
		} else if (cartItem.isChecked) {
			btnBg = R.drawable.cartcheckon;
		} else {
			btnBg = R.drawable.cartcheckoff;
		}
		buyButton.setBackgroundResource(btnBg);
		// All three head controls carry the same item for their click handlers.
		buyButton.setTag(cartItem);
		tipLayout.setTag(cartItem);
		bottomBarLayout.setTag(cartItem);
	}
}
