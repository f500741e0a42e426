package com.talnetra.app.activity.collocation;

import com.talnetra.app.view.ui.DirectionalInputBar;
import com.talnetra.app.view.ui.PanelStateListener;
import com.talnetra.app.vo.ProductTagVo;

/**
 * A tag's taps: the add button of a new tag and a tap on a filled tag both open the product
 * tagging for it (isAdd tells onActivityResult whether to place another blank tag); a removed tag
 * updates the next button.
 */
class TagViewActionHandler implements PanelStateListener {
    final CollocationAddTagProductActivity activity;

    TagViewActionHandler(CollocationAddTagProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpand(DirectionalInputBar v) {
        // Remembered so the tagging result can be written back to this tag view.
        activity.currentTagView = v;
        activity.isAdd = true;
        // The view's tag must be its ProductTagVo; any other tag object fails this cast.
        activity.clipImage((ProductTagVo) v.getTag());
    }

    @Override
    public void onCollapse(DirectionalInputBar v) {
        activity.updateNextButton();
    }

    @Override
    public void onRefresh(DirectionalInputBar v) {
        activity.currentTagView = v;
        // False here, so returning from the tagging screen edits this tag without placing another
        // blank one.
        activity.isAdd = false;
        activity.clipImage((ProductTagVo) v.getTag());
    }
}
