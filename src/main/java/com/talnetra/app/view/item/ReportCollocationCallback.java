/*
 * Handles the reply to a complaint sent by reportCollocation in CollocationItemView: failures go
 * to ErrorMessages, and a success casts the result to Integer for onReportResult.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class ReportCollocationCallback
    implements ResultCallback
{
    final CollocationItemView collocationView;

    ReportCollocationCallback(CollocationItemView collocationitemview)
    {
        super();
        collocationView = collocationitemview;
    }

    @Override
    public void onFailure(int i, String s)
    {
        ErrorMessages.reportError(collocationView.getContext(), i, s);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onReportResult((Integer)obj);
    }

    public void onReportResult(Integer integer)
    {
        // Positive and non-positive results each show a center toast; neither one changes the item
        // or posts an event.
        if (integer.intValue() > 0)
        {
            UUtil.showCenterToast(collocationView.getContext(), "");
            return;
        } else
        {
            UUtil.showCenterToast(collocationView.getContext(), "");
            return;
        }
    }
}
