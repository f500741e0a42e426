/*
 * Builds the profile tab. onInitView binds the views, menu clicks and the product grid. It then
 * reads the stored user, sets up the top bar and side bar, and requests the notice list. Callback
 * and listener objects hold this fragment and write into its package-private fields, such as
 * centerInfo and tabDataHelper. EventBus payloads arrive in onEventMainThread. Each onResume
 * rereads the stored user and reloads; the first resume does so through a delayed task. showGuides
 * uses the voucher and wish counts to pick at most one first-time guide dialog.
 */
package com.talnetra.app.fragment.mycenter;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.activity.mycenter.SectionDialog;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.order.MessageCountManager;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.FlagPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.PushResultPayload;
import com.talnetra.app.payload.SignInfoPayload;
import com.talnetra.app.util.GuideHelper;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.TopBarButtonHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.extend.list.MatchHeightListView;
import com.talnetra.app.view.minecenter.MineCenterHeadLayout;
import com.talnetra.app.view.minecenter.MineCenterProductLayout;
import com.talnetra.app.view.minecenter.MineCenterShopLayout;
import com.talnetra.app.view.uview.ReboundScrollView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.SideBarVo;
import com.talnetra.app.vo.TabDataVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.minecenter.MineCenterInfo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile tab screen. Every network refresh is skipped until a stored UserVo exists, and the
 * profile grid's auto-refresh runs only while the page is visible.
 */
public class MineTabFragment extends BaseFragment implements View.OnClickListener {
    private ReboundScrollView scrollView;

    MineCenterHeadLayout headLayout;
    MineCenterShopLayout shopLayout;
    private MatchHeightListView sideBarList;
    private MineCenterProductLayout productLayout;
    private TextView vouchersText;//代金券数量
    private TextView wishText;
    private LinearLayout guideLayout;
    /**
     * Six fixed rows, indexed as set in onInitView; the height of menuItems[0] serves as the row
     * height in the guide offsets.
     */
    private RelativeLayout[] menuItems = new RelativeLayout[6];
    /**
     * Once set, showGuides returns at once, so this fragment instance shows at most one guide.
     */
    private SectionDialog guideDialog;
    ViewGroup container;
    TextView titleText;
    MineCenterInfo centerInfo;
    /**
     * Stays null when no TabDataVo argument was given; MineTabBannerListener checks for that
     * before updating the badge.
     */
    TopBarButtonHelper tabDataHelper;
    private TopTitleBarView titleBar;

    /**
     * Set in onInitView and again in every onResume; null stands for no logged-in user and blocks
     * reloadAll and showGuides.
     */
    private UserVo userVo;
    /**
     * While true, onResume posts MineTabReloadTask instead of calling reloadAll directly.
     */
    boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine1;
    }

    /**
     * Does nothing when no user is stored, so a logged-out visit sends no profile, badge, banner
     * or counter requests.
     */
    final void reloadAll() {
        if (userVo != null) {
            loadMineCenterInfo();
            loadBanners();
            refreshBadge();
            refreshCounters();
        }
    }

    /**
     * The top bar buttons come only from a TabDataVo passed under the "data" argument; without one
     * the bar shows just the title.
     */
    private void initTabData() {
        if (getArguments() != null) {
            Object data = getArguments().get("data");
            if (data != null && data instanceof TabDataVo) {
                TabDataVo tabData = (TabDataVo) data;
                if (tabData != null) {
                    // The helper is built on titleBar, so onInitView must bind titleBar before it
                    // calls this method.
                    tabDataHelper = new TopBarButtonHelper(getContext(), titleBar);
                    tabDataHelper.bindTabData(tabData);
                }
            }
        }

        // The title is set whether or not tab data was found.
        titleBar.setTitle("我的");
    }

    private void loadConfig() {
        // Called only from onInitView, not from reloadAll, and it does not depend on a stored
        // user.
        ApiClient.getNoticeList(new MineTabNoticeCallback(this));
    }

    private void loadMineCenterInfo() {
        ApiClient.getMyHomeInfo(new MineTabInfoCallback(this));
    }

    private void refreshBadge() {
        UserHelper.loadUserData();
    }


    private void refreshCounters() {
        UserHelper.loadNotifications();
    }

    private void loadBanners() {
        // The listener holds this fragment and passes the loaded total to tabDataHelper.
        MessageCountManager.getInstance().loadCounts(getContext(), new MineTabBannerListener(this));
    }

    /**
     * Flattens the side bar groups into one list. The last item of each group is flagged to mark a
     * group end, except the very last item overall, which gets no flag.
     */
    private void initSideBar() {
        // Returning here leaves sideBarList with the visibility the layout gives it.
        if (AppConfig.sidebarNew == null || AppConfig.sidebarNew.length <= 0)
            return;

        List<SideBarVo> list = new ArrayList<>();
        SideBarVo barTempVo;
        SideBarVo[][] sideBars = AppConfig.sidebarNew;

        for (int i = 0; i < sideBars.length; i++) {
            // A null group stops the whole build and leaves the list hidden, even if earlier
            // groups were already collected.
            if (sideBars[i] == null)
                return;
            for (int j = 0; j < sideBars[i].length; j++) {
                // The items are the objects held in AppConfig.sidebarNew, so the isLastTYpe flags
                // are written onto those shared objects each time the list is rebuilt.
                barTempVo = AppConfig.sidebarNew[i][j];
                if (j == sideBars[i].length - 1) {
                    barTempVo.isLastTYpe = true;
                } else {
                    barTempVo.isLastTYpe = false;
                }
                // Example: with groups of 2 and 3 items, items 1 and 4 are not flagged, item 2 is
                // flagged, and item 5 is cleared again.
                if (i == (sideBars.length - 1) && j == (sideBars[sideBars.length - 1].length - 1)) {
                    barTempVo.isLastTYpe = false;
                }
                list.add(barTempVo);
            }

        }
        if (list.size() == 0)
            return;
        // The list is shown only when at least one item was collected.
        sideBarList.setVisibility(View.VISIBLE);
        MineTabMineAdapter adapter = new MineTabMineAdapter(this, getActivity());
        adapter.setData(list);
        sideBarList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole life, even while the view is hidden.
        EventBus.getDefault().register(this);
    }

    @TargetApi(23)
    @Override
    protected void onInitView() {
        super.onInitView();
        // Bound first because initTabData, called later in this method, uses it.
        titleBar = (TopTitleBarView) findView(R.id.mainTitleBar);
        titleBar.setlineVisible(View.GONE);

        scrollView = (ReboundScrollView) findView(R.id.rb_scroll);
        headLayout = (MineCenterHeadLayout) findView(R.id.layout_head);
        shopLayout = (MineCenterShopLayout) findView(R.id.layout_mine_shop_content);
        sideBarList = (MatchHeightListView) findView(R.id.list_mine_side_bar);  //导航
        productLayout = (MineCenterProductLayout) findView(R.id.layout_mine_product);
        titleText = (TextView) findView(R.id.btn_mine_title);  // 标题
        vouchersText = (TextView) findView(R.id.mine_vouchers_text);  // 代金券数量
        wishText = (TextView) findView(R.id.mine_wish_text);

        menuItems[0] = (RelativeLayout) findView(R.id.layout_mine_address);  //地址
        menuItems[1] = (RelativeLayout) findView(R.id.layout_mine_ticket);  //红包
        menuItems[2] = (RelativeLayout) findView(R.id.layout_mine_kefu);  //客服
        menuItems[3] = (RelativeLayout) findView(R.id.layout_mine_adv);  //反馈
        menuItems[4] = (RelativeLayout) findView(R.id.layout_mine_member);  //会员中心
        menuItems[5] = (RelativeLayout) findView(R.id.layout_mine_exchange_ticket);  //有范问答
        //地址 红包 客服 反馈 会员中心 有范问答 --》 点击事件
        menuItems[0].setOnClickListener(this);
        menuItems[1].setOnClickListener(this);
        menuItems[2].setOnClickListener(this);
        menuItems[3].setOnClickListener(this);
        menuItems[4].setOnClickListener(this);
        menuItems[5].setOnClickListener(this);

        container = (ViewGroup) findView(R.id.layout_mine_container);
        guideLayout = (LinearLayout) findView(R.id.layout_mine_guide);
        ClickThrottle.applyPressEffect(menuItems[0], new View[0]);
        ClickThrottle.applyPressEffect(menuItems[1], new View[0]);
        ClickThrottle.applyPressEffect(menuItems[2], new View[0]);
        ClickThrottle.applyPressEffect(menuItems[3], new View[0]);
        ClickThrottle.applyPressEffect(menuItems[4], new View[0]);
        ClickThrottle.applyPressEffect(menuItems[5], new View[0]);
        // The scene is set before the grid loads and its periodic refresh starts.
        productLayout.setScene("mine");
        productLayout.loadDelayed();
        // This refresh is stopped by onPageHide and onPause and restarted by onPageShow and
        // onResume.
        productLayout.startRefresh();
        // Read before initTabData and initSideBar so that later reloads can see whether a user is
        // logged in.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        initTabData();  //加载tabData数据给titlebar
        initSideBar();  //绑定数据给ListView-》sideBarList
        // The notice list is requested even when no user is stored.
        loadConfig();
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        // The page start here and the page end in onPageHide use the same name, so the analytics
        // agent can pair them.
        TCAgent.onPageStart(getActivity(), "我的");
        TCAgent.onEvent(getActivity(), StatEvents.myClick);
        // productLayout is assigned only in onInitView, so the null check covers a show or hide
        // before the view is bound.
        if (productLayout != null)
            productLayout.startRefresh();
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        TCAgent.onPageEnd(getActivity(), "我的");
        if (productLayout != null)
            productLayout.stopRefresh();
    }

    //用户首次加载出现新手引导
    public void showGuides() {
        // showGuides does nothing until the profile info has arrived.
        if (centerInfo == null)
            return;
        // A null or empty count counts as "0". A non-numeric string would make Integer.valueOf
        // throw.
        String vouchersCount = centerInfo.vouchersCount != null && !centerInfo.vouchersCount.equals("") ? centerInfo.vouchersCount : "0";
        String wishNum = centerInfo.wishNum != null && !centerInfo.wishNum.equals("") ? centerInfo.wishNum : "0";

        if (userVo == null)
            return;
        if (guideDialog != null)
            return;
        int num1 = Integer.valueOf(vouchersCount);
        int num2 = Integer.valueOf(wishNum);
        // Only one branch runs. Both counts above zero give the combined guide; wish only gives
        // guide 1; vouchers only gives guide 2. For example, vouchers "3" and wish "" take the
        // vouchers-only branch. Two zeros show nothing.
        if (num1 > 0 && num2 > 0) {
            // Once the combined guide has been seen, nothing more shows here, even if the single
            // guides never appeared.
            if (!GuideHelper.isFirstTime(UApplication.context, "mine_wish_and_ticket_guide")) {
            } else {
                // These calls are made only for their side effect of using up the single-guide
                // flags, so the separate guides will not show later.
                GuideHelper.isFirstTime(UApplication.context, "mine_ticket_guide");
                GuideHelper.isFirstTime(UApplication.context, "mine_wish_guide");
                scrollView.smoothScrollTo(0, 0);
                int[] sites = new int[2];
                // sites[1] is the guide layout's y position in the window; the dialog uses it as
                // its anchor.
                guideLayout.getLocationInWindow(sites);
                guideDialog = new SectionDialog(getActivity(), null, scrollView, 0, sites[1]);
                int scrollOffset;
                // A container height of 0 or 1 counts as not laid out; the offset then falls back
                // to one menu row instead of two.
                if (container.getHeight() > 1) {
                    // Example: a row of 60 px and a container of 200 px give max(120, 200) = 200.
                    // A container of 1 px gives max(60, 1) = 60.
                    scrollOffset = Math.max(menuItems[0].getHeight() * 2, container.getHeight());
                } else {
                    scrollOffset = Math.max(menuItems[0].getHeight(), container.getHeight());
                }
                guideDialog.setScrollOffset(scrollOffset);
                guideDialog.show();
            }
        } else if (num2 > 0 && num1 == 0) {
            if (!GuideHelper.isFirstTime(UApplication.context, "mine_wish_guide")) {
            } else {
                GuideHelper.isFirstTime(UApplication.context, "mine_wish_guide");
                scrollView.smoothScrollTo(0, 0);
                int[] location = new int[2];
                guideLayout.getLocationInWindow(location);
                // The wish-only guide uses index 1 and needs no scroll offset, since it points at
                // the guide layout's window position.
                guideDialog = new SectionDialog(getActivity(), null, 1, location[1]);
                guideDialog.show();
            }
        } else if (num1 > 0 && num2 == 0) {
            if (!GuideHelper.isFirstTime(UApplication.context, "mine_ticket_guide")) {
            } else {
                GuideHelper.isFirstTime(UApplication.context, "mine_ticket_guide");
                int scrollOffset;
                if (container.getHeight() > 1) {
                    scrollOffset = Math.max(menuItems[0].getHeight() * 2, container.getHeight());
                } else {
                    scrollOffset = Math.max(menuItems[0].getHeight(), container.getHeight());
                }
                // This branch does not scroll to the top, and it passes the offset in the place
                // where the other branches pass a window position.
                guideDialog = new SectionDialog(getActivity(), null, scrollView, 2, scrollOffset);
                guideDialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // BaseFragment gets the click first; the switch then handles only the six menu rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_mine_ticket: //红包
                TCAgent.onEvent(getContext(), StatEvents.myTicketClick);
                IntentNavigator.openRedPackage(getContext());
                break;
            case R.id.layout_mine_kefu: //客服
                // The service page URL is built from AppConfig together with the current user.
                String url = AppConfig.buildMainUrlWithUser();
                TCAgent.onEvent(getContext(), StatEvents.onlineServiceClick);
                IntentNavigator.openWebPage(getContext(), url, getResources().getString(R.string.online_service), "");
                break;
            case R.id.layout_mine_adv: //反馈
                TCAgent.onEvent(getContext(), StatEvents.feedbackClick);
                IntentNavigator.openFeedback(getContext());
                break;
            case R.id.layout_mine_address: //地址
                TCAgent.onEvent(getContext(), StatEvents.addressManageClick);
                IntentNavigator.openAddressSelect(getContext(), "");
                break;
            case R.id.layout_mine_member: //会员中心
                TCAgent.onEvent(getContext(), StatEvents.myMemberClick);
                // Nothing opens while no EntryType is stored.
                EntryType config = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
                if (config == null)
                    break;
                // The stored EntryType's value is used as the member page path; the welcome pages
                // store WOMEN before opening the main screen.
                String htmlPath = config.getValue();
                IntentNavigator.openMemberCenter(getActivity(), htmlPath);
                break;
            case R.id.layout_mine_exchange_ticket: //有范问答
                ServerConfigVo snConfig = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
                // The quiz page opens only when a URL is configured and the user is logged in.
                // checkLogin is passed true and runs last.
                if (snConfig != null && !UUtil.isEmptyOrNull(snConfig.config.ACTIVITY_QUZI_URL)
                        && UserHelper.checkLogin(getContext(), true)) {
                    // Only one claim per day; the flag is read from AppConfig, not from the
                    // server.
                    if (AppConfig.ticketClaimedToday) {
                        Toast.makeText(getContext(), "您今天已领取过范票了", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    TCAgent.onEvent(getContext(), StatEvents.exchangeTicketClick);
                    IntentNavigator.openWebPage(getContext(), snConfig.config.ACTIVITY_QUZI_URL, "有范问答赢积分", "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events are delivered after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted Payload, including subclasses, to this method on the main
     * thread; the instanceof chain picks the handling.
     */
    public void onEventMainThread(Payload payload) {
        if (payload instanceof PushResultPayload) {
            PushResultPayload newspayload = (PushResultPayload) payload;
            if (newspayload.result != null) {
                // A push result with a non-null result reloads the message counts, which refreshes
                // the top bar badge.
                loadBanners();
            }
        } else if (payload instanceof SignInfoPayload) {
            // Both rows follow the AppConfig flags: vouchers show when showVouchers is set, and
            // the wish row hides once today's ticket is claimed.
            vouchersText.setVisibility(AppConfig.showVouchers ? View.VISIBLE : View.GONE);
            wishText.setVisibility(AppConfig.ticketClaimedToday ? View.GONE : View.VISIBLE);
        } else if (payload instanceof EmptyPayload) {
            titleText.setText("");
            vouchersText.setVisibility(AppConfig.showVouchers ? View.VISIBLE : View.GONE);
            wishText.setVisibility(AppConfig.ticketClaimedToday ? View.GONE : View.VISIBLE);
            // A fresh MineCenterInfo replaces what the shop and head layouts showed. centerInfo
            // itself is left as it is.
            MineCenterInfo myinfo = new MineCenterInfo();
            shopLayout.deliver(myinfo);
            headLayout.deliver(myinfo);
        } else if (payload instanceof FlagPayload) {
            FlagPayload flagPayload = (FlagPayload) payload;
            // centerInfo is null until the info callback sets it, so a FlagPayload arriving first
            // is ignored.
            if (centerInfo != null) {
                // Only isNew changes; the rest of the loaded info is delivered again as it was.
                centerInfo.isNew = flagPayload.flag;
                headLayout.deliver(centerInfo);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the grid's periodic refresh while the fragment is paused.
        productLayout.stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onEvent(getActivity(), "我的测试");
        productLayout.startRefresh();

        // Reread so that reloadAll sees any login or logout made since the last resume.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (firstLoad) {
            // The first resume waits 300 ms before reloading; later resumes reload at once.
            getHandler().postDelayed(new MineTabReloadTask(this), 300);
        } else {
            reloadAll();
        }
    }
}
