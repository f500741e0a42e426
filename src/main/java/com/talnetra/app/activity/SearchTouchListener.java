/*
 * Watches touches on the keyword tag list. A press that lands on no tag clears all tags and moves
 * the cursor to the end of the input. It then shows the input again, hides the tag list and opens
 * the associate page with pageState 1.
 */
package com.talnetra.app.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {

    final SearchActivity activity;
    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch outside every keyword tag switches back to text editing
            if (activity.suggestionList.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) == null) {
                activity.suggestionTexts.clear();
                activity.suggestionAdapter.notifyDataSetChanged();
                // The cursor goes to the end of the current text so typing continues after the
                // existing words.
                activity.searchInput.setSelection(activity.searchInput.getText().length());
                activity.searchInput.setVisibility(View.VISIBLE);
                activity.suggestionList.setVisibility(View.GONE);
                activity.pageState = 1;
                activity.showAssociateFragment();
            }
        }
        // Returning false does not consume the event, so the list still handles the touch as
        // usual.
        return false;
    }
}
