/*
 * Global-layout listener that pins a HeaderTitlesModule's layout height to 40 dp, converted with
 * the container's context. It runs after each layout pass of the header's view tree and writes the
 * layout params only when the current height differs.
 */
package com.talnetra.app.view.item.v420index;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.talnetra.app.util.UUtil;

class HeaderHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final IndexModuleContainerView container;
    final HeaderTitlesModule header;

    HeaderHeightLayoutListener(IndexModuleContainerView container, HeaderTitlesModule header) {
        this.container = container;
        this.header = header;
    }

    @Override
    public void onGlobalLayout() {
        // 设置Header的高度
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int height = UUtil.dpToPxInt(container.getContext(), 40);
        // set once: setting it again asks for another layout, and so on without end
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }

}
