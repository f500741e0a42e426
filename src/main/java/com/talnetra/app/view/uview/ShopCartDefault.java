/*
 * An empty-state panel with a description line and one action button, inflated from a layout.
 * Button taps are passed unchanged to a UDeletionView.UDeletionInterface. setBtn_go stores a
 * boolean as the button's tag, so the receiver can read it from the clicked view.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class ShopCartDefault extends LinearLayout implements View.OnClickListener {
    /**文字描述*/
    private TextView deletion_text;
    private Button btn_go;
    private Context mContext;
    private UDeletionView.UDeletionInterface uDeletionInterface;

    public ShopCartDefault(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.u_shopcart_default, this);
        btn_go = (Button) findViewById(R.id.btn_go);
        deletion_text = (TextView) findViewById(R.id.deletion_text);
        btn_go.setOnClickListener(this);
    }

    /**
     * set listener
     * @param uDeletionInterface
     */
    public void setuDeletionInterface(UDeletionView.UDeletionInterface uDeletionInterface) {
        this.uDeletionInterface = uDeletionInterface;
    }

    public void setDeletion_text(String text){
        deletion_text.setText(text);
    }

    public void setBtn_go(String btnText, boolean isL) {
        btn_go.setText(btnText);
        // The flag is boxed into a Boolean tag, and the view passed to onClick is btn_go, so a
        // handler can read it back with getTag.
        btn_go.setTag(isL);
    }

    @Override
    public void onClick(View view) {
        if(uDeletionInterface != null){
            uDeletionInterface.onClick(view);
        }
    }

}
