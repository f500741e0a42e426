/*
 * A horizontal strip of banner tabs filled through deliver, with a synthetic 全部 entry always
 * placed first. deliver accepts either a FoundLayoutV2Vo, whose config is converted to a list, or
 * a bare MBFunTempBannerVo array. For an array, it also restores the selection by matching
 * selectedName, so setSelectedName must be called before deliver. Taps and selections both move
 * the adapter's selected position, but only a tap triggers a redraw.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

import java.util.List;

public class FoundLayoutView extends LinearLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,ResponseSink{
	
	private FoundLayoutV2Vo layoutData;
	private HorizontalListView listView;
	private TempBannerAdapter adapter;
	Handler handler = null;
	private String selectedName;

	public FoundLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_found_item, this);
		initViews();
	}
	
	private void initViews(){
		listView = (HorizontalListView) findViewById(R.id.hlv_temp_banner_list);
		adapter = new TempBannerAdapter(this, getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemSelectedListener(this);
	}

	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void deliver(Object data) {
		// Null data, or data of any other type, is ignored.
		if (data != null) {
			if (data instanceof FoundLayoutV2Vo) {
				layoutData = (FoundLayoutV2Vo) data;
				List<MBFunTempBannerVo> dataList = UUtil.toList(layoutData.config);
				// In this branch the leading entry gets an id, name and index, while the array
				// branch below sets only its name.
				MBFunTempBannerVo vo = new MBFunTempBannerVo();
				vo.id = "全部";
				vo.name = "全部";
				vo.index = 0;
				dataList.add(0, vo);
				adapter.setData(dataList);
			} else if(data instanceof MBFunTempBannerVo[]){
				List<MBFunTempBannerVo> dataList = UUtil.toList((MBFunTempBannerVo[])data);
				MBFunTempBannerVo vo = new MBFunTempBannerVo();
				vo.name = "全部";
				dataList.add(0,vo);
				// Every match moves the selection, so with duplicate names the last one wins. A
				// null selectedName matches nothing and leaves the adapter's selection as it was.
				for (int i = 0; i < dataList.size();i++) {
					if(dataList.get(i).name.equals(selectedName)){
						adapter.setSelectedPosition(i);
					}
				}
				adapter.setData(dataList);
			}
		}
	}
	
	public void setSelectedName(String tempName){
		this.selectedName = tempName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setSelectedPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
