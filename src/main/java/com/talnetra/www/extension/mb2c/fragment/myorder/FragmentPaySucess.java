/*
 * Confirmation screen shown after payment. Back closes the host activity, while the view-order
 * button opens ActMyOrder and then closes this screen.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.content.Intent;
import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActMyOrder;

public class FragmentPaySucess extends BaseFragment
{
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_pay_success;
	}
	
	@Override
	protected void initialView() {
		super.initialView();
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btn_look_order);
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btn_look_order:
			Intent intent = new Intent();
			intent.setClass(getActivity(),
					ActMyOrder.class);
			intent.putExtra("key_function_show_title", true);
			// ALL is the same state value that FragmentMyOrderNew maps to its first, all-orders
			// tab.
			intent.putExtra("key_order_state_index", "ALL");
			getActivity().startActivity(intent);
			// Finishing here removes the payment screen from the back stack, so pressing back from
			// the order list does not return to it.
			getActivity().finish();
			break;
		default:
			break;
		}
	}
}
