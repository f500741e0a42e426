/*
 * Fills a list of discount rows for the v4 product detail page from a ProductDetailVo. deliver
 * starts from the product's activity list and appends an entry built from the integral info when
 * present. It also appends a voucher notice when vouchers cannot be used, then hands the list to
 * the adapter. isAidActivity and isTypeOne classify entries by their aid and type strings.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.view.extend.list.MatchHeightListView;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.product.IntegralVo;
import com.talnetra.app.vo.product.ProductDetailVo;
import com.talnetra.app.vo.product.ProductDiscountVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

public class ProductDiscountViewV4 extends LinearLayout implements ResponseSink{
	private MatchHeightListView listView;

	public ProductDiscountViewV4(Context context) {
		this(context,null);
	}
	
	public ProductDiscountViewV4(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ProductDiscountViewV4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(getContext()).inflate(R.layout.product_discount_view_v4, this);
		initView();
	}
	

	private void initView(){
		listView = (MatchHeightListView)findViewById(R.id.discount_list);
		adapter = new DiscountAdapterV4(this , getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DiscountV4ItemClickListener(this));;
	}
	
	private List<ProductDiscountVo> discounts;
	
	DiscountAdapterV4 adapter;
	
	Context context;


	@Override
	public void bindHandler(Handler handler) {
	}

	/**
	 * 
	 * @param vo
	 * @return 这里返回的null，提供调用者使用
	 */
	private ProductDiscountVo integralToDiscount(IntegralVo vo){
		// Stays null unless vo exists and has a non-empty integralInfo; only name and icon_content
		// are then filled.
		ProductDiscountVo discount = null;
		if(vo != null&&!TextUtils.isEmpty(vo.integralInfo)){
				discount = new ProductDiscountVo();
				discount.name = vo.integralInfo;
				discount.icon_content = vo.icon_content;
		}
		return  discount;
	}
	
	@Override
	public void deliver(Object object) {
		if(object!=null){
			ProductDetailVo productDetailVo = (ProductDetailVo)object;
			// The previously delivered list is emptied before the field points at the new one. The
			// new activity list is then appended to in place rather than copied.
			if(discounts!=null)discounts.clear();
			discounts = productDetailVo.activity;
			ProductDiscountVo p = integralToDiscount(productDetailVo.integral);
			if(discounts == null){
				discounts = new ArrayList<ProductDiscountVo>();
			}
			if(p!=null){//这里是否添加积分设置进来
				discounts.add(p);
			}
			//添加优惠券
			if("false".equals(productDetailVo.isCanUseVoucher)){
				ProductDiscountVo d = new ProductDiscountVo();
				d.name = productDetailVo.voucherTip;
				discounts.add(d);
			}
			// An empty list leaves the adapter with whatever data it already had.
			if(discounts.size() > 0){
				adapter.setData(discounts);
			}
		}
	}
	
	/**
	 * 是否A+ID活动
	 * @param discount
	 * @return
	 */
	boolean isAidActivity(ProductDiscountVo discount){
		// Both conditions are needed: a type "2" entry with an empty aid returns false.
		return !TextUtils.isEmpty(discount.aid) && "2".equals(discount.type);
	}
	
	/**
	 * 是否满*元打*折
	 * @param discount
	 * @return
	 */
	 final boolean isTypeOne(ProductDiscountVo discount){
		return "1".equals(discount.type);
	}
}
