/*
 * Saves the clipped image from the snapshot activity and returns it to the caller. When the
 * activity has no local uri (null, EMPTY, or one containing "http"), the bitmap is written to a
 * new file named by the current time. Otherwise it overwrites the content at that uri as JPEG at
 * quality 100. Either way the result intent carries the uri as data, plus originUri and newUrl
 * extras when they are non-null, and the activity finishes.
 */
package com.talnetra.app.activity.collocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.talnetra.app.util.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 保存/分享按钮的事件监听
 */
class SnapshotSaveListener implements  android.view.View.OnClickListener {

    final CollocationProductSnapshootActivity activity;

    SnapshotSaveListener(CollocationProductSnapshootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 获取截屏
        Bitmap bitmap = activity.captureClipBitmap();
        // The "http" test ignores case, so a remote address is never written to and a local copy
        // is made instead.
        if (activity.uri == null || activity.uri == Uri.EMPTY || activity.uri.toString().toLowerCase().contains("http")) {
            // 保存图片以及返回结果
            activity.uri = BitmapUtils.saveBitmap(System.currentTimeMillis() + "",
                    bitmap, 0, activity);

            Intent intent = new Intent();
            intent.setData(activity.uri);
            if(activity.originUri!=null) intent.putExtra("originUri", activity.originUri.toString());
            // If saveBitmap returns null, the result is still RESULT_OK but has no data and no
            // newUrl extra.
            if(activity.uri!=null) intent.putExtra("newUrl", activity.uri.toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            Log.d(CollocationProductSnapshootActivity.TAG, "Save image return other");

        } else {
            OutputStream outStream = null;
            try {
                outStream = activity.getContentResolver().openOutputStream(activity.uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        outStream);
                // On an exception the stream is not closed here, and a canceled result is
                // returned instead.
                outStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A write failure ends the screen with RESULT_CANCELED and no intent, so the
                // caller gets no uri.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            }

            // 返回修改图片的路径给前台
            Intent intent = new Intent();
            intent.setData(activity.uri);
            if(activity.originUri!=null) intent.putExtra("originUri", activity.originUri.toString());
            if(activity.uri!=null) intent.putExtra("newUrl", activity.uri.toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            Log.d(CollocationProductSnapshootActivity.TAG, "Save image ");
        }
    }
}
