/*
 * Shows the name of a ScreenValuesVo in a single text view inflated from its own layout. setData
 * casts its argument to that type and sets the text, and setCallHandler does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.ui.ItemSizeTextView;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.www.R;

public class BasePriceItemView extends LinearLayout implements IData{
    private ScreenValuesVo mBasePriceFilter;
    public ItemSizeTextView mItemSizeTextView;
    public TextView textView;
    public BasePriceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_base_price_item, this);
        init();
    }


    private void init() {
        textView = (TextView) findViewById(R.id.textView);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object obj) {
        // A null argument leaves the earlier text in place, so a reused row keeps its old label.
        if (obj != null){
            mBasePriceFilter = (ScreenValuesVo) obj;
            textView.setText(mBasePriceFilter.name);
        }
    }
}
