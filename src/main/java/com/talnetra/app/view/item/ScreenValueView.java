/*
 * Row view on the shared color-and-size layout that shows a ScreenValuesVo's name. deliver keeps
 * the value object, and the handler binding does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

public class ScreenValueView extends LinearLayout implements ResponseSink {

    public ScreenValueView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.merchandise_color_and_size, this);
        nameText = (TextView) findViewById(R.id.color_and_size_text);
        valueImage = (ImageView) findViewById(R.id.color_and_size_switch);
    }

    private TextView nameText;

    @Override
    public void bindHandler(Handler handler) {
    }

    private ScreenValuesVo value;
    /**
     * Public so the caller can set the switch image; this view never changes it.
     */
    public ImageView valueImage;

    @Override
    public void deliver(Object obj) {
        // Null keeps the previous name and stored value.
        if (obj == null) {
            return;
        }
        value = (ScreenValuesVo) obj;
        nameText.setText(value.name);
    }

}
