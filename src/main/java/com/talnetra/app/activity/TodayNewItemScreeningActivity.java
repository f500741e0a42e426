/*
 * Price, color and brand filter screen for the new-items list. It inherits its grids and selection
 * state from ItemScreeningActivity and returns the chosen filter ids to the caller. Each grid tap
 * runs the parent's selection and then records or drops that filter in a local map, depending on
 * the checked flag. Submit copies the map into the result intent, while the back key returns 0 for
 * every id.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页－今日新品筛选
 */
public class TodayNewItemScreeningActivity extends ItemScreeningActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
    }

    private void setListener(){
        // Keyed by "price", "color" and "brand"; a missing key means no filter of that kind is
        // chosen.
        final Map<String, Integer>map = new HashMap<String, Integer>();

        price_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked flag is read only after selection runs, so the map follows whatever
                // state selection leaves for this grid.
                selection(0,position);
                if(priceChecked==false){
                    map.remove("price");
                }else{
                    map.put("price", mBasePriceFilter.get(position).id);
                }
            }
        });

        color_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection(1,position);
                if(colorChecked == false){
                    map.remove("color");
                }else{
                    map.put("color", mBaseColorFilter.get(position).id);
                }

            }
        });

        brand_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection(2,position);
                if(brandChecked == false){
                    map.remove("brand");
                }else{
                    map.put("brand", Integer.valueOf(mMBFunTempBrandVo.get(position).id));
                }


            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Filters that are not chosen are absent from the map, so their extras carry null
                // rather than the 0 that the back key sends.
                intent.putExtra("priceId", map.get("price"));
                intent.putExtra("colorId", map.get("color"));
                intent.putExtra("brandId",map.get("brand"));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always reports RESULT_OK with id 0 for all three filters and discards any selection
        // made on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("priceId", 0);
            intent.putExtra("colorId", 0);
            intent.putExtra("brandId", 0);
            setResult(RESULT_OK,intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);

    }
}
