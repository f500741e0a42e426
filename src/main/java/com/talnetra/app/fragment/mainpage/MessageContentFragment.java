/*
 * Builds a two-tab message screen whose top-bar buttons come from a JSON button config passed in
 * the arguments. onViewCreated registers for EventBus, parses the config, adds one 48dp button per
 * configured type and then picks the starting tab. Tab content lives in lazily created child
 * fragments that are hidden and shown rather than replaced. The badge on the type-2 button is
 * refreshed on resume and on each IndexPayload event, but only if that button was configured.
 */
package com.talnetra.app.fragment.mainpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.order.MessageCountManager;
import com.talnetra.app.fragment.message.MessageV2Fragment;
import com.talnetra.app.fragment.message.ProjectFragment;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.BadgeHelper;
import com.talnetra.app.vo.ButtonConfigVo;
import com.talnetra.app.vo.TabDataVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

public class MessageContentFragment extends BaseFragment {
    private static final String TAG = MessageContentFragment.class.getSimpleName();

    private LinearLayout buttonContainer;

    /**
     * Created on the first updateBadge call and reused after that.
     */
    private BadgeHelper badgeHelper;
    /**
     * Set only when the config includes type 2; the badge helper attaches to this view.
     */
    private ImageView messageButton;
    /**
     * tabLayouts, tabIcons, tabTitles and tabFragments are parallel arrays indexed by tab position
     * 0 or 1.
     */
    private RelativeLayout[] tabLayouts = new RelativeLayout[2];

    private ImageView[] tabIcons = new ImageView[2];

    private String buttonConfig;

    private TextView[] tabTitles = new TextView[2];

    /**
     * Each slot is filled on the first visit to its tab and reused afterwards, so a tab's fragment
     * survives while hidden.
     */
    private Fragment[] tabFragments = new Fragment[2];

    /**
     * Turned on as a side effect of getIconResource when it sees type 2; updateBadge checks this
     * flag before setting a count.
     */
    private boolean showBadge = false;

    /**
     * A value of -1 means no tab has been shown yet, so showTab skips hiding an old indicator.
     */
    private int currentTab = -1;

    private Fragment currentFragment = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_messagebox;
    }

    /**
     * Maps a numeric type string to a selector drawable for types 1 to 5. Any other number returns
     * 0, and a non-numeric string makes parseInt throw NumberFormatException.
     */
    public Integer getIconResource(String type) {
        int iconResource = 0;
        switch (Integer.parseInt(type)) {
            case 1:
                iconResource = R.drawable.nav_icon_search_selector;
                break;
            case 2:
                // Side effect: enables badge counts for the message button.
                showBadge = true;
                iconResource = R.drawable.nav_icon_massage_selector;
                break;
            case 3:
                iconResource = R.drawable.nav_icon_toggle_expand_selector;
                break;
            case 4:
                iconResource = R.drawable.nav_icon_track_selector;
                break;
            case 5:
                iconResource = R.drawable.nav_icon_menu_selector;
                break;
        }
        return iconResource;
    }

    /**
     * Points the helper at messageButton on every call, so a button created after the helper still
     * gets the badge. The count itself is applied only when showBadge is true.
     */
    public void updateBadge(int num) {
        if (badgeHelper == null) {
            badgeHelper = new BadgeHelper(getActivity());
        }
        badgeHelper.setTargetView(messageButton);
        if (showBadge)
            badgeHelper.setBadgeCount(num);
    }

    /**
     * Wraps the parsed type in a MessageContentClickListener; the same NumberFormatException rule
     * as in getIconResource applies.
     */
    public View.OnClickListener createRightButtonListener(String type) {
        int btnType = Integer.parseInt(type);
        return new MessageContentClickListener(this, btnType);
    }

    //TCAgent统计功能
    @Override
    protected void trackScreen() {
        super.trackScreen();
        TCAgent.onEvent(getActivity(), StatEvents.messageClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered by EventBus on the main thread; payload.index is used as the badge count.
     */
    public void onEventMainThread(IndexPayload payload){
        updateBadge(payload.index);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view, pairing the registration in onViewCreated, so a
        // recreated view can register again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the shared AppConfig.badgeCount, which picks up changes made while paused.
        updateBadge(AppConfig.badgeCount);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps to a single registration when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments, buttonConfig stays null. The data argument must be a TabDataVo, or
        // the cast throws.
        if (getArguments() != null) {
            buttonConfig = ((TabDataVo) getArguments().get("data")).button_config;
        }
        tabLayouts[0] = (RelativeLayout) view.findViewById(R.id.tab1);
        tabLayouts[1] = (RelativeLayout) view.findViewById(R.id.tab2);
        tabIcons[0] = (ImageView) view.findViewById(R.id.tab1_icon);
        tabIcons[1] = (ImageView) view.findViewById(R.id.tab2_icon);
        tabTitles[0] = (TextView) view.findViewById(R.id.tab1_text);
        tabTitles[1] = (TextView) view.findViewById(R.id.tab2_text);
        //设置按钮
        buttonContainer = (LinearLayout) findView(R.id.button_container);
        // When parsing yields null, no buttons are added and no tab is selected.
        ButtonConfigVo buttonConfigVo = new GsonBuilder().create()
                .fromJson(buttonConfig, ButtonConfigVo.class);
        if (buttonConfigVo != null) {
            // Walks the right-side types from last to first, so buttons are added in reverse
            // config order. For right = [1, 2], the type-2 button is added first.
            for (int i = buttonConfigVo.right.length - 1;i>=0; i--) {
                if (buttonConfigVo.right[i].equals("2")) {
                    // Type 2 is kept in messageButton so the badge can attach to it. Otherwise
                    // both branches build the same 48dp button with 5dp vertical padding.
                    messageButton = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(
                            getActivity(), 48.0F), UUtil.dpToPx(getActivity(), 48.0F), 1.0F);
                    messageButton.setLayoutParams(params);
                    messageButton.setPadding(0, UUtil.dpToPx(getActivity(), 5.0F), 0, UUtil.dpToPx(
                            getActivity(), 5.0F));
                    messageButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.yf_top_bar_action_button_selector));
                    messageButton.setImageResource(getIconResource(buttonConfigVo.right[i]));
                    buttonContainer.addView(messageButton);
                    messageButton.setOnClickListener(createRightButtonListener(buttonConfigVo.right[i]));
                } else {
                    ImageView button = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(
                            getActivity(), 48.0F), UUtil.dpToPx(getActivity(), 48.0F), 1.0F);
                    button.setLayoutParams(params);
                    button.setPadding(0, UUtil.dpToPx(getActivity(), 5.0F), 0, UUtil.dpToPx(
                            getActivity(), 5.0F));
                    button.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.yf_top_bar_action_button_selector));
                    button.setImageResource(getIconResource(buttonConfigVo.right[i]));
                    buttonContainer.addView(button);
                    button.setOnClickListener(createRightButtonListener(buttonConfigVo.right[i]));
                }
            }
            // Tabs are set up and chosen only after the buttons exist, and only when a config was
            // parsed.
            selectDefaultTab();
        }
    }

    /**
     * Resets both tabs to unselected: each tab stores its index as its tag, hides its indicator
     * icon and gets a gray title.
     */
    private void initTabViews() {
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setTag(i);
            tabLayouts[i].setOnClickListener(new MessageContentTagClickListener(this));
            tabIcons[i].setVisibility(View.INVISIBLE);
            tabTitles[i].setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void selectDefaultTab() {
        initTabViews();
        // Opens the second tab when MessageCountManager reports a total above 0, otherwise the
        // first tab.
        if (MessageCountManager.getInstance().getTotal() > 0) {
            showTab(1);
        } else {
            showTab(0);
        }
    }

    /**
     * Moves the indicator icon to index, then hides the current child fragment after calling its
     * onPause directly. It creates the tab's fragment on first use and shows it, all in one
     * committed transaction. index is expected to be 0 or 1.
     */
    void showTab(int index) {
        if (currentTab >= 0)
            tabIcons[currentTab].setVisibility(View.INVISIBLE);
        tabIcons[index].setVisibility(View.VISIBLE);
        currentTab = index;
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            currentFragment.onPause();
            transaction.hide(currentFragment);
        }
        switch (index) {
            case 0:
                if (tabFragments[index] == null) {
                    currentFragment = new ProjectFragment();
                    tabFragments[index] = currentFragment;
                    transaction.add(R.id.message_content, currentFragment);
                }
                break;
            case 1:
                if (tabFragments[index] == null) {
                    currentFragment = new MessageV2Fragment();
                    tabFragments[index] = currentFragment;
                    transaction.add(R.id.message_content, currentFragment);
                }
                break;
            default:
                break;
        }
        // Reading back from the array reuses fragments that already exist; new ones were stored
        // just above.
        currentFragment = tabFragments[index];
        transaction.show(currentFragment);
        transaction.commit();
    }
}
