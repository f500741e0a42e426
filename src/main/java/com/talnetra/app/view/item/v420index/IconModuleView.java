/*
 * Shows an icon grid module in up to two rows. deliver clears both rows, then builds one
 * IndexModuleItemView per entry of the IndexModuleListVo's data list, gives each a
 * FunctionSelectHandler carrying its title and index, and places it in a row by that index.
 * IndexModuleContainerView creates this view for iconModule entries that have data.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.foundtemplate.IndexModuleItemView;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;

public class IconModuleView extends LinearLayout implements ResponseSink {

    private LinearLayout container;
    private LinearLayout rowOne;
    private LinearLayout rowTwo;

    public IconModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.icon_layout, this);
        container = (LinearLayout) findViewById(R.id.icon_container);
        rowOne = (LinearLayout) findViewById(R.id.function_select_row_1);
        rowTwo = (LinearLayout) findViewById(R.id.function_select_row_2);
    }

    @Override
    public void bindHandler(Handler handler) {

    }

    @Override
    public void deliver(Object data) {
        if (data == null) return;
        IndexModuleListVo vo = (IndexModuleListVo) data;
        // Clearing first lets deliver be called again without stacking items from an earlier call.
        rowOne.removeAllViews();
        rowTwo.removeAllViews();
        // Empty data leaves both rows empty.
        if (vo.data == null || vo.data.size() <= 0) return;
        for (int i = 0; i < vo.data.size(); i++) {
            IndexModuleDatasVo dv = vo.data.get(i);
            IndexModuleItemView view = new IndexModuleItemView(getContext(), null);
            view.deliver(dv);
            view.bindHandler(new FunctionSelectHandler(getContext(), dv.title, i));
            // Weight 1 on each item makes the items in one row share the row's space evenly.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view.setGravity(Gravity.CENTER);
            // Indices 0 to 3 fill row one and the rest go to row two, which is made visible here
            // only when a fifth item exists; six items give four in row one and two in row two.
            if (i < 4) {
                rowOne.addView(view);
            } else {
                rowTwo.setVisibility(VISIBLE);
                rowTwo.addView(view);
            }
        }
    }
}
