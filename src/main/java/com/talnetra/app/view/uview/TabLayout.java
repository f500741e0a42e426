/*
 * A single tab cell made of a name label and an indicator bar, inflated from a layout; callers
 * switch it between selected and unselected looks.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class TabLayout extends LinearLayout {

    private TextView nameTxt;
    private View  bar;

    private boolean hintBar;

    public TabLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.u_tab_layout, this);
        init();
    }

    private void init() {
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        bar = findViewById(R.id.bar);
    }

    public void setData(String name) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // clearing the label.
        nameTxt.setText("" + name);
    }

    public void setSelected() {
        nameTxt.setTextColor(getResources().getColor(R.color.c_000000));
        // With hintBar set, a selected tab keeps the bar's space but hides it (INVISIBLE), while
        // deselection removes the bar from layout entirely (GONE).
        if(hintBar){
            bar.setVisibility(INVISIBLE);
            return;
        }
            bar.setVisibility(VISIBLE);

    }

    public void setNoSelected() {
        nameTxt.setTextColor(getResources().getColor(R.color.c6));
        bar.setVisibility(GONE);
    }

    public void setTextColor(int res){
        // Takes a color resource id, not a color value, and resolves it through getResources.
        nameTxt.setTextColor(getResources().getColor(res));
    }

    public void setHintBar(boolean hintBar) {
        this.hintBar = hintBar;
    }
}
