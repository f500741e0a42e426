/*
 * Makes a list row that shows a name string next to a selection image. Callers change the image
 * through the public field, since nothing here alters it after inflation.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.www.R;

public class SelectListItem extends LinearLayout implements IData {
    
    private Context mContext;

    private TextView nameTv;
    /**
     * Public so the owning list can switch the selection icon directly.
     */
    public ImageView selectStateImage;

    public SelectListItem(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.u_stature_item, this);
        nameTv = (TextView) findViewById(R.id.name);
        selectStateImage = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void setData(Object data) {

        // Null input returns early, so the row keeps its previous name.
        if (data == null)
            return;
        // Expects a String. It is cast and shown as it is.
        String name = (String) data;
        nameTv.setText(name);
    }

    @Override
    public void setCallHandler(Handler callHandler) {

    }

}
