/*
 * Publishes a collocation from the upload-tag screen and checks what reaches the shop store.
 * openUpload signs in, writes a fresh 60 by 80 PNG to a cache file and opens
 * NewCollocationUploadTagActivity. It passes the picture's file URI, one product tag JSON, the
 * brand list and the image size as extras. Each test types content, taps publish and polls the
 * store until a collocation whose info equals the typed text appears. The first test checks the
 * user, the product and that the stored image URL serves back the same bytes. The second adds a
 * topic, finds it by typing, picks it and checks that it becomes the collocation's tag.
 */
package com.talnetra.app.activity.collocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talnetra.StartApp;
import com.talnetra.app.R;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ShopServer;

/** Making a collocation: the tagged picture is uploaded and the collocation published from the upload screen. */
@RunWith(RobolectricTestRunner.class)
public class MakeCollocationJobTest {

    /**
     * One server for the whole class. The topic added by one test stays in its store for the tests
     * after it.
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

    /** The upload screen, signed in, with the clipped picture and one product tag as the tag screen hands them on. */
    private static NewCollocationUploadTagActivity openUpload(File picture) throws Exception {
        // The app is launched before signing in, and the upload screen is opened only after both.
        StartApp.launch(60_000);
        StartApp.signIn("13800000001", "pass1234");
        // the clipped picture and one product tag, as the tag screen (CollocationAddTagProductActivity.gotoNext) hands them on
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument has no effect on the bytes written.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCollocationUploadTagActivity.class);
        intent.putExtra("url", Uri.fromFile(picture).toString());
        // One tag of type 1 for product P101 of brand B01, placed at the picture's centre. The
        // brandList extra repeats that brand.
        intent.putExtra("tagJson", "[{\"type\":1,\"text\":\"安雅 碎花连衣裙\",\"code\":\"P101\",\"brandCode\":\"B01\",\"x\":0.5,\"y\":0.5}]");
        intent.putExtra("brandList", new String[]{"B01"});
        // Width and height match the bitmap written above.
        intent.putExtra("imageWidth", 60);
        intent.putExtra("imageHeight", 80);
        return StartApp.open(NewCollocationUploadTagActivity.class, intent);
    }

    @Test
    public void publishedCollocationReachesTheStore() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.png");
        NewCollocationUploadTagActivity upload = openUpload(picture);
        ((EditText) upload.findViewById(R.id.contentEdit)).setText("小碎花配短靴");
        upload.findViewById(R.id.tv_action).performClick(); // 发布

        // Collocations are found by their info field, so each test types text that no other
        // collocation uses.
        assertTrue(StartApp.runUntil(() -> shop.store().find("collocations", "info", "小碎花配短靴") != null, 20_000));
        JsonObject made = shop.store().find("collocations", "info", "小碎花配短靴");
        // "1001" is the user id the store is expected to give the signed-in account.
        assertEquals("1001", made.get("user_id").getAsString());
        assertEquals("P101", made.getAsJsonArray("products").get(0).getAsString());
        // the picture went up to the upload stand-in and the collocation shows it from there
        try (java.io.InputStream in = new java.net.URL(made.get("img").getAsString()).openStream()) {
            // The whole file is compared byte for byte, so the picture must be stored and served
            // back unchanged.
            assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aTopicFoundForTheTypedTextBecomesTheCollocationsTag() throws Exception {
        // The topic's name contains the text typed below, which is meant to make it the single
        // search result.
        shop.store().add("topics", new com.google.gson.Gson().fromJson(
                "{\"id\":\"9\",\"name\":\"春日野餐\",\"info\":\"草地上的轻便搭配\",\"collocations\":[]}", JsonObject.class));
        NewCollocationUploadTagActivity upload = openUpload(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "picnic.png"));
        ((EditText) upload.findViewById(R.id.brandEdit)).setText("野餐");
        ListView found = upload.findViewById(R.id.tagListView);
        // Exactly one row must come back before the test clicks it.
        assertTrue(StartApp.runUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 20_000));
        // getView builds the row view passed as the clicked view, for position 0.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(StartApp.shownTexts(upload).contains("春日野餐"));
        ((EditText) upload.findViewById(R.id.contentEdit)).setText("格子裙去野餐");
        upload.findViewById(R.id.tv_action).performClick(); // 发布

        assertTrue(StartApp.runUntil(() -> shop.store().find("collocations", "info", "格子裙去野餐") != null, 20_000));
        // The collocation's tag field holds the chosen topic's name.
        assertEquals("春日野餐", shop.store().find("collocations", "info", "格子裙去野餐").get("tag").getAsString());
    }
}
