/*
 * Builds each popup row as a new 50dp, centered, white TextView showing the entry's title, and
 * colors it from the owner's selection state.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryTypeVo;

class EntryTypeAdapter extends  BaseListAdapter {
	
	final EntryTypePopup owner;
	private Context context;
	
	public EntryTypeAdapter(EntryTypePopup owner ,Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntryTypeVo vo = (EntryTypeVo) getItem(position);
		// convertView is not reused, so every call creates a fresh TextView.
		TextView textView = new TextView(context);
		textView.setHeight(UUtil.dpToPx(context, 50));
		textView.setTextSize(14);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		textView.setGravity(Gravity.CENTER);
		textView.setText(vo.getTitle());
		
		// The selected row gets selectedColor, and the previously selected row gets the theme
		// background so its old highlight is painted over. When both positions are equal, the
		// selected color wins.
		if( position == owner.selectedPosition ){
			textView.setBackgroundColor(owner.selectedColor);
		}
		else if( position == owner.previousPosition ){
			textView.setBackgroundColor(owner.backgroundColor);
		}
		return textView;
	}
}
