/*
 * Shows a titled section with an info line and a grid of category items, backed by an inner
 * adapter whose rows are Template14ItemView instances. setData turns the config array into a list
 * and hands it to the adapter. Tapping a cell reads the item back from the adapter, logs an
 * analytics event with its position, and opens either a theme screen or a category screen
 * depending on the item's type.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.MatchHeightGridView;
import com.talnetra.app.view.item.Template14ItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Template14 extends LinearLayout implements IData {

	private TextView templateTitle;
	private MatchHeightGridView myGridView;
	/**
	 * Created in initView and attached to the grid there, so setData can give it data at any later
	 * time.
	 */
	private Template14Adapter template14Adapter;

	private Context mContext;

	private TextView infoTxt;

	private static final String TAG = Template14.class.getSimpleName();

	public Template14(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_14, this);
		initView();
	}

	private void initView() {
		template14Adapter = new Template14Adapter(mContext);
		templateTitle = (TextView) findViewById(R.id.found_name);
		infoTxt = (TextView) findViewById(R.id.infoTxt);
		myGridView = (MatchHeightGridView) findViewById(R.id.topic_grid_view);
		myGridView.setAdapter(template14Adapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtils.debugParts(TAG + " onItemClick ");
				// The adapter's item at the tapped position is the MBFunTempBannerVo that setData
				// supplied.
				MBFunTempBannerVo mbFunTempBannerVo = (MBFunTempBannerVo) parent.getAdapter().getItem(position);

				// The event's extra map carries the zero-based grid position under "index", and
				// the item name is used as the label.
				Map<String, Integer> map = new HashMap<String, Integer>();
				map.put("index", position);
				TCAgent.onEvent(getContext(), EventConstant.CLASSIFICATION_PAVILION_ONCLICK, mbFunTempBannerVo.name, map);
				// type is parsed as an integer. Values above 1, such as "2", open the theme screen
				// with temp_id passed twice; 1 or below opens category detail with an empty middle
				// argument.
				if (Integer.parseInt(mbFunTempBannerVo.type) > 1) {
					ChangeActivityProxy.gotoClassifiThemeActivity(getContext(), mbFunTempBannerVo.temp_id, mbFunTempBannerVo.name, mbFunTempBannerVo.temp_id);
				} else {
					// 品类详情
					ChangeActivityProxy.gotoCategoryDetailActivity(getContext(), mbFunTempBannerVo.temp_id, "", mbFunTempBannerVo.name);
				}
			}
		});
	}

	@Override
	public void setCallHandler(Handler hander) {

	}

	@Override
	public void setData(Object obj) {

		if (obj != null) {
			FoundLayoutV2Vo foundLayoutV2Vo = (FoundLayoutV2Vo) obj;
			templateTitle.setText(foundLayoutV2Vo.name);
			infoTxt.setText(foundLayoutV2Vo.title);
			if (foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
				// Only a non-empty config replaces the adapter's data; a null or empty config
				// leaves the previous list in place.
				List data = UUtil.objectListToArray(foundLayoutV2Vo.config);
				template14Adapter.setData(data);
			}
		}
	}

	/**
	 * Stored as the row's tag so that a recycled convertView can give back its item view without
	 * another lookup.
	 */
	public class ViewHolder {
		Template14ItemView template14ItemView;
	}

	public class Template14Adapter extends UBaseListAdapter {
		public Template14Adapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MBFunTempBannerVo mbFunTempBannerVo = (MBFunTempBannerVo) getItem(position);

			ViewHolder holder = null;

			// A new row view is built only when the grid has none to recycle; the holder is saved
			// as its tag so the else branch can fetch it.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = new Template14ItemView(mContext, null);
				holder.template14ItemView = (Template14ItemView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null item leaves a recycled row showing its previous content. Each bound row
			// receives the adapter's inherited callBackHandler.
			if (mbFunTempBannerVo != null) {
				holder.template14ItemView.setData(mbFunTempBannerVo);
				holder.template14ItemView.setCallHandler(callBackHandler);
			}
			return convertView;
		}
	}
}
