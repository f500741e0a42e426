/*
 * Hosts three community tabs as child fragments in one container. Each child is created the first
 * time its tab is picked and is afterwards only hidden and shown, so it keeps its state across
 * switches. onViewCreated reads a button configuration from the arguments, builds the right-hand
 * icon buttons, then binds the tabs and opens tab 0. The third tab needs a logged-in user; if the
 * check fails, selection falls back to the previous tab. EventBus events, registered between
 * attach and detach, can force a return to tab 0 or set the message badge, which is also refreshed
 * from a stored count on resume.
 */
package com.talnetra.app.fragment.mainpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.NewAttentionFragment;
import com.talnetra.app.fragment.community.CommunityCollocationFragment;
import com.talnetra.app.fragment.community.CommunityHotTopicFragment;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.BadgeHelper;
import com.talnetra.app.vo.ButtonConfigVo;
import com.talnetra.app.vo.TabDataVo;
import com.talnetra.app.vo.UserVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

public class CommunityHomePageFragment extends BaseFragment {
    private String buttonConfig;
    /**
     * These three arrays and tabFragments are indexed by tab position 0 to 2 and must stay in
     * step.
     */
    private RelativeLayout[] tabLayouts = new RelativeLayout[3];
    private ImageView[] tabIcons = new ImageView[3];
    private TextView[] tabLabels = new TextView[3];
    private Fragment[] tabFragments = new Fragment[3];
    /**
     * -1 means no tab is shown yet, so the first selectTab has no old tab to reset.
     */
    private int currentIndex = -1;
    private Fragment currentFragment = null;
    private BadgeHelper badgeView;
    private ImageView messageIcon;
    /**
     * Static; it is set from the attaching activity in onAttach and used for the login check on
     * tab 2.
     */
    public static Context appContext;
    /**
     * Turned on only as a side effect of getIconResource seeing type 2.
     */
    private boolean badgeEnabled = false;
    private LinearLayout buttonContainer;
    @Override
    protected int getLayoutId() {
        return R.layout.community_homepager;
    }

    private void selectTab(int index) {
        if (currentIndex >= 0) {
            tabIcons[currentIndex].setVisibility(View.INVISIBLE);
            tabLabels[currentIndex].setTextColor(getResources().getColor(
                    R.color.default_text_gray_third));
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            currentFragment.onPause();
            transaction.hide(currentFragment);
        }
        switch (index) {
            case 0:
                // The slot is null only the first time; later picks reuse the stored instance,
                // which is read back just before show.
                if (tabFragments[index] == null) {
                    currentFragment = new CommunityHotTopicFragment();
                    tabFragments[index] = currentFragment;
                    transaction.add(R.id.fragment_container, currentFragment);
                }
                break;
            case 1:
                if (tabFragments[index] == null) {
                    currentFragment = new CommunityCollocationFragment();
                    tabFragments[index] = currentFragment;
                    transaction.add(R.id.fragment_container, currentFragment);
                }
                break;
            case 2:
                // Tab 2 needs a logged-in user, and the new fragment gets the stored user's id
                // under the key data.
                if (UserHelper.checkLogin(appContext, true)) {
                    if (tabFragments[index] == null) {
                        currentFragment = new NewAttentionFragment();
                        tabFragments[index] = currentFragment;
                        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                        Bundle data = new Bundle();
                        data.putString("data", user.getUserId());
                        currentFragment.setArguments(data);
                        transaction.add(R.id.fragment_container, currentFragment);
                    }
                } else {
                    // On a failed login, the pending hide is committed and selection restarts with
                    // the old index, which shows that fragment again. For example, on tab 1,
                    // picking tab 2 while logged out hides tab 1 and then re-runs selectTab(1).
                    transaction.commit();
                    selectTab(currentIndex);
                    return;
                }
                break;
        }
        currentIndex = index;
        currentFragment = tabFragments[index];
        transaction.show(currentFragment);
        // commitAllowingStateLoss lets the switch go through even after state has been saved, in
        // which case the change may not be restored.
        transaction.commitAllowingStateLoss();

            if(currentFragment instanceof CommunityHomePageFragment)
                TCAgent.onPageStart(getActivity(), "sz360_"+Analytics.hotTopicBehavior);
        tabLabels[index].setTextColor(getResources().getColor(R.color.textcor_orange));
        tabIcons[index].setVisibility(View.VISIBLE);
    }

    private void bindTabListeners() {
        for (int i = 0; i < tabLayouts.length; i++) {
            // Each tab layout carries its index as its tag. All tabs start unhighlighted so
            // selectTab can mark exactly one.
            tabLayouts[i].setTag(i);
            tabLayouts[i]
                    .setOnClickListener(new CommunityHomeTagClickListener(this));
            tabIcons[i].setVisibility(View.INVISIBLE);
            tabLabels[i].setTextColor(getResources().getColor(
                    R.color.default_text_gray_third));
        }
    }

    /**
     * Parses type as an int, so a non-numeric value throws NumberFormatException. Types 1 to 5 map
     * to drawables and any other number returns 0. For example, "2" gives the message icon and
     * also sets badgeEnabled.
     */
    public Integer getIconResource(String type) {
        Integer iconResourceId = 0;
        int typeIndex = Integer.parseInt(type);
        switch (typeIndex) {
            case 1:
                iconResourceId = R.drawable.btn_search;
                break;
            case 2:
                badgeEnabled = true;
                iconResourceId = R.drawable.btn_collocation_message;
                break;
            case 3:
                iconResourceId = R.drawable.btn_my_collocations;
                break;
            case 4:
                iconResourceId = R.drawable.btn_favorite;
                break;
            case 5:
                iconResourceId = R.drawable.btn_wallet;
                break;
        }
        return iconResourceId;
    }
    /**
     * Creates the badge helper once and attaches it to messageIcon on every call. The count is set
     * only when badgeEnabled is on, so a config without type 2 never shows a number.
     */
    public void updateBadge(int badge) {
        if (badgeView == null) {
            badgeView = new BadgeHelper(getActivity());
        }
        badgeView.attachTo(messageIcon);
        if (badgeEnabled) {
            badgeView.setBadgeCount(badge);
        }
    }

    /**
     * Parses the type string the same way getIconResource does and hands the number to a new
     * CommunityHomeClickListener.
     */
    public View.OnClickListener createTabClickListener(String type) {
        int typeIndex = Integer.parseInt(type);
        return new CommunityHomeClickListener(this, typeIndex);
    }
    public void initRightButtons() {
        buttonContainer = (LinearLayout)getView().findViewById(R.id.right_btn_container);
        // buttonConfig is JSON from the arguments; when it is null, Gson returns null and no
        // buttons are added.
        ButtonConfigVo vo = new GsonBuilder().create().fromJson(buttonConfig, ButtonConfigVo.class);
        if( vo !=null ){
            int count = vo.right.length;
            // Walks right from last to first, so views are appended in reverse config order:
            // ["1","2","5"] adds the 5, 2 and 1 buttons in that order.
            for( int i=count-1; i>=0; i--){
                // The type 2 button is kept in messageIcon so updateBadge can attach to it. With
                // several type 2 entries, the one first in config order is built last and wins.
                if (vo.right[i].equals("2")) {
                    messageIcon = new ImageView(getActivity());
                    // Each button is 48dp square with weight 1 and 5dp vertical padding; both
                    // branches build it the same way.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(getActivity(), 48),
                            UUtil.dpToPx(getActivity(), 48), 1);
                    messageIcon.setLayoutParams(params);
                    messageIcon.setPadding(0, UUtil.dpToPx(getActivity(), 5), 0, UUtil.dpToPx(getActivity(), 5));
                    messageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_transparent));
                    messageIcon.setImageResource(getIconResource(vo.right[i]));
                    buttonContainer.addView(messageIcon);
                    messageIcon.setOnClickListener(createTabClickListener(vo.right[i]));
                } else {
                    ImageView button = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(getActivity(), 48),
                            UUtil.dpToPx(getActivity(), 48), 1);
                    button.setLayoutParams(params);
                    button.setPadding(0, UUtil.dpToPx(getActivity(), 5), 0, UUtil.dpToPx(getActivity(), 5));
                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_transparent));
                    button.setImageResource(getIconResource(vo.right[i]));
                    buttonContainer.addView(button);
                    button.setOnClickListener(createTabClickListener(vo.right[i]));
                }
            }

        }
    }
    /**
     * Needs getView() to be non-null, so it runs from onViewCreated. Listeners and the reset look
     * are bound before tab 0 is selected.
     */
    public void initTabViews() {
        tabLayouts[0] = (RelativeLayout) getView().findViewById(R.id.layout_tab1);
        tabLayouts[1] = (RelativeLayout) getView().findViewById(R.id.layout_tab2);
        tabLayouts[2] = (RelativeLayout) getView().findViewById(R.id.layout_tab3);
        tabIcons[0] = (ImageView) getView().findViewById(R.id.icon_tab1);
        tabIcons[1] = (ImageView) getView().findViewById(R.id.icon_tab2);
        tabIcons[2] = (ImageView) getView().findViewById(R.id.icon_tab3);
        tabLabels[0] = (TextView) getView().findViewById(R.id.label_tab1);
        tabLabels[1] = (TextView) getView().findViewById(R.id.label_tab2);
        tabLabels[2] = (TextView) getView().findViewById(R.id.label_tab3);
        bindTabListeners();
        selectTab(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The isRegistered guard avoids a second registration if attach happens again; onDetach
        // undoes it.
        appContext = activity;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EmptyPayload payload) {
        // Only leaves tab 2, falling back to tab 0; other tabs are untouched.
        if (currentIndex == 2) {
            selectTab(0);
        }
    }

    public void onEventMainThread(IndexPayload payload) {
        // The payload index is used as the badge count.
        updateBadge(payload.index);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge from the stored count each time the fragment resumes.
        updateBadge(AppConfig.badgeCount);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instanceof test also covers missing arguments or a missing key; otherwise
        // buttonConfig stays null.
        if(getArguments() != null && getArguments().get("data") instanceof TabDataVo) {
            TabDataVo vo = (TabDataVo) getArguments().get("data");
            buttonConfig =vo.button_config;
        }
        initRightButtons();
        initTabViews();
    }
}
