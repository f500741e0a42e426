/*
 * Shows a searchable list of product categories and hands the user's pick back to the host
 * activity. On fill it fetches the category tree over HTTP, parses it with Gson and flattens it to
 * one list: each top-level category is followed by its direct subcategories. A keyboard search, or
 * a tap on a category with a non-zero parent id, opens ProductDetail with request code 100. When
 * that activity returns RESULT_OK, onActivityResult passes its result intent on as the host's
 * result and closes the host.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ProductDetail;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.ProductCategoryAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.ProductCategoryFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.ProductCategoryFilterResponse;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentProductCategory extends BaseFragment {
	/**
	 * Rebuilt on every successful parse, so it always wraps the latest flattened list.
	 */
	ProductCategoryAdapter imageCacheAdapter;
	private EditText editText;
	
	@Override
	protected int genRootViewResource() {
		return R.layout.collocation_activity_product_choice;
	}
	
	@Override
	protected void initialView() {
		super.initialView();
		findSearchView();
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
		httpGetProductCategory();
	}
	
	private void findSearchView() {
		editText = (EditText) findViewById(R.id.et_search_param);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search; other editor actions skip
				// this block.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Editable content = editText.getText();
					// Returning false for empty or blank input opens nothing and leaves the action
					// to the editor's default handling.
					if (content == null || Utils.stringIsNull(content.toString())) {						
						return false;
					}
					((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getActivity().getCurrentFocus() .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Uses request code 100, the same as category taps, so onActivityResult
					// handles both paths the same way.
					Intent intent = new Intent(getActivity(),	ProductDetail.class);
					intent.setAction("net.fqjj.search");
					intent.putExtra("query_content", content.toString());
					startActivityForResult(intent, 100);
				}
				// Any editor action that does not return early above is reported as consumed,
				// including actions other than search.
				return true;
			}
		});
		// The cancel button from the shared layout is hidden, since this screen never leaves a
		// search mode.
		findViewById(R.id.tv_search_cancel).setVisibility(View.GONE);
	}

	private void httpGetProductCategory() {
		showProgress(getResources().getString(R.string.app_data_loading));
		// Passes no request parameters, so the server sends the whole category filter tree.
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ProductCategorySubItemFilter",null, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				// A 200 response counts as success only when its JSON also has isSuccess set to
				// true; otherwise a service-failure alert is shown.
				if (response != null
						&& response.optBoolean("isSuccess")) {
					parseDataToJson(response.toString());
				} else {
					alertMessage(getResources().getString(R.string.service_failure));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				alertMessage(R.string.txt_get_data_error);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				alertMessage(R.string.txt_get_data_error);
			}

			@Override
			public void onFinish() {
				// Called after success and after either failure overload, so the loading dialog
				// opened above closes in every case.
				closeProgress();
			}
			
		});
	}

	private void parseDataToJson(final String data) {
		if (!Utils.stringIsNull(data)) {
			Gson gson = new Gson();
			List<ProductCategoryFilterList> resultsList = new ArrayList<ProductCategoryFilterList>();
			try {
				ProductCategoryFilterResponse productCategoryFilter = gson.fromJson(data,ProductCategoryFilterResponse.class);
				resultsList = productCategoryFilter.getProductCategoryFilterLists();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (resultsList != null && resultsList.size() != 0) {
				resultsList = sortProductCategoryFilterList(resultsList);
				ListView listView = (ListView) findViewById(R.id.image_list);
				// The response arrives asynchronously and may come after the fragment has left its
				// activity; in that case the adapter is not built.
				if (getActivity() != null) {
					// The cast holds because sortProductCategoryFilterList always returns an
					// ArrayList.
					imageCacheAdapter = new ProductCategoryAdapter(getActivity(), (ArrayList<ProductCategoryFilterList>) resultsList);
					listView.setAdapter(imageCacheAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The clicked item is read from the row view's tag, not from the
							// position argument.
							ProductCategoryFilterList data = (ProductCategoryFilterList) view.getTag();
							int cateId = data.getId();
							int parentId = data.getParent_id();
							String cateName = data.getName();
							// Items whose parent id is 0 do nothing when tapped; only items with a
							// parent open the product screen.
							if (parentId != 0) {
								Intent intent = new Intent(getActivity(),	ProductDetail.class);
								intent.putExtra("cate_id", cateId);
								intent.putExtra("cate_name", cateName);
								intent.setAction("net.fqjj.category");
								startActivityForResult(intent, 100);
							}
						}

					});
				}
			}
		}
	}

	/**
	 * Flattens the tree one level deep; for example A with subs A1 and A2, followed by B with
	 * none, becomes A, A1, A2, B, and deeper levels are not included.
	 */
	private List<ProductCategoryFilterList> sortProductCategoryFilterList(
			List<ProductCategoryFilterList> resultsList) {
		List<ProductCategoryFilterList> tmplist = new ArrayList<ProductCategoryFilterList>();
		for (int i = 0; i < resultsList.size(); i++) {
			ProductCategoryFilterList item = resultsList.get(i);
			tmplist.add(item);
			List<ProductCategoryFilterList> subItems = item.getSubItem();

			if (subItems != null && subItems.size() > 0) {
				for (int j = 0; j < subItems.size(); j++) {
					ProductCategoryFilterList subItem = subItems.get(j);
					tmplist.add(subItem);
				}
			}
		}
		return tmplist;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both launch paths use request code 100, so a successful pick from either one closes the
		// host with the chosen data.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
	}
}
