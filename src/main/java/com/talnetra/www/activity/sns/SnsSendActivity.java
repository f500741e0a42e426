/*
 * Composes and publishes one of four kinds of circle post (conversation, question, event, vote),
 * each on its own screen of a SnsDragableSpace that only changes through the tab buttons. Taps and
 * focus changes all funnel into viewListener, and the screen-change callback calls setFocus to
 * restyle the header and move the shared attachment strip. Attachments upload as soon as they are
 * picked: uploadFile adds an Attach to attachs and an UploadView to the FlowLayout attachFlow, and
 * the upload callback stores the server file id on that Attach. Sending runs check, an in-progress
 * upload check, then one of the send* posts; the JSON reply goes through dealResult into handler
 * messages that either re-enable the form or reset it, broadcast and finish.
 */
package com.talnetra.www.activity.sns;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileSelector;
import com.talnetra.www.activity.ActMultiChooseImage;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.adapter.EmoListAdapter;
import com.talnetra.www.common.EmotesUtils;
import com.talnetra.www.common.MimeType;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.dialog.sns.DialogAttach;
import com.talnetra.www.dialog.sns.DialogSendTo;
import com.talnetra.www.dialog.sns.SnsFinishDateDialog;
import com.talnetra.www.dialog.sns.SnsWillDateDialog;
import com.talnetra.www.dialog.sns.SnsWillDurDialog;
import com.talnetra.www.extension.mb2c.activity.group.SnsAtNew;
import com.talnetra.www.listener.OnDialogListener;
import com.talnetra.www.listener.sns.AttachDialogListener;
import com.talnetra.www.listener.sns.OnDialogOkListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.UploadView;
import com.talnetra.www.view.sns.SnsDragableSpace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Activity registers itself as click, checked-change, focus-change and editor-action listener,
 * so the controls share the handler methods below and are told apart by view id.
 */
public class SnsSendActivity extends SnsBasePopu implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Screen indexes into dragSpace, and also slot indexes into subViews; the switch statements
     * throughout rely on these four values being 0 to 3 in this order.
     */
    private static final int SNS_SEND_CONV = 0; // 评论
    private static final int SNS_SEND_ASK = 1; // 提问
    private static final int SNS_SEND_ACTIVE = 2; // 活动
    private static final int SNS_SEND_VOTE = 3; // 投票
    /**
     * These three strings are only used through hashCode(), as request codes for
     * startActivityForResult, so onActivityResult can tell the preview, album and multi-image
     * pickers apart.
     */
    private static final String img = "image";
    private static final String previewPic = "previewpic";
    private static final String multiPic = "multiPic";

    /**
     * Handler message codes posted by the network callbacks and handled in onHandlerMessage; code
     * 10001 is used there as a literal instead of a constant.
     */
    private static final int REFRESH_SNS = 10004;
    private static final int SEND_CONV_ERROR = 10005;

    /**
     * Ids for the managed dialogs built in onCreateDialog and opened through showDialog.
     */
    private static final int DLG_EXIT = 100;
    private static final int DLG_SEND = 101;

    /**
     * Output file handed to the camera intent in onClickCamera; onActivityResult reads its path
     * after the photo and deletes it after the preview copy is uploaded.
     */
    protected File TmpPhoteFile;

    private ViewStub snsStub;

    private RelativeLayout rlSnsConvBut;
    private RelativeLayout rlSnsAskBut;
    private RelativeLayout rlSnsActiveBut;
    private RelativeLayout rlSnsVoteBut;

    private TextView tvConv;
    private TextView tvAsk;
    private TextView tvActive;
    private TextView tvVote;
    private Button snsConvBack;
    private Button snsConvBut;
    private Button snsAskBut;
    private Button snsActiveBut;
    private Button snsVoteBut;
    private TextView snsConvType;
    private TextView txtSendTo;
    private Button imgSnsSendBut;
    private ImageButton snsDownBut, snsDownReplyType;

    private EditText activeTitle;
    private EditText activeAddr;
    private EditText activeContent;

    private LinearLayout toolLayout,
            toolConvLayout;

    private EditText convContent;
    private EditText convAskContent;

    private LinearLayout convBody;
    private LinearLayout askBody;
    private LinearLayout activeBody;
    private LinearLayout voteBody;

    private Button snsAtBut,
            snsFaceBut,
            snsCameraBut,
            snsPicBut,
            snsInputBut;

    private EditText willDate,
            willDur;

    private SnsDragableSpace dragSpace;
    private DragableSpace dragSpaceEmo;
    private EditText voteTitle,
            finishdate,
            voteOption3,
            voteOption4,
            voteOption5,
            voteOption6,
            voteOption7,
            voteOption8,
            voteOption9,
            voteOption10;

    private RadioButton voteNotMults,
            voteMults;
    private LinearLayout voteOptionLay;

    // 可发送的群组
    private List<Group> groups;
    /**
     * Holds one Attach per UploadView in attachFlow, in the order they were added; its size
     * decides in setAttch whether the strip is shown, and getAttach joins the server ids of its
     * entries.
     */
    private List<Attach> attachs;

    private InputMethodManager imm;

    /**
     * One grid per emoji page; all three share one item listener, which works out the page from
     * dragSpaceEmo.getCurrentScreen().
     */
    private GridView mGridViews[] = new GridView[3];
    /**
     * Captured once in initData and reused by the reset methods, so a screen that is reset later
     * still shows the default date from when the Activity was created.
     */
    private int year, // 当前年
            month, // 当前月
            day; // 当前天
    private Calendar calendar;
    private ImageView emoPage1;
    private ImageView emoPage2;
    private ImageView emoPage3;
    private View emoView;
    /**
     * Built once when the emoji panel is inflated and reused for every delete cell tap, so each
     * tap sends the same single delete key press to convContent.
     */
    private KeyEvent mKeyEventDel;
    /**
     * Face codes laid out 20 per emoji page, indexed as page * 20 + cell position.
     */
    private String[] msgStrings;
    /**
     * A single FlowLayout, created lazily by genAttachFlow, that is moved between the four screen
     * bodies; a View can have only one parent, so it is removed from every body before it is added
     * to another.
     */
    private FlowLayout attachFlow;
    /**
     * Root view of each screen, indexed by the SNS_SEND_* constants; scrollToBottom and the touch
     * listeners cast them to ScrollView.
     */
    private View[] subViews = new View[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findControl must run before setData, because the listener and data setup below use the
        // views found there; setFocus(0) then styles the header for the conversation screen, which
        // is the first one shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_write_conversation);
        findControl();
        setData();
        setFocus(0);
        // The Integer 0 tag is the default destination; getGroupId turns it into "ALL" when no
        // group is preset in SnsManager.
        this.txtSendTo.setTag(Integer.valueOf(0));
        this.txtSendTo.setText(getString(R.string.txt_all_group));
    }

    @Override
    protected void onDestroy() {
        // Closes the soft keyboard so it does not stay open over the screen that shows next.
        imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The exit dialog appears only when the field checked for the current screen is non-empty;
        // text on other screens and pending attachments do not count.
        if (checkUnSend()) {
            showDialog(DLG_EXIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Looks at one field per screen: the body text for conversation, question and event, and the
     * title for a vote; its result only decides whether back asks for confirmation.
     */
    private boolean checkUnSend() {
        boolean res = false;
        int curentScreen = dragSpace.getCurrentScreen();
        switch (curentScreen) {
            case SNS_SEND_CONV:
                if (!Utils.stringIsNull(convContent.getText().toString())) {
                    res = true;
                }
                break;
            case SNS_SEND_ASK:
                if (!Utils.stringIsNull(convAskContent.getText().toString())) {
                    res = true;
                }
                break;
            case SNS_SEND_ACTIVE:
                if (!Utils.stringIsNull(activeContent.getText().toString())) {
                    res = true;
                }
                break;
            case SNS_SEND_VOTE:
                if (!Utils.stringIsNull(voteTitle.getText().toString())) {
                    res = true;
                }
                break;
        }
        return res;
    }

    /**
     * 创建对话框
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        // Managed dialogs are built once per id and then cached by the Activity, so the builder,
        // title and buttons here run only on the first showDialog call for each id.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        Dialog result;
        switch (id) {
            case DLG_EXIT: {
                builder.setMessage("您有动态未发送，是否要退出？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish is called first; the dismiss after it closes the cached dialog so
                        // it is not left open on the finishing window.
                        finish();
                        dismissDialog(DLG_EXIT);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(DLG_EXIT);
                    }
                });
                result = builder.create();
                break;
            }
            case DLG_SEND: {
                builder.setMessage("您有文件未上传完成，这时发布将会造成动态无法显示未上传完成的文件，是否确定发送？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends with isCheckUploading false, so onClickSnsSend skips the
                        // in-progress check that opened this dialog and does not show it again.
                        onClickSnsSend(dragSpace.getCurrentScreen(), false);
                        dismissDialog(DLG_SEND);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(DLG_SEND);
                    }
                });
                result = builder.create();
                break;
            }
            default: {
                result = super.onCreateDialog(id);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request codes are the hashCode of the button objects, so the results only match if
            // they come back to the same Activity instance that started them.
            if (requestCode == snsCameraBut.hashCode()) {
                // The camera wrote into TmpPhoteFile through EXTRA_OUTPUT, so the photo is read
                // from there rather than from the result intent; it then goes through the preview
                // screen before it is uploaded.
                String filepath = TmpPhoteFile.getPath();
                Intent intent = new Intent(this, ActPreviewPic.class);
                intent.putExtra(ActPreviewPic.PATH, filepath);
                intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_SNS);
                startActivityForResult(intent, Math.abs(previewPic.hashCode()));
            }
            if (requestCode == snsPicBut.hashCode()) {
                ArrayList<String> listFile = data.getStringArrayListExtra("Result");
                for (String filepath : listFile) {
                    File file = new File(filepath);
                    // Integer division in MiB: a 20.5 MiB file gives 20 and is refused, while a
                    // 19.9 MiB file gives 19 and is uploaded; each picked file is checked and
                    // uploaded on its own.
                    if (file.length() / (1024L * 1024L) >= 20) {
                        alertMessage(this.getString(R.string.txt_file_size_permission, file.getName()));
                    } else {
                        uploadFile(filepath, snsPicBut.hashCode());
                    }
                }
                // Scrolls the current screen down so the newly added attachment strip comes into
                // view.
                scrollToBottom(dragSpace.getCurrentScreen());
            }
            // 调用相册
            if (requestCode == img.hashCode()) {
                // Album result: the picked image's path is resolved through
                // Utils.getMediaStoreImages and sent to the same preview step as a camera photo.
                String filepath = Utils.getMediaStoreImages(data, getApplicationContext());
                Intent intent = new Intent(this, ActPreviewPic.class);
                intent.putExtra(ActPreviewPic.PATH, filepath);
                intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_SNS);
                startActivityForResult(intent, Math.abs(previewPic.hashCode()));
            }

            // Text returned by the mention picker is added to the end of the current screen's main
            // field by setAtString.
            if (requestCode == snsAtBut.hashCode()) {
                String res = data.getStringExtra("result");
                setAtString(res);
            }

            // 拍摄图片
            if (requestCode == Math.abs(previewPic.hashCode())) {
                // The preview returns a path; a copy under a fresh generated .jpg name in the
                // "fafa" directory is what gets uploaded, so the upload code can resize and delete
                // that copy without touching the source.
                String filepath = data.getStringExtra("path");
                String fileName = Utils.getStringSends() + ".jpg";
                String pathRoot = DirManager.getInstance(this).getPath("fafa");
                File newFile = new File(pathRoot, fileName);
                try {
                    Utils.copyFile(new File(filepath), newFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String pathSns = DirManager.getInstance(this).getPath("sns");
                // 如果是sns里面代表是手机拍照，本地没有可删除
                if (filepath.startsWith(pathSns)) {
                    new File(filepath).delete();
                }
                // The rCode argument is not read inside uploadFile, so every picture upload
                // follows the same path whatever code is passed.
                uploadFile(newFile.getPath(), previewPic.hashCode());
                // 删除图片
                if (TmpPhoteFile != null) {
                    TmpPhoteFile.delete();
                }
                scrollToBottom(dragSpace.getCurrentScreen());
            }
            // 多图添加
            if (requestCode == Math.abs(multiPic.hashCode())) {
                // Each path from the multi-image picker is copied, cleaned up and uploaded on its
                // own; keeping the original name means two picks with the same name are refused as
                // duplicates by checkUploading.
                ArrayList<String> paths = data.getStringArrayListExtra("paths");
                for (String filepath : paths) {
                    // The copy keeps the selected file's name, placed under the "fafa" root.
                    String fileName = new File(filepath).getName();
                    String pathRoot = DirManager.getInstance(this).getPath("fafa");
                    File newFile = new File(pathRoot, fileName);
                    try {
                        Utils.copyFile(new File(filepath), newFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String pathSns = DirManager.getInstance(this).getPath("sns");
                    // 如果是sns里面代表是手机拍照，本地没有可删除
                    if (filepath.startsWith(pathSns)) {
                        new File(filepath).delete();
                    }
                    uploadFile(newFile.getPath(), previewPic.hashCode());
                    // 删除图片
                    if (TmpPhoteFile != null) {
                        TmpPhoteFile.delete();
                    }
                }
                scrollToBottom(dragSpace.getCurrentScreen());
            }
        }
    }

    /**
     * Posted through the handler so the scroll runs after the current callback returns, once the
     * views added above are in place; only flags 0 to 3 scroll, and any other value does nothing.
     */
    private void scrollToBottom(final int flag) {
        handler.post(new Runnable() {
            public void run() {
                if (flag == 0)
                    ((ScrollView) subViews[0]).fullScroll(ScrollView.FOCUS_DOWN);
                if (flag == 1)
                    ((ScrollView) subViews[1]).fullScroll(ScrollView.FOCUS_DOWN);
                if (flag == 2)
                    ((ScrollView) subViews[2]).fullScroll(ScrollView.FOCUS_DOWN);
                if (flag == 3)
                    ((ScrollView) subViews[3]).fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 查找控制
     */
    @Override
    protected void findControl() {
        // The base class's controls are found first, then the shared header and toolbars, then
        // each screen's fields.
        super.findControl();

        snsConvType = (TextView) findViewById(R.id.sns_conv_type);
        snsConvBack = (Button) findViewById(R.id.sns_conv_back);
        snsConvBut = (Button) findViewById(R.id.snsConvBut);
        snsAskBut = (Button) findViewById(R.id.snsAskBut);
        snsActiveBut = (Button) findViewById(R.id.snsActiveBut);
        snsVoteBut = (Button) findViewById(R.id.snsVoteBut);
        toolLayout = (LinearLayout) findViewById(R.id.toolLayout);
        toolConvLayout = (LinearLayout) findViewById(R.id.toolConvLayout);
        snsAtBut = (Button) findViewById(R.id.snsAtBut);
        snsFaceBut = (Button) findViewById(R.id.snsFaceBut);
        snsCameraBut = (Button) findViewById(R.id.snsCameraBut);
        snsPicBut = (Button) findViewById(R.id.snsPicBut);
        snsInputBut = (Button) findViewById(R.id.snsInputBut);
        snsDownBut = (ImageButton) findViewById(R.id.snsDownBut);
        snsDownReplyType = (ImageButton) findViewById(R.id.snsDownReplyType);
        txtSendTo = (TextView) findViewById(R.id.txtSendTo);
        imgSnsSendBut = (Button) findViewById(R.id.imgSnsSendBut);
        dragSpace = (SnsDragableSpace) findViewById(R.id.contentBody);
        // imm is used by many handlers and by onDestroy, so it is fetched here together with the
        // views.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        snsStub = (ViewStub) findViewById(R.id.snsSendViewStub);
        rlSnsConvBut = (RelativeLayout) findViewById(R.id.rlSnsConvBut);
        rlSnsAskBut = (RelativeLayout) findViewById(R.id.rlSnsAskBut);
        rlSnsActiveBut = (RelativeLayout) findViewById(R.id.rlSnsActiveBut);
        rlSnsVoteBut = (RelativeLayout) findViewById(R.id.rlSnsVoteBut);

        tvConv = (TextView) findViewById(R.id.tvConv);
        tvAsk = (TextView) findViewById(R.id.tvAsk);
        tvActive = (TextView) findViewById(R.id.tvActive);
        tvVote = (TextView) findViewById(R.id.tvVote);

        // These run after dragSpace is assigned, because each one looks up its screen's root
        // inside dragSpace and stores it in subViews.
        findControlConv();
        findControlAsk();
        findControlActive();
        findControlVote();
    }

    private void findControlConv() {
        // The screen root is looked up inside dragSpace, while the body is found on the whole
        // window; the body is the container that receives attachFlow.
        subViews[SNS_SEND_CONV] = dragSpace.findViewById(R.id.convLay);
        convBody = (LinearLayout) findViewById(R.id.convBody);
        convContent = (EditText) subViews[SNS_SEND_CONV].findViewById(R.id.convContent);
    }

    private void findControlAsk() {
        subViews[SNS_SEND_ASK] = dragSpace.findViewById(R.id.askLay);
        askBody = (LinearLayout) findViewById(R.id.askBody);
        convAskContent = (EditText) subViews[SNS_SEND_ASK].findViewById(R.id.convAskContent);
    }

    private void findControlActive() {
        subViews[SNS_SEND_ACTIVE] = dragSpace.findViewById(R.id.activeLay);
        activeBody = (LinearLayout) findViewById(R.id.activeBody);
        activeTitle = (EditText) subViews[SNS_SEND_ACTIVE].findViewById(R.id.activeTitle);
        activeAddr = (EditText) subViews[SNS_SEND_ACTIVE].findViewById(R.id.activeAddr);
        activeContent = (EditText) subViews[SNS_SEND_ACTIVE].findViewById(R.id.activeContent);
        willDate = (EditText) subViews[SNS_SEND_ACTIVE].findViewById(R.id.willDate);
        willDur = (EditText) subViews[SNS_SEND_ACTIVE].findViewById(R.id.willDur);
    }

    private void findControlVote() {
        subViews[SNS_SEND_VOTE] = dragSpace.findViewById(R.id.voteLay);
        voteBody = (LinearLayout) findViewById(R.id.voteBody);
        voteTitle = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteTitle);
        voteNotMults = (RadioButton) subViews[SNS_SEND_VOTE].findViewById(R.id.voteNotMults);
        voteMults = (RadioButton) subViews[SNS_SEND_VOTE].findViewById(R.id.voteMults);
        voteOptionLay = (LinearLayout) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOptionLayout);
        finishdate = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.finishdate);
        voteOption3 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption3);
        voteOption4 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption4);
        voteOption5 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption5);
        voteOption6 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption6);
        voteOption7 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption7);
        voteOption8 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption8);
        voteOption9 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption9);
        voteOption10 = (EditText) subViews[SNS_SEND_VOTE].findViewById(R.id.voteOption10);
        // Only the last vote option gets an editor action listener; options 3 to 9 instead get
        // click and focus listeners in registerListenerVote.
        voteOption10.setOnEditorActionListener(this);
    }

    /**
     * 设置参数
     */
    @Override
    protected void setData() {
        // initData runs before registerListener, so the default text and tags are in place before
        // any listener can fire.
        super.setData();
        initData();
        registerListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The destination list for the send-to dialog is read once from the current circle; groups
        // added later are not picked up while the Activity is open.
        groups = SnsManager.getInstance(getApplicationContext()).getCircle().getGroups();
        attachs = new ArrayList<Attach>();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so one is added; fields are not zero-padded, so a MONTH
        // value of 2 with day 5 prints as "-3-5" and the time is fixed at 12:00.
        willDate.setText(year + "-" + (month + 1) + "-" + day + " 12:00");
        willDur.setText("1" + getString(R.string.txt_hour));
        finishdate.setText(year + "-" + (month + 1) + "-" + day + " 12:00");
        snsConvType.setText(getString(R.string.lbl_conv));
        // These Boolean tags are the toggle state read by onClickDownReplyType, onClickDown and
        // btnEmoClick; they are read with an unboxing cast, so they must be set before any of
        // those handlers runs.
        snsDownReplyType.setTag(true);
        snsDownBut.setTag(false);
        snsFaceBut.setTag(false);

        // When SnsManager already holds a group, getGroupId always uses it, so the destination
        // picker is hidden.
        if (SnsManager.getInstance(getApplicationContext()).getGroup() != null) {
            txtSendTo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 注册事件监听
     */
    private void registerListener() {
        snsConvBack.setOnClickListener(this);
        snsAtBut.setOnClickListener(this);
        snsFaceBut.setOnClickListener(this);
        snsCameraBut.setOnClickListener(this);
        snsPicBut.setOnClickListener(this);
        snsInputBut.setOnClickListener(this);
        snsDownBut.setOnClickListener(this);
        snsDownReplyType.setOnClickListener(this);
        txtSendTo.setOnClickListener(this);
        imgSnsSendBut.setOnClickListener(this);
        // 设置不可触摸滚动
        dragSpace.isTouchScroll(false);
        // Swiping is turned off above, so screens change only through snapToScreen from the tab
        // buttons; each change runs setFocus for the target screen.
        dragSpace.setOnScreenChanged(new SnsDragableSpace.ScreenChanged() {

            @Override
            public void onChanged(int curScreen, int nextScreen) {
                setFocus(nextScreen);
            }
        });

        // Each screen's tab button, plus both the layout and the text around it, share the same
        // click handler, and viewListener maps all three ids to the same screen.
        registerListenerConv();
        registerListenerAsk();
        registerListenerActive();
        registerListenerVote();
        rlSnsConvBut.setOnClickListener(this);
        rlSnsAskBut.setOnClickListener(this);
        rlSnsActiveBut.setOnClickListener(this);
        rlSnsVoteBut.setOnClickListener(this);

        tvConv.setOnClickListener(this);
        tvAsk.setOnClickListener(this);
        tvActive.setOnClickListener(this);
        tvVote.setOnClickListener(this);
    }

    private void registerListenerConv() {
        snsConvBut.setOnClickListener(this);

        // On the conversation field, a touch first closes an open emoji panel and swaps the face
        // and keyboard buttons back, so the keyboard and the panel are not shown together.
        convContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emoView != null && emoView.getVisibility() == View.VISIBLE) {
                    snsFaceBut.setTag(false);
                    snsInputBut.setVisibility(View.GONE);
                    snsFaceBut.setVisibility(View.VISIBLE);
                    emoView.setVisibility(View.GONE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ((ScrollView) subViews[SNS_SEND_CONV]).fullScroll(View.FOCUS_UP);
                        // Asks the EditText's grandparent not to intercept the gesture while the
                        // finger is down, so a drag inside the field scrolls the text rather than
                        // the screen; ACTION_UP releases it.
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returns false so the EditText still gets the touch for cursor placement and the
                // keyboard.
                return false;
            }
        });
    }

    private void registerListenerAsk() {
        snsAskBut.setOnClickListener(this);

        // Same intercept handling as the conversation field, without the emoji panel step, because
        // the face button is hidden on this screen.
        convAskContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ((ScrollView) subViews[SNS_SEND_ASK]).fullScroll(View.FOCUS_UP);
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    private void registerListenerActive() {
        snsActiveBut.setOnClickListener(this);
        // With a null key listener the date and duration fields cannot be typed into; their values
        // only come from the picker dialogs opened on click or focus.
        willDate.setKeyListener(null);
        willDur.setKeyListener(null);
        willDate.setOnFocusChangeListener(this);
        willDur.setOnFocusChangeListener(this);
        willDate.setOnClickListener(this);
        willDur.setOnClickListener(this);

        activeContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        ((ScrollView) subViews[SNS_SEND_ACTIVE]).fullScroll(View.FOCUS_DOWN);
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    private void registerListenerVote() {
        snsVoteBut.setOnClickListener(this);
        // Both the checked-change and click listeners are set: the click path in viewListener
        // checks the tapped button, and onCheckedChanged clears the other one.
        voteNotMults.setOnCheckedChangeListener(this);
        voteMults.setOnCheckedChangeListener(this);
        voteNotMults.setOnClickListener(this);
        voteMults.setOnClickListener(this);
        finishdate.setKeyListener(null);
        finishdate.setOnFocusChangeListener(this);
        finishdate.setOnClickListener(this);

        // Clicking or focusing option n shows option n + 1, so empty option rows appear one by one
        // as the user moves down the list.
        voteOption3.setOnClickListener(this);
        voteOption3.setOnFocusChangeListener(this);
        voteOption3.setOnClickListener(this);
        voteOption3.setOnFocusChangeListener(this);
        voteOption4.setOnClickListener(this);
        voteOption4.setOnFocusChangeListener(this);
        voteOption5.setOnClickListener(this);
        voteOption5.setOnFocusChangeListener(this);
        voteOption6.setOnClickListener(this);
        voteOption6.setOnFocusChangeListener(this);
        voteOption7.setOnClickListener(this);
        voteOption7.setOnFocusChangeListener(this);
        voteOption8.setOnClickListener(this);
        voteOption8.setOnFocusChangeListener(this);
        voteOption9.setOnClickListener(this);
        voteOption9.setOnFocusChangeListener(this);
    }

    /***
     * 清空附件
     */
    private void clearAttach() {
        attachs.clear();
    }

    /**
     * 初试化公共变量
     */
    private void initConvGlobalVariable() {
        // Called after a successful post: clears the text and empties attachs, while the views
        // already in attachFlow stay where they are.
        convContent.setText("");
        clearAttach();
    }

    /**
     * 初始化公共变量
     */
    private void initAskGlobalVariable() {
        convAskContent.setText("");
        clearAttach();
    }

    private void initActiveGlobalVariable() {
        activeTitle.setText("");
        activeAddr.setText("");
        activeContent.setText("");
        // Restores the same defaults initData wrote, using the date captured when the Activity was
        // created.
        willDate.setText(year + "-" + (month + 1) + "-" + day + " 12:00");
        willDur.setText("1" + getString(R.string.txt_hour));
        clearAttach();
    }

    private void initVoteGlobalVariable() {
        voteTitle.setText("");
        voteMults.setChecked(false);
        voteNotMults.setChecked(true);
        finishdate.setText(year + "-" + (month + 1) + "-" + day + " 12:00");

        // Every child of voteOptionLay is cast to EditText, so that layout must contain only
        // option fields; extra options that were revealed stay visible, only their text is
        // cleared.
        for (int i = 0; i < voteOptionLay.getChildCount(); i++) {
            ((EditText) voteOptionLay.getChildAt(i)).setText("");
        }
        clearAttach();
    }

    /**
     * 消息响应函数
     *
     * @param msg
     */
    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            // Restores the picker and send buttons and closes the progress dialog; both the error
            // and the success paths post this code.
            case 10001:
                snsCameraBut.setEnabled(true);
                snsPicBut.setEnabled(true);
                imgSnsSendBut.setEnabled(true);
                closeProgress();
                break;
            case SEND_CONV_ERROR: {
                // Posted rather than handled inline, so the buttons are re-enabled on a later pass
                // of the handler; the alert shows the failure text carried in msg.obj.
                Utils.sendMessage(handler, 10001);
                alertMessage(msg.obj.toString());
                // Failure keeps the current screen's fields and attachment list so the send can
                // be made again.
                imgSnsSendBut.setEnabled(true);
            }
            break;
            case REFRESH_SNS: {
                // 刷新发布话题的话题
                imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
                // The same re-enable message as the error path is posted before the screen is
                // reset.
                Utils.sendMessage(handler, 10001);
                alertMessage(getString(R.string.txt_send_suc));
                // Only the screen the post was sent from is reset; the other screens keep their
                // text.
                initView();

                // 刷新圈子左侧的消息提醒
                Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 25);
                // When a specific group was chosen, its stored copy in SnsManager has its new-post
                // count raised by one and travels in the broadcast; otherwise SnsUtil recounts the
                // circle.
                Object obj = txtSendTo.getTag();
                if (obj instanceof Group) {
                    SnsManager sm = SnsManager.getInstance(getApplicationContext());
                    Group group = sm.getGroup((Group) obj);
                    group.setNewConvNum(group.getNewConvNum() + 1);
                    intent.putExtra("group", group);
                } else {
                    SnsUtil.refreshCircleConvNum();
                }
                // Two broadcasts go out on the same action with different command values, the
                // second one carrying the group extra when a group was chosen.
                sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
                sendBroadcast(intent);

                // The Activity closes after every successful send, so the reset above only matters
                // for anything that reads the fields before it is destroyed.
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reacts only when the sender is the DialogSendTo class itself; other senders are ignored.
     */
    private OnDialogListener dialogListener = new OnDialogListener() {

        @Override
        public void onDialogOk(Object sender, Object msg) {
            if (DialogSendTo.class.equals(sender))
                btnSendToClickOk(msg);
        }
    };

    private void setFocus(final int index) {
        // The emoji panel only belongs to the conversation screen, so switching to any other
        // screen hides it and clears its toggle tag.
        if (emoView != null && index != 0) {
            emoView.setVisibility(View.GONE);
            snsFaceBut.setTag(false);
        }
        switch (index) {
            case SNS_SEND_CONV:
                // Each case closes the reply-type panel, restyles the header for the target
                // screen, sets the conversation-only tools, and then moves attachFlow into that
                // screen's body.
                hideConvTool();
                showConv();
                showConvUtils();
                setAttch(0);
                break;
            case SNS_SEND_ASK:
                hideConvTool();
                showAsk();
                hideConvUtils();
                setAttch(1);
                break;
            case SNS_SEND_ACTIVE:
                hideConvTool();
                showActive();
                hideConvUtils();
                setAttch(2);
                break;
            case SNS_SEND_VOTE:
                hideConvTool();
                showVote();
                hideConvUtils();
                setAttch(3);
                break;
        }
    }

    /**
     * Shown only on the conversation screen: the face and mention buttons are visible and the
     * keyboard button is hidden until the emoji panel opens.
     */
    private void showConvUtils() {
        snsFaceBut.setVisibility(View.VISIBLE);
        snsInputBut.setVisibility(View.GONE);
        snsAtBut.setVisibility(View.VISIBLE);
    }

    private void hideConvUtils() {
        snsFaceBut.setVisibility(View.GONE);
        snsInputBut.setVisibility(View.GONE);
        snsAtBut.setVisibility(View.GONE);
    }

    private void showConv() {
        snsConvType.setText(getString(R.string.lbl_conv));
        // The show methods set a pressed background on their tab and a screen-specific background
        // on snsDownReplyType, then hide the other three screens, which also takes attachFlow out
        // of their bodies.
        snsConvBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.sns_image_conv_press_new));
        snsDownReplyType.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_conv_send_btn_new));
        hideAsk();
        hideActive();
        hideVote();
        convContent.requestFocus();
    }

    /**
     * Removing attachFlow from a body it is not in has no effect, so each hide method can run
     * whatever body currently holds it.
     */
    private void hideConv() {
        snsConvBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_conv_send_btn_new));
        if (attachFlow != null) {
            convBody.removeView(attachFlow);
        }
    }

    private void showAsk() {
        snsConvType.setText(getString(R.string.lbl_ask));
        snsAskBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.sns_conv_ask_press_new));
        snsDownReplyType.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_ask_send_btn_new));
        convAskContent.requestFocus();
        hideConv();
        hideActive();
        hideVote();
    }

    private void hideAsk() {
        snsAskBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_ask_send_btn_new));
        if (attachFlow != null) {
            askBody.removeView(attachFlow);
        }
    }

    private void showActive() {
        snsConvType.setText(getString(R.string.lbl_active));
        snsActiveBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.sns_conv_active_press_new));
        snsDownReplyType.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_active_send_btn_new));
        activeTitle.requestFocus();
        hideConv();
        hideAsk();
        hideVote();
    }

    private void hideActive() {
        snsActiveBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_active_send_btn_new));
        if (attachFlow != null)
            activeBody.removeView(attachFlow);
    }

    private void showVote() {
        snsConvType.setText(getString(R.string.lbl_vote));
        snsVoteBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.sns_conv_vote_press_new));
        snsDownReplyType.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_vote_send_btn_new));
        voteTitle.requestFocus();
        hideConv();
        hideAsk();
        hideActive();
    }

    private void hideVote() {
        snsVoteBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_vote_send_btn_new));
        if (attachFlow != null)
            voteBody.removeView(attachFlow);
    }

    /**
     * Detaches attachFlow from every body so the addView in setAttch never finds it still attached
     * to another parent.
     */
    private void clearAttachs() {
        if (attachFlow != null) {
            convBody.removeView(attachFlow);
            askBody.removeView(attachFlow);
            activeBody.removeView(attachFlow);
            voteBody.removeView(attachFlow);
        }
    }

    /**
     * attachFlow is re-added only when attachs is non-empty; with no attachments it stays
     * detached, so an empty strip is never shown.
     */
    private void setAttch(int index) {
        clearAttachs();
        int size = attachs.size();
        switch (index) {
            case SNS_SEND_CONV: {
                if (size > 0) {
                    convBody.addView(attachFlow);
                }
                break;
            }
            case SNS_SEND_ASK: {
                if (size > 0) {
                    askBody.addView(attachFlow);
                }
                break;
            }
            case SNS_SEND_ACTIVE: {
                if (size > 0) {
                    activeBody.addView(attachFlow);
                }
                break;
            }
            case SNS_SEND_VOTE: {
                if (size > 0) {
                    voteBody.addView(attachFlow);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks pass hasFocus true, so controls that open pickers on focus also open them on a
        // plain tap.
        viewListener(v, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two vote mode buttons exclusive by hand: checking one clears the other.
        if (buttonView.getId() == R.id.voteNotMults) {
            if (isChecked && voteMults.isChecked()) {
                voteMults.setChecked(false);
            }
        } else if (buttonView.getId() == R.id.voteMults) {
            if (isChecked && voteNotMults.isChecked()) {
                voteNotMults.setChecked(false);
            }
        }
    }

    /**
     * 点击拍摄图片
     */
    private void onClickCamera() {
        // 请求隐藏软件盘
        this.imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
        // Item 0 opens the multi-image chooser and item 1 opens the camera; the keyboard is closed
        // first so the dialog is not covered.
        final CharSequence[] picItems = {getString(R.string.txt_local_pic), getString(R.string.txt_camera)};

        AlertDialog dlg = new AlertDialog.Builder(this).setTitle(getString(R.string.txt_pic_type)).setItems(picItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int picItem) {
                if (picItem == 0) {
                    Intent intent = new Intent(getApplicationContext(), ActMultiChooseImage.class);
                    startActivityForResult(intent, Math.abs(multiPic.hashCode()));
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // 保存文件名
                    String fileName = Utils.getStringSends() + ".jpg";
                    String pathRoot = DirManager.getInstance(FaFa.getApp()).getPath("fafa");
                    // A fresh name in the "fafa" directory is chosen for each capture, and the
                    // camera writes there through EXTRA_OUTPUT, so the result intent carries no
                    // image data.
                    TmpPhoteFile = new File(pathRoot, fileName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TmpPhoteFile));
                    // If no app can take the capture intent, the error is shown as a centred
                    // message instead of crashing.
                    try {
                        startActivityForResult(intent, snsCameraBut.hashCode());
                    } catch (Exception e) {
                        Utils.showGravityMsg(SnsSendActivity.this, getString(R.string.txt_camera_error), true,
                                Gravity.CENTER);
                    }
                }

            }
        }).create();
        dlg.show();
    }

    /**
     * 点击浏览相关文件
     */
    private void onClickFile() {
        // 请求隐藏软件盘
        this.imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
        // Opens the app's own file browser at external storage root with multiple selection; the
        // result comes back under the picture button's hash as a "Result" path list.
        Intent i = new Intent(this, ActFileSelector.class);
        i.putExtra("Single", false);
        i.putExtra("Path", Environment.getExternalStorageDirectory().getPath());
        i.putExtra("Type", "File");
        // The regex matches names ending in bmp, gif, jpeg, jpg or png, and is passed to the
        // browser under the "NoPattern" key.
        i.putExtra("NoPattern", "\\.(bmp|gif|jpeg|jpg|png)$");
        try {
            startActivityForResult(i, snsPicBut.hashCode());
        } catch (Exception e) {
            alertMessage(getString(R.string.txt_install_file_app));
        }
    }

    /**
     * 点击Emo
     *
     * @param currentScreen
     */
    private void onClickEmo(int currentScreen) {
        btnEmoClick(currentScreen);
    }

    /**
     * 点击
     *
     * @param currentScreen
     */
    private void onClickInput(int currentScreen) {
        // 切换回到表情按钮
        snsFaceBut.setTag(false);
        // Reverses btnEmoClick: the face button returns, the emoji panel hides and the keyboard is
        // toggled back on; emoView is assumed to exist because this button only shows after the
        // panel was opened.
        snsInputBut.setVisibility(View.GONE);
        snsFaceBut.setVisibility(View.VISIBLE);
        // 隐藏表情界面
        emoView.setVisibility(View.GONE);
        // 显示软盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 是否回复
     */
    private void onClickDownReplyType() {
        // The two tool panels are kept exclusive: the general toolbar is always closed before the
        // reply-type panel is toggled by its tag.
        hideTool();
        boolean isDown = (Boolean) snsDownReplyType.getTag();
        if (isDown) {
            hideConvTool();
        } else {
            showConvTool();
        }
    }

    private void hideConvTool() {
        toolConvLayout.setVisibility(View.GONE);
        snsDownReplyType.setTag(false);
    }

    /**
     * Opening this panel also closes the emoji panel and the general toolbar, so only one panel is
     * open at a time.
     */
    private void showConvTool() {
        if (emoView != null) {
            emoView.setVisibility(View.GONE);
            snsFaceBut.setTag(false);
        }
        hideTool();
        toolConvLayout.setVisibility(View.VISIBLE);
        snsDownReplyType.setTag(true);
    }

    /**
     * 隐藏工具
     */
    private void hideTool() {
        snsDownBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_public_arrow_up));
        toolLayout.setVisibility(View.GONE);
        snsDownBut.setTag(false);
    }

    /**
     * 显示工具
     */
    private void showTool() {
        // Opening the general toolbar closes the reply-type panel first; hideTool and showTool
        // keep the arrow icon and the tag in step with what is visible.
        hideConvTool();
        snsDownBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_public_arrow_down));
        toolLayout.setVisibility(View.VISIBLE);
        snsDownBut.setTag(true);
    }

    /**
     * 点击更多
     */
    private void onClickDown() {
        // The tag holds whether the toolbar is open; initData sets it to false, so the first tap
        // opens it.
        boolean isDown = (Boolean) snsDownBut.getTag();
        if (isDown) {
            hideTool();
        } else {
            showTool();
        }
    }

    /**
     * 点击发送去哪
     */
    private void onClickSendTo() {
        btnSendToClick();
    }

    /**
     * 点击退出
     */
    private void onClickBack() {
        imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
        finish();
    }

    /**
     * The face tag records whether the panel was opened by this button: when false the panel is
     * built or re-shown and the keyboard closed, and when true only the tag is cleared.
     */
    public final void btnEmoClick(final int currentScreen) {
        final boolean isDown = (Boolean) snsFaceBut.getTag();
        // 判断
        if (!isDown) {
            if (emoView == null) {
                // A ViewStub can only be inflated once, so the panel is built on first use and
                // kept in emoView; later opens just make it visible again.
                emoView = snsStub.inflate();
                emoView.setVisibility(View.VISIBLE);
                dragSpaceEmo = (DragableSpace) findViewById(R.id.space);
                // EMO监听
                dragSpaceEmo.setOnScreenChanged(new DragableSpace.ScreenChanged() {

                    @Override
                    public void onChanged(final int curScreen, final int nextScreen) {
                        // When the emoji page changes, the page indicator dots follow; a callback
                        // with the same page leaves them alone.
                        if (curScreen != nextScreen) {
                            setImageViewFocus(nextScreen);
                        }
                    }
                });
                mGridViews[0] = (GridView) dragSpaceEmo.findViewById(R.id.dialogEmotionGridview1);
                mGridViews[1] = (GridView) dragSpaceEmo.findViewById(R.id.dialogEmotionGridview2);
                mGridViews[2] = (GridView) dragSpaceEmo.findViewById(R.id.dialogEmotionGridview3);
                emoPage1 = (ImageView) findViewById(R.id.emoPage1);
                emoPage2 = (ImageView) findViewById(R.id.emoPage2);
                emoPage3 = (ImageView) findViewById(R.id.emoPage3);
                msgStrings = EmotesUtils.send_sns_strings;
                mGridViews[0].setAdapter(new EmoListAdapter(this, EmotesUtils.imgId1));
                mGridViews[1].setAdapter(new EmoListAdapter(this, EmotesUtils.imgId2));
                mGridViews[2].setAdapter(new EmoListAdapter(this, EmotesUtils.imgId3));

                mKeyEventDel = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each page shows 20 faces and then a delete cell; taps at position 20 or
                        // later send a delete key press to the conversation field instead of
                        // inserting a face.
                        if (position < 20) {
                            int[] imgIds = (dragSpaceEmo.getCurrentScreen() == 1) ? EmotesUtils.imgId2 : (dragSpaceEmo
                                    .getCurrentScreen() == 2) ? EmotesUtils.imgId3 : EmotesUtils.imgId1;
                            // The face string and its image come from the current page: on page 1
                            // at position 5 the code is msgStrings[25] and the image is imgId2[5],
                            // and faces always go into convContent.
                            setFace(convContent, msgStrings[dragSpaceEmo.getCurrentScreen() * 20 + position],
                                    imgIds[position], currentScreen);
                        } else {
                            convContent.dispatchKeyEvent(mKeyEventDel);
                        }
                    }
                };
                mGridViews[0].setOnItemClickListener(listener);
                mGridViews[1].setOnItemClickListener(listener);
                mGridViews[2].setOnItemClickListener(listener);

            } else if (emoView != null && emoView.getVisibility() == View.GONE) {
                emoView.setVisibility(View.VISIBLE);
            }
            // 隐藏输入法
            if (imm.isActive(convContent)) {
                imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
            }
            // Set true after opening, so the next face-button tap takes the else branch and only
            // clears the tag.
            snsFaceBut.setTag(true);

        } else {
            snsFaceBut.setTag(false);
        }

        // Both branches end here, so after any face-button tap the keyboard button takes its place
        // until onClickInput or a touch on the field swaps them back.
        snsFaceBut.setVisibility(View.GONE);
        snsInputBut.setVisibility(View.VISIBLE);
    }

    private void setImageViewFocus(int pos) {
        // Snaps only when the requested page is not already showing, then marks the matching
        // indicator dot; a page outside 0 to 2 changes no dot.
        if (pos != dragSpaceEmo.getCurrentScreen()) {
            dragSpaceEmo.snapToScreen(pos);
        }
        switch (pos) {
            case 0:
                emoPage1.setImageResource(R.drawable.emo_page_sel);
                emoPage2.setImageResource(R.drawable.emo_page_unsel);
                emoPage3.setImageResource(R.drawable.emo_page_unsel);

                break;
            case 1:
                emoPage1.setImageResource(R.drawable.emo_page_unsel);
                emoPage2.setImageResource(R.drawable.emo_page_sel);
                emoPage3.setImageResource(R.drawable.emo_page_unsel);
                break;
            case 2:
                emoPage1.setImageResource(R.drawable.emo_page_unsel);
                emoPage2.setImageResource(R.drawable.emo_page_unsel);
                emoPage3.setImageResource(R.drawable.emo_page_sel);
                break;
        }
    }

    /**
     * 点击Model
     */
    public final void btnSendToClick() {
        imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
        // The dialog lists the groups read in initData, and its choice comes back through
        // dialogListener to btnSendToClickOk.
        DialogSendTo dialog = new DialogSendTo(this, groups);
        dialog.setOnDialogListener(dialogListener);
        dialog.show();
    }

    /**
     * 选择状态点击确认事件
     *
     * @param msg
     */
    private void btnSendToClickOk(Object msg) {
        // A Group choice stores the group as the tag and shows its name; getGroupId later reads
        // the tag to pick the group id.
        if (msg instanceof Group) {
            Group group = (Group) msg;
            txtSendTo.setTag(group);
            txtSendTo.setText(group.getGroupName());
        }
        // Integer choices are 0 for all groups and 1 for private; any other Integer is stored as
        // the tag but leaves the label unchanged.
        if (msg instanceof Integer) {
            Integer integer = (Integer) msg;
            txtSendTo.setTag(integer);
            if (integer.intValue() == 0) {
                txtSendTo.setText(getString(R.string.txt_all_group));
            }
            if (integer.intValue() == 1) {
                txtSendTo.setText(getString(R.string.txt_private));
            }
        }
    }

    private void setFace(EditText view, String faceTitle, int faceImg, int currentScreen) {
        int start = view.getSelectionStart();

        // With the cursor at the start of an empty field, the field is set to a single space
        // before the face is inserted.
        if (start == 0 && view.length() == 0) {
            view.setText(" ");
            start = view.getSelectionStart();
        }
        // The face code is inserted as text at the cursor, so the field holds the code string and
        // the image only covers it on screen.
        Spannable spa = view.getText().insert(start, faceTitle);
        Drawable d = getResources().getDrawable(faceImg);
        // The drawable is sized to a square as tall as the field's text, so a face lines up with
        // the letters around it.
        d.setBounds(0, 0, (int) view.getTextSize(), (int) view.getTextSize());
        ImageSpan span = new ImageSpan(d, faceTitle, ImageSpan.ALIGN_BASELINE);
        // The span covers exactly the inserted code: with the cursor at 3 and a four-character
        // code it spans 3 to 7, and being exclusive at both ends, text typed next to it stays
        // unstyled.
        spa.setSpan(span, start, faceTitle.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The pipeline order is validation, then the optional upload guard, then disabling the button
     * and showing progress; the button comes back only through a handler message or the vote
     * option check.
     */
    private void onClickSnsSend(final int currentScreen, boolean isCheckUploading) {
        if (check(currentScreen)) {
            // With any UploadView still uploading, sending is paused behind the DLG_SEND dialog,
            // whose confirm calls back here with the guard off.
            if (isCheckUploading && attachUploading()) {
                showDialog(DLG_SEND);
            } else {
                // Disabled before the request starts so a second tap cannot post twice while the
                // first is in flight.
                imgSnsSendBut.setEnabled(false);
                showProgress(getString(R.string.txt_data_upload));
                switch (currentScreen) {
                    case SNS_SEND_CONV:
                        // 评论
                        sendConv(getGroupId());
                        break;
                    case SNS_SEND_ASK:
                        // 提问
                        sendAsk(getGroupId());
                        break;
                    case SNS_SEND_ACTIVE:
                        sendActive(getGroupId());
                        break;
                    case SNS_SEND_VOTE:
                        sendVote(getGroupId());
                        break;
                }
            }
        }
    }

    /**
     * Shared by onClick and onFocusChange; hasFocus gates the actions that should run when a field
     * gains focus but not when it loses it.
     */
    private void viewListener(View v, boolean hasFocus) {
        int currentScreen = dragSpace.getCurrentScreen();
        switch (v.getId()) {
            case R.id.sns_conv_back:// 退出
                onClickBack();
                break;
            case R.id.snsFaceBut:// 表情
                onClickEmo(currentScreen);
                break;
            case R.id.snsInputBut:// 键盘输入
                onClickInput(currentScreen);
                break;
            case R.id.snsCameraBut:// 拍照
                onClickCamera();
                break;
            case R.id.snsPicBut:// 浏览文件
                onClickFile();
                break;
            // The picker dialogs open on a tap or on gaining focus; losing focus does nothing.
            case R.id.willDate:
                if (hasFocus)
                    fillWillDate();
                break;
            case R.id.willDur:
                if (hasFocus) {
                    fillWillDur();
                }
                break;
            case R.id.finishdate:
                if (hasFocus) {
                    fillFinishdate();
                }
                break;
            // Checking a radio button fires onCheckedChanged, which clears the other mode.
            case R.id.voteNotMults:

                voteNotMults.setChecked(true);
                break;
            case R.id.voteMults:
                voteMults.setChecked(true);
                break;
            // Revealing the next row on focus means a user tabbing through the options always sees
            // one more empty field, up to voteOption10.
            case R.id.voteOption3:
                if (hasFocus)
                    voteOption4.setVisibility(View.VISIBLE);
                break;
            case R.id.voteOption4:
                if (hasFocus)
                    voteOption5.setVisibility(View.VISIBLE);
                break;
            case R.id.voteOption5:
                if (hasFocus)
                    voteOption6.setVisibility(View.VISIBLE);
                break;
            case R.id.voteOption6:
                if (hasFocus)
                    voteOption7.setVisibility(View.VISIBLE);
                break;
            case R.id.voteOption7:
                if (hasFocus)
                    voteOption8.setVisibility(View.VISIBLE);
                break;
            case R.id.voteOption8:
                if (hasFocus)
                    voteOption9.setVisibility(View.VISIBLE);
                break;
            case R.id.voteOption9:
                if (hasFocus)
                    voteOption10.setVisibility(View.VISIBLE);
                break;
            // The tab layout, its text and its button all snap to the same screen; the
            // screen-change callback then runs setFocus.
            case R.id.rlSnsConvBut:
            case R.id.tvConv:
            case R.id.snsConvBut:
                dragSpace.snapToScreen(SNS_SEND_CONV);
                break;
            case R.id.rlSnsAskBut:
            case R.id.tvAsk:
            case R.id.snsAskBut:
                dragSpace.snapToScreen(SNS_SEND_ASK);
                break;
            case R.id.rlSnsActiveBut:
            case R.id.tvActive:
            case R.id.snsActiveBut:
                dragSpace.snapToScreen(SNS_SEND_ACTIVE);
                break;
            case R.id.rlSnsVoteBut:
            case R.id.tvVote:
            case R.id.snsVoteBut:
                dragSpace.snapToScreen(SNS_SEND_VOTE);
                break;
            case R.id.snsAtBut:// @
                onClickAt();
                break;
            case R.id.snsDownReplyType:
                onClickDownReplyType();
                break;
            case R.id.snsDownBut:
                onClickDown();
                break;
            case R.id.txtSendTo:
                onClickSendTo();
                break;
            // Sends the screen that is showing, with the upload guard on.
            case R.id.imgSnsSendBut:// 发送
                onClickSnsSend(currentScreen, true);
                break;
        }
    }

    /**
     * 填写活动的日期
     */
    private void fillWillDate() {
        // The picker's result is written straight into the read-only field as a string; the three
        // fill methods build a new dialog on each call.
        SnsWillDateDialog dialog = new SnsWillDateDialog(this);
        dialog.setOnDialogOkListener(new OnDialogOkListener() {

            @Override
            public void onDialogOkListener(Object object) {
                willDate.setText((String) object);
            }
        });
        dialog.create().show();
    }

    /**
     * 填写活动的时长
     */
    private void fillWillDur() {
        SnsWillDurDialog dialog = new SnsWillDurDialog(this);
        dialog.setOnDialogOkListener(new OnDialogOkListener() {

            @Override
            public void onDialogOkListener(Object object) {
                willDur.setText((String) object);
            }
        });
        dialog.create().show();
    }

    /**
     * 填写投票的截止日期
     */
    private void fillFinishdate() {
        SnsFinishDateDialog dialog = new SnsFinishDateDialog(this);
        dialog.setOnDialogOkListener(new OnDialogOkListener() {

            @Override
            public void onDialogOkListener(Object object) {
                finishdate.setText((String) object);
            }
        });
        dialog.create().show();
    }

    /**
     * Closes the keyboard if it is active, then opens the mention picker; its result comes back
     * keyed by the mention button's hashCode.
     */
    private void onClickAt() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(convContent.getWindowToken(), 0);
        }
        Intent intent = new Intent(SnsSendActivity.this, SnsAtNew.class);
        startActivityForResult(intent, snsAtBut.hashCode());
    }

    /**
     * Adds the mention text to the end of each screen's main field, whatever the cursor position;
     * on the vote screen that field is the title.
     */
    private void setAtString(String res) {
        switch (dragSpace.getCurrentScreen()) {
            case SNS_SEND_CONV:
                convContent.append(res);
                break;
            case SNS_SEND_ASK:
                convAskContent.append(res);
                break;
            case SNS_SEND_ACTIVE:
                activeContent.append(res);
                break;
            case SNS_SEND_VOTE:
                voteTitle.append(res);
                break;
        }
        // The send button is enabled again even if it was disabled by a send that is still
        // running.
        imgSnsSendBut.setEnabled(true);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // 判断当前界面
        switch (dragSpace.getCurrentScreen()) {
            // Each reset clears its own fields and also empties attachs, which is shared by all
            // screens.
            case SNS_SEND_CONV:
                initConvGlobalVariable();
                break;
            case SNS_SEND_ASK:
                initAskGlobalVariable();
                break;
            case SNS_SEND_ACTIVE:
                initActiveGlobalVariable();
                break;
            case SNS_SEND_VOTE:
                initVoteGlobalVariable();
                break;
        }
    }

    /***
     * 获取附件ID列表
     */
    private String getAttach() {
        // Joins the server ids of finished uploads with commas; an Attach still waiting for its id
        // is skipped, so ids "a", none, "c" give "a,c," before the trailing comma is trimmed.
        StringBuffer att = new StringBuffer();
        for (Attach attach : attachs) {
            if (!Utils.stringIsNull(attach.getAttachId()))
                att.append(attach.getAttachId()).append(",");
        }
        // The trailing comma is removed only when something was appended, so no attachments gives
        // an empty string.
        if (!Utils.stringIsNull(att.toString())) {
            att.delete(att.length() - 1, att.length());
        }
        return att.toString();
    }

    /**
     * 发送消息
     */
    private void sendConv(String groupid) {
        // The conversation post sends the text, the attachment ids, the circle id and the
        // destination; the other send methods follow the same shape with different fields and
        // paths.
        RequestParams params = new RequestParams();
        params.put("conv_content", convContent.getText().toString());
        params.put("attachs", getAttach());
        params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
        // 当前群体ID
        params.put("group_id", groupid);

        // The success callback hands the JSON body to dealResult; both failure overloads post
        // SEND_CONV_ERROR with the same generic failure text.
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/newconv/trend",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          org.json.JSONObject response) {
                        dealResult(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Utils.sendMessage(handler, SEND_CONV_ERROR,
                                getString(R.string.txt_send_los));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          org.json.JSONObject errorResponse) {
                        Utils.sendMessage(handler, SEND_CONV_ERROR,
                                getString(R.string.txt_send_los));
                    }
                });
    }

    /**
     * 发送消息
     */
    private void sendAsk(String groupid) {
        // Same request shape as sendConv, with the question text as content, posted to the
        // question path.
        RequestParams params = new RequestParams();
        params.put("conv_content", convAskContent.getText().toString());
        params.put("attachs", getAttach());// id,id
        params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
        // 当前群体ID
        params.put("group_id", groupid);

        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/newconv/ask",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          org.json.JSONObject response) {
                        dealResult(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Utils.sendMessage(handler, SEND_CONV_ERROR,
                                getString(R.string.txt_send_los));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          org.json.JSONObject errorResponse) {
                        Utils.sendMessage(handler, SEND_CONV_ERROR,
                                getString(R.string.txt_send_los));
                    }
                });
    }

    /**
     * 发送消息
     */
    private void sendActive(String groupid) {
        // The event fields are sent as typed, with the date and duration text exactly as the
        // pickers wrote them into the read-only fields.
        RequestParams params = new RequestParams();
        String title = activeTitle.getText().toString();
        String addr = activeAddr.getText().toString();
        String content = activeContent.getText().toString();
        String willDate = this.willDate.getText().toString();
        String willDur = this.willDur.getText().toString();

        params.put("title", title);
        params.put("will_date", willDate);
        params.put("will_dur", willDur);
        params.put("will_addr", addr);
        params.put("together_desc", content);
        params.put("attachs", getAttach());
        params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
        // 当前群体ID
        params.put("group_id", groupid);

        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/newconv/together",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          org.json.JSONObject response) {
                        dealResult(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Utils.sendMessage(handler, SEND_CONV_ERROR,
                                getString(R.string.txt_send_los));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          org.json.JSONObject errorResponse) {
                        Utils.sendMessage(handler, SEND_CONV_ERROR,
                                getString(R.string.txt_send_los));
                    }
                });
    }

    /**
     * 发送投票
     *
     * @param groupid
     */
    private void sendVote(String groupid) {
        // The vote mode is sent as "1" when multiple choice is checked and "0" otherwise; the
        // options are gathered and counted here before anything is sent.
        RequestParams params = new RequestParams();
        String title = voteTitle.getText().toString();
        String is_multi = null;
        if (voteMults.isChecked()) {
            is_multi = "1";
        } else {
            is_multi = "0";
        }
        StringBuffer sb = new StringBuffer();
        String finishdate = this.finishdate.getText().toString();
        // Commas inside an option are swapped for full-width commas so they do not split the list:
        // options "a,b" and "c" become "a，b,c".
        for (int i = 0; i < voteOptionLay.getChildCount(); i++) {
            EditText edit = (EditText) voteOptionLay.getChildAt(i);
            String option = edit.getText().toString();
            if (!Utils.stringIsNull(option)) {
                // 替换做为分隔符的","为中文,
                sb.append(option.replace(",", "，")).append(",");
            }
        }
        // Trims the trailing comma; a single one-character option gives "x," and becomes "x".
        if (sb.length() >= 2) {
            sb.delete(sb.length() - 1, sb.length());
        }
        String voteOptons = sb.toString();
        // The joined string is split again only to count options; at least two non-empty options
        // are needed to post.
        String arr[] = voteOptons.split(",");

        if (!Utils.stringIsNull(voteOptons) && arr.length >= 2) {
            params.put("conv_content", title);
            params.put("is_multi", is_multi);
            params.put("finishdate", finishdate);
            params.put("optionvalues", voteOptons);
            params.put("attachs", getAttach());
            params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
            // 当前群体ID
            params.put("group_id", groupid);

            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/newconv/vote",
                    params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              org.json.JSONObject response) {
                            dealResult(response);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            Utils.sendMessage(handler, SEND_CONV_ERROR,
                                    getString(R.string.txt_send_los));
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable,
                                              org.json.JSONObject errorResponse) {
                            Utils.sendMessage(handler, SEND_CONV_ERROR,
                                    getString(R.string.txt_send_los));
                        }
                    });
        } else {
            // With fewer than two options the progress dialog is closed and the send button
            // enabled again here, because no network callback will post the usual message.
            alertMessage("投票选项至少两个");
            closeProgress();
            imgSnsSendBut.setEnabled(true);
        }
    }

    private void dealResult(org.json.JSONObject jsonObject) {
        // A missing returncode reads as -1; 0 posts the refresh message, while 1, 2, 3 and 9999
        // post the same failure text, and any other code posts no message.
        switch (jsonObject.optInt("returncode", -1)) {
            case 0:
                Utils.sendMessage(handler, REFRESH_SNS);
                break;
            case 1:
                Utils.sendMessage(handler, SEND_CONV_ERROR,
                        getString(R.string.txt_send_los));
                break;
            case 2:
                Utils.sendMessage(handler, SEND_CONV_ERROR,
                        getString(R.string.txt_send_los));
                break;
            case 3:
                Utils.sendMessage(handler, SEND_CONV_ERROR,
                        getString(R.string.txt_send_los));
                break;
            case 9999:
                Utils.sendMessage(handler, SEND_CONV_ERROR,
                        getString(R.string.txt_send_los));
                break;
        }
    }

    /**
     * 检查
     *
     * @param currentScreen
     * @return boolean
     */
    private boolean check(int currentScreen) {
        // Returns false after showing one alert for the first missing field; the event screen
        // checks title, address and content in that order and stops at the first empty one.
        boolean b = true;
        switch (currentScreen) {
            case SNS_SEND_CONV: // 回复
                // Only the conversation text is trimmed before the check, so it cannot be just
                // spaces; the other screens test the raw text.
                String content = convContent.getText().toString().trim();
                if (Utils.stringIsNull(content)) {
                    b = false;
                    alertMessage(getString(R.string.txt_conv_not_null));
                }
                break;
            case SNS_SEND_ASK: // 提问
                String askContent = convAskContent.getText().toString();
                if (Utils.stringIsNull(askContent)) {
                    b = false;
                    alertMessage(getString(R.string.txt_ask_not_null));
                }
                break;
            case SNS_SEND_ACTIVE: // 活动
                // 验证标题
                String title = activeTitle.getText().toString();
                if (Utils.stringIsNull(title)) {
                    b = false;
                    alertMessage(getString(R.string.txt_active_titile_not_null));
                    break;
                } else {// 验证地址是否为空
                    String addr = activeAddr.getText().toString();
                    if (Utils.stringIsNull(addr)) {
                        b = false;
                        alertMessage(getString(R.string.txt_active_addr_not_null));
                        break;
                    } else {// 验证活动内容

                        String aContent = activeContent.getText().toString();
                        if (Utils.stringIsNull(aContent)) {
                            b = false;
                            alertMessage(getString(R.string.txt_active_content_not_null));
                        }
                    }
                }
                break;
            case SNS_SEND_VOTE:
                String vTitle = voteTitle.getText().toString();
                if (Utils.stringIsNull(vTitle)) {
                    b = false;
                    alertMessage(getString(R.string.txt_vote_not_null));
                }
                break;
        }
        return b;
    }

    /**
     * 检查是否正在上传
     *
     * @param fileName
     * @return
     */
    private boolean checkUploading(String fileName) {
        // Compares file names only, so two different files with the same name are treated as
        // duplicates.
        boolean res = false;
        for (Attach attach : attachs) {
            if (attach.getFileName().equals(fileName)) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * 上传文件
     */
    private void uploadFile(final String filepath, final int rCode) {
        // Creates the strip if needed and refuses a file whose name is already in attachs;
        // otherwise it builds the Attach, the request parameters and the UploadView, starts the
        // upload and adds the view to the strip.
        try {
            genAttachFlow();
            final String baseFilePath = DirManager.getInstance(this).getPath("sns");
            RequestParams params = new RequestParams();
            final File file = new File(filepath);
            // 文件名 后面加上后缀
            final String filename = file.getName();

            // 检查是否有重复上传
            if (checkUploading(filename)) {
                // A duplicate name only shows an alert; no view is added and nothing is uploaded.
                alertMessage(getString(R.string.repeat_file, filename));
            } else {
                String ext = Utils.getFileExt(filename);
                // The text after the last dot of getFileExt's result becomes the extension; with
                // no dot, lastIndexOf gives -1, so the whole value is kept.
                final String fileExt = ext == null ? "" : ext.substring(ext.lastIndexOf(".") + 1);
                final Attach attach = new Attach();
                attach.setFileName(filename);
                attach.setFileExt(fileExt);
                // 判断是不是图片
                if (MimeType.getMimeType(fileExt) == 1) {
                    // 发送图片
                    Utils.resizePic(this, filepath);
                }
                // Files with MimeType code 1 are resized in place just above, before the file is
                // attached here, so the resized version is what gets uploaded.
                params.put("filename", filename);
                params.put("userfile", file);
                params.put("circle_id", SnsManager.getInstance(getApplicationContext()).getCircleId());
                params.put("group_id", getGroupId());
                // 创建上传view
                final UploadView view = new UploadView(getApplicationContext());
                // Each UploadView posts its own parameters to the absolute upload URL; the upload
                // starts when upload() is called below.
                view.setUrl(FaFaHttpClient.getAbsoluteUrl("/interface/fileupload"));
                view.setParams(params);
                // 绑定数据
                view.setTag(attach);
                // The Attach is added at once, with no id yet, so duplicate checks and the strip's
                // visibility count files that are still uploading.
                attachs.add(attach);
                // Code-1 files show only their image; other files also show their name under the
                // icon.
                if (MimeType.getMimeType(fileExt) != 1) {
                    view.setName(filename);
                }
                // 设置显示图片
                SnsUtil.setAttachImageView(getApplicationContext(), view.getImageView(), filepath, fileExt);
                // Taps on a view that is still uploading are ignored; otherwise the dialog offers
                // retry when the upload failed and removal of this or all attachments.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        final UploadView upv = (UploadView) v;
                        if (!upv.isUploading()) {
                            // 弹出确认框从新上传
                            DialogAttach attachDialog = new DialogAttach(SnsSendActivity.this, !upv.isFial(), v);
                            attachDialog.setOnAttachDialogListener(new AttachDialogListener() {

                                @Override
                                public void onTryUpload() {
                                    upv.upload();
                                }

                                @Override
                                public void onAttachRemoveOk() {
                                    // Removals are posted to the handler, which drops the view and
                                    // then the first Attach with the same file name, so attachs
                                    // and the strip stay in step.
                                    if (attachFlow != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                attachFlow.removeView(v);
                                                Object tag = v.getTag();
                                                if (tag instanceof Attach) {
                                                    // 移除第一个同名附件
                                                    Iterator<Attach> iterator = attachs.iterator();
                                                    while (iterator.hasNext()) {
                                                        Attach item = iterator.next();
                                                        if (item.getFileName().equals(((Attach) tag).getFileName())) {
                                                            iterator.remove();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onAttachRemoveAllOk() {
                                    // Remove-all empties both the strip and attachs together.
                                    if (attachFlow != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                attachFlow.removeAllViews();
                                                attachs.clear();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onPrePic(View v) {
                                }
                            });
                            attachDialog.create().show();
                        }
                    }
                });
                view.setOnCallBack(new UploadView.UploadViewCallBack() {

                    @Override
                    public boolean parseResponse(final String response) {
                        // Returns true only for a JSON object whose returncode is 0; anything
                        // else, including a thrown exception, which is swallowed, marks the upload
                        // as failed.
                        boolean res = false;
                        try {
                            if (response != null) {
                                String s = response.trim();
                                // Bodies not starting with a brace or bracket are not parsed; a
                                // JSON array parses but is not a JSONObject, so it also returns
                                // false.
                                if (s.startsWith("{") || s.startsWith("[")) {
                                    Object obj = new JSONTokener(s).nextValue();
                                    if (obj instanceof JSONObject) {
                                        if (((JSONObject) obj).optInt("returncode", -1) == 0) {
                                            String id = ((JSONObject) obj).optString("file_id");
                                            // 设置id
                                            int count = attachFlow.getChildCount();
                                            // The file id is matched through the view tags by file
                                            // name, which checkUploading keeps unique, and it is
                                            // stored on the shared Attach that getAttach later
                                            // reads.
                                            for (int i = 0; i < count; i++) {
                                                View child = attachFlow.getChildAt(i);
                                                Object tag = child.getTag();
                                                if (tag instanceof Attach) {
                                                    Attach attach = (Attach) tag;
                                                    if (filename.equals(attach.getFileName())) {
                                                        attach.setAttachId(id);
                                                        break;
                                                    }
                                                }
                                            }
                                            // For code-1 files the uploaded file is copied to the
                                            // cache path for key 2, resized again, copied to the
                                            // path for key 1, and the local copy deleted, so both
                                            // cached versions are keyed by the server id.
                                            if (MimeType.getMimeType(fileExt) == 1) {
                                                // 保存到本地
                                                File fileSmall = UILHelper.getFile(1, id);
                                                File fileOrg = UILHelper.getFile(2, id);
                                                Utils.copyFile(file, fileOrg);
                                                // 再次压缩生成小图，这样为显示大图生成两个文件
                                                Utils.resizePic_80dip(SnsSendActivity.this, filepath);
                                                // 拷贝到服务器返回的文件名字上
                                                Utils.copyFile(file, fileSmall);
                                                // 删除之前
                                                file.delete();
                                            } else {
                                                // 其他文件直接拷贝到SNS目录下
                                                String filePath = baseFilePath + id + fileExt;
                                                // The path is the sns directory string, the id and
                                                // the extension concatenated as they are, with no
                                                // separator added.
                                                Utils.copyFile(file, new File(filePath));
                                            }
                                            // Set only after the copies succeed; an IOException
                                            // from a copy skips this line, so the upload counts as
                                            // failed even though the server returned an id.
                                            res = true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        return res;
                    }

                    @Override
                    public void onSuccess() {
                        // Runs setAttch on both success and failure so the strip is placed in the
                        // current screen's body.
                        setAttch(dragSpace.getCurrentScreen());

                    }

                    @Override
                    public void onProgress(final int bytesWritten, final int bytesTotal) {

                    }

                    @Override
                    public void onFailure() {

                        setAttch(dragSpace.getCurrentScreen());
                    }
                });
                // 上传文件
                view.upload();
                // The view is added after upload() is called, and setAttch then moves the strip
                // into the current body now that attachs is non-empty.
                attachFlow.addView(view);
                setAttch(dragSpace.getCurrentScreen());
            }
        } catch (FileNotFoundException e) {
            // Raised when RequestParams cannot open the file; the re-enable message and the alert
            // are shown, and no view or Attach is added because the exception comes before that
            // step.
            Utils.sendMessage(handler, 10001);
            alertMessage(getString(R.string.txt_no_find_file));
        }
    }

    /**
     * 获取发送的群组ID
     *
     * @return String
     */
    private String getGroupId() {
        String groupId;
        // A group preset in SnsManager always wins over the send-to choice.
        if (SnsManager.getInstance(getApplicationContext()).getGroup() != null) {
            groupId = SnsManager.getInstance(getApplicationContext()).getGroupId();
        } else {
            // Starts empty, so a tag that is neither a Group nor 0 or 1 sends an empty group id.
            groupId = "";
            Object obj = txtSendTo.getTag();
            if (obj instanceof Group) {
                Group group = (Group) obj;
                groupId = group.getGroupId();
            }
            if (obj instanceof Integer) {
                Integer integer = (Integer) obj;
                if (integer.intValue() == 0) {
                    groupId = "ALL";
                }
                if (integer.intValue() == 1) {
                    groupId = "PRIVATE";
                }
            }
        }
        return groupId;
    }

    /**
     * 产生附件容器
     */
    private void genAttachFlow() {
        // The strip is inflated once and reused for the life of the Activity; the setAttch methods
        // move it between bodies.
        if (attachFlow == null) {
            View view = View.inflate(getApplicationContext(), R.layout.attach_layout, null);
            attachFlow = (FlowLayout) view;
        }
    }

    /**
     * 判断是否有正在上传的附件
     *
     * @return
     */
    private boolean attachUploading() {
        // True as soon as one UploadView in the strip reports it is uploading; with no strip yet
        // the answer is false.
        if (attachFlow != null) {
            boolean b = false;
            for (int i = 0; i < attachFlow.getChildCount(); i++) {
                View view = attachFlow.getChildAt(i);
                if (view instanceof UploadView && ((UploadView) view).isUploading()) {
                    b = true;
                    break;
                }
            }
            return b;
        } else {
            return false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes use the same routing as clicks, passing whether the view gained or lost
        // focus.
        viewListener(v, hasFocus);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The editor action on the last option calls sendVote directly, without running check(),
        // the upload guard, disabling the button or showing progress; the action is always
        // reported as handled.
        if (v.getId() == R.id.voteOption10) {
            sendVote(getGroupId());
        }
        return true;
    }
}
