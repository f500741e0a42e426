/*
 * Three after-sales tests share one server and seed their orders and refunds through StoreOrders.
 * Each test clears the stored UserVo and signs in again, so a user left from an earlier test does
 * not carry over. Screens are reached by taps and then opened from the queued intent. follow does
 * this for one tap, firstOf finds the first view of a class in a tree, and refundIds reads the
 * return ids off a list.
 */
package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.dialog.NormalListDialog;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubs.server.ShopServer;

/**
 * A return applied for from a received order's detail (reason required); the after-sales
 * list shows a refund applied for, and its detail its reason, code and state.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesJobTest {

    /**
     * One server for the class: started before the first test and stopped after the last.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** The screen the tap on the view starts, opened. */
    static Activity follow(View tapped) throws Exception {
        tapped.performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        return StartApp.open(next[0]);
    }

    @Test
    public void applyForAReturnFromTheOrderDetail() throws Exception {
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        // A received order is the kind listed under WaitingJudge, where the after-sales entry is
        // offered.
        JsonObject order = StoreOrders.add(shop, StoreOrders.RECEIVED);
        String orderNo = order.get("orderno").getAsString();
        Activity list = OrderListJobTest.orders("WaitingJudge");
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(orderNo), 20_000));
        // the order's row opens its detail
        ArrayList<View> found = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, orderNo, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the order number's text view up to the list's direct child, because
        // performItemClick needs the row view and its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        Activity detail = StartApp.open(next[0]);
        // The detail loads asynchronously, so the test waits until its after-sales button has
        // appear.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(detail.getWindow().getDecorView(), "申请售后") != null, 20_000));

        Activity choice = follow(StartApp.withText(detail.getWindow().getDecorView(), "申请售后"));
        // refundlayout picks a return of goods on the choice screen, which is why the stored
        // return has type "2".
        Activity form = follow(choice.findViewById(R.id.refundlayout));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(form).contains("申请退货"), 10_000));
        // Counts returns before submitting, so a refusal shows up as an unchanged count.
        int forms = shop.store().list("returns").size();
        form.findViewById(R.id.button_submit).performClick(); // no reason yet: refused
        // Lets 1 s pass without a condition, so a submit that had gone through would have reached
        // the store before the count is checked.
        StartApp.runUntil(() -> false, 1_000);
        assertEquals(forms, shop.store().list("returns").size());

        form.findViewById(R.id.reasonlayout).performClick();
        // Waits both for the reason dialog and for its list to have rows laid out, because the
        // next step clicks the child view at 0.
        assertTrue(StartApp.runUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalListDialog
                && ((ListView) firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).getChildCount() > 0, 5_000));
        ListView reasonList = (ListView) firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Picking the first reason writes it into edittext_reason, which is compared with the
        // stored reason below.
        reasonList.performItemClick(reasonList.getChildAt(0), 0, 0);
        form.findViewById(R.id.button_submit).performClick();
        assertTrue(StartApp.runUntil(() -> shop.store().list("returns").size() == forms + 1, 10_000));
        // The new return is read at index forms, the first index after the returns counted before
        // submitting.
        JsonObject applied = shop.store().list("returns").get(forms);
        assertEquals("2", applied.get("type").getAsString());
        assertEquals(order.get("id").getAsString(), applied.get("orderId").getAsString());
        assertEquals(((TextView) form.findViewById(R.id.edittext_reason)).getText().toString(), applied.get("reason").getAsString());
        // the return's detail opens in the form's place
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        Activity returned = StartApp.open(next[0]);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(returned).contains(applied.get("code").getAsString()), 20_000));
        assertTrue(StartApp.shownTexts(returned).contains("退货申请中"));
    }

    /**
     * Searches depth first in pre-order and checks the view itself before its children; it returns
     * null when no view in the tree has the type, so the first ListView is the outermost one met.
     */
    static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void refundListAndDetail() throws Exception {
        // Runs the launch first, so the configuration it fetches, including the service phone
        // dialled at the end, is already in place.
        StartApp.launch(60_000);
        // the user of an earlier test may still be held: sign in anew against this store
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        JsonObject order = StoreOrders.add(shop, StoreOrders.PAID);
        // Seeds a refund against a paid order; its code and reason are checked on the detail
        // screen.
        JsonObject refund = StoreOrders.refund(shop, order);
        // IntentNavigator.openRefundMoneyGoods
        Activity list = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), RefundMoneyGoodsActivity.class));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains(order.get("orderno").getAsString()), 20_000));
        assertTrue(StartApp.shownTexts(list).contains("退款申请中"));

        StartApp.withText(list.getWindow().getDecorView(), "售后详情").performClick();
        Intent[] next = new Intent[1];
        assertTrue(StartApp.runUntil(() -> (next[0] = StartApp.nextScreen()) != null, 5_000));
        // Checks which screen the 售后详情 tap targets before opening it.
        assertEquals(ReturnDetailMoneyAndGoodsAct.class.getName(), next[0].getComponent().getClassName());
        Activity detail = StartApp.open(next[0]);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains(refund.get("code").getAsString()), 20_000));
        assertTrue(StartApp.shownTexts(detail).contains("不想要了"));
        assertTrue(StartApp.shownTexts(detail).contains("退款申请中"));

        // 联系客服 dials the service phone of the configuration the launcher fetched
        OrderListJobTest.tapAndConfirm(detail, "联系客服", "确定");
        assertEquals("tel:400-000-0000", StartApp.nextScreen().getDataString());
    }

    @Test
    public void theRefundListShownAgainHoldsNoRowTwice() throws Exception {
        com.talnetra.app.PreferenceStore.getInstance().removeStoredObject(com.talnetra.app.vo.UserVo.class);
        StartApp.signIn("13800000001", "pass1234");
        // Sixteen refunds fill more than one page of 10, so loading a second page adds rows.
        for (int i = 0; i < 16; i++) {
            StoreOrders.refund(shop, StoreOrders.add(shop, StoreOrders.PAID));
        }
        FragmentActivity screen = (FragmentActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), RefundMoneyGoodsActivity.class));
        // The refunds tab is the first fragment, and its list is the one whose rows are checked.
        Fragment refunds = screen.getSupportFragmentManager().getFragments().get(0);
        ListView rows = refunds.getView().findViewById(R.id.common_xlistview);
        // Exactly 10 rows means only the first page has loaded.
        assertTrue(StartApp.runUntil(() -> refundIds(rows).size() == 10, 20_000));
        // the list's pull-up loads page 2
        ((XListViewListener) refunds).onLoadMore();
        // Checks only for more than 10, because refunds seeded by other tests on the shared server
        // may also be listed.
        assertTrue(StartApp.runUntil(() -> refundIds(rows).size() > 10, 20_000));
        int loaded = refundIds(rows).size();
        // away to the returns tab and back: the refunds load again
        ViewPager pager = screen.findViewById(R.id.mainviewpager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // Waits until the row count changes, which shows the list has reloaded after the tab
        // switch.
        assertTrue(StartApp.runUntil(() -> refundIds(rows).size() != loaded, 20_000));
        List<String> ids = refundIds(rows);
        // A set no smaller than the list means no refund id appears twice, which the reload must
        // guarantee.
        assertEquals(ids.size(), new HashSet<>(ids).size());
    }

    /**
     * Counts only items that are RefundGoodsDetailInfoVo, skipping any other items the adapter
     * returns, and keeps them in adapter order.
     */
    static List<String> refundIds(ListView rows) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof RefundGoodsDetailInfoVo) {
                ids.add(((RefundGoodsDetailInfoVo) rows.getAdapter().getItem(i)).getOrderReturnInfo().getId());
            }
        }
        return ids;
    }
}
