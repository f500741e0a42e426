/*
 * Row view on the shared color-and-size layout that shows a name handed in through the
 * ResponseSink interface. deliver accepts either a BaseColorFilter or a ScreenValuesVo and shows
 * the coloR_NAME of whichever arrives; the handler binding does nothing.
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
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

public class ColorFilterView extends LinearLayout implements ResponseSink {
    private Context context;

    public ColorFilterView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.merchandise_color_and_size, this);
        nameText = (TextView) findViewById(R.id.color_and_size_text);
        colorImage = (ImageView) findViewById(R.id.color_and_size_switch);
    }

    private TextView nameText;

    @Override
    public void bindHandler(Handler handler) {
    }

    /**
     * Public so the caller can set the switch image; this class never changes it.
     */
    public ImageView colorImage;

    @Override
    public void deliver(Object obj) {

        // Null leaves the previous name in place.
        if (obj == null) {
            return;
        }

        if (obj instanceof BaseColorFilter) {
            BaseColorFilter colorFilter = (BaseColorFilter) obj;
            nameText.setText(colorFilter.coloR_NAME);
        } else {
            // Callers must pass only these two types, because any other non-null object fails this
            // cast.
            ScreenValuesVo value = (ScreenValuesVo) obj;
            nameText.setText(value.coloR_NAME);
        }
    }

}
