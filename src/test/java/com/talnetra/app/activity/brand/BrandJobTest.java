package com.talnetra.app.activity.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.talnetra.StartApp;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;

import stubs.server.ShopServer;

/** Job 3: all brands lists the brands by letter; a brand opens its page, whose products are the brand's. */
@RunWith(RobolectricTestRunner.class)
public class BrandJobTest {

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
    public void aBrandOpensItsPageWithItsProducts() throws Exception {
        IntentNavigator.openAllBrands(Robolectric.buildActivity(Activity.class).setup().get());
        Activity brands = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> brands.findViewById(R.id.logo) != null, 10_000));

        brands.findViewById(R.id.logo).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B01", next.getStringExtra("brandCode"));

        Activity brand = StartApp.open(next);
        ViewGroup tabs = (ViewGroup) brand.findViewById(R.id.tab);
        assertTrue(StartApp.runUntil(() -> tabs.getChildCount() == 2, 10_000));
        tabs.getChildAt(1).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(brand).contains("安雅 碎花连衣裙"), 10_000));
        assertTrue(StartApp.shownTexts(brand).contains("安雅 针织开衫"));
        assertFalse(StartApp.shownTexts(brand).contains("北岸 牛津衬衫"));
    }
}
