/*
 * Records a TCAgent search-click event labelled as an inspiration search, then opens keyword
 * search with argument 2, using the fragment's context for both calls.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;

class InspirationFragmentClickListener
    implements android.view.View.OnClickListener
{

    InspirationFragmentClickListener(InspirationFragment inspirationfragment)
    {
        super();
        fragment = inspirationfragment;
    }

    @Override
    public void onClick(View view)
    {
        // The event is logged before navigation starts.
        TCAgent.onEvent(fragment.getContext(), StatEvents.searchClick, StatEvents.inspirationSearch);
        IntentNavigator.openSearchByKeyword(fragment.getContext(), 2, null);
    }

    final InspirationFragment fragment;
}
