/*
 * Runs on OrderCreateJobTest's server and takes the checkout it opens from the cart. Before each
 * test, the one stock entry that checkout uses is reset. submit presses the button and returns the
 * newest stored order, or null if none arrived. Three tests follow: an address chosen from the
 * list, an invoice to a company that needs its name, and a coupon deducted from the total.
 */
package com.talnetra.app.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.ReceivingAddressActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.ShopServer;

/**
 * The choices in the checkout that the cart opens: another address chosen from the list, the
 * invoice to a company (its name required), and a coupon taken off the total.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutChoicesJobTest {

    /**
     * The same server object as OrderCreateJobTest.shop, which is where its checkout helper sends
     * its requests.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starting and stopping go through OrderCreateJobTest, so that class's static server field
        // is set while these tests run.
        OrderCreateJobTest.startServer(); // its checkout() works against its server
        shop = OrderCreateJobTest.shop;
    }

    @AfterClass
    public static void stopServer() {
        OrderCreateJobTest.stopServer();
    }

    /** Each test's checkout takes two of P101 black M (five in the seed): the store is restocked first. */
    @Before
    public void restock() {
        // Resets entry 01/M to 5, so each test's order of two has stock no matter what earlier
        // tests took.
        shop.store().find("products", "code", "P101").getAsJsonObject("stock").addProperty("01/M", 5);
    }

    /** The order the submit button leaves in the store, or null when none came within the time. */
    static JsonObject submit(Activity checkout, int ordersBefore) throws Exception {
        checkout.findViewById(R.id.submitButton).performClick();
        // The wait's result is ignored; the size check below decides whether the order or null is
        // returned.
        StartApp.runUntil(() -> shop.store().list("orders").size() > ordersBefore, 10_000);
        List<JsonObject> orders = shop.store().list("orders");
        // Returns the last stored order, which assumes the store appends new orders at the end.
        return orders.size() > ordersBefore ? orders.get(orders.size() - 1) : null;
    }

    @Test
    public void anotherAddressChosenFromTheList() throws Exception {
        Activity checkout = OrderCreateJobTest.checkout(true);
        List<JsonObject> addresses = shop.store().addresses(shop.store().userByAccount("13800000001"));
        // Copies the first address with deepCopy, so the edits below leave the original unchanged;
        // it gets a fresh id and is not the default.
        JsonObject other = addresses.get(0).deepCopy();
        other.addProperty("ID", shop.store().nextId());
        other.addProperty("NAME", "小林");
        other.addProperty("ADDRESS", "南京西路2号");
        other.addProperty("ISDEFAULT", "0");
        addresses.add(other);

        checkout.findViewById(R.id.receiverContainer).performClick();
        Intent started = StartApp.nextScreen();
        // Checks which screen the receiver row starts before opening it.
        assertEquals(ReceivingAddressActivity.class.getName(), started.getComponent().getClassName());
        Activity list = StartApp.open(started);
        ListView rows = list.findViewById(R.id.recv_listview);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).contains("小林"), 20_000));
        // Clicks the visible row that holds 小林; its adapter position is the child index plus the
        // first visible position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StartApp.withText(rows.getChildAt(i), "小林") != null) {
                rows.performItemClick(rows.getChildAt(i), i + rows.getFirstVisiblePosition(), 0);
            }
        }
        // Choosing an address finishes the list screen with a result.
        assertTrue(list.isFinishing());
        // Robolectric does not deliver results between screens by itself, so the list's result
        // code and intent are handed back to the checkout here.
        shadowOf(checkout).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        JsonObject order = submit(checkout, shop.store().list("orders").size());
        assertEquals("小林", order.get("receiver").getAsString());
        assertEquals("南京西路2号", order.get("address").getAsString());
    }

    @Test
    public void invoiceToACompanyNeedsItsName() throws Exception {
        Activity checkout = OrderCreateJobTest.checkout(true);
        // Opens the invoice part; checking the company box then shows the company name field.
        checkout.findViewById(R.id.couponGoodsRL).performClick();
        ((CheckBox) checkout.findViewById(R.id.cbKaQuan_peek)).setChecked(true);
        EditText company = checkout.findViewById(R.id.et_voucher_no);
        assertTrue(company.isShown());

        int before = shop.store().list("orders").size();
        // No company name means no order reaches the store within 10 s; the button stays enabled
        // so the user can correct the form and retry.
        assertEquals(null, submit(checkout, before)); // no company name yet: refused
        assertTrue(checkout.findViewById(R.id.submitButton).isEnabled());

        company.setText("上海某某服饰有限公司");
        JsonObject order = submit(checkout, before);
        // The server stores the company name under the key invoicEtitle, spelled exactly as shown.
        assertEquals("上海某某服饰有限公司", order.get("invoicEtitle").getAsString());
    }

    @Test
    public void aCouponTakenOffTheTotal() throws Exception {
        Activity checkout = OrderCreateJobTest.checkout(true);
        ExpandableListView coupons = checkout.findViewById(R.id.cupnExpandLV);
        // Waits until the coupon list has at least one group and group 0 is expanded, so its first
        // child has a row on screen.
        assertTrue(StartApp.runUntil(() -> coupons.getExpandableListAdapter() != null
                && coupons.getExpandableListAdapter().getGroupCount() > 0 && coupons.isGroupExpanded(0), 20_000));
        // Converts child 0 of group 0 to a flat position, then finds its row view by subtracting
        // the first visible position.
        int first = coupons.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        View row = coupons.getChildAt(first - coupons.getFirstVisiblePosition());
        coupons.performItemClick(row, first, 0);
        // The deduction shows as -¥50.00 once the coupon is applied.
        assertTrue(StartApp.runUntil(() -> "-¥50.00".equals(((TextView) checkout.findViewById(R.id.mannAmount)).getText().toString()), 10_000));

        JsonObject order = submit(checkout, shop.store().list("orders").size());
        assertEquals(50.0, order.get("discount").getAsDouble(), 0.001);
        // The amount is stored after the discount, so the total before it was 598 + 50 = 648.
        assertEquals(598.0, order.get("amount").getAsDouble(), 0.001);
    }
}
