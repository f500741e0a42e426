/*
 * A popup list of brand entries that highlights the chosen row and passes item clicks to an
 * optional listener. The constructor resolves two theme colors, inflates a ListView bound to the
 * inner adapter, and preselects the row whose id matches the stored EntryType value. The click
 * handler and getView share selectedPosition and prePosition. A click moves the old selection into
 * prePosition, and getView paints the selected row with the highlight color and the previous row
 * with the background color.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.brand.BrandEntryVo;
import com.talnetra.www.R;

import java.util.List;

public class BrandDetailEntryPopupWin extends PopupWindow {
	private AdapterView.OnItemClickListener mListener;
	/**
	 * -1 means no row; both stay unset until the constructor's preselection or a click changes
	 * them.
	 */
	private int prePosition = -1;
	private int selectedPosition = -1;
	public BrandDetailEntryPopupWin(Context context, List<BrandEntryVo> datas) {
		
		setBackgroundDrawable(new BitmapDrawable());
		typedValueTextColorControlHighlight = new TypedValue();
		// With resolveRefs set to true, references are followed, so data holds the final color
		// value that getView uses.
		context.getTheme().resolveAttribute(R.attr.colorControlHighlight, typedValueTextColorControlHighlight, true);
		colorControlHighlight = typedValueTextColorControlHighlight.data;
		
		typedValueColorBackground = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValueColorBackground, true);
		colorBackground = typedValueColorBackground.data;
		
		ListView contentView = (ListView)LayoutInflater.from(context)
				.inflate(R.layout.u_view_brand_detail_popup, null);
		PopupApdater adapter = new PopupApdater(context);
		adapter.setData(datas);
		contentView.setAdapter(adapter);
		contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A click on the row that is already selected skips the redraw but still reaches
				// mListener.
				if (selectedPosition != position) {
					prePosition = selectedPosition;
					selectedPosition = position;
					adapter.notifyDataSetChanged();
				}
				// mListener is null until setOnItemClickListener is called; until then clicks only
				// update the highlight.
				if (mListener != null)
					mListener.onItemClick(parent,view,position,id);
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0)); 
		// Being focusable and outside-touchable lets the popup take focus and lets a tap outside
		// it dismiss it.
		setFocusable(true); 
		setOutsideTouchable(true); 
		
		// preselect the entry stored as the current entry type
		EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
		for (int i=0;i<datas.size();i++) {
			// Both positions are set to the match, and getView checks selectedPosition first, so
			// that row is highlighted. With no match both stay -1 and no row is highlighted.
			if (entryType.getValue().equals(datas.get(i).id)) {
				prePosition = i;
				selectedPosition = i;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	private TypedValue typedValueTextColorControlHighlight;
	private int colorControlHighlight;
	private TypedValue typedValueColorBackground;
	private int colorBackground;

	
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
			BrandEntryVo vo = (BrandEntryVo) getItem(position);
			// A new TextView is built for every row and convertView is not reused, so rows other
			// than the selected and previous ones get no background color at all.
			TextView tv = new TextView(mContext);
			tv.setHeight(UUtil.dip2px(mContext, 50));
			tv.setTextSize(14);
			tv.setTextColor(mContext.getResources().getColor(R.color.c2));
			tv.setGravity(Gravity.CENTER);
			tv.setText(vo.getTitle());
			
				// For example, selecting row 2 after row 0 gives selectedPosition 2 and
				// prePosition 0, so row 2 is highlighted and row 0 is repainted with
				// colorBackground.
				if (position == selectedPosition)
					tv.setBackgroundColor(colorControlHighlight);
				else if (position == prePosition)
					tv.setBackgroundColor(colorBackground);
			return tv;
		}
	}
}
