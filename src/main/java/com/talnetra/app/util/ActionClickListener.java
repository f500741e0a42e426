/*
 * Runs one top-bar action per click, picked by the code given at construction. The code only reads
 * the owning helper's context and checks no state of its own. Code 1 posts a message to the
 * context's handler. Codes 2, 4, 5 and 6 open screens through the navigators, and code 6 logs an
 * analytics event first. Codes 3 and 7 act only after a login check, using the stored user's id.
 * Any other code does nothing.
 */
package com.talnetra.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.fragment.message.MessageV2Fragment;
import com.talnetra.app.http.RequestSource;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.UserVo;
import com.tendcloud.tenddata.TCAgent;

class ActionClickListener implements View.OnClickListener{
    /**
     * Fixed per listener. TopBarButtonHelper builds one listener per configured button code, so
     * this value is the parsed button code.
     */
    final int action;
    /**
     * Only its context is used, and the cases below cast it to different types.
     */
    final TopBarButtonHelper owner;
    ActionClickListener(TopBarButtonHelper instance,int  action){
        owner = instance;
        this.action = action;
    }

    @Override
    public void onClick(View arg0) {
        switch ( action ){
            case 1:
                // The owner's context must implement RequestSource or this cast throws. A null
                // handler makes the click a no-op.
                Handler myHandler = ((RequestSource) owner.context).getHandler();
                if (myHandler != null) {
                    Message msg = myHandler.obtainMessage();
                    msg.what = 3;
                    myHandler.sendMessage(msg);
                }
                break;

            case 2:
                // The cast needs the context to be an Activity; code 6 below needs the same.
                IntentNavigator.openShoppingCart((Activity)owner.context);
                break;
            case 3:
                // Goes on only when checkLogin, called with true, returns true. Only then is the
                // stored UserVo read for its user id.
                if(  UserHelper.checkLogin(owner.context, true) ){
                    PreferenceStore store = PreferenceStore.getInstance();
                    UserVo vo = store.getStoredObject(UserVo.class, UserVo.class);
                    IntentNavigator.openUserCenter(owner.context, vo.getUserId());
                }
                break;
            case 4:
                IntentNavigator.openSearchByFilter(owner.context, 2, null);
                break;
            case 5:
                IntentNavigator.openMainTab(owner.context, 0);
                break;
            case 6:
                // The event is recorded before the settings screen is opened.
                TCAgent.onEvent( owner.context, StatEvents.settingsClick);
                Navigator nav = new Navigator();
                nav.openSettings((Activity)owner.context);
                break;
            case 7:
                // Same login gate and stored-user lookup as code 3, but it opens the message
                // fragment for that user id.
                if(  UserHelper.checkLogin(owner.context, true) ){
                    PreferenceStore store = PreferenceStore.getInstance();
                    UserVo vo = store.getStoredObject(UserVo.class, UserVo.class);
                    IntentNavigator.openUNestFragment(owner.context,"消息",vo.getUserId(), MessageV2Fragment.class.getName());
                }
                break;
        }
    }

}
