/*
 * Loads three sets of filter options (price, color and brand) from the server, shows each in its
 * own grid, and lets the user pick at most one option per grid before opening ItemListItemActivity
 * with the chosen ids. onCreate builds the views and adapters first, then starts the three
 * requests, whose callbacks sort the results and hand them to the adapters. A click goes through
 * selection(), which toggles that grid's selected position and checked flag. The click listener
 * then reads the flag to add or drop the grid's id in a map that all listeners and the submit
 * button share. Each adapter highlights a cell by comparing its position with the selected
 * position.
 */
package com.talnetra.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.BaseColorItemView;
import com.talnetra.app.view.item.BasePriceItemView;
import com.talnetra.app.view.item.MBFunTempBrandItemView;
import com.talnetra.app.view.uview.MyGridView;
import com.talnetra.app.view.uview.ReboundScrollView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.BasePriceFilter;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ItemScreeningActivity extends UBaseActivity implements IInt{
	public MyGridView price_grid_view,color_grid_view,brand_grid_view;
	public BaseColorFilterAdapter mBaseColorFilterAdapter; 
	public BasePriceFilterAdapter mBasePriceFilterAdapter;
	public MBFunTempBrandAdapter mMBFunTempBrandAdapter;
	public List<BaseColorFilter> mBaseColorFilter;
	public List<BasePriceFilter> mBasePriceFilter;	
	public List<MBFunTempBannerVo> mMBFunTempBrandVo;
	public TextView submit;
	public View brandGrid;
	/**
	 * A value of -1 means nothing is selected in that grid; the adapters compare these fields with
	 * cell positions, so -1 highlights no cell.
	 */
	public int pricetSelection  = -1;
	public int colorSelection   = -1;
	public int brandSelection   = -1;
	
	/**
	 * These flags record whether the last click in a grid selected an option (true) or cleared it
	 * (false); each listener reads its flag right after calling selection(), so the starting value
	 * is always overwritten before it is read.
	 */
	public boolean priceChecked = true;
	public boolean colorChecked = true;
	public boolean brandChecked = true;
	
	/**
	 * Page number passed to getBrandList; onCreate asks only for this first page.
	 */
	public int page=1;
	public ReboundScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_item_screening);
		// init must run before the requests, because their callbacks call setData on the adapters
		// it creates.
		init();
		getBaseColorFilter();
		getBasePriceFilter();
		getBrandList(page);
		
		intTopBar();
		setListener();
	}

	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt(getString(R.string.u_screening));// 设置标题
		toptitlebarview.setBackListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
			}
		});
		toptitlebarview.showActionBtn0(View.GONE);
	}

	@Override
	public void init() {
		price_grid_view = (MyGridView)findViewById(R.id.price_grid_view);
		color_grid_view = (MyGridView)findViewById(R.id.color_grid_view);
		brand_grid_view = (MyGridView)findViewById(R.id.brand_grid_view);
		brand_grid_view.setSelector(R.color.white);
		mBaseColorFilterAdapter = new BaseColorFilterAdapter(this);
		mBasePriceFilterAdapter = new BasePriceFilterAdapter(this);
		mMBFunTempBrandAdapter = new MBFunTempBrandAdapter(this);
		
		price_grid_view.setAdapter(mBasePriceFilterAdapter);
		color_grid_view.setAdapter(mBaseColorFilterAdapter);
		brand_grid_view.setAdapter(mMBFunTempBrandAdapter);
		submit = (TextView)findViewById(R.id.submit);
		scrollView=(ReboundScrollView)this.findViewById(R.id.scrollview);
	}
	/**
	 * Measures the scroll view with unspecified size and sets its height to 3.5 times that
	 * measure; for example, a measured height of 400 px gives 1400 px.
	 */
	private void setMeasured(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ReboundScrollView scrollview=(ReboundScrollView)findViewById(R.id.scrollview);
		
		 scrollview.measure(0, 0);
		 int scrollView =scrollview.getMeasuredHeight();
		 params.height= (int) (scrollView*3.5);
		 scrollview.setLayoutParams(params);
		
	}
	
	/**
	 * Key 0 is price, 1 is color and 2 is brand; any other key does nothing. Clicking the selected
	 * position again clears it: price at 2 and a click on 2 gives -1 and priceChecked false.
	 * Clicking another position moves the selection there. notifyDataSetChanged redraws the grid,
	 * so getView repaints the highlight.
	 */
	public void selection(int key,int selection){
		switch (key) {
		case 0:
			if(pricetSelection==selection){
				pricetSelection=-1;
				priceChecked = false;
				mBasePriceFilterAdapter.notifyDataSetChanged();
			}else {
				pricetSelection=selection;
				priceChecked = true;
				mBasePriceFilterAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			if(colorSelection==selection){
				colorSelection=-1;
				colorChecked = false;
				mBaseColorFilterAdapter.notifyDataSetChanged();
			}else {
				colorSelection=selection;
				colorChecked = true;
				mBaseColorFilterAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if(brandSelection==selection){
				brandSelection=-1;
				brandChecked = false;
				mMBFunTempBrandAdapter.notifyDataSetChanged();
			}else {
				brandSelection=selection;
				brandChecked = true;
				mMBFunTempBrandAdapter.notifyDataSetChanged();
			}
			 break;
		default:
			break;
		}
	}
	
	private void setListener(){
		// Shared by the three grid listeners and the submit button; put replaces an earlier value,
		// so each key holds at most one id.
		final Map<String, Integer> map = new HashMap<String, Integer>();
		price_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				selection(0, position);
				if(!priceChecked){
					map.remove("price");
				}else {
					// The position indexes mBasePriceFilter, the same sorted list the adapter
					// shows, so the clicked cell and the stored id match.
					map.put("price", Integer.valueOf(mBasePriceFilter.get(position).id));
				}
			}
		});
		color_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selection(1, position);
				if(!colorChecked){
					map.remove("color");
				}else {
					map.put("color", Integer.valueOf(mBaseColorFilter.get(position).id));
				}
			}
		});
		brand_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selection(2, position);
				if(!brandChecked){
					map.remove("brand");
				}else {
					map.put("brand", Integer.valueOf(mMBFunTempBrandVo.get(position).id));
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ItemScreeningActivity.this,ItemListItemActivity.class);
				// For a grid with no selection map.get returns null, so the extra is stored as
				// null; the cast picks the Serializable overload of putExtra.
				intent.putExtra("priceId", (Serializable) map.get("price"));
				intent.putExtra("colorId", (Serializable) map.get("color"));
				intent.putExtra("brandId", (Serializable) map.get("brand"));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 获取基础颜色筛选项
	 */
	private void getBaseColorFilter(){
		RestHttpClient.getBaseColorFilter(new OnJsonResultListener<List<BaseColorFilter>>() {
			
			@Override
			public void onSuccess(List<BaseColorFilter> vo) {
				// Sorting by coloR_CODE before storing keeps the grid order and the list read by
				// the click listener the same.
				Collections.sort(vo,new Comparator<BaseColorFilter>() {
					@Override
					public int compare(BaseColorFilter arg0, BaseColorFilter arg1) {
						return arg0.coloR_CODE.compareTo(arg1.coloR_CODE);
					}
				});
				mBaseColorFilter = vo;
				mBaseColorFilterAdapter.setData(mBaseColorFilter);
			}
			
			// On failure the list stays null and the grid stays empty, so no color cell can be
			// clicked.
			@Override
			public void onFailure(int errorCode, String msg) {
				
			}
		});
	} 
	
	/**
	 * 获取基础价格筛选项
	 */
	private void getBasePriceFilter(){
		RestHttpClient.getBasePriceFilter(new OnJsonResultListener<List<BasePriceFilter>>() {

			@Override
			public void onSuccess(List<BasePriceFilter> vo) {
				Collections.sort(vo, new Comparator<BasePriceFilter>() {

					@Override
					public int compare(BasePriceFilter arg0, BasePriceFilter arg1) {
						// Price options are ordered by their code field.
						return arg0.code.compareTo(arg1.code);
					}
				});
				mBasePriceFilter = vo;
				mBasePriceFilterAdapter.setData(mBasePriceFilter);
			}

			@Override
			public void onFailure(int errorCode, String msg) {

			}
		});
	}
	
	private void getBrandList(int page){
		RestHttpClient.getBrandList(page, new OnJsonResultListener<MBFunTempBannerVo[]>() {
			
			@Override
			public void onSuccess(MBFunTempBannerVo[] vo) {
				// The array is turned into a list so it can be sorted and passed to the adapter;
				// the click listener indexes this same list.
				mMBFunTempBrandVo = UUtil.objectListToArray(vo);
				
				Collections.sort(mMBFunTempBrandVo, new Comparator<MBFunTempBannerVo>() {

					@Override
					public int compare(MBFunTempBannerVo arg0, MBFunTempBannerVo arg1) {
						// Ordered by the natural order of the id field's type.
						return arg0.id.compareTo(arg1.id);
					}
				});
				mMBFunTempBrandAdapter.setData(mMBFunTempBrandVo);
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				
			}
		});
	}
	
	//扩展List类控制项item库
	private class BasePriceFilterAdapter extends UBaseListAdapter{
		
		public BasePriceFilterAdapter(Context c){
			super(c);
		}

		/**
		 * A new item view is built on every call, with convertView ignored; the background is
		 * chosen by comparing position with pricetSelection.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BasePriceFilter vo = (BasePriceFilter) getItem(position);
			BasePriceItemView v = new BasePriceItemView(context, null);
			v.setData(vo);
			if(pricetSelection==position){
				v.textView.setBackground(getResources().getDrawable(R.drawable.rect_c_select));
			}else{
				v.textView.setBackground(getResources().getDrawable(R.drawable.rect_c_unselect));
			}
			return v;
		}
	}
	
	private class BaseColorFilterAdapter extends UBaseListAdapter{
		public BaseColorFilterAdapter(Context c){
			super(c);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BaseColorFilter vo = (BaseColorFilter) getItem(position);
			BaseColorItemView v = new BaseColorItemView(context, null);
			v.setData(vo);
			// The same highlight rule as the price grid, driven by colorSelection.
			if(colorSelection==position){
				v.textView.setBackground(getResources().getDrawable(R.drawable.rect_c_select));
			}else{
				v.textView.setBackground(getResources().getDrawable(R.drawable.rect_c_unselect));
			}
			return v;
		}
	}
	
	private class MBFunTempBrandAdapter extends UBaseListAdapter{

		public MBFunTempBrandAdapter(Context c) {
			super(c);
		}

		/**
		 * Brand cells show their selection through the image drawable rather than a text
		 * background.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MBFunTempBannerVo vo = (MBFunTempBannerVo) getItem(position);
			MBFunTempBrandItemView v = new MBFunTempBrandItemView(context, null);
			v.setData(vo);
			if(brandSelection==position){
				v.imageview.setImageDrawable(getResources().getDrawable(R.drawable.rect_z_select));
			}else{
				v.imageview.setImageDrawable(getResources().getDrawable(R.drawable.rect_z_unselect));
			}
			return v;
		}
		
	}
}
