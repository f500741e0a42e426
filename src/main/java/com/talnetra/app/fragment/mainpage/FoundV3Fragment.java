/*
 * Shows a category page whose tabs, dropdown grid and layout blocks come from a FoundLayoutV2Vo.
 * onViewCreated reads the tab id and a button JSON from the arguments, and initViews builds the
 * title-bar buttons. After a delay, initViews then renders any pending data, shows the cached copy
 * and requests fresh layout from the server. setData turns the config entries into tab items and
 * popup grid entries, and buildLayoutList turns layoutList into FoundLayoutView rows. Database
 * caching is keyed by currentId, which is taken from the config entry whose is_seleted is 1.
 * EventBus delivers IndexPayload objects to setData.
 */
package com.talnetra.app.fragment.mainpage;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.dao.SinterfaceDao;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.TabItemView;
import com.talnetra.app.view.item.foundtemplate.FoundLayoutView;
import com.talnetra.app.view.widget.BadgeHelper;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.ButtonConfigVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.TabDataVo;
import com.talnetra.app.vo.dbvo.Sinterface;
import com.talnetra.app.vo.dbvo.Sinterface.CashFlag;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

/**
 * Handles clicks for the search bar and the dropdown arrow; the right-hand buttons and tab items
 * get their own listener objects.
 */
public class FoundV3Fragment extends BaseFragment implements OnClickListener {

    static final String logTag = FoundV3Fragment.class.getSimpleName();

    /**
     * Set from the TabDataVo argument and sent with every layout request.
     */
    int tabId;
    /**
     * Selected category id, used in both cache flags and the layout request; while it is empty,
     * readDirectoryCache picks a cached directory at random.
     */
    String currentId;
    /**
     * Layout blocks rendered by buildLayoutList and cached by saveListCache.
     */
    List<FoundLayoutV2Vo> layoutList;
    /**
     * Last data passed to setData; its config array drives the tabs, the popup grid and the choice
     * of currentId.
     */
    FoundLayoutV2Vo layoutData;
    ImageView dropdownArrow;
    TextView titleText;

    /**
     * Consumed once by the delayed runnable in initViews and then cleared to null.
     */
    Object pendingData;
    /**
     * JSON for ButtonConfigVo whose right array lists the action codes for the title-bar buttons.
     */
    private String buttonConfig;
    LinearLayout emptyView;
    LinearLayout dataContainer;
    LinearLayout configContainer;
    LinearLayout listContainer;
    private GridView popupGrid;
    private FoundV3TypeItemAdapter popupAdapter;
    private LinearLayout rightButtonsContainer;
    LinearLayout bottomBar;
    PopupWindow popupWindow;
    private BadgeHelper cartBadge;

    /**
     * Created on the first showOverlay call and only toggled visible or hidden afterwards.
     */
    MessageDialogView overlayView;
    boolean showCart;
    private ImageView cartIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found_v3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(logTag + " onCreate " + hashCode());
    }

    /**
     * Runs on each onViewCreated; the isRegistered check avoids double registration, and
     * onDestroyView unregisters.
     */
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LinearLayout searchBar = (LinearLayout) getView().findViewById(R.id.currTabBar);
        searchBar.setOnClickListener(this);
        this.emptyView = (LinearLayout) findView(R.id.emptyView);
        this.dataContainer = (LinearLayout) findView(R.id.dataContainer);
        this.listContainer = (LinearLayout) findView(R.id.listContainer);
        this.bottomBar = (LinearLayout) findView(R.id.bottomBar);
        this.rightButtonsContainer = (LinearLayout) getView().findViewById(R.id.rightBtns);

        Gson gson = new GsonBuilder().create();
        // Gson returns null for a null string, so a tab without button_config gets no buttons and
        // never reaches the delayed load below.
        ButtonConfigVo vo = gson.fromJson(buttonConfig, ButtonConfigVo.class);

        if (vo != null) {
            // Walks the codes from last to first, so the views are added in reverse order; for
            // right = ["3","2"], the cart button is added before the message button.
            for (int i = vo.right.length - 1; i >= 0; i--) {
                // Code "2" is the cart; only that view is kept in cartIcon so updateCartBadge can
                // attach a badge to it, and the other buttons are not stored.
                if (!vo.right[i].equals("2")) {
                    ImageView btn = new ImageView(getActivity());
                    // Each button is 48dp square with weight 1 and 5dp of vertical padding.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(getActivity(), 48.0F), UUtil.dpToPx(getActivity(), 48.0F), 1);
                    btn.setLayoutParams(params);
                    btn.setPadding(0, UUtil.dpToPx(getActivity(), 5.0F), 0, UUtil.dpToPx(getActivity(), 5.0F));
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_title_btn_back));
                    btn.setImageResource(this.iconForCode(vo.right[i]));
                    rightButtonsContainer.addView(btn);
                    btn.setOnClickListener(this.createCodeClickListener(vo.right[i]));
                } else {
                    cartIcon = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(getActivity(), 48.0F), UUtil.dpToPx(getActivity(), 48.0F), 1);
                    cartIcon.setLayoutParams(params);
                    cartIcon.setPadding(0, UUtil.dpToPx(getActivity(), 5.0F), 0, UUtil.dpToPx(getActivity(), 5.0F));
                    cartIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_title_btn_back));
                    cartIcon.setImageResource(this.iconForCode(vo.right[i]));
                    rightButtonsContainer.addView(cartIcon);
                    cartIcon.setOnClickListener(this.createCodeClickListener(vo.right[i]));
                }
            }
            this.buttonsReady = true;
            // The delay comes from the easeOutQuad integer resource. Cached content, if any, is
            // drawn before the network request, and the request is made in both branches.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setData(FoundV3Fragment.this.pendingData);
                    if (FoundV3Fragment.this.pendingData != null) {
                        FoundV3Fragment.this.showCachedLayout();
                        FoundV3Fragment.this.requestFoundLayout();
                    } else {
                        FoundV3Fragment.this.requestFoundLayout();
                    }

                    FoundV3Fragment.this.pendingData = null;
                }
            }, this.getResources().getInteger(R.integer.easeOutQuad));
        }
    }

    boolean buttonsReady;

    /**
     * Parses the code as an int, so a non-numeric code throws NumberFormatException here.
     */
    public OnClickListener createCodeClickListener(String code) {
        int act = Integer.parseInt(code);
        return new FoundV3ActionClickListener(this, act);
    }

    private boolean badgeEnabled = false;

    /**
     * Maps codes 2 to 5 to drawables and returns 0 for any other code. Seeing code 2 also sets
     * badgeEnabled, which updateCartBadge checks.
     */
    public Integer iconForCode(String code) {
        int icon = 0;
        switch (Integer.parseInt(code)) {
            case 2:
                icon = R.drawable.ic_cart;
                badgeEnabled = true;
                break;
            case 3:
                icon = R.drawable.ic_msg;
                break;
            case 4:
                icon = R.drawable.ic_more;
                break;
            case 5:
                icon = R.drawable.ic_qr;
                break;
        }
        return icon;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.debug(logTag + " onViewCreated ");
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            Object obj = getArguments().get("data");
            // Only a TabDataVo under "data" fills tabId and buttonConfig; these must be set before
            // initViews reads buttonConfig.
            if (obj != null && obj instanceof TabDataVo) {
                TabDataVo tabData = (TabDataVo) obj;
                tabId = tabData.id;
                buttonConfig = tabData.button_config;
            }
        }

        initViews();
    }

    /**
     * Creates the BadgeHelper once and re-targets it at cartIcon on every call. The count is
     * applied only when a cart code was configured.
     */
    public void updateCartBadge(int count) {
        LogUtils.debug(logTag + " setRightGouWuDai ");

        if (cartBadge == null)
            cartBadge = new BadgeHelper(getActivity());
        cartBadge.setTargetView(cartIcon);

        if (badgeEnabled)
            cartBadge.setBadgeCount(count);
    }


    /**
     * Stores layoutList as JSON under the FOUNDPAGE flag plus "_" plus currentId. For currentId
     * "12", the suffix is "_12". Deleting by flag before saving keeps a single row per category.
     */
    void saveListCache() {
        if (layoutList == null || UApplication.dbHelper == null)
            return;

        Gson gson = new Gson();
        String json = gson.toJson(layoutList);

        Sinterface inte = new Sinterface();

        inte.setFlag(CashFlag.FOUNDPAGE.toString() + "_" + currentId);
        inte.setJsoncontent(json);

        UApplication.dbHelper.delete(SinterfaceDao.class, "flag=?", new String[]{CashFlag.FOUNDPAGE.toString() + "_" + currentId});

        UApplication.dbHelper.save(SinterfaceDao.class, inte);
    }

    void saveDirectoryCache() {
        // Nothing is saved when there is no data, or when config is null or empty.
        if (layoutData == null || layoutData.config == null || layoutData.config.length <= 0)
            return;

        // The first entry with is_seleted == 1 becomes currentId; if none is selected, currentId
        // keeps its previous value.
        for (int i = 0; i < layoutData.config.length; i++) {
            MBFunTempBannerVo bannerVo = layoutData.config[i];
            if (bannerVo.is_seleted == 1) {
                currentId = bannerVo.id;
                break;
            }
        }

        if (UApplication.dbHelper != null) {
            Gson gson = new Gson();
            String json = gson.toJson(layoutData);
            Sinterface inte = new Sinterface();
            // The directory flag inserts "directory_" between FOUNDPAGE and the id, so it never
            // collides with the list flag written by saveListCache.
            inte.setFlag(CashFlag.FOUNDPAGE.toString() + "directory_" + currentId);
            inte.setJsoncontent(json);

            UApplication.dbHelper.delete(SinterfaceDao.class, "flag=?", new String[]{CashFlag.FOUNDPAGE.toString() + "directory_" + currentId});
            UApplication.dbHelper.save(SinterfaceDao.class, inte);
        }
    }

    /**
     * Returns the cached directory, or null when there is none. readListCache runs after setData
     * because it needs the new layoutData to pick currentId.
     */
    Object showCachedLayout() {
        Object data = null;
        if (UApplication.dbHelper != null) {
            data = this.readDirectoryCache();

            if (data != null) {
                this.dataContainer.setVisibility(View.VISIBLE);
                this.setData(data);

                this.layoutList = (List<FoundLayoutV2Vo>) this.readListCache();
                this.emptyView.setVisibility(View.GONE);
                if (overlayView != null)
                    overlayView.setVisibility(View.GONE);

                this.buildLayoutList();
            }
        }
        return data;
    }

    /**
     * The response is handled by an AsyncCallback given this fragment.
     */
    final void requestFoundLayout() {
        ApiClient.getAppLayoutInfo(tabId, currentId, UApplication.userId, new AsyncCallback(this));
    }

    /**
     * Null is ignored, and any non-null value must be a FoundLayoutV2Vo or the cast throws. Each
     * call rebuilds the tab row and creates a new popup window.
     */
    private void setData(Object data) {
        LogUtils.debug(logTag + " setData ");
        if (data != null) {
            this.layoutData = (FoundLayoutV2Vo) data;

            if (layoutData.config != null && layoutData.config.length > 0) {
                configContainer = (LinearLayout) findView(R.id.configContainer);
                configContainer.removeAllViews();
                dropdownArrow = (ImageView) findView(R.id.dropdown_arrow);
                dropdownArrow.setOnClickListener(this);

                titleText = (TextView) findView(R.id.title_text);
                initPopupWindow();

                for (int i = 0; i < layoutData.config.length; i++) {
                    TabItemView tabItem = new TabItemView(getActivity(), null);
                    tabItem.deliver(layoutData.config[i]);
                    tabItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The listener gets the tab's index in config, so the order of tabs matches
                    // the order of config entries.
                    tabItem.setOnClickListener(new FoundV3ConfigClickListener(this, i));
                    configContainer.addView(tabItem);
                }
            }
        }
    }

    private void initPopupWindow() {
        LogUtils.debug(logTag + " initPopWindow ");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_menu_popup, null);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background is set so the popup can be dismissed by touches outside
        // it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        this.popupGrid = (GridView) view.findViewById(R.id.popupGrid);
        this.popupAdapter = new FoundV3TypeItemAdapter(this, getActivity());
        this.popupGrid.setAdapter(popupAdapter);

        // The grid shows the same config entries as the tab row; clicks go to
        // FoundV3BannerItemClickListener.
        List items = UUtil.toList(this.layoutData.config);
        this.popupAdapter.setData(items);
        this.popupGrid.setOnItemClickListener(new FoundV3BannerItemClickListener(this));
    }

    void buildLayoutList() {
        LogUtils.debug(logTag + " buildList ");
        Log.e("cid", "cid=" + currentId);
        // With no container or no list, the existing rows stay as they are.
        if (this.listContainer == null || layoutList == null) {
            return;
        }

        this.listContainer.removeAllViews();
        for (FoundLayoutV2Vo item : layoutList) {
            FoundLayoutView layoutView = new FoundLayoutView(getActivity(), null);
            // Each row is tagged with the currentId in effect while the list is built.
            layoutView.setSourceTag(currentId);
            layoutView.deliver(item);
            this.listContainer.addView(layoutView);
        }
    }

    private Object readDirectoryCache() {
        Object data = null;
        if (UApplication.dbHelper != null) {

            if (UUtil.isEmptyOrNull(currentId)) {
                // no category chosen yet: pick one of the cached directories at random
                List datas = UApplication.dbHelper.queryList(SinterfaceDao.class, "flag like ?", new String[]{"%" + CashFlag.FOUNDPAGE.toString() + "directory_%"});
                if (datas != null && datas.size() > 0) {
                    Object obj = datas.get(new Random().nextInt(datas.size()));
                    if (obj != null) {
                        Sinterface inte = (Sinterface) obj;
                        Gson gson = new Gson();
                        data = gson.fromJson(inte.getJsoncontent(), FoundLayoutV2Vo.class);
                    }
                }


            } else {
                // With an id, only the exact directory flag for that category is read.
                Object obj = UApplication.dbHelper.queryFirst(SinterfaceDao.class, "flag=?", new String[]{CashFlag.FOUNDPAGE.toString() + "directory_" + currentId});
                if (obj != null) {
                    Sinterface inte = (Sinterface) obj;
                    Gson gson = new Gson();
                    data = gson.fromJson(inte.getJsoncontent(), FoundLayoutV2Vo.class);
                }
            }

        }
        return data;
    }

    private Object readListCache() {
        Object data = null;
        // Needs layoutData with a non-empty config; otherwise null is returned and currentId is
        // left alone.
        if (this.layoutData == null || this.layoutData.config == null || this.layoutData.config.length <= 0)
            return data;

        // Updates currentId from the selected entry as a side effect, the same way
        // saveDirectoryCache does.
        for (int i = 0; i < layoutData.config.length; i++) {
            MBFunTempBannerVo bannerVo = layoutData.config[i];
            if (bannerVo.is_seleted == 1) {
                currentId = bannerVo.id;
                break;
            }
        }

        if (UApplication.dbHelper != null) {
            Object obj = UApplication.dbHelper.queryFirst(SinterfaceDao.class, "flag=?", new String[]{CashFlag.FOUNDPAGE.toString() + "_" + currentId});

            if (obj != null) {
                Sinterface inte = (Sinterface) obj;
                Gson gson = new Gson();
                // The type token carries the generic list type, so Gson builds a List of
                // FoundLayoutV2Vo and not untyped maps.
                data = gson.fromJson(inte.getJsoncontent(), new FoundLayoutListTypeToken(this).getType());
            }
        }
        return data;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-renders the tabs from the shared AppConfig.foundPageData on every resume; null leaves
        // the page unchanged.
        setData(AppConfig.foundPageData);
        // Paired with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(getActivity(), "分类");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "分类");
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The overlay is attached to the fragment's root view. The bottom bar and empty view are
     * hidden while it shows, and its action button retries through FoundV3RetryClickListener.
     */
    public void showOverlay() {
        if (overlayView == null) {
            overlayView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        } else
            overlayView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        overlayView.actionButton.setVisibility(View.VISIBLE);
        overlayView.setActionListener(new FoundV3RetryClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TCAgent.onEvent(activity, "分类");
    }

    /**
     * The dropdown listener is set only in setData when config is non-empty, and popupWindow is
     * created there too, so it exists whenever the arrow is clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.currTabBar:
                IntentNavigator.openSearchByKeyword(getContext(), 2, null);
                break;

            case R.id.dropdown_arrow:
                // Closing shows the tab row again; opening hides it, shows the title and drops the
                // grid below the tab row.
                if (popupWindow.isShowing()) {
                    titleText.setVisibility(View.GONE);
                    configContainer.setVisibility(View.VISIBLE);
                    dropdownArrow.setImageResource(R.drawable.n_arrow_close);
                    popupWindow.dismiss();
                } else {
                    titleText.setVisibility(View.VISIBLE);
                    configContainer.setVisibility(View.GONE);
                    dropdownArrow.setImageResource(R.drawable.n_arrow_open);
                    showPopup(configContainer);
                }
                break;
        }
    }

    public void showPopup(View view) {
        LogUtils.debug(logTag + " showPop ");
        this.popupWindow.showAsDropDown(view);
        // The popup is already shown at this point, so update() is needed for the focus and
        // outside-touch flags to take effect.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.update();
        this.popupWindow.setOnDismissListener(new FoundV3PopupDismissListener(this));
    }

    /**
     * EventBus calls this on the main thread for each posted IndexPayload; its index field is
     * rendered through setData.
     */
    public void onEventMainThread(IndexPayload v) {
        setData(v.index);
    }
}
