/*
 * A row in a shipment's product list that fills image, name, settle price, style code, quantity
 * and color from an InvoiceProdInfoVo. initView looks the views up once, and setData overwrites
 * their contents on each bind.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LogisticItemView extends LinearLayout implements IData{

    ImageView  proImageView;//产品图片
    TextView nameView,pricesView,styleCodeView,numView,colorView,sizeView;		//产品名称、价格、款号、数量、颜色、尺码

	
	public LogisticItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_logistics_product_item, this);
        initView();
	}
	private void initView() {
		proImageView=(ImageView)findViewById(R.id.iv_logistics_procduct_img);
		nameView=(TextView)findViewById(R.id.tv_logistics_product_name);
		pricesView=(TextView)findViewById(R.id.tv_logistics_product_prices);
		styleCodeView=(TextView)findViewById(R.id.tv_style_code);
		numView=(TextView)findViewById(R.id.tv_logistics_product_number);
		//颜色和尺码
		colorView=(TextView)findViewById(R.id.tvt_color);
		sizeView=(TextView)findViewById(R.id.txt_size);
        
  		
       
	}
	@Override
	public void setCallHandler(Handler handler) {}
	/**
	 * 绑定数据
	 */
	@Override
	public void setData(Object vo) {
	    // There is no null or type check here, so anything other than an InvoiceProdInfoVo fails
	    // the cast and a null vo throws at the first getter.
	    InvoiceProdInfoVo invoiceProdInfo=(InvoiceProdInfoVo)vo;
	    //产品图片
        String picUrl = UUtil.getSoaThumUrl(invoiceProdInfo.getColor_file_path(), 120,120);
        ImageLoader.getInstance().displayImage(picUrl, proImageView, AppConfig.sampleImageOptions);
        //产品名称
        nameView.setText(invoiceProdInfo.getProd_name());
       	//产品价格
        pricesView.setText("￥"+UUtil.showPrice(invoiceProdInfo.getSettle_price()));
      	//款号
        styleCodeView.setText("款号:"+invoiceProdInfo.getSpec_name());
      	//数量
        numView.setText("x"+invoiceProdInfo.getProd_qty());
      	//颜色
        colorView.setText("颜色:"+invoiceProdInfo.getColor_name());

	}
	
 
}
