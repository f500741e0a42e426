/*
 * Hosts the app's main screen: a drawer layout with a user side panel, and a bottom tab bar whose
 * five tabs swap fragments in one content container. onCreate wires the views through init, which
 * picks the first tab from the "changeType" extra, and onNewIntent repeats that choice when the
 * activity is reused. Tab fragments are created lazily and then hidden or shown through
 * switchFragment, with currentFragment tracking the visible one. One Handler is shared with every
 * fragment so they can open or close the drawer or ask for the update dialog. EventBus events drop
 * the login-gated tabs on logout and refresh badges on push messages.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.snowdream.android.app.UpdateManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.event.LoginOutEvent;
import com.talnetra.app.event.XgPushMessageEvent;
import com.talnetra.app.fragment.FoundV2Fragment;
import com.talnetra.app.fragment.MainCollocationNewsFragment;
import com.talnetra.app.fragment.MainUserSideFragment;
import com.talnetra.app.fragment.MessageContentFragment;
import com.talnetra.app.fragment.MineFragment;
import com.talnetra.app.fragment.NewHomeFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.app.utils.Blur;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.MainContentView;
import com.talnetra.app.view.ui.MainMenuTabBar;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

public class MainV2Activity extends UBaseFragmentActivity implements IInt {

    private ImageView blueImg;
    private DrawerLayout mDrawerLayout;
    private MainContentView contentLayout;
    private RelativeLayout leftLayout;
    private MainMenuTabBar menuTabBar;

    /**
     * Added once in init in its own container, outside the tab transactions; onResume refreshes
     * its user info.
     */
    private MainUserSideFragment mainUserSideFragment;
    /**
     * Tab fragments start null and are created on first selection, then reused; only mineFragment
     * is rebuilt every time its tab is chosen.
     */
    private Fragment newHomeFragment;
    private Fragment foundFragment;
    private Fragment mainCollocationNewsFragment;
    private Fragment messageFragment;
    private Fragment mineFragment;

    // 当前选中的Fragment
    private Fragment currentFragment;

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long mExitTime = 0;

    /**
     * Set on the first slide frame of a closed drawer so the blurred screenshot is taken once per
     * gesture; cleared when the drawer closes or goes idle.
     */
    private boolean isScreen = false;

    /**
     * Message codes handled by MyHandler; fragments send them through callbackHandler.
     */
    public static final int CALL_CLOSE_SIDE = 0;
    public static final int CALL_OPEN_SIDE = 1;

    /**
     * Static flag, set outside this class, that onResume consumes once to return to the first tab.
     */
    public static boolean IS_LOGIN_OUT = false; //判断是否退出登录
    public static final int CALL_CHECK_UPDATE = 4;

    /**
     * True after tab 2 has been shown, so selecting tab 2 again opens the camera instead; every
     * other tab that passes its login check resets it.
     */
    private boolean isOpenCamer = false;

    /**
     * Static; true whenever tab 2 was last selected, false after any other selection that gets
     * past its login check.
     */
    public static boolean isCamera = false;

    // tab改变的类型  根据changeType值来跳转相应页面
    private int type;

    /**
     * Created as a field, so it binds to the looper of the thread constructing the activity, the
     * main thread; as a non-static inner class it holds a reference to the activity.
     */
    private Handler callbackHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_v2_activity);

        // Registered before any view is set up and unregistered in onDestroy; the two
        // onEventMainThread methods below are the subscribers.
        EventBus.getDefault().register(this);

        UserProxy.getShopCartNum(this);

        // The server config is read from preferences keyed by its class; only when it exists is
        // its launch image URL handed to the image cache.
        ServerConfigVo config = (ServerConfigVo) (PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class));
        if (config != null) {
            ImageFileCache.getInstale().saveImageUrl(config.LAUNCH_IMAGE);
        }

        // The update manager's check runs each time this activity is created.
        UpdateManager manager = new UpdateManager(MainV2Activity.this);
        manager.check(MainV2Activity.this, false, false);

        // init must run before the push jump below and before onResume, which calls menuTabBar
        // without a null check.
        intTopBar();
        init();

        // 推送跳转
        String jumpType = getIntent().getStringExtra("jump_type");
        String tid = getIntent().getStringExtra("tid");
        // Both extras must be present for the push jump; with either missing the activity just
        // shows the chosen tab.
        if (jumpType != null && tid != null)
            BannerJump.jumpByType(MainV2Activity.this, jumpType, tid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the launch intent, so later getIntent calls see the new extras.
        setIntent(intent);
        // Same mapping as init: values 0 to 3 select that tab, and any other value, e.g. 9 or -1,
        // selects tab 4, which is login-gated.
        type = getIntent().getIntExtra("changeType", 0);
        if (type == 0) {
            menuTabBar.setSelectedTab(0);
        } else if (type == 1) {
            menuTabBar.setSelectedTab(1);
        } else if (type == 2) {
            menuTabBar.setSelectedTab(2);
        } else if (type == 3) {
            menuTabBar.setSelectedTab(3);
        } else {
            menuTabBar.setSelectedTab(4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainUserSideFragment != null) {
            mainUserSideFragment.setUserInfo();
        }
        // The flag is cleared before switching, so the reset to tab 0 happens once per logout.
        if (menuTabBar != null && IS_LOGIN_OUT) {
            IS_LOGIN_OUT = false;
            menuTabBar.setSelectedTab(0);
        }

        // Badges are refreshed on every resume, not only when a push event arrives.
        menuTabBar.refreshBadgeCount();

        // Both helpers read and then clear AppConfig.pushContent, so a pending push jump runs at
        // most once.
        xgJumpFun();
        miJumpFun();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void intTopBar() {

    }

    @Override
    public void init() {
        blueImg = (ImageView) findViewById(R.id.blueImg);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        contentLayout = (MainContentView) findViewById(R.id.content_layout);
        leftLayout = (RelativeLayout) findViewById(R.id.left_drawer);

        mainUserSideFragment = new MainUserSideFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.userFragment, mainUserSideFragment).commit();

        menuTabBar = (MainMenuTabBar) findViewById(R.id.menu_tab_bar);
        menuTabBar.setOnTabBarClickListener(mTabBarClickListener);

        type = getIntent().getIntExtra("changeType", 0);
        if (type == 0) {
            menuTabBar.setSelectedTab(0);
        } else if (type == 1) {
            menuTabBar.setSelectedTab(1);
        } else if (type == 2) {
            menuTabBar.setSelectedTab(2);
        } else if (type == 3) {
            menuTabBar.setSelectedTab(3);
        } else {
            menuTabBar.setSelectedTab(4);
        }

        // The side fragment gets the same handler that each tab fragment receives when it is
        // created.
        mainUserSideFragment.setHandler(callbackHandler);
        initDragLayout();
    }

    /**
     * Hides the visible fragment and shows the given one inside the caller's transaction, which
     * the caller commits; the new fragment must already be added, either earlier or in this same
     * transaction. The outgoing fragment's onPause is called directly because hiding alone does
     * not pause it.
     */
    private void switchFragment(FragmentTransaction ft, Fragment fragment) {
        if (currentFragment != null) {
            currentFragment.onPause();
            ft.hide(currentFragment);
        }

        currentFragment = fragment;
        ft.show(currentFragment);
    }

    /** 截图并模糊处理 */
    private void setBlur() {
        // Captures a 240dp-wide strip of the content view at its full height, blurs it with radius
        // 25 and shows it in blueImg at 18% opacity.
        Bitmap bmp = BitmapUtil.screenShotsView(contentLayout, UUtil.dip2px(MainV2Activity.this, 240), contentLayout.getHeight());
        bmp = Blur.fastblur(MainV2Activity.this, bmp, 25);
        blueImg.setImageBitmap(bmp);
        blueImg.setAlpha(0.18f);
    }

    /**
     * Returns true when the selection was carried out and false when tab 3 or 4 fails the login
     * check; every path commits the transaction it began, even when it is empty.
     */
    private MainMenuTabBar.OnTabBarClickListener mTabBarClickListener = new MainMenuTabBar.OnTabBarClickListener() {

        @Override
        public boolean onTabBarSelected(int index) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            switch (index) {
                case 0: // 首页
                    // The first visit creates the fragment, gives it the shared handler and adds
                    // it; later visits only show it.
                    if (newHomeFragment == null) {
                        newHomeFragment = new NewHomeFragment();
                        ((ILeftArrow) newHomeFragment).setLeftArrowHandler(callbackHandler);

                        ft.add(R.id.contentFragment, newHomeFragment);

                    }
                    // Skips the switch when this tab is already visible, so repeat taps don't
                    // pause it.
                    if (!newHomeFragment.equals(currentFragment)) {
                        switchFragment(ft, newHomeFragment);
                    }
                    isOpenCamer = false;
                    isCamera = false;
                    break;
                case 1: // 发现
                    if (foundFragment == null) {
                        foundFragment = new FoundV2Fragment();
                        ((ILeftArrow) foundFragment).setLeftArrowHandler(callbackHandler);

                        ft.add(R.id.contentFragment, foundFragment);

                    }

                    if (!foundFragment.equals(currentFragment)) {
                        switchFragment(ft, foundFragment);
                    }
                    isOpenCamer = false;
                    isCamera = false;
                    break;
                case 2: // 搭配
                    // Second consecutive selection of this tab: the camera activity is launched
                    // and the current fragment stays shown.
                    if (isOpenCamer) {
                        ChangeActivityProxy.gotoLaunchCameraActivity(MainV2Activity.this);

                    } else {
                        isOpenCamer = true;
                        if (mainCollocationNewsFragment == null) {
                            mainCollocationNewsFragment = new MainCollocationNewsFragment();
                            ((ILeftArrow) mainCollocationNewsFragment).setLeftArrowHandler(callbackHandler);

                            ft.add(R.id.contentFragment, mainCollocationNewsFragment);
                        }

                        if (!mainCollocationNewsFragment.equals(currentFragment)) {
                            switchFragment(ft, mainCollocationNewsFragment);
                        }
                    }
                    // isCamera is set on both paths, while isOpenCamer stays true until another
                    // tab is chosen.
                    isCamera = true;
                    break;
                case 3: // 消息
                    // When the user is not logged in, the empty transaction is committed and false
                    // returned, so nothing changes and both camera flags keep their values.
                    if (!UserProxy.checkLogin(MainV2Activity.this, true)) {
                        ft.commit();
                        return false;
                    }
                    if (messageFragment == null) {
                        messageFragment = new MessageContentFragment();
                        ((ILeftArrow) messageFragment).setLeftArrowHandler(callbackHandler);

                        ft.add(R.id.contentFragment, messageFragment);
                    }
                    if (!messageFragment.equals(currentFragment)) {
                        switchFragment(ft, messageFragment);
                    }
                    isOpenCamer = false;
                    isCamera = false;
                    break;
                case 4: // 我的
                    if (!UserProxy.checkLogin(MainV2Activity.this, true)) {
                        ft.commit();
                        return false;
                    }
                    // The old instance is removed and a new one added in the same transaction, so
                    // this tab always shows fresh content; switchFragment runs unconditionally
                    // because the new instance can never already be current.
                    if (mineFragment != null) {
                        ft.remove(mineFragment);
                    }
                    mineFragment = new MineFragment();
                    ((ILeftArrow) mineFragment).setLeftArrowHandler(callbackHandler);

                    ft.add(R.id.contentFragment, mineFragment);

                    switchFragment(ft, mineFragment);

                    isOpenCamer = false;
                    isCamera = false;
                    break;

                // Any other index only clears the camera flags and commits an empty transaction,
                // still returning true.
                default:
                    isOpenCamer = false;
                    isCamera = false;
                    break;
            }
            ft.commit();
            return true;
        }
    };

    /**
     * Runs on the main thread; unknown codes are ignored.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALL_CLOSE_SIDE:
                    if (mDrawerLayout != null) {
                        mDrawerLayout.closeDrawer(leftLayout);
                    }
                    break;
                case CALL_OPEN_SIDE:
                    if (mDrawerLayout != null) {
                        mDrawerLayout.openDrawer(leftLayout);
                    }
                    break;
                // Expects msg.obj to carry the download URL, which is converted with toString.
                case CALL_CHECK_UPDATE:
                    String durl = msg.obj.toString();
                    ChangeOldMbVoidProxy proxy = new ChangeOldMbVoidProxy();
                    proxy.showUpdateDialog(MainV2Activity.this.getApplicationContext(), durl, MainV2Activity.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Exiting needs two presses within 2000 ms. Example: a press at 10000 ms shows the toast
        // and stores 10000; a press at 11500 gives 1500 and goes to the default back handling; a
        // press at 12500 gives 2500 and shows the toast again. Since mExitTime starts at 0, the
        // first press always shows the toast.
        if (nowTime - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = nowTime;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the login-gated fragments are dropped, so they are rebuilt for the next user. The
     * transaction is committed allowing state loss, since this can arrive while the activity is
     * stopped, and the fields are nulled.
     */
    public void onEventMainThread(LoginOutEvent loginOutEvent) {
        // A non-null menuTabBar means init has run; before that no tab fragments exist.
        if (menuTabBar != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (messageFragment != null)
                ft.remove(messageFragment);
            if (mineFragment != null)
                ft.remove(mineFragment);
            ft.commitAllowingStateLoss();
            // Nulling the fields makes the next selection of tab 3 or 4 create new instances.
            messageFragment = null;
            mineFragment = null;
        }
    }

    /** 信鸽推送消息 */
    public void onEventMainThread(XgPushMessageEvent event) {
        // The custom content is parsed as JSON into MessageInfo; only the notice and message types
        // refresh the badges, and other types are ignored.
        if (event != null && event.result != null) {
            Gson gson = new GsonBuilder().create();
            MessageInfo mess = gson.fromJson(event.result.getCustomContent(), MessageInfo.class);

            if (mess != null && (mess.type == MessageInfo.MESSAGE_TYPE_NOTITY || mess.type == MessageInfo.MESSAGE_TYPE_MESSAGE)) {
                menuTabBar.refreshBadgeCount();
            }
        }
    }

    private void initDragLayout() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                // Takes the screenshot only on the first slide frame while the drawer is still
                // closed; isScreen blocks repeats until the drawer closes or goes idle.
                if (!mDrawerLayout.isDrawerOpen(leftLayout) && !isScreen) {
                    isScreen = true;
                    setBlur();
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                // 是否拦截滑动事件时间
                contentLayout.setInterceptTouchEvent(true);
            }

            @Override
            public void onDrawerClosed(View view) {
                isScreen = false;
                // 是否拦截滑动事件时间
                contentLayout.setInterceptTouchEvent(false);
            }

            @Override
            public void onDrawerStateChanged(int i) {
                // Also reset on idle, so a drag released without opening the drawer allows a new
                // screenshot on the next gesture.
                if (i == DrawerLayout.STATE_IDLE) {
                    isScreen = false;
                }
            }
        });
    }

    /** 信鸽推送的跳转消息 */
    private void xgJumpFun() {
        // The JSON is parsed, and only a jump message with a jumpVo triggers navigation; the
        // content is cleared in every case so it is not replayed on the next resume.
        if (AppConfig.pushContent != null) {
            Gson gson = new GsonBuilder().create();
            MessageInfo mess = gson.fromJson(AppConfig.pushContent, MessageInfo.class);
            // A null parse result is only logged.
            if (mess == null) {
                LogUtils.debugParts("信鸽的跳转消息错误啦!");
            }

            if (mess != null && mess.type == MessageInfo.MESSAGE_TYPE_JUMP && mess.jumpVo != null) {
                BannerJump.bannerJump(MainV2Activity.this, mess.jumpVo.jump_type, mess.jumpVo.tid, mess.jumpVo.id,
                        mess.jumpVo.is_h5, mess.jumpVo.url, mess.jumpVo.name, false, mess.jumpVo.img);
            }
            AppConfig.pushContent = null;
        }

    }

    /** 小米推送的消息 */
    private void miJumpFun() {
        // Same parse, jump and clear as xgJumpFun, reading the same AppConfig.pushContent field.
        if (AppConfig.pushContent != null) {
            Gson gson = new GsonBuilder().create();
            MessageInfo mess = gson.fromJson(AppConfig.pushContent, MessageInfo.class);
            if (mess == null) {
                LogUtils.debugParts("小米的跳转消息错误啦!");
            }

            if (mess != null && mess.type == MessageInfo.MESSAGE_TYPE_JUMP && mess.jumpVo != null) {
                BannerJump.bannerJump(MainV2Activity.this, mess.jumpVo.jump_type, mess.jumpVo.tid, mess.jumpVo.id,
                        mess.jumpVo.is_h5, mess.jumpVo.url, mess.jumpVo.name, false, mess.jumpVo.img);
            }
            AppConfig.pushContent = null;
        }
    }
}
