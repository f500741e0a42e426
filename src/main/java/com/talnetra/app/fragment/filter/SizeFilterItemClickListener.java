package com.talnetra.app.fragment.filter;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.itemscreen.ScreenValuesVo;

class SizeFilterItemClickListener implements AdapterView.OnItemClickListener {

    final  SizeFilterFragment fragment;

    SizeFilterItemClickListener(SizeFilterFragment sizeFilterFragment){
        this.fragment = sizeFilterFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped size is only held as pending; the confirm button copies it into the filter.
        // A tap on the chosen size again leaves none pending. Null items are ignored.
        ScreenValuesVo obj = (ScreenValuesVo) fragment.adapter.getItem(position);
        if(obj != null) {
            fragment.sizeName = obj.name;
            fragment.sizeCode = obj.code;
            Log.e("e", "sizeName=" + fragment.sizeName + "sizeCode=" + fragment.sizeCode);
            fragment.selectSize(0, position);
            if (!fragment.selected) {
                fragment.sizeName = "";
                fragment.sizeCode = "";
            }
        }
    }
}
