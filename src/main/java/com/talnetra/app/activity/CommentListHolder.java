package com.talnetra.app.activity;

import com.talnetra.app.view.item.CommentItemView;

/**
 * View holder for comment rows, kept in the row tag.
 */
class CommentListHolder {

    CommentItemView itemView;
}
