/*
 * Shows a paged list of recommended brands with pull-to-refresh and load-more. Every resume resets
 * to page 0 and reloads, so the list is rebuilt each time the fragment returns to the foreground.
 * Refresh resets the page and load-more advances it, and getBrandList uses the page number to
 * decide whether to replace or append adapter rows. The success callback also switches visibility
 * between the list, the no-data text and the foundLinear container.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.BrandlistItemView;
import com.talnetra.app.vo.brand.BrandListVo;
import com.talnetra.app.vo.brand.BrandVo;
import com.talnetra.www.R;

import java.util.List;

public class FragmentCollectionBrand extends Fragment implements XListView.IXListViewListener {
    private XListView listView;
    /**
     * Zero-based page of the brand list; 0 means the next result replaces the rows.
     */
    private int page;
    private BrandAdapter brandAdapter;
    private TextView noData;

    private LinearLayout foundLinear;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.u_fragment_collection_brand, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (XListView) view.findViewById(R.id.list_view);
        noData = (TextView) view.findViewById(R.id.noData);
        foundLinear = (LinearLayout) view.findViewById(R.id.foundLinear);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        brandAdapter = new BrandAdapter(getActivity());
        // The adapter is attached at once and starts empty; rows arrive through the request made
        // in onResume.
        listView.setAdapter(brandAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        getBrandList();
    }

    /**
     * A null response or null brand list shows the no-data text and clears the adapter whatever
     * the page. An empty list clears the rows on page 0 and shows a toast on later pages. A
     * non-empty list shows the list and replaces or appends the rows.
     */
    private void getBrandList() {
        RestHttpClient.getNewRecommendBrandList(page, new OnJsonResultListener<BrandListVo>() {
            @Override
            public void onSuccess(BrandListVo input) {
                stopRefresh();
                if (input == null || input.brandList == null) {
                    foundLinear.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    brandAdapter.removeAll();
                    return;
                }
                List<BrandVo> brandVoList = input.brandList;
                if (brandVoList.size() <= 0) {
                    if (page == 0) {
                        brandAdapter.removeAll();
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    foundLinear.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    if (page == 0) {
                        brandAdapter.setData(brandVoList);
                    } else {
                        brandAdapter.addDatas(brandVoList);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures stop the indicators; page is rolled back after a failed load-more.
                stopRefresh();
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        getBrandList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onFailure moves it back if the request
        // fails.
        page++;
        getBrandList();
    }

    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Builds a new BrandlistItemView for every row and does not use the view passed in for reuse.
     */
    protected class BrandAdapter extends UBaseListAdapter {

        public BrandAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            BrandVo brandListVo = (BrandVo) getItem(position);
            BrandlistItemView item = new BrandlistItemView(getActivity(), null);
            item.setData(brandListVo);
            return item;
        }
    }
}
