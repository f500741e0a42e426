/*
 * Handles user-concern results for AssociateUserFragment the same way as
 * AssociateUserConcernCallback, with page 1 as the first page: it replaces the data on page 1 and
 * appends after it. It differs only on failure, which reports the error and shows the retry view
 * without calling finishLoading.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserConcernVo;

import java.util.List;

class AssociateUserConcernQuietCallback implements ResultCallback {

    final AssociateUserFragment fragment;

    AssociateUserConcernQuietCallback(AssociateUserFragment fragment) {
        this.fragment = fragment;
    }

    public void handleConcernResultQuiet(List<UserConcernVo> concerns) {

        this.fragment.finishLoading();
        if (concerns != null && concerns.size() > 0) {

            this.fragment.showList();
            if (this.fragment.page == 1) {
                this.fragment.adapter.setData(concerns);
            } else {
                this.fragment.adapter.addDatas(concerns);
            }

            if (this.fragment.emptyView != null) {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
        } else {
            // An empty first page clears the adapter before the no-concern tip is shown, so no
            // rows from an earlier load remain.
            if (this.fragment.page == 1) {
                this.fragment.adapter.removeAll();

                this.fragment.showEmptyView(this.fragment.getContext().getString(R.string.tips_no_user_concern));
            } else {

                if (this.fragment.listView != null) {
                    this.fragment.listView.setPullEndShowHint(true);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        handleConcernResultQuiet((List<UserConcernVo>) t);
    }

    @Override
    public void onFailure(int code, String message) {

        // finishLoading is not called on this path, so the fragment's loading state is left as it
        // was.
        ErrorMessages.reportError(this.fragment.activity, code, message);
        this.fragment.showRetryView();
    }
}
