/*
 * Category picker with a left list and a right list. Each list has its own adapter and a click
 * listener class built with this fragment. initFragment binds the views and adapters, decodes the
 * "data" argument as JSON into catalogue, sets the title, and then requests the categories under
 * parent id "0". CatalogueLoadCallback receives the response. showNoNetwork overlays a retry view
 * whose listener is also built with this fragment.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CatalogueVo;

public class ProductOneLevelTypeFragment extends BaseFragment {
	
	private TopTitleBarView titleBar;
	private ListView leftList;
	private ListView rightList;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	CatalogueThreeLevelAdapter leftAdapter;
	CatalogueItemAdapter rightAdapter;
	int selectedIndex = 0;
	/**
	 * Stays null unless a non-empty JSON string arrives through the "data" argument or
	 * parseCatalogue.
	 */
	CatalogueVo catalogue;
	Handler handler;
	MessageDialogView noNetworkView;
	
	/**
	 * Both listeners are created during field initialization with a reference to this fragment,
	 * before any view exists.
	 */
	AdapterView.OnItemClickListener leftItemClickListener = new CatalogueTwoLevelItemClickListener(this);
	AdapterView.OnItemClickListener rightItemClickListener = new CatalogueSelectItemClickListener(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_catalogue_one_level;
	}
	
	public void setCallbackHandler(Handler statHandler) {
		handler = statHandler;
	}
	
	public void parseCatalogue(String data) {
		if (!TextUtils.isEmpty(data)) {
			// A null or empty string leaves the current catalogue unchanged instead of clearing
			// it.
			catalogue = new Gson().fromJson(data, CatalogueVo.class);
		}
	}

	@Override
	protected void initFragment() {
		super.initFragment();
		titleBar = (TopTitleBarView) findView(R.id.title);
		leftList = (ListView) findView(R.id.list_view);
		rightList = (ListView) findView(R.id.right_listview);
		leftLayout = (LinearLayout) findView(R.id.contentLayout);
		rightLayout = (LinearLayout) findView(R.id.right_layout);
		
		// Both adapters are attached before loadCatalogue starts the request, so the callback
		// always finds them in place.
		leftList.setOnItemClickListener(leftItemClickListener);
		leftAdapter = new CatalogueThreeLevelAdapter(this, getActivity());
		leftList.setAdapter(leftAdapter);
		
		rightList.setOnItemClickListener(rightItemClickListener);
		rightAdapter = new CatalogueItemAdapter(this, getActivity());
		rightList.setAdapter(rightAdapter);
		
		loadArguments();
		initTitleBar();
		// "0" is passed as the parent id for the first request; loadCatalogue takes any parent id
		// for later levels.
		loadCatalogue("0");
	}
	
	private void initTitleBar() {
		titleBar.setTitle("选择单品分类");
	}

	void loadCatalogue(String parentId) {
		ApiClient.getCategoryListByDepth(parentId, new CatalogueLoadCallback(this));
	}

	private void loadArguments() {
		Bundle args = getArguments();
		if (args != null) {
			String data = args.getString("data");
			if (!TextUtils.isEmpty(data)) {
				catalogue = new Gson().fromJson(data, CatalogueVo.class);
			}
		}
	}
	
	public void showNoNetwork() {
		// The first call creates the message view on the root view, and later calls show it again.
		// Each call also resets its retry listener and shows the action button.
		if (noNetworkView == null) {
			noNetworkView = new MessageDialogView(getActivity(), (ViewGroup) getView());
		} else {
			noNetworkView.setVisibility(View.VISIBLE);
		}
		noNetworkView.actionButton.setVisibility(View.VISIBLE);
		noNetworkView.setActionListener(new CatalogueRetryClickListener(this));
	}
}
