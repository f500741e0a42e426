/*
 * Small view that pairs a text label with an image. Its only constructor takes just a context, so
 * it is built from code; deliver sets the label from a String.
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

public class LabeledImageView extends LinearLayout
        implements ResponseSink {

    private Context context;
    private TextView text;
    /**
     * Public so callers can reach the image directly; it is looked up by the minus id.
     */
    public ImageView image;

    public LabeledImageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.labeled_image_view, this);
        text = (TextView) findViewById(R.id.label_view);
        image = (ImageView) findViewById(R.id.minus);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object data) {
        // Null leaves the current label unchanged; any non-String value fails the cast.
        if(data != null){
            String label = (String) data;
            text.setText(label);
        }
    }
}
