/*
 * Hosts the home page: a title bar whose custom view is a toggle that opens an entry-type popup, a
 * dimming mask shown while the popup is open, and a content child fragment. onViewCreated must run
 * initTitleBar, initMaskView and loadContentFragment in that order, because the entry types need
 * the title switcher and the content fragment reads the title bar. The selected entry type is
 * restored from PreferenceStore and later replaced by EntryTypePayload events posted when a popup
 * item is picked. IndexPayload events feed the action button badge.
 */
package com.talnetra.app.fragment.mainpage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.http.RequestSource;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.ui.EntryTypePopup;
import com.talnetra.app.view.widget.ToggleTextView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.TabDataVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleKeyConstants;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment {
    private String pageTitle;
    private Handler handler;
    private String buttonConfig;
    private int tabIndex = 0;
    /**
     * Chooses which title-bar action button shows the badge; see updateActionBadge for the
     * mapping.
     */
    private int actionBtnIndex = 1;
    private Fragment contentFragment;
    private View maskView;
    private int tabId;

    /**
     * Starts false, and updateActionBadge does nothing while it is false.
     */
    private boolean countEnabled = false;

    /**
     * These three fields are package-visible so the popup listeners in this package can read and
     * change them.
     */
    ToggleTextView entryTypeTitleSwitcher;
    EntryTypePopup entryTypePopup;
    EntryTypeVo selectedEntryType;
    private View.OnClickListener titleBarClickListener = new NewHomeClickListener(this);
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_newhome;
    }

    /**
     * With actionBtnIndex 1 the count goes to action button 0, with 2 to button 1, and with any
     * other value to button 2.
     */
    public void updateActionBadge(int num) {
        if (countEnabled) {
            if (this.actionBtnIndex == 1) {
                this.titleBar.setActionBtn0Num(num);
            } else if (this.actionBtnIndex == 2) {
                this.titleBar.setActionBtn1Num(num);
            } else {
                this.titleBar.setActionBtn2Num(num);
            }
        }
    }

    //TCAgent统计功能
    @Override
    protected void trackScreen() {
        super.trackScreen();
        TCAgent.onEvent(getContext(), StatEvents.homeClick);
    }


    /**
     * true makes the mask visible and then animates alpha from 0 to 1 over 500 ms. false sets it
     * GONE and then animates alpha from 1 to 0.
     */
    void animateMask(boolean visible) {
        maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ObjectAnimator.ofFloat(maskView, "alpha", !visible ? 1.0F : 0.0F, visible ? 1.0F : 0.0F)
                .setDuration(500).start();
    }

    public void initMaskView() {
        maskView = findView(R.id.mask);
        initEntryTypes();
    }

    TopTitleBarView titleBar;

    public void initTitleBar() {
        titleBar = (TopTitleBarView) getView().findViewById(R.id.title_bar);
        if (!TextUtils.isEmpty(this.pageTitle)) {
            titleBar.setRightTxtClickListener(null);
        }
        // Must exist before initEntryTypes runs, since that method sets its text and listener.
        entryTypeTitleSwitcher = new ToggleTextView(getContext());
        titleBar.setCustomView(entryTypeTitleSwitcher);
        titleBar.setRightBtnClick(titleBarClickListener);
    }

    /**
     * Hides any previous content fragment after calling its onPause directly, then adds a new one.
     * It adds the web version when indexIsH5Page() is true, otherwise the native one with the
     * title bar height passed as an int under data.
     */
    private void loadContentFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (contentFragment != null) {
            contentFragment.onPause();
            transaction.hide(contentFragment);
        }
        if (IndexModuleKeyConstants.indexIsH5Page()) {
            contentFragment = new IndexWebViewFragment();
        } else {
            Bundle b = new Bundle();
            contentFragment = new IndexNativeFragment();
            b.putInt("data", titleBar.getHeight());
            contentFragment.setArguments(b);
        }
        transaction.add(R.id.content, contentFragment);
        transaction.show(contentFragment);
        transaction.commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RequestSource, or these casts throw ClassCastException.
        this.pageTitle = ((RequestSource) activity).getRequestTag();
        this.handler = ((RequestSource) activity).getHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so events can arrive while no view exists;
        // onEventMainThread therefore checks the switcher for null.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every Payload subtype on the main thread and branches on its type.
     */
    public void onEventMainThread(Payload payload){
        if (payload instanceof IndexPayload) {
            updateActionBadge(((IndexPayload) payload).index);
        }
        if (payload instanceof EntryTypePayload){
            EntryType entryType = (EntryType) payload.getValue();
            selectedEntryType = new EntryTypeVo(entryType);
            if (entryType!=null && entryTypeTitleSwitcher!=null){
                entryTypeTitleSwitcher.setText(entryType.getTitle());
            }
            // When the page is not visible to the user, it only flags itself as needing a refresh.
            if (!getUserVisibleHint()) {
                setNeedRefresh(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the shared badge count each time the page returns.
        updateActionBadge(AppConfig.badgeCount);
        TCAgent.onPageStart(getActivity(), "首页");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read only when data holds a TabDataVo.
        if (getArguments()!=null && getArguments().get("data") instanceof TabDataVo){
            TabDataVo tabDataVo = (TabDataVo) getArguments().get("data");
            tabId = tabDataVo.id;
            buttonConfig = tabDataVo.button_config;
        }
        initTitleBar();
        initMaskView();
        loadContentFragment();
    }

    /**
     * Restores the stored type, if any, as the current selection and title. It then builds the
     * popup over three fixed options in the order WOMEN, MEN, LIFESTYLE. The same list goes to the
     * item listener, so click positions match popup rows.
     */
    private void initEntryTypes() {
        EntryType type = PreferenceStore.getInstance().getStoredObject(
                EntryType.class, EntryType.class);
        if (type != null) {
            selectedEntryType = new EntryTypeVo(type);
            entryTypeTitleSwitcher.setText(selectedEntryType.getTitle());
        }
        List<EntryTypeVo> entryTypes = new ArrayList<>();
        entryTypes.add(new EntryTypeVo(EntryType.WOMEN));
        entryTypes.add(new EntryTypeVo(EntryType.MEN));
        entryTypes.add(new EntryTypeVo(EntryType.LIFESTYLE));
        entryTypePopup = new EntryTypePopup(getContext(), entryTypes);
        entryTypePopup.setItemClickListener(new EntryTypeItemClickListener(this, entryTypes));
        entryTypePopup.setOnDismissListener(new EntryTypeDismissListener(this));
        entryTypeTitleSwitcher.setListener(new EntryTypePopupListener(this));
    }

}
