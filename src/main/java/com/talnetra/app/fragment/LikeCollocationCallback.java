/*
 * Applies a successful like to the details fragment's local collocation without fetching it again.
 * On a positive result it raises like_count by one, appends the stored login user to
 * like_user_list, sets is_love to 1, redraws the header, sends what=2 to the optional
 * callbackHandler and posts a ValuePayload on the EventBus. Request failures are reported through
 * ErrorMessages.
 */
package com.talnetra.app.fragment;

import android.os.Message;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.ValuePayload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class LikeCollocationCallback implements ResultCallback
{
	final NewCollocationDetailsFragment fragment;
	
	LikeCollocationCallback(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void handleLikeResult(Integer result)
	{
        LogUtils.debugParts(NewCollocationDetailsFragment.TAG, " likeCollocation input = ", String.valueOf(result));
		
        if(result > 0 )
        {
            // like_count is held as a string, so it is parsed, incremented and written back. For
            // example, "12" becomes 13 and is stored as "13". A non-numeric count throws
            // NumberFormatException.
            Integer likeCount = Integer.valueOf(Integer.parseInt(fragment.collocation.like_count)) + 1;

            //add user to like list
            UserVo[] userList = fragment.collocation.like_user_list;
            List<UserVo> users = new ArrayList<UserVo>();
            for(int i = 0; userList != null && i < userList.length; i++)
            {
            	users.add(userList[i]);
            }
            // The new entry copies only the id and the head portrait from the UserVo kept in
            // PreferenceStore.
            UserVo loginUser = new UserVo();
            UserVo userInfo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            loginUser.user_id = userInfo.id;
            loginUser.head_img = userInfo.headPortrait;
            // Inserting at index userList.length equals users.size(), so the login user goes last,
            // the same as a plain add.
            users.add(userList.length, loginUser);
            // Because the list holds at least one user here, toArray with a one-slot array returns
            // an array sized to the whole list.
            UserVo[] updatedUserList = users.toArray(new UserVo[1]);
            
            fragment.collocation.like_user_list = updatedUserList;
            fragment.collocation.like_count = String.valueOf(likeCount);
            
            fragment.collocation.is_love = 1;
            fragment.refreshHeader();
            
            // callbackHandler is optional. When it is set, it gets what=2 with the new is_love
            // value as obj.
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
		handleLikeResult((Integer)result);
	}
}
