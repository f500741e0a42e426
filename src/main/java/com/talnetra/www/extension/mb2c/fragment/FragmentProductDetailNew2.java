/*
 * Shows one product picked from a list of collocation entries: a photo carousel with dots, name,
 * price, brand, code, stock state, like, share and comment counts, related collocations, and cart,
 * buy and try-on buttons. The entries come from the fragment arguments (list, collocation info and
 * selected position). When those are missing, a ProductClsFilter request supplies ProductCls
 * results, which changeData turns into CollocationDetailFilter entries. initView binds the widgets
 * and initData builds the product strip and carousel. fillData writes the selected entry
 * (mDetailObject, cast into mDetail) to the screen and starts three independent requests:
 * favorites, counts and related collocations. Tapping a strip entry moves selectPos and
 * mDetailObject, then rebuilds the carousel and runs fillData again.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.cloudstores.CloudFittingRoomDetailActivity;
import com.talnetra.www.designer.cloudstores.bean.AppointmentInfo;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.app.view.widget.MyHorizontalListView;
import com.talnetra.www.dialog.CreateShareDialog;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.GoodsComment;
import com.talnetra.www.extension.mb2c.activity.GoodsSize;
import com.talnetra.www.extension.mb2c.activity.ImageScaleActivity;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductInfo;
import com.talnetra.www.extension.mb2c.activity.Mb2cActShoppingCart;
import com.talnetra.www.extension.mb2c.adapter.CollocationAdapter;
import com.talnetra.www.extension.mb2c.adapter.MyPagerAdapter;
import com.talnetra.www.extension.mb2c.adapter.CollocationProductImageAdapter;
import com.talnetra.www.extension.mb2c.dialog.DialogShoppingCart;
import com.talnetra.www.extension.mb2c.factory.ShopCartFactory;
import com.talnetra.www.extension.mb2c.listener.MyOnPageChangeListener;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.Detail;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.FileFilter;
import com.talnetra.www.extension.mb2c.model.ProductCls;
import com.talnetra.www.extension.mb2c.model.ProductClsInfo;
import com.talnetra.www.extension.mb2c.model.ProductColorFilter;
import com.talnetra.www.extension.mb2c.model.StatisticsFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.listener.ProgressListener;
import com.talnetra.www.manager.FavoriteManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.XmlManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.api.LOG;
import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for findViewById, setOnClick, the handler, alertMessage and the progress
 * calls. Most ids that onClick switches on are registered with setOnClick in initView.
 */
public class FragmentProductDetailNew2 extends BaseFragment {

    private Button btnBack;
    private TextView lblTitle;
    private TextView cartNum;
    private ViewPager imgsVP;
    private TextView skuDescription;

    private TextView goodsPrice;
    private TextView goodsName;

    private LinearLayout dotslayout;
    private LinearLayout bottomlayout;
    private ImageView[] imageViews;
    private TextView sellOutTv;

    private TextView brandName;
    private TextView styleName;
    private TextView goodsSn;
    private RelativeLayout goodCommsLayout;
    private RelativeLayout goodSizeLayout;

    private TextView favoriteNum;
    private TextView shareNum;
    private TextView tCommNum;
    private TextView add2cartTv;
    private TextView buyTv;

    private LinearLayout collocationLayout;
    private MyHorizontalListView collocationsMHLV;

    private MyHorizontalListView productMHLV;
    private CollocationProductImageAdapter productAdapter;

    private ImageView islikeImg;
    private LinearLayout llBuy;
    private FrameLayout fl_shopcart;
    private TextView tv_trying;
    private Button btn_fittingRoom;

    /**
     * Read from the from_cloud argument in initView. When true, the try-on and fitting-room
     * buttons get click handling and the sold-out colors change. The flag is also forwarded to the
     * comment and size screens.
     */
    private boolean fromCloud;
    /**
     * Carousel pages. initViewPage only appends to this list, so any caller that rebuilds the
     * carousel must clear it and the dot layout first, as the strip click does.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * A third of the screen width, set in onFillData before initData runs. getCollocations sizes
     * the related-collocation strip to width + 40 pixels; for example, a 1080-pixel screen gives
     * 360 and a 400-pixel strip.
     */
    private int width;
    /**
     * Index into collocationList of the entry on screen. Every path that loads it from the
     * arguments compares it with the list size first and closes the activity when it is out of
     * range.
     */
    private int selectPos = 0;
    /**
     * From the shareid argument; handed unchanged to every DialogShoppingCart built here.
     */
    private String shareUserId = "";
    /**
     * Set by fillData from the selected entry's detail info. It keys the favorite, count,
     * collocation and share requests. likeProduct and loadProductLikeList parse it with
     * Integer.parseInt, so it must hold digits.
     */
    private String productID;
    private String currentUserId;
    /**
     * Set by loadProductLikeList and the like/cancel callbacks. It decides whether a tap on
     * toCollect adds or removes the favorite.
     */
    private boolean isLike = false;
    /**
     * Entries shown in the product strip: either the list passed in the arguments or the
     * deduplicated result of getProClassInfo.
     */
    private List<CollocationDetailFilter> collocationList;
    /**
     * Entries from the fetched result that checkCollocationState accepted, meaning status "2" with
     * stock above zero.
     */
    private List<CollocationDetailFilter> newCollocationDetail;
    /**
     * Designer and collocation data. The share and comment actions need it. It comes from the
     * arguments or is assembled in getProClassInfo from arguments and the first fetched product.
     */
    private CollocationFilter collocationInfo;
    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
    /**
     * Set back to true by each fillData run, and false when the product is sold out or its status
     * is not "2". Sent to the comment screen as key_product_is_putaway.
     */
    private boolean isPutAway = true;
    /**
     * Created on the first carousel build; later builds give it the new page list through setList
     * instead of making a new adapter.
     */
    private MyPagerAdapter myPagerAdapter;
    /**
     * The same object as mDetailObject, cast to CollocationDetailFilter by fillData. It stays null
     * until fillData has run with an entry, which the share, comment and size clicks check for.
     */
    private CollocationDetailFilter mDetail;
    /**
     * The selected entry as an Object. The cart dialogs and the product-info screen receive it in
     * this form, and fillData casts it.
     */
    private Object mDetailObject;
    /**
     * The sale price string of the selected product. fillData parses it with Double.valueOf, so it
     * must be a decimal number.
     */
    private String productPrice;

    private boolean isOther = false;//不是搭头列表进入

    /**
     * Handles two message codes and ignores all others: 64000 re-reads the cart count, and 11111
     * adds one to the share count on screen. The fragment's handler is passed to CreateShareDialog
     * and DialogShoppingCart, so messages they post to it end up here.
     */
    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 64000:
                getCartNum();
                break;
            case 11111:
                // Works from the text on screen, so the share count must already show an integer;
                // for example, "7" becomes "8".
                int shareInt = Integer.parseInt(shareNum.getText().toString());
                shareInt++;
                shareNum.setText("" + shareInt);// 分享数加一
                break;
        }
    }

    /**
     * Chooses the data source. With both the product list and collocation info in the arguments,
     * the selected entry is taken at once. Otherwise getProClassInfo fetches the product by code
     * or id and sets the same fields in its callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUserId = getArguments().getString("shareid");
        String id = getArguments().getString("id");
        String code = getArguments().getString("code");
        collocationInfo = getArguments().getParcelable("key_collocation_info");
        collocationList = getArguments().getParcelableArrayList("key_product_list");
        //没有传入搭配数据时需要请求数据
        if (collocationList != null && collocationInfo != null) {
            selectPos = getArguments().getInt("key_product_select_position");
            // For example, a list of 3 entries with position 3 shows an error and closes the
            // activity. The return stops before get would go past the end.
            if (selectPos >= collocationList.size()) {
                alertMessage(getString(R.string.txt_init_data_error));
                getActivity().finish();
                return;
            }
            // Stored as Object; fillData later casts it to CollocationDetailFilter.
            mDetailObject = collocationList.get(selectPos);
        } else {
            getProClassInfo(id, code);
        }
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_product_detail_new2;
    }

    @Override
    public void onResume() {
        // The cart count is re-read each time the fragment resumes, so it reflects changes made on
        // the cart or purchase screens.
        super.onResume();
        getCartNum();
    }

    @Override
    protected void initialView() {
        super.initialView();
        initView();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // width must be set before initData, because initData triggers getCollocations, whose
        // response uses it for the strip height.
        if (!isOther) {
            width = AndroidUtil.getScreenWidth(getActivity()) / 3;
            initData();
        }
    }

    /**
     * 刷新like数量显示
     */
    private void refreshLikeState() {
        // Moves the displayed count by one in the direction of isLike, so it must run only after
        // isLike has changed. The text must parse as an integer. Going down is clamped at zero:
        // "0" stays "0", and "3" becomes "2".
        int likeNum = Integer.parseInt(favoriteNum.getText().toString());
        if (isLike) {
            islikeImg.setImageResource(R.drawable.icon_favor_pressed);
            likeNum++;
            favoriteNum.setText(likeNum + "");
        } else {
            islikeImg.setImageResource(R.drawable.ico_home_favor2x);
            likeNum--;
            if (likeNum <= 0)
                likeNum = 0;
            favoriteNum.setText(likeNum + "");
        }
    }

    public void getCartNum() {
        // Asynchronous. Only a successful answer replaces the text, so a failure leaves the
        // previous count on screen.
        ShopCartFactory.getInstance().getCartNum(getActivity(), new ShopCartFactory.GetCartNum() {

            @Override
            public void getCartNum(boolean isSuccess, int cartCount) {
                if (isSuccess) {
                    cartNum.setText(cartCount + "");
                }
            }
        });
    }

    private void loadProductLikeList() {
        String userId = SettingsManager.getSettingsManager(getActivity()).getUserId();
        // Nothing is queried while productID is empty, so isLike keeps its last value. The query
        // asks for favorites of type 1 for this product.
        if (!Utils.stringIsNull(productID)) {
            FavoriteManager.getInstance().queryFacorite(userId, Integer.parseInt(productID), 1, new FavoriteManager.QueryRefresh() {

                @Override
                public void queryCallBack(List<FavoriteCollocationFilter> attenUserList) {
                    if (attenUserList == null || attenUserList.size() == 0) {
                        isLike = false;
                    } else {
                        // isLike ends true at the first entry whose user id equals the current
                        // user, and false when no entry matches.
                        for (FavoriteCollocationFilter item : attenUserList) {
                            if (item.getUserId().equals(SettingsManager.getSettingsManager(getActivity()).getUserId())) {
                                isLike = true;
                                // The icon is set here because fillData has just reset it to the
                                // unpressed image.
                                islikeImg.setImageResource(R.drawable.icon_favor_pressed);
                                return;
                            } else {
                                isLike = false;
                            }
                        }
                    }
                }
            });
        }
    }

    public void go2Login() {
        // No result is awaited, so the action that needed login is not retried on return.
        Intent intent = new Intent(getActivity(), ActFaFaMainNew.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Read once per click. Only the collect and share branches look at it.
        boolean isLogin = SettingsManager.getSettingsManager(getActivity()).isLogin();
        switch (v.getId()) {
            case R.id.btnBack:
                btnBackClick(v);
                break;

            case R.id.cartNum:
                btnShoppingCart(v);
                break;
            case R.id.add2cartTv:
                btnAddCart(v);
                break;

            case R.id.buyTv:
                btnBuy(v);
                break;

            case R.id.toCollect:
                if (isLogin) {
                    // likeProduct and cancelLikeProduct disable the tapped view until their
                    // callback runs, so a second tap cannot send a second request meanwhile.
                    if (!isLike) {
                        likeProduct(v);
                    } else {
                        cancelLikeProduct(v);
                    }
                } else {
                    go2Login();
                }

                break;

            case R.id.toShare:
                if (!isLogin) {
                    go2Login();
                    break;
                }

                // Sharing needs both the selected entry and the collocation info; without them the
                // click does nothing.
                if (mDetail != null && collocationInfo != null) {

                    Share share = new Share();
                    ProductClsInfo productClsInfo = mDetail.getProudctList().getProductClsInfo();
                    share.setUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                    share.setTitleName(productClsInfo.getName());
                    share.setDescription(productClsInfo.getDescription());
                    share.setType(1);
                    share.setResouceId(productID);
                    share.setDesignerId(collocationInfo.getUserId());
                    share.setProCollId(collocationInfo.getId());
                    String pictureUrl = mDetail.getDetailInfo().getProductPictureUrl();
                    if (Utils.stringIsNull(pictureUrl)) {
                        alertMessage("图片不能为空!");
                        break;
                    }
                    // Builds a 120x120 thumbnail name. "a/b--600x600.png" splits into two parts
                    // and becomes "a/b--120x120.png". "a/b.jpg" has no "--", so the extension is
                    // cut at the last dot and the result is also "a/b--120x120.png".
                    String[] split = pictureUrl.split("--");
                    if (split.length > 1) {
                        pictureUrl = split[0] + "--120x120.png";
                    } else {
                        pictureUrl = pictureUrl.substring(0, pictureUrl.lastIndexOf("."));
                        pictureUrl += "--120x120.png";
                    }

                    // Carries the collocation id, the thumbnail, the product name and selectPos.
                    // Both share objects go to CreateShareDialog together with the handler.
                    ImShareInfo imShareInfo = new ImShareInfo();
                    imShareInfo.setId(collocationInfo.getId());
                    imShareInfo.setShareUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                    imShareInfo.setType(1);
                    imShareInfo.setUrl(pictureUrl);
                    imShareInfo.setTitle(productClsInfo.getName());
                    imShareInfo.setSelectPos(selectPos);
                    ArrayList<String> imageList = new ArrayList<String>();
                    imageList.add(pictureUrl);
                    share.setImageList(imageList);
                    new CreateShareDialog(getActivity(), share, imShareInfo, false, handler).show();
                }
                break;
            case R.id.btn_see_fitting_room: //看看有没有搭配的感觉
                goToFittingRoom(v);
                break;

            case R.id.item_image:
                // The tapped view's tag must be the openId String, or the cast fails.
                String openId = (String) v.getTag();
                //推荐人主页
                Intent in = new Intent(getActivity(), Mb2cActPersonHome.class);
                in.putExtra("openId", openId);
                in.putExtra("key_function_id", XmlManager.getInstance().getCollectionFunctionId());
                getActivity().startActivity(in);
                break;
            case R.id.goodCommsLayout:
                // Needs collocationInfo. The appointment argument is forwarded as is and may be
                // null.
                if (collocationInfo != null) {
                    Intent intent = new Intent(getActivity(), GoodsComment.class);
                    intent.putExtra("key_product_is_putaway", isPutAway);
                    intent.putExtra("key_product_collocationdetail_filter", (Parcelable) mDetail);
                    intent.putExtra("key_collocation_info", (Parcelable) collocationInfo);
                    intent.putExtra("from_cloud", fromCloud);
                    intent.putExtra("appointment", getArguments().getSerializable("appointment"));
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.goodSizeLayout:
                // Each level is checked in turn before the product class id is read.
                if (mDetail != null && mDetail.getProudctList() != null && mDetail.getProudctList().getProductClsInfo() != null) {
                    Intent intent = new Intent(getActivity(), GoodsSize.class);
                    intent.putExtra("prodclsId", mDetail.getProudctList().getProductClsInfo().getId());
                    intent.putExtra("key_product_collocationdetail_filter", (Parcelable) mDetail);
                    intent.putExtra("key_collocation_info", (Parcelable) collocationInfo);
                    intent.putExtra("from_cloud", fromCloud);
                    intent.putExtra("appointment", getArguments().getSerializable("appointment"));
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.tv_trying:
                btnTrying(v);
                break;

            default:
                break;
        }

    }

    private void likeProduct(final View v) {

        // The view stays disabled until the callback. On success the icon is pressed and
        // refreshLikeState adds one to the count. On failure nothing changes and no message is
        // shown.
        v.setEnabled(false);
        FavoriteManager.getInstance().createFacorite(Integer.parseInt(productID), 1, new FavoriteManager.CreateRefresh() {
            @Override
            public void createCallBack(boolean isSuccess, String message) {
                if (isSuccess) {
                    isLike = true;
                    islikeImg.setImageResource(R.drawable.icon_favor_pressed);
                    refreshLikeState();
                }
                v.setEnabled(true);
            }
        });
    }

    private void cancelLikeProduct(final View v) {
        v.setEnabled(false);
        // Mirrors likeProduct, but passes productID as a string and shows an error message on
        // failure. On success refreshLikeState takes one off the count.
        FavoriteManager.getInstance().cancelFacorite(productID, 1, new FavoriteManager.CancelRefresh() {

            @Override
            public void cancelCallBack(boolean isSuccess, String message) {
                if (isSuccess) {
                    isLike = false;
                    islikeImg.setImageResource(R.drawable.ico_home_favor2x);
                    refreshLikeState();
                } else {
                    alertMessage(R.string.txt_send_data_error);
                }
                v.setEnabled(true);
            }
        });

    }

    /**
     * 返回
     *
     * @param v
     */
    private void btnBackClick(View v) {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 购物车
     *
     * @param v
     */
    private void btnShoppingCart(View v) {
        startActivity(new Intent(getActivity(), Mb2cActShoppingCart.class));
    }

    /**
     * 加入购物车
     *
     * @param v
     */
    private void btnAddCart(View v) {
        //type == 0 添加到购物车
        DialogShoppingCart dialogShoppingCart = new DialogShoppingCart(getActivity(), mDetailObject, collocationInfo, shareUserId, (ProgressListener) getActivity(), 0, (AppointmentInfo) getArguments().getSerializable("appointment"), handler);
        // The dialog built above receives mDetailObject, collocationInfo, shareUserId, the handler
        // and the appointment argument, which may be null. The host activity must implement
        // ProgressListener, or the cast fails.
        dialogShoppingCart.show();
    }

    /**
     * 购买
     *
     * @param v
     */
    private void btnBuy(View v) {
        // type == 1直接购买
        DialogShoppingCart dialogShoppingCart = new DialogShoppingCart(getActivity(), mDetailObject, collocationInfo, shareUserId, (ProgressListener) getActivity(), 1, (AppointmentInfo) getArguments().getSerializable("appointment"), handler);
        // Same arguments as the add-to-cart dialog; only the type value differs.
        dialogShoppingCart.show();
    }

    /**
     * 试穿
     *
     * @param v
     */
    private void btnTrying(View v) {
        //type == 2预约试穿
        DialogShoppingCart dialogShoppingCart = new DialogShoppingCart(getActivity(), mDetailObject, collocationInfo, shareUserId, (ProgressListener) getActivity(), 2, (AppointmentInfo) getArguments().getSerializable("appointment"), handler);
        // Same arguments again, with the try-on type. It is reachable only when fromCloud
        // registered tv_trying for clicks.
        dialogShoppingCart.show();
    }

    /**
     * 看看有没有搭配的感觉
     *
     * @param v
     */
    private void goToFittingRoom(View v) {
        Intent intent = new Intent(getActivity(), CloudFittingRoomDetailActivity.class);
        AppointmentInfo appointmentInfo = (AppointmentInfo) getArguments().getSerializable("appointment");
        // The four appointment fields are copied only when an appointment was passed; otherwise
        // the fitting room opens without them.
        if (appointmentInfo != null) {
            intent.putExtra("appointmentID", appointmentInfo.getAppointmentID());
            intent.putExtra("appointmentNO", appointmentInfo.getAppointmentNo());
            intent.putExtra("orgCode", appointmentInfo.getOrgCode());
            intent.putExtra("fittingName", appointmentInfo.getFittingName());
        }
        getActivity().startActivity(intent);
    }

    /**
     * 进入商品详情
     *
     * @param v
     */
    private void btnProudctInfo(View v) {
        Intent intent = new Intent(getActivity(), Mb2cActProductInfo.class);
        // The cast needs mDetailObject to be Parcelable.
        intent.putExtra("data", (Parcelable) mDetailObject);
        startActivity(intent);
    }

    private void initView() {
        btnBack = (Button) findViewById(R.id.btnBack);
        // Each setOnClick registration routes that id to onClick.
        setOnClick(R.id.btnBack);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(R.string.sku_detail);
        cartNum = (TextView) findViewById(R.id.cartNum);
        setOnClick(R.id.cartNum);

        imgsVP = (ViewPager) findViewById(R.id.imgsVP);
        skuDescription = (TextView) findViewById(R.id.skuDescription);//描述
        dotslayout = (LinearLayout) findViewById(R.id.dotslayout);
        bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
        bottomlayout.getBackground().setAlpha(80);//0~255透明度值 ，0为完全透明，255为完全不透明

        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsPrice = (TextView) findViewById(R.id.goodsPrice);

        productMHLV = (MyHorizontalListView) findViewById(R.id.productMHLV);

        collocationLayout = (LinearLayout) findViewById(R.id.collocationLayout);
        collocationsMHLV = (MyHorizontalListView) findViewById(R.id.collocationsMHLV);

        brandName = (TextView) findViewById(R.id.brandName);
        styleName = (TextView) findViewById(R.id.styleName);
        goodsSn = (TextView) findViewById(R.id.goodsSn);//货号
        goodCommsLayout = (RelativeLayout) findViewById(R.id.goodCommsLayout);
        goodSizeLayout = (RelativeLayout) findViewById(R.id.goodSizeLayout);
        setOnClick(R.id.goodCommsLayout);
        setOnClick(R.id.goodSizeLayout);
        favoriteNum = (TextView) findViewById(R.id.favoriteNum);
        shareNum = (TextView) findViewById(R.id.shareNum);
        tCommNum = (TextView) findViewById(R.id.tCommNum);
        add2cartTv = (TextView) findViewById(R.id.add2cartTv);//加入购物车
        buyTv = (TextView) findViewById(R.id.buyTv);
        setOnClick(R.id.add2cartTv);
        setOnClick(R.id.buyTv);
        fl_shopcart = (FrameLayout) findViewById(R.id.fl_shopcart);
        btn_fittingRoom = (Button) findViewById(R.id.btn_see_fitting_room);
        // The cart frame is always shown and add-to-cart always gets the black style. Only the buy
        // button's style depends on fromCloud, below.
        fl_shopcart.setVisibility(View.VISIBLE);
        add2cartTv.setBackgroundResource(R.drawable.black_round_button);
        add2cartTv.setTextColor(getActivity().getResources().getColor(R.color.white));

        tv_trying = (TextView) findViewById(R.id.tv_trying);
        // The fitting-room and try-on click handlers are registered only in cloud mode, so outside
        // it those views do not reach onClick.
        fromCloud = getArguments().getBoolean("from_cloud");
        if (fromCloud) { //如果是从云柜进入
            tv_trying.setVisibility(View.VISIBLE);
            buyTv.setBackgroundResource(R.drawable.black_round_button);
            buyTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            setOnClick(R.id.btn_see_fitting_room);
            setOnClick(R.id.tv_trying);
        } else {
            tv_trying.setVisibility(View.GONE);
            buyTv.setBackgroundResource(R.drawable.yellow_round_button);
            buyTv.setTextColor(getActivity().getResources().getColor(R.color.order_commitment_deep_color_text));
        }
        sellOutTv = (TextView) findViewById(R.id.sellOutTv);
        islikeImg = (ImageView) findViewById(R.id.islikeImg);
        llBuy = (LinearLayout) findViewById(R.id.llBuy);
        setOnClick(R.id.toCollect);
        setOnClick(R.id.toShare);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs from onFillData, and again from getProClassInfo's callback once fetched data
        // arrives. Each run builds a new strip adapter and click listener. If it runs before the
        // fetch answers, mDetailObject is still null, so fillData shows nothing and the strip is
        // hidden.
        currentUserId = SettingsManager.getSettingsManager(getActivity()).getUserId();
        getArguments().getBoolean("key_function_show_title", true);
        String title = getArguments().getString("key_title");
        if (!Utils.stringIsNull(title))
            lblTitle.setText(getArguments().getString("key_title"));
        fillData();
        if (getActivity() != null) {
            // The product strip gets the pixel height that dip2px returns for 100.
            int height = AndroidUtil.dip2px(getActivity(), 100.0F);
            productMHLV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
        }
        // The strip is hidden when there are no entries to pick from.
        if (collocationList != null && collocationList.size() > 0) {
            productMHLV.setVisibility(View.VISIBLE);
        } else {
            productMHLV.setVisibility(View.GONE);
        }

        productAdapter = new CollocationProductImageAdapter(getActivity());
        if (collocationList != null) {
            productAdapter.addFileFilters(collocationList);
        }
        productMHLV.setAdapter(productAdapter);
        // The carousel is built only when the selected entry and its product data exist. A
        // position past the list (the screen is then finishing) builds none.
        if (collocationList != null && selectPos < collocationList.size() && collocationList.get(selectPos) != null && collocationList.get(selectPos).getProudctList() != null) {
            List<FileFilter> fileFilters = collocationList.get(selectPos).getProudctList().getFileFilters();
            initViewPage(fileFilters);
        }

        // 搭头商品列表点击
        productMHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // The new selection is stored before the rebuild. Pages and dots are cleared
                // because initViewPage appends to them, and fillData then rewrites the text and
                // restarts the three requests for the new product.
                selectPos = position;
                mDetailObject = collocationList.get(position);
                if (collocationList != null && collocationList.get(selectPos) != null && collocationList.get(selectPos).getProudctList() != null) {
                    List<FileFilter> fileFilters = collocationList.get(selectPos).getProudctList().getFileFilters();
                    views.clear();
                    dotslayout.removeAllViews();
                    initViewPage(fileFilters);
                }
                fillData();
            }
        });
    }

    /**
     * 加载产品照片轮播
     */
    public void initViewPage(List<FileFilter> fileFilters) {
        /**屏幕的宽，轮播的高**/
        int screenWidth = AndroidUtil.getScreenWidth(getActivity());
        // The carousel is 12/11 of the screen width tall. For example, 1080 gives 1080*12 = 12960,
        // divided by 11.0 is 1178.18, and the cast gives 1178 pixels.
        double vpheight = screenWidth * 12 / 11.0;
        FrameLayout.LayoutParams params = null;
        // One dot per image, kept in step with the pages. An empty list gives no pages and no
        // dots.
        imageViews = new ImageView[fileFilters.size()];
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) vpheight);
        params.gravity = Gravity.CENTER;
        // 遍历所有的图片链接进行显示
        for (int i = 0; i < fileFilters.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // 商品图片
            FileFilter fileFilter = fileFilters.get(i);

            // Each page gets its own listener holding its index and the full file list.
            imageView.setOnClickListener(new ImageOnclickListener(i, fileFilters));
            // Loads with the default100 placeholder and asks UILHelper for the "600x600" size.
            UILHelper.loadImageUrl(fileFilter.getFilePath(), imageView, R.drawable.default100, "600x600");

            views.add(imageView); // 添加到动态数组中
            // 加几个点
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = initParams();
            // Only the first dot starts selected, matching the pager's first page.
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.dot_selecte);
            } else {
                iv.setBackgroundResource(R.drawable.dot_normal);
            }
            imageViews[i] = iv;
            dotslayout.addView(iv, layoutParams);
        }
        imgsVP.setLayoutParams(params);
        // The adapter is reused across rebuilds; its page list is replaced instead.
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter(views);
        } else {
            myPagerAdapter.setList(views);
        }
        imgsVP.setAdapter(myPagerAdapter);
        // The page listener receives the pages and the dot array, so it can move the selected dot.
        imgsVP.setOnPageChangeListener(new MyOnPageChangeListener(views, imageViews));
    }

    /**
     * A new LayoutParams is made for each dot. Margins are in pixels: 10 on each side and 5 above
     * and below.
     */
    private LinearLayout.LayoutParams initParams() {
        // 设置每一个小圆点的layoutParams参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.rightMargin = 10;
        layoutParams.leftMargin = 10;
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
        return layoutParams;
    }

    /**
     * 填充数据到界面
     */
    private void fillData() {
        // Resets the like icon, which loadProductLikeList presses again on a match. The share
        // count is blanked until loadProductCount fills in the new numbers.
        islikeImg.setImageResource(R.drawable.ico_home_favor2x);
        shareNum.setText("");
        if (mDetailObject != null) {
            // mDetailObject must be a CollocationDetailFilter, or the cast fails.
            mDetail = (CollocationDetailFilter) mDetailObject;
            if (mDetail.getProudctList() == null) {
                alertMessage("商品不存在");
            } else {
                ProductClsInfo productClsInfo = mDetail.getProudctList().getProductClsInfo();
                // productID changes here before the three requests below, so they all use the
                // newly selected product.
                productID = mDetail.getDetailInfo().getProductId();
                if (productClsInfo != null) {
                    skuDescription.setText(productClsInfo.getDescription() == null ? "" : productClsInfo.getDescription());
                    goodsName.setText(productClsInfo.getName() == null ? "" : productClsInfo.getName());

                    productPrice = productClsInfo.getSalePrice();
                    //这里设置的时候解析一下
                    goodsPrice.setText(String.format("￥%s", Utils.decimalFormat(Double.valueOf(productPrice).doubleValue())));
                    brandName.setText(mDetail.getProudctList().getProductClsInfo().getBrand());
                    styleName.setText(productClsInfo.getName() == null ? "" : productClsInfo.getName());
                    goodsSn.setText(productClsInfo.getCode());
                    // Start from the buyable state on every run, so a switch from a sold-out
                    // product back to an available one clears the sold-out banner.
                    isPutAway = true;
                    sellOutTv.setVisibility(View.GONE);
                    llBuy.setVisibility(View.VISIBLE);
                    bottomlayout.setVisibility(View.VISIBLE);

                    // Three outcomes: status "2" with stock above zero stays buyable, status "2"
                    // with empty or zero stock is sold out, and any other status is off the shelf.
                    // Both blocked cases clear isPutAway and make the two buttons unclickable.
                    if (!Utils.stringIsNull(productClsInfo.getStatus()) && productClsInfo.getStatus().equals("2")) {// 是否上架
                        if (!Utils.stringIsNull(productClsInfo.getStockCount()) && (Integer.parseInt(productClsInfo.getStockCount())) > 0) {
                            add2cartTv.setClickable(true);
                            buyTv.setClickable(true);
                        } else {
                            // 已售罄
                            isPutAway = false;
                            sellOutTv.setVisibility(View.VISIBLE);
                            sellOutTv.setText("已售罄");
                            add2cartTv.setClickable(false);
                            buyTv.setClickable(false);
                            // In cloud mode both button texts use cart_color. Otherwise only the
                            // buy text switches to buy_color.
                            if (fromCloud) {
                                add2cartTv.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
                                buyTv.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
                            } else {
                                add2cartTv.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
                                buyTv.setTextColor(getActivity().getResources().getColor(R.color.buy_color));
                            }
                            // 120 of 255 alpha makes the banner background partly see-through.
                            sellOutTv.getBackground().setAlpha(120);
                        }
                    } else {
                        // 已下架
                        isPutAway = false;
                        sellOutTv.setVisibility(View.VISIBLE);
                        sellOutTv.setText("已下架");
                        add2cartTv.setClickable(false);
                        buyTv.setClickable(false);
                        if (fromCloud) {
                            add2cartTv.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
                            buyTv.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
                        } else {
                            add2cartTv.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
                            buyTv.setTextColor(getActivity().getResources().getColor(R.color.buy_color));
                        }
                        sellOutTv.getBackground().setAlpha(120);
                    }
                }
                // The three requests are independent, and their callbacks can arrive in any order.
                loadProductLikeList();
                loadProductCount();
                // 获取商品搭配
                getCollocations(productID);
            }
        }
    }

    /**
     * 获得相同搭头.
     *
     * @param productClsIds 复数
     */
    public void getCollocations(String productClsIds) {
        // Asks for at most 3 collocations that contain this product.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ProductClsIds", productClsIds);
        params.put("pageSize", 3);
        LOG.i("ProductClsIds", productClsIds);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationSearchByProduct", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        // The strip is filled only when total is above zero and the results parse
                        // into at least one entry. A request that reports failure shows the
                        // server's message.
                        if (response.optBoolean("isSuccess")) {// 请求成功
                            int crruentCount = response.optInt("total");
                            if (crruentCount > 0) {
                                Gson gson = new Gson();
                                List<WxCollocationSetFilter> details = gson.fromJson(response.optJSONArray("results").toString(),
                                        new TypeToken<List<WxCollocationSetFilter>>() {
                                        }.getType());
                                if (details != null && details.size() > 0) {
                                    collocationLayout.setVisibility(View.VISIBLE);
                                    // Height follows the width field, for example 360 + 40 = 400
                                    // pixels.
                                    collocationsMHLV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, width + 40));

                                    CollocationAdapter padapter = new CollocationAdapter(getActivity(),
                                            details);
                                    collocationsMHLV.setAdapter(padapter);
                                    // The click listener gets the same list the adapter shows, so
                                    // positions line up.
                                    collocationsMHLV
                                            .setOnItemClickListener(new CollocationMHLVOnItemtenClickListener(details));
                                }
                            }
                        } else {
                            alertMessage(response.optString("message"));
                        }
                    }
                });

    }

    private void loadProductCount() {
        // Counts for source type "1" and this product id. Every outcome ends with numeric text in
        // all three count views.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SOURCE_TYPE", "1");
        params.put("SOURCE_IDS", productID);
        clientManager.asyncGetRelativeUrl("CommonCountTotalFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    if (response.optJSONArray("results") == null) {
                        tCommNum.setText("0");
                        shareNum.setText("0");
                        favoriteNum.setText("0");
                    } else {
                        // Counts start at "0" so that a result list with no usable entry still
                        // leaves numbers on screen.
                        tCommNum.setText("0");
                        shareNum.setText("0");
                        favoriteNum.setText("0");
                        String jsonStr = response.optJSONArray("results").toString();
                        Gson gson = new Gson();
                        List<StatisticsFilter> details = gson.fromJson(jsonStr, new TypeToken<List<StatisticsFilter>>() {
                        }.getType());
                        if (details != null && details.size() > 0) {
                            // Only the first statistics entry is used.
                            StatisticsFilter commonCountTotal = details.get(0);
                            if (commonCountTotal != null) {//评论
                                // These counts come from the server as strings and are shown
                                // without change, with a missing count shown as "0". The like and
                                // share handlers later parse them, so they must be integers.
                                tCommNum.setText(commonCountTotal.getCommentCount() == null ? "0" : commonCountTotal.getCommentCount());
                                shareNum.setText(commonCountTotal.getSharedCount() == null ? "0" : commonCountTotal.getSharedCount());
                                favoriteNum.setText(commonCountTotal.getFavoritCount() == null ? "0" : commonCountTotal.getFavoritCount());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Both failure overloads zero the counts, so the like and share handlers still
                // find integers to parse.
                tCommNum.setText("0");
                shareNum.setText("0");
                favoriteNum.setText("0");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                tCommNum.setText("0");
                shareNum.setText("0");
                favoriteNum.setText("0");
            }
        });
    }


    /**
     * 根据ID获取商品信息
     *
     * @param id
     * @param code
     */
    public void getProClassInfo(String id, String code) {
        // A non-empty code takes priority; the id is sent only when there is no code. The progress
        // indicator stays up until the response.
        showProgress(R.string.txt_getting_data, true);
        Map<String, Object> params = new HashMap<String, Object>();
        if (!Utils.stringIsNull(code) && (!code.equals(""))) {
            params.put("code", code);
        } else {
            params.put("ID", id);
        }
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ProductClsFilter", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (response.optBoolean("isSuccess")) {// 请求成功
                            Gson gson = new Gson();
                            List<ProductCls> details = gson.fromJson(response.optJSONArray("results").toString(),
                                    new TypeToken<List<ProductCls>>() {
                                    }.getType());
                            // An empty result shows a toast and closes the activity.
                            if (details != null && details.size() > 0) {
                                closeProgress();
                                // changeData reshapes the products, checkReProduct gives the strip
                                // one entry per product class id, and checkCollocationState keeps
                                // the buyable ones in newCollocationDetail.
                                List<CollocationDetailFilter> changeData = changeData(details);
                                if (changeData != null && changeData.size() > 0) {
                                    collocationList = checkReProduct(changeData);
                                    newCollocationDetail = checkCollocationState(changeData);

                                    // With no collocation passed in, the info is assembled from
                                    // the designer and collocation id arguments (empty string when
                                    // absent). Creator and creation date come from the first
                                    // product.
                                    collocationInfo = new CollocationFilter();
                                    String desingerId = getArguments().getString("key_designer_id");
                                    String collocationId = getArguments().getString("key_collocation_id");
                                    collocationInfo.setUserId(desingerId == null ? "" : desingerId);
                                    collocationInfo.setId(collocationId == null ? "" : collocationId);
                                    collocationInfo.setCreateUser(details.get(0).getProductClsInfo().getCreateUser());
                                    collocationInfo.setCreateDate(details.get(0).getProductClsInfo().getCreateDate());

                                    selectPos = getArguments().getInt("key_product_select_position");
                                    // Checked against the deduplicated list, which can be shorter
                                    // than the raw result.
                                    if (selectPos >= collocationList.size()) {
                                        alertMessage(getString(R.string.txt_init_data_error));
                                        getActivity().finish();
                                        return;
                                    }
                                    mDetailObject = collocationList.get(selectPos);
                                    isOther = false;
                                    // initData runs after mDetailObject is set, so fillData shows
                                    // the selected product.
                                    initData();
                                    closeProgress();
                                }
                            } else {
                                closeProgress();
                                Toast.makeText(getActivity(), "暂无该商品相关信息", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        } else {
                            alertMessage(response.optString("message"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        closeProgress();
                        // If showing the alert or closing the activity throws, a toast is shown
                        // instead.
                        try {
                            alertMessage(getResources().getString(R.string.txt_init_data_error));
                            getActivity().finish();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "初始化数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 改变获得的数据格式
     *
     * @param productClss
     * @return
     */
    public List<CollocationDetailFilter> changeData(List<ProductCls> productClss) {
        // One output entry per input product, in the same order. A product without ProductClsInfo
        // yields an entry that carries only the source type "1".
        List<CollocationDetailFilter> details = new ArrayList<CollocationDetailFilter>();
        for (int i = 0; i < productClss.size(); i++) {
            CollocationDetailFilter detailFilter = new CollocationDetailFilter();
            Detail detail = new Detail();
            ProductCls productCls = productClss.get(i);
            ProductClsInfo productClsInfo = productCls.getProductClsInfo();
            if (productClsInfo != null) {
                detail.setProductCode(productClsInfo.getCode() == null ? "" : productClsInfo.getCode());
                detail.setProductId(productClsInfo.getId() == null ? "" : productClsInfo.getId());

                // The first color supplies the color code and name. The picture path is taken from
                // the first file only when colors exist, and then at least one file must be
                // present.
                if (productCls.getProductColorFilters() != null && productCls.getProductColorFilters().size() > 0) {
                    detail.setColorCode(productCls.getProductColorFilters().get(0).getCode());
                    detail.setColorName(productCls.getProductColorFilters().get(0).getName());
                    detail.setProductPictureUrl(productCls.getFileFilters().get(0).getFilePath());
                }
                // The sale price must parse as a double.
                detail.setProductPrice(Double.parseDouble(productClsInfo.getSalePrice()));
                detail.setProductName(productClsInfo.getName());
            }
            detail.setSourceType("1");
            detailFilter.setDetailInfo(detail);
            detailFilter.setProudctList(productCls);
            details.add(detailFilter);
        }
        return details;

    }

    /**
     * 检查搭配状态--是否可以购买.
     *
     * @param collDetailFilters
     * @return
     */
    private List<CollocationDetailFilter> checkCollocationState(List<CollocationDetailFilter> collDetailFilters) {
        // Keeps entries with status "2" and stock above zero. For example, (status "2", stock
        // "5"), ("2", "0") and ("1", "9") keep only the first. Entries without ProductCls are
        // skipped.
        List<CollocationDetailFilter> collocationDetailFilters = new ArrayList<CollocationDetailFilter>();
        ProductClsInfo prClsInfo;
        ProductCls prclCls;
        for (CollocationDetailFilter codf : collDetailFilters) {
            prclCls = codf.getProudctList();
            if (prclCls != null) {
                prClsInfo = prclCls.getProductClsInfo();
                if (prclCls != null && !Utils.stringIsNull(prClsInfo.getStockCount()) && !Utils.stringIsNull(prClsInfo.getStatus())
                        && prClsInfo.getStatus().equals("2") && (Integer.parseInt(prClsInfo.getStockCount()) > 0)) {
                    collocationDetailFilters.add(codf);
                }
            }
        }
        return collocationDetailFilters;
    }

    public void getCollocationDetail(String collectionId) {
        // Fetches the collocation by id and takes the collocation info from the first result. It
        // reads collocationList's size, so that list must already be set. It then runs initialView
        // and onFillData again.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", collectionId);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationBasicInfoFilter", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response == null) {
                    return;
                }
                if (response.optBoolean("isSuccess")) {// 请求成功
                    Gson gson = new Gson();
                    List<WxCollocationSetFilter> collocationFilters = gson.fromJson(response.optJSONArray("results")
                            .toString(), new TypeToken<List<WxCollocationSetFilter>>() {
                    }.getType());
                    collocationInfo = collocationFilters.get(0).getCollocationInfo();
                    selectPos = getArguments().getInt("key_product_select_position");
                    if (selectPos >= collocationList.size()) {
                        alertMessage(getString(R.string.txt_init_data_error));
                        getActivity().finish();
                        return;
                    }
                    mDetailObject = collocationList.get(selectPos);
                    isOther = false;
                    initialView();
                    onFillData();
                    closeProgress();
                } else {
                    alertMessage(response.optString("message"));
                }
            }
        });

    }

    /**
     * 排除重复的小品类
     *
     * @param collocationDetailFilters
     * @return
     */
    private List<CollocationDetailFilter> checkReProduct(List<CollocationDetailFilter> collocationDetailFilters) {
        // Keeps the first entry for each product class id and preserves the order. For example,
        // ids 11, 12, 11 give 11, 12. Every entry must carry ProductCls and ProductClsInfo with an
        // id.
        List<CollocationDetailFilter> collocationDetail = new ArrayList<CollocationDetailFilter>();
        for (int i = 0; i < collocationDetailFilters.size(); i++) {
            boolean isexit = true;
            String newProductId = collocationDetailFilters.get(i).getProudctList().getProductClsInfo().getId();
            for (CollocationDetailFilter collocationDetailFilter : collocationDetail) {
                String productId = collocationDetailFilter.getProudctList().getProductClsInfo().getId();
                if (productId.equals(newProductId)) {
                    isexit = false;
                    break;
                }
            }
            if (isexit) {
                collocationDetail.add(collocationDetailFilters.get(i));
            }
        }
        return collocationDetail;
    }

    /**
     * Opens the collocation detail screen for the tapped related collocation, passing its id as
     * the IDS extra.
     */
    private class CollocationMHLVOnItemtenClickListener implements
            AdapterView.OnItemClickListener {
        private List<WxCollocationSetFilter> details;

        public CollocationMHLVOnItemtenClickListener(
                List<WxCollocationSetFilter> details) {
            this.details = details;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position indexes the same list the strip adapter was built from.
            WxCollocationSetFilter wxCollocationSetFilter = details.get(position);
            Intent intent = new Intent(getActivity(), Mb2cActCollocationsDetail.class);
            intent.putExtra("IDS", wxCollocationSetFilter.getCollocationInfo().getId());
            getActivity().startActivity(intent);
        }

    }

    /**
     * 图片点击事件类
     *
     */
    private class ImageOnclickListener implements View.OnClickListener {

        // 图片点击位置
        private int pos;
        // 商品图片列表
        private List<FileFilter> mfileFilters;

        /**
         * Holds the page index and the whole file list, so the viewer can open at the tapped
         * image.
         */
        public ImageOnclickListener(int pos, List<FileFilter> fileFilters) {
            this.pos = pos;
            mfileFilters = fileFilters;
        }

        @Override
        public void onClick(View v) {
            if (mfileFilters != null) {
                Intent imageIntent = new Intent(getActivity(), ImageScaleActivity.class);
                // The cast works only when the file list is an ArrayList.
                imageIntent.putParcelableArrayListExtra("fileFilter", (ArrayList<? extends Parcelable>) mfileFilters);
                imageIntent.putExtra("position", pos);
                getActivity().startActivity(imageIntent);
            }
        }

    }

}
