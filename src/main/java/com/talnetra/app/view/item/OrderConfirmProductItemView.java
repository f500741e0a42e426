/*
 * Fills one order-confirmation product row from a ShoppingCartCreateDto: name, quantity, colour
 * and size, brand name with a gift marker, promotion icon, sale price, thumbnail and a notice that
 * coupons cannot be used. The constructor inflates the row layout and caches its child views once,
 * and setData then writes into those cached views. Call setPos before setData, because setData
 * reads pos to decide whether the divider above the row is shown. Every optional view is set to
 * either visible or gone on each call, so a view that is bound again shows nothing left over from
 * earlier data.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @description 确认订单商品单元View，含是否可用券、活动
 * **/
public class OrderConfirmProductItemView extends LinearLayout implements IData {

    ImageView productImg;
    TextView productName;
    TextView productCount;
    TextView productColor;
    TextView productSize;
    TextView productAmount;
    TextView txtProductOrginPrice, tv_brandname;
    ImageView img_collocation;
    LinearLayout ticketUnusedLayout; // 券是否可用
    View view_spilt;
    /**
     * Row index, read only by setData; it stays 0 until setPos is called, and 0 hides the divider.
     */
    int pos;

    public OrderConfirmProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate( R.layout.u_orderproduct_item, this);
        initView();
    }

    private void initView() {
        productImg       = (ImageView) findViewById(R.id.commodityImg);
        productName      = (TextView)  findViewById(R.id.txtProductName);
        productCount     = (TextView)  findViewById(R.id.txtProductNum);
        productColor     = (TextView)  findViewById(R.id.txtProductColor);
        productSize      = (TextView)  findViewById(R.id.txtProductSize);
        productAmount    = (TextView)  findViewById(R.id.txtProductPrice);
        txtProductOrginPrice = (TextView)  findViewById(R.id.txtProductOrginPrice);
        img_collocation =(ImageView)  findViewById(R.id.img_collocation);
        tv_brandname =(TextView)  findViewById(R.id.tv_brandname);
        view_spilt =findViewById(R.id.view_spilt);
        ticketUnusedLayout = (LinearLayout) findViewById(R.id.ticketUnusedLayout);
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void setData(Object vo) {
        // Any other object type makes this cast throw ClassCastException.
        ShoppingCartCreateDto productFilter = (ShoppingCartCreateDto) vo;
        productName.setText(productFilter.productName);
        // For example, a QTY of "2" is shown as "×2".
        productCount.setText(String.format("×%s", productFilter.QTY));
        productColor.setText(UUtil.getColorOrSizeFormat(productFilter.proColorName, true));
        productSize.setText(UUtil.getColorOrSizeFormat(productFilter.proSizeName, false));
        // Boolean.parseBoolean accepts only "true" in any letter case, so null or any other string
        // counts as not a gift and leaves colour and size visible.
        productColor.setVisibility(Boolean.parseBoolean(productFilter.isGifts) ? View.GONE : View.VISIBLE);
        productSize.setVisibility(Boolean.parseBoolean(productFilter.isGifts) ? View.GONE : View.VISIBLE);


        //品牌名前面加赠品文字标识
        String bbs=Boolean.parseBoolean(productFilter.isGifts) ?"[赠品]"+productFilter.brandName : productFilter.brandName;
        // The search finds the marker wherever it occurs in the text, so for a gift bstart is 0.
        int bstart=bbs.indexOf("[赠品]");
        if(bstart!=-1){
            // The marker is four characters long, so for a gift the colour covers indices 0 to 4.
            int bend=bstart+"[赠品]".length();
            SpannableStringBuilder style=new SpannableStringBuilder(bbs);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)),bstart,bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_brandname.setText(style);
        }else{
            tv_brandname.setText(bbs);
        }
        double origin = Double.valueOf(productFilter.unitPrice);
        // PRICE must parse as a double, otherwise Double.valueOf throws and the fields below stay
        // unbound.
        double price = Double.valueOf(productFilter.PRICE);
        view_spilt.setVisibility(pos==0?GONE:VISIBLE);
        // When UUtil.isNull reports no icon, the image is explicitly hidden so an icon from
        // earlier data does not remain.
        if(!UUtil.isNull(productFilter.activity_icon)){
            img_collocation.setVisibility(VISIBLE);
            // 显示活动图片
            ImageLoader.getInstance().displayImage(productFilter.activity_icon, img_collocation,
                    AppConfig.sampleImageOptions);
        }else {
            img_collocation.setVisibility(GONE);
        }
        // The sale price goes through UUtil.decimalFormat and gets the ¥ prefix.
        productAmount.setText(String.format("￥%s", UUtil.decimalFormat(price)));
        // 不显示原价
        txtProductOrginPrice.setVisibility(GONE);

        // The thumbnail is requested at 120 by 120 rather than at full size.
        String url = UUtil.getSoaThumUrl(productFilter.filePath, 120, 120);
        ImageLoader.getInstance().displayImage(url, productImg, AppConfig.sampleImageOptions);
        // 是否可用券标记为false 就显示
        if ("false".equals(productFilter.canUseCoupn)) {
            ticketUnusedLayout.setVisibility(VISIBLE);
        } else {
            ticketUnusedLayout.setVisibility(GONE);
        }
    }

    /**
     * Does nothing, because this row sends no events.
     */
    @Override
    public void setCallHandler(Handler handler) {

    }

}
