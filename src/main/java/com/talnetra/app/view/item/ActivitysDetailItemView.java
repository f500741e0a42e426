/*
 * List item view that shows a collection, a platform product or a brand, and lets the user open it
 * or buy it. setData branches on the runtime type of the bound object to set the picture URL,
 * prices and name. It then loads the image and formats prices. For a product it also decides
 * whether the buy button is disabled as sold out. setPromPlatData should be called before setData,
 * so that the activity id and condition text are in place. onClick reads the stored object to
 * choose navigation or, for a collection, a network lookup before buying.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.app.vo.CollectionInfo;
import com.talnetra.app.vo.MBFUNProduct;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.app.vo.activitynew.PlatProductInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivitysDetailItemView extends LinearLayout implements IData, View.OnClickListener {
    private ImageView image;
    private TextView tv_detail;
    private TextView tv_price;
    private Button btn_buy;
    /**
     * The button's text, background and colours are captured once from the layout, so every bind
     * can restore them.
     */
    private CharSequence buyText;
    private Drawable buyBackground;
    private ColorStateList buyTextColor;
    /**
     * Holds the last bound object; onClick decides what to do from its type.
     */
    private Object vo;
    private String picUrl = "";
    private String pirce = "";
    private String name = "";
    private String sale_price = "";
    private String discount_name = "";
    private Context context;
    private List<PromPlatComDtlFilter> promPlatDatas;
    /**
     * actvityId starts as "", so navigation passes an empty id if setPromPlatData was never
     * called.
     */
    private String endTime, actvityId = "", condition;
    private LoadingDialog pDialog;
    private TextView tv_sale_price;
    private TextView tv_discount_name;

    public ActivitysDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.activitys_detail_item_view, this);
        initView();
    }

    private void initView() {
        image = (ImageView) findViewById(R.id.image);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_discount_name = (TextView) findViewById(R.id.tv_discount_name);
        tv_sale_price = (TextView) findViewById(R.id.tv_sale_price);
        btn_buy = (Button) findViewById(R.id.btn_buy);
        buyText = btn_buy.getText();
        buyBackground = btn_buy.getBackground();
        buyTextColor = btn_buy.getTextColors();
        // Strikes through the original price, which is shown next to the sale price.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        btn_buy.setOnClickListener(this);
        image.setOnClickListener(this);
        pDialog = new LoadingDialog(context, context.getString(R.string.u_loading));
    }

    /**
     * Only the condition and activity id are stored; setData reads condition, so this call must
     * come first for the discount label to show.
     */
    public void setPromPlatData(String condition, List<PromPlatComDtlFilter> promData, String activityId) {
        this.actvityId = activityId;
        this.condition = condition;
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            this.vo = vo;
            // The collection is also kept as the image's tag, which the image click reads back.
            if (vo instanceof CollectionInfo) {
                CollectionInfo info = (CollectionInfo) vo;
                picUrl = info.pictureUrl;
                sale_price = info.amount;
                name = info.description;
                tv_price.setVisibility(View.GONE);
                image.setTag(info);
            }
            if (vo instanceof PlatProductInfoVo) {
                PlatProductInfoVo productInfo = (PlatProductInfoVo) vo;
                pirce = productInfo.market_price;
                // spec_price_list must hold at least one entry, or get(0) throws.
                sale_price = productInfo.spec_price_list.get(0);
                name = productInfo.product_name;
                // The button is enabled and restored to its original look on every bind, because
                // a reused view may still be disabled from a sold-out item.
                btn_buy.setEnabled(true);
                btn_buy.setText(buyText);
                btn_buy.setBackgroundDrawable(buyBackground);
                btn_buy.setTextColor(buyTextColor);

                if (!TextUtils.isEmpty(productInfo.product_url)) {
                    picUrl = productInfo.product_url;
                }
                // status and stock_num must be non-null. The item counts as sold out when status
                // is anything but "2", or when stock is "0". For example, status "2" with stock
                // "5" keeps the button enabled, and status "1" disables it.
                if (!productInfo.status.equals("2")) {
                    btn_buy.setText("已售罄");
                    btn_buy.setBackgroundResource(R.drawable.gray_button_background1);
                    btn_buy.setTextColor(Color.WHITE);
                    btn_buy.setEnabled(false);
                } else if (productInfo.stock_num.equals("0")) {
                    btn_buy.setText("已售罄");
                    btn_buy.setBackgroundResource(R.drawable.gray_button_background1);
                    btn_buy.setTextColor(Color.WHITE);
                    btn_buy.setEnabled(false);
                }
            }
            // A brand sets no price strings and hides the buy button.
            if (vo instanceof BrandInfo) {
                BrandInfo info = (BrandInfo) vo;
                picUrl = info.mainUrl;
                name = info.branD_NAME;
                btn_buy.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(picUrl, image, AppConfig.sampleImageOptions);
            // Non-empty price strings must parse as doubles, or parseDouble throws
            // NumberFormatException. Each formatted value is shown with a "¥" prefix.
            if (!TextUtils.isEmpty(pirce)) {
                tv_price.setText("¥" + UUtil.showPrice(UUtil.decimalFormat2(Double.parseDouble(pirce))));
            }
            if (!TextUtils.isEmpty(sale_price)) {
                tv_sale_price.setText("¥" + UUtil.showPrice(UUtil.decimalFormat2(Double.parseDouble(sale_price))));
            }

            // When isShowTwoForPrice returns false, only the sale price stays visible.
            if (!UUtil.isShowTwoForPrice(sale_price, pirce)) {
                tv_price.setVisibility(View.GONE);
            }
            tv_detail.setText(name);

            // An empty or null condition hides the discount label; otherwise the label shows the
            // condition text.
            if (TextUtils.isEmpty(condition)) {
                tv_discount_name.setVisibility(View.GONE);
            } else {
                tv_discount_name.setText(condition);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                if (vo instanceof CollectionInfo) {
                    // The collection is read from the image's tag, which setData sets only for
                    // CollectionInfo.
                    CollectionInfo info = (CollectionInfo) v.getTag();
                    ChangeActivityProxy.gotoCollocationDetailsActivity(context, actvityId, "", null, info.id, condition, null, promPlatDatas);
                } else if (vo instanceof PlatProductInfoVo) {
                    PlatProductInfoVo info = (PlatProductInfoVo) vo;
                    ChangeActivityProxy.gotoProductDetailActivity(context, actvityId, info.product_sys_code);
                } else if (vo instanceof BrandInfo) {
                }
                break;
            case R.id.btn_buy:
                // checkLogin is called with true and returns false when not logged in, in which
                // case nothing else happens.
                boolean isLog = UserProxy.checkLogin(context, true);
                if (!isLog) {
                    return;
                }
                if (vo instanceof CollectionInfo) {
                    // The dialog is shown before the request and dismissed in both callbacks, so
                    // it closes whether or not the lookup succeeds.
                    pDialog.show();
                    final CollectionInfo info = (CollectionInfo) vo;
                    RestHttpClient.getCollocationDetailsByCollectId(UserProxy.getToken(), info.id, new OnJsonResultListener<MBFunTempBannerVo[]>() {

                        @Override
                        public void onSuccess(MBFunTempBannerVo[] result) {
                            pDialog.dismiss();
                            if (result != null) {
                                // Only the first result's itemList is used; a null result, an
                                // empty array or a null list just closes the dialog.
                                if (result.length > 0 && result[0].itemList != null) {
                                    List<MBFUNProduct> itemList = result[0].itemList;
                                    ArrayList<String> productIds = new ArrayList<String>();
                                    ArrayList<String> productCodeLis = new ArrayList<String>();
                                    for (MBFUNProduct mbfunProduct : itemList) {
                                        productIds.add(mbfunProduct.id);
                                        productCodeLis.add(mbfunProduct.code);
                                    }
                                    if (productIds != null && productCodeLis != null) {
                                        // The ids go in as a list and the codes are joined by
                                        // getStringBuilder; the quantity is 1.
                                        ChangeActivityProxy.gotoBuyActivity(context, productIds, info.id, UUtil.getStringBuilder(productCodeLis), "", "", 1, "", actvityId);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String exception) {
                            pDialog.dismiss();
                        }
                    });

                } else if (vo instanceof PlatProductInfoVo) {
                    PlatProductInfoVo info = (PlatProductInfoVo) vo;
                    ArrayList<String> productIds = new ArrayList<String>();
                    // A platform product is bought by its product_sys_code with an empty id list,
                    // and the collection id is passed as "".
                    ChangeActivityProxy.gotoBuyActivity(context, productIds, "", info.product_sys_code, "", "", 1, "", actvityId);
                } else if (vo instanceof BrandInfo) {
                }
                break;
        }
    }
}
