/*
 * Settings screen reached from login, with rows for a forgotten password, an update check and an
 * about page; an address row exists but is always hidden. The update row and its divider show only
 * when the allowupdate string resource equals "1". Checking for updates shows a progress dialog,
 * calls Update.CheckUp and posts the outcome to the handler. onHandlerMessage then closes the
 * progress and either runs an Update built from the returned string or shows a no-update message.
 */
package com.talnetra.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.www.R;
import com.talnetra.www.Update;
import com.talnetra.www.common.Utils;
import com.talnetra.app.activity.ActAbout;

public class ActLoginSetting extends BaseActivity implements View.OnClickListener {
    
    private LinearLayout llAddress,llForgetPwd,llCheckUpdate,llAbout;
    
    /**
     * Account passed in as the "currentAccount" extra; it is forwarded to the password recovery
     * screen as "loginAcc".
     */
    private String loginAcc;//当前账号
    
    //更新提示操作
    private static final int HDL_HAVE_UPDATE = 1;//有更新版本字符串回传
    private static final int HDL_HAVE_NO_UPDATE = 2;//无更新版本
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_setting);
        
        initView();
        initData();
    }
    
    private void initView(){
        llAddress = (LinearLayout)findViewById(R.id.llAddress);
        llForgetPwd = (LinearLayout)findViewById(R.id.llForgetPwd);
        llCheckUpdate = (LinearLayout)findViewById(R.id.llCheckUpdate);
        llAbout = (LinearLayout)findViewById(R.id.llAbout);
        
        if(!getString(R.string.allowupdate).equals("1")){
            llCheckUpdate.setVisibility(View.GONE);
            findViewById(R.id.update_dividing).setVisibility(View.GONE);
        }
        
        llAddress.setOnClickListener(this);
        llForgetPwd.setOnClickListener(this);
        llCheckUpdate.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        
        //是否显示地址配置
        llAddress.setVisibility(View.GONE);
    }
    
    private void initData(){
        loginAcc = getIntent().getStringExtra("currentAccount");
    }
    
    public void btnBackClick(View v){
        finish();
    }
    
    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
        // The message object is the result string from Update.CheckUp, handed to a new Update that
        // is run at once.
        case HDL_HAVE_UPDATE:
            closeProgress();
            String durl = msg.obj.toString();
            Update update = new Update(this, durl,this);
            update.run();
            break;
        case HDL_HAVE_NO_UPDATE:
            closeProgress();
            alertMessage(getResources().getString(R.string.msg_no_update));
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onClick(View v) {
        // llAddress has no case here, so clicks on it do nothing.
        switch (v.getId()) {
        case R.id.llForgetPwd:// 忘记密码
            Intent intent = new Intent(this, ActFindPwd.class);
            intent.putExtra("loginAcc", loginAcc);
            startActivity(intent);
            break;
        case R.id.llCheckUpdate:
            checkUpdate();
            break;
        case R.id.llAbout:// 关于我们
            startActivity(new Intent(this, ActAbout.class));
            break;
        default:
            break;
        }
    }
    /**
     * 更新操作
     */
    public void checkUpdate(){
        showProgress(getResources().getString(R.string.msg_check_update));
        Update.CheckUp(this, new Update.UpdateRefresh() {
            @Override
            public void refresh(String result) {
                // A result that Utils.stringIsNull rejects, or "0", counts as no update; any other
                // string is sent on as HDL_HAVE_UPDATE.
                if(!Utils.stringIsNull(result) && !"0".equals(result)){
                    Utils.sendMessage(handler, HDL_HAVE_UPDATE, result);
                }else{
                    Utils.sendMessage(handler, HDL_HAVE_NO_UPDATE);
                }
            }
        });
    }
}
