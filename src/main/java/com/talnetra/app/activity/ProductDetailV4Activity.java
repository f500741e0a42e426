/*
 * Shows one product's detail page. It loads the product named by the "prcode" extra and hosts a
 * top and a bottom fragment inside a vertical slide layout. The bottom action bar (wish, buy, cart
 * entry, add or remove from list) is set up from the product's status and stock. Each request
 * passes a callback object built with this activity, so fields such as productDetail must be set
 * before bindProductStatus or the click handlers read them. A recommendation panel slides up over
 * a fading mask, and bottomPanelShown keeps show and hide from repeating. EventBus payloads update
 * the cart badge and wish state between onCreate and onDestroy.
 */
package com.talnetra.app.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.anim.FlipAnimation;
import com.talnetra.app.anim.FlipListener;
import com.talnetra.app.dialog.AddToWishDialog;
import com.talnetra.app.dialog.BuyDialog;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.payload.ListPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.fragment.FragmentProductDetailBottomV4;
import com.talnetra.app.fragment.FragmentProductDetailTopV4;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.ShareHelper;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.product.RecommendProductLayout;
import com.talnetra.app.view.ui.EmptyView;
import com.talnetra.app.view.widget.BadgeView;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.verticalslide.SlideLayout;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.RecommendProductFilter;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.ShoppingCartInfo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.product.ProductDetailVo;
import com.talnetra.app.vo.product.ProductDiscountVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailV4Activity extends UBaseFragmentActivity implements View.OnClickListener, FlipListener {

	private static final String TAG = ProductDetailV4Activity.class.getSimpleName();

	boolean toQuestionPage;
	ProductDetailVo productDetail;
	String productCode;
	private boolean bottomPanelShown;


	private TopTitleBarView titleBar;

	private View noProductView;
	View maskView;
	ViewGroup stubContainer;
	private ViewGroup wishButton;
	private FrameLayout shopEntry;
	private ViewGroup addCartButton;
	private TextView wishText;
	private TextView noSaleHint;
	View loadingView;
	EmptyView emptyView;
	View retryButton;
	View contentView;
	private ImageView backButton;
	private ImageView shareButton;
	private String discountInfo;
	ImageView favoriteIcon;
	private BadgeView cartBadge;
	private ImageView bottomArrow;
	SlideLayout slideLayout;
	private ViewGroup buyButtonContainer;
	ViewGroup sideBar;
	FragmentProductDetailTopV4 topFragment;
	FragmentProductDetailBottomV4 bottomFragment;
	RecommendProductLayout recommendLayout;
	UserVo currentUser;

	/**
	 * Offers two notification choices for a wish on the given code. The dialog and the code are
	 * handed to each button's listener so the chosen button can act on this product.
	 */
	private void showWishDialog(final String productCode) {
		final GeneralDialog dialog = new AddToWishDialog(this);
		dialog.setPositiveButton("短信通知", new ProductBuyConfirmClickListener(this, dialog, productCode));
		dialog.setNegativeButton("推送通知", new ProductBuyGuestConfirmClickListener(this, dialog, productCode));
		dialog.show();
	}

	/**
	 * Shows the loading state, then sends all six values to addProductWish. The callback also gets
	 * the product code so the response can be tied to this product.
	 */
	final void submitProductOrder(final String productCode, String productRNo, String productSNo, String discountInfo, String stockCount, String shopId) {
		showLoading();
		ApiClient.addProductWish(productCode, productRNo, productSNo, discountInfo, stockCount, shopId, new ProductWishlistAddCallback(this, productCode));
	}

	/**
	 * Builds discountInfo from the discount list. An entry counts only if its aid is neither "-1"
	 * nor "0" and its type is "1". Empty json is skipped, and repeats are kept once, in first-seen
	 * order. For example, jsons "a", "a", "b" give the joined string of "a" and "b". If nothing
	 * qualifies, discountInfo keeps its earlier value, which is null before the first call.
	 */
	void extractDiscountJson(List<ProductDiscountVo> list) {
		List<String> discountJsons = new ArrayList<String>();
		for (ProductDiscountVo discountVo : list) {
			if (!discountVo.aid.equals("-1") && !discountVo.aid.equals("0") && discountVo.type.equals("1")) {
				if (!UUtil.isEmptyOrNull(discountVo.json)) {
					if (!discountJsons.contains(discountVo.json)) {
						discountJsons.add(discountVo.json);
					}
				}
			}
		}
		if (discountJsons.size() > 0) {
			discountInfo = UUtil.joinWithComma(discountJsons);
		}
	}

	/**
	 * Stores isWish in clsInfo.isWish as "1" or "0". It also restores the blue button colours and
	 * re-attaches this activity as the click listener, so the button looks active whatever state
	 * came before.
	 */
	void updateWishState(boolean isWish) {
		productDetail.clsInfo.isWish = isWish ? "1" : "0";
		wishButton.setBackgroundColor(getResources().getColor(R.color.color0067ba));
		wishText.setTextColor(getResources().getColor(R.color.colorffffff));
		wishButton.setOnClickListener(this);
		if (!isWish) {
			wishText.setText("加入心愿单");
		} else {
			wishText.setText("已加入心愿单");
		}
	}

	/**
	 * Shows loading and asks the server to cancel the wish for the given code; the remove callback
	 * receives only this activity.
	 */
	void fetchProductDetail(final String productCode) {
		showLoading();
		ApiClient.cancelProductWish(productCode, new ProductWishlistRemoveCallback(this));
	}

	/**
	 * Fades the mask over 300 ms: opening goes from alpha 0 to 1, closing from 1 to 0. The mask is
	 * made visible first so the fade-out can be seen too. The listener receives isOpen, so any
	 * work after the fade depends on which direction ran.
	 */
	private void animateMask(boolean isOpen) {
		maskView.setVisibility(View.VISIBLE);
		ObjectAnimator anim = ObjectAnimator.ofFloat(maskView, "alpha", isOpen ? 0 : 1, !isOpen ? 0 : 1).setDuration(300);
		anim.addListener(new ProductDetailVisibilityAnimationListener(this, isOpen));
		anim.start();
	}

	/**
	 * Does nothing until productDetail and its clsInfo exist, so tapping share before the load
	 * returns is ignored.
	 */
	final void shareProduct() {
		if (productDetail != null && productDetail.clsInfo != null) {
			ShareHelper.shareProduct(this, productDetail.clsInfo);
		}
	}

	/**
	 * Hides the empty and loading views, then shows loading and requests details for productCode.
	 * It runs on first start, from the retry view, and for handler message 2.
	 */
	private void reloadProductDetail() {
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		showLoading();
		ApiClient.getProductDetails(productCode, new ProductDetailV4LoadCallback(this));
	}

	/**
	 * Sets up the action bar from clsInfo. status and stockCount are parsed as integers, so
	 * non-numeric text throws NumberFormatException. Branches are tested in order: no-sale, in
	 * stock (stock above 0 and status 2), status -1, status 0, and otherwise the wish state. For
	 * example, stock 5 with status 2 only enables buying, while stock 0 with status 2 falls
	 * through to updateWishState. The no-sale and status 0 branches grey out and disable the wish
	 * button, load recommendations under a reason key, and slide the panel up.
	 */
	final void bindProductStatus() {
		shopEntry.setOnClickListener(this);
		addCartButton.setOnClickListener(this);

		ClickThrottle.setPressEffect(shopEntry);
		ClickThrottle.setPressEffect(addCartButton);

		int status = Integer.parseInt(productDetail.clsInfo.status);
		int stockCount = Integer.parseInt(productDetail.clsInfo.stockCount);
		// The stored EntryType supplies the entry id passed to every recommendation filter below.
		EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
		String entrySid = entryType.getValue();

		if (productDetail.clsInfo.isNoSaleState()) {
			wishText.setText("非卖品");
			wishText.setTextColor(getResources().getColor(R.color.colorffffff));
			wishButton.setBackgroundColor(getResources().getColor(R.color.color999999));
			wishButton.setEnabled(false);
			noSaleHint.setText("该商品为非卖品，为您推荐其它商品");
			recommendLayout.deliver(new RecommendProductFilter("noSaleProduct", entrySid, productCode));
			showBottomPanel();
		} else if (stockCount > 0 && status == 2) {
			wishButton.setOnClickListener(this);
		} else if (status == -1) {
			noProductView.setVisibility(View.VISIBLE);
			// These lookups are scoped to noProductView and shadow the fields, so they fill that
			// overlay's own title bar and recommendation list, not the main page's.
			TopTitleBarView titleBar = (TopTitleBarView) noProductView.findViewById(R.id.tb_title_bar);
			titleBar.setTitle("商品过期不存在");
			RecommendProductLayout recommendLayout = (RecommendProductLayout) noProductView.findViewById(R.id.vg_recommend_products_container);
			recommendLayout.deliver(new RecommendProductFilter("delProduct", entrySid, productCode));
		} else if (status == 0) {
			wishText.setText("已下架");
			wishText.setTextColor(getResources().getColor(R.color.colorffffff));
			wishButton.setBackgroundColor(getResources().getColor(R.color.color999999));
			wishButton.setEnabled(false);
			noSaleHint.setText("该商品已经下架了，为您推荐其它商品");
			recommendLayout.deliver(new RecommendProductFilter("offLineProduct", entrySid, productCode));
			showBottomPanel();
		} else {
			updateWishState(productDetail.clsInfo.isWishState());
		}

		// Only switches to the filled icon; any other value leaves the image the layout set.
		if ("1".equals(productDetail.isFavorite)) {
			favoriteIcon.setImageResource(R.drawable.favorite_icon_btn);
		}
	}

	/**
	 * The flag stops a second slide-up. The panel starts one full own-height below its place and
	 * moves up over 300 ms while the mask fades in.
	 */
	private void showBottomPanel() {
		if (!bottomPanelShown) {
			animateMask(true);
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(300);
			translateAnimation.setAnimationListener(new ProductDetailFadeAnimationListener(this));
			recommendLayout.startAnimation(translateAnimation);
			bottomPanelShown = true;
		}
	}

	/**
	 * Reverses showBottomPanel: slides the panel down by its own height and fades the mask out.
	 * Clearing the flag lets back presses leave the page again.
	 */
	final void hideBottomPanel() {
		if (bottomPanelShown) {
			animateMask(false);
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			translateAnimation.setDuration(300);
			translateAnimation.setAnimationListener(new ProductDetailV4AnimationListener(this));
			recommendLayout.startAnimation(translateAnimation);
			bottomPanelShown = false;
		}
	}

	/**
	 * Wraps productCode and the current user id in a one-item ShoppingCartFilter list for
	 * createFavoriteList. removeFromShoppingCart builds the same list for deleteFavorites, and
	 * onClick picks between them by productDetail.isFavorite.
	 */
	private void addToShoppingCart() {
		ShoppingCartFilter shoppingFilter = new ShoppingCartFilter();
		ShoppingCartInfo cartInfo = new ShoppingCartInfo();
		cartInfo.productCode = productCode;
		cartInfo.userId = UUtil.getCurrentUserId();
		shoppingFilter.cartInfo = cartInfo;
		List<ShoppingCartFilter> list = new ArrayList<ShoppingCartFilter>();
		list.add(shoppingFilter);
		ApiClient.createFavoriteList(list, new ProductDetailV4FavoriteAddCallback(this));
	}

	private void removeFromShoppingCart() {
		ShoppingCartFilter shoppingFilter = new ShoppingCartFilter();
		ShoppingCartInfo cartInfo = new ShoppingCartInfo();
		cartInfo.productCode = productCode;
		cartInfo.userId = UUtil.getCurrentUserId();
		shoppingFilter.cartInfo = cartInfo;
		List<ShoppingCartFilter> list = new ArrayList<ShoppingCartFilter>();
		list.add(shoppingFilter);
		ApiClient.deleteFavorites(list, new ProductDetailV4FavoriteRemoveCallback(this));
	}

	/**
	 * Called as the badge flip runs. Past the halfway point (progress above 0.5) the count is
	 * applied, so the new number shows during the second half of the flip.
	 */
	@Override
	public void onProgress(float progress) {
		if (progress > 0.5f) {
			LogUtils.error("productV4 RotateAnimation");
			cartBadge.setBadgeCount(AppConfig.shoppingCartCount);
		}
	}

	/**
	 * The handler is the one bound to both fragments in initViews. The codes mean: 1 slides down,
	 * 2 reloads, 10 scrolls the top fragment up and slides to the top, 20 and 21 slide down and
	 * pick the second-to-last or last tab, and 22 re-lays out the top fragment. For example, with
	 * 4 tabs, 20 selects index 2 and 21 selects index 3.
	 */
	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);

		switch (msg.what) {
		case 1:
			slideLayout.slideToBottom();
			break;

		case 2:
			reloadProductDetail();
			break;

		case 10:
			topFragment.scrollToTop();
			slideLayout.slideToTop();
			break;

		case 20:
			slideLayout.slideToBottom();
			bottomFragment.selectTab(bottomFragment.getTabCount() - 2);
			break;

		case 21:
			slideLayout.slideToBottom();
			bottomFragment.selectTab(bottomFragment.getTabCount() - 1);
			break;

		case 22:
			topFragment.relayout();
			break;

		default:
			break;
		}

	}

	/**
	 * Share is reachable two ways: the iv_prrl_share image and the title bar's action button, each
	 * with its own listener.
	 */
	public void initTitleBar() {
		backButton = (ImageView) findViewById(R.id.iv_prrl_back);
		shareButton = (ImageView) findViewById(R.id.iv_prrl_share);
		backButton.setOnClickListener(new ProductDetailV4CloseListener(this));
		shareButton.setOnClickListener(new ProductDetailTopClickListener(this));

		titleBar = (TopTitleBarView) findViewById(R.id.tb_title_bar);
		titleBar.setTitle("单品详情");
		titleBar.setActionBtn0Icon(R.drawable.img_share, new ProductDetailBottomClickListener(this));

	}

	/**
	 * Must run after setContentView. If both fragments are found in the fragment manager, as after
	 * recreation, they are reused. Otherwise new ones are created and added with
	 * commitAllowingStateLoss. Either way the handler is bound before the first load, which this
	 * method starts after creating the loading dialog.
	 */
	public void initViews() {

		slideLayout = (SlideLayout) findViewById(R.id.slideLayout_product_detail);
		contentView = findViewById(R.id.vg_slide_layout_content_container);

		emptyView = (EmptyView) findViewById(R.id.vg_related_coll_empty);

		loadingView = findViewById(R.id.vg_product_detail_v2_loading);

		retryButton = findViewById(R.id.vg_network_detection);
		retryButton.setOnClickListener(this);

		stubContainer = (ViewGroup) findViewById(R.id.vg_product_detail_v2_stub_container);
		noSaleHint = (TextView) findViewById(R.id.tv_product_detail_v2_no_sale_hint);

		buyButtonContainer = (ViewGroup) findViewById(R.id.vg_product_detail_v2_buy_buttons);
		shopEntry = (FrameLayout) findViewById(R.id.fl_product_detail_v2_shop_entry);
		addCartButton = (LinearLayout) findViewById(R.id.ll_product_detail_v2_add_cart);
		wishButton = (LinearLayout) findViewById(R.id.ll_product_detail_v2_wish_button);
		wishText = (TextView) findViewById(R.id.tv_product_detail_v2_wish_text);
		favoriteIcon = (ImageView) findViewById(R.id.iv_product_detail_v2_wish_button);
		sideBar = (LinearLayout) findViewById(R.id.ll_product_detail_v2_shop_and_favorite);
		cartBadge = (BadgeView) findViewById(R.id.ns_shopping_cart_badge);
		if (AppConfig.shoppingCartCount > 0) {
			cartBadge.setVisibility(View.VISIBLE);
			cartBadge.setBadgeCount(AppConfig.shoppingCartCount);
		}
		bottomArrow = (ImageView) findViewById(R.id.iv_product_detail_v2_bottom_arrow);
		bottomArrow.setOnClickListener(this);
		maskView = findViewById(R.id.vg_product_detail_v2_mask_view);
		maskView.setOnClickListener(this);
		recommendLayout = (RecommendProductLayout) findViewById(R.id.recommend_layout);
		recommendLayout.setClickListener(new ProductDetailRetryClickListener(this));
		noProductView = findViewById(R.id.ll_no_product);

		topFragment = (FragmentProductDetailTopV4) getSupportFragmentManager().findFragmentById(R.id.vg_top_container);
		bottomFragment = (FragmentProductDetailBottomV4) getSupportFragmentManager().findFragmentById(R.id.vg_bottom_container);
		// Reuse needs both fragments; if either is missing, both are replaced with new instances.
		boolean restoredFragments = topFragment != null && bottomFragment != null;
		if (!restoredFragments) {
			topFragment = new FragmentProductDetailTopV4();
			bottomFragment = new FragmentProductDetailBottomV4();
		}
		topFragment.bindHandler(getHandler());
		bottomFragment.bindHandler(getHandler());
		if (!restoredFragments) {
			getSupportFragmentManager().beginTransaction().add(R.id.vg_top_container, topFragment).add(R.id.vg_bottom_container, bottomFragment).commitAllowingStateLoss();
		}

		createLoadingDialog(getString(R.string.loading_text), true);
		reloadProductDetail();
	}

	/**
	 * Request code 1 returning RESULT_OK moves the slide layout to its bottom section unless it is
	 * already shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
			if (!slideLayout.isBottomShown()) {
				slideLayout.slideToBottom();
			}
		}
	}

	/**
	 * Back first closes the recommendation panel; only a press with the panel hidden leaves the
	 * page.
	 */
	@Override
	public void onBackPressed() {
		if (bottomPanelShown) {
			hideBottomPanel();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.vg_network_detection:
			reloadProductDetail();
			break;

		// Uses the same in-stock test as bindProductStatus. If stock is above 0 and status is 2,
		// it opens BuyDialog, anchored to the buy container's parent, with productCode and
		// discountInfo. Otherwise, after a login check, it either offers to add a wish or asks to
		// confirm removing it.
		case R.id.ll_product_detail_v2_wish_button:
			int recSo = Integer.parseInt(productDetail.clsInfo.stockCount);
			int status = Integer.parseInt(productDetail.clsInfo.status);
			if (recSo <= 0 || status != 2) {
				// 无货
				if (UserHelper.checkLogin(this, true)) {
					if (!productDetail.clsInfo.isWishState()) {
						showWishDialog(productDetail.clsInfo.code);
					}
					else {
						final GeneralDialog dialog = new GeneralDialog(ProductDetailV4Activity.this);
						dialog.isTitleShow(false);
						dialog.widthScale(0.85F);
						dialog.setContent("将此商品移出心愿单？");
						dialog.setPositiveButton("确定", new ProductDeleteConfirmListener(ProductDetailV4Activity.this, dialog));
						dialog.setNegativeButton("取消", new ProductDialogDismissListener(ProductDetailV4Activity.this, dialog));
						dialog.show();
					}
				}
			}
			else {
				// 有货
				BuyDialog dialog = new BuyDialog(this, (View) buyButtonContainer.getParent(), false);
				dialog.setData(productCode, discountInfo, "", "", "", "");
				dialog.show();
			}
			break;

		case R.id.iv_product_detail_v2_bottom_arrow:
			showBottomPanel();
			break;

		case R.id.fl_product_detail_v2_shop_entry:
			IntentNavigator.openShoppingCart(ProductDetailV4Activity.this);
			break;

		// Requires login. isFavorite "1" removes the product; any other value adds it.
		case R.id.ll_product_detail_v2_add_cart:
			if (UserHelper.checkLogin(this, true)) {
				if ("1".equals(productDetail.isFavorite)) {
					removeFromShoppingCart();
				}
				else {
					addToShoppingCart();
				}
			}
			break;

		case R.id.vg_product_detail_v2_mask_view:
			hideBottomPanel();
			break;

		default:
			break;
		}
	}

	/**
	 * Extras are read before initViews because reloadProductDetail uses productCode. The analytics
	 * event is sent only when a user is stored. EventBus registers after the views exist, since
	 * onEventMainThread touches cartBadge.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_slide_layout_v4);

		productCode = getIntent().getStringExtra("prcode");
		toQuestionPage = getIntent().getBooleanExtra("toQuestionPage", false);
		
		currentUser = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (currentUser != null) {
			Map<String, String> commentsMap = new HashMap<String, String>();
			commentsMap.put("userId", currentUser.getUserId());
			commentsMap.put("productCode", productCode);
			TCAgent.onEvent(this, "单品详情", "商品码＝" + productCode + ";用户ID＝" + currentUser.getUserId());
		}

		initTitleBar();
		initViews();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * For IndexPayload, shows or hides the badge by count and flips it around its centre;
	 * onProgress applies the new number. ListPayload marks the wish as added and shows a toast.
	 * Other payloads are ignored.
	 */
	public void onEventMainThread(Payload payload) {
		LogUtils.error(TAG + " onEventMainThread ");
		if (payload instanceof IndexPayload) {
			cartBadge.setVisibility(AppConfig.shoppingCartCount > 0 ? View.VISIBLE : View.GONE);
			float centerX = cartBadge.getWidth() / 2.0f;
			float centerY = cartBadge.getHeight() / 2.0f;

			FlipAnimation rotation = new FlipAnimation(centerX, centerY, false);
			rotation.setListener(this);
			cartBadge.startAnimation(rotation);
		} else if (payload instanceof ListPayload) {
			updateWishState(true);
			CustomToast.makeText(this, "加入心愿单成功！", CustomToast.TOAST_SUCCESS).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * AppConfig.shoppingCartCount is static, so the badge is set again on every resume rather than
	 * relying on the value read in initViews.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.shoppingCartCount > 0) {
			cartBadge.setVisibility(View.VISIBLE);
			cartBadge.setBadgeCount(AppConfig.shoppingCartCount);
		} else {
			cartBadge.setVisibility(View.GONE);
		}
	}
}
