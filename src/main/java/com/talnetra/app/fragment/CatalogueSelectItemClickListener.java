/*
 * Handles a tap on a second-level entry by pairing it with the first-level entry at selectedIndex.
 * The choice is sent as JSON in a what-0 message to the fragment's handler. If both ids match the
 * catalogue already chosen, that existing object is sent unchanged, so any other fields already
 * set on it are kept. Otherwise the tapped entry is filled with both levels' ids and names and
 * sent instead.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.talnetra.app.vo.CatalogueVo;

class CatalogueSelectItemClickListener implements AdapterView.OnItemClickListener {
    final ProductOneLevelTypeFragment fragment;

    CatalogueSelectItemClickListener(ProductOneLevelTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CatalogueVo vo = (CatalogueVo) fragment.rightAdapter
                .getItem(position);
        // The first-level entry is read from leftAdapter at selectedIndex, not from the tap, so
        // selectedIndex must match the highlighted left entry.
        CatalogueVo oneLevel = (CatalogueVo) fragment.leftAdapter
                .getItem(fragment.selectedIndex);

        if (fragment.catalogue != null
                && fragment.catalogue.oneLevelId
                .equals(oneLevel.id)
                && fragment.catalogue.twoLevelId.equals(vo.id)) {
            // 选择的商品没有改变
            Message msg = new Message();

            msg.what = 0;

            Bundle data = new Bundle();

            data.putString("data", new Gson().toJson(fragment.catalogue));
            msg.setData(data);
            fragment.handler.sendMessage(msg);
        } else {
            // 选择的商品发生了改变
            vo.oneLevelId = oneLevel.id;
            vo.oneLevelName = oneLevel.cate_name;
            vo.twoLevelId = vo.id;
            vo.twoLevelName = vo.cate_name;

            Message msg = new Message();

            msg.what = 0;

            Bundle data = new Bundle();

            data.putString("data", new Gson().toJson(vo));
            msg.setData(data);
            fragment.handler.sendMessage(msg);
        }
    }
}
