/*
 * Lets the user crop the image given as the intent's data URI to one of three fixed aspect ratios
 * and then hands the cropped bitmap on. onCreate sets up the title bar, whose "下一步" action goes
 * through NextStepClickListener, and the ratio buttons. Each onResume starts a LoadBitmapTask, and
 * loadBitmap is reachable through the static access$4000 helper. Ratio clicks go through
 * AspectRatioClickListener, while applyAspectMode turns the aspectMode field into a crop ratio and
 * button icons. gotoNext stores the crop in croppedBitmap before starting CropResultTask, so the
 * task can read it from the activity.
 */
package com.talnetra.app.activity.collocation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.ScreenUtils;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 搭配裁剪
 */
public class CollocationClipActivity extends UBaseActivity {
    final static String TAG = CollocationClipActivity.class.getSimpleName();
    Uri imageUri;
    CropImageView cropImageView;
    private TopTitleBarView titleBar;
    private ImageView ratio1Button;
    private ImageView ratio2Button;
    private ImageView ratio3Button;
    // 裁剪比例：1 为 1:1，2 为 3:4，3 为 9:16
    int aspectMode = 2;
    /**
     * A single listener instance is set on all three ratio buttons in initViews, so one object
     * handles every ratio choice.
     */
    View.OnClickListener clickListener = new AspectRatioClickListener(this);
    Bitmap sourceBitmap;
    /**
     * Filled by gotoNext just before CropResultTask is started.
     */
    Bitmap croppedBitmap;

    /**
     * Resolves the URI to a file path and decodes it with the screen width and height as bounds,
     * so a large photo is sampled down rather than loaded at full size; returns null when decoding
     * fails, which the exit log shows. The uri must not be null because toString is called on it
     * first.
     */
    private Bitmap loadBitmap(Uri uri) {
        LogUtils.debugSkipNulls(TAG, "loadBitmap enter " + uri.toString());
        String filePath = MediaUtils.resolvePath(this, uri.toString());
        ScreenUtils screenUtils = new ScreenUtils(this);
        int maxWidth = screenUtils.getScreenWidth();
        int maxHeight = screenUtils.getScreenHeight();
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this, filePath, maxWidth, maxHeight);
        Log.d(TAG, "loadBitmap exit bm loaded successful = " + (bitmap != null));
        return bitmap;
    }

    /**
     * Static forwarding helper that lets other classes in this package call the private loadBitmap
     * with an activity instance.
     */
    static Bitmap access$4000(CollocationClipActivity activity, Uri uri) {
        return activity.loadBitmap(uri);
    }

    /**
     * The crop is taken synchronously from the view and saved in croppedBitmap before the task
     * starts, so the task never runs before the field is set.
     */
    final void gotoNext() {
        Log.d(TAG, "gotoNext enter cropImageView.x = " + cropImageView.getX() + "cropImageView.y =" + cropImageView.getY());
        croppedBitmap = cropImageView.getCroppedImage();
        Log.d(TAG, "gotoNext  cropImageView crop finish ");
        new CropResultTask(this).execute();
    }

    /**
     * Modes 1, 2 and 3 map to 1:1, 3:4 and 9:16; the matching button gets the orange icon and the
     * other two the normal one. Any other value changes nothing. Needs initViews to have found the
     * buttons and the crop view.
     */
    final void applyAspectMode() {
        switch (aspectMode) {
            case 1:
                cropImageView.setAspectRatio(1, 1);
                ratio1Button.setImageResource(R.drawable.ic_image_cut_oblique_1_1_orange);
                ratio2Button.setImageResource(R.drawable.ic_image_cut_oblique_3_4_nomal);
                ratio3Button.setImageResource(R.drawable.ic_image_cut_square_nomal);
                break;
            case 2:
                cropImageView.setAspectRatio(3, 4);
                ratio1Button.setImageResource(R.drawable.ic_image_cut_oblique_1_1_nomal);
                ratio2Button.setImageResource(R.drawable.ic_image_cut_oblique_3_4_orange);
                ratio3Button.setImageResource(R.drawable.ic_image_cut_square_nomal);
                break;
            case 3:
                cropImageView.setAspectRatio(9, 16);
                ratio1Button.setImageResource(R.drawable.ic_image_cut_oblique_1_1_nomal);
                ratio2Button.setImageResource(R.drawable.ic_image_cut_oblique_3_4_nomal);
                ratio3Button.setImageResource(R.drawable.ic_image_cut_square_orange);
                break;
        }
    }

    /**
     * Rescale the image to an appropriate size.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        LogUtils.debugSkipNulls(TAG, "getBitmap enter");
        if (bitmap == null)
            return null;
        float scaleWidth = 1;
        // Only images narrower than AppConfig.screenWidth are scaled up. With a 1080 screen and a
        // 540 px wide bitmap, scaleWidth is 2.0, and a 1440 px wide bitmap keeps 1.0.
        if (bitmap.getWidth() < AppConfig.screenWidth) {
            scaleWidth = 1f * AppConfig.screenWidth / bitmap.getWidth();
        }
        // The same factor is used for height so the aspect ratio is kept.
        float scaleHeight = scaleWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        LogUtils.debugSkipNulls(TAG, "getBitmap enter scaleWidth = " + scaleWidth);
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // createBitmap can return the input itself when no new bitmap is needed; the input is
        // recycled only when a separate bitmap came back, so callers must not use the passed
        // bitmap afterwards.
        if (bitmap != b) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return b;
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.collocation_add_title));
        titleBar.setTheme(1);
        titleBar.setActionText("下一步", new NextStepClickListener(this));
    }

    public void initViews() {
        // Without a data URI the method returns before any view is looked up, leaving the ratio
        // buttons and cropImageView unset.
        imageUri = getIntent().getData();
        if (imageUri == null || imageUri == Uri.EMPTY) {
            return;
        }

        ratio1Button = (ImageView) findViewById(R.id.ratio_1_button);
        ratio2Button = (ImageView) findViewById(R.id.ratio_2_button);
        ratio3Button = (ImageView) findViewById(R.id.ratio_3_button);

        ratio1Button.setOnClickListener(clickListener);
        ratio2Button.setOnClickListener(clickListener);
        ratio3Button.setOnClickListener(clickListener);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // The crop view starts at 1:1 until applyAspectMode changes it.
        cropImageView.setAspectRatio(1, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation_clip);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new load task starts on every resume, so returning to this screen loads the image
        // again.
        new LoadBitmapTask(this).execute();
    }
}
