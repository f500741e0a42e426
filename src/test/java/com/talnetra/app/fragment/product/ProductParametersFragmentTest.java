/*
 * Opens the product parameters fragment with a serializable list under "data" and reads the
 * ListView it builds. Two parameters must give two rows, each showing a name and a value. An empty
 * list must leave the ListView with no adapter at all. The open helper starts a fresh activity on
 * each call, so the two cases do not share views.
 */
package com.talnetra.app.fragment.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.vo.product.ProductParameterVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The product detail's parameters tab (FragmentProductDetailBottomV4 hands it the product's
 * parameters as the serializable "data"): one row per parameter, name and value; none without data.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductParametersFragmentTest {

    /**
     * ArrayList is Serializable, so the list passes through the arguments Bundle under "data".
     */
    private ListView open(ArrayList<ProductParameterVo> data) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductParametersFragment fragment = new ProductParametersFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ListView) fragment.getView().findViewById(R.id.list_parameters);
    }

    @Test
    public void listsEachParameterOrNothing() {
        ProductParameterVo fabric = new ProductParameterVo();
        fabric.name = "面料";
        fabric.value = "棉";
        ProductParameterVo fit = new ProductParameterVo();
        fit.name = "版型";
        fit.value = "修身";
        ArrayList<ProductParameterVo> data = new ArrayList<>();
        data.add(fabric);
        data.add(fit);

        ListView list = open(data);
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
        // so the test unwraps it to count the data rows alone.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertEquals(2, adapter.getCount());
        // Asking for position 1 checks that row 1 holds the second parameter, with its name and
        // value in separate views.
        View row = adapter.getView(1, null, list);
        assertEquals("版型", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("修身", ((TextView) row.findViewById(R.id.value)).getText().toString());

        // With no parameters the fragment sets no adapter, rather than an empty one.
        assertNull(open(new ArrayList<ProductParameterVo>()).getAdapter());
    }
}
