/*
 * A compound view for one month group: a month name, a money amount and an expandable list below
 * them. Each of the three constructors inflates water_months_item into this layout and keeps the
 * three child views. After that the setters write text into the two labels, and the adapter and
 * click-listener setters are passed straight to the list, so the caller supplies all data and
 * handles every click.
 */
package com.talnetra.www.designer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnetra.www.R;

/**
 * 实现水单月份组View
 */
public class WaterMonthView extends LinearLayout {

    /**
     * Kept so that inflateLayout can get a LayoutInflater; it is set before inflateLayout runs in
     * every constructor.
     */
    private Context context;

    private TextView tv_water_months_name, tv_water_months_money;

    private NoScrollExpandableListView expandableList;

    public WaterMonthView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public WaterMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public WaterMonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // The inflated view is attached to this layout so that it is displayed.
        View view = LayoutInflater.from(context).inflate(R.layout.water_months_item, this);
        tv_water_months_name = (TextView) view.findViewById(R.id.tv_water_months_name);
        tv_water_months_money = (TextView) view.findViewById(R.id.tv_water_months_money);
        // The layout's element with this id must be a NoScrollExpandableListView, or the cast
        // fails while the view is being built.
        expandableList = (NoScrollExpandableListView) view.findViewById(R.id.expandableList);
    }

    public void setMonthsText(String text) {
        tv_water_months_name.setText(text);
    }

    /**
     * Here id is read as a string resource id, not as a number to show.
     */
    public void setMonthsText(int id) {
        tv_water_months_name.setText(id);
    }

    public void setMonthsMoneyText(String money) {
        tv_water_months_money.setText(money);
    }

    /**
     * Like setMonthsText(int), this looks up a string resource rather than formatting the number.
     */
    public void setMonthsMoneyText(int id) {
        tv_water_months_money.setText(id);
    }

    /**
     * Sets the data that the expandable list below the labels shows.
     */
    public void setAdapter(ExpandableListAdapter adapter) {
        expandableList.setAdapter(adapter);
    }

    public void setAdapter(ListAdapter adapter) {
        expandableList.setAdapter(adapter);
    }

    /**
     * The listener is passed straight to the list, so the caller handles each child click.
     */
    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        expandableList.setOnChildClickListener(onChildClickListener);
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener onGroupClickListener) {
        expandableList.setOnGroupClickListener(onGroupClickListener);
    }
}
