/*
 * Tab button inflated from the tabbutton layout, with a title and a container. Default and
 * disabled looks go on the container's background, while selected and not-selected looks go on the
 * title's background, so both layers can show at once. The setters take resource ids, except
 * setTxtcolor, and none of them changes the enabled state.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;

public class TabButtonView extends LinearLayout {

    private TextView titleView;
    private View backgroundView;

    public TabButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.tabbutton, this);
        initViews();
    }

    public void initViews(){
        backgroundView = findViewById(R.id.button_container);
        titleView = (TextView) findViewById(R.id.tab_button_text);
    }

    public void setTitle(String titile){
        titleView.setText(titile);
    }

    public void setDefaultBg(int backGroundColor){
        backgroundView.setBackgroundResource(backGroundColor);
    }

    public void setDisabledStatus(int backGroundColor){
        //计算disabled时候的颜色
        backgroundView.setBackgroundResource(backGroundColor);
    }

    public void setNotSeleteStatus(int notSelectedBgColor){
        //计算单击状态的颜色
        titleView.setBackgroundResource(notSelectedBgColor);
    }

    public void setSelteStatus(int selectedBgColor){
        //计算选中状态的颜色
        titleView.setBackgroundResource(selectedBgColor);
    }

    /**
     * Takes an ARGB color value, not a resource id.
     */
    public void setTxtcolor(int normalTxtColor) {
        titleView.setTextColor(normalTxtColor);
    }
}
