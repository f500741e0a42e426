/*
 * Holds the comment item view so a recycled row can reuse it.
 */
package com.talnetra.app.fragment.product;

import com.talnetra.app.view.item.CommentItemView;

class CommentViewHolder {
	CommentItemView itemView;
}
