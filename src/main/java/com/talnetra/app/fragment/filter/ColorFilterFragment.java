/*
 * Colour picker. Choices come from the dataJson argument with a leading 全部 (all) entry. When no
 * JSON is given, they are requested through ApiClient.getBaseColorFilter with a
 * ColorFilterCallback. Taps go to ColorItemClickListener, which stores the pending colorName,
 * colorCode and selectedIndex here. confirm sends the filter to the bound Handler and removes the
 * fragment.
 */
package com.talnetra.app.fragment.filter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.lang.reflect.Type;
import java.util.List;

public class ColorFilterFragment extends BaseFragment implements ResponseSink {
    private TopTitleBarView titleBar;
    private ListView listView;
    /**
     * Package-private so code outside this class can reach it; hidden at once when JSON data is
     * given.
     */
    View emptyView;
    ProductFilterVo filter;
    ColorFilterAdapter adapter;
    private Handler handler;
    String colorName = "";
    String colorCode = "";
    /**
     * -1 until a row is tapped, then the tapped position.
     */
    int selectedIndex = -1;

    private AdapterView.OnItemClickListener itemClickListener = new ColorItemClickListener(this);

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

    @Override
    public void bindHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void deliver(Object data) {}

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findView(R.id.titleBar);
        titleBar.setTitle("选择颜色");
        titleBar.setBackClickListener(new ColorFilterClickListener(this));
        titleBar.setActionText("确定", new ColorFilterConfirmListener(this));
    }

    public void confirm() {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 2000;
            msg.obj = filter;
            // Message code 2000 matches the category and size pickers' confirm.
            handler.sendMessage(msg);
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new ColorFilterAdapter(this, getActivity());
        listView.setAdapter(adapter);
        String dataJson = getArguments().getString("dataJson");
        filter = (ProductFilterVo) getArguments().getSerializable("filter");
        if (filter == null) {
            filter = new ProductFilterVo();
        }
        // The pending colour starts as the filter's current values.
        colorCode = filter.color;
        colorName = filter.colorName;
        // With no JSON, the list is filled by the request instead.
        if (UUtil.isEmptyOrNull(dataJson)) {
            loadColors();
        } else {
            emptyView.setVisibility(View.GONE);
            Type type = new ScreenValuesListTypeToken(this).getType();
            List<ScreenValuesVo> values = new Gson().fromJson(dataJson, type);
            ScreenValuesVo all = new ScreenValuesVo("全部");
            // The 全部 entry has an empty colour code, so picking it gives colorCode "".
            all.coloR_CODE = "";
            values.add(0, all);
            adapter.setData(values);
        }
        // Set after the adapter is installed, so taps always find an adapter.
        listView.setOnItemClickListener(itemClickListener);
    }

    private void loadColors() {
        ApiClient.getBaseColorFilter(new ColorFilterCallback(this));
    }
}
