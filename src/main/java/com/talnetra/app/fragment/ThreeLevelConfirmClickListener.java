/*
 * Confirms a third- and fourth-level catalogue pick. When both a group and a child are selected,
 * it copies their ids and names onto the fragment's catalogue and sends it as JSON in a what-3
 * message. Otherwise it shows a toast asking for a type.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;

class ThreeLevelConfirmClickListener implements View.OnClickListener {
    final ProductThreeLevelTypeFragment fragment;

    ThreeLevelConfirmClickListener(ProductThreeLevelTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // -1 in either index means that level has not been picked yet.
        if (fragment.selectedGroup != -1 && fragment.selectedChild != -1) {
            CatalogueVo three = fragment.adapter.getCatalogue(fragment.selectedGroup);
            CatalogueVo four = fragment.adapter.getSubCatalogue(fragment.selectedGroup, fragment.selectedChild);

            // The catalogue is changed in place, so the fragment keeps these levels after the
            // message is sent.
            fragment.catalogue.threeLevelId = three.id;
            fragment.catalogue.threeLevelName = three.cate_name;
            fragment.catalogue.fourLevelId = four.id;
            fragment.catalogue.fourLevelName = four.cate_name;

            Message msg = new Message();

            msg.what = 3;

            Bundle data = new Bundle();

            data.putString("data", new Gson().toJson(fragment.catalogue));
            msg.setData(data);
            fragment.handler.sendMessage(msg);
        } else {
            UUtil.showToastMessage("请选择类型");
        }
    }
}
