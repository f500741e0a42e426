/*
 * One shopping-cart row: setData shows the designer id or a fixed label, along with the price, and
 * a check button toggles its own background. The checked state lives only in the private isChecked
 * flag and is not passed to the cart data or to any handler.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.ShoppingCartInfo;
import com.talnetra.www.R;

public class ShoppingCartInfoView extends LinearLayout implements IData {
    public ShoppingCartInfo mShoppingCartInfo;
    public TextView price, type;
    /**
     * Starts false. The first tap sets box_false as the background and flips the flag to true; the
     * next sets check_36_36 and flips it back.
     */
    private Boolean isChecked = false;

    public ShoppingCartInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_shoppingcarttypeview_item, this);
        init();
    }

    private void init() {
        final Button checked = (Button) findViewById(R.id.checkAll);
        type = (TextView) findViewById(R.id.type);
        price = (TextView) findViewById(R.id.price);
        checked.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isChecked) {
                    checked.setBackgroundResource(R.drawable.check_36_36);
                    isChecked = false;
                } else {
                    checked.setBackgroundResource(R.drawable.box_false);
                    isChecked = true;
                }
            }
        });

        initView();
    }

    private void initView() {

    }


    @Override
    public void setCallHandler(Handler h) {

    }

    @Override
    public void setData(Object d) {
        mShoppingCartInfo = (ShoppingCartInfo) d;
        // An empty or null designerId shows the fixed label instead; the cast requires a
        // ShoppingCartInfo.
        if (TextUtils.isEmpty(mShoppingCartInfo.designerId)) {
            type.setText("单品");
        } else {
            type.setText(mShoppingCartInfo.designerId);
        }
        price.setText(String.valueOf(mShoppingCartInfo.price));
    }

}
