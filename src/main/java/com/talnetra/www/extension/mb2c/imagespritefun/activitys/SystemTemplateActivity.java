/*
 * Shows the template categories available to the current user and routes taps on them. onCreate
 * reads the user's open id, sets up the grid and buttons, then requests that user's categories;
 * the grid gets its SystemTemplateAdapter only when the response arrives. An unlocked category
 * opens ChooseTemplateActivity with the item, and a locked one shows TemplateDialog with its name,
 * unlock count and favorite count. The free-collocation button opens MainSprite, and the close
 * button finishes the screen.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.mb2c.dialog.TemplateDialog;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.MaterialAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.SystemTemplateAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationModuleCategoryUserFilterList;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.StaffFullManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 系统模板
 *
 **/
public class SystemTemplateActivity extends BaseActivity {

	private final static String TAG = "SystemTemplateActivity";
	private GridView gridView;
	private int pageIndex = 1;
	private int pageSize = 20;
    private MaterialAdapter materialAdapter;
    private SystemTemplateAdapter systemAdapter;
    private int totalPages;
    private StaffFullManager staffFullManager;
    private String userId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.activity_system_template);
		//获取当前用户的id
		staffFullManager = StaffFullManager.getInstance(this);
		// Needs a current staff record; its open id is the userId sent with the category request.
		userId = staffFullManager.getCurrentStaffFull().getOpenId();
		initView();
		//请求模板分类
		httpPostMaterial();
		
	}

	
	
	private void initView() {
		gridView = (GridView) findViewById(R.id.system_material_grid_view);
		findViewById(R.id.freeCollocation).setOnClickListener(myOnClickListener);
		findViewById(R.id.activity_close).setOnClickListener(myOnClickListener);
		
		gridView.setOnItemClickListener(myOnItemClickListener);
	}
	
	

	 /**
	  * systemAdapter is only assigned in the response handler, but before then the grid has no
	  * adapter and so no items to tap.
	  */
	 private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			CollocationModuleCategoryUserFilterList systemTempplate = systemAdapter.getItem(position);
			if(systemTempplate !=null){
			//未锁定
				if(systemTempplate.getIsLocked() == 0){
					Intent intent = new Intent(SystemTemplateActivity.this, ChooseTemplateActivity.class);
					intent.putExtra("systemPlate", systemTempplate);
					startActivity(intent);
				//已锁定
				}else{
					//弹出dailog窗口
					TemplateDialog dialog = new TemplateDialog(SystemTemplateActivity.this);
					dialog.initData(systemTempplate.getName(), systemTempplate.getUnLockedCount(), systemTempplate.getFavCount());
					dialog.show();
				}
			}
			
			
		}
		 
	 };
	
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.freeCollocation:
					Tools.jump(SystemTemplateActivity.this,MainSprite.class);
					break;
				case R.id.activity_close:
					SystemTemplateActivity.this.finish();
					// Undoes the FaFa.addCreateModuleActiviys registration made in onCreate.
					FaFa.removeModuleActivity(SystemTemplateActivity.this);
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//请求模板分类
	private void httpPostMaterial() {
	    showProgress(this.getResources().getString(R.string.app_data_loading));
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("userId", userId);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("CollocationModuleCategoryUserFilter", map, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Gson gson = new Gson();
		    	List<CollocationModuleCategoryUserFilterList> details = new ArrayList<CollocationModuleCategoryUserFilterList>();
				try {
					// If results is absent, optJSONArray returns null and toString throws. The
					// catch keeps details as the empty list, so the grid shows nothing instead of
					// crashing.
					details = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<CollocationModuleCategoryUserFilterList>>(){}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// 根据JSON数据填充系统模板中GridView
				systemAdapter = new SystemTemplateAdapter(details, SystemTemplateActivity.this);
				gridView.setAdapter(systemAdapter);
				
			}
			

			@Override
			public void onFinish() {
				super.onFinish();
				closeProgress();
			}
			
		});

	}
	
}
