/*
 * Shows a grid of templates for the category passed in the intent under "systemPlate" and opens
 * the chosen template in TemplateMainSprite. onCreate sets the title and binds the adapter to the
 * shared datas list, then requests the "CollocationModuleFilter" endpoint with the category id.
 * The success handler parses the "results" array with Gson, appends it to datas and refreshes the
 * grid. A progress dialog shown before the request is closed in onFinish.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.TemplateMainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.ChooseTemplateAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationModuleCategoryUserFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.CollocationModuleFilter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseTemplateActivity extends BaseActivity {
	private static final String TAG = "ChooseTemplateActivity";
	GridView gridView;
	int pageIndex = 1;
	int pageSize = 9;
	int pageTotal = 0;
	ChooseTemplateAdapter chooseTempleteAdapter;
	private CollocationModuleCategoryUserFilterList systemPlate;
	/**
	 * Owned by the activity and handed to the adapter at creation. Responses are appended here,
	 * and the adapter is pointed back at it on each success.
	 */
	private List<CollocationModuleFilter> datas = new ArrayList<CollocationModuleFilter>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.activity_my_template);
		TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
		gridView = (GridView) findViewById(R.id.template_material_grid_view);
		findViewById(R.id.btnBack).setOnClickListener(myOnClickListener);
		findViewById(R.id.btnBack).setOnClickListener(myOnClickListener);
		gridView.setOnItemClickListener(myOnItemClickListener);
		systemPlate = (CollocationModuleCategoryUserFilterList) getIntent().getSerializableExtra("systemPlate");
		if (systemPlate != null) {
			lblTitle.setText(systemPlate.getName() == null ? "" : systemPlate.getName());
		}
		// The adapter is created once and bound to the grid before the request starts, so the
		// success callback always has an adapter to refresh.
		if (chooseTempleteAdapter == null) {
			chooseTempleteAdapter = new ChooseTemplateAdapter(ChooseTemplateActivity.this, datas);
			gridView.setAdapter(chooseTempleteAdapter);
		}
		httpGetTempleteInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CollocationModuleFilter moduleFilter = chooseTempleteAdapter.getItem(position);
			Intent intent = new Intent(ChooseTemplateActivity.this, TemplateMainSprite.class);
			// The cast selects the Serializable overload of putExtra, so the mapping list must be
			// serializable at runtime for the intent to carry it.
			intent.putExtra("layout_mapping", (Serializable) moduleFilter.getLayoutMappingList());
			intent.putExtra("template_detailLists", moduleFilter.getTemplateDetailLists());
			intent.putExtra("moduleinfo", moduleFilter.getModuleInfo());
			intent.setAction("com.fqjj.templete");
			ChooseTemplateActivity.this.startActivity(intent);
		}
	};

	private void httpGetTempleteInfo() {
		showProgress(getResources().getString(R.string.app_data_loading));
		Map<String, Object> map = new HashMap<String, Object>();
		// The category id from the intent is the only query parameter, so the server returns that
		// category's templates.
		map.put("collocationModuleCategoryId", systemPlate.getId());
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("CollocationModuleFilter", map,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Gson gson = new Gson();
						// The TypeToken keeps the element type that erasure would lose, so Gson
						// builds CollocationModuleFilter objects rather than generic maps.
						List<CollocationModuleFilter> details = gson.fromJson(response.optJSONArray("results").toString(),
								new TypeToken<List<CollocationModuleFilter>>() {
								}.getType());
						if (details != null) {
							// addAll appends rather than replaces, so if the request ran twice the
							// grid would show both result sets.
							datas.addAll(details);
						}
						chooseTempleteAdapter.setDatas(datas);
						chooseTempleteAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// loopj calls onFinish after both success and failure, so the progress
						// dialog closes whichever way the request ends.
						closeProgress();
					}
				});
	}
}
