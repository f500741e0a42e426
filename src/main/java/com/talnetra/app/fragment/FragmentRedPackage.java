/*
 * Lists the coupons passed in the arguments and lets the user check at most one. onCreateView
 * inflates the layout, and onActivityCreated then runs initViews, which reads "key_red_id",
 * "key_shop_code" and the coupon list and binds the adapter and the confirm button. Tapping a row
 * toggles it in onItemClick, which keeps selectedCoupon on the last tapped coupon and tells the
 * adapter which id is chosen.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talnetra.app.R;
import com.talnetra.app.adapter.CouponListAdapter;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;

import java.util.List;

/**
 * 红包列表
 * 
 */
public class FragmentRedPackage extends Fragment implements
		AdapterView.OnItemClickListener {

	private View rootView;

	private ListView listView;
	private Button confirmButton;

	private CouponListAdapter couponAdapter;

	private List<OrderCouponUserFilter> coupons;
	OrderCouponUserFilter selectedCoupon;

	private String shopCode;
	private String redId;

	private LoadingDialog loadingDialog;

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.fragment_listview);
		confirmButton = (Button) rootView.findViewById(R.id.red_package_confirm_menu);
		
		loadingDialog = new LoadingDialog(getActivity(), getString(R.string.react_common_loading));
		
		redId = getArguments().getString("key_red_id");
		// The red-package id from the arguments is given to the adapter when it is created.
		couponAdapter = new CouponListAdapter(getActivity(), redId);

		shopCode = getArguments().getString("key_shop_code");
		// The coupon list must be stored as a parcelable ArrayList under
		// "key_red_package_prodlist".
		coupons = getArguments().getParcelableArrayList("key_red_package_prodlist");
		
		initData();
		listView.setOnItemClickListener(this);

		// The confirm handler receives this fragment and can reach its package-visible
		// selectedCoupon.
		confirmButton.setOnClickListener(new RedPackageClickListener(this));

		listView.setAdapter(couponAdapter);
		couponAdapter.setData(coupons);
	}

	private void initData() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_red_package_list,	container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position is used as given, with no header offset, because this plain ListView has no
		// headers.
		selectedCoupon = (OrderCouponUserFilter) couponAdapter.getItem(position);
		// The status is cleared first, so unchecking a coupon leaves the adapter with an empty
		// status.
		couponAdapter.setStatus("");
		List<OrderCouponUserFilter> coupons = couponAdapter.getData();
		// Tapping a checked coupon clears every check. Tapping an unchecked one clears the others
		// and checks it. Example: A is checked and B is tapped, so A becomes false, B true and the
		// status B.id; tapping B again clears everything.
		if (selectedCoupon.isCheck) {
			for (OrderCouponUserFilter p : coupons) {
				p.isCheck = false;
			}
		} else {
			for (OrderCouponUserFilter p : coupons) {
				if (selectedCoupon != p) {
					p.isCheck = false;
				}
			}
			selectedCoupon.isCheck = true;
			couponAdapter.setStatus(selectedCoupon.id);
		}
		// Redraws the rows so that the changed isCheck flags and status are shown.
		couponAdapter.notifyDataSetChanged();
	}

}
