/*
 * Account settings screen that shows the stored user profile and lets each row be edited through
 * dialogs or other screens. initViews loads the UserVo from PreferenceStore, binds the rows and
 * calls fillUserInfo, and onResume reads the store again so that edits made on other screens
 * appear. The gender, birthday and region dialogs send a profile update through ApiClient, each
 * with a callback class that writes back into the shared fields here (user, isMale, the row
 * TextViews and handler). Avatar changes run as a chain: source menu, then the capture or gallery
 * result, then a crop, then an upload by UploadImageFragment, then a TextHolder event on EventBus,
 * and finally a profile update with the new URL. The EventBus subscription lasts only from
 * onResume to onPause.
 */
package com.talnetra.app.activity.mycenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.ActNicknameModify;
import com.talnetra.app.activity.ChangPassWordActivity;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.adapter.StringListAdapter;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.payload.TextHolder;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.RegionManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.DatePickerView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.wheel.CityPicker;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;

/**  个人信息-帐号设置*/
public class UserSettingActivity extends UBaseFragmentActivity implements View.OnClickListener{
    
    /**
     * Created with this activity; HeadUpdateCallback sends message 100 to it, and onCreate uses it
     * to delay the region load.
     */
    Handler handler = new UserSettingHandler(this);
    /**
     * Set by AvatarSourceListener when a capture starts, read when request code 2 returns, and
     * deleted in onDestroy.
     */
    File cameraFile; 
    /**
     * Output of UUtil.cropImage; it is handed to the upload fragment when request code 3 returns.
     */
    private File croppedFile;
    /**
     * Created in initViews; it receives the cropped image URI, and its upload result comes back
     * here as a TextHolder event.
     */
    private UploadImageFragment uploadFragment;
    /**
     * Cached copy of the stored profile; when nothing is stored, initViews stops before binding
     * any row.
     */
    UserVo user;  
    /**
     * Current choice in the gender dialog; fillUserInfo seeds it from user.sex_id and updateGender
     * sends it.
     */
    boolean isMale;
    
    private LinearLayout headRow,nicknameRow,sexRow,birthdayRow,changePasswordRow,
        realNameRow,phoneRow,addressRow,maleOption,femaleOption;
    private Button maleButton,femaleButton;
    private View headDivider,nicknameDivider,sexDivider,phoneDivider,addressDivider,realNameDivider;
    private TextView nicknameText,realNameText,phoneText;
    private CircleUserHeadView headView;
    /**
     * Package-private because the update callbacks write to these rows directly.
     */
    TextView sexText,birthdayText,addressText;
    View birthdayHint;
    private View passwordDivider;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        
        initViews();
        initTitleBar();
        
        // Defers the region load by 300 ms through the handler instead of running it inside
        // onCreate.
        handler.postDelayed(new ActivityInitRunnable(this), 300);
    }

    /**
     * Only asks RegionManager to load regions for this activity; fillUserInfo fills the profile
     * fields.
     */
    final void refreshUserInfo() {
        RegionManager.getInstance().loadRegions(this);
    }
    
    final void fillUserInfo() {
        // Returns early when no profile is stored, leaving every row as it is in the layout.
        if(user == null) return;
        // 昵称
        if (TextUtils.isEmpty(user.getNickname())) {
            nicknameText.setText("");
        } else {
            nicknameText.setText(user.getNickname());
        }
        
        // 头像
        if (!TextUtils.isEmpty(user.getHeadUrl())) {
            // The avatar is bound only when a head URL exists, so an empty URL keeps the view's
            // default image.
            headView.bindUser(user.getUserId(), user.getHeadUrl(), "", user.head_v_type);
        }
        
        // 性别
        if (TextUtils.isEmpty(user.sex_id)) {
            sexText.setText("");
            isMale = false;
        } else {
            // Any value other than the exact male string counts as not male, so the dialog's
            // female radio starts selected.
            isMale = user.sex_id.equals("男");
            sexText.setText(user.sex_id);
        }
        
        // 生日
        if (TextUtils.isEmpty(user.birthday) || "0000-00-00".equals(user.birthday)) {
            birthdayText.setText("");
            // Only an unset birthday (empty or all zeros) gets a row listener, so a saved birthday
            // cannot be reopened from this screen.
            birthdayRow.setOnClickListener(this);
        } else {
            birthdayHint.setVisibility(View.INVISIBLE);
            birthdayText.setText(user.birthday);
        }
        
        // 手机号
        if (!UUtil.isEmptyOrNull(user.phone)) { 
            // Shown masked; see maskPhone.
            String phoneNumber = maskPhone(user.phone);
            phoneText.setText(phoneNumber);
        }

        // 地址
        if (!UUtil.isEmptyOrNull(user.province) && !UUtil.isEmptyOrNull(user.city) && !UUtil.isEmptyOrNull(user.county)) {
            // This branch runs only when province, city and county are all present. A missing
            // country falls back to the default name, so province P, city C and county X show as
            // that name followed by -P-C-X.
            String country = UUtil.isEmptyOrNull(user.country) ? "中国" : user.country;
            addressText.setText(country + "-" + user.province + "-" + user.city + "-" + user.county);
        }
        
        // 真实姓名
        if (!UUtil.isEmptyOrNull(user.real_name)) { 
            realNameText.setText(user.real_name);
        }
    }

    /**
     * Keeps the first three characters and everything from index 7 on, putting four asterisks in
     * between: 12345678901 becomes 123****8901. Input that UUtil.isEmptyOrNull accepts is returned
     * as it is; a non-empty number shorter than seven characters throws
     * StringIndexOutOfBoundsException.
     */
    private String maskPhone(final String phone) {
        return UUtil.isEmptyOrNull(phone) ? phone : phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    public void initTitleBar(){
        // Shows the screen title and hides action button 0.
        TopTitleBarView topBar = (TopTitleBarView) findViewById(R.id.topTitleBar);
        topBar.setTitle(getString(R.string.title_mb_setting));
        topBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {   
        // Loaded before any view lookup. When nothing is stored no row gets a listener, and
        // onResume's check on nicknameText skips its refresh.
        user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if(user == null) return; 

        headView = (CircleUserHeadView) findViewById(R.id.img_user_head);
        headView.setHeadBorder(0);
        headRow = (LinearLayout) findViewById(R.id.headRow);
        headRow.setOnClickListener(this);
        headDivider = findViewById(R.id.head_divider);
        nicknameRow = (LinearLayout) findViewById(R.id.nicknameRow);
        nicknameText = (TextView) findViewById(R.id.nickname_touch_view);
        nicknameDivider = findViewById(R.id.nickname_divider);
        sexRow = (LinearLayout) findViewById(R.id.sexRow);
        sexText = (TextView) findViewById(R.id.txt_seex);
        sexDivider = findViewById(R.id.seex_divider);
        birthdayRow = (LinearLayout) findViewById(R.id.birthdayRow);
        birthdayText = (TextView) findViewById(R.id.txt_birthday);
        birthdayHint = findViewById(R.id.birthday_hint);
        phoneRow = (LinearLayout) findViewById(R.id.phoneRow);
        phoneText = (TextView) findViewById(R.id.mobile_phone_number);
        phoneDivider = findViewById(R.id.mobile_phone_divider);
        addressRow = (LinearLayout) findViewById(R.id.addressRow);
        addressText = (TextView) findViewById(R.id.txt_address);
        addressDivider = findViewById(R.id.address_divider);
        realNameRow = (LinearLayout) findViewById(R.id.realNameRow);
        realNameText = (TextView) findViewById(R.id.real_name_text);
        realNameDivider = findViewById(R.id.real_name_divider);
        changePasswordRow = (LinearLayout) findViewById(R.id.change_password_row);
        passwordDivider = findViewById(R.id.password_divider);
        
        headRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        changePasswordRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        realNameRow.setOnClickListener(this);

        // Created here so onActivityResult can hand it the cropped image for request code 3.
        uploadFragment = new UploadImageFragment();
        // The same flag also blocks avatar and nickname edits in onClick.
        setChangePasswordVisible(!user.isOtherLogin); //第三方登录不显示修改密码
        // Called last because it writes to the views found above.
        fillUserInfo();
    }

    private void setChangePasswordVisible(boolean visible) { 
        changePasswordRow.setVisibility(visible ? View.VISIBLE : View.GONE); 
    }

    public void btnImgUpload(View view){
        // Requires a non-empty user id before offering the avatar menu.
        if(!TextUtils.isEmpty(user.getUserId())){  
             showAvatarSourceDialog();
        }
    }

    public void showAvatarSourceDialog() {
        final String[] menus = new String[] { "拍照", "从手机相册选择" };
        StringListAdapter adapter = new StringListAdapter(this, menus);
        // No click listener is given to the builder; item taps reach AvatarSourceListener through
        // the adapter instead.
        final AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(adapter, null).create();
            dialog.setCanceledOnTouchOutside(true);
            adapter.setOnItemSelectListener(new AvatarSourceListener(this, dialog));
            dialog.show();
    }

    /**
     * The radio views are found again in a newly inflated layout on each call, so the male and
     * female cases in onClick act on the dialog currently shown.
     */
    public void showGenderDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_gender, null);
        maleOption = (LinearLayout) ViewUtils.findView(contentView, R.id.male_option);
        femaleOption = (LinearLayout) ViewUtils.findView(contentView, R.id.female_option);
        maleButton = (Button) ViewUtils.findView(contentView, R.id.male_button);
        femaleButton = (Button) ViewUtils.findView(contentView, R.id.female_button);
        maleOption.setOnClickListener(this);
        femaleOption.setOnClickListener(this);
        // The radio state starts from isMale, which keeps the last choice even if that choice was
        // never sent.
        maleButton.setBackgroundResource(isMale ? R.drawable.radio_selected : R.drawable.radio_unselected);
        femaleButton.setBackgroundResource(isMale ? R.drawable.radio_unselected : R.drawable.radio_selected);
        
        GeneralDialog confirmDialog = new GeneralDialog(this); 
        confirmDialog.setTitleLineColor(getResources().getColor(R.color.gray));
        confirmDialog.widthScale(0.85f); // 对话框宽度占屏幕的比例
        confirmDialog.setTitleLineHeight(2); 
        confirmDialog.setTitleTextColor(getResources().getColor(R.color.gray));
        confirmDialog.setContent(contentView); 
        confirmDialog.setTitleTextSize(19);
        confirmDialog.setTitleHeight(69); 
        confirmDialog.setTitle("性别"); 
        confirmDialog.setPositiveButton("确定", new GenderConfirmListener(this, confirmDialog));
        confirmDialog.setNegativeButton("取消", new DialogDismissListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Sends only the gender argument, taken from isMale at call time; GenderUpdateCallback keeps
     * the same string for its success path.
     */
    final void updateGender() {
        final String gender = isMale ? "男" : "女";
        ApiClient.updateProfile(null, null, null, null, null, 
                null, null, null, null, null, gender, new GenderUpdateCallback(this, gender));
    }
   
    /**
     * Second step of the birthday flow, reached from BirthdayPickConfirmListener. The picker
     * dialog stays open underneath until the update succeeds, and choosing to reselect closes only
     * this dialog.
     */
    void showBirthdayConfirm(final String date, final GeneralDialog pickerDialog) {
        final GeneralDialog confirmDialog = new GeneralDialog(this);
        
        confirmDialog.setTitle("确认生日？"); 
        confirmDialog.setContent("生日与你的权益相关，输入后不可修改");
        confirmDialog.setNegativeButton("重新选择", new ReselectBirthdayListener(this, confirmDialog));
        confirmDialog.setPositiveButton("确定", new BirthdayConfirmListener(this, date, pickerDialog, confirmDialog));
        confirmDialog.show();
    }
    
    private void showBirthdayPicker() {
        // Picker years run from 1900 to the current calendar year.
        final int minYear = 1900;
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String birthday;
        // onClick opens this picker only while the row is empty, so the default start date is the
        // usual case.
        if (!TextUtils.isEmpty(birthdayText.getText())) {
            birthday = birthdayText.getText().toString();
        } else {
            birthday = "1990-01-01";
        }
        
        final GeneralDialog pickerDialog = new GeneralDialog(this); 
        final DatePickerView picker = new DatePickerView(this, minYear, currentYear, birthday);
        // Shows all three picker columns.
        picker.setColumnsVisible(true, true, true);
        pickerDialog.setTitleLineColor(getResources().getColor(R.color.gray));
        pickerDialog.setTitleLineHeight(2); 
        pickerDialog.setTitleTextColor(getResources().getColor(R.color.gray));
        pickerDialog.setContent(picker); 
        pickerDialog.setTitleTextSize(19);
        pickerDialog.setTitleHeight(69); 
        pickerDialog.setTitle("修改生日"); 
        pickerDialog.setPositiveButton("确定", new BirthdayPickConfirmListener(this, picker, pickerDialog));
        pickerDialog.setNegativeButton("取消", new CancelBirthdayListener(this, pickerDialog));
        pickerDialog.show();
        // The width is applied after show() so it acts on the shown window, stretching it to
        // AppConfig.screenWidth.
        pickerDialog.getWindow().setLayout(AppConfig.screenWidth, LayoutParams.WRAP_CONTENT);
    }
    
    private void showAddressPicker() {
        final View addressView = LayoutInflater.from(this).inflate(R.layout.province_city_picker, null);
        final CityPicker cityPicker = (CityPicker) addressView.findViewById(R.id.city_picker);
        // Starts the wheels at the cached user's region, which AddressUpdateCallback refreshes
        // after each save.
        cityPicker.setSelectedRegion(user.province, user.city, user.county);
        GeneralDialog confirmDialog = new GeneralDialog(this); 
        confirmDialog.setTitleLineColor(getResources().getColor(R.color.gray));
        confirmDialog.setTitleLineHeight(2); 
        confirmDialog.setTitleTextColor(getResources().getColor(R.color.gray));
        confirmDialog.setContent(addressView); 
        confirmDialog.setTitleTextSize(19);
        confirmDialog.setTitleHeight(69); 
        confirmDialog.setTitle("区域"); 
        confirmDialog.setPositiveButton("确定", new AddressConfirmListener(this, cityPicker, confirmDialog));
        confirmDialog.setNegativeButton("取消", new CancelAddressListener(this, confirmDialog));
        confirmDialog.show();
        // As in the birthday picker, the width is applied after show() to the shown window.
        confirmDialog.getWindow().setLayout(AppConfig.screenWidth, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { 
        case R.id.headRow:
            // The avatar and nickname rows ignore taps for third-party logins.
            if (!user.isOtherLogin) {
                btnImgUpload(headRow);
            }
            break;
        case R.id.nicknameRow:
            if (!user.isOtherLogin) {
                openNicknameEditor();
            }
            break;
        case R.id.sexRow: 
            showGenderDialog();
            break;
        case R.id.birthdayRow:  
            // Checked again here because fillUserInfo attaches this listener only once, at load,
            // while BirthdayConfirmListener can fill the row text later.
            if (UUtil.isEmptyOrNull(birthdayText.getText().toString().trim())) {
                showBirthdayPicker();
            }
            break;
        case R.id.phoneRow:   
            openMobilePhone();
            break;
        case R.id.addressRow:   
            showAddressPicker();
            break;
        case R.id.realNameRow: 
            openRealNameEditor();
            break;
        case R.id.change_password_row: 
            startActivity(new Intent(this, ChangPassWordActivity.class));
            break;
        // The two options only move the radio selection and isMale; nothing is sent until the
        // dialog's confirm button is pressed.
        case R.id.male_option:
            isMale = true;
            maleButton.setBackgroundResource(isMale ? R.drawable.radio_selected : R.drawable.radio_unselected);
            femaleButton.setBackgroundResource(isMale ? R.drawable.radio_unselected : R.drawable.radio_selected);
            break;
        case R.id.female_option:
            isMale = false;
            maleButton.setBackgroundResource(isMale ? R.drawable.radio_selected : R.drawable.radio_unselected);
            femaleButton.setBackgroundResource(isMale ? R.drawable.radio_unselected : R.drawable.radio_selected);
            break; 
        }

    }
    
    private void openNicknameEditor() {
        // Reads the store again rather than using the cached user, so the editor gets the latest
        // nickname.
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
        Intent intentNickNameModify = new Intent();
        intentNickNameModify.setClass(UserSettingActivity.this,ActNicknameModify.class);
        intentNickNameModify.putExtra("key_name", user.getNickname());
        startActivity(intentNickNameModify);
    }
    
    private void openRealNameEditor() {
        // Same pattern for the real name, passed under the same extra key.
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
        Intent intent = new Intent();
        intent.setClass(UserSettingActivity.this, ActUserRealName.class);
        intent.putExtra("key_name", user.real_name);
        startActivity(intent);
    }

    private void openMobilePhone() {
        IntentNavigator.openMobileBinding(this, "");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK does any work; its inner switch has no break at the end, so control falls
        // into the RESULT_CANCELED case, which only breaks.
        switch (resultCode) {
        case Activity.RESULT_OK:
            Uri uri;
            switch (requestCode) {
            // Code 2 crops the file saved by the camera capture and is skipped if cameraFile was
            // never set.
            case 2:
                if (cameraFile != null) {
                    croppedFile = UUtil.cropImage(this, Uri.fromFile(cameraFile), 480);
                }
                break;
            // Code 1 crops the image URI returned by the gallery; a null intent skips it.
            case 1:
                if (data != null) {
                    croppedFile = UUtil.cropImage(this, data.getData(), 480);
                }
                break;
            // Code 3 is the crop result: it shows the upload progress and gives croppedFile to the
            // upload fragment, whose result comes back through onEventMainThread.
            case 3:
                showUploadProgress();
                uri = Uri.fromFile(croppedFile);
                uploadFragment.setImage(uri);
                break;
            }
        case Activity.RESULT_CANCELED:
            break;
        }
    }
    
    private void showUploadProgress() {
        // The failure paths in onEventMainThread and HeadUpdateCallback hide this dialog again.
        createLoadingDialog(getString(R.string.uploading_avatar), true).show();
    }
    
    /** 接收头像上传结果 */
    public void onEventMainThread(TextHolder holder) {
        // holder.text is appended to AppConfig.qiniuHeadUrl to form the head URL; an empty text
        // counts as a failed upload.
        if (!TextUtils.isEmpty(holder.text)) {
            uploadAvatar(AppConfig.qiniuHeadUrl + holder.text);
        } else {
            CustomToast.makeText(this, "头像上传失败", CustomToast.TOAST_FAIL).show();
            hideLoading();
        }
    }

    private void uploadAvatar(String headUrl) {
        // Sends only the head URL argument; HeadUpdateCallback keeps the same URL to store on
        // success.
        ApiClient.updateProfile(null, null, headUrl, 
                null, null, null, null, null, null, 
                null, null, new HeadUpdateCallback(this, headUrl));
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        // Matched with the register call in onResume, so each resume registers once and each pause
        // unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because registration happens here, upload results reach this screen only while it is
        // resumed.
        EventBus.getDefault().register(this);
        
        // Read each time the screen resumes so that values changed by the nickname, real-name and
        // phone screens appear; the null check on nicknameText covers an initViews that returned
        // early.
        UserVo currentUser = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (currentUser == null || nicknameText == null) return;
        nicknameText.setText(currentUser.getNickname());
        phoneText.setText(maskPhone(currentUser.phone));
        realNameText.setText(currentUser.real_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached profile and deletes the temporary camera and crop files.
        user = null;
        if(cameraFile != null){
            cameraFile.delete();
            cameraFile = null;
        }
        
        if(croppedFile != null){
            croppedFile.delete();
            cameraFile = null;
        }
    }
}
