/*
 * Lists the ShopCartPlatInfoVo entries passed in the arguments and lets the user pick one.
 * onCreateView inflates the layout. onActivityCreated then runs initViews before loadArguments,
 * because loadArguments needs the adapter and loading view that initViews finds. Picking a usable
 * entry hands it back to the host activity and closes that activity.
 */
package com.talnetra.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.ItemViewAdapter;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;

import java.util.List;

public class FragmentExercise extends Fragment implements AdapterView.OnItemClickListener {

	private static String TAG = FragmentExercise.class.getSimpleName();
	private LinearLayout loadingView;
	private XListView listView;
	private ItemViewAdapter adapter;
	private View rootView;
	private String prodCode;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// XListView positions count header rows, so the header count is subtracted. Example: with
		// one header, a tap at position 3 reads adapter item 2.
		int pos = position;
		if (listView.getHeaderViewsCount() > 0)
			pos -= listView.getHeaderViewsCount();
		ShopCartPlatInfoVo vo = (ShopCartPlatInfoVo) adapter.getItem(pos);
		// Only items that may still be used (can_use "1") finish the screen; tapping any other
		// item does nothing.
		if ("1".equals(vo.can_use)) {
			Intent data = new Intent();
			Bundle b = new Bundle();
			// The caller receives both the whole entry under "prod" and its id under
			// cartPromotionKey, with result code 1.
			b.putSerializable("prod", vo);
			b.putString(AppConfig.cartPromotionKey, vo.id);
			data.putExtras(b);
			getActivity().setResult(1, data);
			getActivity().finish();
		}
	}

	public void initViews() {
		listView = (XListView) rootView.findViewById(R.id.fragment_listview);
		loadingView = (LinearLayout) rootView.findViewById(R.id.loadView);
		adapter = new ItemViewAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Both pull actions are off because the whole list comes from the arguments, not from a
		// request.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
	}

	private int position = -1;

	private void loadArguments() {
		Bundle b = getArguments();
		// The unchecked cast requires the arguments to hold this list as a Serializable under
		// cartProductListKey.
		List<ShopCartPlatInfoVo> lists = (List<ShopCartPlatInfoVo>) b
				.getSerializable(AppConfig.cartProductListKey);
		prodCode = b.getString(AppConfig.cartPromotionKey);
		// The promotion code from the arguments is handed to the adapter as its keyword before the
		// data is set.
		adapter.setKeyword(prodCode);
		adapter.setData(lists);
		// The loading view is hidden at once because no network request is made.
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		loadArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exerciseslist, container,
				false);
		return rootView;
	}

}
