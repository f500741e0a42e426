/*
 * Size picker that shows ScreenValuesVo rows, with a leading 全部 (all) row, in a list using the
 * same layout id as the colour picker. sizeCode and sizeName start from the incoming filter.
 * selectSize toggles the highlighted row, and confirm sends the filter to the bound Handler and
 * removes the fragment. When dataJson is empty, no rows are added and the empty view is left as
 * is.
 */
package com.talnetra.app.fragment.filter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.lang.reflect.Type;
import java.util.List;

public class SizeFilterFragment extends BaseFragment implements ResponseSink {
    private TopTitleBarView titleBar;
    private ListView listView;
    private View emptyView;
    ProductFilterVo filter;
    SizeFilterAdapter adapter;
    private Handler handler;
    /**
     * -1 means no row is chosen; selected records whether the last selectSize call chose a row or
     * cleared one.
     */
    public int selectedIndex = -1;
    public boolean selected = true;
    String sizeCode = "";
    String sizeName = "";

    private AdapterView.OnItemClickListener itemClickListener = new SizeFilterItemClickListener(this);

    @Override
    protected int getLayoutId() {
        return 2130903326;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        listView = (ListView) findView(R.id.list);
        emptyView = findView(R.id.emptyView);
    }

    /**
     * Only type 0 is handled and other types do nothing. Tapping the chosen index again clears it,
     * and another index selects that one. Index 3 then 3 gives -1, and 5 after that gives 5.
     */
    public void selectSize(int type, int index) {
        switch (type) {
            case 0:
                if (selectedIndex == index) {
                    selectedIndex = -1;
                    selected = false;
                    adapter.notifyDataSetChanged();
                } else {
                    selectedIndex = index;
                    selected = true;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void bindHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void deliver(Object data) {}

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findView(R.id.titleBar);
        titleBar.setTitle("选择尺码");
        titleBar.setBackClickListener(new SizeFilterClickListener(this));
        titleBar.setActionText("确定", new SizeFilterConfirmListener(this));
    }

    public void confirm() {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 2000;
            msg.obj = filter;
            // Message code 2000 matches the category and colour pickers' confirm.
            handler.sendMessage(msg);
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new SizeFilterAdapter(this, getActivity());
        listView.setAdapter(adapter);
        String dataJson = getArguments().getString("dataJson");
        filter = (ProductFilterVo) getArguments().getSerializable("filter");
        if (filter == null) {
            filter = new ProductFilterVo();
        }
        // The pending size starts as the filter's current code and name.
        sizeCode = filter.sizeCode;
        sizeName = filter.sizeName;
        if (!UUtil.isEmptyOrNull(dataJson)) {
            emptyView.setVisibility(View.GONE);
            Type type = new SizeValuesTypeToken(this).getType();
            List<ScreenValuesVo> values = new Gson().fromJson(dataJson, type);
            // The 全部 row is inserted first, so it sits at position 0 and each parsed row moves
            // down by one.
            values.add(0, new ScreenValuesVo("", "全部"));
            adapter.setData(values);
        }
        listView.setOnItemClickListener(itemClickListener);
    }
}
