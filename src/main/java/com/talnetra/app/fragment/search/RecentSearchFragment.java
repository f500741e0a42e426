/*
 * Binds the recent-search and hot-search sections of its layout. onViewReady looks up the icon,
 * the two wrapping tag layouts and the clear-history button, and onInitData reads the filter
 * argument. A 666 message only replaces the stored filter and triggers no redraw.
 */
package com.talnetra.app.fragment.search;

import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.vo.ProductFilterVo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RecentSearchFragment extends BaseFragment {
    /**
     * Maps an int type to a set of strings, so a repeated entry within one type is kept only once.
     * The map starts empty.
     */
    private Map<Integer, Set<String>> historyByType = new HashMap();
    private int sourceType = 2;

    private ImageView iconView;
    private AutoNewLineLinearLayout historyLayout;
    private LinearLayout clearLayout;
    private AutoNewLineLinearLayout hotLayout;
    private ProductFilterVo filterVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_2;
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 666:
                this.filterVo = (ProductFilterVo) msg.obj;
                break;


        }

    }

    /**
     * Only looks the views up; it sets no listeners or content.
     */
    private void setupViews() {
        iconView = (ImageView) findView(R.id.iv_search_2);
        historyLayout = (AutoNewLineLinearLayout) findView(R.id.layout_recent_search);
        hotLayout = (AutoNewLineLinearLayout) findView(R.id.layout_hot_search);
        clearLayout = (LinearLayout) findView(R.id.btn_clear_history);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        setupViews();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        this.filterVo = (ProductFilterVo) getArguments().getSerializable("filterVo");
    }


}
