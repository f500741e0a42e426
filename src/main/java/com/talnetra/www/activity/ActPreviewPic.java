/*
 * Shows one picture from a path passed in the Intent, lets the user rotate and zoom it, and then
 * returns it or hands it on for sending. onCreate binds the views and reads the extras. Unless the
 * path is empty, it registers listeners and starts genImage, which decodes a downscaled bitmap on
 * a pooled thread and posts it, with the file size, to the main thread through handler. Rotation
 * replaces bitmap and moves currentPath into the directory for the current type. The send methods
 * write the bitmap back only when currentPath lies in that directory. isOnClick, cleared by
 * touches on the zoom view and set by button actions, decides whether a confirmed single tap
 * toggles the bars.
 */
package com.talnetra.www.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.view.UCZoomView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ActPreviewPic extends BaseActivity implements View.OnClickListener {
    private RelativeLayout topBar, bottomBar;
    private ProgressBar progressBar;
    private Button rightRotate, leftRotate;
    private Button zoomIn, zoomOut;
    private Button btBack, btSend;
    private UCZoomView zoomView;
    /**
     * Intent extra keys. PATH gives the picture file, CHATID the contact or group id, and TYPE one
     * of the TYPE_ constants (TYPE_OTHER when absent). BROWSE, when true, hides the send button.
     */
    public static String PATH = "path";
    public  static  String CHATID = "chatId";
    public static String TYPE = "TYPE";
    public static String BROWSE = "browse";
    /**
     * True while the top and bottom bars are visible; the single-tap handler reads it to choose
     * between hide and show.
     */
    private boolean isShow = true;
    /**
     * Set true by each button action and false by any touch the zoom view reports, so a tap meant
     * for a button does not also toggle the bars.
     */
    private boolean isOnClick = false;
    private String currentPath;
    private ViewTreeObserver vto;
    private TextView picSize;
    private String chatID;
    /**
     * Size in bytes of the file at currentPath. It stays 0 until the runnable posted from genImage
     * runs, so a send before then is treated as a small file.
     */
    private long fileSize = 0;
    /**
     * Decoded picture shown in zoomView; replaced by each rotation and recycled in onDestroy.
     */
    private Bitmap bitmap;
    private int window_height;// 当前窗体高度
    private int window_width;// 当前窗体宽度
    private int state_height;// 系统顶部状态栏的高度
    private int type;

    /**
     * btnSend and the rotate methods switch on the literal values 0, 1 and 2, so these numbers
     * must keep matching those cases.
     */
    public static int TYPE_CHAT = 0;
    public static int TYPE_SNS = 1;
    public static int TYPE_OTHER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_picture_new);
        findView();
        setData();
    }


    private void findView() {
        btBack = (Button) findViewById(R.id.btBack);
        btSend = (Button) findViewById(R.id.btSend);
        picSize = (TextView) findViewById(R.id.pic_size);
        rightRotate = (Button) findViewById(R.id.right_rotate);
        leftRotate = (Button) findViewById(R.id.left_rotate);
        zoomIn = (Button) findViewById(R.id.zoomIn);
        zoomOut = (Button) findViewById(R.id.zoomOut);
        zoomView = (UCZoomView) findViewById(R.id.zoomView);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void setData() {

        String path = getIntent().getStringExtra(PATH);
        currentPath = path;
        chatID = getIntent().getStringExtra(CHATID);
        type = getIntent().getIntExtra(TYPE,TYPE_OTHER);
        boolean isbrowse = getIntent().getBooleanExtra(BROWSE,false);
        if (isbrowse){
            btSend.setVisibility(View.GONE);
        }
        // An empty path ends the activity at once, before any listener is registered or decoding
        // starts.
        if (Utils.stringIsNull(currentPath)) {
            btnBack();
            return;
        }
        // The full display size is the decoding target; the status bar height is subtracted only
        // once the layout listener has measured it.
        WindowManager manager = getWindowManager();
        window_width = manager.getDefaultDisplay().getWidth();
        window_height = manager.getDefaultDisplay().getHeight();
        registerListener();
        genImage();
    }

    private void registerListener() {
        btBack.setOnClickListener(this);
        btSend.setOnClickListener(this);
        rightRotate.setOnClickListener(this);
        leftRotate.setOnClickListener(this);
        zoomIn.setOnClickListener(this);
        zoomOut.setOnClickListener(this);
        // Any touch delivered to the zoom view clears isOnClick, re-arming the single-tap toggle.
        zoomView.setOnTouchEventListener(new UCZoomView.TouchEventListener() {

            @Override
            public void onTouchEventListener(MotionEvent event) {
                isOnClick = false;
            }
        });
        // Only onSingleTapConfirmed does anything; the detector reports it after ruling out a
        // double tap, and it flips the bars unless a button action just set isOnClick.
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!isOnClick) {
                    if (isShow) {
                        hide();
                    } else {
                        show();
                    }
                }

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        });
        vto = zoomView.getViewTreeObserver();
        // Runs on every layout pass but works only while state_height is 0. The top of the visible
        // display frame gives the status bar height, and the zoom view receives the display size
        // minus that height.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (state_height == 0) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(
                            frame);
                    state_height = frame.top;
                    zoomView.setScreen_H(window_height - state_height);
                    zoomView.setScreen_W(window_width);

                }
            }
        });
    }

    private void genImage() {
        // Decoding runs off the main thread; every view change is posted through handler instead.
        ThreadPoolHelper.execInCached(new Runnable() {

            @Override
            public void run() {
                // state_height is read as it stands when this runs, which can be before the layout
                // listener sets it, so the height target may be the full display height.
                Bitmap bit = copressImage(currentPath, window_width,
                        window_height - state_height);
                if (bit != null) {
                    bitmap = bit;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            zoomView.setImageBitmap(bitmap);
                        }
                    });

                } else {
                    // A failed decode closes the activity instead of showing an empty view.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            btnBack();
                        }
                    });

                }
                // Posted in both branches, so the size label is filled even when the activity is
                // finishing.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        fileSize = new File(currentPath).length();
                        picSize.setText(Utils.HRSize(fileSize));
                    }
                });

            }
        });

    }

    /**
     * Only sets isOnClick, so the next confirmed single tap does not toggle the bars.
     */
    public void btnRetrun(View v) {
        isOnClick = true;
    }

    private void show() {
        isShow = true;
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void hide() {
        isShow = false;
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btBack:
                btnBack();
                break;
            case R.id.btSend:
                btnSend();
                break;
            case R.id.right_rotate:
                rigthRotate();
                break;
            case R.id.left_rotate:
                leftRotate();
                break;
            case R.id.zoomOut:
                zoomOut();
                break;
            case R.id.zoomIn:
                zoomIn();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap can be null here when decoding failed or the path was empty.
        if (bitmap != null) {
            bitmap.recycle();
            System.gc();
        }
        super.onDestroy();
    }

    /**
     * Only clears isOnClick, letting the next confirmed single tap toggle the bars.
     */
    public void zoomLay(View v) {
        isOnClick = false;
    }

    /**
     * Marks the tap as handled before finishing, so the single-tap callback leaves the bars alone.
     */
    private void btnBack() {
        isOnClick = true;
        finish();
    }

    /**
     * Dispatches on type to one of three send paths, each of which sets a result or starts a
     * transfer. Any other type value sends nothing, and the activity finishes in every case.
     */
    private void btnSend() {
        isOnClick = true;
        switch (type) {
            case 0:
                sendIMPic();
                break;
            case 1:
                sendSnsPic();
                break;
            case 2:
                sendOtherPic();
                break;
        }

        finish();
    }

    private void sendOtherPic() {
        // The bitmap is written back as JPEG only when currentPath lies under the tmp directory,
        // which after a rotation it does for this type. The path is then returned to the caller as
        // the "path" extra.
        String pathTemp = DirManager.getInstance(this).getPath("tmp");

        if (currentPath.startsWith(pathTemp)) {
            Utils.saveBitmapPic(bitmap, currentPath,
                    Bitmap.CompressFormat.JPEG);
        }
        Intent intent = new Intent();
        intent.putExtra("path", currentPath);
        setResult(RESULT_OK, intent);
    }

    private void sendSnsPic() {
        // Same as sendOtherPic but keyed on the sns directory.
        String pathSns = DirManager.getInstance(this).getPath("sns");

        if (currentPath.startsWith(pathSns)) {
            Utils.saveBitmapPic(bitmap, currentPath,
                    Bitmap.CompressFormat.JPEG);
        }
        Intent intent = new Intent();
        intent.putExtra("path", currentPath);
        setResult(RESULT_OK, intent);
    }

    private void sendIMPic() {
        String pathRecv = DirManager.getInstance(this).getPath("receive");

        if (currentPath.startsWith(pathRecv)) {
            Utils.saveBitmapPic(bitmap, currentPath,
                    Bitmap.CompressFormat.JPEG);
        }
        // 5 * 1024 * 1024 is 5,242,880 bytes. Above that the picture goes through ActFileTransfer
        // instead of being returned, and the caller gets no result. A friend found for chatID gets
        // a direct transfer; otherwise chatID is used as a group id.
        if (fileSize > 5 * 1024 * 1024) {
            Utils.showGravityMsg(getApplicationContext(), getString(R.string.more_than_5m_file_transfer), false, Gravity.CENTER);
            Intent intent = null;
            Contact contact = ContactsManager.getInstance(this).getFriend(chatID);
            if (contact != null) {
                intent = sendChatPic(contact, intent);
            } else {
                intent = sendGroupPic(intent);
            }
            startActivity(intent);

        } else {
            Intent intent = new Intent();
            intent.putExtra("path", currentPath);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Builds a TransferType 1 intent for chatID, with the contact's priority resource appended
     * after a slash when there is one; for example, chatID a@b with resource phone gives
     * a@b/phone. The intent argument is not read.
     */
    private Intent sendChatPic(Contact contact, Intent intent) {
        ArrayList<String> listFile = new ArrayList<String>();

        String res = contact.getPriorityResource();
        String jid = "";
        if (Utils.stringIsNull(res))
            jid = chatID;
        else
            jid = chatID + "/" + res;

        Intent transferIntend = new Intent(this, ActFileTransfer.class);
        // 传递的属性
        transferIntend.putExtra("TransferType", 1);
        transferIntend.putExtra("jidto", jid);

        // The transfer reads the file while it sends, so the picture stays where it is.
        listFile.add(currentPath);
        transferIntend.putStringArrayListExtra("FilePath", listFile);
        return transferIntend;
    }

    /**
     * Builds a TransferType 4 intent sent from the current user's jid, with chatID as GroupId; the
     * intent argument is not read.
     */
    private Intent sendGroupPic(Intent intent) {
        ArrayList<String> listFile = new ArrayList<String>();

        Intent transferIntend = new Intent(this, ActFileTransfer.class);
        // 传递的属性
        transferIntend.putExtra("TransferType", 4);
        transferIntend.putExtra("jidto", FaFa.getCurrentJid());
        transferIntend.putExtra("GroupId", chatID);

        listFile.add(currentPath);
        transferIntend.putStringArrayListExtra("FilePath", listFile);
        return transferIntend;
    }

    /**
     * Rotates the shown bitmap 90 degrees clockwise into a new bitmap. It points currentPath at a
     * .jpg named after the current file, in the directory for the type. Nothing is written here;
     * the send method for the type passes the bitmap and that path to Utils.saveBitmapPic. With a
     * null bitmap (still decoding or failed) only isOnClick changes.
     */
    private void rigthRotate() {
        isOnClick = true;
        if (bitmap == null) {
            return;
        }
        String pathPic = "";
        switch (type) {
            case 0:
                String pathRecv = DirManager.getInstance(this).getPath("receive");
                pathPic = pathRecv + "/" + Utils.getFileName(currentPath) + ".jpg";
                break;
            case 1:
                String pathSns = DirManager.getInstance(this).getPath("sns");
                pathPic = pathSns + Utils.getFileName(currentPath) + ".jpg";
                break;
            case 2:
                String pathTemp = DirManager.getInstance(this).getPath("tmp");
                pathPic = pathTemp + "/" + Utils.getFileName(currentPath) + ".jpg";
                break;
        }

        // A quarter-turn matrix swaps the dimensions, so an 800x600 bitmap comes out as 600x800.
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        zoomView.setImageBitmap(bitmap);
        zoomView.refreshOriginal();
        currentPath = pathPic;
        return;
    }

    /**
     * Mirrors rigthRotate with -90 degrees, so the turn is counter-clockwise; the target path is
     * built the same way.
     */
    private void leftRotate() {
        isOnClick = true;
        if (bitmap == null) {
            return;
        }
        String pathPic = "";
        switch (type) {
            case 0:
                String pathRecv = DirManager.getInstance(this).getPath("receive");
                pathPic = pathRecv + "/" + Utils.getFileName(currentPath) + ".jpg";
                break;
            case 1:
                String pathSns = DirManager.getInstance(this).getPath("sns");
                pathPic = pathSns + Utils.getFileName(currentPath) + ".jpg";
                break;
            case 2:
                String pathTemp = DirManager.getInstance(this).getPath("tmp");
                pathPic = pathTemp + "/" + Utils.getFileName(currentPath) + ".jpg";
                break;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        zoomView.setImageBitmap(bitmap);
        zoomView.refreshOriginal();
        currentPath = pathPic;
        return;
    }



    /**
     * Zoom steps are 5/4 = 1.25 in and 4/5 = 0.8 out, passed to the zoom view's setScale.
     */
    private void zoomIn() {
        isOnClick = true;

        zoomView.setScale((float) 5 / 4);
    }

    private void zoomOut() {
        isOnClick = true;
        zoomView.setScale((float) 4 / 5);
    }

    /**
     * 图片压缩处理
     */
    private Bitmap copressImage(String imgPath, int imagew, int imageh) {
        /**
         * 图片质量压缩
         */
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // This first pass only reads the image size into outWidth and outHeight, without
        // allocating pixels.
        bitmapFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, bitmapFactoryOptions);
        // Sample size 2 stays when both integer ratios are exactly 1. A ratio above 1 uses the
        // larger ratio, and a ratio of 0 with neither above 1 uses 1. For example, 4000x3000
        // against 1080x1800 gives xRatio 3 and yRatio 1, so every third pixel; 1500x2000 gives 1
        // and 1, so half size.
        bitmapFactoryOptions.inSampleSize = 2;
        int outWidth = bitmapFactoryOptions.outWidth;
        int outHeight = bitmapFactoryOptions.outHeight;
        int yRatio = outHeight / imageh;
        int xRatio = outWidth / imagew;
        if (yRatio > 1 || xRatio > 1) {
            if (yRatio > xRatio)
                bitmapFactoryOptions.inSampleSize = yRatio;
            else
                bitmapFactoryOptions.inSampleSize = xRatio;
        } else {
            if (yRatio == 0 || xRatio == 0) {
                bitmapFactoryOptions.inSampleSize = 1;
            }
        }
        bitmapFactoryOptions.inJustDecodeBounds = false;
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmap = null;
        try {
            // The stream is opened so that a missing file raises FileNotFoundException, which
            // skips the decode and leaves bmap null.
            new FileInputStream(imgPath);
            bmap = BitmapFactory.decodeFile(imgPath, bitmapFactoryOptions);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A null return makes genImage close the activity.
        if (bmap != null)
            return bmap;
        else
            return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture detector first; its listeners here return false, so it
        // normally does not consume the event and the views still get it.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * As a field initializer this runs before onCreate, so the detector exists when
     * registerListener attaches the double-tap listener.
     */
    private GestureDetector gestureDetector = new GestureDetector(
            new GestureDetector.OnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                        float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,
                                       float velocityX, float velocityY) {
                    return false;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }
            });

    /**
     * Created with the activity on the main thread, so the posted runnables run there.
     */
    private Handler handler = new Handler();


}
