/*
 * Category picker shown as a fragment. It parses the catalogue list passed as JSON, inserts 全部
 * (all) entries, and shows the result in an expandable list with one group open at a time. Group
 * and child click listeners set the pending cid and categoryName, and CategoryConfirmListener
 * copies them into the ProductFilterVo. confirm sends that filter to the bound Handler and removes
 * this fragment. The arguments read are catalogueVosJson, filter, cid, categoryName and oldCid.
 */
package com.talnetra.app.fragment.filter;

import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.talnetra.app.R;
import com.talnetra.app.adapter.CatalogueAdapter;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.ProductFilterVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryFragment extends BaseFragment implements ResponseSink {
    private TopTitleBarView titleBar;
    ExpandableListView listView;
    CatalogueAdapter adapter;
    ProductFilterVo filter;
    private Handler handler;
    /**
     * Pending name; it stays empty until a group or child click, and CategoryConfirmListener uses
     * that to tell whether anything was picked.
     */
    String categoryName = "";
    String cid = "";
    /**
     * Earlier selected id from the arguments, used to highlight the matching row and by
     * CategoryConfirmListener's fallback branch.
     */
    String oldCid = "";
    String initialCategoryName = "";
    private List<CatalogueVo> catalogues;

    @Override
    protected int getLayoutId() {
        return 2130903324;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        listView = (ExpandableListView) findView(R.id.myExpandListView);
        adapter = new CatalogueAdapter(getActivity(), 2);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new CategoryGroupExpandListener(this));
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findView(R.id.titleBar);
        titleBar.setTitle("选择类别");
        titleBar.setBackClickListener(new CategoryCloseListener(this));
        titleBar.setActionText("确定", new CategoryConfirmListener(this));
    }

    public void confirm() {
        // Without a bound handler the picker still closes, but the result goes nowhere.
        if (handler != null) {
            Message msg = new Message();
            // Message code 2000 is also used by the colour and size pickers' confirm.
            msg.what = 2000;
            msg.obj = filter;
            handler.sendMessage(msg);
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void bindHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void initData() {
        super.initData();
        String ctvsJson = getArguments().getString("catalogueVosJson");
        Type type = new CatalogueListTypeToken(this).getType();
        catalogues = new Gson().fromJson(ctvsJson, type);
        filter = (ProductFilterVo) getArguments().getSerializable("filter");
        // cid must be read before buildCatalogueTree, which gives the leading 全部 entry this id.
        cid = getArguments().getString("cid");
        initialCategoryName = getArguments().getString("categoryName");
        oldCid = getArguments().getString("oldCid");
        // Defaults to a new ProductFilterVo so the confirm listener always has a filter to write
        // into.
        if (filter == null) {
            filter = new ProductFilterVo();
        }
        if (catalogues != null) {
            catalogues = buildCatalogueTree(catalogues);
            adapter.setSelectedTempId(oldCid);
            // Index 1 is the first real catalogue, because buildCatalogueTree put the top-level 全部
            // entry at index 0.
            if (catalogues.size() >= 2) {
                listView.expandGroup(1);
            }
            adapter.setCatalogues(catalogues);
        }
        listView.setOnGroupClickListener(new CategoryGroupClickListener(this));
        listView.setOnChildClickListener(new CategoryChildClickListener(this));
    }

    // 在列表开头及每个类别的子项开头插入“全部”项
    public List<CatalogueVo> buildCatalogueTree(List<CatalogueVo> catalogues) {
        List<CatalogueVo> tree;
        if (catalogues != null && catalogues.size() > 0) {
            CatalogueVo all = new CatalogueVo();
            all.name = "全部";
            all.setTemp_id(this.cid);
            catalogues.add(0, all);
            for (int i = 0; i < catalogues.size(); i++) {
                if (catalogues.get(i).subs != null && catalogues.get(i).subs.length > 0) {
                    List<CatalogueVo> subList = new ArrayList<CatalogueVo>();
                    List<CatalogueVo> oldSubList = Arrays.asList(catalogues.get(i).subs);
                    CatalogueVo subAll = new CatalogueVo();
                    subAll.name = "全部";
                    subAll.setTemp_id(catalogues.get(i).getTemp_id());
                    subAll.parent_id = catalogues.get(i).getTemp_id();
                    subList.add(0, subAll);
                    subList.addAll(oldSubList);
                    catalogues.get(i).subs = subList.toArray(new CatalogueVo[subList.size()]);
                } else {
                    if ("全部".equals(catalogues.get(i).name)) {
                        continue;
                    }
                    CatalogueVo[] subs = new CatalogueVo[1];
                    CatalogueVo subAll = new CatalogueVo();
                    subAll.name = "全部";
                    subAll.setTemp_id(catalogues.get(i).getTemp_id());
                    subAll.parent_id = catalogues.get(i).getTemp_id();
                    subs[0] = subAll;
                    catalogues.get(i).subs = subs;
                }
            }
            tree = catalogues;
        } else {
            tree = new ArrayList<CatalogueVo>();
        }
        return tree;
    }

	@Override
	public void deliver(Object data) {
	}
}
