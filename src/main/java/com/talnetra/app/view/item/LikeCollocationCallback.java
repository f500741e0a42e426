/*
 * Handles the reply to a like from CollocationItemView. On a positive result it edits the view's
 * shared collocation: the count rises by one, the current user is put at the front of the liker
 * list and is_love becomes 1. It then calls deliver to redraw the whole item. Last, it posts a
 * ValuePayload with the id, is_love and count on EventBus so other subscribers can stay in step.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.ValuePayload;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class LikeCollocationCallback implements ResultCallback
{
    final CollocationItemView collocationView;

    LikeCollocationCallback(CollocationItemView collocationitemview)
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
        onLikeSuccess((Integer)obj);
    }

    public void onLikeSuccess(Integer integer)
    {
        if (integer.intValue() > 0)
        {
            // like_count must be an integer string; e.g. "4" becomes 5.
            Integer likeCount = Integer.valueOf(Integer.parseInt(collocationView.collocation.like_count));
            Integer obj = Integer.valueOf(likeCount.intValue() + 1);
            UserVo auservo[] = collocationView.collocation.like_user_list;
            List arraylist = new ArrayList();
            // A null liker list is treated as empty.
            for (int i = 0; auservo != null && i < auservo.length; i++)
            {
                arraylist.add(auservo[i]);
            }

            UserVo uservo1 = new UserVo();
            // The stored UserVo must exist; its id and headPortrait fill the new liker entry.
            UserVo uservo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            uservo1.user_id = uservo.id;
            uservo1.head_img = uservo.headPortrait;
            // Index 0 puts the current user first; e.g. [A, B] becomes [me, A, B].
            arraylist.add(0, uservo1);
            UserVo auservo1[] = (UserVo[])arraylist.toArray(new UserVo[1]);
            collocationView.collocation.like_user_list = auservo1;
            collocationView.collocation.like_count = String.valueOf(obj);
            collocationView.collocation.is_love = Integer.valueOf(1);
            collocationView.deliver(collocationView.collocation);
            EventBus.getDefault().post(new ValuePayload(collocationView.collocation.id, collocationView.collocation.is_love, collocationView.collocation.like_count));
        }
    }
}
