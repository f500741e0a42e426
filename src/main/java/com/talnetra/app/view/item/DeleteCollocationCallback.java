/*
 * Handles the reply to a delete request from CollocationItemView: failures go to ErrorMessages,
 * and onSuccess casts the result to Integer and passes it to onDeleteResult.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

class DeleteCollocationCallback
    implements ResultCallback
{
    final CollocationItemView collocationView;

    DeleteCollocationCallback(CollocationItemView collocationitemview)
    {
        super();
        collocationView = collocationitemview;
    }

    public void onDeleteResult(Integer integer)
    {
        // A positive result shows a toast and posts a TabPayload tagged
        // "tab_collocation_published" on the default EventBus; any other value shows a different
        // toast and posts nothing.
        if (integer.intValue() > 0)
        {
            UUtil.showCenterToast(collocationView.getContext(), "");
            EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
            return;
        } else
        {
            UUtil.showCenterToast(collocationView.getContext(), "\u8BE5\u642D\u914D\u5DF2\u5220\u9664");
            return;
        }
    }

    @Override
    public void onFailure(int i, String s)
    {
        ErrorMessages.reportError(collocationView.getContext(), i, s);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onDeleteResult((Integer)obj);
    }
}
