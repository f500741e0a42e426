/*
 * Shows a product's activity discounts as a header with two fixed rows plus an expandable list.
 * deliver takes the first discount out of the delivered list for the first row. It shows the new
 * head of the remainder in the second row and hands the remainder to the adapter, then posts a
 * DiscountExpandRunnable to this view's queue. updateExpanded toggles the expandable list,
 * swapping the second row's visibility and rotating the header arrow. It relies on deliver having
 * set discounts first.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.list.MatchHeightListView;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductDiscountVo;
import com.talnetra.www.R;
import com.talnetra.www.widget.expandablelayout.ExpandableLayout;

import java.util.List;

public class ProductDiscountView extends LinearLayout implements ResponseSink{
	private MatchHeightListView listView;

	public ProductDiscountView(Context context) {
		this(context,null);
	}
	
	public ProductDiscountView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ProductDiscountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(getContext()).inflate(R.layout.product_discount_view, this);
		initView();
	}
	

	private void initView(){
		expandableLayout = (ExpandableLayout) findViewById(R.id.expandableLayout);
		listView = (MatchHeightListView)findViewById(R.id.discount_list);
		adapter = new DiscountAdapter(this , getContext());
		listView.setAdapter(adapter);
		firstItem = (ProductDiscountItemView)findViewById(R.id.first_sub_discount);
		secondItem = (ProductDiscountItemView)findViewById(R.id.second_sub_discount);
		expandArrow = (ImageView)findViewById(R.id.iv_header_arrow);
		expandableLayout.getHeaderView().setOnClickListener(new DiscountToggleClickListener(this));
		listView.setOnItemClickListener(new DiscountItemClickListener(this));;
	}
	
	List<ProductDiscountVo> discounts;
	
	private ImageView expandArrow;
	ExpandableLayout expandableLayout;
	
	DiscountAdapter adapter;
	
	private ProductDiscountItemView firstItem;
	private ProductDiscountItemView secondItem;
	
	Context context;
	
	@Override
	public void bindHandler(Handler handler) {
	}

	/**
	 * Acts only when the requested state differs from the layout's current one, so repeated calls
	 * with the same state change nothing. When the remainder is empty, it just hides the arrow.
	 */
	void updateExpanded(boolean isExpand){
		if(discounts.size() >= 1){
			expandArrow.setVisibility(VISIBLE);
			if(isExpand && !expandableLayout.isExpanded()){
				expandableLayout.expand();
				// While expanded, the second row is hidden but keeps its space, since the list
				// shows that same entry; the arrow turns to -90 here and back to 90 on collapse.
				secondItem.setVisibility(View.INVISIBLE);
				expandArrow.setRotation(-90);
			}else if(!isExpand && expandableLayout.isExpanded()){
				expandArrow.setRotation(90);
				expandableLayout.collapse();
				secondItem.setVisibility(View.VISIBLE);
			}
		}else{
			expandArrow.setVisibility(GONE);
		}
	}

	@Override
	public void deliver(Object object) {
		if(object!=null){
			// activity must be non-null. When it is empty, no discount is delivered to the items.
			discounts= ((ProductCls)object).activity;
			// Checked before the removal below: the arrow shows only when there were at least two
			// discounts, which is exactly when the remainder will be non-empty.
			if(discounts.size() <= 1){
				expandArrow.setVisibility(View.GONE);
			}else{
				expandArrow.setVisibility(View.VISIBLE);
			}
			if(!discounts.isEmpty()){
				// remove(0) changes the ProductCls's own activity list, so after this call that
				// list holds only the remaining discounts.
				ProductDiscountVo first = discounts.remove(0);
				firstItem.deliver(first);
			}
			if(discounts.size() > 0){
				secondItem.deliver(discounts.get(0));
				adapter.setData(discounts);
				secondItem.setVisibility(View.VISIBLE);
			}
		}
		// Posted on every delivery, including a null one.
		this.post(new DiscountExpandRunnable(this));
	}
	
	/**
	 * Keeps the expandable layout's visibility in step with this view's own.
	 */
	@Override
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
		expandableLayout.setVisibility(visibility);
	}	
}
