/*
 * Lets the user pick one brand from a server-supplied list and returns it to the caller as the
 * activity result. onCreate reads the currently chosen id from the "brandId" extra, then
 * httpGetBrands requests the "BrandFilter" endpoint while a progress dialog is shown. A successful
 * reply is mapped with Gson onto BrandFilterRep and shown through BrandAdapter, which marks the
 * row whose id equals selectedId. Tapping a row puts that BrandFilter under "brand_data", sets
 * RESULT_OK and closes the screen. The back button closes it without setting a result.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BrandFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BrandFilterRep;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class Brand extends BaseActivity {

    RequestQueue mQueue;
    ListView brandListView;
    /**
     * Id of the brand to mark as chosen. It is -1 when the caller passed no "brandId", so a mark
     * then appears only if a brand has that id.
     */
    private int selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        Intent intent = getIntent();
        if (intent!= null) {
            selectedId = intent.getIntExtra("brandId", -1);
        }

        brandListView = (ListView) findViewById(R.id.brand_list_view);

        httpGetBrands();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void httpGetBrands() {
        showProgress(getResources().getString(R.string.txt_getting_data));
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BrandFilter", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optBoolean yields false when "isSuccess" is missing or not a boolean, so such
                // replies are treated as a service failure just like an explicit false.
                if (response != null && response.optBoolean("isSuccess")) {
                    parsetToEntity(response.toString());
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

    private void parsetToEntity(String response) {
        Gson gson = new Gson();
        final BrandFilterRep brandFilterRep = gson.fromJson(response, BrandFilterRep.class);
        // The adapter keeps the list it is given and draws rows from it, while the click handler
        // looks up the same position in brandFilterRep.
        final BrandAdapter brandAdapter = new BrandAdapter(brandFilterRep.getBrandFilters());
        brandListView.setAdapter(brandAdapter);
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                BrandFilter data = brandFilterRep.getBrandFilters().get(position);
                // Updating selectedId and refreshing moves the check mark to the tapped row before
                // the screen closes.
                selectedId = data.getId();
                brandAdapter.notifyDataSetChanged();
                // Putting the BrandFilter in an extra requires it to be Serializable or
                // Parcelable.
                intent.putExtra("brand_data", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    class BrandAdapter extends BaseAdapter {

        ArrayList<BrandFilter> brandFilters;
        public BrandAdapter(ArrayList<BrandFilter> brandFilters) {
            this.brandFilters = brandFilters;
        }

        @Override
        public int getCount() {
            return brandFilters.size();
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
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and its child views are cached in a
            // ViewHolder only when convertView is null; otherwise the cached holder is taken from
            // the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_brand_search, null);
                holder = new ViewHolder();
                holder.brandTitle = (TextView)convertView.findViewById(R.id.brand_title);
                holder.brandImage = (ImageView)convertView.findViewById(R.id.brand_select_Iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            BrandFilter filter = brandFilters.get(position);
            // Visibility is set in both branches because a recycled row may still show the mark
            // from its earlier position. INVISIBLE keeps the row the same size.
            if (selectedId == filter.getId()) {
                holder.brandImage.setVisibility(View.VISIBLE);
            } else {
                holder.brandImage.setVisibility(View.INVISIBLE);
            }
            holder.brandTitle.setText(filter.getBrandName());
            return convertView;
        }
    }

    static class ViewHolder {
        TextView brandTitle;
        ImageView brandImage;
    }
}
