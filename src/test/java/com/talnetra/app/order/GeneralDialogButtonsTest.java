/*
 * Opens GeneralDialog in two setups and finds its buttons by walking the window's view tree,
 * keeping the clickable TextViews that are visible, in layout order. A one-button notice shows its
 * middle button alone, and DialogDismissListener closes it. A two-button question shows cancel
 * before confirm. An empty cancel text keeps its default word, and a confirm click runs its
 * listener but leaves the dialog open.
 */
package com.talnetra.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's confirmations: a one-button notice shows only its middle button, which the order
 * screens' DialogDismissListener closes; a two-button question shows cancel and confirm, keeping
 * the default word on a button given no text, and a button only runs its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralDialogButtonsTest {

    /**
     * Button extends TextView, so the walk picks up buttons as well as clickable labels, in
     * pre-order, which is how the lists below are ordered.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView && view.isClickable()) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Hidden buttons stay in the view tree, so they are filtered out by visibility; index 0 is the
     * first visible button in layout order.
     */
    private static List<TextView> shownButtons(GeneralDialog dialog) {
        List<TextView> all = new ArrayList<TextView>();
        collect(dialog.getWindow().getDecorView(), all);
        List<TextView> shown = new ArrayList<TextView>();
        for (TextView button : all) {
            if (button.getVisibility() == View.VISIBLE) {
                shown.add(button);
            }
        }
        return shown;
    }

    @Test
    public void noticeHasOneButtonThatCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.setTitle("提示");
        dialog.setContent("订单已取消");
        // With one button, the side buttons are hidden and the neutral one shows.
        dialog.setBtnNum(1);
        // DialogDismissListener is in this test's package, which is why the test lives under order
        // rather than dialog.
        dialog.setNeutralButton("我知道了", new DialogDismissListener(dialog));
        dialog.show();
        ShadowLooper.idleMainLooper();

        List<TextView> buttons = shownButtons(dialog);
        assertEquals(1, buttons.size());
        assertEquals("我知道了", buttons.get(0).getText().toString());
        buttons.get(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void questionHasCancelAndConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<String>();
        GeneralDialog dialog = new GeneralDialog(activity);
        // setBtnNum is not called here, and the dialog still shows two buttons.
        dialog.isTitleShow(false);
        dialog.setContent("确定删除该地址？");
        // Empty text keeps the button's default label, which the check below expects to be the
        // cancel word.
        dialog.setNegativeButton("", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicks.add("cancel");
            }
        });
        dialog.setPositiveButton("删除", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                clicks.add("delete");
            }
        });
        dialog.show();
        ShadowLooper.idleMainLooper();

        List<TextView> buttons = shownButtons(dialog);
        assertEquals(2, buttons.size());
        assertEquals("取消", buttons.get(0).getText().toString());
        assertEquals("删除", buttons.get(1).getText().toString());
        buttons.get(1).performClick();
        assertEquals("[delete]", clicks.toString());
        // The dialog stays open after the confirm click, so closing it is left to the listener.
        assertTrue(dialog.isShowing());
    }
}
