/*
 * Shows the express carriers fetched from "ExpressFilter" and returns the one the user taps. The
 * choice is posted as an ACTION_EXPRESS_SELECT event under "key_order_express", which
 * FragmentExpressInfo listens for, and the activity is then closed.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ExpressAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ExpressFilter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentExpressList extends BaseFragment{ 
	private ListView lvExpress;
	private ExpressAdapter expressAdapter;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_express_list;
	}

	@Override
	protected void initialView() {
		super.initialView();
		lvExpress=(ListView) findViewById(R.id.lvExpress);
		expressAdapter=new ExpressAdapter(getActivity());
		lvExpress.setAdapter(expressAdapter);
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		loadExpressInfo();
		lvExpress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ExpressFilter expressFilter=expressAdapter.getItem(position);
				// The action string and extra key must match what FragmentExpressInfo checks, or
				// the selection is never received.
				BaseEvent baseEvent=new BaseEvent("com.jalvitia.fafa.extension.ACTION_EXPRESS_SELECT");
				baseEvent.put("key_order_express", expressFilter);
				EventBus.getDefault().post(baseEvent);
				// Finishing right after posting returns the user to the screen that opened this
				// list.
				getActivity().finish();
			}
		});
		setOnClick(R.id.btnBack);
	}
	
	
	 private void loadExpressInfo() {
		 showProgress("正在加载.....");
		 Map<String, Object> params=new HashMap<String, Object>();
		 // The request carries no parameters, and the whole carrier list comes back in the
		 // "results" array.
		 Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ExpressFilter", params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					Gson gson=new Gson();
					List<ExpressFilter> expressFilters=gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ExpressFilter>>() {
					}.getType());
					// An empty or null list leaves the adapter untouched, so rows already shown
					// stay. A non-empty list replaces them.
					if (expressFilters!=null&&expressFilters.size()>0) {
						expressAdapter.Clear();
						expressAdapter.addExpressInfo(expressFilters);
						expressAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				
			}

			@Override
			public void onFinish() {
				// Closes the loading dialog after success or failure.
				closeProgress();
			}
			 
		 });
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		}
	}
}
