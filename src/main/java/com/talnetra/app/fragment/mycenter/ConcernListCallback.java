/*
 * Handles the result of a request for UserFansFragment's list of UserConcernVo entries. Page 0
 * replaces the adapter data and later pages append to it. An empty first page clears the adapter
 * and shows the empty hint for the given user, and an empty later page turns on the list's end
 * hint. Failures stop loading, show a retry hint if nothing is loaded, and report the error.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserVo;

import java.util.List;

class ConcernListCallback implements ResultCallback {

    final UserFansFragment fragment;
    final UserVo userVo;

    ConcernListCallback(UserFansFragment fragment, UserVo userVo) {
        this.fragment = fragment;
        this.userVo = userVo;
    }

    @Override
    public void onSuccess(Object result) {
        // The callback is raw, so the result is cast here, and the element type is not checked at
        // this point.
        List<UserConcernVo> list = (List<UserConcernVo>) result;
        onConcernsLoaded(list);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (fragment.getActivity() != null) {
            fragment.stopLoading();
            if (fragment.adapter.getCount() == 0) {
                fragment.showRetryHint();
            }
            ErrorMessages.reportError(fragment.rootView.getContext(), errorCode, errorMessage);
        }
    }

    public void onConcernsLoaded(List<UserConcernVo> list) {
        fragment.stopLoading();
        if (list != null && list.size() > 0) {
            fragment.listView.setVisibility(View.VISIBLE);

            if (fragment.page == 0) {
                fragment.adapter.setData(list);
            } else {
                fragment.adapter.addDatas(list);
            }
        } else if (fragment.page == 0) {
            fragment.adapter.removeAll();
            fragment.showEmptyHint(userVo);
        } else if (fragment.listView != null) {
            fragment.listView.setPullEndShowHint(true);
        }
    }

}
