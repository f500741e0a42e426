/*
 * Applies a successful unlike to the details fragment's local collocation. On a positive result it
 * lowers like_count by one, removes the stored login user from a non-empty like_user_list, sets
 * is_love to 0, redraws the header, sends what=2 to the optional callbackHandler and posts a
 * ValuePayload on the EventBus. Failures are reported through ErrorMessages.
 */
package com.talnetra.app.fragment;

import android.os.Message;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.ValuePayload;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class UnlikeCollocationCallback implements ResultCallback
{
	final NewCollocationDetailsFragment fragment;
	
	UnlikeCollocationCallback(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void handleUnlikeResult(Integer result)
	{
		if(result > 0)
        {
            // like_count is a string: "13" parses to 13, drops to 12 and is stored back as "12".
            Integer likeCount = Integer.valueOf(Integer.parseInt(fragment.collocation.like_count)) - 1;

            if(fragment.collocation.like_user_list != null && fragment.collocation.like_user_list.length > 0)
            {
            	UserVo[] userList = fragment.collocation.like_user_list;
                int position = 0;
                UserVo userInfo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                List<UserVo> users = new ArrayList<UserVo>();
                for(int i = 0; i < userList.length; i++)
                {
                	users.add(userList[i]);
                }
                for(int i = 0; i < users.size(); i++) 
                {
                    UserVo user = users.get(i);
                    // The entry's user_id, turned into a string, is compared with the stored
                    // user's id. That is the same field LikeCollocationCallback copies into the
                    // entry it adds.
                    String uid = user.user_id.toString();
                    if(uid.equals(userInfo.id))
                    {
                       //user is me
                       position = i;
                       break;
                    }
                }
                users.remove(position);
                // With users left, toArray returns an array of exactly that size. With none left,
                // it returns the one-slot array holding null, which is why the next step swaps in
                // a zero-length array.
                UserVo[] updatedUserList = users.toArray(new UserVo[1]);
                if(users.size() < 1)
                {
                	updatedUserList = new UserVo[]{};
                }
                fragment.collocation.like_user_list = updatedUserList;
            }

            // The count and is_love change even when like_user_list was null or empty.
            fragment.collocation.like_count = String.valueOf(likeCount);
            fragment.collocation.is_love = 0;
            fragment.refreshHeader();
            
            if(fragment.callbackHandler != null)
            {
            	Message message = fragment.callbackHandler.obtainMessage();
            	message.what = 2;
            	message.obj = fragment.collocation.is_love;
            	fragment.callbackHandler.sendMessage(message);
            }
            
            EventBus.getDefault().post(new ValuePayload(fragment.cid, fragment.collocation.is_love, fragment.collocation.like_count));
        }
	}

	public void onFailure(int errorCode, String msg) 
	{
		ErrorMessages.reportError(fragment.activity, errorCode, msg);
	}

	@Override
	public void onSuccess(Object result) 
	{
		handleUnlikeResult((Integer)result);
	}
}
