/*
 * Shows the current user's own materials in a pull-to-refresh grid and returns the tapped one to
 * the calling activity. Pages of 21 items are requested by Volley POST for the stored user id.
 * Each reply is parsed with Gson and appended to the shared lists. The reported total decides
 * between the grid and an empty view and whether pulling up loads another page. The first
 * non-empty reply creates the adapter and listeners, later replies refresh it, and refresh
 * restarts from page 1.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.MaterialAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.material.WXPicMaterialFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.material.WXPicMaterialFilterResponse;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的素材的主页面
 */
public class FragmentMyMaterial extends BaseFragment {

    /**
     * Grid showing the accumulated lists; it alternates with noLayout for the empty and error
     * states.
     */
    PullToRefreshGridView pullToRefreshGridView;
    MaterialAdapter materialAdapter;
    /**
     * Empty or error panel, filled by transformData when total is 0 and by the error listener on
     * failure.
     */
    private LinearLayout noLayout;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    //当前页码
    int pageIndex = 1;
    //一次请求的条数
    int pageSize = 21;
    //内容总数
    int total = 0;
    /**
     * Read once in initialView and sent with every page request.
     */
    private String userId;
    /**
     * Items from every loaded page, shared with the adapter.
     */
    private ArrayList<WXPicMaterialFilterList> lists = new ArrayList<>();

    @Override
    protected int genRootViewResource() {
        return R.layout.activity_my_material;
    }


    @Override
    protected void initialView() {
        super.initialView();
        noLayout = (LinearLayout) findViewById(R.id.no_layout);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.my_material_grid_view);

        userId = SettingsManager.getSettingsManager(getActivity()).getUserId();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // First load is page 1, the only page that shows a progress dialog.
        httpPostMaterial(pageIndex);
    }

    /**
     * 网络请求.获得我的素材
     */
    private void httpPostMaterial(final int pageIndex) {

        // The parameter shadows the field, so the listener checks the page this request asked for;
        // only page 1 opened a dialog and so only page 1 closes it here.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String obj) {
                System.out.println("--publish--------:" + obj);
                transformData(obj);
                if (pageIndex == 1) {
                    closeProgress();
                }
            }
        };
        // The server expects userId, pageIndex and pageSize in this object.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId",userId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (pageIndex == 1)
            showProgress(getResources().getString(R.string.app_data_loading));

        // On a network error the grid is hidden and the error panel shown, whichever page failed.
        HttpsRequestUtil.doHttpsVolleyPost(getActivity(), "WXSC_Collocation", "WXPicMaterialFilter", "GET", jsonObject, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pullToRefreshGridView.setVisibility(View.GONE);
                        noLayout.setVisibility(View.VISIBLE);
                        tvEmpty.setText(getActivity().getResources().getString(R.string.error));
                        ivEmpty.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.index_leftmenu_login_before_search_new));
                        closeProgress();
                    }
                });
    }

    /**
     * 解析返回的网络数据，如果没有数据，提示状态
     *
     * @param data
     */
    private void transformData(String data) {
        Gson gson = new Gson();
        try {
            // Parse errors are caught and logged; execution then continues to the adapter code
            // with lists unchanged.
            WXPicMaterialFilterResponse wxPicMaterialFilterResponse = gson.fromJson(data, WXPicMaterialFilterResponse.class);
            total = wxPicMaterialFilterResponse.getTotal();
            // A total of 0 shows the empty panel and returns before any adapter exists.
            if (total == 0) {
                pullToRefreshGridView.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                tvEmpty.setText(getActivity().getResources().getString(R.string.no_material));
                ivEmpty.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_singerpro_tip));
                return;
            }
            // a first material, after the empty view: the grid comes back
            pullToRefreshGridView.setVisibility(View.VISIBLE);
            noLayout.setVisibility(View.GONE);
            ArrayList<WXPicMaterialFilterList> list =
                    wxPicMaterialFilterResponse.getWxPicMaterialFilterLists();
            lists.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adapter and listeners are created once; later replies, including those after refresh,
        // take the else branch.
        if (materialAdapter == null) {
            materialAdapter = new MaterialAdapter(getActivity(), lists);
            pullToRefreshGridView.setAdapter(materialAdapter);
            pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> gridViewPullToRefreshBase) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> gridViewPullToRefreshBase) {
                    // Example with pageSize 21 and total 50: after page 1, 21 < 50 loads page 2;
                    // after page 2, 42 < 50 loads page 3; after page 3, 63 ≥ 50 shows the toast.
                    if (pageIndex * pageSize < total) {
                        pageIndex++;
                        httpPostMaterial(pageIndex);
                    } else {
                        Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
                        // Posted with zero delay so onRefreshComplete runs after this callback
                        // returns.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                pullToRefreshGridView.onRefreshComplete();
                            }
                        }, 0);
                    }
                }
            });
            // The adapter also listens to scrolling.
            pullToRefreshGridView.setOnScrollListener(materialAdapter);
            pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    backToActivity(view);
                }
            });
        } else {
            materialAdapter.setData(lists);
            materialAdapter.notifyDataSetChanged();
            // Ends the pull-up indicator started by onPullUpToRefresh.
            pullToRefreshGridView.onRefreshComplete();
        }
    }

    /* 将选中的素材返回给上一页面 */
    private void backToActivity(View view) {
        Intent intent = new Intent();
        intent.setAction("com.fqjj.net.local");

        // The tapped view must carry an ImageInfos tag under R.id.product_info.
        ImageInfos infos = (ImageInfos) view.getTag(R.id.product_info);
        intent.putExtra("image_info", infos);

        // The caller reads the chosen image from the "image_info" extra.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Clears the shown items and reloads from page 1, which shows the progress dialog again.
     */
    public void refresh() {
        lists.clear();
        pageIndex = 1;
        httpPostMaterial(pageIndex);
    }

}
