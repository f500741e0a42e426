/*
 * Shows the upper product-detail section inside an XScrollView. The content layout is inflated
 * separately and placed in the scroll view with setContentView. deliver pushes a ProductDetailVo
 * to the overview and four parts, binds the stored handler to the overview, price and size parts,
 * and shows the brand part only when there is a brand. When a refresh starts, this fragment sends
 * message 2 to the handler.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.list.XScrollView;
import com.talnetra.app.view.extend.list.XScrollViewListener;
import com.talnetra.app.view.product.ProductOverviewV4;
import com.talnetra.app.vo.product.ProductDetailVo;

public class FragmentProductDetailTopV4 extends Fragment implements
		ResponseSink, XScrollViewListener {

	private ResponseSink detailPart;
	private ResponseSink brandPart;
	private ResponseSink pricePart;
	private ResponseSink sizePart;
	private ProductOverviewV4 overviewView;
	private XScrollView scrollView;
	private Handler handler;
	/**
	 * Starts as true. Once arguments exist it becomes their "isShowDrag" value, which is false
	 * when that key is missing, and the drag and action dividers are then hidden.
	 */
	private boolean showDrag = true;

	public void scrollToTop() {
		if (scrollView != null)
			scrollView.scrollTo(0, 0);
	}

	@Override
	public void bindHandler(Handler h) {
		handler = h;
	}

	@Override
	public void deliver(Object d) {
		// A null object is ignored and leaves every part as it was.
		if (d != null) {
			ProductDetailVo product = (ProductDetailVo) d;
			overviewView.setOverlayVisible(showDrag);
			overviewView.deliver(d);
			overviewView.bindHandler(handler);
			detailPart.deliver(d);
			pricePart.deliver(d);
			pricePart.bindHandler(handler);
			// The brand part is filled and shown only when clsInfo exists and brandId is not
			// empty; otherwise it is hidden, so it takes no space.
			if (product.clsInfo != null && !TextUtils.isEmpty(product.clsInfo.brandId)) {
				brandPart.deliver(d);
				((View)brandPart).setVisibility(View.VISIBLE);
			} else {
				((View)brandPart).setVisibility(View.GONE);
			}
			sizePart.deliver(d);
			// its comment and question tabs open the bottom tabs through this handler
			sizePart.bindHandler(handler);
			// ProductDetailTopRunner is queued on the scroll view, so it runs after deliver has
			// returned and the parts have their data.
			scrollView.post(new ProductDetailTopRunner(this));
		}
	}

	public void onDataRefresh() {
		if (scrollView != null)
			scrollView.stopRefresh();
	}

	public void relayout() {
		// Unlike scrollToTop and onDataRefresh, this has no null check, so it needs onCreateView
		// to have run.
		scrollView.requestLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_product_detail_top_v4, null);
		View content = inflater.inflate(R.layout.fragment_product_detail_top_content,	null);
		overviewView = (ProductOverviewV4) content
				.findViewById(R.id.detail_header_part);
		// Field names and view ids differ: detailPart uses detail_brand_part, brandPart uses
		// detail_price_part and pricePart uses detail_active_part.
		detailPart = (ResponseSink) content.findViewById(R.id.detail_brand_part);
		brandPart = (ResponseSink) content.findViewById(R.id.detail_price_part);
		sizePart = (ResponseSink) content.findViewById(R.id.detail_size_part);
		pricePart = (ResponseSink) content.findViewById(R.id.detail_active_part);
		scrollView = (XScrollView) rootView.findViewById(R.id.fragment_productdetail_product_scroll);
		// Both pull actions start off, so onRefreshStart is reached only if another caller turns
		// refresh on.
		scrollView.setPullLoadEnable(false);
		scrollView.setPullRefreshEnable(false);
		scrollView.setXScrollViewListener(this);
		scrollView.setContentView(content);
		if (getArguments() != null) {
			showDrag = getArguments().getBoolean("isShowDrag");
		}
		if (!showDrag) {
			content.findViewById(R.id.detail_drag_divide).setVisibility(View.GONE);
			content.findViewById(R.id.detail_action_divide).setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public void onRefreshStart() {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// The handler gets code 2 to mark the start of a refresh.
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onRefreshFinish() {
	}
}
