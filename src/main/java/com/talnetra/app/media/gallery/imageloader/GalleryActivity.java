/*
 * Lets the user pick one or several device images, or take a new photo, and hands the result back.
 * onCreate reads the launch extras and sets up views, then starts ImageLoadTask, which fills
 * folders and totalCount and, when done, calls onImagesLoaded and initFolderPopup here. Taps reach
 * this activity through ActivityCallback and the small listener classes, which read and write its
 * package-private fields directly. A result leaves by one of three paths: an EventBus Payload,
 * setResult with result code 81, or starting the next screen.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.activity.collocation.CollocationClipActivity;
import com.talnetra.app.activity.collocation.CollocationProductSnapshootActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.media.gallery.bean.ImageFloder;
import com.talnetra.app.media.gallery.common.GalleryImageLoader;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GalleryActivity extends UBaseActivity implements OnFolderSelectedListener {
    static final String TAG = GalleryActivity.class.getSimpleName();
    private int screenHeight;
    private TextView titleText;
    private ImageView backButton;
    ImageView arrowView;
    RelativeLayout popupAnchor;
    private GridView gridView;
    private LinearLayout bottomLayout;
    private TextView countText;
    private Button confirmButton;
    LoadingDialog loadingDialog;
    private File currentDir;
    GalleryAdapter adapter;
    private List<ImageFile> imageFiles;
    FolderPopupWindow folderPopup;
    boolean fromGetImage; //是否通过startActivityForResult启动
    private boolean fromWebCall; //是否来自web的拍照或选择照片
    boolean needReturnToPage; //是否需要返回调用页面
    private boolean multiSelect = false; //是否是多选
    private int maxSelectCount; //最大选择数
    /**
     * Directories already turned into folders during the scan; ImageLoadTask fills it and sets it
     * to null when done.
     */
    HashSet<String> scannedDirs = new HashSet<String>();
    /**
     * Filled by ImageLoadTask with one entry per directory, after which addAllImagesFolder puts
     * the all-images entry first.
     */
    List<ImageFloder> folders = new ArrayList<ImageFloder>();
    /**
     * Counts the distinct image paths found by the scan; zero triggers the empty-gallery toast in
     * onImagesLoaded.
     */
    int totalCount = 0;
    /**
     * 1 lets camera taps through and 0 blocks them; volatile because CameraCooldownThread resets
     * it from another thread.
     */
    volatile int clickEnabled = 1;
    private GalleryListener galleryListener = new ActivityCallback(this);
    private View.OnClickListener confirmListener = new ConfirmClickListener(this);

    /**
     * Fills the gallery_done string with "count/max", so two picks out of nine show "2/9"; nothing
     * changes outside multi-select mode.
     */
    void updateCountTitle(int count) {
        if (confirmButton != null && multiSelect) {
            final String format = getString(R.string.gallery_done);
            confirmButton.setText(String.format(format, count+"/"+maxSelectCount));
        }
    }

    /**
     * add 所有图片集合
     * @param firstImage
     */
    void addAllImagesFolder(String firstImage) {
        ImageFloder allImagesFloder = new ImageFloder();
        // This directory name doubles as the marker onFolderSelected checks to show every cached
        // image instead of a single directory.
        String dir =  "所有图片";

        allImagesFloder.setDir(dir);
        allImagesFloder.setFirstImagePath(firstImage);
        // totalCount is complete here because ImageLoadTask calls this only after its scan loop.
        allImagesFloder.setCount(totalCount);
        allImagesFloder.setName("所有图片");
        try {
            if (null != folders)
                folders.add(0, allImagesFloder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the entry GalleryAdapter draws as the camera tile; both callers pass a freshly created
     * list, so it lands in the first cell.
     */
    private void addCaptureItem(List<ImageFile> imageFiles) {
        if (imageFiles == null) {
            imageFiles = new ArrayList<ImageFile>();
        }
        // Multi-select launched without the return-to-page flag shows no camera tile.
        if (multiSelect && !needReturnToPage)
            return;

        ImageFile image = new ImageFile();
        image.setFilePath("CAPTURE_ICON");
        //将拍照图标放在第一个
        imageFiles.add(image);
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.id_gallery_body_gview);
        titleText = (TextView) findViewById(R.id.id_popup_anchor_title);
        arrowView = (ImageView) findViewById(R.id.id_popup_anchor_arrow);
        popupAnchor = (RelativeLayout) findViewById(R.id.id_popup_anchor);
        backButton = (ImageView) findViewById(R.id.id_layout_top_back);
        bottomLayout = (LinearLayout) findViewById(R.id.id_gallery_bottom_layout);
        countText = (TextView) findViewById(R.id.id_gallery_count);
        confirmButton = (Button) findViewById(R.id.id_gallery_done);
        // Runs after the views above are bound and after parseIntent, since it reads multiSelect
        // and maxSelectCount.
        setupMultiSelectBar();
    }

    /**
     * 点击确定和相机摄像时调用 this，return data to call it
     *
     * @param selectItem
     */
    private void returnResult(List<ImageFile> selectItem) {
        LogUtils.debugParts(TAG, " returnFromPage enter ");
        Payload payload = new Payload("com.talnetra.www.images");
        // With a "num" extra the payload carries an Object array of that number and the list,
        // otherwise the list alone; num 2 gives {2, list}.
        int num = getIntent().getIntExtra("num", -1);
        if (num != -1) {
            Object[] data = new Object[]{num, selectItem};
            payload.putExtra("data", data);
        } else {
            payload.putExtra("data", selectItem);
        }
        // The images go out as an EventBus event rather than through setResult, and the screen
        // closes right after posting.
        EventBus.getDefault().post(payload);
        finish();
        LogUtils.debugParts(TAG, " returnFromPage exit ");
    }

    private void setupMultiSelectBar() {
        // The bar is shown only in multi-select mode; the count label shows the limit and the
        // button starts at 0 of it.
        if (multiSelect) {
            bottomLayout.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(confirmListener);
            ClickThrottle.setSelectedColorButton(confirmButton);
            final String formatString = getString(R.string.gallery_done1);
            countText.setText(String.format(formatString, maxSelectCount));
            updateCountTitle(0);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a single pick: the first selected item either goes back to the caller or opens the
     * next screen, and a toast asks for a pick when nothing is selected.
     */
    final void onSingleSelectDone() {
        if (adapter != null) {
            List<ImageFile> selectedItems = adapter.getSelectedItems();

            if (selectedItems == null || selectedItems.size() == 0) {
                UUtil.showToast(this, "请选择一张图片");
            } else {
                Log.d(TAG, "onClick next items size = " + selectedItems.size());
                ImageFile item = selectedItems.get(0);
                if (fromGetImage) {
                    // When launched for a result by CollocationProductSnapshootActivity, the
                    // picked URI goes straight back as "newUrl" with result code 81; other callers
                    // pass through the snapshot screen with request code 82, handled in
                    // onActivityResult.
                    if (getCallingActivity().getClassName().equals(CollocationProductSnapshootActivity.class.getName())) {
                        Intent intent = new Intent();
                        intent.putExtra("newUrl", item.getUri().toString());
                        setResult(81, intent);
                        finish();
                    } else {
                        IntentNavigator.openCollocationSnapshot(this, true, item.getUri().toString(), 82);
                    }
                } else {
                    Intent intent = new Intent(GalleryActivity.this, CollocationClipActivity.class);
                    Uri uri;
                    uri = item.getUri();
                    intent.setData(uri);
                    intent.putExtra("type", item.getMimeType());
                    // Registers the URI-to-path mapping in MediaUtils before the clip screen
                    // starts.
                    MediaUtils.putPath(item.getUri().toString(), item.getFilePath());
                    Log.d(TAG, "onClick next items getUri = " + item.getUri().toString() + " getFilePath = " + item.getFilePath());
                    startActivity(intent);
                }
            }
            // The selection is cleared after every attempt, whether or not an image was picked.
            if (adapter != null)
                adapter.clearSelected();
        }
    }

    /**
     * 多选时点击完成，或需要返回调用页面时，返回选中的图片
     */
    final void onMultiSelectDone() {
        // The adapter's list is initialised once and never set to null, so an empty selection is
        // still returned.
        List<ImageFile> selectedItems = adapter.getSelectedItems();
        if (selectedItems != null) {
            Log.d(TAG, "onClick selected images count = " + selectedItems.size());
            returnResult(selectedItems);
        }
    }

    final void onImagesLoaded() {
        // With no images found a toast reports it, and the grid is still built below.
        if (totalCount == 0) {
            UUtil.showToast(getApplicationContext(), "一张图片没扫描到");
            currentDir = new File("mnt/0");
        }

        // The grid starts with all scanned images, behind the camera tile when one is added.
        List<ImageFile> images = ImageCache.getAll();
        imageFiles = new ArrayList<ImageFile>();
        addCaptureItem(imageFiles);
        if (images != null)
            imageFiles.addAll(images);

        // Each load or folder change builds a new adapter, so any earlier selection is dropped.
        adapter = new GalleryAdapter(getApplicationContext(), imageFiles, R.layout.layout_gallery_item, multiSelect, maxSelectCount);
        adapter.setListener(galleryListener);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debugParts(TAG, " onActivityResult mIsMutilSelected = ", String.valueOf(multiSelect));
        // Only request codes 82 and 83 are handled, and a null result intent is ignored.
        if (data != null)
            switch (requestCode) {
                case 82:
                case 83:
                    String path = data.getStringExtra("newUrl");
                    LogUtils.debugParts(TAG, " onActivityResult uri = ", path);

                    // Multi-select and return-to-page callers get the new photo as a one-item list
                    // through returnResult; all others receive the same intent back with result
                    // code 81.
                    if (multiSelect || needReturnToPage) {
                        List<ImageFile> imageFiles = new ArrayList<ImageFile>();
                        ImageFile item = new ImageFile();
                        // The path is resolved from the returned URI so the entry carries a file
                        // path, on which ImageFile equality depends.
                        item.setFilePath(MediaUtils.resolvePath(this, path));
                        item.setUri(Uri.parse(path));
                        imageFiles.add(item);
                        returnResult(imageFiles);
                    } else {
                        data.putExtra("newUrl", path);
                        setResult(81, data);
                        finish();
                    }
                    break;
            }
    }


    @Override
    public void onFolderSelected(ImageFloder folder) {
        Log.d(TAG, "selected");
        currentDir = new File(folder.getDir());
        List<ImageFile> imageFiles;
        // The all-images entry is recognised by the directory name addAllImagesFolder gives it.
        if ("所有图片".equals(folder.getDir())) {
            imageFiles = ImageCache.getAll();
        } else {
            imageFiles = ImageCache.get(folder.getDir());
        }
        this.imageFiles = new ArrayList<ImageFile>();
        addCaptureItem(this.imageFiles);
        // The grid shows the camera tile first, then the chosen folder's cached images, and the
        // title takes the folder name.
        this.imageFiles.addAll(imageFiles);
        adapter = new GalleryAdapter(getApplicationContext(), this.imageFiles, R.layout.layout_gallery_item, multiSelect, maxSelectCount);
        adapter.setListener(galleryListener);
        gridView.setAdapter(adapter);
        titleText.setText(folder.getName());
        folderPopup.dismiss();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        Log.d(TAG, "onCreate");
        super.onCreate(arg0);

        setContentView(R.layout.layout_gallery);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full screen height later becomes the folder popup's height in initFolderPopup.
        screenHeight = metrics.heightPixels;

        // parseIntent must come before initViews because the bottom bar setup reads the mode flags
        // it sets; loadImages returns at once and the setup finishes later through ImageLoadTask.
        parseIntent();

        initViews();

        loadImages();

        bindListeners();
    }

    /**
     * Called by ImageLoadTask after the scan, once folders is complete; the popup spans the screen
     * width and full height.
     */
    final void initFolderPopup() {
        folderPopup = new FolderPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight, folders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_gallery_popup_root, null));
        folderPopup.setOnDismissListener(new PopupDismissListener(this));
        folderPopup.setOnFolderSelectedListener(this);
    }

    /**
     * 利用ContentProvider扫描手机中的图片，扫描在子线程中进行
     */
    private void loadImages() {
        // Without mounted external storage the scan never starts, so no dialog, adapter or popup
        // is created.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            UUtil.showToast(this, "暂无外部存储");
            return;
        }
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_msg));
        // The dialog's inner views are restyled only when both are present.
        if (loadingDialog.loading != null && loadingDialog.title_text != null) {
            loadingDialog.loading.setBackgroundResource(com.talnetra.www.R.drawable.loding_make_up);
            int colorId = com.talnetra.www.R.color.c06;
            loadingDialog.title_text.setTextColor(getResources().getColor(colorId));
        }
        loadingDialog.show();
        ImageLoadTask imageLoadTask = new ImageLoadTask(this);
        // The task holds this activity through a weak reference and reports back through
        // onImagesLoaded and initFolderPopup.
        imageLoadTask.execute();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        fromGetImage = intent.getBooleanExtra("GETIMAGE", false);
        fromWebCall = intent.getBooleanExtra("call_in_web", false);
        multiSelect = intent.getBooleanExtra("mutil_select", false);
        // Defaults to 0 when the extra is missing, which makes ItemClickListener refuse every
        // multi-select pick.
        maxSelectCount = intent.getIntExtra("mutil_select_count", 0);
        needReturnToPage = intent.getBooleanExtra("NEED_RETURN_CALLIND_PAGE", false);
        LogUtils.debugParts(TAG, " parseIntent mIsComeFromStartActivityForResult = ", String.valueOf(fromGetImage), " mIsComeFromMaxCount = ", String.valueOf(fromWebCall), " mIsMutilSelected = ", String.valueOf(multiSelect), " mMaxSelectedCount = ", String.valueOf(maxSelectCount), " mIsComeFromFeedback = ", String.valueOf(needReturnToPage));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Thumbnail loading is stopped whenever the screen pauses.
        GalleryImageLoader.getInstance().stopLoading();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    private void bindListeners() {
        // 180 degrees marks the closed state; FolderPopupOpener sets 0 on open and
        // PopupDismissListener restores 180.
        arrowView.setRotation(180);
        arrowView.setOnClickListener(new FolderPopupOpener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

}
