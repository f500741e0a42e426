/*
 * Picks, crops and publishes images, and uploads a chosen file with the Qiniu SDK.
 * onActivityResult sends request 7 (with the picked image's Uri) and request 8 (with none) into
 * cropImage. The crop comes back as request 9, and publishBitmap reads it from outputUri and posts
 * a BitmapUriHolder on the default EventBus. setImage builds the shared UploadManager on first
 * use, stores the file Uri and asks ApiClient for a token through ImageUploadCallback; upload then
 * sends the file's path with AppConfig.uploadToken and reports to ImageUploadCompletion. URL
 * results and clears are posted as TextHolder events.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.payload.BitmapUriHolder;
import com.talnetra.app.payload.TextHolder;
import com.talnetra.app.util.UUtil;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

public class UploadImageFragment extends Fragment {
    private static final String logTag = UploadImageFragment.class.getSimpleName();

    protected Uri pickedUri = null;
    protected Uri outputUri = null;

    private int aspectX, aspectY;
    /**
     * Static, so the one manager built in initUploadManager is shared by every instance; upload
     * depends on setImage having built it first.
     */
    private static UploadManager uploadManager;

    private boolean uploadPending = false;
    /**
     * File to upload: setImage sets it and upload reads it, and upload does nothing while it is
     * null.
     */
    private Uri imageUri;

    public void onPrepare() {
    }

    public void onLoadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the URL wrapped in a TextHolder; postImageCleared posts one holding null.
     */
    void postImageEvent(String imageUrl) {
        EventBus.getDefault().post(new TextHolder(imageUrl));
    }

    /**
     * Built once; later calls find the static field already set and return.
     */
    private void initUploadManager() {
        if (uploadManager == null) {
            // Chunks are 256 KiB. Files over 512 KiB use chunked upload. Timeouts are in seconds:
            // 10 to connect, 60 for the response. Uploads go to the app's server setting
            // (AppConfig.server, the stand-in on 127.0.0.1), not to the SDK's fixed zone hosts.
            ServiceAddress upload = new ServiceAddress(AppConfig.server);
            Configuration config = new com.qiniu.android.storage.Configuration.Builder().chunkSize(256 * 1024)
                    .putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60).zone(new Zone(upload, upload)).build();
            uploadManager = new UploadManager(config);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The two hooks run after the view exists, onPrepare before onLoadData; both are empty
        // here.
        onPrepare();
        onLoadData();
    }

    /**
     * A null uri falls back to pickedUri; when both are null, nothing starts.
     */
    public void cropImage(Uri uri) {
        if (uri == null) {
            uri = pickedUri;
        }

        if (uri != null) {
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");

                String mime = "image/png";

                intent.setDataAndType(uri, mime);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", aspectX);
                intent.putExtra("aspectY", aspectY);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                // With return-data false the cropper writes to outputUri instead of putting the
                // bitmap in the result intent, which is why publishBitmap reads outputUri.
                intent.putExtra("return-data", false);
                intent.putExtra("output", outputUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("noFaceDetection", true);
                // Request code 9 routes the result to the crop case of onActivityResult.
                startActivityForResult(intent, 9);
            } catch (ActivityNotFoundException e) {
            } catch (Error e) {
            }
        }
    }

    /**
     * A null uri falls back to outputUri, and with neither a toast says there is no image.
     * Otherwise the full bitmap is decoded through the content resolver and posted with its Uri; a
     * decode failure is caught and nothing is posted.
     */
    public void publishBitmap(Uri uri) {
        if (uri == null)
            uri = outputUri;

        if (uri == null) {
            UUtil.showCenterToast(getActivity(), "没有图片");
        } else {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                EventBus.getDefault().post(new BitmapUriHolder(bitmap, uri));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择本地图片结果
            case 7: {
                // Only a result carrying a data Uri is cropped; a cancelled pick does nothing.
                if (data != null && data.getData() != null) {
                    cropImage(data.getData());
                }
                break;
            }
            // 拍照结果
            case 8: {
                // No Uri is passed here, so cropImage uses pickedUri.
                cropImage(null);
                break;
            }
            // 裁剪图像结果
            case 9: {
                // The crop writes its result to outputUri, so a successful result may carry a
                // null data intent.
                if (data != null || resultCode == Activity.RESULT_OK) {
                    publishBitmap(null);
                } else {
                    // Reached when the crop returned no data and did not report RESULT_OK.
                    UUtil.showToast(getActivity(), "图片丢失了:(");
                }
                break;
            }
        }
    }

    final void upload() {
        // Sends the local file path with a null key and no options, using the token held in
        // AppConfig.uploadToken.
        if (imageUri != null) {
            uploadManager.put(imageUri.getPath(), null, AppConfig.uploadToken,
                new ImageUploadCompletion(this), null);
        }
    }

    public void setImage(Uri uri) {
        // Builds the manager before anything else, so upload can use it later.
        initUploadManager();

        imageUri = uri;
        startUpload();
    }

    private void startUpload() {
        // Only asks for an upload token here; the reply goes to ImageUploadCallback.
        ApiClient.getQiniuToken(new ImageUploadCallback(this));
    }

    final void postImageCleared() {
        EventBus.getDefault().post(new TextHolder(null));
    }
}
