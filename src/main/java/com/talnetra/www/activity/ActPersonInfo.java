/*
 * Shows the user's personal settings screen: avatar, nickname and signature, plus entries that
 * open the address, bank card, red package, QR code and settings screens. onCreate first fills the
 * text from the cached UserVo. A UserStatisticsFilter request then fills userInfos and posts
 * UPLOAD_IMAG_HEAD_SUC to the handler, and onHandlerMessage redraws the header from the first
 * record through initData. Nickname and signature edits return through onActivityResult or through
 * broadcasts caught by receiver. A new avatar goes from camera or gallery to crop to upload, and
 * the upload callback updates both the cached UserVo and userInfos before posting the same message
 * again.
 */
package com.talnetra.www.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.MySelfRedPackageActivity;
import com.talnetra.app.activity.SettingActivity;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.activity.ActCode;
import com.talnetra.www.extension.mb2c.activity.Mb2cActBandingBankCard;
import com.talnetra.www.extension.mb2c.activity.Mb2cActMyReceiverAddres;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.model.Dept;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 个人设置
 */
public class ActPersonInfo extends BasePopupActivity implements View.OnClickListener {

    private CircleImageView user_circle;
    private TextView nameTxt, signatureTxt;
    private TopTitleBarView titleBarView;
    private LinearLayout nickname_click, signature_click, head_portrait_click, my_erweima, my_hongbao,
            my_bank_card, shipping_address_click, ll_setting;// 个人设置控件

    private static final int MODIFY_NICKNAME_SUCCESS = 1001; // 修改个人昵称成功
    private static final int MODIFY_USERSIGNATURE_SUCCESS = 1003; // 修改个人签名成功

    /**
     * Holds the nickname currently shown and passes it to the editor and QR screens. It starts as
     * an empty string, so tapping those entries before data arrives sends "".
     */
    private String nickName = ""; // 昵称
    private String userSignture = ""; // 我的签名
    private String headPortrait = ""; // 头像地址

    /**
     * Null until the first successful UserStatisticsFilter response; after that, only index 0 is
     * ever read or written.
     */
    private List<UserStaticsBean> userInfos; // 用户信息实体

    private AlertDialog dialog;
    /**
     * Set only when the camera button is chosen. Request code 2 turns it into the URI handed to
     * the cropper, and it is deleted once the upload ends.
     */
    private File cameraTempFile;
    /**
     * Output of UUtil.startCutPic; upload sends this file as "photofile", and onFinish deletes it.
     */
    private File cutTempFile;

    /**
     * Handler message code, not a request code: both the initial load and a successful upload use
     * it to make initData redraw from userInfos.
     */
    private static final int UPLOAD_IMAG_HEAD_SUC = 1002;

    /**
     * Read from the "openId" extra; btnImgUpload opens the picture dialog only when it equals the
     * stored openId.
     */
    private String uid; // 个人ID

    /**
     * Read once in initView. When true, the avatar and nickname entries do nothing, but the
     * signature entry still works.
     */
    private boolean isOtherLogin = false; // 当前用户是否是通过第三方登录进来的

    protected UserVo userVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before setFilter and the load because the receiver and the handler path
        // both write into the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mb2c_person_info_new2);
        uid = getIntent().getStringExtra("openId");
        // The progress shown here is closed by onFinish of the load request, whether the request
        // succeeds or fails.
        showProgress(getResources().getString(R.string.txt_getting_data));
        initView();
        setFilter();
        loadUserInfoForService();
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                // 获取第三方登录状态
                SnsLoadDataManager.getInstance().setStutasLoginSns();
            }
        });
        // Runs after the request is only started, so the cached nickname and signature appear at
        // once and are later replaced when initData runs.
        setUserId();
    }

    protected void setUserId(){
        // userVo stays null if nothing is stored. The load and upload callbacks then skip saving
        // the new avatar path.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if(null != userVo){
            nameTxt.setText(userVo.nickName);
            signatureTxt.setText(userVo.userSignature);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in setFilter, which onCreate always calls, so the receiver
        // is registered here.
        unregisterReceiver(receiver);
    }

    private void initView() {
        user_circle = (CircleImageView) findViewById(R.id.user_circle);// 头像
        nameTxt = (TextView) findViewById(R.id.nameTxt);// 姓名
        signatureTxt = (TextView) findViewById(R.id.signatureTxt);// 签名
        titleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview);
        titleBarView.setTtileTxt("个人设置");

        // 个人设置控件初始化
        nickname_click = (LinearLayout) this.findViewById(R.id.nickname_click);
        my_erweima = (LinearLayout) this.findViewById(R.id.my_erweima);

        signature_click = (LinearLayout) this.findViewById(R.id.signature_click);
        head_portrait_click = (LinearLayout) this.findViewById(R.id.head_portrait_click);
        my_hongbao = (LinearLayout) findViewById(R.id.ll_hongbao);
        my_bank_card = (LinearLayout) findViewById(R.id.ll_my_bank_card);
        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
        shipping_address_click = (LinearLayout) this.findViewById(R.id.shipping_address_click);


        head_portrait_click.setOnClickListener(this);
        nickname_click.setOnClickListener(this);
        signature_click.setOnClickListener(this);
        my_erweima.setOnClickListener(this);
        my_bank_card.setOnClickListener(this);
        shipping_address_click.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        my_hongbao.setOnClickListener(this);

        // 设置当前用户是否是通过第三方登录进来的
        isOtherLogin = SettingsManager.getSettingsManager(this).isOtherLogin();
    }

    /**
     * 设置个人信息
     *
     * @param tv
     * @param string
     */
    private void setText(TextView tv, String string) {
        // Null and empty both show "未填写". For example, an empty modifyName extra displays "未填写"
        // rather than a blank line, unlike initData, which shows "".
        tv.setText(Utils.stringIsNull(string) ? "未填写" : (string.equals("") ? "未填写" : string));
    }

    /**
     * Finishes the activity when attached to a view as its click listener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);

        switch (msg.what) {
            case UPLOAD_IMAG_HEAD_SUC:
                // userInfos is non-null here, because the message is only sent after the list was
                // parsed or after its first element was updated.
                initData(userInfos);
                break;

            default:
                break;
        }
    }

    private void setFilter() { // 注册广播过滤器
        final IntentFilter filter = new IntentFilter();
        // Only the name and signature actions change the screen in receiver; the other registered
        // actions read extras or return without visible effect.
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.modify.name");
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.modify.signate");
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.modify.duty");
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.modify.dept");
        filter.addAction("com.talnetra.www.action.STAFFFULL_REFRESH");
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.modify.workphone");
        filter.addAction("com.talnetra.www.activity.ActModifyPersonInfo.bind.mobile");
        filter.addAction("com.talnetra.www.action.UPDATE_SELF_STAFF");
        registerReceiver(receiver, filter);
    }

    private void loadUserInfoForService() {

        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for statistics for the stored user id, not for uid from the intent.
        params.put("UserIds", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("UserStatisticsFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Requiring total > 0 is what lets the code below and initData read element 0
                // without checking the list size.
                if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
                    Gson gson = new Gson();
                    userInfos = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<UserStaticsBean>>() {
                    }.getType());
                    // Sent before userVo is saved. initData runs on the handler later, so the
                    // order of these two steps does not change what is shown.
                    Utils.sendMessage(handler, UPLOAD_IMAG_HEAD_SUC);
                    /**
                     * 头像
                     */
                    if (null != userVo) {
                        // Copies the server's avatar path into the cached user record so later
                        // screens that read PreferenceStore see it.
                        userVo.headPortrait = userInfos.get(0).getHeadPortrait() ;
                        PreferenceStore.getInstance().saveObject(UserVo.class, userVo);
                    }
                }
            }

            @Override
            public void onFinish() { // 结束后操作
                super.onFinish();
                closeProgress();
            }

        });
    }

    private void initData(List<UserStaticsBean> userInfos) {

        // 设置昵称
        nickName = userInfos.get(0).getNickName();
        // The literal text "null" is treated like an empty value. A nickname of "null" therefore
        // shows as blank, and nickName becomes "".
        nickName = !TextUtils.isEmpty(nickName) && !nickName.equals("null") ? nickName : "";
        nameTxt.setText(nickName);

        // 设置签名
        userSignture = userInfos.get(0).getUserSignature();
        String signature = !TextUtils.isEmpty(userSignture) && !userSignture.equals("null") ? userSignture : "";

        String shownSignature = signature;
        // Example: a 20-character signature shows its first 16 characters plus "...". userSignture
        // keeps the full text, so the editor receives the untruncated value.
        if (signature.length() > 16) { // 如果字符长于16，截取
            shownSignature = signature.substring(0, 16) + "...";
        }
        signatureTxt.setText(shownSignature);

        // 设置个人头像
        headPortrait = userInfos.get(0).getHeadPortrait();
        // The default person drawable is passed with the URL as the fallback image.
        UILHelper.loadImageUrl(userInfos.get(0).getHeadPortrait(), user_circle,
                R.drawable.public_head_person);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if ("com.talnetra.www.activity.ActModifyPersonInfo.modify.name".equals(action)) { // 设置昵称
                final String name = intent.getStringExtra("modifyName");
                // Goes through setText, so an empty or missing name shows "未填写" instead of a
                // blank.
                setText(nameTxt, name);
            }
            if ("com.talnetra.www.activity.ActModifyPersonInfo.modify.signate".equals(action)) { // 设置签名
                final String signate = intent.getStringExtra("modifySignate");
                setText(signatureTxt, signate);
            }
            if ("com.talnetra.www.activity.ActModifyPersonInfo.modify.duty".equals(action)) {
                intent.getStringExtra("modifyDuty");
            }
            if ("com.talnetra.www.activity.ActModifyPersonInfo.modify.dept".equals(action)) {
                final Dept lDept = intent.getParcelableExtra("modifyDept");
            }
            if ("com.talnetra.www.action.STAFFFULL_REFRESH".equals(action)) {
                final int status = intent.getIntExtra("status", 0);
                // A status of 0, or a missing extra, returns early; later checks cannot match this
                // action anyway.
                if (status == 0) {
                    return;
                }
            }
            if ("com.talnetra.www.action.UPDATE_SELF_STAFF".equals(action)) {

            }
        }
    };

    public void backSettingClick(View v) {
        finish();

    }

    public void btnImgUpload(View v) {
        //保证只有主人才可以上传头像
        if (uid.equals(SettingsManager.getSettingsManager(this).getOpenId()))
            showPictureDialog(this);
    }

    public void showPictureDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_setting, null);
        Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
        Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnCamera:
                        // dialog is assigned below, before the user can press any button, so these
                        // dismiss calls see the shown dialog.
                        dialog.dismiss();
                        // The returned file is kept so onActivityResult code 2 can hand its URI to
                        // the cropper.
                        cameraTempFile = UUtil.cameraPic(activity);
                        break;
                    case R.id.btnPic:
                        dialog.dismiss();
                        UUtil.selectPics(activity);
                        break;
                    case R.id.btnCancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        btnCameraBut.setOnClickListener(clickListener);
        btnPicBut.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is shown first and its content replaced afterwards, so the window attributes
        // below apply to the custom bottom sheet layout.
        dialog = builder.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window wind = dialog.getWindow();
        WindowManager.LayoutParams wl = wind.getAttributes();
        wind.setWindowAnimations(R.style.dialogAnim);
        // Full width, wrap height and bottom gravity make the dialog sit across the bottom of the
        // screen.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 对话框的宽度占满屏幕
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;// 对话框的高度自适应
        wl.gravity = Gravity.BOTTOM;// 对话框的位置是 底部
        wl.alpha = 0.98f;// 设置透明度
        dialog.getWindow().setAttributes(wl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 头像更换
            case R.id.head_portrait_click:
                if (!isOtherLogin) { // 第三方登录的用户不能修改头像
                    showPictureDialog(this);
                }
                break;
            // 昵称更换
            case R.id.nickname_click:
                if (!isOtherLogin) { // 第三方登录的用户不能修改昵称
                    Intent intent = new Intent(this, ActUpdateNickName.class);
                    // The current nickname is the editor's starting text. The 1001 flag selects
                    // the nickname mode, while MODIFY_NICKNAME_SUCCESS routes the result.
                    intent.putExtra("modify_info", nickName);
                    intent.putExtra("modify_info_flag", 1001);

                    startActivityForResult(intent, MODIFY_NICKNAME_SUCCESS);
                }
                break;
            // 签名更换
            case R.id.signature_click:
                Intent intent = new Intent(this, ActUpdateNickName.class);
                intent.putExtra("modify_info", userSignture);
                // Flag 1002 selects the signature mode of the same editor. No third-party login
                // check here, unlike the two entries above.
                intent.putExtra("modify_info_flag", 1002);

                startActivityForResult(intent, MODIFY_USERSIGNATURE_SUCCESS);
                break;
            // 跳转到收货地址
            case R.id.shipping_address_click:
                Intent addressIntent = new Intent(this, Mb2cActMyReceiverAddres.class);
                addressIntent.putExtra("key_function_show_title", true);
                startActivity(addressIntent);
                break;
            // 跳转到我的二维码
            case R.id.my_erweima:
                // Reuses the intent variable declared in the signature case, which is legal
                // because a switch body shares one scope. It is assigned here before use.
                intent = new Intent(getApplicationContext(), ActCode.class);
                intent.putExtra("userName", nickName);
                intent.putExtra("headPortrait", headPortrait);
                startActivity(intent);
                break;
            // 跳转到我的银行卡
            case R.id.ll_my_bank_card:
                Intent bankCardIntent = new Intent(this, Mb2cActBandingBankCard.class);
                bankCardIntent.putExtra("key_function_show_back", true);
                startActivity(bankCardIntent);
                break;
            // 跳转到我的红包
            case R.id.ll_hongbao:
                Intent intents = new Intent(this, MySelfRedPackageActivity.class);
                startActivity(intents);
                break;
            case R.id.ll_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                startActivity(settingIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, including the editors.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case 2:
                    // Crops the camera photo to 480. The crop's result then arrives as request
                    // code 3 and starts the upload.
                    cutTempFile = UUtil.startCutPic(this, Uri.fromFile(cameraTempFile), 480);
                    break;
                // 相册选图返回
                case 1:
                    if (data != null) {
                        // The gallery returns the picked image's URI in data; a null data leaves
                        // cutTempFile unchanged and no crop starts.
                        cutTempFile = UUtil.startCutPic(this, data.getData(), 480);
                    }
                    break;
                // 裁剪返回
                case 3:
                    try {
                        upload();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                        // onFinish of the upload does not run when the request was never started,
                        // so this catch repeats its cleanup.
                        if (cameraTempFile != null)
                            cameraTempFile.delete();
                        cutTempFile.delete();
                        closeProgress();
                    }
                    break;

                // 昵称修改完毕
                case MODIFY_NICKNAME_SUCCESS:
                    // The editor's result is shown as-is, without the "null" filtering initData
                    // applies.
                    nickName = data.getStringExtra("nickname");
                    nameTxt.setText(nickName);
                    break;
                // 签名修改完毕
                case MODIFY_USERSIGNATURE_SUCCESS:
                    userSignture = data.getStringExtra("usersignature");
                    signatureTxt.setText(userSignture);
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 执行上传头像请求
    private void upload() throws FileNotFoundException {
        // Shows a percentage progress that onProgress updates and onFinish closes.
        showProgressPerent(getString(R.string.txt_data_upload), false);
        RequestParams params = new RequestParams();
        params.put("photofile", cutTempFile);

        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/modifyavatar",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject message) {
                        final int returncode = message.optInt("returncode");
                        // Only returncode 0 counts as success; any other value, including a
                        // missing one (read as 0 by optInt), is handled by the branches here.
                        if (returncode == 0) {
                            final String fileId = message.optString("fileid");
                            // The cropped image is copied to the file UILHelper returns for kind 2
                            // and the server's fileid. A copy error is only logged, and the
                            // success message still appears.
                            File targetFile = UILHelper.getFile(2, fileId);
                            try {
                                Utils.copyFile(cutTempFile, targetFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The cached user record and userInfos[0] both take the server's
                            // photo_path, and the message then redraws the header from userInfos.
                            // Each is updated only when it has been loaded.
                            final String photoPath = message.optString("photo_path");
                            if (null != userVo) {
                                userVo.headPortrait = photoPath;
                                PreferenceStore.getInstance().saveObject(UserVo.class, userVo);
                            }
                            if (null != userInfos && !userInfos.isEmpty()) {
                                userInfos.get(0).setHeadPortrait(photoPath);
                                Utils.sendMessage(handler, UPLOAD_IMAG_HEAD_SUC);
                            }
                            alertMessage("头像上传成功！");
                        } else {
                            alertMessage("头像上传失败！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        alertMessage("头像上传失败！");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // Both failure overloads show the same message; the temp files are cleaned
                        // up in onFinish.
                        alertMessage("头像上传失败！");
                    }

                    @Override
                    public void onProgress(int bytesWritten,
                                           int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        double b = bytesWritten;
                        double t = totalSize;
                        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25.0, cast to 25 percent.
                        double ls = (b / t) * 100;
                        setProgressPercent((int) ls);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The camera file is null when the image came from the gallery, hence the
                        // check; cleanup runs after success and failure alike.
                        if (cameraTempFile != null)
                            cameraTempFile.delete();
                        cutTempFile.delete();
                        closeProgress();
                    }
                });
    }
}
