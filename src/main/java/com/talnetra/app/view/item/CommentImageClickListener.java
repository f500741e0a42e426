/*
 * Opens the image preview for a tapped comment thumbnail. It passes every URL of that comment and
 * uses the tapped position as the starting index.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;

import java.util.List;

class CommentImageClickListener implements AdapterView.OnItemClickListener {
    final List imageUrls;
    final CommentItemView owner;

    CommentImageClickListener(CommentItemView owner, List imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the owner view to live in an Activity context. The URL list is copied
        // into a String array of the same size.
        IntentNavigator.openImagePreview((Activity) this.owner.getContext(), (String[]) this.imageUrls.toArray(new String[this.imageUrls.size()]), position, false, 1, false);
    }
}
