/*
 * Sets up the all-brands screen: a title bar with both action buttons hidden, five letter-range
 * buttons sharing one BrandIndexClickListener, and a GridView backed by BrandLogoAdapter. The
 * brand order request goes out last, once the adapter exists. filterBrands then replaces the
 * grid's data with the brands of the chosen initials.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部品牌: brand logos grouped by initial, shown one letter group at a time.
 */
public class NewAllBrandActivity extends UBaseActivity {
    /**
     * letters and brands are not set in this class.
     */
    MBFunTempBannerVo[] brands;
    /**
     * An initial letter to the brands under it, filled once by BrandLoadCallback.
     */
    Map<String, MBFunTempBannerVo[]> brandsByLetter = new HashMap<String, MBFunTempBannerVo[]>();
    String[] letters;
    private BrandLogoAdapter adapter;

    /**
     * Shows the brands of the given initials, in the order of the letters.
     */
    final void filterBrands(String[] keys) {
        List<MBFunTempBannerVo> items = new ArrayList<MBFunTempBannerVo>();
        // Keys with no entry are skipped. For keys {"A","B"} where only "A" has brands, the grid
        // shows just A's brands; an empty key array clears the grid.
        for (String key : keys) {
            if (brandsByLetter.containsKey(key)) {
                items.addAll(UUtil.toList(brandsByLetter.get(key)));
            }
        }
        // Replaces the adapter's items rather than appending to them.
        adapter.setData(items);
    }

    private void initViews() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("\u5168\u90e8\u54c1\u724c");
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);

        // One listener serves all five range buttons, so it has to tell them apart by the clicked
        // view.
        BrandIndexClickListener indexListener = new BrandIndexClickListener(this);
        findViewById(R.id.button_a_e).setOnClickListener(indexListener);
        findViewById(R.id.button_f_j).setOnClickListener(indexListener);
        findViewById(R.id.button_k_o).setOnClickListener(indexListener);
        findViewById(R.id.button_p_t).setOnClickListener(indexListener);
        findViewById(R.id.button_u_z).setOnClickListener(indexListener);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new BrandLogoAdapter(this, this);
        gridView.setAdapter(adapter);
        // Sent only after the adapter is set on the grid, so the callback finds both in place.
        ApiClient.getBrandOrderFilter(new BrandLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_brand);
        initViews();
    }
}
