/*
 * Handles the server reply to an unlike from CollocationCardView, like CardLikeCallback but
 * lowering the count and also calling the card's CardChangeListener.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class CardUnlikeCallback
    implements ResultCallback
{
    final CollocationCardView cardView;

    CardUnlikeCallback(CollocationCardView collocationcardview)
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
        onUnlikeSuccess((Integer)obj);
    }

    public void onUnlikeSuccess(Integer integer)
    {
        // Only a positive result changes state; e.g. like_count "8" becomes "7" and is_love
        // becomes 0 before the icon is redrawn.
        if (integer.intValue() > 0)
        {
            Integer integer1 = Integer.valueOf(Integer.parseInt(cardView.collocation.like_count));
            integer = Integer.valueOf(integer1.intValue() - 1);
            cardView.collocation.like_count = String.valueOf(integer);
            cardView.collocation.is_love = Integer.valueOf(0);
            cardView.refreshLikeState();
            // The listener is optional, so it is called only when one has been assigned.
            if (cardView.listener != null)
            {
                cardView.listener.onChanged();
            }
        }
    }
}
