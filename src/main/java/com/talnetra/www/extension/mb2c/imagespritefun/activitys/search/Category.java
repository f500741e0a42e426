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

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.ProductCategoryFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.ProductCategoryFilterResponse;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.SOAMethods;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 按分类筛选：列出商品分类（"cate_id" 所在的一级分类下的子分类，找不到时列出全部子分类），
 * 点中的一项以 "cate_id"、"name" 返回（RESULT_OK）。
 */
public class Category extends BaseActivity {
    private ListView categoryListView;
    private int selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        selectedId = getIntent().getIntExtra("cate_id", -1);
        categoryListView = (ListView) findViewById(R.id.brand_list_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        httpGetCategories();
    }

    private void httpGetCategories() {
        showProgress(getResources().getString(R.string.txt_getting_data));
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(SOAMethods.QUERY_PRODUCT_CATEGORY, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.optBoolean("isSuccess")) {
                    ProductCategoryFilterResponse rep = new Gson().fromJson(response.toString(), ProductCategoryFilterResponse.class);
                    showCategories(subCategories(rep.getProductCategoryFilterLists(), selectedId));
                } else {
                    alertMessage(getResources().getString(R.string.service_failure));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(getString(R.string.txt_get_data_error));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(getString(R.string.txt_get_data_error));
            }

            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }

    /** 选中分类所在一级分类的子分类；选中的不在任何一级分类下时，给出全部子分类 */
    static List<ProductCategoryFilterList> subCategories(List<ProductCategoryFilterList> tops, int selectedId) {
        List<ProductCategoryFilterList> all = new ArrayList<ProductCategoryFilterList>();
        if (tops == null) {
            return all;
        }
        for (ProductCategoryFilterList top : tops) {
            List<ProductCategoryFilterList> subs = top.getSubItem() == null ? new ArrayList<ProductCategoryFilterList>() : top.getSubItem();
            if (top.getId() == selectedId) {
                return subs;
            }
            for (ProductCategoryFilterList sub : subs) {
                if (sub.getId() == selectedId) {
                    return subs;
                }
            }
            all.addAll(subs);
        }
        return all;
    }

    private void showCategories(final List<ProductCategoryFilterList> categories) {
        final CategoryAdapter adapter = new CategoryAdapter(categories);
        categoryListView.setAdapter(adapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductCategoryFilterList data = categories.get(position);
                selectedId = data.getId();
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("cate_id", data.getId());
                intent.putExtra("name", data.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    class CategoryAdapter extends BaseAdapter {
        private final List<ProductCategoryFilterList> categories;

        CategoryAdapter(List<ProductCategoryFilterList> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_brand_search, null);
            }
            ProductCategoryFilterList category = categories.get(position);
            ((TextView) convertView.findViewById(R.id.brand_title)).setText(category.getName());
            ((ImageView) convertView.findViewById(R.id.brand_select_Iv))
                    .setVisibility(category.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
