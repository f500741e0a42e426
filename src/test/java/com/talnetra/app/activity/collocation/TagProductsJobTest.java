/*
 * Opens CollocationUploadProductTagActivity with a picture URI on the shop server and a tagInfo
 * JSON holding a category, brand and colour. It waits for the screen to show a count of one
 * matching product, then taps the count row. It takes the started Intent, checks that it targets
 * CorrespondProductActivity, opens it, and checks that only the matching dress is listed.
 */
package com.talnetra.app.activity.collocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.R;

import stubs.server.ShopServer;

/**
 * Making a collocation: a tag's category, brand and colour count the shop's products like it; the
 * count's row lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class TagProductsJobTest {

    /**
     * The class's one server, started before its only test and stopped after it.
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

    @Test
    public void tagCountsAndListsTheProductsLikeIt() throws Exception {
        StartApp.launch(60_000);
        // the tag as CollocationAddTagProductActivity.uploadTag hands it on, with the category, brand and colour the pickers set
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollocationUploadProductTagActivity.class);
        // Removing "/index.php" from the base URL leaves the server root, under which the picture
        // path /img/clip.png is requested.
        intent.setData(Uri.parse(shop.baseUrl().replace("/index.php", "") + "/img/clip.png"));
        // cateId "11", brandCode "1" and colorCode "1" are the filters. Matched against the store,
        // they should give one dress and leave out the same brand's cardigan.
        intent.putExtra("tagInfo", "{\"tagVo\":{\"name\":\"安雅\"},\"uploadProductVo\":{\"productImage\":\"clip.png\","
                + "\"cateId\":\"11\",\"cateValue\":\"连衣裙\",\"brandCode\":\"1\",\"brandValue\":\"安雅\",\"colorCode\":\"1\",\"colorValue\":\"黑色\"}}");
        Activity tag = StartApp.open(intent);

        // The count row is only tapped once the count text shows that the query has returned.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(tag).contains("对应单品共1件"), 10_000));
        tag.findViewById(R.id.query_label_layout).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(CorrespondProductActivity.class.getName(), next.getComponent().getClassName());
        Activity products = StartApp.open(next);

        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(products).contains("安雅 碎花连衣裙"), 10_000));
        assertFalse(StartApp.shownTexts(products).contains("安雅 针织开衫"));
    }
}
