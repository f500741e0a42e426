/*
 * Handles the reply to a region update. On success it shows a toast, puts the picker's full
 * selection into the address row, records it through UserHelper and reloads the activity's cached
 * user from PreferenceStore. On failure it shows the server message, or a default text when that
 * message is empty.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.UserVo;

class AddressUpdateCallback implements ResultCallback {

    final AddressConfirmListener parent;

    AddressUpdateCallback(AddressConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        onAddressSaved((String) result);
    }

    public void onAddressSaved(String result) {
        String target = "地址更新成功";
        CustomToast.makeText(parent.activity, target, CustomToast.TOAST_SUCCESS).show();
        parent.activity.addressText.setText(parent.picker.getSelectedAddress());
        UserHelper.updateUserField("update_address", parent.picker.getSelectedAddress());
        // Reloading keeps activity.user in step with the stored profile, which showAddressPicker
        // reads when it seeds the next picker.
        parent.activity.user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    }
    
    @Override
    public void onFailure(int errorCode, String strMsg) {
        String target = UUtil.isEmptyOrNull(strMsg) ? "地址更新失败" : strMsg;
        CustomToast.makeText(parent.activity, target, CustomToast.TOAST_FAIL).show(); 
    }
}
