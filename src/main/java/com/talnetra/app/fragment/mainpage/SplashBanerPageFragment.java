/*
 * Shows the welcome pages: one pager page and one indicator dot for each entry in banners. Each
 * page is a UFragment that holds this fragment and its position. Either the skip button or the
 * last page's button leads to onBannerClick. That method stores the women entry type, takes the
 * starting tab from the stored server config, opens the main screen and closes this activity.
 */
package com.talnetra.app.fragment.mainpage;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.ServerConfigVo;

/**
 * Welcome pages shown before the main screen: a pager over the bundled banners with indicator
 * dots; "skip", or the button on the last page, opens the main screen.
 */
public class SplashBanerPageFragment extends Fragment {

    /**
     * The order of this array sets the page order, and its length sets the page count and the
     * number of dots.
     */
    static final int[] banners = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3, R.drawable.intro_4};

    LinearLayout indicatorContainer;
    /**
     * Starts at 0, so the first dot is drawn filled when the view is built.
     */
    int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_guide_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager_guide_page);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.point_layout);
        view.findViewById(R.id.skipBtn).setOnClickListener(new SplashBanerClickListener(this));
        // The dot size is 8 dp in pixels; at density 2 that is 16 px, with 8 px of margin on each
        // side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < banners.length; i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            dot.setBackground(getCircleShape(i == currentPage));
            indicatorContainer.addView(dot);
        }
        // Pages are child fragments of this fragment, so they use the child fragment manager.
        viewPager.setAdapter(new SplashBanerPagerAdapter(this, getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new SplashBannerPageChangeListener(this));
    }

    /** An indicator dot: filled for the page shown, faint for the others. */
    Drawable getCircleShape(boolean selected) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.white_alpha_60));
        return shape;
    }

    /** Leaves the welcome pages for the main screen, on the tab the configuration opens with. */
    void onBannerClick() {
        // The activity is null once this fragment is detached, and there is then nothing to open
        // or finish.
        if (getActivity() == null) {
            return;
        }
        PreferenceStore.getInstance().saveObject(EntryType.class, EntryType.WOMEN);
        ServerConfigVo serverConfigVo =
                PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        int index = 0;
        if (serverConfigVo != null && serverConfigVo.config != null) {
            // Keeps the first page if LAUNCH_DEFAULT_PAGE is empty or not a number.
            try {
                // For example, "2" opens the main screen on tab index 2.
                index = Integer.parseInt(serverConfigVo.config.LAUNCH_DEFAULT_PAGE);
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        // The activity finishes right after the main tab opens, so back does not return to the
        // welcome pages.
        IntentNavigator.openMainTab(getActivity(), index);
        getActivity().finish();
    }

    /** One welcome page; the last one carries the button into the app. */
    public static class UFragment extends Fragment {
        final SplashBanerPageFragment fragment;
        private final int position;

        /**
         * The no-argument constructor leaves fragment null and position 0. A page built this way
         * shows the first banner and never shows the enter button.
         */
        public UFragment() {
            this(null, 0);
        }

        UFragment(SplashBanerPageFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_viewpager, container, false);
            ((ImageView) view.findViewById(R.id.guide_Image)).setImageResource(banners[position]);
            TextView inBtn = (TextView) view.findViewById(R.id.inBtn);
            // The button needs both the last position and a parent fragment to call back into.
            if (position == banners.length - 1 && fragment != null) {
                inBtn.setVisibility(View.VISIBLE);
                inBtn.setOnClickListener(new SplashBanerItemClickListener(this));
            } else {
                inBtn.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
