/*
 * Builds a parcel with an express name, a waybill number and three route steps. It passes the
 * parcel to the logistics fragment as a Parcelable under "order" and checks the header texts and
 * the route rows. A click on the copy button must put the bare number on the clipboard.
 */
package com.talnetra.app.fragment.order;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.vo.order.InvoiceBasicInfoVo;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.OperationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A parcel's logistics (OrderLogisticsActivity hands each page its parcel as "order"): the express
 * company and number, one row per route step, and the button that copies the number.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentLogisticsDetailsTest {

    /**
     * Fills only the message and the time of a route step; the fragment's row is checked only on
     * its message.
     */
    private static OperationInfo step(String opinion, String time) {
        OperationInfo step = new OperationInfo();
        step.setOpinion(opinion);
        step.setOperTime(time);
        return step;
    }

    @Test
    public void showsTheParcelsRouteAndCopiesItsNumber() {
        InvoiceBasicInfoVo info = new InvoiceBasicInfoVo();
        info.setExpress_name("顺丰速运");
        info.setExpListno("SF1001");
        List<OperationInfo> steps = new ArrayList<>();
        // The steps are given newest first, and the fragment is expected to show them in exactly
        // that order.
        steps.add(step("已签收", "2026-12-02 10:00:00"));
        steps.add(step("派送中", "2026-12-02 08:00:00"));
        steps.add(step("已发货", "2026-12-01 18:00:00"));
        InvoiceFilterByOrderVo parcel = new InvoiceFilterByOrderVo();
        parcel.setInvoiceInfo(info);
        parcel.setOperationInfoList(steps);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentLogisticsDetails fragment = new FragmentLogisticsDetails();
        Bundle args = new Bundle();
        args.putParcelable("order", parcel);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("顺丰速运", ((TextView) fragment.getView().findViewById(R.id.txt_logisitcs_name)).getText().toString());
        // The number appears behind a fixed prefix label, while the clipboard check below expects
        // it without the prefix.
        assertEquals("运单号：SF1001", ((TextView) fragment.getView().findViewById(R.id.txt_logisitcs_no)).getText().toString());
        LinearLayout route = (LinearLayout) fragment.getView().findViewById(R.id.logisitcs_layout_status);
        assertEquals(3, route.getChildCount());
        // The second child shows the second step's message, so rows follow the list order without
        // re-sorting.
        assertEquals("派送中", ((TextView) route.getChildAt(1).findViewById(R.id.express_nomal_info)).getText().toString());

        fragment.getView().findViewById(R.id.logisitcs_to_logistic_details).performClick();
        // The system service is an android.content.ClipboardManager, which extends this older
        // android.text class, so the cast holds and getText reads what the button copied.
        android.text.ClipboardManager clipboard =
                (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1001", clipboard.getText().toString());
    }
}
