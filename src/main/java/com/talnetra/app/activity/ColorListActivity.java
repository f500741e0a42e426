/*
 * Shows a list of colors to pick from, and marks the one whose code came in the "code" extra as
 * checked. The list is either parsed from the JSON in the "data" extra or, when that extra is
 * empty, fetched through ApiClient.getBaseColorFilter with a ColorListCallback. onCreate runs
 * initViews before either path, so the adapter already exists when rows are added. The listener
 * and callback objects are handed this activity so they can reach its fields.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.lang.reflect.Type;
import java.util.List;

public class ColorListActivity extends UBaseActivity {
    private TopTitleBarView titleBar;
    private MultiColumnPullToRefreshListView pullListView;
    LinearLayout loadingLayout;
    ColorListAdapter adapter;
    String keyName;
    String colorCode;
    Context context;

    /**
     * Pull-to-refresh and pull-to-load are both turned off because the colors arrive as one fixed
     * set. A ColorDrawable(0) selector makes the pressed-row highlight transparent.
     */
    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.loading_ll);
        pullListView = (MultiColumnPullToRefreshListView) findViewById(R.id.color_listview);
        pullListView.setPullLoadEnable(false);
        pullListView.setPullRefreshEnable(false);
        pullListView.setSelector(new ColorDrawable(0));
        titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择颜色");
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionText("完成", new ColorConfirmClickListener(this));

        adapter = new ColorListAdapter(this, this);
        pullListView.setAdapter(adapter);
        pullListView.setItemClickListener(new ColorItemClickListener(this));
    }

    /**
     * Hides the loading layout, deserializes the JSON into a List<ScreenValuesVo> through the type
     * token, and flags matching entries before they go to the adapter. For example, with code
     * "R01", an entry whose coloR_CODE is "R01" gets isCheck=true. With no code, or an empty one,
     * no entry is flagged.
     */
    private void parseColors(String data) {
        loadingLayout.setVisibility(View.GONE);
        Gson gson = new Gson();
        Type type = new ColorScreenTypeToken(this).getType();
        List<ScreenValuesVo> tempVoList = gson.fromJson(data, type);
        colorCode = getIntent().getStringExtra("code");
        if(!TextUtils.isEmpty(colorCode)){
            // When a code is given, each entry must have a non-null coloR_CODE, because equals is
            // called on it.
            for (ScreenValuesVo vo : tempVoList) {
                if(vo.coloR_CODE.equals(colorCode)){
                    vo.isCheck=true;
                }
            }
        }
        // 添加数据
        adapter.addDatas(tempVoList);
    }

    /**
     * Stores the "code" and "key_name" extras in fields before the request starts, so they are
     * already set when the response comes back.
     */
    private void loadColors()
    {
        // 颜色代码
        colorCode = getIntent().getStringExtra("code");
        keyName = getIntent().getStringExtra("key_name");
        ApiClient.getBaseColorFilter(new ColorListCallback(this));
    }

    /**
     * Shows a dialog laid over the window's decor view, with ColorEmptyClickListener handling its
     * action.
     */
    final void showTipDialog()
    {
        new MessageDialogView(this, (ViewGroup) getWindow().getDecorView()).setActionListener(new ColorEmptyClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colorlist);
        context = this;

        initViews();

        // This local String named context hides the Context field of the same name, and holds the
        // "data" extra.
        String context = getIntent().getStringExtra("data");

        if (TextUtils.isEmpty(context)) {
            loadColors();
        } else {
            parseColors(context);
        }
    }
}
