/*
 * Records a TCAgent search-click event labelled as a home search, then opens keyword search with
 * argument 2, using the fragment's context for both calls.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;

class NewHomeClickListener
    implements android.view.View.OnClickListener
{

    NewHomeClickListener(NewHomeFragment newhomefragment)
    {
        super();
        fragment = newhomefragment;
    }

    @Override
    public void onClick(View view)
    {
        TCAgent.onEvent(fragment.getContext(), StatEvents.searchClick, StatEvents.homeSearch);
        IntentNavigator.openSearchByKeyword(fragment.getContext(), 2, null);
    }

    final NewHomeFragment fragment;
}
