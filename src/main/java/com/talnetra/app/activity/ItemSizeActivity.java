package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.talnetra.app.R;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

import java.util.List;

/**
 * 选择尺码: the sizes handed in ("sizelist"), the one given by "sizecode" highlighted; a tap
 * returns its name and code ("name", "code") to the filter screen.
 */
public class ItemSizeActivity extends UBaseActivity {
    ItemSizeAdapter sizeAdapter;
    String selectedName;
    String selectedCode;
    /**
     * -1 means no size has been tapped yet.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_size);
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择尺码");
        // null when the caller passed no code; it is sent back as "code" as it stands at the tap.
        selectedCode = getIntent().getStringExtra("sizecode");
        List<ScreenValuesVo> sizes = getIntent().getParcelableArrayListExtra("sizelist");
        sizeAdapter = new ItemSizeAdapter(this, this);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(sizeAdapter);
        gridView.setOnItemClickListener(new ItemSizeClickListener(this));
        // Without "sizelist" the grid stays empty.
        if (sizes != null) {
            sizeAdapter.setData(sizes);
        }
    }

    /** Highlights the chosen size and hands it back. */
    void onSizeSelected(int resultCode, int position) {
        selectedPosition = position;
        sizeAdapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putExtra("name", selectedName);
        data.putExtra("code", selectedCode);
        setResult(RESULT_OK, data);
        finish();
    }
}
