/*
 * Takes a topic search result from the network and, when its list is present, puts that list into
 * the info fragment's adapter, replacing the earlier rows.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SearchTopicVo;

import java.util.List;

class AssociateInfoCallback implements ResultCallback {
    final AssociateInfoFragment fragment;

    AssociateInfoCallback(AssociateInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        onInfoLoaded((SearchTopicVo) object);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {

    }

    public void  onInfoLoaded(SearchTopicVo vo){
        // A null result or a null list leaves the adapter as it was. A non-null but empty list is
        // still passed on.
        if(vo != null && vo.list != null) {
            List list = UUtil.toList(vo.list);
            fragment.adapter.setData(list);
        }
    }
}
