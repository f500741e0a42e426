/*
 * Popup that lists entry types in a ListView, sized from the item count and dismissed by outside
 * touches. Item taps go through PopupItemClickRelay to the listener given to setItemClickListener,
 * which may be set or replaced after construction.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryTypeVo;

import java.util.List;

public class TypePopupWindow extends PopupWindow {
  AdapterView.OnItemClickListener itemClickListener;

  public TypePopupWindow(Context context, List<EntryTypeVo> typeList) {
    setBackgroundDrawable(new BitmapDrawable());

    View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
    ListView typeListView = (ListView) contentView.findViewById(R.id.type_list);
    TypeAdapter adapter = new TypeAdapter(this, context);
    adapter.setData(typeList);
    typeListView.setAdapter(adapter);
    typeListView.setOnItemClickListener(new PopupItemClickRelay(this));

    setContentView(contentView);
    setWidth(UUtil.dpToPx(context, 146f));
    // The height is 50 dp per type plus 15 dp; for example, 4 types give 215 dp.
    setHeight(UUtil.dpToPx(context, typeList.size() * 50 + 15));
    setFocusable(true);
    setOutsideTouchable(true);
  }

  public void setItemClickListener(AdapterView.OnItemClickListener listener) {
    itemClickListener = listener;
  }
}
