/*
 * Shows one circle's profile, taken from the Parcelable extra "circleInfo", and lets its creator
 * or a listed manager edit it. initView must run before initData, which fills the text views,
 * decides by account whether the edit rows get click listeners, and starts a creator-card request
 * whose result comes back through the handler to onHandlerMessage. Each edit row opens
 * SnsCircleModifyInfo with the circle and a FLAG_MODIFY_* code, and onActivityResult swaps in the
 * returned circle and refreshes the matching view. The logo flow runs from the dialog to camera or
 * gallery, then to crop, then to modifyCicleLogo. The temp file paths are kept across recreation
 * through the saved instance state.
 */
package com.talnetra.www.activity.sns;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.StaffFull;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

public class SnsCircleInfoNew extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes for SnsCircleModifyInfo. Each code is also put into the intent under this
     * class's name, which tells the edit screen which field to change, and it comes back as
     * requestCode.
     */
    public static final int FLAG_MODIFY_CIRCLE_NAME = 101;
    public static final int FLAG_MODIFY_CIRCLE_DESC = 102;
    public static final int FLAG_MODIFY_CIRCLE_CLASS = 103;
    public static final int FLAG_MODIFY_CIRCLE_JOIN = 104;
    public static final int FLAG_MODIFY_CIRCLE_FORWARD = 105;
    /**
     * Extra key under which the edited circle comes back in the result intent.
     */
    public static final String FLAG_QEQUEST = "result";
    /**
     * Extra key under which the current circle is sent to the edit screen.
     */
    public static final String FLAG_MODIFY_INFO_VALUE = "infovalue";
    /**
     * Message codes that getCircleCreator's response handler sends and onHandlerMessage reads.
     */
    private static final int FLAG_GET_CIRCLE_CREATOR_SUC = 0;
    private static final int FLAG_GET_CIRCLE_CREATOR_FALI = 1;
    
    /**
     * Arrow indicators, hidden for viewers who cannot edit.
     */
    private View arrow1,arrow2,arrow3;
    private TextView tvCircleName,tvCircleCreator,tvCircleNum,tvCreateTime,tvCircleClass,
    tvJoinMethod,tvCircleForward,tvCircleDesc;
    private LinearLayout llCirlceName;
    private LinearLayout llCirlceClass;
    private LinearLayout llJoinMethod;
    private LinearLayout llCirlceForward;
    private LinearLayout llCirlceDesc;
    /**
     * Section shown only to the creator or a manager; everyone else gets it set to GONE.
     */
    private LinearLayout llCreatorVisible;
    private ImageView ivHead;
    private RelativeLayout rlUploadHead;
    /**
     * The circle being shown. Each edit result replaces it whole, so later edits start from the
     * latest copy.
     */
    private Circle circle;
    /**
     * Photo-source dialog. It is created when the logo row is clicked and dismissed by any of its
     * three buttons through onClick.
     */
    private AlertDialog dialog;
    private File cameraTempFile;// 相机 拍照图片的临时文件
    /**
     * Crop output file from UUtil.startCutPic. modifyCicleLogo uploads it, and it is deleted when
     * the upload ends.
     */
    private File cutTempFile;
    /**
     * Creator's profile. It is read first from the local staff table and replaced by the server
     * card when getCircleCreator succeeds.
     */
    private StaffFull staffFull;
    
    /**
     * 初始化数据视图
     */
    private void initView(){
        // Looks up each view once. initData and the click handlers rely on these fields, so this
        // must run after setContentView.
        this.llCirlceName = (LinearLayout)findViewById(R.id.llCirlceName);
        this.llCirlceClass = (LinearLayout)findViewById(R.id.llCirlceClass);
        this.llJoinMethod = (LinearLayout)findViewById(R.id.llJoinMethod);
        this.llCirlceForward = (LinearLayout)findViewById(R.id.llCirlceForward);
        this.llCirlceDesc = (LinearLayout)findViewById(R.id.llCirlceDesc);
        this.llCreatorVisible = (LinearLayout) findViewById(R.id.llCreatorVisible);
        
        this.tvCircleName = (TextView)findViewById(R.id.tvCircleName);
        this.tvCircleCreator = (TextView)findViewById(R.id.tvCircleCreator);
        this.tvCircleNum = (TextView)findViewById(R.id.tvCircleNum);
        this.tvCreateTime = (TextView)findViewById(R.id.tvCreateTime);
        this.tvCircleClass = (TextView)findViewById(R.id.tvCircleClass);
        this.tvJoinMethod = (TextView)findViewById(R.id.tvJoinMethod);
        this.tvCircleForward = (TextView)findViewById(R.id.tvCircleForward);
        this.tvCircleDesc = (TextView)findViewById(R.id.tvCircleDesc);
        this.ivHead = (ImageView)findViewById(R.id.ivHead);
        this.arrow1 = findViewById(R.id.arrow1);
        this.arrow2 = findViewById(R.id.arrow2);
        this.arrow3 = findViewById(R.id.arrow3);
        rlUploadHead = (RelativeLayout) findViewById(R.id.rlUploadHead);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // The caller must pass the circle under "circleInfo", because every later step reads it.
        circle = (Circle) getIntent().getParcelableExtra("circleInfo");
        
        // setText swaps a null or blank value for a not-filled placeholder before display.
        tvCircleName.setText(setText(circle.getCircleName()));
        tvCircleNum.setText(setText(circle.getStaffNum()));
        // Keeps only the text before the first space, dropping a time part that follows the date.
        tvCreateTime.setText(setText(getCreateData(circle.getCreateDate())));
        tvCircleClass.setText(setText(circle.getClassName()));
        tvCircleDesc.setText(setText(circle.getCircleDesc()));
        
        StaffFull loginStaff = StaffFullManager.getInstance(this).getCurrentStaffFull();
        
        // The manager field is a semicolon-separated list of login accounts, e.g. "a;b;c".
        // isManager becomes true when any entry exactly equals the logged-in account.
        String managers = circle.getManager();
        boolean isManager = false;
        if(!Utils.stringIsNull(managers)){
            String[] arr = managers.split(";");
            for (int i = 0; i < arr.length; i++) {
                if(loginStaff.getLoginAccount().equals(arr[i])){
                    isManager = true;
                }
            }
        }
        // A creator or manager gets both setting labels filled and all six edit rows made
        // clickable. Others get no listeners, hidden arrows and the creator-only section removed,
        // so tapping those rows does nothing.
        if(loginStaff.getLoginAccount().equals(circle.getCreateStaff()) || isManager){
            // An allowCopy of "0" shows the allowed label; any other value shows the not-allowed
            // label.
            if(circle.getAllowCopy().equals("0")){
                tvCircleForward.setText("允许");
            }else{
                tvCircleForward.setText("不允许");
            }
            
            // A joinMethod of "0" shows the anyone-may-join label; any other value shows the
            // invitation label.
            if(circle.getJoinMethod().equals("0")){
                tvJoinMethod.setText("允许任何人");
            }else{
                tvJoinMethod.setText("由成员邀请");
            }
            this.llCirlceName.setOnClickListener(this);
            this.llCirlceClass.setOnClickListener(this);
            this.llJoinMethod.setOnClickListener(this);
            this.llCirlceForward.setOnClickListener(this);
            this.llCirlceDesc.setOnClickListener(this);
            rlUploadHead.setOnClickListener(this);
            
        }else{
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            this.llCreatorVisible.setVisibility(View.GONE);
        }
        // The circle with id "9999" shows a built-in drawable. Every other circle loads its large
        // logo path, with a fallback drawable.
        if ("9999".equals(circle.getCircleId())) {
            ivHead.setBackgroundResource(R.drawable.public_icon_social_circle);
        } else {
            UILHelper.displayHeadImage(circle.getLogoPathBig(),ivHead,R.drawable.public_icon_out_circle,false);
        }
        
        // If the creator is in the local staff table, the cached nickname shows at once; the
        // server request that follows may overwrite it.
        staffFull = (StaffFull) SQLiteManager.getInstance(this).querySingle(WeStaffDao.class, "login_account=?",
                new String[] { circle.getCreateStaff() });
        if (staffFull != null) {
            tvCircleCreator.setText(staffFull.getNickName());
        }
        // Asynchronous; the result reaches onHandlerMessage through the handler.
        getCircleCreator();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the temp file paths saved in onSaveInstanceState. A camera or crop result that
        // arrives after the activity was recreated can then still find its file.
        if (savedInstanceState != null && savedInstanceState.getString("cameraTempFile") != null) {
            cameraTempFile = new File(savedInstanceState.getString("cameraTempFile"));
        }
        if (savedInstanceState != null && savedInstanceState.getString("cutTempFile") != null) {
            cutTempFile = new File(savedInstanceState.getString("cutTempFile"));
        }
        setContentView(R.layout.sns_circle_info_new);
        this.initView();
        this.initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null paths are stored, and onCreate treats a missing key as no file.
        if (cameraTempFile != null) {
            outState.putString("cameraTempFile", cameraTempFile.getAbsolutePath());
        }
        if (cutTempFile != null) {
            outState.putString("cutTempFile", cutTempFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the screen rows and the dialog buttons, so ids from both
        // layouts are handled here.
        switch (v.getId()) {
        case R.id.btnCancel:
            dialog.dismiss();
            break;
        case R.id.btnCamera:
            dialog.dismiss();
            // Keeps the camera output file so that request code 2 can crop it.
            cameraTempFile = UUtil.cameraPic(this);
            break;
        case R.id.btnPic:
            dialog.dismiss();
            UUtil.selectPics(this);
            break;
        case R.id.rlUploadHead:
            // The dialog's buttons route back into this method.
            dialog = dialogSelectPic();
            break;
        case R.id.llCirlceName:
            // Each edit row sends the same circle. Only the code tells SnsCircleModifyInfo which
            // field to edit, and the same code identifies the result.
            Intent tt = new Intent(this,SnsCircleModifyInfo.class);
            tt.putExtra(FLAG_MODIFY_INFO_VALUE, circle);
            tt.putExtra(SnsCircleInfoNew.class.getName(),
                            FLAG_MODIFY_CIRCLE_NAME);
                    this.startActivityForResult(tt,FLAG_MODIFY_CIRCLE_NAME);
            break;
        case R.id.llCirlceDesc:
            Intent descIntent = new Intent(this,SnsCircleModifyInfo.class);
            descIntent.putExtra(FLAG_MODIFY_INFO_VALUE, circle);
            descIntent.putExtra(SnsCircleInfoNew.class.getName(),
                            FLAG_MODIFY_CIRCLE_DESC);
                    this.startActivityForResult(descIntent,FLAG_MODIFY_CIRCLE_DESC);
            break;
        case R.id.llCirlceClass:
            Intent classIntent = new Intent(this,SnsCircleModifyInfo.class);
            classIntent.putExtra(FLAG_MODIFY_INFO_VALUE, circle);
            classIntent.putExtra(SnsCircleInfoNew.class.getName(),
                            FLAG_MODIFY_CIRCLE_CLASS);
                    this.startActivityForResult(classIntent,FLAG_MODIFY_CIRCLE_CLASS);
            break;
        case R.id.llJoinMethod:
            Intent joinIntent = new Intent(this,SnsCircleModifyInfo.class);
            joinIntent.putExtra(FLAG_MODIFY_INFO_VALUE, circle);
            joinIntent.putExtra(SnsCircleInfoNew.class.getName(),
                            FLAG_MODIFY_CIRCLE_JOIN);
                    this.startActivityForResult(joinIntent,FLAG_MODIFY_CIRCLE_JOIN);
            break;
        case R.id.llCirlceForward:
            Intent forwardIntent = new Intent(this,SnsCircleModifyInfo.class);
            forwardIntent.putExtra(FLAG_MODIFY_INFO_VALUE, circle);
            forwardIntent.putExtra(SnsCircleInfoNew.class.getName(),
                            FLAG_MODIFY_CIRCLE_FORWARD);
                    this.startActivityForResult(forwardIntent,FLAG_MODIFY_CIRCLE_FORWARD);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Codes 1, 2 and 3 come from UUtil.selectPics, UUtil.cameraPic and UUtil.startCutPic;
            // the FLAG_MODIFY_* codes start at 101 so they stay clear of them.
            case 1: // 选取图片
                if (data != null) {
                    // Gallery pick: crops the chosen Uri, and the returned crop file becomes the
                    // upload source.
                    cutTempFile = UUtil.startCutPic(this, data.getData(), 120);
                }
                break;
            case 2: // 拍照
                // Camera: crops the photo saved in cameraTempFile, which onCreate restores if the
                // activity was recreated.
                cutTempFile = UUtil.startCutPic(this, Uri.fromFile(cameraTempFile),
                        120);
                break;
            case 3: // 裁剪完成
                // Crop finished: uploads cutTempFile.
                this.modifyCicleLogo();
                break;
            case FLAG_MODIFY_CIRCLE_NAME:
                // The edit screen returns the whole updated circle. It replaces the field so that
                // later edits and uploads use it.
                this.circle = (Circle) data.getParcelableExtra(FLAG_QEQUEST);
                tvCircleName.setText(setText(circle.getCircleName()));
                break;
            case FLAG_MODIFY_CIRCLE_DESC:
                this.circle = (Circle) data.getParcelableExtra(FLAG_QEQUEST);
                this.tvCircleDesc.setText(setText(circle.getCircleDesc()));
                break;
            case FLAG_MODIFY_CIRCLE_CLASS:
                this.circle = (Circle) data.getParcelableExtra(FLAG_QEQUEST);
                this.tvCircleClass.setText(setText(circle.getClassName()));
                break;
            case FLAG_MODIFY_CIRCLE_JOIN:
                this.circle = (Circle) data.getParcelableExtra(FLAG_QEQUEST);
                if(circle.getJoinMethod().equals("0")){
                    tvJoinMethod.setText("允许任何人");
                }else{
                    tvJoinMethod.setText("由成员邀请");
                }
                break;
            case FLAG_MODIFY_CIRCLE_FORWARD:
                this.circle = (Circle) data.getParcelableExtra(FLAG_QEQUEST);
                if(circle.getAllowCopy().equals("0")){
                    tvCircleForward.setText("允许");
                }else{
                    tvCircleForward.setText("不允许");
                }
                break;

            }
        }
    }
    
    /**
     * 修改圈子logo
     */
    private void modifyCicleLogo(){
        // Putting cutTempFile into the params can throw FileNotFoundException. In that case no
        // response callbacks run, so the catch block does the cleanup itself.
        try {
            // The progress shown here is closed in onFinish or in the catch block.
            showProgressPerent(getString(R.string.txt_data_upload), false);
            RequestParams params = new RequestParams();
            params.put("circle_id", circle.getCircleId());
            params.put("filepath",cutTempFile);
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
                    "/interface/circle/modifycirclelogo",
                    params, new JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode,
                                Header[] headers,
                                final JSONObject response) {
                            // optInt returns 0 when the key is missing, so only a present non-zero
                            // returncode takes the failure branch.
                            int code = response.optInt("returncode");
                            switch (code) {
                            case 0:
                                String filePath = response.optString("filepath");
                                final String fileSmallPath = response.optString("filepath_small");
                                final String fileBigPath = response.optString("filepath_big");
                                
                                // Writes the three returned paths onto the circle object that
                                // SnsManager holds for this circle, which is later saved to the
                                // local circle table.
                                Circle cir = SnsManager.getInstance(getApplication()).getCircle(circle);
                                cir.setLogoPath(filePath);
                                cir.setLogoPathSmall(fileSmallPath);
                                cir.setLogoPathBig(fileBigPath);
                                
                                // The new large logo is shown through a Runnable posted to the
                                // activity's handler.
                                handler.post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        UILHelper.displayHeadImage(fileBigPath,ivHead,R.drawable.public_icon_out_circle,true);
                                    }
                                });
                                // The broadcast lets other screens reload circle logos.
                                sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_CIRCLE_LOGO"));
                                 SQLiteManager.getInstance(getApplication()).save(WeCircleDao.class, cir);
                                break;
                            default:
                                alertMessage("头像上传失败！");
                                break;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString,
                                    throwable);
                            alertMessage("头像上传失败！");

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                Throwable throwable,
                                JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable,
                                    errorResponse);
                            alertMessage("头像上传失败！");
                        }

                        @Override
                        public void onProgress(int bytesWritten, int totalSize) {
                            super.onProgress(bytesWritten, totalSize);
                            // Upload percent: e.g. 30000 of 120000 bytes gives 25.0, which is
                            // passed on as 25.
                            double percent = (double) bytesWritten / (double) totalSize* 100.00;
                            setProgressPercent((int) percent);
                        }

                        @Override
                        public void onFinish() {
                            // Runs after success or failure. It removes the temp files and closes
                            // the progress opened at the start.
                            super.onFinish();
                            if (cameraTempFile != null)
                                cameraTempFile.delete();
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
     * 选取图片对话框
     * 
     * @return AlertDialog
     */
    private AlertDialog dialogSelectPic() {
        // Builds the photo-source sheet. The camera, gallery and cancel buttons all use this
        // activity as their listener.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting,
                null);
        Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
        Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCameraBut.setOnClickListener(this);
        btnPicBut.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is shown first, and its content is then replaced with the inflated view.
        AlertDialog dialog = builder.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window wind = dialog.getWindow();
        // Full width, content height, pinned to the bottom and slightly translucent.
        WindowManager.LayoutParams p = wind.getAttributes();
        wind.setWindowAnimations(R.style.dialogAnim);
        p.width = WindowManager.LayoutParams.FILL_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        p.alpha = 0.98f;
        dialog.getWindow().setAttributes(p);

        return dialog;
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        // Handles messages from getCircleCreator. Success shows the fetched nickname; failure
        // falls back to the raw creator account.
        switch (msg.what) {
        case FLAG_GET_CIRCLE_CREATOR_SUC:
            this.tvCircleCreator.setText(setText(this.staffFull.getNickName()));
            break;
        
        case FLAG_GET_CIRCLE_CREATOR_FALI:
            this.tvCircleCreator.setText(setText(circle.getCreateStaff()));
            break;
            
        default:
            break;
        }
    }
    
    /**
     * 获取圈主
     */
    private void getCircleCreator() {
        RequestParams params = new RequestParams();
        // smack's StringUtils reduces the creator account to its bare address, dropping any
        // resource part after a slash.
        params.put("staff", StringUtils.parseBareAddress(circle
                .getCreateStaff()));
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
                "/interface/baseinfo/getstaffcard", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            JSONObject response) {
                        // The default of -1 makes a missing returncode count as failure.
                        if (response.optInt("returncode", -1) == 0) {
                            // Replaces the creator profile and stores it locally, so the next
                            // opening can show the nickname from the database.
                            staffFull = SnsUtil
                                    .converStaffFullObj(
                                            response.optJSONObject("staff_full"));
                            SQLiteManager.getInstance(getApplication()).save(WeStaffDao.class, staffFull);
                            Utils.sendMessage(handler, FLAG_GET_CIRCLE_CREATOR_SUC);
                        } else {
                            Utils.sendMessage(handler, FLAG_GET_CIRCLE_CREATOR_FALI);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        Utils.sendMessage(handler, FLAG_GET_CIRCLE_CREATOR_FALI);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            Throwable throwable, JSONObject errorResponse) {
                        Utils.sendMessage(handler, FLAG_GET_CIRCLE_CREATOR_FALI);
                    }
                });
    }
    
    /**
     * 截取日期
     */
    private String getCreateData(String str){
        // A value with no space comes back whole.
        return str.split(" ")[0];
    }
    
    /**
     * 设置字符串
     */
    private String setText(String str){
        // A value that Utils.stringIsNull reports as empty becomes the not-filled placeholder.
        if(Utils.stringIsNull(str)){
            return "未填写";
        }
        return str;
    }
    
    /**
     * 返回按钮点击事件
     */
    public void btnBackClick(View view) {
        // Closes this screen without setting a result.
        this.finish();
    }
}
