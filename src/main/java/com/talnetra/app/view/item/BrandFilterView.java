/*
 * Shows a grid of brands filtered by first-letter tabs. Construction inflates the layout, wires
 * six tabs to this click listener and starts a brand request. BrandsLoadCallback fills brandsByKey
 * from the reply and shows the A to E group. Each tab click replaces sortKeys with its letter
 * group, recolours the tabs and rebuilds the grid adapter from brandsByKey through showBrands.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.CustomGridView;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandFilterView extends LinearLayout implements View.OnClickListener,
		ResponseSink {
	private TextView tabFirst, tabSecond, tabThird, tabFourth, tabFifth, tabHash;
	private CustomGridView gridView;
	private BrandListAdapter adapter; 
	/**
	 * Tabs in left-to-right order; a tab's index here is the position highlightTab compares
	 * against.
	 */
	private List<TextView> tabs = new ArrayList<TextView>();

	/**
	 * These fields are package-private so that BrandsLoadCallback can write them when the brand
	 * list arrives.
	 */
	String[] sortKeys = null;
	MBFunTempBannerVo[] banners;
	/**
	 * Maps a sort key to that key's brands. The key is a letter, or "#" for brands whose sort
	 * string has no letter.
	 */
	Map<String, MBFunTempBannerVo[]> brandsByKey = new HashMap<String, MBFunTempBannerVo[]>();
	Context context;

	public BrandFilterView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_brand_filter, this);
		initViews();
	}

	private void initViews() {
		tabFirst = (TextView) findViewById(R.id.tab_first);
		tabSecond = (TextView) findViewById(R.id.tab_second);
		tabThird = (TextView) findViewById(R.id.tab_third);
		tabFourth = (TextView) findViewById(R.id.tab_fourth);
		tabFifth = (TextView) findViewById(R.id.tab_fifth);
		tabHash = (TextView) findViewById(R.id.tab_sixth);
		tabs.add(tabFirst);
		tabs.add(tabSecond);
		tabs.add(tabThird);
		tabs.add(tabFourth);
		tabs.add(tabFifth);
		tabs.add(tabHash);
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);
		tabFourth.setOnClickListener(this);
		tabFifth.setOnClickListener(this);
		tabHash.setOnClickListener(this);
		gridView = (CustomGridView) findViewById(R.id.gridView);
		// Runs after the grid lookup because the callback ends in showBrands, which sets the
		// grid's adapter.
		getBrandOrderFilter();
	}

	private void getBrandOrderFilter() {
		ApiClient.getBrandOrderFilter(new BrandsLoadCallback(this));
	}

	/**
	 * Gives the tab at position the base colour and every other tab the medium text colour. A
	 * position outside 0 to 5 leaves all tabs in the medium colour.
	 */
	public void highlightTab(int position) {
		if (tabs != null && tabs.size() > 0) {
			for (int i = 0; i < tabs.size(); i++) {
				if (i == position) {
					tabs.get(i).setTextColor(getResources().getColor(R.color.base_color));
				} else {
					tabs.get(i).setTextColor(getResources().getColor(R.color.text_medium_content));
				}
			}
		}
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {

	}

	/**
	 * Concatenates the brands of each key in the order given and skips keys that brandsByKey
	 * lacks. For keys F to J with only G and J loaded, the grid lists G's brands and then J's.
	 * With nothing loaded, or with null or empty keys, the grid gets an empty adapter. A new
	 * adapter is built on every call.
	 */
	public void showBrands(String[] sortKeys) {
		List<MBFunTempBannerVo> infos = new ArrayList<MBFunTempBannerVo>();
		if (brandsByKey != null && brandsByKey.size() > 0) {
			if (sortKeys != null && sortKeys.length > 0) {
				for (int i = 0; i < sortKeys.length; i++) {
					String key = sortKeys[i];
					if (brandsByKey
							.containsKey(key)) {
						 infos.addAll(UUtil.toList(brandsByKey.get(key)));
					}
				}
			}
		}
		adapter = new BrandListAdapter(this,context);
		adapter.setData(infos);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_first:
				// Each case sets its letter group, highlights the matching tab index and refreshes
				// the grid; the fifth group holds six letters.
				sortKeys = new String[] { "A", "B", "C", "D", "E" };
				highlightTab(0);
				showBrands(sortKeys);
				break;
			case R.id.tab_second:
				sortKeys = new String[] { "F", "G", "H", "I", "J" };
				highlightTab(1);
				showBrands(sortKeys);
				break;
			case R.id.tab_third:
				sortKeys = new String[] { "K", "L", "M", "N", "O" };
				highlightTab(2);
				showBrands(sortKeys);
				break;
			case R.id.tab_fourth:
				sortKeys = new String[] { "P", "Q", "R", "S", "T" };
				highlightTab(3);
				showBrands(sortKeys);
				break;
			case R.id.tab_fifth:
				sortKeys = new String[] { "U", "V", "W", "X", "Y", "Z" };
				highlightTab(4);
				showBrands(sortKeys);
				break;
			case R.id.tab_sixth:
				// The last tab shows the brands stored under "#".
				sortKeys = new String[] { "#" };
				highlightTab(5);
				showBrands(sortKeys);
				break;
		}
	}
}
