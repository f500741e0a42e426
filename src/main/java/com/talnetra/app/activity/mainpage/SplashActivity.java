/*
 * Splash screen that prepares the app and then opens a start target. onCreate asks for phone-state
 * and storage permissions under request code 100, and either answer leads to startLoading.
 * startLoading records the start time, reads the cached server config and requests a fresh one
 * through SplashConfigCallback. onStart fills jumpVo from a tapped XG push or the launching
 * intent. onConfigReady applies a config, registers push, preloads banner images and opens jumpVo
 * once at least 1.5 s have passed since startLoading, then finishes.
 */
package com.talnetra.app.activity.mainpage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnetra.app.ApiClient;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.UApplication;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.order.UrlMapper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BannerJumpVo;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.Serializable;

public class SplashActivity extends UBaseFragmentActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    ServerConfigVo serverConfig;
    private long startTime;

    /**
     * Dereferences config.config, so both config and its inner config must be non-null.
     */
    void onConfigReady(ServerConfigVo config) {
        config.copyToRestHttp();
        //加载网络token（RestHttpClient 的 SOA 调用带上它）
        RestHttpClient.getSoaToken(new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String input) {
            }

            // A successful token needs no action here, and a failure is only reported, so the
            // splash flow below continues either way.
            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(SplashActivity.this, errorCode, msg);
            }
        });
        new Navigator().handleServerConfig(this, config);
        UrlMapper.getInstance().loadUrlMap(config.config.PHP_SERVER_CONFIG_URLS);
        //注册信鸽
        registerXGPush();
        // Only the non-empty image URLs of the splash banner's banner and picture parts are
        // preloaded.
        if (AppConfig.splashBanner != null) {
            if (AppConfig.splashBanner.banner != null && !TextUtils.isEmpty(AppConfig.splashBanner.banner.img)) {
                ImageFileCache.getInstance().preload(AppConfig.splashBanner.banner.img);
            }
            if (AppConfig.splashBanner.picture != null && !TextUtils.isEmpty(AppConfig.splashBanner.picture.img)) {
                ImageFileCache.getInstance().preload(AppConfig.splashBanner.picture.img);
            }
        }
        // Keeps the splash up at least 1500 ms after startLoading. For example, if 400 ms have
        // passed, SplashDelayedJumpTask is posted to run in 1100 ms; at 1500 ms or more, the jump
        // and finish happen at once.
        long during = SystemClock.elapsedRealtime() - startTime;
        LogUtils.debug("splash during: " + during);
        if (during < 1500L) {
            getHandler().postDelayed(new SplashDelayedJumpTask(this), 1500L - during);
        } else {
            IntentNavigator.openBannerJump(this, jumpVo);
            finish();
        }

    }

    /**
     * Fills jumpVo from the launching intent. A Mi push message stored under "key_message" is
     * parsed first, and a data URI, when present, then replaces that result.
     */
    private void parseJumpIntent() {
        final Intent intent = this.getIntent();
        Serializable msg = intent.getSerializableExtra("key_message");
        if (msg != null) {
            // The extra must be a MiPushMessage, because it is cast without a check.
            String content = ((MiPushMessage) msg).getContent();
            //解析自定义key-value参数对, 同信鸽
            jumpVo = BannerJumpVo.parse(content);
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String uriString = uri.toString();
            LogUtils.debugParts("link url  ", uriString);
            // Query parameters that are absent come back as null and are passed to BannerJumpVo
            // that way.
            String is_h5, url, type, tid, ext;
            is_h5 = uri.getQueryParameter("is_h5");
            url = uri.getQueryParameter("url");
            type = uri.getQueryParameter("jump_type");
            tid = uri.getQueryParameter("tid");
            ext = uri.getQueryParameter("ext");
            LogUtils.debugParts("link url parmare ", "ish5=" + is_h5 + ";" + "url=" + url + ";" + "type=" + type + ";" + "tid=" + tid + ";" + "ext=" + ext);
            jumpVo = new BannerJumpVo(is_h5, url, type, tid, ext);
        }
    }

    private void prepareData() {
    }

    private void loadServerConfig() {
        ApiClient.getServerConfig(new SplashConfigCallback(this));
    }

    /**
     * Chooses XG credentials by the api_environment_type string resource: the test environment
     * sets an access id and key explicitly, release only logs the configured id, and any other
     * value changes nothing. Registration is bound to the stored user's id when a user is saved,
     * and XGPushService is then started.
     */
    private void registerXGPush() {

        XGPushConfig.enableDebug(getApplicationContext(), false);

        String token = XGPushConfig.getToken(getApplicationContext());
        LogUtils.error("信鸽token:" + token);

        if (UApplication.instance.getResources().getString(R.string.api_environment_type).equals(ApiClient.ENV_TEST)) {

            XGPushConfig.setAccessId(getApplicationContext(), 0L);
            XGPushConfig.setAccessKey(getApplicationContext(), "YOUR_XG_ACCESS_KEY");
            long accessId = XGPushConfig.getAccessId(getApplicationContext());
            LogUtils.error("信鸽测试环境 AccessId:" + accessId);
        } else if (UApplication.instance.getResources().getString(R.string.api_environment_type).equals(ApiClient.ENV_RELEASE)) {

            long accessId = XGPushConfig.getAccessId(getApplicationContext());
            LogUtils.error("信鸽生产环境 AccessId:" + accessId);
        }


        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (userVo != null) {
            //有账号 则绑定账号
            LogUtils.error("信鸽绑定userId:" + userVo.userId);
            XGPushManager.registerPush(SplashActivity.this, userVo.userId, xgCallback);
        } else {
            //未登录 不绑定
            XGPushManager.registerPush(SplashActivity.this, xgCallback);
        }
        Context context = getApplicationContext();
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }


    /**
     * Request code 100 ties this handler and the denied one to the requestPermissions call in
     * onCreate.
     */
    @PermissionGrant(100)
    public void onReadPhoneStateGranted() {
        // The unique id is computed only when the permission is granted; on denial
        // UApplication.uniqueId is left unchanged.
        UApplication.uniqueId = UUtil.getUniqueId(getApplicationContext());
        startLoading();
    }

    @PermissionDenied(100)
    public void onReadPhoneStateDenied() {
        Toast.makeText(this, "DENY ACCESS READ PHONE STATE!", Toast.LENGTH_SHORT).show();
        startLoading();
    }

    public void startLoading() {
        // Reference point for the 1500 ms minimum splash time checked in onConfigReady.
        startTime = SystemClock.elapsedRealtime();
        prepareData();
        serverConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        // Logs true when no server config was cached yet.
        LogUtils.error("config is " + (serverConfig == null));
        loadServerConfig();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        com.zhy.m.permission.MPermissions.requestPermissions(this, 100, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //信鸽
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String content = click.getCustomContent();
            LogUtils.debugParts("XGPush contnet=", content);
            if (content != null && content.length() > 0) {
                //解析自定义key-value参数对
                jumpVo = BannerJumpVo.parse(click.getCustomContent());
                return;
            }
        }
        // Runs on every onStart, so jumpVo is derived again each time the activity becomes
        // visible.
        parseJumpIntent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //信鸽
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Created with the activity and shared by both registerPush calls.
     */
    private XGIOperateCallback xgCallback = new SplashRegisterCallback(this);
    /**
     * Target opened when the splash ends; it stays null when neither a push click nor the intent
     * supplies one.
     */
    IndexPublicJumpFildsVo jumpVo;
}
