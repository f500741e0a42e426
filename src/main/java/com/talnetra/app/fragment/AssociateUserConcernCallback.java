/*
 * Applies a page of user-concern results to AssociateUserFragment. A non-empty page shows the list
 * and hides the empty view. An empty first page clears the adapter and shows the no-concern tip,
 * and an empty later page shows the end-of-pull hint. Failure stops loading, reports the error and
 * shows the retry view.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserConcernVo;

import java.util.List;

class AssociateUserConcernCallback implements ResultCallback {

    final AssociateUserFragment fragment;

    AssociateUserConcernCallback(AssociateUserFragment fragment) {
        this.fragment = fragment;
    }

    public void handleConcernResult(List<UserConcernVo> concerns) {

        this.fragment.finishLoading();
        if (concerns != null && concerns.size() > 0) {

            this.fragment.showList();

            // Here page 1 is the first page, unlike the UserVo callbacks that start at 0; e.g.
            // page 2 appends.
            if (this.fragment.page == 1) {
                this.fragment.adapter.setData(concerns);
            } else {
                this.fragment.adapter.addDatas(concerns);
            }

            if (this.fragment.emptyView != null) {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
        } else {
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
        // The unchecked cast expects a List of UserConcernVo; a null result goes to the empty
        // branch.
        handleConcernResult((List<UserConcernVo>) t);
    }

    @Override
    public void onFailure(int code, String message) {

        this.fragment.finishLoading();
        ErrorMessages.reportError(this.fragment.activity, code, message);
        this.fragment.showRetryView();
    }
}
