/*
 * Variant of ProductListView that inflates the u_shoppingcartproductview_item layout into itself
 * and fills the product fields whenever data is set.
 */
package com.talnetra.app.view.item.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.talnetra.app.view.item.ProductListView;
import com.talnetra.www.R;

public class ProductListViewV4 extends ProductListView {

    public ProductListViewV4(Context context, Handler handler, AttributeSet attrs, Object object, int position){ 
        super(context, handler, attrs, object, position);
    }

    @Override
    protected void loadInflater() {
    	// initProductView runs only after inflation, so the inflated children already exist when
    	// it is called.
    	LayoutInflater.from(getContext()).inflate(     
				R.layout.u_shoppingcartproductview_item, this);  
    	initProductView();
    }
    
    /**
     * Left empty without calling super, so the base initView setup does not run for this layout.
     */
    @Override
    protected void initView() {
    }
    
    @Override
    protected void initProductView() {
    	super.initProductView();
    }
    
    @Override
    public void setData(Object data) {
    	// Base setData runs first; setProductInfoData is then applied on top of it.
    	super.setData(data);
    	
    	setProductInfoData();
    }
	
}
