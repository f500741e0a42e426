/*
 * Builds one centred, 50 dp tall text row per EntryTypeVo for the TypePopupWindow list, showing
 * the title of the entry's type.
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

class TypeAdapter extends BaseListAdapter {
  final TypePopupWindow popup;
  private Context       context;

  public TypeAdapter(TypePopupWindow popup, Context context) {
    super(context);
    this.popup = popup;
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    EntryTypeVo data = (EntryTypeVo) getItem(position);
    // A fresh TextView is built on each call rather than using convertView. Its fixed 50 dp height
    // matches the per-row space that TypePopupWindow allots.
    TextView textView = new TextView(context);
    textView.setHeight(UUtil.dpToPx(context, 50f));
    textView.setTextSize(14f);
    textView.setTextColor(context.getResources().getColor(R.color.black));
    textView.setGravity(Gravity.CENTER);
    textView.setText(data.getType().getTitle());

    return textView;
  }
}
