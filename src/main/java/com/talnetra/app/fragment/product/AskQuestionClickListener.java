/*
 * Click handler for the ask button of the questions fragment: once the login check passes, it
 * opens question creation for the fragment's product code.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;

class AskQuestionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (UserHelper.checkLogin(fragment.context, true)) {
			IntentNavigator.openQuestionCreate(fragment.context, fragment.code);
		}
	}

	final ProductQuestionsFragment fragment;

	AskQuestionClickListener(ProductQuestionsFragment fragment) {
		this.fragment = fragment;
	}
}
