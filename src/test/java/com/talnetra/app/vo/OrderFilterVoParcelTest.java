/*
 * Parses an order with Gson and puts it in an Intent extra. It then writes the Intent to a Parcel,
 * reads it back, and compares the nested records with what went in. JSON names differ from the
 * getters: "orderno" is read by getOrderNo and "amount" by getOrderTotalAmount. "returnInfoList"
 * is read by getRefundGoodsAppInfoList and "operationInfoList" by getOperaInfoList.
 */
package com.talnetra.app.vo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;
import com.talnetra.app.vo.order.OrderFilterVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An order parsed from the server's JSON travels to the order screens as the Parcelable extra
 * "key_order_tail": its refund and return records must come out as they went in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFilterVoParcelTest {

    @Test
    public void orderWithRefundsSurvivesTheIntent() {
        // Each of the three lists holds exactly one element, so get(0) below is the only entry.
        String json = "{\"orderno\":\"A100\",\"amount\":298.5,"
                + "\"refundAppInfoList\":[{\"id\":\"r1\",\"status\":\"2\",\"replaceCode\":\"X9\"}],"
                + "\"returnInfoList\":[{\"id\":\"g1\",\"state\":\"3\",\"returnAmount\":99.0,\"reason\":\"尺码不合适\"}],"
                + "\"operationInfoList\":[{\"opinion\":\"已发货\"}]}";
        OrderFilterVo order = new Gson().fromJson(json, OrderFilterVo.class);

        // The cast picks putExtra's Parcelable overload, so the order goes through its Parcelable
        // writing and reading code.
        Intent intent = new Intent().putExtra("key_order_tail", (android.os.Parcelable) order);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; it must be rewound to 0 before the Intent is
        // read.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The extras are rebuilt with this class loader, which lets the Parcelable come back as an
        // OrderFilterVo.
        received.setExtrasClassLoader(OrderFilterVo.class.getClassLoader());
        OrderFilterVo back = received.getParcelableExtra("key_order_tail");
        // The Parcel goes back to its pool only after the Intent has been read out of it.
        parcel.recycle();

        assertEquals("A100", back.getOrderNo());
        // Doubles are compared within 0.001.
        assertEquals(298.5, back.getOrderTotalAmount(), 0.001);
        assertEquals("2", back.getRefundAppInfoList().get(0).getStatus());
        assertEquals("X9", back.getRefundAppInfoList().get(0).replaceCode);
        assertEquals("3", back.getRefundGoodsAppInfoList().get(0).getState());
        assertEquals(99.0, back.getRefundGoodsAppInfoList().get(0).getReturnAmount(), 0.001);
        assertEquals("尺码不合适", back.getRefundGoodsAppInfoList().get(0).getReason());
        assertEquals("已发货", back.getOperaInfoList().get(0).getOpinion());
    }
}
