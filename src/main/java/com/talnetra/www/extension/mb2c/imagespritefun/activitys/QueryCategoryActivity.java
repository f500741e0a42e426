/*
 * Screen for narrowing a product search by color, brand and price before returning to the caller.
 * onCreate reads the search text and category id from the launching intent, binds views and click
 * handlers, restores earlier selections, then fetches price ranges into a grid. The color,
 * category and brand rows open picker activities with request codes 2, 1 and 3, and
 * onActivityResult applies what they return. Each filter is held twice: as an id for the request,
 * and as the picked object sent back so the screen can be restored. Clearing resets both, and
 * confirm returns all of them with RESULT_OK.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.adapter.CustomBaseAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.search.Brand;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.search.Category;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.search.ProductColor;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BasePriceFilterRep;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BrandFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductClsSearchFilterReq;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductPrice;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class QueryCategoryActivity extends BaseActivity {
	TextView category;
	TextView brandView;
	TextView colorView;
	Button confirm;
	LinearLayout priceLayout;
	private ImageView brandClear;
	private TextView brandShow;
	private ImageView colorClear;
	private ImageView colorShow;
	private RelativeLayout colorLayout;
	private RelativeLayout brandLayou;
	/**
	 * These three ids go into the search request; the clear handlers and resertQueryStatus set
	 * them back to 0, and each one is kept in step with its matching selected* object.
	 */
	int colorId;
	int priceId;
	int brandId;
	/**
	 * Search text from the query_content extra, copied unchanged into both the request and the
	 * result intent.
	 */
	String queryDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.activity_search);
		queryDesc = getIntent().getStringExtra("query_content");
		// Defaults to -1 when the launcher supplies no cate_id, and that value is then sent on
		// confirm.
		cateId = getIntent().getIntExtra("cate_id", -1);
		gson = new Gson();
		d = getResources().getDrawable(R.drawable.gray_border);
		// findViews must run before initSelectedData, because restoring writes into colorShow,
		// brandShow and priceGridAdapter, which are only assigned there. Prices are fetched last,
		// so the selected id is already set when they arrive and the grid draws.
		findViews();
		initSelectedData(getIntent());
		this.httpGetPrices();
		this.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QueryCategoryActivity.this.finish();
			}
		});
	}
	
	/**
	 * Restores selections that an earlier run returned from httpGetSearchProduct, using the same
	 * extra keys. A missing color or brand leaves its id at the field default 0, and a missing
	 * price sets the grid marker to -1.
	 */
	private void initSelectedData(Intent intent){
		if(intent!=null){
			selectedColorRep = (ProductColorRep) intent.getSerializableExtra("selected_color");
			selectedBrandFilter = (BrandFilter) intent.getSerializableExtra("selected_brand");
			selectedProductPrice = (ProductPrice) intent.getSerializableExtra("selected_price");
			if(selectedColorRep!= null){
				String color = this.selectedColorRep.getColorValue();
				// Only color values longer than five characters are drawn, with '#' prepended:
				// "FF0000" becomes "#FF0000" for Color.parseColor. A shorter value leaves the
				// swatch and colorId unchanged, although selectedColorRep is kept.
				if(color.length()> 5){
					int bgColor = Color.parseColor("#"+color);
					colorShow.setBackgroundColor(bgColor);
					colorId = this.selectedColorRep.getId();
				}
			}
			if(this.selectedBrandFilter != null){
				this.brandShow.setText(selectedBrandFilter.getBrandName());
				this.brandId = this.selectedBrandFilter.getId();
			}
			if(selectedProductPrice != null){
				this.priceId = selectedProductPrice.getId();
				priceGridAdapter.setSelected(selectedProductPrice.getId());
			}else{
				priceGridAdapter.setSelected(-1);
			}
			
		}
	}
	
	
	/**
	 * Loads the price ranges shown in the grid. The progress dialog opened here is closed in
	 * onFinish, which the handler runs after success and after either failure callback, so every
	 * path dismisses it.
	 */
	private void httpGetPrices(){
		showProgress(getResources().getString(R.string.txt_getting_data));
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BasePriceFilter", null, new JsonHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// A response counts as usable only when its isSuccess flag is true; otherwise the
				// service-failure message is shown and the grid stays empty.
				if(response!= null && response.optBoolean("isSuccess")){
					parsePriseToEntity(response.toString());
				}else{
					alertMessage(getResources().getString(R.string.service_failure));
				}
			}
			

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				alertMessage(getString(R.string.txt_get_data_error));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				alertMessage(getString(R.string.txt_get_data_error));
			}
			
			@Override
			public void onFinish() {
				closeProgress();
			}
		});
	}

	/**
	 * Parses the whole response body into BasePriceFilterRep and hands its price list to the
	 * adapter. The rows then paint against whatever selectedId initSelectedData already set.
	 */
	private void parsePriseToEntity(String json){
		BasePriceFilterRep rep = gson.fromJson(json, BasePriceFilterRep.class);
		if(rep != null){
			priceGridAdapter.addData(rep.getProductPriceList());
		}
		
	}
	
	/**
	 * Converts dp to pixels by screen density and rounds to nearest: at density 2.0, 5dp gives
	 * 5*2+0.5=10.5, which truncates to 10.
	 */
	public static int dip2px(Context context, float dpValue) {
		  final float scale = context.getResources().getDisplayMetrics().density;
		  return (int) (dpValue * scale + 0.5f);
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void drawPriceItems(BasePriceFilterRep data){
		String icon = "￥";
		int textWidth = priceLayout.getWidth()/ 5  + 50;
		int textHeifht = priceLayout.getHeight();
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(textWidth, textHeifht);
		int margin = dip2px(QueryCategoryActivity.this, 5);
		layout.setMargins(margin, 0, margin, 0);
		for(int i = data.getProductPriceList().size() - 1; i > 0 ;i--){
			ProductPrice price = data.getProductPriceList().get(i);
			int padding = dip2px(QueryCategoryActivity.this, 10);
			TextView tv = new TextView(QueryCategoryActivity.this);
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_view_border));
			tv.setText(icon);
			// Each later view gets one more sign than the one before, so the first view added
			// shows one sign, the next two, and so on.
			icon = icon + "￥";
			tv.setGravity(Gravity.CENTER);
			tv.setTag(price.getId());
			tv.setLayoutParams(layout);
			tv.setTextColor(getResources().getColor(R.color.create_text_title_color));
			priceLayout.addView(tv);
			tv.setOnClickListener(priceListener);
			tv.setPadding(padding, padding, padding, padding);
		}
	}
	/**
	 * Plain gray border used to restore the color and brand rows when their selection is cleared.
	 */
	Drawable d;
	private void findViews(){
		
		priceLayout = (LinearLayout) findViewById(R.id.price);
		
		category = (TextView) findViewById(R.id.category);
		brandView = (TextView) findViewById(R.id.brand);
		colorView = (TextView) findViewById(R.id.color);
		confirm = (Button) findViewById(R.id.confirm);
		brandClear = (ImageView) findViewById(R.id.brand_clear);
		brandShow = (TextView) findViewById(R.id.brand_show);
		colorClear = (ImageView) findViewById (R.id.color_clear);
		colorShow = (ImageView) findViewById(R.id.color_show);
		colorLayout = (RelativeLayout) findViewById(R.id.color_layout);
		brandLayou = (RelativeLayout) findViewById(R.id.brand_layout);
		// Click handlers are bound here, before priceGridAdapter exists; they only reach it when
		// clicked, which is after onCreate has finished.
		bindCategoryEvent();
		bindColorEvent();
		bindBrandEvent();
		startSearch();
		findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resertQueryStatus();
			}
		});
		priceGrid = (GridView) findViewById(R.id.price_grid);
		// Starts with no data; rows are added once httpGetPrices gets its response.
		priceGridAdapter = new priceGridAdapter(this, null);
		priceGrid.setAdapter(priceGridAdapter);
		priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's ProductPrice comes from the R.id.item_data tag set in getItemView, not
				// from the position. The adapter marker, the object returned in the result and
				// priceId are updated together.
				ProductPrice productPrice = (ProductPrice) view.getTag(R.id.item_data);
				if(productPrice != null){
					priceGridAdapter.setSelected(productPrice.getId());
					selectedProductPrice = productPrice;
					priceGridAdapter.notifyDataSetChanged();
					priceId = productPrice.getId();
				}
			}
		});
	}
	
	/**
	 * Clears every filter except the text and category. The ids go back to 0, the selected objects
	 * to null so no extras carry them, and the price marker to -1 before a redraw.
	 */
	private void resertQueryStatus(){
		int i = (int) Utils.dipToPx(this, 10);
		brandView.setTextColor(getResources().getColor(R.color.create_text_title_color));
		brandShow.setText("");
		colorView.setTextColor(getResources().getColor(R.color.create_text_title_color));
		colorShow.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		colorId = 0;
		brandId = 0;
		priceId = 0;
		selectedColorRep = null;
		selectedBrandFilter = null;
		selectedProductPrice = null;
		if(this.tmpView != null){
		}
		
		priceGridAdapter.setSelected(-1);
		priceGridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only wires the confirm button to httpGetSearchProduct; nothing is sent when this method
	 * runs.
	 */
	private void startSearch(){
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				httpGetSearchProduct();
				
			}
		});
	}
	
	/**
	 * Sends no request itself. It packs the ids, text and category into ProductClsSearchFilterReq
	 * under searchReq, adds the raw selections under the keys initSelectedData reads, returns
	 * RESULT_OK and closes. Unset filters go out as 0.
	 */
	private void httpGetSearchProduct(){
		ProductClsSearchFilterReq req = new ProductClsSearchFilterReq();
		req.setBrandId(brandId);
		req.setDesc(queryDesc);
		req.setCategoryId(cateId);
		req.setColorId(colorId);
		req.setPriceId(priceId);
		Intent i = new Intent();
		i.putExtra("searchReq", req);
		i.putExtra("query_content", queryDesc);
		i.putExtra("cate_id", cateId);
		i.putExtra("selected_color", this.selectedColorRep);
		i.putExtra("selected_brand", this.selectedBrandFilter);
		i.putExtra("selected_price", selectedProductPrice);
		this.setResult(RESULT_OK, i);
		finish();
	}
	
	private void bindColorEvent(){
		colorLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QueryCategoryActivity.this, ProductColor.class);
				// Request code 2 is matched in onActivityResult to read the chosen color.
				startActivityForResult(intent, 2);
			}
		});
		
		colorClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				colorLayout.setBackgroundDrawable(d);
				colorShow.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				colorView.setTextColor(getResources().getColor(R.color.create_text_title_color));
				colorClear.setVisibility(View.INVISIBLE);
				// Both colorId and selectedColorRep are reset, so no color is passed back as
				// selected_color.
				colorId = 0;
				selectedColorRep = null;
			}
		});
	}
	
	private void bindCategoryEvent(){
		// Reads cate_id and cate_name from the launch intent again for the category picker; this
		// local cateId is separate from the field.
		final int cateId = getIntent().getIntExtra("cate_id", -1);
		final String cateName = getIntent().getStringExtra("cate_name");
		category.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QueryCategoryActivity.this, Category.class);
				intent.putExtra("cate_id", cateId);
				intent.putExtra("cate_name", cateName);
				startActivityForResult(intent, 1);
			}
		});
	}
	
	private void bindBrandEvent(){
		brandLayou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QueryCategoryActivity.this, Brand.class);
				// Passes the current brandId (0 when none); the pick comes back under request code
				// 3.
				intent.putExtra("brandId", brandId);
				startActivityForResult(intent, 3);
			}
		});
		brandClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				brandLayou.setBackgroundDrawable(d);
				brandView.setTextColor(getResources().getColor(R.color.create_text_title_color));
				brandView.setText("品牌");
				brandClear.setVisibility(View.INVISIBLE);
				brandShow.setText("");
				// As with color, selectedBrandFilter is reset, so no brand comes back in the
				// result as selected_brand.
				brandId = 0;
				selectedBrandFilter = null;
			}
		});
	}
	
	/**
	 * Single-selection highlight for the views built by drawPriceItems. tmpView remembers the last
	 * pressed view, which goes back to the gray border before the new one is colored, and the new
	 * view's Integer tag becomes priceId.
	 */
	View.OnClickListener priceListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(tmpView != null){
				tmpView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_border));
				tmpView.setTextColor(getResources().getColor(R.color.create_text_title_color));
			}
			v.setBackgroundColor(getResources().getColor(R.color.create_query_press_color));
			((TextView)v).setTextColor(getResources().getColor(android.R.color.white));
			priceId = (Integer) v.getTag();
			tmpView = (TextView) v;
		}
	};
	TextView tmpView;
	
	Gson gson;
	int cateId;
	
	private ProductColorRep selectedColorRep;
	private BrandFilter selectedBrandFilter;
	private ProductPrice selectedProductPrice;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as backing out of a picker, leaves the current
		// selection untouched.
		if(resultCode == RESULT_OK){
			// The category result only relabels and recolors the category view; the cateId field
			// sent on confirm stays the launch value.
			if(requestCode == 1){
				String name = data.getStringExtra("name");
				category.setText(name);
				category.setBackgroundColor(0xff65cbcb);
			}else if(requestCode == 2){
				// Reads color_rep; the swatch follows the same more-than-five-characters rule as
				// initSelectedData.
				selectedColorRep = (ProductColorRep) data.getSerializableExtra("color_rep");
				colorId = selectedColorRep.getId();
				String color = selectedColorRep.getColorValue();
				if(color.length()> 5){
					int bgColor = Color.parseColor("#"+color);
					colorShow.setBackgroundColor(bgColor);
				}
			}else if(requestCode == 3){
				// Reads brand_data and shows its name beside the brand row.
				selectedBrandFilter = (BrandFilter) data.getSerializableExtra("brand_data");
				brandShow.setText(selectedBrandFilter.getBrandName());
				brandId = selectedBrandFilter.getId();
			}
		}
	}
	
	private GridView priceGrid;
	private priceGridAdapter priceGridAdapter;
	
	/**
	 * Price grid adapter with a single selected id. Rows whose id equals selectedId get the
	 * pressed border and the others the normal one, so a change of selection needs
	 * notifyDataSetChanged to repaint.
	 */
	private class  priceGridAdapter extends CustomBaseAdapter<ProductPrice>{
		private int selectedId;
		private Drawable normal, select;
		
		protected priceGridAdapter(Context context, List<ProductPrice> data) {
			super(context, data);
			normal = getResources().getDrawable(R.drawable.text_view_border);
			select = getResources().getDrawable(R.drawable.text_view_border_pressed);
		}
		
		@Override
		public View getItemView(int position, View convertView, ViewHolder holder) {
			TextView price = (TextView) holder.getView(R.id.price_tv);
			ProductPrice productPrice = getItem(position);
			// Each row is forced to full width and 35dp tall.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)Utils.dipToPx(context, 35));
			convertView.setLayoutParams(params);
			if(selectedId == productPrice.getId()){
				price.setBackgroundDrawable(select);
				price.setTextColor(getResources().getColor(R.color.create_text_title_color));
			}else{
				price.setBackgroundDrawable(normal);
				price.setTextColor(getResources().getColor(R.color.default_text_color));
			}
			if(productPrice != null){
				price.setText(productPrice.getName());
			}
			// Stores the row's data so the grid's item click listener can read it back.
			convertView.setTag(R.id.item_data, productPrice);
			return convertView;
		}

		@Override
		public int getItemResource() {
			return R.layout.query_price_grid_item;
		}
		
		/**
		 * Sets the marker only; callers redraw the grid themselves.
		 */
		public void setSelected(int selectedId){
			this.selectedId = selectedId;
		}
		
	}

}
