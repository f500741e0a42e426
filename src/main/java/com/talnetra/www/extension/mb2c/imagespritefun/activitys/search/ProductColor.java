/*
 * Shows a grid of colour swatches fetched from the server and returns the tapped colour to the
 * caller. onCreate works out a square cell size from the screen width, then httpGetColors requests
 * the "BaseColorFilter" endpoint behind a progress dialog. A reply with isSuccess true is mapped
 * with Gson onto BaseColorFilter, and its colour list is handed to ColorAdapter, which paints each
 * cell and tags it with its ProductColorRep. Tapping a cell returns that object under "color_rep"
 * with RESULT_OK. The back button closes the screen without a result.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BaseColorFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProductColor extends BaseActivity {
    RequestQueue mQueue;
    GridView gridView;
    /**
     * Side length in pixels of each square swatch, shared by every cell ColorAdapter builds.
     */
    int itemWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaFa.addCreateModuleActiviys(this);
        setContentView(R.layout.activity_color);
        mQueue = Volley.newRequestQueue(this);
        gridView = (GridView) findViewById(R.id.color_grid);
        httpGetColors();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Five cells per row after reserving 50 pixels for spacing; a 1080-pixel-wide screen gives
        // (1080 - 50) / 5 = 206.
        itemWidth = (screenWidth - 50) / 5;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    private void httpGetColors() {
        showProgress(getResources().getString(R.string.txt_getting_data));
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BaseColorFilter", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing or non-boolean "isSuccess" reads as false and is reported as a service
                // failure.
                if (response != null && response.optBoolean("isSuccess")) {
                    parseDataToEntity(response.toString());
                } else {
                    alertMessage(getResources().getString(R.string.service_failure));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(getString(R.string.txt_get_data_error));
                closeProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(getString(R.string.txt_get_data_error));
                closeProgress();
            }

            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }

    private void parseDataToEntity(String s) {
        Gson gson = new Gson();
        BaseColorFilter colorFilter = gson.fromJson(s, BaseColorFilter.class);
        drawRectColorPanel(colorFilter);
    }

    private void drawRectColorPanel(BaseColorFilter data) {

        final ColorAdapter colorAdapter = new ColorAdapter(data.getProductColorList());
        gridView.setAdapter(colorAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the ProductColorRep set by getView. When it is null, the result still
                // comes back as RESULT_OK but with no "color_rep" extra.
                ProductColorRep colorRep = (ProductColorRep) view.getTag();
                Intent intent = new Intent();
                if (colorRep != null) {
                    intent.putExtra("color_rep", colorRep);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }



    class ColorAdapter extends BaseAdapter {
        List<ProductColorRep> productColorList;
        int mItemHeight;

        public ColorAdapter(List<ProductColorRep> productColorList) {
            this.productColorList = productColorList;
        }

        @Override
        public int getCount() {
            return productColorList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell without reusing convertView, so the size and colour
            // below are applied to a new view every time.
            LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_color_search, null);
            ImageView imageView = (ImageView)layout.findViewById(R.id.img_view);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Changing the existing layout params object in place sets the swatch to itemWidth by
            // itemWidth before the view is attached.
            params.width = itemWidth;
            params.height = itemWidth;
            ProductColorRep rep = productColorList.get(position);
            String color = rep.getColorValue();
            // Only values of six or more characters are parsed: "FF0000" becomes "#FF0000", which
            // is red, and shorter values leave the background unset. Color.parseColor accepts
            // #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything else.
            if (color.length() > 5) {
                int bgColor = Color.parseColor("#" + color);
                imageView.setBackgroundColor(bgColor);
            }
            // Tagging the whole cell with its data lets the click listener recover the colour
            // without getItem, which returns null here.
            layout.setTag(rep);
            return layout;
        }
    }
}
