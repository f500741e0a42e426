package com.talnetra.app.activity.collocation;

import android.view.ViewTreeObserver;

import com.talnetra.app.view.ui.DirectionalInputBar;
import com.talnetra.app.vo.ProductTagVo;

/**
 * Once a new tag has its size, puts it at the tag's position and moves it off any tag it
 * overlaps; runs once.
 */
class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CollocationAddTagProductActivity activity;
    final DirectionalInputBar tagView;
    final ProductTagVo productTagVo;

    TagLayoutListener(CollocationAddTagProductActivity activity, DirectionalInputBar tagView, ProductTagVo productTagVo) {
        this.activity = activity;
        this.tagView = tagView;
        this.productTagVo = productTagVo;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes don't move the tag again; findNextPosition needs
        // the measured size, hence waiting for layout.
        tagView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tagView.setX(productTagVo.tagVo.x);
        tagView.setY(productTagVo.tagVo.y);
        activity.findNextPosition(tagView);
    }
}
