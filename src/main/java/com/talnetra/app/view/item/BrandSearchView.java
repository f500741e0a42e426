/*
 * Shows a typed brand name with a match count and a submit button. Submitting hands the name back
 * to the calling Activity as its result and closes it. setBrand must run first, because it is the
 * only place that attaches the submit click listener.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

public class BrandSearchView extends LinearLayout implements View.OnClickListener {
    private TextView nameView;
    private TextView countView;
    private LinearLayout submitButton;

    public BrandSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_brand_top, this);
        bindViews();
    }

    private void bindViews() {
        nameView = (TextView) findViewById(R.id.brand_name);
        countView = (TextView) findViewById(R.id.brand_num);
        submitButton = (LinearLayout) findViewById(R.id.submit_brand);
    }

    /**
     * 将品牌名称返回给上一界面
     */
    private void submitBrandName() {
        // Null text becomes "", so a cleared field falls into the toast branch instead of being
        // returned.
        String brandName = nameView.getText() == null ? "" : nameView.getText().toString();;
        if (TextUtils.isEmpty(brandName)) {
            UUtil.showToast(getContext(), "请输入品牌名称");
        } else {
            // The context must be an Activity, because it is cast to set result code 10 with this
            // Intent and is then finished. The brandID extra is always empty; the name carries the
            // input.
            Intent i = new Intent();
            i.putExtra("brandID", "");
            i.putExtra("brandName", brandName);
            ((Activity) (getContext())).setResult(10, i);
            ((Activity) (getContext())).finish();
        }
    }

    public void setBrand(String name, int count) {
        // Concatenation with "" turns a null name into the text "null" and the int count into its
        // decimal text.
        nameView.setText("" + name);
        countView.setText("" + count);
        submitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_brand:
                submitBrandName();
                break;
        }
    }


}
