/*
 * Opens keyword search from the inspiration fragment's activity, passing 7 where the other search
 * listeners in this package pass 2, with null as the last argument.
 */
package com.talnetra.app.fragment.mainpage;

import android.content.Context;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class InspirationActionClickListener
    implements android.view.View.OnClickListener
{

    InspirationActionClickListener(InspirationFragment inspirationfragment)
    {
        super();
        fragment = inspirationfragment;
    }

    @Override
    public void onClick(View view)
    {
        IntentNavigator.openSearchByKeyword((Context)fragment.getActivity(), 7, null);
    }

    final InspirationFragment fragment;
}
