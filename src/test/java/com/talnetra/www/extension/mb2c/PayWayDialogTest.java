/*
 * Checks the pay-way dialog on its own, built on the application context: created with "WX" it
 * starts with the WeChat radio checked, a tap on the Alipay row switches the radios, and confirm
 * hands "ZFB" to the callback given to setRightButton.
 */
package com.talnetra.www.extension.mb2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.dialog.PayWayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Paying an order: the pay-way dialog opens on the order's way, a tap on the other row
 * switches the radios, and the confirm button hands on the way chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWayDialogTest {

    @Test
    public void tapOnAlipayRowSwitchesTheWayHandedOn() {
        // The third argument is the way the dialog opens on.
        PayWayDialog dialog = new PayWayDialog(RuntimeEnvironment.getApplication(), "", "WX");
        RadioButton wx = dialog.findViewById(R.id.radio_wx);
        RadioButton zfb = dialog.findViewById(R.id.radio_zfb);
        assertTrue(wx.isChecked());

        // A one-element array lets the anonymous callback store the way for the assertion after
        // the click.
        final String[] chosen = new String[1];
        dialog.setRightButton("确定", new PayWayDialog.ConfirmCallBack() {
            @Override
            public void callBack(String payType) {
                chosen[0] = payType;
            }
        });
        // The click goes to the row's layout, not to the radio itself.
        dialog.findViewById(R.id.chkZfb_layout).performClick();
        assertTrue(zfb.isChecked());
        assertFalse(wx.isChecked());

        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("ZFB", chosen[0]);
    }
}
