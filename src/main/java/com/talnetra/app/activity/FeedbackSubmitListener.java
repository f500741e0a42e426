/*
 * Submit handler for UserFeekBackActivity. An empty text box only shows a warning. Otherwise it
 * opens a loading dialog, then either uploads the selected images first or submits straight away
 * with null when no image is chosen.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.view.widget.CustomToast;

class FeedbackSubmitListener implements View.OnClickListener {
	final UserFeekBackActivity activity;

	FeedbackSubmitListener(UserFeekBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only a length of zero blocks the submit; text made only of spaces passes.
		if (activity.contentEdit.getText().toString().length() == 0) {
			CustomToast.makeText(activity, "反馈信息不能为空", CustomToast.TOAST_WARNING).show();
		} else {
			activity.createLoadingDialog(activity.getString(R.string.feedback_submit_ing), true).show();
			// A null list and an empty list both count as no images.
			if (activity.imageSelector.getSelectedImages() != null && activity.imageSelector.getSelectedImages().size() != 0) {
				activity.uploadImages();
			} else {
				activity.submitFeedback(null);
			}
		}
	}

}
