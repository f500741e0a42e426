package com.talnetra.app.activity.collocation;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.SubVo;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * A picked suggestion becomes a tag (kept in tagList and shown in the tag layout); the brand field
 * and the suggestions are cleared.
 */
class SubItemClickListener implements AdapterView.OnItemClickListener {
    final NewCollocationUploadTagActivity activity;

    SubItemClickListener(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that aren't a SubVo or have no name are ignored, leaving the field and suggestions
        // as they are.
        if (!(item instanceof SubVo) || ((SubVo) item).name == null) {
            return;
        }
        String name = ((SubVo) item).name.trim();
        // Names are trimmed before the duplicate check, so a name with spaces around it counts as
        // the same tag.
        if (!activity.tagList.contains(name)) {
            activity.tagList.add(name);
            // The whole layout is rebuilt from tagList for each new tag.
            activity.tagLayout.removeAllViews();
            activity.tagLayout.addTag(new LinkedHashSet<String>(activity.tagList), 0);
        }
        activity.brandEdit.setText("");
        activity.showSubItems(new ArrayList<SubVo>());
    }
}
