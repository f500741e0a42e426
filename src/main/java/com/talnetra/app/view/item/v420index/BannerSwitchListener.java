/*
 * Turns a TextSwitcherView switch into a jump: the position indexes the list given at
 * construction, and that element's jump field goes to BannerJumper with the container's context.
 */
package com.talnetra.app.view.item.v420index;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.www.widget.switcher.OnSwitchListener;

import java.util.List;

class BannerSwitchListener implements OnSwitchListener {

    final IndexModuleContainerView container;
    final List tempList;

    BannerSwitchListener(IndexModuleContainerView container, List tempList) {
        this.container = container;
        this.tempList = tempList;
    }

    @Override
    public void onSwitched(int position) {
        // IndexModuleContainerView builds the switcher texts from this list in order, so position
        // i matches element i.
        IndexModuleDatasVo ivo = (IndexModuleDatasVo) tempList.get(position);
        IndexPublicJumpFildsVo jivo = ivo.jump;
        BannerJumper.jumpByIndexField(container.getContext(), jivo);
    }

}
