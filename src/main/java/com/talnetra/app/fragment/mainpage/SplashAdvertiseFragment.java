/*
 * Shows a full-screen splash banner animated by KenBurnsView and then moves on to the main screen.
 * The banner image comes from the image cache when AppConfig.splashBanner names one, otherwise
 * from a bundled drawable. Listeners in this package pause the banner, run a 1.5 s background
 * color fade, and finally call openMainAndFinish or navigateToHome. bannerView and the
 * animationStarted flag are the state shared with those listeners.
 */
package com.talnetra.app.fragment.mainpage;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.anim.KenBurnsGenerator;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.ServerConfigVo;

public class SplashAdvertiseFragment extends Fragment {

    /**
     * Package-visible so the listeners can pause and resume it.
     */
    KenBurnsView bannerView;
    private Button skipButton;
    /**
     * Set on the first transition start so the color fade runs only once.
     */
    boolean animationStarted;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.splash_ad_layout, container, false);
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        return root;
    }

    /**
     * 背景色渐变动画
     */
    final void animateBackgroundColor() {
        // Fades the ad container from white_alpha_60 to colorPrimary over 1500 ms, speeding up as
        // it goes. The end listener then hides the container and resumes the banner.
        final View view = getView().findViewById(R.id.ad_container);
        int colorFrom = getResources().getColor(R.color.white_alpha_60);
        int colorTo = getResources().getColor(R.color.colorPrimary);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setInterpolator(new AccelerateInterpolator());
        colorAnimation.setDuration(1500); // milliseconds
        colorAnimation.addUpdateListener(new SplashColorUpdateListener(this, view));
        colorAnimation.addListener(new SplashColorAnimatorListener(this, view));
        colorAnimation.start();
    }

    /**
     * Returns without navigating when getActivity() is null, for example after the fragment has
     * been detached.
     */
    final void openMainAndFinish() {
        if (getActivity() != null) {
            IntentNavigator.openMainSelector(getActivity());
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = (KenBurnsView) view.findViewById(R.id.banner);
        bannerView.setTransitionGenerator(new KenBurnsGenerator());
        skipButton = (Button) view.findViewById(R.id.skipBtn);
        skipButton.setOnClickListener(new SplashSkipClickListener(this));
        bannerView.setTransitionListener(new SplashKenBurnsListener(this));
        if (AppConfig.splashBanner != null && AppConfig.splashBanner.banner != null &&
                !TextUtils.isEmpty(AppConfig.splashBanner.banner.img)) {
            final Bitmap bitmap = ImageFileCache.getInstance().loadBitmap(AppConfig.splashBanner.banner.img);
            // The banner gets a click listener only when the cached bitmap loaded; the fallback
            // drawable gets none.
            if (bitmap != null) {
                bannerView.setImageBitmap(bitmap);
                bannerView.setOnClickListener(new SplashBannerClickListener(this));
            } else {
                bannerView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_splash_ad));
            }
        } else {
            bannerView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_splash_ad));
        }
    }

    /**
     * 设置默认首页
     */
    final void navigateToHome() {
        // Overwrites any stored entry type with WOMEN before opening the main screen.
        PreferenceStore.getInstance().saveObject(EntryType.class, EntryType.WOMEN);
        ServerConfigVo serverConfigVo =
                PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
        int index = 0;
        if (serverConfigVo != null && serverConfigVo.config != null) {
            // Keeps the first page if LAUNCH_DEFAULT_PAGE is empty or not a number.
            try {
                // For example, a value of 2 opens main tab 2. A null value also throws
                // NumberFormatException and keeps 0.
                index = Integer.parseInt(serverConfigVo.config.LAUNCH_DEFAULT_PAGE);
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        IntentNavigator.openMainTab(getActivity(), index);
        // Unlike openMainAndFinish, this has no null check, so the fragment must still be
        // attached.
        getActivity().finish();
    }

}
