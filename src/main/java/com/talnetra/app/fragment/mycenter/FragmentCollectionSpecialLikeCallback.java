/*
 * Handles the result of a liked-specials request using the fragment's page field. Page 1 replaces
 * the list or shows the empty hint. A later page appends items or marks the end of the list.
 * Success and failure both stop the loading indicator and hide the footer first.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.product.SpecialLikeListVo;

class FragmentCollectionSpecialLikeCallback implements ResultCallback {
	final FragmentCollectionSpecialLike like;
	FragmentCollectionSpecialLikeCallback(FragmentCollectionSpecialLike like) {
		this.like = like;
	}

	public void showSpecialLikes(SpecialLikeListVo result) {
        like.stopLoading();
		like.hideFooter();
        // An empty result can be a null wrapper, a null inner list, or a list with no items, and
        // all three are handled the same way.
        if (result == null || result.list == null
                || result.list.size() <= 0) {
            if (like.page == 1) {
                like.adapter.removeAll();
                like.listView.setVisibility(View.GONE);
                like.showEmptyHint();
            } else {
                like.listView.setPullEndShowHint(true);
            }
        } else {
            // Only page 1 makes the list visible again. Later pages append to a list that page 1
            // already made visible.
            if (like.page == 1) {
                like.listView.setVisibility(View.VISIBLE);
                like.adapter.setData(result.list);
            } else
                like.adapter.addDatas(result.list);
        }
	}

	@Override
	public void onFailure(int code, String message) {
        // A failure reports the error without changing the page number or the loaded rows.
        like.stopLoading();
		like.hideFooter();
        ErrorMessages.reportError(like.getActivity(), code,
                message);
	}

	@Override
	public void onSuccess(Object object) {
		showSpecialLikes((SpecialLikeListVo) object);
	}

}
