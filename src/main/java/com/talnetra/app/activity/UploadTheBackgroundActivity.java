/*
 * Lets the user set a profile background from the photo album, the camera or a page of recommended
 * backgrounds. Album and camera images pass through the system crop activity into a temporary
 * file, are scaled down to screen width if needed, and are handed to UploadImageFragment. The
 * upload reply comes back as an EventBus TextHolder event, which onEventMainThread turns into a
 * full URL. Every path ends in setUserBackground, which finishes with RESULT_OK and the URL in
 * "photoUrl" when the server answers with a positive number.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.payload.TextHolder;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.app.utils.DirManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * @包名 com.talnetra.app.activity
 * @描述 上传封面
 */
public class UploadTheBackgroundActivity extends UBaseActivity implements View.OnClickListener{
    /**
     * Filled in init in this order: album, recommended background, back button, camera; all four
     * share this activity as click listener.
     */
    private TextView textViews[] = new TextView[4];
    private LinearLayout upload_layout;

    private SweetAlertDialog pDialog;
    private UploadImageFragment uploadImageFragment;
    /**
     * Set when the camera is launched, and read by request 2 to start cropping the photo.
     */
    private File cameraTempFile;
    /**
     * Target file of the most recent crop, set by startCutPic and decoded when request 3 returns.
     */
    private File cutTempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.u_activity_upload_the_background);
        init();
        // Registered for the activity's lifetime, so an upload result arriving while paused is
        // still delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {

        textViews[0] = (TextView)findViewById(R.id.photo_album);
        textViews[1] = (TextView)findViewById(R.id.default_pictrue);
        textViews[2] = (TextView)findViewById(R.id.backBtn);
        textViews[3] = (TextView)findViewById(R.id.taking_pictures);

        // Shown by sendPicToQiniu and dismissed only in setUserBackground's callbacks; it cannot
        // be cancelled, so the user waits for the server reply.
        pDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.app_data_loading));
        pDialog.setCancelable(false);

        //上传封面的布局
        upload_layout = (LinearLayout)findViewById(R.id.upload_layout);
        upload_layout.setOnClickListener(this);

        //七牛上传图片
        uploadImageFragment = new UploadImageFragment();
        for (int i = 0 ; i<textViews.length ; i++){
             textViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the back button or the upload_layout area closes the screen without setting
            // a result.
            case R.id.backBtn:
            case R.id.upload_layout:
                this.finish();
                break;
            case R.id.taking_pictures:
                // UUtil.cameraPic returns the file that request 2 later crops.
                cameraTempFile = UUtil.cameraPic(this);
                break;
            case R.id.photo_album:
                UUtil.selectPics(this);
                break;
            case  R.id.default_pictrue:
                Intent intent = new Intent(this, DragPageViewActivity.class);
                // Request code 4; the recommended page answers with the chosen URL in "key_url".
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request codes: 1 album, 2 camera, 3 crop result, 4 recommended background; only the
            // camera handling checks resultCode.
            case 1://相册
                if (data != null) {
                    // The crop is requested at 480 by 480 pixels, passed as outputX and outputY.
                    cutTempFile = startCutPic(this, data.getData(), 480);
                }
                break;
            case 2://拍照
                if (resultCode == RESULT_OK && cameraTempFile != null) {
                    cutTempFile = startCutPic(this, Uri.fromFile(cameraTempFile), 480);
                }
                break;
            case 3: //发送图片到七牛
                Uri uri = Uri.fromFile(cutTempFile);
                Bitmap bmp = BitmapUtil.getBitmapFromUri(this, uri);
                sendPicToQiniu(uri, bmp);
                break;
            case 4://推荐背景
                if (data != null) {
                    String url = data.getStringExtra("key_url");
                    setUserBackground(url);
                }
                break;
        }
    }


    /**
     * Starts the system crop activity on uri with request code 3 and returns the file the crop
     * writes to: a new .jpg in the "receive" directory, named by currentTimeMillis.
     */
    public static File startCutPic(Activity context, Uri uri, int size) {
        String pathRecv = DirManager.getInstance().getPath("receive");
        File cutTempFile = new File(pathRecv, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cutTempFile));
        intent.putExtra("crop", "true");
        intent.putExtra("outputX",size);
        intent.putExtra("outputY",size);
        context.startActivityForResult(intent, 3);
        return cutTempFile;
    }


 private void sendPicToQiniu(Uri url,Bitmap bitmap){
     if(url != null && bitmap != null){
         pDialog.show();

         // Example: with screenWidth 1080, a 2160x1440 bitmap gets scale 0.5 and becomes 1080x720;
         // a bitmap no wider than the screen is uploaded from the cropped file as it is.
         int imagW = bitmap.getWidth();
         int imageH = bitmap.getHeight();

         if(bitmap.getWidth() > AppConfig.screenWidth ){
             int newWidth = AppConfig.screenWidth;
             float scaleWidth = ((float) newWidth) / imagW;
             Matrix matrix = new Matrix();
             matrix.postScale(scaleWidth,scaleWidth);
             imagW = (int) (imagW*scaleWidth);
             imageH = (int) (imageH*scaleWidth);
             // The whole bitmap is the source region; the matrix alone scales it.
             Bitmap newbm = Bitmap.createBitmap(bitmap,0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix,true);
             // The scaled copy is saved under "save_crop", and its file replaces url, so the
             // upload reads the smaller image.
             String fileUrl  = BitmapUtil.saveBitmap("save_crop",newbm,0);
             url = Uri.fromFile(new File(fileUrl));
         }

         // The upload result arrives later as a TextHolder; the progress dialog stays
         // open until setUserBackground gets a reply.
         uploadImageFragment.setImage(url);
     }
 }

    public void onEventMainThread(TextHolder event) {
        // Non-empty text is appended to AppConfig.qiniuHeadUrl to form the stored URL; null or
        // empty text is ignored, and the dialog stays open.
        if(event.text != null && !event.text.equals("")){
            String photoUrl = AppConfig.qiniuHeadUrl+event.text;
            Log.e("photoUrl", photoUrl);
            setUserBackground(photoUrl);
        }
    }

    /**
     * Sends the URL together with the user token; a reply that parses to a positive integer counts
     * as success, so "1" finishes with the URL while "0" shows a retry toast and keeps the screen
     * open.
     */
    public void setUserBackground(final String imgUrl){

        RestHttpClient.updateUserBackImg(UserProxy.getToken(), imgUrl, new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                pDialog.dismiss();
                if(Integer.parseInt(vo) > 0){
                    UUtil.showShortToast(UploadTheBackgroundActivity.this, "上传成功");
                    Intent intent = new Intent();
                    intent.putExtra("photoUrl", imgUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    UUtil.showShortToast(UploadTheBackgroundActivity.this, "上传失败，请重试");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                pDialog.dismiss();
                ErrorMessages.reportError(UploadTheBackgroundActivity.this, errorCode, msg);
            }
        });
    }


}
