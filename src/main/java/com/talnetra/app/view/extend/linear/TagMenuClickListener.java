/*
 * Handles clicks on a tag view of an AutoNewLineLinearLayout in one of two modes, read at click
 * time. In delete mode it removes the clicked view from the layout and from its item list, then
 * sends the stored tag text to the delete handler. Otherwise it opens related tags in
 * relevantTagMode, or the brand detail for the tag's label.
 */
package com.talnetra.app.view.extend.linear;

import android.os.Message;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.ui.StyledTextItemView;

class TagMenuClickListener implements View.OnClickListener {
    final AutoNewLineLinearLayout layout;
    final String text;
    final StyledTextItemView tagView;

    TagMenuClickListener(AutoNewLineLinearLayout layout, String text, StyledTextItemView tagView) {
        this.layout = layout;
        this.text = text;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        if (layout.deleteMode) {
            // The view is taken out of the list and the hierarchy before the handler is told, so
            // both are already in step when the message arrives.
            layout.itemViews.remove(view);
            layout.removeView(view);

            if (layout.deleteHandler != null) {
                Message msg = layout.deleteHandler.obtainMessage();
                msg.obj = text; //需要删除的tag
                layout.deleteHandler.sendMessage(msg);
            }
        } else {
            if (layout.relevantTagMode)
                IntentNavigator.openRelevantTags(layout.getContext(), tagView.getText(), tagView.label);
            else
                IntentNavigator.openBrandDetail(layout.getContext(), tagView.label);
        }
    }
}
