/*
 * Builds an entry screen from the global AppConfig, with one styled button per configured
 * EntryButtonVo in a divided LinearLayout above a banner image. The banner shows the cached splash
 * banner picture or a bundled fallback drawable. Everything is built once in the constructor from
 * AppConfig's state at that moment, and if there are no entry buttons yet, a ShowEntriesRunnable
 * is posted 2000 ms later. A button tap logs a TCAgent event, jumps through BannerJumper with the
 * button's jump value, then notifies the EntryItemClickListener; a banner tap jumps to the banner
 * URL and never reaches the listener.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.vo.EntryButtonVo;
import com.talnetra.app.vo.EntryType;
import com.tendcloud.tenddata.TCAgent;

/**
 * 入口选择界面
 *
 */
public class EntrySelectorView extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional callback; onClick checks for null, so leaving it unset only skips the notification.
     */
    EntryItemClickListener itemClickListener;

    public EntrySelectorView(Context context) {
        this(context, null);
    }

    public EntrySelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntrySelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from the three-argument constructor, which the other two constructors chain to, so
     * every instance builds its buttons exactly once, at construction.
     */
    void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.entry_selector_view, this);
        ImageView entryAd = (ImageView) view.findViewById(R.id.entry_ad);
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.button_layout);
        buttonLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonLayout.setDividerDrawable(getResources().getDrawable(R.drawable.diiver));
        // Reads the shared static array directly, so buttons added to AppConfig after construction
        // do not appear on this view.
        EntryButtonVo[] entryButtons = AppConfig.entryButtons;
        if (entryButtons != null && entryButtons.length > 0) {
            for (EntryButtonVo vo : entryButtons) {
                Button button = new Button(getContext());
                button.setWidth(UUtil.dpToPx(getContext(), 197.0F));
                button.setHeight(UUtil.dpToPx(getContext(), 47.0F));
                button.setPadding(UUtil.dpToPx(getContext(), 22.0F), 0,
                        UUtil.dpToPx(getContext(), 12.0F), 0);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                button.setTextColor(getResources().getColor(R.color.sub_title_txt));
                // The label joins the Chinese and English titles with three spaces, and onClick
                // rebuilds the same string as the TCAgent event name.
                button.setText(vo.c_title + "   " + vo.e_title);
                button.setBackground(getResources().getDrawable(R.drawable.btn_lean_bg));
                Drawable drawable = getResources().getDrawable(R.drawable.btn_left_arrow);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                button.setCompoundDrawables(null, null, drawable, null);
                button.setGravity(Gravity.LEFT | Gravity.CENTER);
                buttonLayout.addView(button);
                // The EntryButtonVo is stored as the tag because onClick recovers it from the view
                // instead of keeping a separate list.
                button.setTag(vo);
                button.setOnClickListener(this);
                ClickThrottle.applyClickEffect(button, new View[0]);
            }
        } else {
            // Empty or null config schedules ShowEntriesRunnable on a Handler created on the
            // constructing thread, 2000 ms later.
            new Handler().postDelayed(new ShowEntriesRunnable(this), 2000);
        }
        // All four checks must pass, including a non-null bitmap from ImageFileCache, before the
        // banner uses the remote picture; any failure falls through to the bundled active_ad
        // drawable.
        if (AppConfig.splashBanner != null && AppConfig.splashBanner.picture != null
                && !TextUtils.isEmpty(AppConfig.splashBanner.picture.img)
                && ImageFileCache.getInstance().loadBitmap(AppConfig.splashBanner.picture.img) != null) {
            // loadBitmap is called a second time here rather than reusing the result from the
            // condition.
            entryAd.setImageBitmap(ImageFileCache.getInstance().loadBitmap(AppConfig.splashBanner.picture.img));
            // The banner only becomes clickable when it has a URL, so onClick's ImageView branch
            // can assume splashBanner.picture.url is non-empty.
            if (!TextUtils.isEmpty(AppConfig.splashBanner.picture.url)) {
                entryAd.setOnClickListener(this);
                ClickThrottle.applyClickEffect(entryAd, new View[0]);
            }
        } else {
            entryAd.setImageDrawable(getResources().getDrawable(R.drawable.active_ad));
        }
    }

    public void setItemClickListener(EntryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The stored EntryType is read on every tap but is only used when the listener is notified
        // after a button tap.
        EntryType entryType = PreferenceStore.getInstance().
                getStoredObject(EntryType.class, EntryType.class);
        // For the banner the tag is never set, so vo is null there; that branch returns before vo
        // is used.
        EntryButtonVo vo = (EntryButtonVo) v.getTag();
        if (v instanceof Button) {
            TCAgent.onEvent(getContext(), vo.c_title + "   " + vo.e_title);
            BannerJumper.jumpByIcon(getContext(), vo.jump);
        } else if (v instanceof ImageView) {
            IntentNavigator.openMainIfNotRunning(getContext());
            BannerJumper.jumpByTypeAndId(getContext(), AppConfig.splashBanner.picture.url, null, null);
            // The early return keeps banner taps from reaching itemClickListener.
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entryType, vo);
        }
    }
}
