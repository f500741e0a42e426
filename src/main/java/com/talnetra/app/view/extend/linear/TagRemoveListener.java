/*
 * Handles clicks on a tag view in one of two modes, read at click time. In delete mode it drops
 * the clicked view from the layout's list and hierarchy, then sends the stored tag text to the
 * delete handler. Otherwise it opens related tags, or the brand detail with an empty name.
 */
package com.talnetra.app.view.extend.linear;

import android.os.Message;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.ui.StyledTextItemView;

class TagRemoveListener implements View.OnClickListener {
    final AutoNewLineLinearLayout layout;
    final String text;
    final StyledTextItemView tagView;

    TagRemoveListener(AutoNewLineLinearLayout layout, String text, StyledTextItemView tagView) {
        this.layout = layout;
        this.text = text;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        if (layout.deleteMode) {
            layout.itemViews.remove(view);
            layout.removeView(view);

            if (layout.deleteHandler != null) {
                Message msg = layout.deleteHandler.obtainMessage();
                msg.obj = text; //需要删除的tag
                layout.deleteHandler.sendMessage(msg);
            }
        }else {
            // The related-tags call passes the view's current text, while a delete sends the text
            // stored at construction.
            if (layout.relevantTagMode)
                IntentNavigator.openRelevantTags(layout.getContext(), tagView.getText(), tagView.label);
            else
                IntentNavigator.openBrandDetailAliasWithName(layout.getContext(), tagView.label, "");
        }
    }
}
