/*
 * Applies a page of UserVo results to AssociateUserFragment. A non-empty page shows the list,
 * hides the empty view, and replaces the adapter data on page 0 or appends on later pages. An
 * empty page 0 clears the list and shows the tips_no_user text, and an empty later page shows the
 * end-of-pull hint.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;

import java.util.List;

class AssociateUserListCallback implements ResultCallback<UserVo[]> {

    final AssociateUserFragment fragment;

    AssociateUserListCallback(AssociateUserFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUserResult(UserVo[] users) {

        this.fragment.finishLoading();
        if (users != null && users.length > 0) {

            this.fragment.showList();
            // UUtil.toList turns the array into the List that setData and addDatas receive.
            List<UserVo> userList = UUtil.toList(users);
            if (this.fragment.page == 0) {
                this.fragment.adapter.setData(userList);
            } else {
                this.fragment.adapter.addDatas(userList);
            }

            if (this.fragment.emptyView != null) {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
        } else {
            if (this.fragment.page == 0) {
                this.fragment.adapter.removeAll();
                this.fragment.showEmptyView(this.fragment.getContext().getString(R.string.tips_no_user));
            } else {
                if (this.fragment.listView != null) {
                    this.fragment.listView.setPullEndShowHint(true);
                }
            }
        }
    }

    @Override
    public void onSuccess(UserVo[] t) {
        handleUserResult(t);
    }

    @Override
    public void onFailure(int code, String message) {

        // finishLoading runs before the error report and the retry view, as it does on success.
        this.fragment.finishLoading();
        ErrorMessages.reportError(this.fragment.activity, code, message);
        this.fragment.showRetryView();
    }
}
