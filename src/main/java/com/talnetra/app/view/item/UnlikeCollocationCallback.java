/*
 * Handles the reply to an unlike from CollocationItemView and undoes what LikeCollocationCallback
 * does. On a positive result it lowers the shared like count by one, removes the current user's
 * entry from the liker list and sets is_love to 0. It then calls deliver to redraw the item and
 * posts a ValuePayload on EventBus.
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

class UnlikeCollocationCallback    implements ResultCallback
{
    final CollocationItemView collocationView;

    UnlikeCollocationCallback(CollocationItemView collocationitemview)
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
        onUnlikeSuccess((Integer)obj);
    }

    public void onUnlikeSuccess(Integer integer)
    {
        if (integer.intValue() > 0)
        {
            // like_count must be an integer string; e.g. "3" becomes 2.
            Integer integer1 = Integer.valueOf(Integer.parseInt(collocationView.collocation.like_count));
            Integer obj = Integer.valueOf(integer1.intValue() - 1);
            // A null or empty liker list is left as it is; only the count and the flag change.
            if (collocationView.collocation.like_user_list != null && collocationView.collocation.like_user_list.length > 0)
            {
                UserVo auservo[] = collocationView.collocation.like_user_list;
                UserVo uservo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                List arraylist = new ArrayList();
                int i = 0;
                while (auservo != null && i < auservo.length) 
                {
                    arraylist.add(auservo[i]);
                    i++;
                }
                int j = 0;
                // A linear search compares each entry's user_id text with the stored user's id, so
                // every user_id must be non-null. E.g. [A, me, B] stops at j = 1 and leaves [A,
                // B].
                while (j < arraylist.size() && !((UserVo)arraylist.get(j)).user_id.toString().equals(uservo.id)) 
                {
                    j++;
                }
                // Falls back to the first entry when the current user is not in the list
                arraylist.remove(j < arraylist.size() ? j : 0);
                auservo = (UserVo[])arraylist.toArray(new UserVo[1]);
                // When the list is empty, toArray into a length-1 array returns that array with
                // one null slot. An empty array replaces it, so deliver then hides the avatar row.
                if (arraylist.size() < 1)
                {
                    auservo = new UserVo[0];
                }
                collocationView.collocation.like_user_list = auservo;
            }
            collocationView.collocation.like_count = String.valueOf(obj);
            collocationView.collocation.is_love = Integer.valueOf(0);
            collocationView.deliver(collocationView.collocation);
            EventBus.getDefault().post(new ValuePayload(collocationView.collocation.id, collocationView.collocation.is_love, collocationView.collocation.like_count));
        }
    }
}
