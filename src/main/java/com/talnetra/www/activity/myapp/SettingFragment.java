/*
 * Settings screen fragment: initialView finds the widgets, then initData loads the sound and
 * vibration switches from SettingsManager, shows the app version and cache size, and routes every
 * registered click id through onClick. Clearing chat records, clearing the cache and checking for
 * updates each ask first through a CommonComfirmDialog. The update check result comes back as a
 * handler message and is acted on in onHandlerMessage. Logout and the plugin and app clearing
 * actions share the dialog, submit and cancel fields, which setDialog must fill before their
 * listeners are attached.
 */
package com.talnetra.www.activity.myapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.Update;
import com.talnetra.app.activity.ActAbout;
import com.talnetra.www.activity.ActNewMsgNotice;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.setting.UserFeekBack;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.MyAppDao;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.dialog.CommonComfirmDialog;
import com.talnetra.www.extension.mb2c.manager.QQManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.view.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 应用平台设置界面
 *
 */
public class SettingFragment extends BaseFragment {

    /**
     * Message what codes that the update-check callback sends to the fragment handler;
     * onHandlerMessage switches on them.
     */
    private static final int HDL_HAVE_UPDATE = 1;
    private static final int HDL_HAVE_NO_UPDATE = 2;

    private TextView settings_check_update_current_version;
    /**
     * Shows the formatted total size of the log, tmp and receive directories; reset to "0.00B"
     * after clearing.
     */
    private TextView settings_cache_num; // 清除缓存
    private TextView settings_contact_cache_num; // 清除聊天记录
    private Button loginOut;
    private SettingsManager mSettings;
    /**
     * Shared by setDialog and every caller that attaches submit or cancel listeners; each
     * setDialog call replaces it with a new dialog.
     */
    private AlertDialog dialog;
    private Button submit;
    private Button cancel;
    /**
     * Each switch keeps its stored on/off value as a Boolean tag, which the click handlers read to
     * decide the new state.
     */
    private SwitchButton soundButton;
    private SwitchButton vibrateButton;

    @Override
    protected int genRootViewResource() {
        return R.layout.act_settings;
    }

    @Override
    protected void initialView() {
        // initView must run before initData, because initData uses the widget fields that initView
        // assigns.
        super.initialView();
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later replaced in setOnOff with an instance obtained from the application context; both
        // are used through the same field.
        mSettings = SettingsManager.getSettingsManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this screen is shown, the receiver of a BasePopupFragmentActivity host is
        // unregistered on resume, pause and stop alike.
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    private void initView() {
        settings_check_update_current_version = (TextView) findViewById(R.id.settings_check_update_current_version);
        settings_cache_num = (TextView) findViewById(R.id.settings_cache_num);
        settings_contact_cache_num = (TextView) findViewById(R.id.settings_contact_cache_num);
        soundButton = (SwitchButton) findViewById(R.id.settings_sound_btn);
        vibrateButton = (SwitchButton) findViewById(R.id.settings_vibrate_btn);
        loginOut = (Button) findViewById(R.id.login_out);

        // The update row and its divider stay visible only when the allowupdate string resource
        // equals "1"; any other value hides both.
        if (!getString(R.string.allowupdate).equals("1")) {
            findViewById(R.id.check_update).setVisibility(View.GONE);
            findViewById(R.id.split4).setVisibility(View.GONE);
        }

    }

    private void setOnOff() {
        mSettings = SettingsManager.getSettingsManager(getActivity().getApplicationContext());
        // Copies each stored flag into the switch's checked state and also into its tag, so the
        // click handlers start from the saved value.
        if (mSettings.isMessageTone()) {
            soundButton.setChecked(true);
        } else {
            soundButton.setChecked(false);
        }
        soundButton.setTag(mSettings.isMessageTone());
        if (mSettings.isMessageVibrator()) {
            vibrateButton.setChecked(true);
        } else {
            vibrateButton.setChecked(false);
        }
        vibrateButton.setTag(mSettings.isMessageVibrator());
    }

    private void initData() {
        setOnOff();
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle; a missing key defaults to showing the logout button.
        boolean isShowLoginOut = getArguments().getBoolean("isShowLoginOut", true);
        if (isShowLoginOut) {
            loginOut.setVisibility(View.VISIBLE);
        } else {
            loginOut.setVisibility(View.GONE);
        }
        getCurrentVision();
        getFileCashSize();
        setOnClick(R.id.settings_check_update_layout);
        setOnClick(R.id.settings_check_update_tv);
        setOnClick(R.id.settings_check_update_current_version);
        setOnClick(R.id.settings_clear_cache_layout);
        setOnClick(R.id.settings_clear_cache_tv);
        setOnClick(R.id.settings_cache_num);
        setOnClick(R.id.settings_clear_contact_layout);
        setOnClick(R.id.settings_clear_contact_tv);
        setOnClick(R.id.settings_contact_cache_num);
        setOnClick(R.id.settings_suggestion_layout);
        setOnClick(R.id.settings_suggestion_tv);
        setOnClick(R.id.settings_suggest_arrow);
        setOnClick(R.id.settings_about_layout);
        setOnClick(R.id.settings_about_tv);
        setOnClick(R.id.settings_about_arrow);
        setOnClick(R.id.login_out);
        setOnClick(R.id.btnBack);
        setOnClick(R.id.settings_sound_btn);
        setOnClick(R.id.settings_vibrate_btn);
        // Saves the new state as "1" or "0" under the same key that isMessageTone reads, then
        // writes the settings and keeps the tag in step.
        soundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettings.setString("setting_message_tone", isChecked ? "1" : "0");
                mSettings.saveLoginInfo();
                soundButton.setTag(isChecked);
            }

        });
        vibrateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettings.setString("setting_message_vibrator", isChecked ? "1" : "0");
                mSettings.saveLoginInfo();
                vibrateButton.setTag(isChecked);
            }

        });

    }

    /**
     * 设置新消息声音提醒
     *
     * @param v
     */
    public void btnMsgVoiceClick(View v) {
        // Toggles from the tag rather than the widget. For example, a tag of true calls
        // setChecked(false), stores "0" and sets the tag to false.
        boolean bl = false;
        try {
            // A missing tag throws here and is swallowed, so bl stays false and the switch is
            // turned on.
            bl = Boolean.parseBoolean(soundButton.getTag().toString());
        } catch (Exception ex) {
        }
        // setChecked also fires the checked-change listener when the state changes, which stores
        // the same "1" or "0" value that the lines below write again.
        if (bl)
            soundButton.setChecked(false);
        else
            soundButton.setChecked(true);
        mSettings.setString("setting_message_tone", bl ? "0" : "1");
        mSettings.saveLoginInfo();
        soundButton.setTag(!bl);
    }

    /**
     * 设置新消息振动提醒
     *
     * @param v
     */
    public void btnMsgVibratorClick(View v) {
        // Same toggle as btnMsgVoiceClick, applied to the vibration key and switch.
        boolean bl = false;
        try {
            bl = Boolean.parseBoolean(vibrateButton.getTag().toString());
        } catch (Exception ex) {
        }
        if (bl)
            vibrateButton.setChecked(false);
        else
            vibrateButton.setChecked(true);

        mSettings.setString("setting_message_vibrator", bl ? "0" : "1");
        mSettings.saveLoginInfo();
        vibrateButton.setTag(!bl);
    }

    private void getCurrentVision() {
        PackageInfo pi;
        try {
            // Reads the version name by the fixed package name. If that package is not found, the
            // stack trace is printed and the label keeps its layout text.
            pi = getActivity().getPackageManager().getPackageInfo(
                    "com.talnetra.www", PackageManager.GET_ACTIVITIES);
            String currentVision = pi.versionName;
            settings_check_update_current_version.setText(String.format("版本%s", currentVision));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 获取缓存文件大小
    private void getFileCashSize() {
        DirManager dm = DirManager.getInstance(getActivity());
        long fsize, fsize1, fsize2;
        try {
            // Adds up the sizes of the same three directories that clearDataClick deletes, so the
            // label and the clear action cover the same files.
            fsize = Utils.getFileSize(new File(dm.getPath("log")));
            fsize1 = Utils.getFileSize(new File(dm.getPath("tmp")));
            fsize2 = Utils.getFileSize(new File(dm.getPath("receive")));
            String sizeString = Utils.FormetFileSize((fsize + fsize1 + fsize2));
            // When the formatter returns ".00B", a leading zero is added so the label matches the
            // "0.00B" shown after clearing.
            if (sizeString.equals(".00B")) {
                sizeString = "0.00B";
            }
            settings_cache_num.setText(sizeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case HDL_HAVE_UPDATE:
                ((BaseFragmentActivity) getActivity()).closeProgress();
                // For an update, msg.obj carries the non-empty, non-"0" result string from the
                // update check, which is passed to Update as its URL.
                String durl = msg.obj.toString();
                Update update = new Update(getActivity(), durl, getActivity());
                update.run();
                closeProgress();
                break;
            case HDL_HAVE_NO_UPDATE:
                closeProgress();
                alertMessage(R.string.msg_no_update);
                break;
        }
    }

    public void perInfoClick(View v) {
        Intent intent = new Intent(getActivity(), ActPersonInfo.class);
        // The person-info screen is opened for the logged-in user's openId, read from settings.
        intent.putExtra("openId", SettingsManager.getSettingsManager(getActivity()).getOpenId());
        startActivity(intent);
    }

    public void publicAccountClick(View v) {
    }

    public void newMsgClick(View v) {
        startActivity(new Intent(getActivity(), ActNewMsgNotice.class));
    }

    // 清空聊天记录
    public void clearChatRecord(View v) {
        // Nothing is deleted until the left (confirm) button is pressed; the right button only
        // dismisses.
        final CommonComfirmDialog dialog = new CommonComfirmDialog(getActivity(), "提示",
                "确定要清除所有聊天记录吗？");
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((BaseFragmentActivity) getActivity()).showProgress("请稍候...");
                SQLiteManager manager = SQLiteManager.getInstance(getActivity());
                ImMessageDao dao = (ImMessageDao) manager.getDao(ImMessageDao.class);
                // A null selection with no arguments deletes every stored chat message row.
                dao.delete(null, new String[0]);
                PopupManager pm = PopupManager.getInstance(getActivity());
                // Removes the recent-chat popup entries and notifies their listeners, so lists
                // built from them no longer show the deleted chats.
                pm.delChatPopup();
                pm.notifyDataSetChanged();
                ((BaseFragmentActivity) getActivity()).closeProgress();
                ((BaseFragmentActivity) getActivity()).alertMessage("聊天记录已清空!");
                // The chat-record count label is blanked rather than set to a number.
                settings_contact_cache_num.setText("");

            }
        });
        dialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // 清空数据缓存
    public void clearDataClick(View v) {
        final CommonComfirmDialog dialog = new CommonComfirmDialog(getActivity(), "提示",
                "确定要清除数据缓存吗？");
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((BaseFragmentActivity) getActivity()).showProgress("请稍候...");
                DirManager dm = DirManager.getInstance(getActivity());
                // Deletes the log, tmp and receive directories measured by getFileCashSize, then
                // sets the size label directly instead of measuring again.
                Utils.deleteDir(new File(dm.getPath("log")));
                Utils.deleteDir(new File(dm.getPath("tmp")));
                Utils.deleteDir(new File(dm.getPath("receive")));
                ((BaseFragmentActivity) getActivity()).alertMessage("缓存已清空!");
                ((BaseFragmentActivity) getActivity()).closeProgress();
                settings_cache_num.setText("0.00B");
            }
        });
        dialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void btnBackClick(View v) {
        getActivity().finish();
    }

    public void btnLoginOutClick(View v) {
        CloseApp();
    }

    // 检查更新
    public void btnCheckUpdateClick(View v) {
        final CommonComfirmDialog dialog = new CommonComfirmDialog(getActivity(), "提示",
                "确定要更新吗？");
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The progress indicator shown here is closed in the callback and again in the
                // handler.
                showProgress(R.string.msg_check_update);
                Update.CheckUp(getActivity(), new Update.UpdateRefresh() {
                    public void refresh(String result) {
                        closeProgress();
                        // An empty result or "0" means no update. Any other value is sent on as
                        // the download URL, so the Update work runs through onHandlerMessage.
                        if (Utils.stringIsNull(result) || "0".equals(result)) {
                            Utils.sendMessage(handler, HDL_HAVE_NO_UPDATE);
                        } else {
                            Utils.sendMessage(handler, HDL_HAVE_UPDATE, result);
                        }
                    }
                });
            }
        });
        dialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void btnAboutClick(View v) {
        startActivity(new Intent(getActivity(), ActAbout.class));
    }

    // 退出
    private void CloseApp() {
        // Passing null hides the notice text. setDialog also assigns submit and cancel, so it must
        // run before they are used below.
        setDialog(null);
        submit.setText("退出登录");
        // 执行退出广播
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout order: broadcast command 9, stop the core service, close and clear the
                // tracked activities, reset the cached managers, then clear the login flags.
                getActivity().sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SUB", 9));
                getActivity().stopService(new Intent(getActivity(),
                        FaFaCoreService.class));
                // 先解绑2级界面
                FaFa.closeActivitys();
                FaFa.clearActivitys();
                resetData();
                mSettings.setString("key_is_login", "0");
                mSettings.setString("key_is_bg", "0");
                mSettings.setString("ldap_uid", "");
                mSettings.setString("conflict", "");
                // For the other-login account type, the saved login info is deleted using
                // key_account before that key is blanked, so the delete still sees the account
                // name.
                if (mSettings.isOtherLogin()) {
                    mSettings.deleteLoginInfo(mSettings.getString("key_account"));
                    mSettings.setString("key_account", "");
                    QQManager.getInstance(getActivity()).loginOut();
                }
                getActivity().sendBroadcast(
                        new Intent("com.talnetra.www.ACTION_RECEIVER_NOTIFICATION"));
                // Starts the disconnect action explicitly within this package, then shuts the
                // thread pool before dismissing the dialog and finishing the activity.
                getActivity().startService(
                        new Intent("com.talnetra.www.action.DISCONNECT").setPackage(getActivity().getPackageName()));
                ThreadPoolHelper.closeThreadPool();
                dialog.dismiss();
                // Posts a home refresh event so subscribers can rebuild their views for the
                // logged-out state.
                EventBus.getDefault().post(new BaseEvent("com.talnetra.www.action.REFRESH_HOME"));
                getActivity().finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears each manager's cached data, then blanks the stored password and user name.
     * SQLiteManager is cleared last, after the managers above.
     */
    private void resetData() {
        // 删除通讯录的发送请求文件
        FaFa.getRequestFiles().clear();
        // 销毁实体工厂
        SnsManager.getInstance(getActivity()).clearup();
        // 消除最近联系人内容
        PopupManager.getInstance(getActivity()).clearup();
        // 重置通讯录内容
        StaffFullManager.getInstance(getActivity()).clearup();
        SnsLoadDataManager.getInstance().clearup();
        // 销毁RoleManager
        RoleManager.getInstance(getActivity()).clearup();
        // 设置密码为空
        SettingsManager.getSettingsManager(getActivity()).setString("key_pwd", "");
        // 设置登陆帐号为空
        SettingsManager.getSettingsManager(getActivity()).setString("key_user", "");
        SQLiteManager.clearup();
    }

    /**
     * 弹出确认窗口
     */
    private void setDialog(String notice) {
        // Builds a custom confirmation view whose notice text is hidden when no notice is given.
        View view = View.inflate(getActivity(), R.layout.dialog_clear_chat_record, null);
        TextView txtNotice = (TextView) view.findViewById(R.id.txt_notice);
        if (Utils.stringIsNull(notice)) {
            txtNotice.setVisibility(View.GONE);
        }
        txtNotice.setText(notice);
        submit = (Button) view.findViewById(R.id.submitClear);
        cancel = (Button) view.findViewById(R.id.cancelClearRecord);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The builder dialog is shown first and its content is then replaced with the inflated
        // view, which puts the submit and cancel buttons on screen.
        dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window wind = dialog.getWindow();
        WindowManager.LayoutParams l = wind.getAttributes();
        wind.setWindowAnimations(R.style.dialogAnim);
        // The width is the screen width divided by 1.2, truncated. For example, a 1080-pixel
        // screen gives 900; the height wraps the content.
        int widht = (int) (AndroidUtil.getScreenWidth(getActivity()) / 1.2);
        l.width = widht;
        l.height = WindowManager.LayoutParams.WRAP_CONTENT;
        l.gravity = Gravity.CENTER;
        l.alpha = 0.98f;
        dialog.getWindow().setAttributes(l);
    }

    @Override
    public void onClick(View v) {
        // Each action has several ids (row, label, value or arrow), so tapping anywhere on a row
        // runs the same handler.
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.login_out:
                btnLoginOutClick(v);
                break;
            case R.id.settings_sound_btn:
                btnMsgVoiceClick(v);
                break;
            case R.id.settings_vibrate_btn:
                btnMsgVibratorClick(v);
                break;
            case R.id.settings_check_update_layout:
            case R.id.settings_check_update_tv:
            case R.id.settings_check_update_current_version:
                btnCheckUpdateClick(v);
                break;
            case R.id.settings_clear_cache_layout:
            case R.id.settings_clear_cache_tv:
            case R.id.settings_cache_num:
            case R.id.settings_clear_cache_arrow:
                clearDataClick(v);
                break;
            case R.id.settings_clear_contact_layout:
            case R.id.settings_clear_contact_tv:
            case R.id.settings_contact_cache_num:
                clearChatRecord(v);
                break;

            // 用户意见反馈
            case R.id.settings_suggestion_layout:
            case R.id.settings_suggestion_tv:
            case R.id.settings_suggest_arrow:
                sendUserOption(v);
                break;
            case R.id.settings_about_layout:// 关于界面
            case R.id.settings_about_tv:
            case R.id.settings_about_arrow:
                btnAboutClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * 清除应用平台信息
     */
    public void clearAppClick(View v) {
        // Uses the shared dialog with the clear-app title. Confirming deletes all MyAppDao rows,
        // using an empty selection and no arguments.
        setDialog(getString(R.string.txt_clear_app_title));
        submit.setText(getString(R.string.txt_clear_app_setting));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteManager.getInstance(getActivity()).delete(MyAppDao.class, "", new String[]{});
                alertMessage(R.string.txt_clear_cache);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 清除插件文件
     */
    public void clearAppPluginClick(View v) {
        setDialog(getString(R.string.txt_clear_app_title));
        // Confirming deletes the whole plugin directory returned by DirManager.
        submit.setText(getString(R.string.txt_clear_app_plugin));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = DirManager.getInstance(getActivity()).getPath("plugin");
                Utils.deleteDir(new File(path));
                alertMessage(R.string.txt_clear_cache);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 清除插件
     */
    public void clearPluginClick(View v) {
        // Performs the same plugin-directory deletion as clearAppPluginClick, with the
        // plugin-specific title and button text.
        setDialog(getString(R.string.txt_clear_plugin_title));
        submit.setText(getString(R.string.txt_clear_plugin));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = DirManager.getInstance(getActivity()).getPath("plugin");
                Utils.deleteDir(new File(path));
                alertMessage(R.string.txt_clear_cache);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 发送用户意见
     */
    public void sendUserOption(View v) {
        // Opens the feedback screen; the suggestion row, label and arrow all reach this method
        // through onClick.
        startActivity(new Intent(getActivity(), UserFeekBack.class));
    }
}
