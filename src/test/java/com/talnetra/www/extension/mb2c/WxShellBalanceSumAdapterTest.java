/*
 * Checks that the monthly-sum adapter turns a JSON list of sums into rows showing the month, a
 * label chosen by type, and the amount. Gson reads the list through a TypeToken, the adapter is
 * filled in one call, and two positions are inflated and read back.
 */
package com.talnetra.www.extension.mb2c;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.adapter.WxShellBalanceSumAdapter;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceSumFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Earnings: the monthly sums from the server's list read into rows, income for type "0"
 * and spending for any other type.
 */
@RunWith(RobolectricTestRunner.class)
public class WxShellBalanceSumAdapterTest {

    @Test
    public void monthlySumsShowIncomeAndSpending() {
        // The TypeToken carries the generic list type to Gson, which erasure would otherwise hide.
        // The amounts arrive as strings, not numbers.
        List<WxSellerBalanceSumFilter> sums = new Gson().fromJson(
                "[{\"balanceTime\":\"2015-03\",\"type\":\"0\",\"amount\":\"120.5\"},"
                        + "{\"balanceTime\":\"2015-04\",\"type\":\"1\",\"amount\":\"30\"}]",
                new TypeToken<List<WxSellerBalanceSumFilter>>() {}.getType());
        WxShellBalanceSumAdapter adapter = new WxShellBalanceSumAdapter(RuntimeEnvironment.getApplication());
        adapter.addWxShelllBalanceSumFilter(sums);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View income = adapter.getView(0, null, parent);
        TextView month = income.findViewById(R.id.txtMonth);
        // The month text is rebuilt from 2015-03 as 2015年03月. The tag keeps only the month part 03
        // and the type 0, joined by an ampersand, giving 03&0.
        assertEquals("2015年03月", month.getText().toString());
        assertEquals("03&0", month.getTag());
        assertEquals("收入金额", ((TextView) income.findViewById(R.id.txtTotalAmount)).getText().toString());
        // The amount string 120.5 is shown exactly as given, without the two-decimal yuan
        // formatting the income flow uses.
        assertEquals("120.5", ((TextView) income.findViewById(R.id.billTotalAmount)).getText().toString());

        View spending = adapter.getView(1, null, parent);
        // Type 1 is not 0, so the second row takes the spending label.
        assertEquals("支出金额", ((TextView) spending.findViewById(R.id.txtTotalAmount)).getText().toString());
    }
}
