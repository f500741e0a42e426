/*
 * Shows a chat group's details (head image, name, class, description, join method, creator) from a
 * Group passed in the launching intent, and lets only the group's creator change them. Text fields
 * are edited on SnsGroupModifyInfo, started for a result whose request code names the field; the
 * updated Group comes back in the result extra and replaces the held one. The head image goes
 * through a bottom dialog, then the camera or gallery, a crop step and an upload, with the camera
 * and crop files kept across recreation in the saved-instance bundle. The creator's name is first
 * taken from the local staff table, then refreshed by a server request whose outcome reaches the
 * views as handler messages.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupClassDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.GroupClass;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

public class SnsGroupInfo extends BasePopupActivity implements android.view.View.OnClickListener {
    private RelativeLayout rlUploadHead;
    private ImageView ivHead;
    private Dialog dialog;
    //拍照头像文件
    private File cameraTempFile;
    //剪切头像文件
    private File cutTempFile;
    private SQLiteManager mSqLiteManager;


    private LinearLayout llGroupName;
    private LinearLayout llGroupDesc;
    private LinearLayout llJoinMethod;
    private LinearLayout llGroupClass;

    private TextView tvGroupCreator;
    private TextView tvGroupName;
    private TextView tvGroupDesc;
    private TextView tvJoinMethod;
    private TextView tvGroupClass;

    /**
     * Edit arrows, all made invisible in initData when the viewer is not the creator.
     */
    private View arrow1;
    private View arrow2;
    private View arrow3;
    private View arrow4;
    private View arrow5;

    /**
     * Divider hidden together with the join method row for viewers who are not the creator.
     */
    private View line1;

    /**
     * Replaced by the Group returned from each modify screen; after a head upload its photo path
     * is set in place and the object is saved to the group table.
     */
    private Group group;
    /**
     * Holds the creator's card, first from the local staff table, then overwritten by the server
     * response that onHandlerMessage reads.
     */
    private StaffFull staffFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera or crop screen is in front; restoring
        // both paths lets the camera case crop the shot file and btnModifyHead upload and delete
        // the cropped file.
        if (savedInstanceState != null && savedInstanceState.getString("cameraTempFile") != null) {
            cameraTempFile = new File(savedInstanceState.getString("cameraTempFile"));
        }
        if (savedInstanceState != null && savedInstanceState.getString("cutTempFile") != null) {
            cutTempFile = new File(savedInstanceState.getString("cutTempFile"));
        }
        setContentView(R.layout.sns_group_info);
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null files are written, so onCreate restores exactly the files that existed
        // before.
        if (cameraTempFile != null) {
            outState.putString("cameraTempFile", cameraTempFile.getAbsolutePath());
        }
        if (cutTempFile != null) {
            outState.putString("cutTempFile", cutTempFile.getAbsolutePath());
        }
    }

    private void initView() {
        rlUploadHead = (RelativeLayout) findViewById(R.id.rlUploadHead);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        llGroupName = (LinearLayout) findViewById(R.id.llGroupName);
        llGroupClass = (LinearLayout) findViewById(R.id.llGroupClass);
        llGroupDesc = (LinearLayout) findViewById(R.id.llGroupDesc);
        llJoinMethod = (LinearLayout) findViewById(R.id.llJoinMethod);

        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        tvGroupCreator = (TextView) findViewById(R.id.tvGroupCreator);
        tvGroupClass = (TextView) findViewById(R.id.tvGroupClass);
        tvGroupDesc = (TextView) findViewById(R.id.tvGroupDesc);
        tvJoinMethod = (TextView) findViewById(R.id.tvJoinMethod);

        arrow1 = findViewById(R.id.arrow1);
        arrow2 = findViewById(R.id.arrow2);
        arrow3 = findViewById(R.id.arrow3);
        arrow4 = findViewById(R.id.arrow4);
        arrow5 = findViewById(R.id.arrow5);

        line1 = findViewById(R.id.line1);
    }

    private void initData() {
        // The Group is read from the extra keyed by SnsMain's class name and used without a null
        // check, so every launch must supply it.
        group = (Group) getIntent().getParcelableExtra(SnsMain.class.getName());

        tvGroupName.setText(setText(group.getGroupName()));

        mSqLiteManager = SQLiteManager.getInstance(this);
        // The class is shown by looking up its type_id in the local class table; with no row the
        // raw class value is shown through setText, so an empty value shows the placeholder. A row
        // with an empty type name falls back to the raw value.
        GroupClass.Item item = (GroupClass.Item) mSqLiteManager.querySingle(GroupClassDao.class, "type_id=?", new String[]{group.getGroupClass()});
        if (null != item) {
            tvGroupClass.setText(Utils.stringIsNull(item.getTypeName()) ? group.getGroupClass() : item.getTypeName());
        } else {
            tvGroupClass.setText(setText(group.getGroupClass()));
        }
        tvGroupDesc.setText(setText(group.getGroupDesc()));

        // Only the value "0" shows "anyone may join"; any other value, null included, shows
        // "members invite".
        if ("0".equals(group.getJoinMethod())) {
            tvJoinMethod.setText("允许任何人");
        } else {
            tvJoinMethod.setText("由成员邀请");
        }


        StaffFull loginStaff = StaffFullManager.getInstance(this).getCurrentStaffFull();

        // The creator check compares the login account with the group's createStaff; only on a
        // match do the rows get click listeners, so other viewers get a read-only page.
        if (loginStaff.getLoginAccount().equals(group.getCreateStaff())) {
            rlUploadHead.setOnClickListener(this);
            llGroupName.setOnClickListener(this);
            llGroupClass.setOnClickListener(this);
            llGroupDesc.setOnClickListener(this);
            llJoinMethod.setOnClickListener(this);

        } else {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            line1.setVisibility(View.GONE);
            llJoinMethod.setVisibility(View.GONE);
        }
        UILHelper.displayHeadImage(group.getGroupPhotoPath(), ivHead, R.drawable.public_head_group, false);

        // The cached card gives an immediate name; getCircleCreator then asks the server and
        // overrides it either way.
        staffFull = (StaffFull) SQLiteManager.getInstance(this).querySingle(WeStaffDao.class, "login_account=?", new String[]{group.getCreateStaff()});
        if (null != staffFull) {
            tvGroupCreator.setText(staffFull.getNickName());
        }

        getCircleCreator();

    }

    @Override
    public void onClick(View v) {
        // Handles both the page rows and the picture dialog's buttons, since dialogSelectPic
        // registers this activity as their listener; the dialog field is set only from the head
        // row, so the dialog cases run only after it exists.
        switch (v.getId()) {
            case R.id.btnCancel:
                dialog.dismiss();
                break;
            case R.id.btnCamera:
                dialog.dismiss();
                // The returned file is kept so that the camera result can be cropped from it
                // later.
                cameraTempFile = UUtil.cameraPic(this);
                break;

            case R.id.btnPic:
                dialog.dismiss();
                UUtil.selectPics(this);
                break;
            case R.id.llGroupName: {
                // Each modify row sends the whole Group plus a field flag, and uses that same flag
                // as the request code so onActivityResult knows which view to refresh.
                Intent intent = new Intent(this, SnsGroupModifyInfo.class);
                intent.putExtra(FLAG_MODIFY_INFO_VALUE, group);
                intent.putExtra(SnsGroupInfo.class.getName(), SnsGroupInfo.FLAG_MODIIFY_GROUP_NAME);
                startActivityForResult(intent, FLAG_MODIIFY_GROUP_NAME);
            }
            break;
            case R.id.rlUploadHead: {
                dialog = dialogSelectPic();
            }
            break;
            case R.id.llJoinMethod: {
                Intent intent = new Intent(this, SnsGroupModifyInfo.class);
                intent.putExtra(FLAG_MODIFY_INFO_VALUE, group);
                intent.putExtra(SnsGroupInfo.class.getName(), SnsGroupInfo.FLAG_MODIIFY_GROUP_JOIN_METHOD);
                startActivityForResult(intent, FLAG_MODIIFY_GROUP_JOIN_METHOD);

            }
            break;

            case R.id.llGroupClass: {
                Intent intent = new Intent(this, SnsGroupModifyInfo.class);
                intent.putExtra(FLAG_MODIFY_INFO_VALUE, group);
                intent.putExtra(SnsGroupInfo.class.getName(), SnsGroupInfo.FLAG_MODIIFY_GROUP_CLASS);
                startActivityForResult(intent, FLAG_MODIIFY_GROUP_CLASS);

            }
            break;
            case R.id.llGroupDesc: {
                Intent intent = new Intent(this, SnsGroupModifyInfo.class);
                intent.putExtra(FLAG_MODIFY_INFO_VALUE, group);
                intent.putExtra(SnsGroupInfo.class.getName(), SnsGroupInfo.FLAG_MODIIFY_GROUP_DESC);
                startActivityForResult(intent, FLAG_MODIIFY_GROUP_DESC);
            }
            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the views and any temp files as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //选择本地完成
                case 1:
                    if (data != null)
                        cutTempFile = UUtil.startCutPic(this, data.getData(), 120);
                    break;

                //拍照完成
                case 2:
                    // Relies on cameraTempFile, set when the camera was started or restored in
                    // onCreate.
                    cutTempFile = UUtil.startCutPic(this, Uri.fromFile(cameraTempFile), 120);
                    break;
                //裁剪头像完成
                case 3:
                    btnModifyHead();
                    break;
                case FLAG_MODIIFY_GROUP_NAME:
                    // For the modify request codes, data is used without a null check; the modify
                    // screen must return the updated Group under FLAG_QEQUEST.
                    group = data.getParcelableExtra(FLAG_QEQUEST);
                    tvGroupName.setText(setText(group.getGroupName()));

                    break;
                case FLAG_MODIIFY_GROUP_JOIN_METHOD:
                    group = data.getParcelableExtra(FLAG_QEQUEST);

                    if ("0".equals(group.getJoinMethod())) {
                        tvJoinMethod.setText("允许任何人");
                    } else {
                        tvJoinMethod.setText("由成员邀请");
                    }


                    break;
                case FLAG_MODIIFY_GROUP_CLASS:
                    group = data.getParcelableExtra(FLAG_QEQUEST);
                    // Same lookup and fallback as in initData, so the displayed class stays
                    // consistent after an edit.
                    GroupClass.Item item = (GroupClass.Item) mSqLiteManager.querySingle(GroupClassDao.class, "type_id=?", new String[]{group.getGroupClass()});
                    if (null != item) {
                        tvGroupClass.setText(Utils.stringIsNull(item.getTypeName()) ? group.getGroupClass() : item.getTypeName());
                    } else {
                        tvGroupClass.setText(setText(group.getGroupClass()));
                    }
                    break;
                case FLAG_MODIIFY_GROUP_DESC:
                    group = data.getParcelableExtra(FLAG_QEQUEST);
                    tvGroupDesc.setText(setText(group.getGroupDesc()));
                    break;
            }
        }
    }

    /**
     * Uploads the cropped image as a multipart post with the circle and group ids. On returncode 0
     * it updates the shown image, the held Group, SnsManager's copy of the group and the group
     * table; any other code or an HTTP failure shows an alert. Both temp files are deleted and the
     * progress closed in onFinish.
     */
    private void btnModifyHead() {
        try {
            showProgressPerent(getString(R.string.txt_data_upload), false);
            RequestParams params = new RequestParams();
            params.put("circle_id", group.getCircleId());
            params.put("group_id", group.getGroupId());
            params.put("filepath", cutTempFile);
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/group/modifygrouplogo", params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("returncode") == 0) {
                        final String filePath = response.optString("filepath");
                        // Only the image load is posted through the activity's handler; the model
                        // and database updates run directly in the callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                UILHelper.displayHeadImage(filePath, ivHead, R.drawable.public_head_group, true);
                            }
                        });
                        group.setGroupPhotoPath(filePath);
                        // Updating SnsManager's Group as well keeps the new photo path in its
                        // copy, not only in this screen's object.
                        SnsManager.getInstance(SnsGroupInfo.this).getGroup(group).setGroupPhotoPath(filePath);
                        SQLiteManager.getInstance(getApplication()).save(WeGroupDao.class, group);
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
                    // Converts bytes sent into a whole percentage, e.g. 30000 of 120000 bytes
                    // gives 25.0, shown as 25.
                    double percent = ((double) (bytesWritten)) / totalSize * 100;

                    setProgressPercent((int) percent);
                }


                @Override
                public void onFinish() {
                    super.onFinish();
                    // cameraTempFile stays null when the picture came from the gallery, hence the
                    // check; cutTempFile is always set before an upload starts.
                    if (cameraTempFile != null)
                        cameraTempFile.delete();
                    cutTempFile.delete();
                    closeProgress();
                }
            });
        } catch (FileNotFoundException e) {
            // RequestParams.put throws this when the cropped file is missing; the request is then
            // never sent, so the cleanup done by onFinish is repeated here.
            e.printStackTrace();
            if (cameraTempFile != null)
                cameraTempFile.delete();
            cutTempFile.delete();
            alertMessage("头像上传失败！");
            closeProgress();
        }
    }

    /**
     * 获取圈创建者信息
     */
    private void getCircleCreator() {
        // Asks the server for the creator's staff card and reports the outcome to
        // onHandlerMessage.
        RequestParams params = new RequestParams();
        // parseBareAddress drops any resource part, e.g. "user@host/phone" is sent as "user@host".
        params.put("staff", StringUtils.parseBareAddress(group.getCreateStaff()));
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/getstaffcard", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A missing returncode defaults to -1 and counts as failure; on success the card
                // is cached in the staff table before the view is updated.
                if (response.optInt("returncode", -1) == 0) {
                    staffFull = SnsUtil.converStaffFullObj(response.optJSONObject("staff_full"));
                    SQLiteManager.getInstance(getApplication()).save(WeStaffDao.class, staffFull);
                    Utils.sendMessage(handler, FLAG_GET_GROUP_CREATOR_SUC);
                } else {
                    Utils.sendMessage(handler, FLAG_GET_GROUP_CREATOR_FALI);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Utils.sendMessage(handler, FLAG_GET_GROUP_CREATOR_FALI);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utils.sendMessage(handler, FLAG_GET_GROUP_CREATOR_FALI);
            }
        });
    }

    /**
     * Handler message codes for the creator request, matched in onHandlerMessage.
     */
    private static final int FLAG_GET_GROUP_CREATOR_SUC = 0;
    private static final int FLAG_GET_GROUP_CREATOR_FALI = 1;

    /**
     * Request codes for startActivityForResult and also the field flag sent to SnsGroupModifyInfo;
     * they differ from 1, 2 and 3, which onActivityResult treats as the picture flow.
     */
    public static final int FLAG_MODIIFY_GROUP_NAME = 10;
    public static final int FLAG_MODIIFY_GROUP_CLASS = 11;
    public static final int FLAG_MODIIFY_GROUP_DESC = 12;
    public static final int FLAG_MODIIFY_GROUP_JOIN_METHOD = 13;

    /**
     * Extra keys: the first carries the Group to the modify screen, the second is where the
     * updated Group is read back.
     */
    public static final String FLAG_MODIFY_INFO_VALUE = "infovalue";
    public static final String FLAG_QEQUEST = "result";


    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case FLAG_GET_GROUP_CREATOR_SUC:
                tvGroupCreator.setText(staffFull.getNickName());
                break;
            case FLAG_GET_GROUP_CREATOR_FALI:
                tvGroupCreator.setText(group.getCreateStaff());
                break;
        }
    }

    /**
     * Builds the bottom sheet for choosing camera or gallery. The dialog is shown first and its
     * content replaced afterwards, then its window is stretched to full width, anchored to the
     * bottom, given a slide animation and slight transparency.
     */
    private AlertDialog dialogSelectPic() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting, null);
        Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
        Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCameraBut.setOnClickListener(this);
        btnPicBut.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        AlertDialog dialog = mDialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window wind = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = wind.getAttributes();
        wind.setWindowAnimations(R.style.dialogAnim);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.alpha = 0.98f;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Maps a value that Utils.stringIsNull treats as empty to the placeholder meaning "not filled
     * in".
     */
    private String setText(String str) {
        return Utils.stringIsNull(str) ? "未填写" : str;
    }

    /**
     * Closes the screen without setting a result.
     */
    public void btnBackClick(View v) {
        finish();
    }
}
