/*
 * Confirm button of a purchase dialog on ProductDetailV4Activity. It closes the dialog and reads
 * the stored UserVo. With no phone it opens mobile binding for the product code; otherwise it
 * submits the order with that phone.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.UserVo;

/**
 * 确认对话框：未绑定手机号时跳转绑定，否则带手机号提交
 */
class ProductBuyConfirmClickListener implements OnBtnClickL {
    final ProductDetailV4Activity activity;
    final GeneralDialog dialog;
    final String productCode;

    ProductBuyConfirmClickListener(ProductDetailV4Activity activity, GeneralDialog dialog, String productCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.productCode = productCode;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        // The stored user is dereferenced directly, so a UserVo must be saved in PreferenceStore
        // before this button can be pressed.
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (TextUtils.isEmpty(user.getPhone())) {
            IntentNavigator.openMobileBinding(activity, productCode);
        } else {
            activity.submitProductOrder(productCode,
                    "", user.getPhone(), "1", "1", "1");
        }
    }
}
