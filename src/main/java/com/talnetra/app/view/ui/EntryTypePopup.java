/*
 * A full-width, focusable, outside-touchable dropdown that lists entry types. The constructor
 * resolves two theme colors and wires the list to an EntryTypeAdapter and an
 * EntryTypeItemClickListener. Both of these read and write this popup's selectedPosition and
 * previousPosition. It then preselects the stored EntryType, or the first entry when none is
 * stored. Callers see row taps through setItemClickListener.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;

import java.util.List;

public class EntryTypePopup extends PopupWindow {
	
	EntryTypeAdapter adapter;
	private List<EntryTypeVo> entries;
	AdapterView.OnItemClickListener itemClickListener;
	private TypedValue selectedColorValue;
	private TypedValue backgroundValue; 
	int backgroundColor;
	int selectedColor;
	/**
	 * Both start at 0, so row 0 is treated as selected until a stored or tapped entry moves the
	 * selection.
	 */
	int previousPosition = 0;
	int selectedPosition = 0;
	public EntryTypePopup(Context context,List<EntryTypeVo> entries) {
		setBackgroundDrawable(new BitmapDrawable());
		
		this.entries = entries;
		
		selectedColorValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.markViewColor, selectedColorValue, true);
		selectedColor = selectedColorValue.data;
		
		backgroundValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorBackground, backgroundValue, true);
		backgroundColor = backgroundValue.data;
		
		ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.popup_entrytype, null);
		this.adapter = new EntryTypeAdapter(this,context);
		adapter.setData(entries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EntryTypeItemClickListener(this));
		this.setContentView(listView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setBackgroundDrawable(new ColorDrawable(0x0000));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		
		EntryType tagType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
		// entries must be non-empty, because get(0) runs even when a stored type exists and throws
		// on an empty list.
		EntryTypeVo vo = entries.get(0);
		String id = vo.id;
		selectEntryType(tagType != null ? tagType.getValue() : id);
	}
	public void setItemClickListener( AdapterView.OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener; 
	}
	
	/**
	 * Sets both positions to the first entry whose id matches, so no previous highlight is left to
	 * clear. An unknown id leaves the selection unchanged, and a null id throws when entries is
	 * non-empty.
	 */
	public void selectEntryType(String id){
		for( int i = 0;i < entries.size(); i++){
			if( id.equals(entries.get(i).id)){
				previousPosition = i;
				selectedPosition = i;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
