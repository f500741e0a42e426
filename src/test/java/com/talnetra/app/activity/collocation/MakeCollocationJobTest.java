package com.talnetra.app.activity.collocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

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

/** Job 14, making one: the tagged picture is uploaded and the collocation published from the upload screen. */
@RunWith(RobolectricTestRunner.class)
public class MakeCollocationJobTest {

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
    public void publishedCollocationReachesTheStore() throws Exception {
        StartApp.launch(60_000);
        StartApp.signIn("13800000001", "pass1234");
        // the clipped picture and one product tag, as the tag screen (CollocationAddTagProductActivity.gotoNext) hands them on
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCollocationUploadTagActivity.class);
        intent.putExtra("url", Uri.fromFile(picture).toString());
        intent.putExtra("tagJson", "[{\"type\":1,\"text\":\"安雅 碎花连衣裙\",\"code\":\"P101\",\"brandCode\":\"B01\",\"x\":0.5,\"y\":0.5}]");
        intent.putExtra("brandList", new String[]{"B01"});
        intent.putExtra("imageWidth", 60);
        intent.putExtra("imageHeight", 80);
        NewCollocationUploadTagActivity upload = StartApp.open(NewCollocationUploadTagActivity.class, intent);
        ((EditText) upload.findViewById(R.id.contentEdit)).setText("小碎花配短靴");
        upload.findViewById(R.id.tv_action).performClick(); // 发布

        assertTrue(StartApp.runUntil(() -> shop.store().find("collocations", "info", "小碎花配短靴") != null, 20_000));
        JsonObject made = shop.store().find("collocations", "info", "小碎花配短靴");
        assertEquals("1001", made.get("user_id").getAsString());
        assertEquals("P101", made.getAsJsonArray("products").get(0).getAsString());
        // the picture went up to the upload stand-in and the collocation shows it from there
        try (java.io.InputStream in = new java.net.URL(made.get("img").getAsString()).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }
}
