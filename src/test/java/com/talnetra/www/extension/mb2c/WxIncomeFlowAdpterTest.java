/*
 * Checks that the earnings income-flow adapter renders a header row from a month's total and time,
 * and a sale row from one detail of that month. A month parsed from JSON is split by hand into two
 * flagged model objects, header first. The adapter takes them as one flat list, and each position
 * is then inflated against a bare parent so its text views can be read back.
 */
package com.talnetra.www.extension.mb2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxIncomeFlowAdpter;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilter;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilterTotal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Earnings: the income flow shows a month's header with its total, then each sale with
 * its product, buyer, kind and amount, the two kinds of row kept apart for recycling.
 */
@RunWith(RobolectricTestRunner.class)
public class WxIncomeFlowAdpterTest {

    @Test
    public void monthHeaderThenSaleRows() {
        // Gson matches keys by exact spelling, so the mixed-case keys are kept as written. The
        // month holds one detail, whose product name and buyer nickname sit in a nested recordinfo
        // object.
        WxSellerBalanceFilterTotal month = new Gson().fromJson(
                "{\"totaL_AMOUNT\":1234.5,\"balancE_TIME\":\"2015-06\",\"detaiL_LIST\":[{\"amount\":88,"
                        + "\"srC_DOC_TYPE_NAME\":\"销售提成\",\"recordinfo\":{\"proD_NAME\":\"风衣\",\"nickname\":\"小林\"}}]}",
                WxSellerBalanceFilterTotal.class);
        // The header copies only the month's total and time. The two rows differ only in their
        // flag string and in which fields are filled, and the header must come first in the list
        // handed to the adapter.
        WxSellerBalanceFilterTotal header = new WxSellerBalanceFilterTotal();
        header.setTotalAmount(month.getTotalAmount());
        header.setBalanceTime(month.getBalanceTime());
        header.setFlag("flag_head_item");
        WxSellerBalanceFilterTotal sale = new WxSellerBalanceFilterTotal();
        WxSellerBalanceFilter detail = month.getWxSellerBalanceList().get(0);
        sale.setWxSellerBalanceFilter(detail);
        sale.setFlag("flag_content_item");

        WxIncomeFlowAdpter adapter = new WxIncomeFlowAdpter(RuntimeEnvironment.getApplication());
        adapter.addWxIncomeFlow(Arrays.asList(header, sale));
        // getView needs a parent ViewGroup to inflate against; a bare FrameLayout serves, with no
        // window behind it.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View head = adapter.getView(0, null, parent);
        assertEquals("2015-06", ((TextView) head.findViewById(R.id.tv_yearmonth)).getText().toString());
        // The total 1234.5 is shown with two decimals after the yuan sign, giving ￥1234.50; the
        // sale amount 88 likewise becomes ￥88.00 below.
        assertEquals("￥1234.50", ((TextView) head.findViewById(R.id.tv_monthbalance_amount)).getText().toString());

        View row = adapter.getView(1, null, parent);
        assertEquals("风衣", ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("小林", ((TextView) row.findViewById(R.id.tv_buy_name)).getText().toString());
        assertEquals("销售提成", ((TextView) row.findViewById(R.id.tv_pay_type)).getText().toString());
        assertEquals("￥88.00", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        // Distinct view types for positions 0 and 1 keep a recycled header view from being handed
        // to a sale row.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }
}
