/*
 * Reuses the item screening screen with the brand grid hidden, so the user picks only a price and
 * a color filter. Each grid click calls selection(...) and then, based on priceChecked or
 * colorChecked, stores or removes that filter's id in a map shared by the listeners. Submit posts
 * a BrandFilterEvent carrying those ids on the default EventBus and closes the screen. Back posts
 * one with both ids set to 0.
 */
package com.talnetra.app.activity.brand;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.activity.ItemScreeningActivity;
import com.talnetra.app.event.BrandFilterEvent;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品筛选
 */
public class BrandItemScreeningActivity extends ItemScreeningActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
    }
    private void setListener() {
        brand_grid_view.setVisibility(View.GONE);
        brandGrid = findViewById(R.id.brandgrid);
        brandGrid.setVisibility(View.GONE);
        // Captured by all three listeners; it holds only the ids of filters that are currently
        // selected.
        final Map<String, Integer> map = new HashMap<String, Integer>();
        price_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 marks the price group; priceChecked is read after this call to decide
                // between storing and removing the id.
                selection(0, position);
                if (!priceChecked) {
                    map.remove("price");
                } else {
                    map.put("price", Integer.valueOf(mBasePriceFilter.get(position).id));
                }
            }
        });
        color_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection(1, position);
                if (!colorChecked) {
                    map.remove("color");
                } else {
                    map.put("color", Integer.valueOf(mBaseColorFilter.get(position).id));
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandFilterEvent brandEvent = new BrandFilterEvent();
                // map.get yields null for a filter that was never picked or was deselected, so
                // Submit can send null where Back sends 0.
                brandEvent.put("priceId",map.get("price"));
                brandEvent.put("colorId",map.get("color"));
                EventBus.getDefault().post(brandEvent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ignores the map and posts 0 for both ids, then still hands the key to super.onKeyDown.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            BrandFilterEvent brandEvent = new BrandFilterEvent();
            brandEvent.put("priceId", 0);
            brandEvent.put("colorId",0);
            EventBus.getDefault().post(brandEvent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
