/*
 * Shopping-bag screen. It shows a swipe-menu list of cart rows backed by the
 * ShoppingCartDataManager singleton, a bottom bar with select-all, the total and checkout, and an
 * edit bar for deleting selected rows. On resume it checks for a stored user: without one it
 * clears the cart and shows a login prompt, and with one it reloads the cart after a short delay.
 * Messages reaching dispatchMessage drive view refreshes, toasts, row removal and promotion
 * reloads. When the cart is empty, a container holding a prompt and a recommendations layout is
 * placed beside the list, and it is torn down again once rows exist.
 */
package com.talnetra.app.fragment.order;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.mainpage.MainActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.ShoppingCartManager;
import com.talnetra.app.order.ShoppingCartDataManager;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.item.shopping.OrderCouponView;
import com.talnetra.app.view.minecenter.MineCenterProductLayout;
import com.talnetra.app.view.widget.CartWebView;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.SearchEntryView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.activitynew.ShopCateList;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends BaseFragment implements
		View.OnClickListener, XListViewListener {

	public LinearLayout rootLayout;

	private TopTitleBarView titleBar;// 标题
	private Button deleteButton, clearButton;
	SwipeMenuXListView listView;
	private Button selectAllToggle, checkoutButton;// 全选
	private TextView totalPriceText;// 总价
	private TextView originalPriceText;// 原价
	private TextView strikePriceText;

	private LinearLayout selectAllLayout;
	private RelativeLayout checkoutBar;
	private LinearLayout editBar;
	List<ShoppingCartFilter> cartItems;
	ShopCartAdapter cartAdapter;
	private ShoppingCartManager cartService;
	ShoppingCartDataManager cartDataManager;
	private boolean loggedIn;
	private MineCenterProductLayout productLayout;
	private SearchEntryView emptyView;

	private TextView shippingText;
	CartWebView couponBanner;
	private boolean showBack;
	/**
	 * Registered in onInitView for AppConfig.cartRefreshAction and unregistered in onDestroy; the
	 * two calls must stay paired.
	 */
	private BroadcastReceiver cartReceiver = new ShopCartRefreshReceiver(this);
	SwipeMenuCreator scrollListener;

	MessageDialogView loadingView;
	/**
	 * Gates promotion reloads in dispatchMessage and refreshIfNeeded. It starts true and is set
	 * back to true each time the empty state is shown.
	 */
	boolean needsRefresh = true;
	RelativeLayout bottomBar;
	List<ShopCateList> shopCateList;

	OrderCouponView footerView;
	/**
	 * Set to dec_price by updatePriceSummary when dec_price is non-empty and not 0, set to 0 when
	 * dec_price is 0, and left unchanged when dec_price is empty.
	 */
	private String discountAmount = "0";
	/**
	 * Formatted total last written to totalPriceText. Checkout passes it to submitCart, and
	 * updateSummary passes it to the coupon banner.
	 */
	private String totalPrice;
	private LinearLayout emptyContainer;

	/**
	 * Set true by onRefresh and onResume. refreshCart shows its loading view only while this flag
	 * is true.
	 */
	boolean refreshing;
	/**
	 * True after onFragmentVisible and false after onFragmentInvisible, onPause or onDestroy.
	 * showEmptyView starts loading recommendations only while it is true.
	 */
	boolean visible;

	/**
	 * Marks promotions for reload on the next refresh, then builds the empty state.
	 */
	private void showEmptyCart() {
		needsRefresh = true;
		LogUtils.error("shopcart null");
		showEmptyView();
	}

	/**
	 * Converts dp to whole pixels using the display metrics, truncating the result; for example,
	 * 10 dp at density 2.0 gives 20 px.
	 */
	int dipToPx(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}

	/**
	 * Rebuilds the empty state. Any old container is detached first, so the kept emptyView and
	 * productLayout are placed into a fresh container.
	 */
	private void showEmptyView() {
		if (emptyContainer != null) {
			// removeAllViews frees both child views from their old parent. Without it, the later
			// addView calls would throw, because an Android view may have only one parent.
			emptyContainer.removeAllViews();
			((ViewGroup) listView.getParent()).removeView(emptyContainer);
			emptyContainer = null;
		}
		if (emptyView == null) {
			emptyView = new SearchEntryView(getActivity());
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		// The login state picks the prompt text, and the same flag is stored as the view's tag.
		if (!loggedIn) {
			emptyView.setActionText("去登录",loggedIn);
			emptyView.setTitle("您还未登录");
		} else {
			emptyView.setActionText("去逛逛",loggedIn);
			emptyView.setTitle("购物袋还是空的");
		}
		emptyView.setTag(loggedIn);
		emptyView.setCallback(new ShopCartCheckoutClickListener(this));

	
		if (productLayout == null) {
			productLayout = new MineCenterProductLayout(getContext(), null);
		}
		if (emptyContainer == null) {
			emptyContainer = new LinearLayout(getContext());
			emptyContainer.setOrientation(LinearLayout.VERTICAL);
			emptyContainer.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The prompt height is 614 times AppConfig.density in pixels; for example, density 2.0
			// gives 1228.
			int height = (int) (614 * AppConfig.density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			emptyView.setBackgroundColor(getResources().getColor(R.color.product_banner_item_bg));
			emptyView.setLayoutParams(params);
			emptyContainer.addView(emptyView);
			emptyContainer.addView(productLayout);
			
			((ViewGroup) listView.getParent()).addView(emptyContainer);
			listView.setEmptyView(emptyContainer);
			
		}
		// Logged-out users see only the login prompt. Recommendations load only while the fragment
		// is visible, and onFragmentVisible restarts them later otherwise.
		if (!loggedIn) {
			productLayout.setVisibility(View.GONE);
		} else {
			if (visible) {
				productLayout.setScene("shoppingCart");
				productLayout.loadDelayed();
				productLayout.startRefresh();
			}
		}
	}

	/**
	 * Drops the empty-state views and the container entirely, so the next showEmptyView creates
	 * new ones.
	 */
	private void removeEmptyView() {
		if (emptyContainer != null && emptyContainer != null) {
			productLayout = null;
			emptyContainer.removeAllViews();
			((ViewGroup) listView.getParent()).removeView(emptyContainer);
			emptyView = null;
			emptyContainer = null;
		}
	}

	/**
	 * Shows progress and passes the rows to requestCartCheck; ShopCartCollectCallback receives the
	 * outcome.
	 */
	void batchDelete(List<ShoppingCartFilter> cartArr) {
		showProgress();
		cartService.requestCartCheck(cartArr, new ShopCartCollectCallback(this
				));
	}

	/**
	 * Switches the bottom area between the edit bar, which holds the delete and clear buttons, and
	 * the checkout bar with prices, shipping text and the checkout button.
	 */
	void showEditMode(boolean active) {
		if (active) {
			checkoutButton.setVisibility(View.GONE);
			shippingText.setVisibility(View.GONE);
			totalPriceText.setVisibility(View.GONE);
			originalPriceText.setVisibility(View.GONE);
			editBar.setVisibility(View.VISIBLE);
			checkoutBar.setVisibility(View.GONE);
		} else {
			checkoutButton.setVisibility(View.VISIBLE);
			shippingText.setVisibility(View.VISIBLE);
			totalPriceText.setVisibility(View.VISIBLE);
			originalPriceText.setVisibility(View.VISIBLE);
			checkoutBar.setVisibility(View.VISIBLE);
			editBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Deleting one row goes through loadItemPromotion, with a ShopCartDeleteCallback bound to that
	 * row.
	 */
	void deleteItem(ShoppingCartFilter cartVo) {
		cartDataManager.loadItemPromotion(cartVo, new ShopCartDeleteCallback(this,
				cartVo));
	}

	/**
	 * Runs ShopCartRefreshTask 300 ms later on the list's message queue.
	 */
	private void refreshDelayed() {
		listView.postDelayed(new ShopCartRefreshTask(this), 300);
	}

	/**
	 * Logged-out reset: sets the global cart count to 0, empties the manager and adapter, hides
	 * the bottom bar and the title action, then shows the empty state.
	 */
	final void clearCartState() {
		hideProgress();
		titleBar.setActionText("",null);
		AppConfig.cartCount = 0;
		cartDataManager.clear();
		cartAdapter.removeAll();
		listView.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.GONE);
		showEmptyCart();
	}

	/**
	 * Inside MainActivity, the loading view also requires AppConfig.mainLoadingEnabled; in any
	 * other host, the refreshing flag alone decides. ShopCartDataCallback receives the cart
	 * response.
	 */
	final void refreshCart() {
		if (getActivity() instanceof MainActivity) {
			if (refreshing && AppConfig.mainLoadingEnabled) {
				showLoading("数据获取中...");
			}
		} else {
			if (refreshing) {
				showLoading("数据获取中...");
			}
		}
		listView.setPullRefreshEnable(true);
		ApiClient
				.getShoppingCartFilter(new ShopCartDataCallback(this));
	}

	/**
	 * Prepares the list for a non-empty cart. It removes the empty state and adds the coupon
	 * banner header and the footer, each only once. cartItems must hold at least one row, and
	 * collSaleCount must parse as an int.
	 */
	private void setupFooter() {
		removeEmptyView();

		if (!TextUtils.isEmpty(AppConfig.couponBannerUrl) && couponBanner == null) {
			couponBanner = new CartWebView(getActivity());
			couponBanner.loadCart(AppConfig.couponBannerUrl);
			couponBanner.setListener(new ShopCartTipRemoveCallback(this));
			listView.addHeaderView(couponBanner);
		}
		if (footerView == null) {
			footerView = new OrderCouponView(getActivity());
			listView.addFooterView(footerView);
			footerView.getClickableLayout().setOnClickListener(this);
		}
		String count = "";
		// Only the first row's salesInfo decides the footer: for example, a count of 3 shows the
		// footer with 3件 and a count of 0 hides it. A null salesInfo leaves the footer's
		// visibility unchanged.
		if (cartItems.get(0).salesInfo != null) {
			count = cartItems.get(0).salesInfo.collSaleCount;
		
			if (Integer.parseInt(count) > 0) {
				footerView.setVisibility(View.VISIBLE);
				footerView.getClickableLayout().setVisibility(View.VISIBLE);
				footerView.getTitleView().setText(String.format("%s件", count));
			} else {
				footerView.setVisibility(View.GONE);
				footerView.getClickableLayout().setVisibility(View.GONE);
			}
		}
		// The first layout stays hidden until updateFooterVisibility finds more than one activity
		// child.
		footerView.getFirstLayout().setVisibility(View.GONE);
	}

	/**
	 * Starts a promotion load whose result goes to ShopCartBatchDeleteCallback.
	 */
	final void loadPromotions() {
		cartDataManager.loadPromotion(new ShopCartBatchDeleteCallback(this));
	}

	/**
	 * Asks the ShoppingCartManager singleton to notify the host activity; it is called after the
	 * cart count changes.
	 */
	private void bindCartService() {
		ShoppingCartManager.getInstance()
				.notifyActivityRefresh(getActivity());
	}

	/**
	 * Keeps the select-all icon and both tags in step with isAllSelected, because onClick reads
	 * the tag to choose between selecting and deselecting. It also recomputes totals and switches
	 * to the empty state once the adapter has no rows.
	 */
	private void refreshCartView() {
		selectAllToggle
				.setBackgroundResource(cartDataManager.isAllSelected() ? R.drawable.statistics_goodsshow_icon_choose
						: R.drawable.spring_checkbox_nor_gray);
		selectAllToggle.setTag(cartDataManager.isAllSelected());
		selectAllLayout.setTag(cartDataManager.isAllSelected());
		updateSummary();
		if (cartAdapter.getCount() == 0) {
			bottomBar.setVisibility(View.GONE);
			titleBar.setActionText("", null);
			needsRefresh = true;
			showEmptyCart();
		}
		cartAdapter.notifyDataSetChanged();
	}

	/**
	 * Updates the footer only when promotion reloads are enabled and at least one row is selected.
	 */
	final void refreshIfNeeded() {
		if (needsRefresh && cartDataManager.getSelectedCount() > 0) {
			updateFooterVisibility();
		}
	}

	/**
	 * The first layout shows when the activity container has more than one child. The footer stays
	 * visible if that holds or the clickable layout is visible; for example, 1 child with the
	 * clickable layout hidden hides the whole footer.
	 */
	private void updateFooterVisibility() {

		int count = footerView.getActivityContainer().getChildCount();
		footerView.getFirstLayout().setVisibility(
				count > 1 ? View.VISIBLE : View.GONE);
		footerView.setVisibility(count > 1
				|| footerView.getClickableLayout().getVisibility() == View.VISIBLE ? View.VISIBLE
				: View.GONE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_shop_cart;
	}

	/**
	 * Message codes: 0 means the selection changed, 1 shows a plain toast, 2 shows a warning
	 * toast, 107 removes a row and 102 carries a Boolean result.
	 */
	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		ShoppingCartFilter cartVo = null;
		switch (msg.what) {
		case 0:
			refreshCartView();
			// With rows selected, promotions are recalculated. With none selected, gift rows are
			// removed and the first footer layout is hidden.
			if (needsRefresh) {
				if (cartDataManager.getSelectedItems().size() > 0) {
					refreshPromotions();
				} else {
					cartDataManager.removeGifts(cartAdapter);
					footerView.getFirstLayout().setVisibility(View.GONE);
					cartAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			UUtil.showToast(getActivity(), (String) msg.obj);
			break;
		case 2:
			CustomToast.makeText(getContext(), (String) msg.obj, CustomToast.TOAST_WARNING).show();
			break;
		// The row is removed before the count drops by its quantity; for example, a count of 5
		// less a row of qty 2 gives 3. The host is notified and promotions are reloaded
		// afterwards.
		case 107:
			cartVo = (ShoppingCartFilter) msg.obj;
			cartDataManager.removeItem(cartVo, cartAdapter);
			AppConfig.cartCount -= cartVo.cartInfo.qty;
			bindCartService();
			refreshCartView();
			// 重新加载优惠信息
			refreshPromotions();
			break;
		case 102:
			refreshCartView();
			// A null obj only refreshes the view. true reloads promotions, and false clears
			// discounts and gift rows.
			if (msg.obj != null) {
				if (needsRefresh) {
					if ((Boolean) msg.obj) {
						refreshPromotions();
					} else {
						cartDataManager.resetDiscounts();
						footerView.getFirstLayout().setVisibility(View.GONE);
						cartDataManager.removeGifts(cartAdapter);
						cartAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks before deleting one row. The positive button's listener holds both the dialog and the
	 * row.
	 */
	public void confirmDeleteItem(final ShoppingCartFilter cartVo) {
		final GeneralDialog dialog = new GeneralDialog(getActivity());
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent("是否确定删除商品?");
		dialog.setPositiveButton("确定",
				new ShopCartSubmitClickListener(this, dialog, cartVo));
		dialog.setNegativeButton("取消", new ShopCartDismissClickListener(
				this, dialog));

		dialog.show();
	}

	/**
	 * Applies a promotion result. The base total is price combined with trans_price by
	 * UUtil.calculate in mode -1. When dec_price is non-empty and not 0, the footer shows the
	 * breakdown and that figure replaces the total.
	 */
	protected void updatePriceSummary(OrderInCouponVo vo) {
		footerView.deliver(vo);
		footerView
				.setPanelVisibility((UUtil.isEmptyOrNull(vo.dec_price) || "0"
						.equals(vo.dec_price)) ? View.GONE : View.VISIBLE);
		totalPrice = UUtil.formatPrice(UUtil.calculate(vo.price,
				vo.trans_price, -1));
		if (!UUtil.isEmptyOrNull(vo.dec_price)) {
			if (!"0".equals(vo.dec_price)) {
				String goodsPrice = UUtil.formatPrice(UUtil.calculate(
						vo.totalPrice, vo.trans_price, -1));
				String diffPrice = UUtil.formatPrice(UUtil.calculate(vo.price,
						vo.trans_price, -1));
				discountAmount = vo.dec_price;
				totalPrice = diffPrice;
				footerView.getRightText().setText(
						String.format("总计金额￥%s=商品金额￥%s-优惠金额￥%s", diffPrice,
								goodsPrice, vo.dec_price));
			} else {
				discountAmount = "0";
			}
		}
		totalPriceText.setText(String.format("￥%s", totalPrice));
	}

	/**
	 * The receiver is registered before the views are built. initViews must run before
	 * initTitleBar, because initTitleBar attaches listeners to buttons that initViews looks up.
	 */
	@Override
	protected void onInitView() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.cartRefreshAction);
		getActivity().registerReceiver(cartReceiver, filter);
		initViews();
		initTitleBar();
	}

	@Override
	protected void onFragmentVisible() {
		super.onFragmentVisible();
		TCAgent.onEvent(
				getActivity(), StatEvents.shoppingBagClick);
		visible = true;
		if (productLayout != null && productLayout.getVisibility() == View.VISIBLE)
		{
			LogUtils.error("shopcart nodata start servers product visible");
			productLayout.startRefresh();
		}
	}

	/**
	 * Stops the recommendation refresh whenever the fragment is hidden.
	 */
	@Override
	protected void onFragmentInvisible() {
		super.onFragmentInvisible();
		visible = false;
		if (productLayout != null) {
			LogUtils.error("shopcart nodata stop servers product invisible");
			productLayout.stopRefresh();
		}
	}
	
	/**
	 * The back button is shown only when the isShowBack argument is true.
	 */
	public void initTitleBar() {
		titleBar = (TopTitleBarView) findView(R.id.shop_title);
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setActionBtn1Visibility(View.GONE);
		titleBar.setBackVisibility(showBack ? View.VISIBLE : View.GONE);
		titleBar.setTitle("购物袋");
		
		selectAllToggle.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findView(R.id.treasure_btn).setOnClickListener(this);

	}

	/**
	 * Requires non-null arguments. It binds the views, installs the swipe menu and list listeners,
	 * fetches the manager singletons and shows a loading dialog. Both tags start false, so the
	 * first select-all tap selects every row.
	 */
	public void initViews() {
		showBack = getArguments().getBoolean("isShowBack");
		listView = (SwipeMenuXListView) findView(R.id.cart_list);
		rootLayout = (LinearLayout) findView(R.id.root_layout);
		selectAllToggle = (Button) findView(R.id.select_toggle);
		checkoutButton = (Button) findView(R.id.check_out_btn);
		deleteButton = (Button) findView(R.id.delete_btn);
		clearButton = (Button) findView(R.id.clear_all_btn);
		totalPriceText = (TextView) findView(R.id.price);
		strikePriceText = (TextView) findView(R.id.strike_price);
		// setFlags replaces all existing paint flags with the strike-through flag.
		strikePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		bottomBar = (RelativeLayout) findView(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		editBar = (LinearLayout) findView(R.id.edit_bar);
		selectAllLayout = (LinearLayout) findView(R.id.select_panel);
		checkoutBar = (RelativeLayout) findView(R.id.checkout_bar);
		originalPriceText = (TextView) findView(R.id.vip_text);
		shippingText = (TextView) findView(R.id.shipping_text);

		listView.setXListViewListener(ShopCartFragment.this);
		// Pull-to-load stays off, which is why onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		scrollListener = new ShopCartSwipeMenuCreator(
				this);
		listView.setMenuCreator(scrollListener);
		listView.setMenuItemListener(new ShopCartSwipeMenuItemListener(
				this));
		listView.setOnItemClickListener(new ShopCartItemClickListener(this));
		listView.setSwipeListener(new ShopCartSwipeListener(this));
		cartService = ShoppingCartManager.getInstance();
		cartDataManager = ShoppingCartDataManager.getInstance();
		cartAdapter = new ShopCartAdapter(this,
				getActivity());

		selectAllToggle.setTag(false);
		selectAllLayout.setTag(false);
		showLoadingDialog("加载中.....", true);
	}

	/**
	 * Empties the manager and adapter, then prepares the header and footer before the adapter is
	 * attached. cartItems must already hold rows, because setupFooter reads its first entry.
	 */
	public void resetCart() {
		cartDataManager.clear();
		cartAdapter.removeAll();

		setupFooter();

		listView.setAdapter(cartAdapter);
		showEditMode(false);
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		if (productLayout != null) {
			productLayout.setVisibility(View.GONE);
		}
		listView.setVisibility(View.VISIBLE);
		// Totals read 0 until the rows are loaded again.
		cartDataManager.updateShowAddMin(false);
		totalPriceText.setText(String.format("￥%s", "0"));
		strikePriceText.setText(String.format("￥%s", "0"));
		selectAllToggle
				.setBackgroundResource(cartDataManager.isAllSelected() ? R.drawable.statistics_goodsshow_icon_choose
						: R.drawable.spring_checkbox_nor_gray);
		selectAllToggle.setTag(cartDataManager.isAllSelected());
		selectAllLayout.setTag(cartDataManager.isAllSelected());
		// The title action switches the screen into edit mode through ShopCartEditClickListener.
		titleBar.setActionText("编辑", new ShopCartEditClickListener(this));
	}

	/**
	 * Ends both the pull-refresh and load-more indicators.
	 */
	protected void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * The manager's total is formatted to two decimals and then passed through formatPrice. The
	 * strike price is hidden, and the bottom bar shows only when the manager reports valid data.
	 */
	public void updateSummary() {
		// 获取总金额
		totalPrice = UUtil.formatTwoDecimals(cartDataManager.getTotalPrice());
		strikePriceText.setVisibility(View.INVISIBLE);
		totalPrice = UUtil.formatPrice(totalPrice);
		totalPriceText.setText(String.format("￥%s", totalPrice));
		refreshIfNeeded();
		if (couponBanner != null) {
			couponBanner.reloadWithPrice(totalPrice);
		}
		if (!cartDataManager.isValid()) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.treasure_btn:
			String data = new Gson().toJson(shopCateList);
			TCAgent
			.onEvent(getContext(), StatEvents.flashSaleClick, "购物袋");
			IntentNavigator.openFlashSales(getContext(), data);
			break;
		case R.id.select_toggle:
		case R.id.select_panel:
			// A true tag means every row is selected, so the tap deselects them all. Selecting all
			// is refused with a message when any row is short of stock or over a purchase limit.
			if ((Boolean) v.getTag()) {
				cartDataManager.clearSelected();
				cartDataManager.selectAll(cartAdapter, false);
				cartDataManager.notifyHandlerWithFlag(getHandler(), false);
			} else {
				if (cartDataManager.hasShortStock()) {
					cartDataManager.notifyHandlerWithText(getHandler(),
							getActivity().getResources().getString(
									R.string.not_selectable), true);
				} else if (cartDataManager.hasLimitExceeded()) {
					cartDataManager.notifyHandlerWithText(getHandler(),
							"您有限购商品", true);
				} else {
					cartDataManager.selectAll(cartAdapter, true);
					cartDataManager.notifyHandlerWithFlag(getHandler(), true);
				}
			}
			break;
		case R.id.check_out_btn:
			List<ShoppingCartFilter> list = cartDataManager
					.getSelectedItems();
			// Gift rows are appended to the selected rows so that checkout submits them too.
			if (cartDataManager.getGiftItems().size() > 0) {
				list.addAll(cartDataManager.getGiftItems());
			}
			if (list.size() > 0) {
				TCAgent
						.onEvent(getActivity(), "点击购物袋结算按钮ok");
				cartDataManager.submitCart(getActivity(), list, totalPrice);
			} else {
				CustomToast.makeText(getContext(), "您还没有选中商品",
						CustomToast.TOAST_WARNING).show();
			}
			break;
		case R.id.delete_btn:
			List<ShoppingCartFilter> selectedCart = cartDataManager
					.getSelectedItems();
			// The selection is copied, so batchDelete works on its own list.
			List<ShoppingCartFilter> removeList = new ArrayList<ShoppingCartFilter>();
			if (selectedCart.size() == 0) {
				 CustomToast.makeText(getContext(), "您还没有选中商品",
						 CustomToast.TOAST_WARNING).show();
		
				return;
			}
			for (ShoppingCartFilter cartVo : selectedCart) {
				removeList.add(cartVo);
			}
			batchDelete(removeList);
			break;
		case R.id.clear_all_btn:
			// Clearing also requires a selection; the confirm listener performs the deletion.
			if (cartDataManager.getSelectedItems().size() == 0) {
				CustomToast.makeText(getContext(), "您还没有选中商品",
						 CustomToast.TOAST_WARNING).show();
			
				return;
			}
			final GeneralDialog dialog = new GeneralDialog(getActivity());
			dialog.isTitleShow(false);
			dialog.widthScale(0.85f);
			dialog.setContent("是否确定删除商品?");
			dialog.setPositiveButton("确定", new ShopCartConfirmClickListener(this,
					dialog));
			dialog.setNegativeButton("取消", new ShopCartCancelClickListener(
					this, dialog));
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * unregisterReceiver throws if the receiver was never registered, so onInitView must have run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		cartService.reset();
		getActivity().unregisterReceiver(cartReceiver);
		visible = false;
		if (productLayout != null) {
			productLayout.stopRefresh();
		}
	}


	@Override
	public void onLoadMore() {
	}

	/**
	 * Stops recommendations while paused; onFragmentVisible restarts them later.
	 */
	@Override
	public void onPause() {
		super.onPause();
		visible = false;
		if (productLayout != null) {
			productLayout.stopRefresh();
		}
	}

	/**
	 * Pull-to-refresh: setting the flag makes refreshCart show its loading view.
	 */
	@Override
	public void onRefresh() {
		refreshing = true;
		refreshCart();
	}

	/**
	 * Login is decided by whether a UserVo is stored. refreshing is set first so the delayed fetch
	 * shows loading.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshing = true;

		UserVo user = PreferenceStore.getInstance().getStoredObject(
				UserVo.class, UserVo.class);
		if (user == null) {
			loggedIn = false;
			clearCartState();
		} else {
			loggedIn = true;
			refreshDelayed();
		}

	}

	/**
	 * Does nothing when the manager holds no rows; otherwise ShopCartCouponCallback receives the
	 * result.
	 */
	public void refreshPromotions() {
		if (cartDataManager.getCartItems() != null
				&& cartDataManager.getCartItems().size() != 0) {
			showLoading("刷新优惠信息...");
			cartDataManager
					.submitPromotion(new ShopCartCouponCallback(this));
		}
	}

	/**
	 * Creates the message view over the fragment's root once and reuses it after that. It hides
	 * the list and shows the view's action button.
	 */
	public void showLoadingOverlay() {
		if (loadingView == null) {
			loadingView = new MessageDialogView(getActivity(),
					(ViewGroup) getView());
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
		loadingView.actionButton.setVisibility(View.VISIBLE);
		loadingView.setActionListener(new ShopCartTipCloseClickListener(this));
	}

}
