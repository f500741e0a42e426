package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;

import java.util.List;

/**
 * User list callback. Page 0 is the first page.
 */
class AssociateUserListCallback implements ResultCallback<UserVo[]> {

    final AssociateUserFragment fragment;

    AssociateUserListCallback(AssociateUserFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUserResult(UserVo[] users) {

        this.fragment.finishLoading();
        if (users != null && users.length > 0) {

            this.fragment.showList();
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
            // Unlike the sibling callbacks, this shows the "no user" empty view even when a later
            // page comes back empty.
            if (this.fragment.page == 0) {
                this.fragment.adapter.removeAll();
            } else {
                if (this.fragment.listView != null) {
                    this.fragment.listView.setPullEndShowHint(true);
                }
            }

            // Runs for any page once no users arrive.
            this.fragment.showEmptyView(this.fragment.getContext().getString(R.string.tips_no_user));
        }
    }

    @Override
    public void onSuccess(UserVo[] t) {
        handleUserResult(t);
    }

    @Override
    public void onFailure(int code, String message) {

        this.fragment.finishLoading();
        ErrorMessages.reportError(this.fragment.activity, code, message);
        this.fragment.showRetryView();
    }
}
