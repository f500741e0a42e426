/*
 * Collects a new group's name, description, class, join method and an optional head image, then
 * posts them to the group-creation endpoint for the circle id passed in the launching intent. The
 * head image goes through a chain: a camera shot or gallery pick leads to a crop, the cropped file
 * is uploaded, and the returned big-image path is kept in fileBigPath for the later create
 * request. The class spinner is filled from the local database once the main service connects, or
 * from the server when that table is empty. On a successful create the group is added to the
 * current circle, broadcast, saved locally and the invite screen is opened.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.GroupClassAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupClassDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.xmpp.packet.GroupClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SnsCreateGroup extends BasePopupActivity implements View.OnClickListener {
    private EditText etGroupName;
    private EditText etGroupDesc;
    private Spinner spinner;
    private RadioGroup rgGroup;
    private RadioButton rbButton;
    private ImageView ivHead;

    /**
     * Join method sent to the server: "0" while rbButton is checked, "1" otherwise; it starts at
     * "0" and the radio group listener keeps it in step.
     */
    private String joinMethod = "0";
    private GroupClassAdapter adapter;
    private InputMethodManager imm;
    /**
     * Circle id read from the launching intent under SnsMain's class name; sent as circle_id in
     * the create request.
     */
    private String cirId;
    private LayoutInflater inflater;
    private AlertDialog dialog;
    
    /**
     * Camera capture and crop output files; both are saved and restored across activity recreation
     * so a camera or crop round trip still finds its file when the result arrives.
     */
    private File cameraTempFile;
    private File cutTempFile;
    /**
     * Server path of the uploaded big head image; null until an upload succeeds, and sent as
     * group_photo_path even when still null.
     */
    private String fileBigPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the temp file paths first, because the camera or crop activity may return its
        // result to a recreated instance of this screen.
        if (savedInstanceState != null && savedInstanceState.getString("cameraTempFile") != null) {
            cameraTempFile = new File(savedInstanceState.getString("cameraTempFile"));
        }
        if (savedInstanceState != null && savedInstanceState.getString("cutTempFile") != null) {
            cutTempFile = new File(savedInstanceState.getString("cutTempFile"));
        }
        setContentView(R.layout.sns_create_group);
        initView();
        initData();
        // The spinner is filled later, in onServiceConnected, once this binding completes, since
        // the server fallback needs the main service.
        bindMainService(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores absolute paths under the same keys onCreate reads back.
        super.onSaveInstanceState(outState);
        if (cameraTempFile != null) {
            outState.putString("cameraTempFile", cameraTempFile.getAbsolutePath());
        }
        if (cutTempFile != null) {
            outState.putString("cutTempFile", cutTempFile.getAbsolutePath());
        }
    }

    private void initView() {
        etGroupName = (EditText) findViewById(R.id.etGroupName);
        etGroupDesc = (EditText) findViewById(R.id.etGroupDesc);
        spinner = (Spinner) findViewById(R.id.spinner);
        rgGroup = (RadioGroup) findViewById(R.id.rgGroup);
        rbButton = (RadioButton) findViewById(R.id.rbButton);
        ivHead = (ImageView) findViewById(R.id.ivHead);
    }

    private void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        cirId = getIntent().getStringExtra(SnsMain.class.getName());
        inflater = LayoutInflater.from(this);
        //初始化radiogroup：
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Tests rbButton itself rather than checkedId, so every other button in the group
                // maps to "1".
                if (rbButton.isChecked()) {
                    joinMethod = "0";
                } else {
                    joinMethod = "1";
                }
            }
        });
    }
    
    /**
     * Fills the spinner from the GroupClassDao table. When the table is empty it asks
     * ChatGroupManager to load classes from the server through the main service, and on completion
     * posts a swap of the adapter contents to cgm.getGroupType() through handler.
     */
    @Override
    protected void onServiceConnected() {
        //初始化spinner：
        final List<GroupClass.Item> list = (List<GroupClass.Item>) SQLiteManager.getInstance(this).query(GroupClassDao.class, null, null);
        adapter = new GroupClassAdapter(this, android.R.layout.simple_spinner_item, list);
        adapter.setmDropDownResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        
        // The adapter already shows the empty list while the server fetch runs; nothing retries if
        // the fetch returns no classes.
        if (list.size() == 0) {
            final ChatGroupManager cgm = ChatGroupManager.getInstance(this);
            cgm.loadGroupClassServer(getMainService(), new GetDataCallback() {
                @Override
                public void onFinish() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clear();
                            adapter.addAll(cgm.getGroupType());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows a full-width, bottom-aligned chooser with camera, gallery and cancel buttons whose
     * clicks go to this activity's onClick; the dialog is kept in a field so onClick can dismiss
     * it.
     */
    public void btnImgUpload(View v) {
        View view = inflater.inflate(R.layout.dialog_setting, null);
        Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
        Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCameraBut.setOnClickListener(this);
        btnPicBut.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is shown first and only then given its content view and window attributes, so
        // the inflated chooser replaces the builder's default layout.
        dialog = builder.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window wind = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = wind.getAttributes();
        wind.setWindowAnimations(R.style.dialogAnim);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;// 设置对齐方式
        layoutParams.alpha = 0.98f;// 设置透明度

        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Every choice dismisses the dialog first; the camera choice keeps the returned file so
        // request code 2 can crop it afterwards.
        switch (view.getId()) {
            case R.id.btnCancel:
                dialog.dismiss();
                break;
            case R.id.btnCamera:
                dialog.dismiss();
                cameraTempFile = UUtil.cameraPic(this);
                break;
            case R.id.btnPic:
                dialog.dismiss();
                UUtil.selectPics(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:// 相册选图
                    if (data != null) {
                        cutTempFile = UUtil.startCutPic(this, data.getData(), 120);
                    }
                    break;
                case 2:// 拍照
                    // Camera results are read from cameraTempFile rather than from data, which is
                    // why that path must survive recreation.
                    cutTempFile = UUtil.startCutPic(this, Uri.fromFile(cameraTempFile), 120);
                    break;
                case 3:// 裁剪完成
                    uploadHead();
                    break;
            }
        }
    }

    /**
     * Posts the cropped file as the multipart field filepath while showing percent progress.
     * returncode 0 stores filepath_big and shows it in ivHead through handler; any other code or
     * an HTTP failure shows the upload-failed message and leaves fileBigPath unchanged. The temp
     * files are deleted in onFinish after either outcome.
     */
    private void uploadHead() {
        try {
            showProgressPerent(getString(R.string.txt_data_upload), false);
            RequestParams params = new RequestParams();
            params.put("filepath", cutTempFile); 
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/uploadheadimageorlogo", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("returncode") == 0) {
                        fileBigPath = response.optString("filepath_big");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                UILHelper.displayHeadImage(fileBigPath, ivHead, R.drawable.public_icon_out_circle, true);
                            }
                        });
                    } else {
                        alertMessage("头像上传失败！");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    alertMessage("头像上传失败！");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    alertMessage("头像上传失败！");
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Example: 30,000 of 120,000 bytes gives 25.0, shown as 25; the int cast drops
                    // any fraction.
                    double percent = (double) bytesWritten / (double) totalSize * 100;
                    setProgressPercent((int) percent);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The camera file is null after a gallery pick, so it is null-checked while
                    // the crop file is deleted directly.
                    if (cameraTempFile != null) {
                        cameraTempFile.delete();
                    }
                    cutTempFile.delete();
                    closeProgress();
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (cameraTempFile != null) {
                cameraTempFile.delete();
            }
            cutTempFile.delete();
            alertMessage("头像上传失败！");
            closeProgress();
        }
    }

    /**
     * Hides the keyboard, then validates and posts the create request. An empty trimmed name shows
     * a message and nothing is sent; otherwise the description, join method, spinner class id and
     * fileBigPath go to the server with a progress dialog.
     */
    public void btnSubmitClick(View v) {
        imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
        //============================================输入验证:
        final String groupName = etGroupName.getText().toString().trim();
        if (Utils.stringIsNull(groupName)) {
            alertMessage("群组名称为空");
        } else {
            // groupClass holds the description text and is sent as group_desc.
            String groupClass = etGroupDesc.getText().toString().trim();
            // The spinner may have no selection. An empty class list gives a null item here, and
            // then the group is created without a class.
            GroupClass.Item item = (GroupClass.Item) spinner.getSelectedItem();
            String classId = item == null ? null : item.getTypeId();
            showProgress(getString(R.string.txt_data_upload));
            RequestParams params = new RequestParams();
            params.put("circle_id", cirId);
            params.put("group_name", groupName);
            params.put("group_desc", groupClass);
            params.put("join_method", joinMethod);
            params.put("group_class_id", classId);
            params.put("group_photo_path", fileBigPath);
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/group/creategroup", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // On returncode 0 the parsed group is added to the shared SnsManager circle,
                    // broadcast with the CREATE_GROUP action, passed to the invite screen and
                    // saved through WeGroupDao before this screen finishes.
                    if (response.optInt("returncode") == 0) {
                        JSONObject json = response.optJSONObject("group");
                        Group group = SnsUtil.getGroup(json);
                        SnsManager sm = SnsManager.getInstance(getApplication());
                        sm.getCircle().addGroup(group);
                        //发送广播
                        Intent i = new Intent("com.talnetra.www.action.CREATE_GROUP");
                        i.putExtra("group", group);
                        sendBroadcast(i);
                        //跳转到邀请人员
                        Intent intent = new Intent(SnsCreateGroup.this, SnsInviteGroupMember.class);
                        intent.putExtra("circleOrGroup", group);
                        startActivity(intent);
                        
                        SQLiteManager.getInstance(SnsCreateGroup.this).save(WeGroupDao.class, group);
                        finish();
                    } else {
                        // A non-zero returncode shows the server's error text, or the generic
                        // create-failed message when that text is empty.
                        String error = response.optString("error");
                        if (Utils.stringIsNull(error)) {
                            alertMessage("创建群组失败");
                        } else {
                            alertMessage(error);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    alertMessage("创建群组失败");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    alertMessage("创建群组失败");
                }

                @Override
                public void onFinish() {
                    // Progress closes here for success and both failure paths alike.
                    super.onFinish();
                    closeProgress();
                }
            });
        }
    }

    public void btnBackClick(View v) {
        finish();
    }
}
