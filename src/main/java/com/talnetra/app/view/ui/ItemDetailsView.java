/*
 * Shows one product's detail page in an inflated layout. A caller passes product ids to setIds,
 * which starts two requests at once: one for product data, which sends the whole comma-joined
 * list, and one for a size table, which uses the first id. When product data arrives, the first
 * ProductCls is stored and used to notify the load listener, set the favourite icon, build the
 * image gallery and fill the text fields. It then starts a third request for collocations and
 * banners. Most methods read productCls, so they depend on the product request having succeeded
 * first.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.MoreAdvertisingView;
import com.talnetra.app.vo.FileFilter;
import com.talnetra.app.vo.MBFunItemBanner;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsInfo;
import com.talnetra.app.vo.ProductSizeVo;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.ShoppingCartInfo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, and init registers it only on the favourite icon.
 */
public class ItemDetailsView extends LinearLayout implements View.OnClickListener {

    private ImageView itemImg;
    /**
     * Product ids given to setIds. Requests that target a single product use only the first
     * element, so the list must hold at least one id.
     */
    private ArrayList<Integer> ids;
    private LoadProductCompleteListener mLoadProductCompleteListener;
    private TextView itemNameTxt,itemPriceTxt,itemPrice2Txt,itemDesTxt,itemInfoTxt;
    private LinearLayout itemImageLayout,collocationList,banner,collocation;
    /**
     * Null until the product request succeeds with a non-empty list. It then holds the first
     * result, and the favourite handlers flip its isFavorite flag in place.
     */
    public ProductCls productCls;
    private ProductClsInfo productClsInfo;
    private ImageView ico_collect;
    private OnFavorClickListener mOnFavorClickListener;
    /**
     * Collocation entries from the details response's middle array, each giving an image URL and
     * an id to open.
     */
    private MBFunTempBannerVo[] mbFunCollocationVo;
    /**
     * Banner entries from banner.banner7 of the same response; how many there are decides which
     * banner view is built.
     */
    private MBFunTempBannerVo[] mbFunTempBannerVos;
    public ItemDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come before init, because init looks up these children by id.
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_item_details, this);

        init();
    }

    private void init() {
        itemImg = (ImageView)findViewById(R.id.itemImg);
        itemNameTxt = (TextView)findViewById(R.id.itemNameTxt);
        itemPriceTxt = (TextView)findViewById(R.id.itemPriceTxt);
        itemPrice2Txt = (TextView)findViewById(R.id.itemPrice2Txt);
        itemDesTxt = (TextView)findViewById(R.id.itemDesTxt);
        itemInfoTxt = (TextView)findViewById(R.id.itemInfoTxt);
        itemImageLayout = (LinearLayout)findViewById(R.id.itemImageLayout);
        collocationList =(LinearLayout)findViewById(R.id.collocationList);
        banner = (LinearLayout)findViewById(R.id.banner);
        collocation = (LinearLayout)findViewById(R.id.collocation);
        ico_collect = (ImageView)findViewById(R.id.ico_collect);
        ico_collect.setOnClickListener(this);
    }

    /**
     * Stores the ids and fires the product and size requests together, so their replies may arrive
     * in either order. The details request waits for the product reply.
     */
    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
        getProductClsFilter();
        getProductSizeTableFilter();
    }

    //获取套餐明晰
    private void getItemDetails() {
        // Reached only from the product request's success path, after productCls is set. It is
        // skipped when the product has no info block, and otherwise requests details for the first
        // id.
        if(productCls.productClsInfo != null){
            RestHttpClient.getItemDetails(String.valueOf(ids.get(0)), new OnJsonResultListener<MBFunItemBanner>() {
                @Override
                public void onSuccess(MBFunItemBanner vos) {
                    // Collocations and banners are both stored only when the middle array has
                    // entries, so a reply with banners but no collocations builds neither area.
                    if(vos.middle != null && vos.middle.length>0){
                        mbFunCollocationVo = vos.middle;
                        mbFunTempBannerVos = vos.banner.banner7;
                        setBannerAndCollocation();
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ErrorMessages.reportError(getContext(), errorCode, msg);
                }
            });
        }
    }

    //获取尺寸列表
    private void getProductSizeTableFilter() {

        // Requests the size table for the first id. An empty list hides the whole size section;
        // otherwise only the first table's size data goes to ProductSizeView.
        RestHttpClient.getProductSizeTableFilter(String.valueOf(ids.get(0)), new OnJsonResultListener<List<ProductSizeVo>>() {
            @Override
            public void onSuccess(List<ProductSizeVo> vo) {
                if(vo.size()<=0){
                    findViewById(R.id.size_id).setVisibility(View.GONE);
                }else {
                    ProductSizeView productSizeView = (ProductSizeView) findViewById(R.id.product_size_list);
                    productSizeView.setData(vo.get(0).size);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });

    }

    //获取产品资料
    private void getProductClsFilter() {
        // Sends all ids as one comma-separated string, for example 12,34, together with
        // UUtil.isUserMe(). Only the first returned product is used, and an empty list changes
        // nothing on the page.
        RestHttpClient.getProductClsFilter(TextUtils.join(",", ids), UUtil.isUserMe(), new OnJsonResultListener<List<ProductCls>>() {
            @Override
            public void onSuccess(List<ProductCls> vos) {
                if (vos.size()>0){
                    productCls = vos.get(0);
                    // The listener is told before any view is filled, so it receives the product
                    // before the page shows it.
                    if (mLoadProductCompleteListener != null) {
                        mLoadProductCompleteListener.onLoadComplete(productCls);
                    }
                    // Only the pressed state is set here; a product that is not a favourite keeps
                    // the layout's default icon.
                    if (productCls.isFavorite) {
                        ico_collect.setImageResource(R.drawable.ico_collect_pressed);
                    }

                    showTopImage();
                    setInfo();
                    // Runs last because it needs both productCls and its info block in place.
                    getItemDetails();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }

    private void showTopImage() {
        // The first file becomes the main image in itemImg, and each further file gets a new
        // ImageView appended to itemImageLayout. Nothing is shown when the list is empty.
        if (productCls.fileFilters.size()>0){
            FileFilter fileFilter = productCls.fileFilters.get(0);
            ImageLoader.getInstance().displayImage(UUtil.getSoaThumUrl(fileFilter.filePath,720,720),itemImg,AppConfig.sampleImageOptions,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Stretches the image to full screen width and scales the height by the same
                    // ratio: a 720 by 960 bitmap on a 1080-wide screen gets 960 * 1080 / 720 =
                    // 1440.
                    ViewGroup.LayoutParams ly = view.getLayoutParams();
                    ly.width = AppConfig.screenWidth;
                    ly.height = (int)((double)bitmap.getHeight()*((double)ly.width * 1D/(double)bitmap.getWidth()));
                    view.setLayoutParams(ly);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            for (int i=1;i<productCls.fileFilters.size();i++){
                // The minimum height of 150 keeps each new view visible before its bitmap loads
                // and resizes it.
                ImageView imageView = new ImageView(getContext(),null);
                imageView.setMinimumHeight(150);
                itemImageLayout.addView(imageView);
                ImageLoader.getInstance().displayImage(UUtil.getSoaThumUrl(productCls.fileFilters.get(i).filePath,720,720),imageView,AppConfig.sampleImageOptions,new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Uses the same width-fitting rule as the main image, so every gallery
                        // image spans the screen.
                        ViewGroup.LayoutParams ly = view.getLayoutParams();
                        ly.width = AppConfig.screenWidth;
                        ly.height = (int)((double)bitmap.getHeight()*((double)ly.width * 1D/(double)bitmap.getWidth()));
                        view.setLayoutParams(ly);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
    }

    private void setInfo() {
        // Without an info block, every text field keeps its layout value.
        if(productCls.productClsInfo != null){
            productClsInfo = productCls.productClsInfo;
            itemNameTxt.setText(productClsInfo.name);
            itemPriceTxt.setText("￥" + productClsInfo.sale_price);
            // The original price is hidden when it equals the sale price. Its text is still set
            // below, so only its visibility differs between the two cases.
            if (productClsInfo.sale_price.equals(productClsInfo.price)){
                itemPrice2Txt.setVisibility(View.GONE);
            }

            itemPrice2Txt.setText("￥" + productClsInfo.price);
            itemDesTxt.setText(productClsInfo.description);
            // Builds one block of brand, name and code lines, with labels in Chinese to match the
            // rest of the page.
            itemInfoTxt.setText("品牌: " + productClsInfo.brand + "\n款名: " + productClsInfo.name + "\n款号: " + productClsInfo.code);
        }
    }

    /**
     * 给搭配一条赋值
     */
    private void setBannerAndCollocation() {
        // Each collocation becomes a padded, bounds-adjusting ImageView in collocationList, and
        // the collocation section is shown once at least one exists.
        if (mbFunCollocationVo != null && mbFunCollocationVo.length > 0){
            for (int i = 0; i < mbFunCollocationVo.length; i++) {
                // Copied to a final local so each click listener opens the entry at its own
                // position.
                final int index = i;
                collocation.setVisibility(View.VISIBLE);
                ImageView imageView = new ImageView(getContext());
                imageView.setPadding(5,5,5,5);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                collocationList.addView(imageView);
                ImageLoader.getInstance().displayImage(mbFunCollocationVo[index].img, imageView,AppConfig.sampleImageOptions,new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        ViewGroup.LayoutParams ly = view.getLayoutParams();
                        // Fixes the height at the pixel value for 130 dp and scales the width to
                        // keep the aspect ratio: at 390 pixels, a 300 by 200 bitmap becomes 300 *
                        // 390 / 200 = 585 wide.
                        ly.height = UUtil.dip2px(getContext(), 130);
                        ly.width = (int) ((double) bitmap.getWidth() * ((double) ly.height * 1D / (double) bitmap.getHeight()));
                        view.setLayoutParams(ly);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the collocation by its id; every other argument is an empty string
                        // or null.
                        ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "", "", mbFunCollocationVo[index].id, null,"",null,null);
                    }
                });
            }
        }

        // Two or more banners use MoreAdvertisingView, while zero, one or a null array go to
        // AdvertisingView.
        if(mbFunTempBannerVos != null && mbFunTempBannerVos.length > 1){
            MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(getContext(),null);
            moreAdvertisingView.setData(mbFunTempBannerVos);
            banner.addView(moreAdvertisingView);
        }else {
            AdvertisingView advertisingView = new AdvertisingView(getContext(),null);
            advertisingView.setData(mbFunTempBannerVos);
            banner.addView(advertisingView);
        }

    }

    public void setOnLoadProductCompleteListener(LoadProductCompleteListener loadProductCompleteListener) {
        mLoadProductCompleteListener = loadProductCompleteListener;
    }

    public void setOnFavorClickListener(OnFavorClickListener listener) {
        mOnFavorClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ico_collect:
                // The toggle runs only when UserProxy.checkLogin returns true for this context.
                if (UserProxy.checkLogin(getContext(), true)) {
                    setIcon();
                }
                break;
        }
    }

    /**
     * Receives the first loaded product, called from the product request's success path before the
     * views are filled.
     */
    public static interface LoadProductCompleteListener {
        void onLoadComplete(ProductCls productCls);
    }

    /**
     * Told the new favourite state after an add or remove request succeeds.
     */
    public static interface OnFavorClickListener {
        void onClick(boolean isFavorite);
    }

    /**
     * Public, so callers can toggle the favourite state directly, but it does nothing until
     * product data has loaded. The flag it checks changes only when a reply succeeds, so taps made
     * before that reply send the same request again.
     */
    public void setIcon() {
        if (productCls == null) {
            return;
        }
        if(productCls.isFavorite) {
            ItemDissFavorite();
        }
        else {
            ItemFavorite();
        }
    }

    //添加到收藏夹
    private void ItemFavorite() {

        // The favourite request is sent as a one-element list, wrapping the product's code and
        // the user.
        if (productCls.productClsInfo == null) {
            // Without an info block there is no product code to send, so the add request is
            // skipped.
            return;
        }
        ShoppingCartFilter shopp =  new ShoppingCartFilter();
        ShoppingCartInfo cartInfo = new ShoppingCartInfo();
        cartInfo.productCode = productCls.productClsInfo.code;
        cartInfo.userId =  UUtil.isUserMe();
        shopp.cartInfo = cartInfo;
        List<ShoppingCartFilter> shopList = new ArrayList<ShoppingCartFilter>();
        shopList.add(shopp);
        RestHttpClient.createFavoriteBy1(shopList,new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                // State, icon and listener change only after a success reply, so a failed request
                // leaves the page as it was.
                productCls.isFavorite = true;
                ico_collect.setImageResource(R.drawable.ico_collect_pressed);
                if (mOnFavorClickListener != null) {
                    mOnFavorClickListener.onClick(true);
                }
            }

            @Override
            public void onFailure(int errorCode,String msg){
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }

    //移出收藏夹
    private void ItemDissFavorite() {
        // Removal is keyed by UUtil.isUserMe() and the first id, not by the product code that the
        // add request sends.
        RestHttpClient.ItemDissFavorite(UUtil.isUserMe(), String.valueOf(ids.get(0)), new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                productCls.isFavorite = false;
                ico_collect.setImageResource(R.drawable.ico_collect);
                if (mOnFavorClickListener != null) {
                    mOnFavorClickListener.onClick(false);
                }
            }

            @Override
            public void onFailure(int errorCode,String msg){
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }
}
