/*
 * Shows the coloR_NAME of a BaseColorFilter in a single text view inflated from its own layout.
 * setData casts its argument to that type and sets the text, and setCallHandler does nothing.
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
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.www.R;

public class BaseColorItemView extends LinearLayout implements IData{
    private BaseColorFilter mBaseColorFilter = null;
    private ItemSizeTextView mItemSizeTextView;
    public TextView textView;


    public BaseColorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_base_color_item, this);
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
            mBaseColorFilter = (BaseColorFilter) obj;
            textView.setText(mBaseColorFilter.coloR_NAME);
        }
    }
}
