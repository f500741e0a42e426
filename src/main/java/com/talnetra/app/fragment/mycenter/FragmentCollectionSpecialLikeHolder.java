/*
 * Holds the SpecialLikeItemView of one recycled liked-special row, along with the fragment that
 * owns it.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.SpecialLikeItemView;

class FragmentCollectionSpecialLikeHolder {
	SpecialLikeItemView view;
	final FragmentCollectionSpecialLike like;
	FragmentCollectionSpecialLikeHolder(FragmentCollectionSpecialLike like) {
		this.like = like;
	}
}
