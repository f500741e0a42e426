/*
 * Hands the red packet fragment two packets, an empty chosen id and a shop code through its
 * arguments, then taps list rows to check that at most one packet is checked at a time. A confirm
 * click must post the chosen packet on the default EventBus and finish the activity. The test
 * object itself subscribes for the length of that click, so onEvent stores what was posted in
 * received.
 */
package com.talnetra.app.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.talnetra.app.R;
import com.talnetra.app.payload.CouponUserFilterHolder;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Choosing a red packet (PrivilegeActivity hands the fragment the packets, the chosen id and the
 * shop): one packet at most is checked, a second tap on it clears the choice, and the confirm
 * button hands the chosen packet on and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRedPackageTest {

    /**
     * Stays null until onEvent runs, so a confirm that posts nothing fails the test at the
     * assertSame.
     */
    private CouponUserFilterHolder received;

    /**
     * EventBus 2 finds subscriber methods by the public onEvent name and the parameter type, so
     * renaming this method stops delivery.
     */
    public void onEvent(CouponUserFilterHolder holder) {
        received = holder;
    }

    private static OrderCouponUserFilter packet(String id) {
        OrderCouponUserFilter p = new OrderCouponUserFilter();
        p.id = id;
        p.coupon_name = "红包" + id;
        p.use_rule = "ALL";
        return p;
    }

    @Test
    public void choosesOnePacketAndHandsItOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<OrderCouponUserFilter> packets = new ArrayList<>();
        packets.add(packet("11"));
        packets.add(packet("12"));
        Bundle args = new Bundle();
        args.putString("key_shop_code", "S1");
        args.putParcelableArrayList("key_red_package_prodlist", packets);
        // An empty chosen id leaves every packet unchecked at the start.
        args.putString("key_red_id", "");
        FragmentRedPackage fragment = new FragmentRedPackage();
        fragment.setArguments(args);
        // commitNow creates the view at once, so getView is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView().findViewById(R.id.fragment_listview);
        list.performItemClick(null, 0, 0);
        // Tapping row 0 and then row 1 moves the single check to row 1; tapping row 1 again clears
        // it, and the last tap chooses row 0.
        list.performItemClick(null, 1, 1);
        assertFalse(packets.get(0).isCheck);
        assertTrue(packets.get(1).isCheck);
        list.performItemClick(null, 1, 1);
        assertFalse(packets.get(1).isCheck);
        list.performItemClick(null, 0, 0);

        // The test subscribes just around the click and unsubscribes in finally, so a failing
        // click cannot leave this object on the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            fragment.getView().findViewById(R.id.red_package_confirm_menu).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // assertSame shows that the posted holder carries the very object from the list.
        assertSame(packets.get(0), received.filter);
        assertTrue(activity.isFinishing());
    }
}
