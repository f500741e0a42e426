/*
 * Click listener for one page of a FunshionAdvertisingView, bound to a fixed position in that
 * view's datas list. A click jumps via BannerJumper using that element's jump field, then logs a
 * TCAgent event whose map carries the position.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

class FunshionItemClickListener implements View.OnClickListener {

    final int position;
    final FunshionAdvertisingView advertising;

    FunshionItemClickListener(FunshionAdvertisingView advertising, int position) {
        this.advertising = advertising;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        IndexModuleDatasVo ivo = advertising.datas.get(position);
        IndexPublicJumpFildsVo jivo = ivo.jump;
        BannerJumper.jumpByIndexField(advertising.getContext(), jivo);
        /**
         * 首页瀑布流点击统计
         */

        Map<String, String> map = new HashMap<String, String>();
        // The position goes in as a decimal string, so the third item is logged as "2".
        map.put("点击Index", String.valueOf(position));
        TCAgent.onEvent(advertising.getContext(), "首页瀑布流", "潮流资讯", map);
    }

}
