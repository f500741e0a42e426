/*
 * Shows one social circle's details, taken from the Circle passed in the launching Intent, and
 * lets the user replace the circle's logo. On create, the views are filled from that Circle, and a
 * request for the creator's staff card is posted. Its callbacks send a message to the handler,
 * which writes the creator line. Tapping the head opens a bottom dialog whose buttons start the
 * camera or the gallery. The returned image is sent to cropping, and the crop result triggers an
 * upload that updates the shared circle object, the local database and the displayed image, while
 * the temp file paths survive recreation through the saved instance state.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.StaffFull;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

/**
 * 圈子信息.
 *
 */
public class SnsCircleInfo extends BaseActivity implements View.OnClickListener {

    /**
     * View references, bound once in initView and written by showCircleMsg and onHandlerMessage.
     */
    private TextView circleName, circleCreator, innerNum, createCircleTime,
            sumCirlce;
    private ImageView ivHead;
    private Circle circle;
    /**
     * Handler message codes: HDL_STAFFINFO_LOADED carries a StaffFull in msg.obj, while
     * INIT_DATA_ERROR carries nothing and makes the creator line fall back to
     * circle.getCreateStaff().
     */
    private static final int HDL_STAFFINFO_LOADED = 0;
    public static final int INIT_DATA_ERROR = 9;
    private StaffFull staffFull;
    /**
     * Holds the dialog built by dialogSelectPic so that the button clicks in onClick can dismiss
     * it.
     */
    private AlertDialog dialog;
    /**
     * cameraTempFile receives the camera shot and cutTempFile the cropped image that is uploaded;
     * both are deleted when the upload ends.
     */
    private File cameraTempFile;
    private File cutTempFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated behind the camera or crop screen, onCreate runs before
        // onActivityResult, so the paths stored by onSaveInstanceState are rebuilt here first.
        if (savedInstanceState != null && savedInstanceState.getString("cameraTempFile") != null) {
            cameraTempFile = new File(savedInstanceState.getString("cameraTempFile"));
        }
        if (savedInstanceState != null && savedInstanceState.getString("cutTempFile") != null) {
            cutTempFile = new File(savedInstanceState.getString("cutTempFile"));
        }
        // initView must run before showCircleMsg, which writes into the views it finds, and circle
        // must be read from the circleInfo extra before either display call uses it.
        setContentView(R.layout.act_circle_info);
        initView();
        circle = (Circle) getIntent().getParcelableExtra("circleInfo");
        showCircleMsg();
        // The creator text is filled only later, when the handler receives the result of this
        // request.
        getCircleCreator();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null paths are stored, which is why onCreate checks each key for null before
        // rebuilding a File.
        if (cameraTempFile != null) {
            outState.putString("cameraTempFile", cameraTempFile.getAbsolutePath());
        }
        if (cutTempFile != null) {
            outState.putString("cutTempFile", cutTempFile.getAbsolutePath());
        }
    }

    private void initView() {
        circleName = (TextView) findViewById(R.id.circleName);
        circleCreator = (TextView) findViewById(R.id.circleCreator);
        innerNum = (TextView) findViewById(R.id.innerNum);
        createCircleTime = (TextView) findViewById(R.id.createCircleTime);
        sumCirlce = (TextView) findViewById(R.id.sumCirlce);
        ivHead = (ImageView) findViewById(R.id.circleHead);
    }

    /**
     * Empty values are shown as placeholder text through setViewText, and the create date keeps
     * only its text before the first space, so "x y" is shown as "x".
     */
    private void showCircleMsg() {
        circleName.setText(setViewText(circle.getCircleName()));
        innerNum.setText(setViewText(circle.getStaffNum()));
        createCircleTime.setText(setViewText(setViewText(getCreateData(circle
                .getCreateDate()))));
        sumCirlce.setText(setViewText(circle.getCircleDesc()));

        if ("9999".equals(circle.getCircleId())) { // 9999使用固定的圈子图标
            ivHead.setBackgroundResource(R.drawable.public_icon_social_circle);
        } else {
            // Other circles load their big logo path, with the out-circle drawable used as the
            // fallback image.
            UILHelper.displayHeadImage(circle.getLogoPathBig(), ivHead,
                    R.drawable.public_icon_out_circle, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circleHead: // 点击头像生成dialog
                dialog = dialogSelectPic();
                break;
            case R.id.btnCancel:
                dialog.dismiss();
                break;
            case R.id.btnCamera:
                dialog.dismiss();
                // The camera output file is kept so that the result for request 2 can hand it to
                // the crop step.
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
        // Results that are not RESULT_OK are ignored, so a cancelled pick, shot or crop starts no
        // upload and deletes no temp file.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:// 选图
                    if (data != null) {
                        // The same crop call is used for both sources, and the file it returns is
                        // the one modifyCicleLogo uploads once request 3 comes back.
                        cutTempFile = UUtil.startCutPic(this, data.getData(), 120);
                    }
                    break;
                case 2:// 拍照
                    // cameraTempFile is the file that UUtil.cameraPic returned when the camera was
                    // launched.
                    cutTempFile = UUtil.startCutPic(this, Uri.fromFile(cameraTempFile), 120);
                    break;
                case 3: // 裁剪完成

                    this.modifyCicleLogo();

                    break;
            }
        }
    }

    /**
     * 上传圈子头像
     */
    private void modifyCicleLogo() {

        try {
            alertMessage(getString(R.string.txt_data_upload));
            // Putting a File into RequestParams can throw FileNotFoundException, which the catch
            // below handles with the same cleanup as onFinish.
            RequestParams params = new RequestParams();
            params.put("circle_id", circle.getCircleId());
            params.put("filepath", cutTempFile);
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/circle/modifycirclelogo", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // optInt without a fallback yields 0 when the key is absent, so a response
                    // lacking returncode takes this branch, unlike getCircleCreator, which passes
                    // -1.
                    if (response.optInt("returncode") == 0) {
                        String filePath = response.optString("filepath");
                        String fileSmallPath = response.optString("filepath_small");
                        final String fileBigPath = response.optString("filepath_big");

                        // Updates the Circle instance that SnsManager returns for this circle, so
                        // holders of that instance see the three new logo paths.
                        Circle cir = SnsManager.getInstance(SnsCircleInfo.this.getApplication()).getCircle(circle);
                        cir.setLogoPath(filePath);
                        cir.setLogoPathSmall(fileSmallPath);
                        cir.setLogoPathBig(fileBigPath);

                        // The new big logo is shown through the handler, and the broadcast below
                        // tells other screens to reload circle logos.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                UILHelper.displayHeadImage(fileBigPath, ivHead, R.drawable.public_icon_out_circle, false);
                            }
                        });
                        // 通知刷新圈子头像
                        sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_CIRCLE_LOGO"));
                        // Persists the updated circle through WeCircleDao so the new logo paths
                        // are kept after the in-memory object is gone.
                        SQLiteManager.getInstance(SnsCircleInfo.this.getApplication()).save(WeCircleDao.class, cir);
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
                public void onFinish() {
                    super.onFinish();
                    // 删除临时裁剪图片
                    if (cameraTempFile != null)
                        cameraTempFile.delete();
                    cutTempFile.delete();
                    closeProgress();
                }
            });
        } catch (FileNotFoundException e) {
            // If the cropped file cannot be read, no request is sent, so the cleanup and the
            // progress close must be done here instead.
            e.printStackTrace();
            // 删除临时裁剪图片
            if (cameraTempFile != null)
                cameraTempFile.delete();
            cutTempFile.delete();
            alertMessage("头像上传失败！");
            closeProgress();
        }
    }

    public void btnSubmitClick(View v) {

    }

    public void backCircleInfo(View view) {
        finish();
    }

    /**
     * 获取dialog对象
     */
    private AlertDialog dialogSelectPic() {

        // Builds the bottom sheet for choosing a photo source, and all three of its buttons route
        // back to this activity's onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting,
                null);

        Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
        Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        // 按钮监听
        btnCameraBut.setOnClickListener(this);
        btnPicBut.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(SnsCircleInfo.this);
        // builder.show() displays an empty dialog first; setContentView then replaces its content,
        // and the window attributes set below make it full width, wrap its height and anchor it to
        // the bottom.
        AlertDialog dialog = builder.show();
        dialog.setContentView(view);
        // 点击空白处取消
        dialog.setCanceledOnTouchOutside(true);
        Window wind = dialog.getWindow();
        WindowManager.LayoutParams lp = wind.getAttributes();
        wind.setWindowAnimations(R.style.dialogAnim); // 设置窗口弹出动画
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置窗口宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置窗口高度
        lp.gravity = Gravity.BOTTOM;// 显示在底部
        lp.alpha = 0.98f; // 设置透明度
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is the StaffFull built by SnsUtil.converStaffFullObj in getCircleCreator.
            case HDL_STAFFINFO_LOADED:
                staffFull = (StaffFull) msg.obj;
                circleCreator.setText("圈   主:  "
                        + setViewText(staffFull.getNickName()));

                break;
            case INIT_DATA_ERROR: // 数据获取出错
                circleCreator.setText("圈   主:  " + circle.getCreateStaff());
                break;
        }
    }

    // 获取圈主信息
    private void getCircleCreator() {
        RequestParams params = new RequestParams();
        // parseBareAddress drops the resource part of an XMPP address, so "user@host/res" is sent
        // as "user@host".
        params.put("staff", StringUtils.parseBareAddress(circle.getCreateStaff()));
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/getstaffcard", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The -1 fallback makes a response without returncode count as an error, so that
                // case shows the raw creator value.
                if (response.optInt("returncode", -1) == 0) {
                    Utils.sendMessage(handler, HDL_STAFFINFO_LOADED, SnsUtil.converStaffFullObj(response.optJSONObject("staff_full")));
                } else {
                    Utils.sendMessage(handler, INIT_DATA_ERROR);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.sendMessage(handler, INIT_DATA_ERROR);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utils.sendMessage(handler, INIT_DATA_ERROR);
            }
        });
    }

    // 设置Textview文本
    private String setViewText(String str) {
        String viewStr = str;
        // Any value that Utils.stringIsNull flags is replaced by the placeholder text.
        if (Utils.stringIsNull(viewStr)) {
            viewStr = "未填写";
        }
        return viewStr;
    }

    private String getCreateData(String str) {
        String newDate = "";
        // Returns the first space-separated token, so "a b" gives "a", and a value without a space
        // is returned whole.
        newDate = str.split(" ")[0];
        return newDate;
    }
}
