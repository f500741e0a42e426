/*
 * Handles the server reply to a like sent from CollocationCardView: failures go to ErrorMessages,
 * and a positive result updates the card's collocation and redraws its like state.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class CardLikeCallback
    implements ResultCallback
{
    final CollocationCardView cardView;

    CardLikeCallback(CollocationCardView collocationcardview)
    {
        super();
        cardView = collocationcardview;
    }

    @Override
    public void onFailure(int i, String s)
    {
        ErrorMessages.reportError(cardView.getContext(), i, s);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onLikeSuccess((Integer)obj);
    }

    public void onLikeSuccess(Integer integer)
    {
        // Only a positive result counts as success; like_count must be a decimal string, e.g. "7"
        // becomes "8", and is_love is set to 1.
        if (integer.intValue() > 0)
        {
            Integer integer1 = Integer.valueOf(Integer.parseInt(cardView.collocation.like_count));
            integer = Integer.valueOf(integer1.intValue() + 1);
            cardView.collocation.like_count = String.valueOf(integer);
            cardView.collocation.is_love = Integer.valueOf(1);
            cardView.refreshLikeState();
        }
    }
}
