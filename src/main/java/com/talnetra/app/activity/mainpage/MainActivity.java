/*
 * Hosts the main screen: a drawer sidebar of entry types and server-supplied link groups beside a
 * tab host whose tabs and fragments come from AppConfig.tabs. onCreate builds the sidebar and
 * tabs, and onResume rebuilds AppConfig.tabs from the stored ServerConfigVo and schedules a
 * refresh task. After that, EventBus payloads, handler messages and new intents drive the screen:
 * they refresh badges and the user header, change the sidebar's entry type, switch tabs, toggle
 * the drawer or navigate to a URL. Tab lookups by id scan AppConfig.tabs in order, so they always
 * follow the current array.
 */
package com.talnetra.app.activity.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.snowdream.android.app.UpdateManager;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.adapter.SideBarAdapter;
import com.talnetra.app.fragment.mainpage.ClassificationFragment;
import com.talnetra.app.fragment.mainpage.InspirationFragment;
import com.talnetra.app.fragment.mainpage.MessageContentFragment;
import com.talnetra.app.fragment.mainpage.NewHomeFragment;
import com.talnetra.app.fragment.mainpage.WebViewFragment;
import com.talnetra.app.fragment.mycenter.MineTabFragment;
import com.talnetra.app.fragment.order.ShopCartFragment;
import com.talnetra.app.http.RequestSource;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.SignInfoPayload;
import com.talnetra.app.payload.TabSwitchPayload;
import com.talnetra.app.util.PrefsUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.FragmentTabHost;
import com.talnetra.app.view.extend.OnEntrySelectedListener;
import com.talnetra.app.view.extend.OnTabSelectListener;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.ui.MainContentLayout;
import com.talnetra.app.view.widget.TabItemView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.SideBarVo;
import com.talnetra.app.vo.TabDataVo;
import com.talnetra.app.vo.TabVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.itemclick.ItemClickSupport;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主窗体
 */
public class MainActivity extends UBaseFragmentActivity implements RequestSource {

    private static final String TAG = MainActivity.class.getSimpleName();
    View sidebarMask;
    View sidebarContent;
    DrawerLayout drawerLayout;
    private RecyclerView sideRecycler;
    MainContentLayout contentLayout;
    FragmentTabHost tabHost;
    SideBarAdapter sideAdapter;
    /**
     * Tab id taken from the intent's changeType extra; selectTab turns it into a position.
     */
    private int changeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives payloads
        // only while the activity exists.
        EventBus.getDefault().register(this);
        // 检查更新
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.check(this, false, false);
        initData();
        initViews();
        // The cart count is fetched only when UserHelper.checkLogin(this, false) reports a
        // logged-in user.
        if (UserHelper.checkLogin(this, false)) {
            UserHelper.loadCartCount(this);
        }
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each posted Payload here on the main thread. Index and sign-in payloads
     * refresh only the tab badges, and empty and dual-flag payloads also rebuild the sidebar user
     * header. An entry-type payload changes the sidebar selection, and a tab-switch payload moves
     * the tab host and then forwards its three numbers to MainActivityEventPostTask.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Payload payload) {
        if (payload instanceof IndexPayload || payload instanceof SignInfoPayload) {
            refreshTabIcons();
        } else if (payload instanceof EmptyPayload || payload instanceof DualFlagPayload) {
            refreshUserHead();
            refreshTabIcons();
        } else if (payload instanceof EntryTypePayload) {
            EntryType type = (EntryType) payload.getValue();
            sideAdapter.setEntryType(type);
        } else if (payload instanceof TabSwitchPayload) {
            // setCurrentTab takes a position, so eventType is used here as a tab index, whereas
            // selectTab matches tab ids.
            final int eventType = ((TabSwitchPayload) payload).eventType;
            tabHost.setCurrentTab(eventType);
            final int value = ((TabSwitchPayload) payload).value;
            final int extra = ((TabSwitchPayload) payload).extra;
            // Posted 300 ms later, so the task runs on a later pass of the main looper, after
            // setCurrentTab has returned.
            new Handler().postDelayed(new MainActivityEventPostTask(this, eventType, value, extra), 300);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // When currentType is 4 or 5, a missing extra falls back to tab id 1; otherwise it falls
        // back to currentType. Example: with currentType 1 and no extra, changeType is 1.
        if (currentType != 4 && currentType != 5) {
            changeType = getIntent().getIntExtra("changeType",
                    currentType);
        } else {
            changeType = getIntent().getIntExtra("changeType", 1);
        }
        selectTab(changeType);
    }

    /**
     * One listener serves both the guide mask and its content view.
     */
    private View.OnClickListener clickListener = new MainViewToggleClickListener(
            this);

    public void initViews() {
        sidebarMask = findViewById(R.id.mask);
        sidebarContent = findViewById(R.id.mask_content);

        sidebarMask.setOnClickListener(clickListener);
        sidebarContent.setOnClickListener(clickListener);

        // The guide mask is made visible only when the stored boolean "guide" preference is true;
        // otherwise it keeps its layout visibility.
        if (PrefsUtil.getBoolean(UApplication.context, "guide")) {
            sidebarMask.setVisibility(View.VISIBLE);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setDrawerListener(drawerListener);
        setDrawerEnabled(true);

        contentLayout = (MainContentLayout) findViewById(R.id.mainContainer);

        sideRecycler = (RecyclerView) findViewById(R.id.sidebar_recycler);
        sideRecycler.setLayoutManager(new LinearLayoutManager(this));
        initSideBar();

        tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        tabHost.setTabChangeListener(tabChangeListener);
        tabHost.setOnTabChangedListener(tabSwitchListener);
        tabHost.setTabAnimListener(tabAnimListener);
        // Defaults to 0 when the launching intent carries no changeType.
        changeType = getIntent().getIntExtra("changeType", 0);

        int count = 0;
        if (AppConfig.tabs != null) {
            count = AppConfig.tabs.length;
        }
        // With no configured tabs the tab host is never set up, so no tab views or fragments are
        // added.
        if (count > 0) {
            tabHost.setup(this, getSupportFragmentManager(),
                    R.id.realtabcontent);

            tabHost.getTabWidget().setDividerDrawable(null);
            for (int i = 0; i < count; i++) {
                TabDataVo data = AppConfig.tabs[i];

                Bundle args = new Bundle();
                args.putParcelable("data", data);
                // Tabs of type 6, which map to ShopCartFragment in getTabFragmentClass, get
                // isShowBack set to false in their arguments.
                if (data.type == 6) {
                    args.putBoolean("isShowBack", false);
                }

                TabHost.TabSpec tabSpec = tabHost
                        .newTabSpec(data.name).setIndicator(
                                createTabView(data));
                tabHost.addTab(tabSpec,
                        getTabFragmentClass(data), args);
            }

            // Compares the requested tab id with the current tab position; selectTab is skipped
            // only when the two numbers are equal.
            if (changeType != tabHost.getCurrentTab()) {
                selectTab(changeType);
            }
        }
    }

    private OnTabSelectListener tabChangeListener = new TabSelectionInterceptor(this);

    private TabHost.OnTabChangeListener tabSwitchListener = new MainTabChangeListener(this);

    private OnEntrySelectedListener tabAnimListener = new EntryTypeDialogCallback(this);

    private DrawerLayout.DrawerListener drawerListener = new MainDrawerListener(this);

    private View createTabView(TabDataVo data) {
        TabItemView itemView = new TabItemView(this);
        itemView.bind(data);
        return itemView;
    }

    /**
     * Maps a tab id to its position in AppConfig.tabs: the first match wins and an unknown id
     * falls back to position 0. Example: ids {1,2,3,6,5} with tab 6 give position 3, and tab 9
     * gives 0. Does nothing when no tabs are configured.
     */
    void selectTab(int tab) {
        if (AppConfig.tabs == null) {
            return;
        }
        int count = AppConfig.tabs.length;

        int pos = 0;
        for (int i = 0; i < count; i++) {
            TabDataVo data = AppConfig.tabs[i];
            if (data.id == tab) {
                pos = i;
                break;
            }
        }

        tabHost.setCurrentTab(pos);
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    private void setDrawerEnabled(boolean enable) {
        View sidebar = findViewById(R.id.sidebarContainer);
        ViewGroup.LayoutParams params = sidebar.getLayoutParams();
        // The sidebar width is 75% of the screen width, so a 1080-pixel screen gives 810. When
        // disabled, the drawer is locked closed.
        params.width = (int) (AppConfig.screenWidth * 0.75);
        sidebar.setLayoutParams(params);

        int lockMode = enable ? DrawerLayout.LOCK_MODE_UNLOCKED :
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawerLayout.setDrawerLockMode(lockMode);
    }

    private Class<?> getTabFragmentClass(TabDataVo tab) {
        Class<?> cls = null;
        // A web tab (is_web "1") always gets WebViewFragment whatever its type; otherwise types 1
        // to 6 pick their fragment and any other type falls back to NewHomeFragment.
        if ("1".equals(tab.is_web)) {
            cls = WebViewFragment.class;
        } else {
            switch (tab.type) {
                case 1: // 首页
                    cls = NewHomeFragment.class;
                    break;
                case 2: // 分类
                    cls = ClassificationFragment.class;
                    break;
                case 3: // 灵感
                    cls = InspirationFragment.class;
                    break;
                case 4: // 消息
                    cls = MessageContentFragment.class;
                    break;
                case 5: // 我的
                    cls = MineTabFragment.class;
                    break;
                case 6: // 购物车
                    cls = ShopCartFragment.class;
                    break;
                default: // 默认首页
                    cls = NewHomeFragment.class;
                    break;
            }
        }
        return cls;
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long sencondTime = System.currentTimeMillis();
        // A press more than 2000 ms after the recorded one shows the hint and records its time,
        // and a press within 2000 ms opens the home screen and kills the process. Example: presses
        // at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms only show the hint
        // twice.
        if (sencondTime - firstTime > 2000) {// 判断两次按下返回按钮间隔大于了2秒
            UUtil.showToast(this, "再按一次退出程序");
            firstTime = sencondTime;
        } else {// 两次按钮的时间差小于了2秒，则退出
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    final void checkLoginAndGuide() {
        if (UserHelper.checkLogin(this, false)) {
            UserHelper.loadUserData();
        }
    }

    /**
     * Tab id read by onNewIntent and getRequestTag; this class sets only its initial value.
     */
    int currentType = 1;

    /**
     * Returns the top_img of the configured tab whose id equals currentType, or null when no tab
     * matches or none are configured.
     */
    @Override
    public String getRequestTag() {
        if (AppConfig.tabs != null) {
            int count = AppConfig.tabs.length;
            for (int i = 0; i < count; i++) {
                TabDataVo data = AppConfig.tabs[i];
                if (data.id == currentType) {
                    return data.top_img;
                }
            }
        }

        return null;
    }

    private void initSideBar() {
        refreshUserHead();

        // 创建侧边栏
        List<SideBarVo> groups = new ArrayList<SideBarVo>();

        // Positions 0, 1 and 2 hold the three fixed entry types, and selectedPos below relies on
        // that order.
        SideBarVo g1 = new SideBarVo(EntryType.WOMEN.getTitle(),
                EntryType.WOMEN.name(), "");
        SideBarVo g2 = new SideBarVo(EntryType.MEN.getTitle(),
                EntryType.MEN.name(), "");
        SideBarVo g3 = new SideBarVo(EntryType.LIFESTYLE.getTitle(),
                EntryType.LIFESTYLE.name(), "");
        groups.add(g1);
        groups.add(g2);
        groups.add(g3);

        if (AppConfig.sidebarNew != null) {
            int len = AppConfig.sidebarNew.length;
            for (int i = 0; i < len; i++) {
                // Always true inside the loop, so every server group, the first included, is
                // preceded by an empty SideBarVo. Example: groups of 3 and 2 items give 3 + (1+3)
                // + (1+2) = 10 rows.
                if (i <= len - 1) {
                    groups.add(new SideBarVo("", "", ""));
                }

                SideBarVo[] subs = AppConfig.sidebarNew[i];
                int subLen = subs.length;
                for (int j = 0; j < subLen; j++) {
                    groups.add(subs[j]);
                }
            }
        }

        EntryType type = PreferenceStore.getInstance()
                .getStoredObject(EntryType.class, EntryType.class);

        // -1 leaves no row selected when the stored entry type is missing or matches none of the
        // three.
        int selectedPos = -1;
        if (EntryType.WOMEN.equals(type)) {// 女装
            selectedPos = 0;
        } else if (EntryType.MEN.equals(type)) {// 男装
            selectedPos = 1;
        } else if (EntryType.LIFESTYLE.equals(type)) {// 生活方式
            selectedPos = 2;
        }

        sideAdapter = new SideBarAdapter(this, groups, selectedPos);
        sideRecycler.setAdapter(sideAdapter);
        // The click listener gets the same list as the adapter, so row positions line up with
        // groups.
        ItemClickSupport.attach(sideRecycler).setOnItemClickListener(new SideBarItemClickListener(this, groups));
        View closeView = findViewById(R.id.sidebar_closer);
        closeView.setOnClickListener(new DrawerMenuClickListener(this));
    }

    /**
     * Rebuilds the sidebar header from the stored UserVo. With no user it shows a placeholder name
     * and avatar, disables the head view and installs DrawerCloseAndNavigateListener; with a user
     * it binds the user's head and nickname and installs DrawerCloseClickListener.
     */
    private void refreshUserHead() {
        View sidebarHeader = findViewById(R.id.sidebar_header_container);
        CircleUserHeadView headView = (CircleUserHeadView) findViewById(R.id.sidebar_head);
        headView.setHeadBorder(0);
        TextView userName = (TextView) findViewById(R.id.sidebar_username);

        UserVo userVo = PreferenceStore.getInstance()
                .getStoredObject(UserVo.class, UserVo.class);
        if (userVo == null) {
            userName.setText("请登录");
            headView.setHeadImg(R.drawable.ic_avatar);
            headView.setEnabled(false);
            sidebarHeader
                    .setOnClickListener(new DrawerCloseAndNavigateListener(this));
        } else {
            sidebarHeader.setOnClickListener(new DrawerCloseClickListener(this));
            headView.bindUser(userVo.getUserId(), userVo.getHeadUrl(),
                    userVo.nick_name, userVo.head_v_type);
            userName.setText(userVo.getNickname());
            headView.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on every resume. The tab host built in initViews used whatever
        // AppConfig.tabs held before this call, while later selectTab and getRequestTag calls read
        // the five-entry array rebuilt below.
        super.onResume();
        ServerConfigVo config = PreferenceStore.getInstance()
                .getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        TabVo[] vos = new TabVo[5];
        AppConfig.tabs = new TabDataVo[5];
        // Fixed order: home, category, inspiration, shop cart and mine. Each TabDataVo loads its
        // local image before it is stored.
        for (int i = 0; i < vos.length; i++) {
            TabVo vo = new TabVo();
            if (i == 0) {
                vo = config.homeTab();
            } else if (i == 1) {
                vo = config.categoryTab();
            } else if (i == 2) {
                vo = config.inspirationTab();
            } else if (i == 3) {
                vo = config.shopCartTab();
            } else if (i == 4) {
                vo = config.mineTab();
            }
            TabDataVo da = new TabDataVo(vo);
            da.loadlocalImage();
            AppConfig.tabs[i] = da;
        }

        // The refresh task runs 300 ms later on the activity's handler.
        getHandler().postDelayed(new MainActivityRefreshTask(this),
                300);
    }

    /**
     * Casts every tab indicator to TabItemView, which holds because createTabView builds each one.
     */
    private void refreshTabIcons() {
        if (tabHost != null && tabHost.getTabWidget() != null) {
            int count = tabHost.getTabWidget().getTabCount();
            for (int i = 0; i < count; i++) {
                View tabView = tabHost.getTabWidget().getChildAt(i);
                ((TabItemView) tabView).refreshBadge();
            }
        }
    }

    /**
     * Handler message codes: 3 toggles the left drawer, 4 passes the string form of msg.obj to
     * Navigator as a URL, and 5 refreshes the tab badges. Other codes are ignored.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 3) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        } else if (msg.what == 4) {
            String url = msg.obj.toString();
            Navigator navigator = new Navigator();
            navigator.handleCallback(getApplicationContext(), url, this);
        } else if (msg.what == 5) {
            refreshTabIcons();
        }
    }

}
