/*
 * Shows a product's details in a SlideLayout holding a top and a bottom fragment, with a bottom
 * bar for chat, cart, favorites and buying. onCreate reads the product code from the "prcode"
 * extra, sets up the title bar and views, adds both fragments and calls loadProductDetail. That
 * method shows the loading view and requests the product with a ProductDetailLoadCallback;
 * bindProductViews then fills the title and bar from productCls. Message 1 in dispatchMessage and
 * a successful result for request 1 both flip the slide page. The activity stays registered on
 * EventBus from onCreate until onDestroy.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.dialog.BuyDialog;
import com.talnetra.app.fragment.FragmentProductDetailBottom;
import com.talnetra.app.fragment.FragmentProductDetailTop;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.ui.EmptyView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.verticalslide.SlideLayout;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductDiscountVo;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.ShoppingCartInfo;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ProductDetailActivity extends UBaseFragmentActivity implements OnClickListener {
    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * Loaded product; bindProductViews, the favorite toggle and the buy button all read it, so it
     * must be set before they run.
     */
    ProductCls productCls;
    String productCode;
    TopTitleBarView titleBar;
    FragmentProductDetailTop topFragment;
    FragmentProductDetailBottom bottomFragment;
    private SlideLayout slideLayout;
    View loadingView;
    View contentView;
    View retryView;
    EmptyView emptyView;
    private UserVo user;
    LinearLayout bottomLayout;
    private LinearLayout anchorLayout;
    /* 底部白色按钮栏 */
    private LinearLayout shareLayout;
    private FrameLayout serviceLayout;
    private LinearLayout favoriteLayout;

    /* 加入购物车和去购买 */
    private LinearLayout buyLayout;
    private TextView buyButtonText;
    ImageView favoriteIcon;
    /**
     * Comma-joined discount data built by buildDiscountJson and handed to BuyDialog; it stays null
     * when no discount passes the filter.
     */
    private String discountJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producdetailactivity);

        productCode = getIntent().getStringExtra("prcode");  //得到产品编码

        user = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);

        if (user != null) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", user.getUserId());
            params.put("productCode", productCode);
        }

        initTitleBar();
        initViews();
        // Registered here and removed in onDestroy, so events also arrive while the screen is
        // paused.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an IndexPayload has an effect: it starts the title bar's rotation and attaches a
     * ProductDetailScrollListener.
     */
    public void onEventMainThread(Payload payload) {
        LogUtils.error(TAG + " onEventMainThread ");
        if (payload instanceof IndexPayload) {
            titleBar.setIsRotateAnimition(true);
            titleBar.startRotateAnimation();
            titleBar.setAnimationListener(new ProductDetailScrollListener(this));
        }
    }

    /**
     * The superclass handles the message first; what value 1 then flips the slide page.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                slideLayout.togglePage();
                break;

            default:
                break;
        }
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) this.findViewById(R.id.title_bar);
        titleBar.setRightDotIcon(R.drawable.action_bar_dot, new ProductDetailShareListener(this));
        titleBar.setActionBtn0Icon(R.drawable.product_detail_action_icon, new ProductClsInfoClickListener(this));
        titleBar.setActionBtn1Visibility(View.VISIBLE);
        titleBar.setActionBtn0Visibility(View.VISIBLE);
    }

    public void initViews() {
        slideLayout = (SlideLayout) findViewById(R.id.slider_layout);
        // rootView is declared further down and is first assigned here.
        rootView = findViewById(R.id.rl_container);
        loadingView = findViewById(R.id.loadingview);
        emptyView = ((EmptyView) findViewById(R.id.pl_empty_view));
        contentView = findViewById(R.id.rl_rootview);
        retryView = findViewById(R.id.btn_retry_loading);
        // The retry button runs the same load as onCreate.
        retryView.setOnClickListener(this);
        anchorLayout = (LinearLayout) findViewById(R.id.anchorLayout);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        serviceLayout = (FrameLayout) findViewById(R.id.serviceLayout);
        favoriteLayout = (LinearLayout) findViewById(R.id.favoriteLayout);
        buyLayout = (LinearLayout) findViewById(R.id.buyLayout);
        buyButtonText = (TextView) findViewById(R.id.buyButtonText);
        favoriteIcon = (ImageView) findViewById(R.id.favoriteIcon);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        topFragment = new FragmentProductDetailTop();
        bottomFragment = new FragmentProductDetailBottom();
        Bundle bundle = new Bundle();
        // Only the bottom fragment receives the product code; both fragments are added in one
        // transaction.
        bundle.putString("prcode", productCode);
        bottomFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.id_top_container, topFragment).add(R.id.id_bottom_container, bottomFragment).commit();
        loadProductDetail();
    }

    View rootView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1 with RESULT_OK the page flips only when it is not already flipped, so it
        // always ends on the flipped page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (slideLayout.isPageToggled()) {
                return;
            }
            slideLayout.togglePage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry_loading:
                loadProductDetail();
                break;
            case R.id.shareLayout:
                // 在线客服
                Navigator navigator = new Navigator();
                navigator.openChat(this);
                break;
            case R.id.serviceLayout:
                // 购物车列表
                IntentNavigator.openShoppingCart(this);
                break;
            case R.id.favoriteLayout:
                // 收藏
                if (!UserHelper.checkLogin(this, true)) {
                    return;
                }
                // The product's stored favorite flag decides between removing and adding it.
                if (productCls.isFavorite) { // 取消收藏
                    removeFavorite();
                } else { // 添加收藏
                    addFavorite();
                }
                break;
            case R.id.buyLayout:
                // Buyable means stock above zero and status 2, and both strings must parse as
                // integers. A buyable product opens BuyDialog, anchored on anchorLayout's parent,
                // with discountJson. Otherwise the wish-list path runs after the login check.
                if (Integer.parseInt(productCls.productClsInfo.stockCount) > 0 && Integer.parseInt(productCls.productClsInfo.status) == 2) {
                    BuyDialog dialog = new BuyDialog(ProductDetailActivity.this, (View) anchorLayout.getParent(), false);
                    dialog.setData(productCode, discountJson, "", "", "", "");
                    dialog.show();
                } else {
                    if (!UserHelper.checkLogin(this, true)) {
                        return;
                    }
                    // Disabled before the request so repeated taps send nothing more; the view
                    // goes to the callback.
                    v.setEnabled(false);
                    addToCart(productCls.productClsInfo.code, v);
                }
                break;
        }
    }

    private void addToCart(String productCode, View view) {
        // Sends the product code to ApiClient.likeWish, passing the view on to the callback.
        ApiClient.likeWish(productCode, new ProductWishlistCallback(ProductDetailActivity.this, view));
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        // Wraps one ShoppingCartInfo with the product code and current user id in a one-element
        // list, the form createFavoriteList takes.
        ShoppingCartFilter shoppingCartFilter = new ShoppingCartFilter();
        ShoppingCartInfo cartInfo = new ShoppingCartInfo();
        cartInfo.productCode = productCode;
        cartInfo.userId = UUtil.getCurrentUserId();
        shoppingCartFilter.cartInfo = cartInfo;

        List<ShoppingCartFilter> shoppingCartFilters = new ArrayList<>();
        shoppingCartFilters.add(shoppingCartFilter);

        ApiClient.createFavoriteList(shoppingCartFilters, new ProductFavoriteAddCallback(ProductDetailActivity.this));
    }

    /**
     * 删除收藏
     */
    private void removeFavorite() {
        // Builds the same one-element list as addFavorite, but sends it to deleteFavorites.
        ShoppingCartFilter shoppingCartFilter = new ShoppingCartFilter();
        ShoppingCartInfo cartInfo = new ShoppingCartInfo();
        cartInfo.productCode = productCode;
        cartInfo.userId = UUtil.getCurrentUserId();
        shoppingCartFilter.cartInfo = cartInfo;

        List<ShoppingCartFilter> shoppingCartFilters = new ArrayList<>();
        shoppingCartFilters.add(shoppingCartFilter);

        ApiClient.deleteFavorites(shoppingCartFilters, new ProductFavoriteRemoveCallback(this));
    }


    /**
     * Requires productCls to be set; fills the title and the bottom bar's listeners and styling.
     */
    final void bindProductViews() {
        titleBar.setTitle(productCls.productClsInfo.name);

        shareLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);

        ClickThrottle.applyClickEffect(shareLayout);
        ClickThrottle.applyClickEffect(serviceLayout);
        ClickThrottle.applyClickEffect(favoriteLayout);

        // Both branches set the click listener; the non-buyable branch only restyles the button
        // and its label, and onClick then takes the wish-list path.
        if (Integer.parseInt(productCls.productClsInfo.stockCount) > 0 && Integer.parseInt(productCls.productClsInfo.status) == 2) {
            buyLayout.setOnClickListener(this);
        } else {
            // 不可购买
            buyLayout.setBackgroundColor(getResources().getColor(R.color.colorCccccc));
            buyButtonText.setText("\u52a0\u5165\u5fc3\u613f\u5355");
            buyButtonText.setTextColor(getResources().getColor(R.color.white));
            buyLayout.setOnClickListener(this);
        }
        // The collected icon is set only for a favorite; nothing resets it otherwise.
        if (productCls.isFavorite) { // 已收藏
            favoriteIcon.setImageResource(R.drawable.collected_icon);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge count may change while another screen is in front, so it is read again on each
        // resume.
        titleBar.setActionBtn1Num(AppConfig.badgeCount);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Keeps the json of each activity whose aid is neither "-1" nor "0", whose type is "1" and
     * whose json is not empty, skipping duplicates. For example, types 1, 1 and 2 with jsons a, a
     * and b keep only a. When none pass, discountJson keeps its previous value.
     */
    private void buildDiscountJson(List<ProductDiscountVo> activities) {
        List<String> discountJsons = new ArrayList<>();
        for (ProductDiscountVo activity : activities) {
            if (activity.aid.equals("-1") || activity.aid.equals("0") || !activity.type.equals("1")
                    || UUtil.isEmptyOrNull(activity.json) || discountJsons.contains(activity.json)) {
                continue;
            }

            discountJsons.add(activity.json);
        }

        if (discountJsons.size() > 0) {
            discountJson = UUtil.joinWithComma(discountJsons);
        }

    }

    private void showErrorDialog(String message) {
        // A single confirm button with no cancel; SweetAlertDismissListener handles the confirm
        // tap.
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).setTitleText("\u7cfb\u7edf\u6d88\u606f").setContentText(message).setConfirmText("\u786e\u8ba4").showCancelButton(false).setConfirmClickListener(new SweetAlertDismissListener(this)).show();
    }


    private void loadProductDetail() {
        // Hides the empty and content views and shows the loading view before the request goes out
        // with the current user id.
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ApiClient.getProductClsFilterWithLogin(productCode, UUtil.getCurrentUserId(), new ProductDetailLoadCallback(this));
    }


}
