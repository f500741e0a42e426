/*
 * A popup that lists entry types as centered text rows. The constructor builds the list, sizes the
 * window to fit every row, and forwards item clicks to the listener last passed to
 * setOnItemClickListener.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 顶部导航栏弹出层
 */
public class SearchTopEntryPopupWin extends PopupWindow{
	
	private AdapterView.OnItemClickListener mListener;

	public SearchTopEntryPopupWin(Context context, List<EntryTypeVo> datas) {
		// A background drawable, together with the focusable and outside-touchable flags set
		// below, lets a touch outside the popup close it.
		setBackgroundDrawable(new BitmapDrawable());
		View contentView = LayoutInflater.from(context).inflate(R.layout.u_view_search_top_popup, null);
		ListView lv = (ListView) contentView.findViewById(R.id.list_view);
		PopupApdater adapter = new PopupApdater(context);
		adapter.setData(datas);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks that arrive before a listener is set are dropped.
				if (mListener != null) {
					mListener.onItemClick(parent, view, position, id);
				}
			}
		});
		setContentView(contentView);
		setWidth(UUtil.dip2px(context, 146));
		// The height allows 50 dp per row plus 15 dp, so three entries give 165 dp. datas must be
		// non-null, and the row height set in getView must stay in step with this.
		setHeight(UUtil.dip2px(context, 50 * datas.size() + 15));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	private class PopupApdater extends UBaseListAdapter {
		private Context mContext;

		public PopupApdater(Context context) {
			super(context);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EntryTypeVo vo = (EntryTypeVo) getItem(position);
			// A new TextView is built on every call and convertView is not reused. Each item must
			// be an EntryTypeVo whose type is non-null.
			TextView textView = new TextView(mContext);
			textView.setHeight(UUtil.dip2px(mContext, 50));
			textView.setTextSize(14);
			textView.setTextColor(mContext.getResources().getColor(R.color.c2));
			textView.setGravity(Gravity.CENTER);
			textView.setText(vo.getType().getTitle());
			return textView;
		}
	}
}
