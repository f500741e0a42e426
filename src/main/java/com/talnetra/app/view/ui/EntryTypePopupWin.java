/*
 * Shows a drop-down list of EntryTypeVo titles in a full-width popup and highlights the selected
 * row with the theme's colorControlHighlight. The constructor resolves the two colours and builds
 * a ListView backed by PopupApdater. It then preselects the id stored as an EntryType in
 * PreferenceStore, or else the first item's id. Clicks move the selection, repaint the rows, and
 * are forwarded to any listener set through setOnItemClickListener.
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

import cn.udesk.R;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;

import java.util.List;

/**
 * 类别选择PopupWin 窗口
 * 
 */
public class EntryTypePopupWin extends PopupWindow {
    private PopupApdater adapter;
    /**
     * getView reads both positions: the selected row gets the highlight colour and the previous
     * row gets the activity background, which clears its old highlight.
     */
    private int prePosition = 0 ; // 之前选中的位置
    private int selectedPosition = 0; // 选中的位置
    private List<EntryTypeVo> datas; // 类别数据源

    // 获取被选中的背景色值 和 activity的背景色值
    private TypedValue typedValueTextColorControlHighlight;
    private int colorControlHighlight;
    private TypedValue typedValueColorBackground;	
    private int colorBackground;

    /**
     * datas must be non-empty, since datas.get(0) supplies the default id.
     */
    public EntryTypePopupWin(Context context, List<EntryTypeVo> datas) {
        setBackgroundDrawable(new BitmapDrawable());
        this.datas = datas;
        
        // 获取被选中的背景色值
        typedValueTextColorControlHighlight = new TypedValue();
        // Passing true makes resolveAttribute follow references, so data holds the final colour
        // value.
        context.getTheme().resolveAttribute(R.attr.colorControlHighlight, typedValueTextColorControlHighlight, true);
        colorControlHighlight = typedValueTextColorControlHighlight.data;
        
        // 获取activity的背景色值
        typedValueColorBackground = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValueColorBackground, true);
        colorBackground = typedValueColorBackground.data;
        
        final ListView contentView = (ListView) LayoutInflater.from(context).inflate(com.talnetra.www.R.layout.u_view_brand_detail_popup, null);
        adapter = new PopupApdater(context);
        adapter.setData(datas);
        contentView.setAdapter(adapter);
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // Clicking the row that is already selected keeps both positions and skips the
                // redraw, but the listener is still called.
                if(selectedPosition != position ){
                    prePosition = selectedPosition;
                    selectedPosition = position ;
                	adapter.notifyDataSetChanged();
                }
                if(mListener != null)
                	mListener.onItemClick(parent, view, position, id);
			}
		});
        
        setContentView(contentView);                    // 设置 content view
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);   // 设置宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 行高

        setBackgroundDrawable(new ColorDrawable(0));    // 颜色为透明色 
        setFocusable(true);                             // 获取焦点 
        setOutsideTouchable(true);                      // 窗口外围是可点击的 
        
        // A stored EntryType overrides the first item as the default. Its value is matched against
        // each item's id in setSelection.
        EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String id = datas.get(0).id;
        if(entryType != null)
        	id = entryType.getValue();
        setSelection(id);
    }
    
    /**
     * 设置默认选中位置 
     * @param id
     */
    public void setSelection(String id){
 	   // Both positions are set to the match, so no separate previous row is painted. An id with
 	   // no match leaves the selection unchanged, and id must be non-null.
 	   for(int i=0; i < datas.size() ; i++){
 		   if(id.equals(datas.get(i).id)){
                   prePosition = i;
                   selectedPosition = i;
                   adapter.notifyDataSetChanged();
                   break;
 		   }
 	   }
    }
    
    /**
     * @link AdapterView.OnItemClickListener
     * @param listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
    	mListener = listener;
    }
    
    private AdapterView.OnItemClickListener mListener;
    private class PopupApdater extends UBaseListAdapter {
    	private Context mContext;
        public PopupApdater(Context context) {
            super(context);
            mContext = context;
        }
        @Override
        public View getView(int position, View view, final ViewGroup viewGroup) {
            EntryTypeVo vo = (EntryTypeVo) getItem(position);
            // 每次新建TextView，未复用convertView
            TextView btn = new TextView(mContext);
            btn.setHeight(UUtil.dip2px(mContext, 50));
            btn.setTextSize(14);
            btn.setTextColor(mContext.getResources().getColor(com.talnetra.www.R.color.c2));
            btn.setGravity(Gravity.CENTER);
            btn.setText(vo.getTitle());
            
            if (position == selectedPosition) {
            	btn.setBackgroundColor(colorControlHighlight);
            } else if(position == prePosition){
            	btn.setBackgroundColor(colorBackground);
            }
            return btn;
        }
    }
}
