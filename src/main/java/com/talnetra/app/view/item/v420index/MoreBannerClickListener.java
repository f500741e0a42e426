/*
 * Click listener for one slide of an IndexMoreAdvertisingView, fixed to a position in its datas
 * list. Unlike FunshionItemClickListener, it logs the TCAgent event first, with the position as
 * the label ("0" for the first slide). It then jumps via BannerJumper with that element's jump
 * field.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.tendcloud.tenddata.TCAgent;

class MoreBannerClickListener implements View.OnClickListener {

    final IndexMoreAdvertisingView view;

    final int position;

    MoreBannerClickListener(IndexMoreAdvertisingView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        /**
         * 点击首页轮播图：
         */
        TCAgent.onEvent(view.getContext(), "首页顶部轮播图点击", "" + position);
        IndexModuleDatasVo vo = view.datas.get(position);
        IndexPublicJumpFildsVo jivo = vo.jump;
        BannerJumper.jumpByIndexField(view.getContext(), jivo);
    }

}
