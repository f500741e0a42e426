/*
 * Startup screen that reads deep-link and push parameters from the launching intent and starts
 * push registration. It then picks one of three splash fragments and fetches server configuration.
 * The fragment is chosen before any network call: a feature-introduction pager when
 * shouldShowWelcome reports a first launch or a version change, an advertising page when a cached
 * launch image is on disk, and a plain welcome page otherwise. loadConfig chains into loadToken,
 * and only a successful token fetch tells the chosen fragment through initDataComplete that
 * startup data is ready. Push content from the intent or from a clicked notification is stored in
 * the static AppConfig.pushContent.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.fragment.SplashAdvertiseFragment;
import com.talnetra.app.fragment.SplashBanerPageFragment;
import com.talnetra.app.fragment.SplashWelcomeFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ISplashFragement;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.www.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;

/**
 * Splash
 */
public class SplashActivity extends UBaseFragmentActivity implements IInt {

    /**
     * Set in every branch of onSplash and kept so that loadToken's callback can call
     * initDataComplete on the same fragment.
     */
    private ISplashFragement fragment;//启动项
    /**
     * Becomes true only after the token request succeeds, and is never reset to false in this
     * class.
     */
    private boolean isok = false;
    /**
     * jumpType and tid are deep-link query values, and they are forwarded to the fragment only
     * when both are present.
     */
    private String jumpType;
    private String tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_splash_main);

        // Must run before init, because onSplash copies jumpType and tid into the fragment
        // arguments.
        parseJumpData();
        //启动信鸽平台
        xgStart();

        //初始化数据
        init();
    }

    private void parseJumpData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        //解析uri的拼接参数
        if (uri != null) {
            // getQueryParameter returns null for a missing parameter, so a URI carrying only
            // jump_type leaves tid null and onSplash then passes no arguments at all.
            jumpType = uri.getQueryParameter("jump_type");
            tid = uri.getQueryParameter("tid");
        }

        //解析 mi push 传递过来的content
        Serializable message = intent.getSerializableExtra("key_message");
        // A message under "key_message" sets pushContent here, and onResume may overwrite it when
        // the push SDK reports a clicked notification.
        if (message != null) {
            MiPushMessage miPushMessage = (MiPushMessage) message;
            AppConfig.pushContent = miPushMessage.getContent();
        }
    }

    @Override
    public void intTopBar() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // onActivityStarted yields the notification click for this activity or null; only a
        // non-empty custom content string replaces AppConfig.pushContent, so an empty one keeps
        // the value from parseJumpData.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);

        if (click != null) {
            String customObj = click.getCustomContent();
            if (customObj != null && customObj.length() > 0) {
                AppConfig.pushContent = customObj;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void init() {
        // onSplash comes first so that fragment is already set when loadConfig's callbacks later
        // reach loadToken.
        onSplash();
        loadConfig();
    }


    private void onSplash() {

        // Reads the config saved by an earlier successful loadConfig; on a first launch nothing is
        // stored, cfgVo is null and the advertising branch is skipped.
        ServerConfigVo cfgVo = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        Bundle bundle = null;
        if (jumpType != null && tid != null) {
            bundle = new Bundle();
            bundle.putString("jump_type", jumpType);
            bundle.putString("tid", tid);
        }


        // shouldShowWelcome writes preferences as a side effect, so it is called once per launch;
        // this pager branch shows no platform logo.
        if (shouldShowWelcome()) {//如果是new版本或第一次 显示新功能介绍
	        fragment = new SplashBanerPageFragment();
            if (bundle != null) ((SplashBanerPageFragment) fragment).setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.splashContent, (Fragment) fragment).commit();
        } else if (cfgVo != null && cfgVo.LAUNCH_IMAGE != null && ImageFileCache.getInstale().getImage(cfgVo.LAUNCH_IMAGE) != null) {
	        fragment = new SplashAdvertiseFragment();
            if (bundle != null) ((SplashAdvertiseFragment) fragment).setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.splashContent, (Fragment) fragment).commit();
            onSplashLogo();
        } else {
	        fragment = new SplashWelcomeFragment();
            if (bundle != null) ((SplashWelcomeFragment) fragment).setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.splashContent, (Fragment) fragment).commit();
            onSplashLogo();
        }

    }

    private void onSplashLogo(){
        // Each branch compares the literal "youfan" with one AppConfig platform constant and
        // reveals the matching logo view; the first match wins, and with no match every logo keeps
        // its layout visibility.
        if ("youfan".equals(AppConfig.PLATFORM_TYPE_QQ)) {
            ImageView logoImg = (ImageView) findViewById(R.id.splash_logo_qq);
            logoImg.setVisibility(View.VISIBLE);
        } else if ("youfan".equals(AppConfig.PLATFORM_TYPE_QIHOO)) {
            ImageView logoImg = (ImageView) findViewById(R.id.splash_logo_qihoo);
            logoImg.setVisibility(View.VISIBLE);
        }else if ("youfan".equals(AppConfig.PLATFORM_TYPE_UC)) {
            ImageView logoImg = (ImageView) findViewById(R.id.splash_logo_uc);
            logoImg.setVisibility(View.VISIBLE);
        }else if ("youfan".equals(AppConfig.PLATFORM_TYPE_HUAWEI)) {
            ImageView logoImg = (ImageView) findViewById(R.id.splash_logo_huawei);
            logoImg.setVisibility(View.VISIBLE);
        }else if ("youfan".equals(AppConfig.PLATFORM_TYPE_JINLI)) {
            ImageView logoImg = (ImageView) findViewById(R.id.splash_logo_jinli);
            logoImg.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 设置服务地址配置
     */
    private void loadConfig() {
        // The callbacks run after onCreate has returned; inside onSuccess the new addresses are
        // applied to RestHttpClient before loadToken sends its request, so the token call goes to
        // the freshly configured server.
        RestHttpClient.getConfigUrl(new OnJsonResultListener<ServerConfigVo>() {
            @Override
            public void onSuccess(ServerConfigVo cfgVo) {
                cfgVo.copyToRestHttp();//更改服务地址
                new ChangeOldMbVoidProxy().syncUrl(SplashActivity.this, cfgVo);
                loadToken();//加载网络token
                // Saved last, so that onSplash on the next launch can decide about the advertising
                // page.
                PreferenceStore.getInstance().saveObject(ServerConfigVo.class, cfgVo);//缓存当前配置信息
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure loadToken is never called, so the fragment never receives
                // initDataComplete.
                ErrorMessages.reportError(SplashActivity.this, errorCode, msg);
            }
        });
    }

    /**
     * 获取网络token
     */
    private void loadToken() {
        RestHttpClient.getSoaToken(new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String input) {
                isok = true;
                // The fragment decides what happens next; this activity starts no other screen
                // itself.
                if (fragment != null) fragment.initDataComplete(isok);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(SplashActivity.this, errorCode, msg);
            }
        });
    }

    /*启动信鸽平台*/
    private void xgStart() {
        // Debug logging of the push SDK is switched off before the token is read and registration
        // starts.
        XGPushConfig.enableDebug(this, false);
        //获取token
        String token = XGPushConfig.getToken(this);
        // The token may still be empty on a first run, and it is only logged here.
        LogUtils.debugParts("信鸽token:" + token);

        //注册推送
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                LogUtils.debugParts("信鸽注册成功!");
            }

            @Override
            public void onFail(Object o, int i, String s) {
                LogUtils.debugParts("信鸽注册失败................... o: i:" + i);
            }
        });
        // The push service is started explicitly after registerPush, through the application
        // context.
        Context context = getApplicationContext();
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    /**
     * Uses the "welcome" preferences file, which stores the last seen versionCode and a show flag.
     * A stored version of -1 (absent) or 0 stores the current versionCode, sets show to true and
     * returns true. A lower stored version, for example 5 against an installed 6, stores 6 and
     * returns true. The same version returns true only when show was false, after resetting it to
     * true. A higher stored version or a missing PackageInfo returns false.
     */
    private boolean shouldShowWelcome() {
        SharedPreferences prefs = getSharedPreferences("welcome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int version = prefs.getInt("version", -1);
        Boolean show = prefs.getBoolean("show", true);
        PackageInfo packInfo = null;
        try {
            // If the lookup throws, packInfo stays null and the method returns false without
            // writing any preference.
            packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            if (version > 0) {
                int local = packInfo.versionCode;
                if (version == local) {//当前版本
                    if (!show) {
                        editor.putBoolean("show", true);
                        editor.commit();
                        return true;
                    }
                } else if (version < local) {//更新版本
                    editor.putInt("version", packInfo.versionCode);
                    editor.putBoolean("show", true);//重新打开新功能页面
                    editor.commit();
                    return true;
                }
            } else {// 第一次
                editor.putInt("version", packInfo.versionCode);
                editor.putBoolean("show", true);//显示新功能页面
                editor.commit();
                return true;
            }
        }
        return false;
    }

}
