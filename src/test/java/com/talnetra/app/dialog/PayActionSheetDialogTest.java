/*
 * Opens the payment action sheet in a bare activity and looks into its window's view tree to find
 * the list of modes. It checks that the row of the current mode is coloured differently from the
 * other row. A tap on a row must reach the item listener with its position, and the trailing
 * cancel row must close the sheet without any listener. The find helper is shared by both tests to
 * reach views the dialog does not expose.
 */
package com.talnetra.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.app.dialog.listener.OnOperItemClickL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing how to pay at checkout: the sheet lists the payment modes with the current one marked,
 * a tap reports the chosen position, and the cancel row closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActionSheetDialogTest {

    /**
     * Searches depth-first in pre-order, with the root itself included, and returns the first view
     * of the given type, or null if the tree holds none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sheetListsModesAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write a result that the test then reads;
        // -1 means no click has arrived yet.
        final int[] chosen = {-1};
        // The last argument, 1, marks the second mode as current, which is what the colour check
        // below relies on.
        final PayActionSheetDialog dialog = new PayActionSheetDialog(activity, new String[] {"支付宝支付", "微信支付"}, null, 1);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen[0] = position;
                dialog.dismiss();
            }
        });
        ShadowLooper.idleMainLooper();

        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // The list has two rows, so the cancel row is not one of its items.
        assertEquals(2, list.getAdapter().getCount());
        TextView wechat = (TextView) list.getAdapter().getView(1, null, list);
        TextView alipay = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("微信支付", wechat.getText().toString());
        // Only the colours are compared, so the test holds whatever colour marks the current mode.
        assertFalse(wechat.getCurrentTextColor() == alipay.getCurrentTextColor());

        // The click goes through the listener set after show(), which records position 0 and
        // dismisses the sheet.
        list.performItemClick(alipay, 0, 0);
        assertEquals(0, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelRowClosesTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayActionSheetDialog dialog = new PayActionSheetDialog(activity, new String[] {"支付宝支付", "微信支付"}, null, 0);
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        TextView cancel = null;
        // The cancel row is found by shape rather than by id: it is the last child of the list's
        // grandparent, so changing how the sheet's layout nests breaks this lookup.
        ViewGroup root = (ViewGroup) find(dialog.getWindow().getDecorView(), ListView.class).getParent().getParent();
        cancel = (TextView) root.getChildAt(root.getChildCount() - 1);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }
}
