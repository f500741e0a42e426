/*
 * Opens the user center for the user_id of the comment given at construction, using the owner's
 * context.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.CommentInfo;

class UserClickListener implements View.OnClickListener {
	
	final SkuCommentItemView owner;
	final CommentInfo info;

	UserClickListener(SkuCommentItemView owner, CommentInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openUserCenter(owner.getContext(), info.user_id);
	}

}
