/*
 * A header view that inflates its own layout and binds its child views in the constructor. setData
 * takes a list of brand groups and merges every group's brands into one list, which fills a
 * full-height list and sets a total count, or it shows a hint panel instead when the list is
 * empty. Tapping a row hands that brand's code and name back to the hosting activity as result
 * code 10 and closes the activity.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.extend.list.MatchHeightListView;
import com.talnetra.app.view.extend.listviewfilter.BrandScreenAdapter;
import com.talnetra.app.vo.BrandDetailVo;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

public class BrandListHead extends LinearLayout implements IData {
	private TextView munText;
	private MatchHeightListView matchHeightListView;
	private RelativeLayout hint_list;
	private BrandScreenAdapter brandScreenAdapter;	
	
	public BrandListHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.u_brand_list_head_view, this);
		init();
	}

	
	public void init(){
		munText=(TextView) findViewById(R.id.commed_num);	
		matchHeightListView=(MatchHeightListView) findViewById(R.id.list);		
		hint_list=(RelativeLayout) findViewById(R.id.hint_list);	

		matchHeightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int index=position;
				// Click positions count any header rows, so those rows are subtracted before
				// reading the adapter; with one header, position 3 maps to adapter item 2.
				if (matchHeightListView.getHeaderViewsCount()>0) {
					index=(index-matchHeightListView.getHeaderViewsCount());
				}
				// The adapter is only created by a non-empty setData, and rows exist only after
				// that, so it is set by the time a click arrives.
				BrandInfo info=brandScreenAdapter.getItem(index);
				Intent intent = new Intent();
				intent.putExtra("brandID", info.brand_code);
				intent.putExtra("brandName", info.branD_NAME);
				((Activity) getContext()).setResult(10, intent);
				((Activity) getContext()).finish();
				
			}
		});
	}
	
	/**
	 * The handler is ignored; this view never posts messages.
	 */
	@Override
	public void setCallHandler(Handler handler) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(Object vo) {
		
		// A null argument leaves the view as it is; otherwise the argument must be a List whose
		// elements are BrandDetailVo.
		if (vo!=null) {
			List<BrandDetailVo>datas=(List<BrandDetailVo>) vo;
			if (datas.size()==0) {
				hint_list.setVisibility(View.VISIBLE);
				matchHeightListView.setVisibility(View.GONE);				
			}else {
				hint_list.setVisibility(View.GONE);
				matchHeightListView.setVisibility(View.VISIBLE);
				// A new adapter is built on each non-empty call, so earlier rows are replaced
				// rather than added to.
				brandScreenAdapter=new BrandScreenAdapter(getContext());
				matchHeightListView.setAdapter(brandScreenAdapter);	
				
				ArrayList<BrandInfo> bks=new ArrayList<BrandInfo>();
				for (BrandDetailVo brandDetailVo : datas) {
					List<BrandInfo> brandinfos=brandDetailVo.brandInfo;
					// Each group's brandInfo must be non-null. Brands are appended in group order,
					// so groups of 3 and 2 give a count of 5.
					for (BrandInfo brandinfo : brandinfos) {
						bks.add(brandinfo);
					}
				}
				munText.setText(bks.size()+"");				
				brandScreenAdapter.addData(bks);				
			}
		}
	}

}
