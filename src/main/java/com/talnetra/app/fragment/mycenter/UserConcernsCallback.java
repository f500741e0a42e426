/*
 * Drives UserConcernsFragment's list from the concern request, and every result first stops the
 * list's loading indicators and hides the fragment's empty layout through stopLoading. A non-empty
 * result is kept as the fragment's concernList and shown. An empty page 0 clears the adapter and
 * shows the empty-data hint. A failure shows the retry hint when no rows exist yet.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserConcernVo;

import java.util.List;

/**
 * Receives the concern list for UserConcernsFragment; page 0 replaces the adapter contents, later pages
 * append to them.
 */
class UserConcernsCallback implements ResultCallback {

    /** 提供外部类访问的对象 */
    final UserConcernsFragment fragment;

    UserConcernsCallback(UserConcernsFragment rf) {
        this.fragment = rf;
    }

    @Override
    public void onSuccess(Object t) {
        // The unchecked cast assumes the request always delivers a List of UserConcernVo.
        showConcernList((List<UserConcernVo>)t);
    }

    @Override
    public void onFailure(int code, String datail) {
        // Skipped once the fragment is detached, since the views and the error report need an
        // Activity.
        if(fragment.getActivity() != null) {
            fragment.stopLoading();
            // With nothing shown yet, the empty hint stands in for the error; otherwise the loaded
            // rows stay and the error is reported.
            if (fragment.adapter.getCount() == 0) {
                // true selects the network-error form of the hint, which offers a retry action
                // through RetryClickListener.
                fragment.showEmptyHint(true);
            } else {
                ErrorMessages.reportError(fragment.getActivity(), code, datail);
            }
        }
    }

    public void showConcernList(List<UserConcernVo> concernList) {
        fragment.stopLoading();
        // A null or empty list counts as "no results".
        if (concernList != null && concernList.size() > 0) {
            fragment.listView.setVisibility(View.VISIBLE);
            // Only the latest page is kept here, not the full list; after page 2 arrives it holds
            // just page 2's rows.
            fragment.concernList = concernList;
            if (fragment.page == 0) {
                fragment.adapter.setData(concernList);
            } else {
                fragment.adapter.addDatas(concernList);
            }
        } else {
            // An empty first page clears old rows, while an empty later page only marks the end of
            // the list.
            if (fragment.page == 0) {
                fragment.adapter.removeAll();
                // false selects the empty-data hint, whose text depends on whether uid is the
                // logged-in user.
                fragment.showEmptyHint(false);
            } else {
                if (fragment.listView != null) {
                    fragment.listView.setPullEndShowHint(true);
                }
            }
        }
    }
}
