/*
 * Per-row cache of the TopicItemView, which TopicListAdapter stores as the view's tag so the row
 * is not re-created.
 */
package com.talnetra.app.activity;

class TopicViewHolder {
    com.talnetra.app.view.item.TopicItemView itemView;
}
