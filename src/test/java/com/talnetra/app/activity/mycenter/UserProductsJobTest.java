package com.talnetra.app.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.activity.ProductNoShoppingActivity;
import com.talnetra.app.activity.UserCenterActivity;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/**
 * A designer's commodities: the designer's page lists their own products, newest first; one
 * opens with its brand and category and the counts of the shop's products like it and of their collocations.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProductsJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void designersProductOpensWithItsCounts() throws Exception {
        StartApp.launch(60_000);
        StartApp.signIn("13800000001", "pass1234");
        // the designer's page as IntentNavigator.openUserCenter opens it from the designers' list
        Intent page = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("data", "1002");
        Activity designer = StartApp.open(page);
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(designer).contains("设计师林"), 10_000));
        while (StartApp.nextScreen() != null) {
            // screens opened before
        }

        designer.findViewById(R.id.user_center_tagfollowed_layout).performClick();
        Activity products = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(products).containsAll(Arrays.asList("北岸大衣", "安雅碎花裙")), 10_000));
        assertTrue(StartApp.shownTexts(products).indexOf("北岸大衣") < StartApp.shownTexts(products).indexOf("安雅碎花裙"));

        View cell = StartApp.withText(products.getWindow().getDecorView(), "北岸大衣");
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity product = StartApp.open(StartApp.nextScreen());

        assertEquals(ProductNoShoppingActivity.class, product.getClass());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(product).containsAll(Arrays.asList("北岸大衣", "商城同类单品", "相关搭配")), 10_000));
        // P105 is the shop's one black coat by 北岸, and collocation 2 holds it
        assertEquals("1", ((android.widget.TextView) product.findViewById(R.id.tv_product_price)).getText().toString());
        assertEquals("1", ((android.widget.TextView) product.findViewById(R.id.tv_stock_status)).getText().toString());
    }

    @Test
    public void theTappedTabOfItsCollocationsIsHighlighted() throws Exception {
        // the designer's 北岸大衣 as ProductListFragment opens it, then its 相关搭配
        IntentNavigator.openNoShoppingProduct(Robolectric.buildActivity(Activity.class).setup().get(), "UP2");
        Activity product = StartApp.open(StartApp.nextScreen());
        product.findViewById(R.id.ll_associated_collocation).performClick();
        Activity collocations = StartApp.open(StartApp.nextScreen());

        collocations.findViewById(R.id.layout_tab2).performClick();
        assertEquals(View.VISIBLE, collocations.findViewById(R.id.tab_indicator2).getVisibility());
        assertEquals(View.INVISIBLE, collocations.findViewById(R.id.tab_indicator1).getVisibility());
    }

    @Test
    public void itsCollocationsListShowsTheCollocationsHoldingIt() throws Exception {
        // 相关搭配 of the shop's P105 as IntentNavigator opens it, on its list tab: collocation 2 holds P105
        IntentNavigator.openAssociateCollocations(Robolectric.buildActivity(Activity.class).setup().get(), "P105");
        Activity collocations = StartApp.open(StartApp.nextScreen());

        collocations.findViewById(R.id.layout_tab2).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(collocations).contains("牛津衬衫配大衣"), 10_000));
    }
}
