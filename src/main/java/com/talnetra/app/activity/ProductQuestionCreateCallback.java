/*
 * Handles the reply to posting a question from ProductQuestionCreateActivity. Both outcomes close
 * the loading dialog first. On success it shows a success toast, posts an empty SignalPayload on
 * the EventBus and finishes the activity. On failure it shows a toast and keeps the screen, so the
 * question can be sent again.
 */
package com.talnetra.app.activity;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.SignalPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

import de.greenrobot.event.EventBus;

/**
 * 提交问题到服务器之后的回调
 */
class ProductQuestionCreateCallback implements ResultCallback {
    final ProductQuestionCreateActivity activity;

    ProductQuestionCreateCallback(ProductQuestionCreateActivity activity) {
        this.activity = activity;
    }

    public void onQuestionCreated(String result) {
        activity.dismissLoadingDialog();
        CustomToast.makeText(activity, activity.getResources().getString(R.string.text_question_post_success), CustomToast.TOAST_SUCCESS).show();
        EventBus.getDefault().post(new SignalPayload());
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        onQuestionCreated((String) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.dismissLoadingDialog();
        // A null or empty server message is replaced by the text_question_post_failure string
        // resource, so the toast always has text.
        errorMessage = UUtil.isEmptyOrNull(errorMessage) ? activity.getResources().getString(R.string.text_question_post_failure) : errorMessage;
        CustomToast.makeText(activity, errorMessage, CustomToast.TOAST_FAIL).show();
    }
}
