/*
 * Builds a purchase list for one product code, showing the products grouped by product class and
 * keeping the totals in step with the user's choices. loadCart asks getProductFilter for data;
 * addProducts sorts products into productGroups, and renderGroups turns each group into a sku view
 * bound to this activity's handler. Handler message 103 reruns updatePrice, while 104 to 106 show
 * warning toasts. submitOrder turns the first chosen product of each group into cart entries and
 * sends them to the server, and onBuyNow passes the same cartDtos straight to settlement. The
 * activity is pushed on ActivityStack in initData and removed in onDestroy.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.order.ShoppingCartDataManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.ProductSkuView;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductInfo;
import com.talnetra.app.vo.ProductList;
import com.talnetra.app.vo.ShoppingCartCreateDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物清单Activity
 */
public class BuyActivity extends UBaseActivity {

	public static int modeA = 0;

	public static int modeB = 1;

	private String productCode;

	private String designerId;

	private String designerName;

	Context context;

	LinearLayout groupContainer;

	Button checkAllButton;

	TextView totalPriceText;

	TextView totalCountText;

	TextView savedText;

	Button submitButton;

	TopTitleBarView titleBar;

	/**
	 * Groups of ProductList entries; every entry in a group shares one proD_CLS_NUM, and
	 * addProductToGroups creates each group holding one product.
	 */
	List productGroups;

	/**
	 * Product class numbers, appended together with each new group in addProductToGroups.
	 */
	List clsNums;

	/**
	 * Cart entries built by submitOrder, at most one per group; onBuyNow reads them, so it needs
	 * submitOrder to have run first.
	 */
	List<ShoppingCartCreateDto> cartDtos;

	/** buyType of a plain purchase, as the navigators pass it. */
	public static final int TYPE_BUY = 1;
	/**
	 * Read from the "buyType" extra; stays 0 when the extra is missing.
	 */
	int buyType = 0;

	int mode = 0;

	/**
	 * Sum of buyNum over the entries added in the last submitOrder call.
	 */
	int totalQty;

	int pageIndex;

	private ArrayList<String> ids;

	private List<ProductCls> productClses;

	private boolean allChecked = false;

	private String activityId;

	private String collocationId;

	Map<String, Object> params = new HashMap<String, Object>();

	ActivityStack activityStack;

	LoadingDialog productListDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy);
		context = this;
		params = new HashMap<String, Object>();
		initData();
		initTitleBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityStack.remove(this);
	}

	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		// Codes 104 to 106 only show warning toasts; 103 is the one code that changes state, by
		// recomputing the totals.
		case 104:
			CustomToast.makeText(context,
					context.getResources().getString(R.string.hand_get_fail),
					CustomToast.TOAST_WARNING).show();
			break;
		case 105:
			CustomToast.makeText(context,
					context.getResources().getString(R.string.hand_get_no),
					CustomToast.TOAST_WARNING).show();
			break;
		case 106:
			CustomToast.makeText(context,
					context.getResources().getString(R.string.hand_expir),
					CustomToast.TOAST_WARNING).show();
			break;
			
		case 103:
			updatePrice();
			break;
		}
	}

	public void initData() {
		activityStack = ActivityStack.getInstance();
		activityStack.push(this);
		ids = getIntent().getStringArrayListExtra("ids");
		productCode = getIntent().getStringExtra("prcode");

		params.put("productCode", productCode);
		// Without a product code nothing else is set up: no views are looked up, nothing is loaded
		// and the buttons get no listeners.
		if (!TextUtils.isEmpty(productCode)) {
			designerId = getIntent().getStringExtra("DesignerId");
			designerName = getIntent().getStringExtra("DesignerName");
			buyType = getIntent().getIntExtra("buyType", 0);
			activityId = getIntent().getStringExtra("activityId");
			collocationId = getIntent().getStringExtra("collocationID");
			submitButton = (Button) findViewById(R.id.conform_submit);
			totalCountText = (TextView) findViewById(R.id.total_count);
			totalPriceText = (TextView) findViewById(R.id.total_price);
			savedText = (TextView) findViewById(R.id.saved_text);
			checkAllButton = (Button) findViewById(R.id.check_all);
			// Check-all starts out checked, with its state kept as a Boolean tag next to the
			// drawable; updatePrice rewrites both.
			checkAllButton.setTag(Boolean.valueOf(true));
			checkAllButton.setBackgroundResource(R.drawable.checked);
			groupContainer = (LinearLayout) findViewById(R.id.group_container);
			createLoadingDialog("", true);
			loadCart();
			submitButton.setOnClickListener(new BuyClickListener(this));
			checkAllButton.setOnClickListener(new BuyTagToggleListener(this));
		}
	}

	/**
	 * 立即购买：选中的商品直接去确认订单，金额为各商品售价乘数量之和
	 */
	final void onBuyNow() {
		String amount = "0";
		for (ShoppingCartCreateDto dto : cartDtos) {
			// Per the method comment each entry adds PRICE times QTY to the running total, e.g.
			// 99.5 x 2 plus 10 x 1 gives 209.
			amount = UUtil.calculate(amount, UUtil.calculate(dto.PRICE, dto.QTY, 2), 1);
		}
		IntentNavigator.startSettlement(this, new Gson().toJson(cartDtos), amount);
	}

	final void openCart() {
		IntentNavigator.openShoppingCart(BuyActivity.this);
	}

	final void renderGroups() {
		for (int i = 0; i < productGroups.size(); i++) {
			Object o = productGroups.get(i);
			ProductSkuView view = new ProductSkuView(context, null);
			// The class lookup uses the group's first product; the view receives the whole group
			// and this activity's handler, so it can post to it.
			view.setProductCls(findClsForGroup((List) o));
			view.bindHandler(getHandler());
			view.deliver(o);
			groupContainer.addView(view);
		}
	}

	final void submitOrder() {

		List groups = productGroups;

		int n = groups.size();

		// Rebuilt on every call, so a second submit starts from an empty list and a zero totalQty.
		cartDtos = new ArrayList();

		totalQty = 0;

		StringBuilder clsNames = new StringBuilder();

		for (int i = 0; i < n; i++) {

			List buyList = ((List) groups.get(i));

			int m = buyList.size();

			// only the first chosen product of each group is added
			for (int k = 0; k < m; k++) {
				ProductList productList = (ProductList) buyList.get(k);
				ProductInfo p = productList.productInfo;
				if (!p.isChoose) {
					continue;
				}
				ShoppingCartCreateDto dto = p.toShoppingCartCreateDto();
				dto.productCode = p.barcode_sys_code;
				dto.QTY = String.valueOf(p.buyNum);
				dto.PRICE = String.valueOf(p.salE_PRICE);
				// Blank collocation and promotion ids are sent as "0".
				dto.collocatioN_ID = TextUtils.isEmpty(collocationId) ? "0"
						: collocationId;
				if (TextUtils.isEmpty(activityId) || activityId == null) {
					dto.PROMOTION_ID = "0";
				} else {
					dto.PROMOTION_ID = activityId;
				}
				totalQty += p.buyNum;
				// Class numbers are joined with a trailing comma, e.g. "A,B,", which is cut back
				// to "A,B" before the event is recorded.
				clsNames.append(p.proD_CLS_NUM + ",");
				cartDtos.add(dto);
				break;
			}
		}

		// With no chosen product in any group nothing is sent, and a failure toast is shown
		// instead.
		if (cartDtos.size() <= 0) {
			submitButton.setEnabled(true);
			CustomToast.makeText(
					this,
					getResources().getString(R.string.activity_party_no_select),
					CustomToast.TOAST_FAIL).show();
			return;
		}

		String sLog = clsNames.toString();
		int lastIndexOf = clsNames.lastIndexOf(",");
		if (lastIndexOf != -1) {
			sLog = sLog.substring(0, lastIndexOf);
		}
		Analytics.recordEvent(sLog, "");

		Gson gson = new GsonBuilder().create();

		// params keeps the JSON of the entries, while the request itself gets the list.
		params.put("shopList", gson.toJson(cartDtos));
		showLoadingDialogWithTitle("");
		ApiClient.createCollocationCartList(cartDtos, new AddToCartCallback(
				this));
	}

	private void updatePrice() {
		List groups = productGroups;
		int n = groups.size();
		String sumPrice = "0";
		String totalPrice = "0";
		List<ProductInfo> productList = new ArrayList<ProductInfo>();
		int val = 0;

		// Walks every product in every group; each chosen one with a buyNum of 0 or below is
		// bumped to 1, then adds salE_PRICE times buyNum to sumPrice and price times buyNum to
		// totalPrice.
		for (int i = 0; i < n; i++) {
			List tempList = (List) groups.get(i);
			int len = tempList.size();
			for (int j = 0; j < len; j++) {
				ProductList buyProduct = (ProductList) tempList.get(j);
				ProductInfo p = buyProduct.productInfo;

				if (p.isChoose) {
					if (p.buyNum <= 0) {
						p.buyNum = 1;
					}
					sumPrice = UUtil.calculate(sumPrice, UUtil.calculate(
							String.valueOf(p.salE_PRICE),
							String.valueOf(p.buyNum), 2), 1);
					totalPrice = UUtil.calculate(totalPrice, UUtil.calculate(
							String.valueOf(p.price),
							String.valueOf(p.buyNum), 2), 1);

					productList.add(p);

					val += 1;
				}
			}
		}
		// val counts chosen products and n counts groups, so check-all shows checked only when the
		// two match, e.g. 3 groups with 3 chosen products.
		checkAllButton.setTag(Boolean.valueOf(val == n));
		checkAllButton.setBackgroundResource(val == n ? R.drawable.checked
				: R.drawable.uncheck);

		if (productList.size() > 0) {
			// If any chosen product carries an activity rule, the totals are left to
			// queryActivities and its callback; otherwise they are shown here.
			if (hasActivityRule(productList)) {
				showLoadingDialog();
				ShoppingCartDataManager.getInstance().queryActivities(productList,
						new BuyCouponCallback(this));
			} else {
				String p1 = UUtil.formatDecimalPlaces(Double
						.parseDouble(sumPrice));
				String p2 = UUtil.formatDecimalPlaces(Double
						.parseDouble(totalPrice));
				// Stops without updating the labels if either sum cannot be formatted.
				if (p1 == null || p2 == null) {
					return;
				}
				if (UUtil.isLessThan(p1, p2)) {
					totalPriceText.setText("" + UUtil.formatPrice(p1));
				} else {
					totalPriceText.setText("" + UUtil.formatPrice(p1));
				}
				savedText.setText(String.format("", "0"));
			}
		} else {
			// With nothing chosen both sums stay "0", so the label shows the formatted zero total.
			String p1 = UUtil.formatDecimalPlaces(Double.parseDouble(sumPrice));
			String p2 = UUtil.formatDecimalPlaces(Double
					.parseDouble(totalPrice));
			if (p1 == null || p2 == null) {
				return;
			}
			if (UUtil.isLessThan(p1, p2)) {
				totalPriceText.setText("" + UUtil.formatPrice(p1));
			} else {
				totalPriceText.setText("" + UUtil.formatPrice(p1));
			}
			savedText.setText(String.format("", "0"));
		}
	}

	private void loadCart() {
		showLoadingDialog();
		ApiClient.getProductFilter(productCode, new BuyProductListCallback(
				this));
	}

	final void addProducts(List products) {
		int n = products.size();
		for (int i = 0; i < n; i++) {
			ProductInfo p = (ProductInfo) products.get(i);
			addProductToGroups(p);
		}
	}

	final void addProductToGroups(ProductInfo product) {
		// Does nothing until productGroups exists.
		if (productGroups == null) {
			return;
		}

		List buyList = null;
		List newBuyList = null;
		boolean canSplit = false;

		int n;
		// Finds the first group holding a product of the same class; the labeled break leaves both
		// loops at once, so buyList then points at that group.
		out: for (n = 0; n < productGroups.size(); n++) {
			buyList = ((List) productGroups.get(n));
			int m = buyList.size();
			for (int i = 0; i < m; i++) {
				ProductList productList = (ProductList) buyList.get(i);
				ProductInfo p = productList.productInfo;
				if (p.proD_CLS_NUM.equals(product.proD_CLS_NUM)) {
					canSplit = true;
					break out;

				}
			}
		}
		if (productGroups.size() > 0 && canSplit) {
			if (buyList != null) {
				ProductList buyProduct = new ProductList();
				// Only products with status 2 and stock above zero are kept, whether they join a
				// group or start one; e.g. a new class with lisT_QTY 0 creates no group at all.
				if (product.status == 2 && product.lisT_QTY > 0) {
					buyProduct.productInfo = product;
					buyList.add(buyProduct);
				}
			}
			return;
		}
		newBuyList = new ArrayList();
		ProductList buyProduct = new ProductList();
		if (product.status == 2 && product.lisT_QTY > 0) {
			buyProduct.productInfo = product;
			newBuyList.add(buyProduct);
			productGroups.add(newBuyList);
			// clsNums grows only when a group is created, keeping one entry per created group.
			clsNums.add(product.proD_CLS_NUM);
		}
	}

	/**
	 * Stores the flag and sets every sku view's checkbox to it; views without a checkbox are
	 * skipped.
	 */
	void setAllChecked(boolean allChecked) {
		this.allChecked = allChecked;
		int N = groupContainer.getChildCount();
		if (N > 0) {
			ProductSkuView view = null;
			for (int i = 0; i < N; i++) {
				view = (ProductSkuView) groupContainer.getChildAt(i);
				if (view.getCheckBox() != null) {
					view.getCheckBox().setChecked(allChecked);
				}
			}
		}
	}

	private ProductCls findClsForGroup(List group) {

		if (productClses == null) {
			return null;
		}
		int n = productClses.size();
		ProductCls result = null;
		if (group != null) {
			// addProductToGroups creates every group with one product, so the first entry is
			// there; its class number picks the matching ProductCls, or null if none matches or
			// productClses is unset.
			ProductList product = (ProductList) group.get(0);

			for (int k = 0; k < n; k++) {
				ProductCls cls = productClses.get(k);
				if (cls.productClsInfo.code.equals(product.productInfo.proD_CLS_NUM)) {
					result = cls;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * True as soon as one product has a non-empty activity_rule; an empty list gives false.
	 */
	private boolean hasActivityRule(List<ProductInfo> groups) {
		if (groups.size() > 0) {
			for (ProductInfo item : groups) {
				if (!UUtil.isEmptyOrNull(item.activity_rule)) {
					return true;
				}
			}
		}
		return false;
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.app_titlebar);
		titleBar.setTitle(getString(R.string.goodslist_title));
	}

}
