/*
 * Handles the server reply after ActMobilePhone submits a new phone number. On success it closes
 * the loading dialog and sends an analytics event through TCAgent.onEvent, carrying the activity's
 * verifyCode and the stored user's id. It then writes the new number into the stored user fields,
 * posts a ListPayload on EventBus and closes the screen. On failure it closes the dialog and shows
 * the server's message.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.payload.ListPayload;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.UserVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class AddWishCallback implements ResultCallback {
    final ActMobilePhone phone;
    final String newPhone;

    AddWishCallback(ActMobilePhone phone, String str) {
        this.phone = phone;
        this.newPhone = str;
    }

    public void handleWishAdded(String result) {
        this.phone.dismissLoadingDialog();
        // The stored UserVo is read back from PreferenceStore only so the event can carry the
        // current userId.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        Map item = new HashMap();
        item.put("productCode", this.phone.verifyCode);
        item.put("userId", userVo.getUserId());
        TCAgent.onEvent(this.phone, "商品加入心愿单", "成功加入心愿单", item);
        UserHelper.updateUserField("update_mobilephone", this.newPhone);
        EventBus.getDefault().post(new ListPayload());
        this.phone.finish();
    }

    public void onFailure(int errorNumber, String errorMsg) {
        this.phone.dismissLoadingDialog();
        CustomToast.makeText(this.phone, errorMsg, CustomToast.TOAST_FAIL).show();
    }

    /**
     * The result is cast to String and passed straight to handleWishAdded.
     */
    public void onSuccess(Object data) {
        handleWishAdded((String) data);
    }
}
