/*
 * Applies a dynamics list reply to DynamicsFragment, using the fragment's page counter to decide
 * whether rows replace or extend the adapter. It also switches between the list, the empty state
 * and the retry view.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.DynamicListVo;
import com.talnetra.app.vo.DynamicVo;

import java.util.List;

class DynamicsListCallback implements ResultCallback<DynamicListVo> {
    final DynamicsFragment fragment;

    DynamicsListCallback(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    public void showDynamics(DynamicListVo data) {
        // The refresh indicator stops before anything else, so it ends on every reply, whether
        // empty or full.
        this.fragment.stopRefresh();
        // A reply counts as data only when the object, its list and at least one entry are
        // present; null or empty input falls through to the empty branches.
        if (data != null && data.list != null && data.list.size() != 0) {
            if (this.fragment.emptyView != null) {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
            this.fragment.listView.setVisibility(View.VISIBLE);
            List<DynamicVo> items = data.list;
            if (this.fragment.page == 0) {
                this.fragment.adapter.setData(items);
            } else {
                this.fragment.adapter.addDatas(items);
            }
        } else if (this.fragment.page == 0) {
            this.fragment.adapter.removeAll();
            this.fragment.listView.setVisibility(View.GONE);
            this.fragment.showEmptyState();
        } else if (this.fragment.listView != null) {
            this.fragment.listView.setPullEndShowHint(true);
        }
    }

    public void onSuccess(DynamicListVo response) {
        showDynamics(response);
    }

    public void onFailure(int statusCode, String errorResponse) {
        // The null check skips all UI work when the fragment is no longer attached to an activity.
        if (this.fragment.getActivity() != null) {
            this.fragment.stopRefresh();
            // The retry view appears only when no rows are loaded; the error is reported in both
            // cases.
            if (this.fragment.adapter.getData().size() <= 0) {
                this.fragment.showRetryView();
            }
            ErrorMessages.reportError(this.fragment.getActivity(), statusCode, errorResponse);
        }
    }
}
