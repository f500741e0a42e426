/*
 * Spreads one product object over five child views of its layout, each of which implements
 * ResponseSink. deliver passes the same object to all five, while bindHandler passes the handler
 * only to the header part. The parts are found in onCreateView, so both calls must come after the
 * view has been created.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;

public class FragmentProductDetailTop extends Fragment implements ResponseSink {
	
	private ResponseSink headerPart;
	private ResponseSink brandPart;
	private ResponseSink pricePart;
	private ResponseSink sizePart;
	private ResponseSink actionPart;

	@Override
	public void bindHandler(Handler h) {
		// The header part is the only one that gets the Handler; the other four only receive data.
		headerPart.bindHandler(h);
	}

	@Override
	public void deliver(Object d) {
		headerPart.deliver(d);
		brandPart.deliver(d);
		pricePart.deliver(d);
		sizePart.deliver(d);
		actionPart.deliver(d);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_product_detail_top, null);
		// Each found view is cast to ResponseSink, so every one of these layout views must
		// implement it.
		headerPart = (ResponseSink)rootView.findViewById(R.id.detail_header_part);
		brandPart = (ResponseSink)rootView.findViewById(R.id.detail_brand_part);
		pricePart = (ResponseSink)rootView.findViewById(R.id.detail_price_part);
		sizePart = (ResponseSink)rootView.findViewById(R.id.detail_size_part);
		actionPart = (ResponseSink)rootView.findViewById(R.id.detail_action_part);
		return rootView;
	}
	
}
