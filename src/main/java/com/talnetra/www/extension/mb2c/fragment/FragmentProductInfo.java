/*
 * Shows one product's name, description, main image and image list, taken from a parcelable passed
 * as the "data" argument. That object may be a collocation detail, a favorite collocation or an
 * order detail. onFillData reads the name, description and FileFilter list from it according to
 * its runtime type, then loads the views. getMainImageUrl picks the image shown at the top from
 * that list.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ProductImageAdapter;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.FileFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.ProductCls;
import com.talnetra.www.view.FaFaListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentProductInfo extends BaseFragment {
	private CollocationDetailFilter mDetail;
	private FavoriteCollocationFilter mFavoriteCollocationFilter;
	private OrderDetailFilter mOrderFilter;
	/**
	 * Starts empty, so it stays empty for an argument of any other type; the order branch appends
	 * to this initial list.
	 */
	private List<FileFilter> filterList = new ArrayList<FileFilter>();
	private FaFaListView lvProductImages;
	private ProductImageAdapter mImageAdapter;
	private ImageView imgProductMain;
	private TextView txtProductName;
	private TextView txtProductDesc;
	private String productName;
	private String productDescription;
	private Object mObject;
	private ScrollView slv;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires arguments to be set; a missing "data" parcelable closes the host activity at
		// once.
		mObject = getArguments().getParcelable("data");
		if (mObject == null) {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			btnBackClick(v);
			break;
			default:
		}
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_product_info;
	}
	
	@Override
	protected void initialView() {
		super.initialView();
		imgProductMain = (ImageView)findViewById(R.id.imgProductMain);
		txtProductName = (TextView)findViewById(R.id.txtProductName);
		txtProductDesc = (TextView)findViewById(R.id.txtProductDesc);
		lvProductImages = (FaFaListView)findViewById(R.id.lvProductImages);
		slv = (ScrollView)findViewById(R.id.slv);
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
		if (mObject != null) {
			// The checks run in order against the runtime type; an object of any other type leaves
			// the name and description null.
			if (mObject instanceof CollocationDetailFilter) {
				mDetail = (CollocationDetailFilter)mObject;
				productName = mDetail.getProudctList().getProductClsInfo().getName();
				productDescription = mDetail.getProudctList().getProductClsInfo().getDescription();
				filterList = mDetail.getProudctList().getFileFilters();
			}else if(mObject instanceof FavoriteCollocationFilter){
				mFavoriteCollocationFilter = (FavoriteCollocationFilter)mObject;
				// Only the first product in the favorite's product list is shown, so that list
				// must not be empty.
				productName = mFavoriteCollocationFilter.getProdList().get(0).getProductClsInfo().getName();
				productDescription = mFavoriteCollocationFilter.getProdList().get(0).getProductClsInfo().getDescription();
				filterList = mFavoriteCollocationFilter.getProdList().get(0).getFileFilters();
			}else if(mObject instanceof OrderDetailFilter){ 
				mOrderFilter = (OrderDetailFilter)mObject;
				productName = mOrderFilter.getOrderProductCls().getProductInfo().getProdName();
				// An order detail has no description, so a fixed placeholder text is shown
				// instead.
				productDescription = "无描述";
				FileFilter fileFilter = new FileFilter();
				fileFilter.setFilePath(mOrderFilter.getOrderProductCls().getProductInfo().getColorFilePath());
				// Marked as main image "1" so that getMainImageUrl picks this single color image.
				fileFilter.setIsMainImage("1");
				filterList.add(fileFilter);
			}
		}
		
		// The main image must be resolved after the switch above has filled filterList.
		UILHelper.loadImageUrl(getMainImageUrl(), imgProductMain, 0);
		txtProductName.setText(productName);
		txtProductDesc.setText(productDescription);
		mImageAdapter = new ProductImageAdapter(getActivity());
		mImageAdapter.addFileFilters(filterList);
		lvProductImages.setAdapter(mImageAdapter);
		slv.smoothScrollBy(0, 0);
		setOnClick(R.id.btnBack);
		
	}

	/**
	 * Returns the file path of the first item flagged "1"; for example, with items flagged "0" and
	 * "1", the second one's path is returned. If no item is flagged, it falls back to the first
	 * item's custom file path, and an empty list gives an empty string.
	 */
	private String getMainImageUrl() {
		String url = "";
		List<FileFilter> items = filterList;
		
		for(FileFilter item:items){
			// Each item's flag must be non-null, because equals is called on the flag.
			if(item.getIsMainImage().equals("1")){
				url = item.getFilePath();
				break;
			}
		}
		if(Utils.stringIsNull(url)&&items.size() > 0){
			url = items.get(0).getCustomFilePath();
		}
		
		return url;
	}

	private void btnBackClick(View v) {
		getActivity().finish();
	}
}
