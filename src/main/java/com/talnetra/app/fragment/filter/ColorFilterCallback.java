/*
 * Handles the result of the color list request for ColorFilterFragment: on success it puts an
 * all-colors entry first and hands the list to the fragment's adapter; on failure it reports the
 * error.
 */
package com.talnetra.app.fragment.filter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.BaseColorFilter;

import java.util.ArrayList;
import java.util.List;

class ColorFilterCallback implements ResultCallback {

    final ColorFilterFragment fragment;

    ColorFilterCallback(ColorFilterFragment colorFilterFragment){
        this.fragment = colorFilterFragment;
    }

    public void onColorsLoaded(List<BaseColorFilter> colorList) {
        fragment.emptyView.setVisibility(View.GONE);
        // A null result becomes an empty list, so the adapter still gets the single default entry.
        // The insert at index 0 changes the list that was passed in.
        if(colorList == null) colorList = new ArrayList<BaseColorFilter>();
        BaseColorFilter defaultColor = new BaseColorFilter();
        defaultColor.coloR_NAME = "全部";
        defaultColor.coloR_CODE = "";
        colorList.add(0,defaultColor);
        fragment.adapter.setData(colorList);
    }

    @Override
    public void onSuccess(Object obj) {
        onColorsLoaded((List<BaseColorFilter>) obj);
    }

    @Override
    public void onFailure(int code, String messages) {
        // Returns early when the fragment is detached, because the error report needs an Activity.
        if(fragment.getActivity() == null)
            return;
        fragment.emptyView.setVisibility(View.GONE);
        ErrorMessages.reportError(fragment.getActivity(), code, messages);
    }


}
