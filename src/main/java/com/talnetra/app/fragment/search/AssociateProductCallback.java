/*
 * Receives the product-tag search response for AssociateProductFragment. It copies the filter's
 * keyword and cid onto each tag and then replaces the adapter's data. Failures are reported
 * through ErrorMessages with the fragment's activity.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.search.ProductTagSearchVo;

import java.util.ArrayList;
import java.util.List;

class AssociateProductCallback implements ResultCallback<ProductTagSearchVo[]> {
    final ProductFilterVo filter;
    final AssociateProductFragment fragment;

    AssociateProductCallback(AssociateProductFragment fragment, ProductFilterVo filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    public void handleTags(ProductTagSearchVo[] result) {
        // A null result leaves the adapter's current rows untouched.
        if(result != null) {
            List tags = new ArrayList<>();

            for(int index = 0; index < result.length; ++index) {
                ProductTagSearchVo tag = result[index];
                // Each tag is stamped with the query that produced it, so a row carries the
                // keyword and cid along with its own fields.
                tag.keyword = this.filter.keyword;
                tag.cid = this.filter.cid;
                // Inserting at index is an append here, because the list size equals index at that
                // point.
                tags.add(index, tag);
            }

            this.fragment.adapter.setData(tags);
        }

    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        ErrorMessages.reportError(this.fragment.getActivity(), errcode, errmsg);
    }

    @Override
    public void onSuccess(ProductTagSearchVo[] result) {
        this.handleTags(result);
    }
}
