/*
 * A bottom tab made of an icon, a title, a badge and a small indicator image, all filled from a
 * bound TabDataVo. bind stores the data and shows the unselected look. setSelected swaps between
 * the normal and selected icons, decoding each resource only once and caching the bitmap in the
 * TabDataVo. refreshBadge reads global counters from AppConfig for two specific tab types.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.vo.TabDataVo;

public class TabItemView extends RelativeLayout {
    private Context context;
    private ImageView iconView;
    private ImageView selectedIconView;
    private TextView titleView;
    private TabDataVo tabData;
    private BadgeView badgeView;

    /**
     * All constructors end in the three-argument one, so the layout is inflated once whichever
     * constructor is used.
     */
    public TabItemView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.menu_normal_layout, this);
        this.iconView = (ImageView) findViewById(R.id.menu_icon);
        this.selectedIconView = (ImageView) findViewById(R.id.id_selected_img);
        this.titleView = (TextView) findViewById(R.id.menu_text);
        this.badgeView = (BadgeView) findViewById(R.id.menu_badge_view);
    }

    /**
     * Requires bind to have been called first, because tabData is read without a null check.
     */
    public void refreshBadge() {
        if (this.tabData.type == 6) {
            setBadgeText(new StringBuilder().append(AppConfig.unreadCount).toString());
        }
        if (this.tabData.type == 5) {
            // The literal 0 equals View.VISIBLE, so the indicator is shown when there is a new
            // notice and hidden otherwise.
            this.selectedIconView.setVisibility(!AppConfig.hasNewNotice ? View.GONE : 0);
        }
    }

    public void setIcon(int drawID, boolean flag) {
        // The decoded bitmap is stored in the TabDataVo, not in this view, so any other view bound
        // to the same data reuses it without decoding again.
        Bitmap curIcon = BitmapFactory.decodeResource(UApplication.context.getResources(), drawID);
        if (flag) {
            this.tabData.selected_bitmap = curIcon;
        } else {
            this.tabData.normall_bitmap = curIcon;
        }
        // The new icon is shown at once, whichever state the flag names.
        this.iconView.setImageBitmap(curIcon);
    }

    public void bind(TabDataVo tData) {
        this.tabData = tData;
        setSelected(false);
        this.titleView.setText(tData.name);
    }

    public void setBadgeText(String text) {
        // The text must be empty or an integer; "3" shows the badge, "0" or "" hides it, and text
        // such as "abc" makes Integer.parseInt throw NumberFormatException.
        int count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        if (count > 0) {
            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeView.setText(text);
            return;
        }
        this.badgeView.setVisibility(View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        // Before bind this call does nothing. Afterwards it uses a cached bitmap when there is
        // one, and otherwise decodes the resource through setIcon, which fills the cache.
        if (this.tabData != null) {
            if (selected) {
                if (this.tabData.selected_bitmap != null) {
                    this.iconView.setImageBitmap(this.tabData.selected_bitmap);
                } else {
                    setIcon(this.tabData.selected_res, true);
                }
                this.titleView.setTextColor(this.context.getResources().getColor(R.color.title_menu_checked));
                return;
            }
            if (this.tabData.normall_bitmap != null) {
                this.iconView.setImageBitmap(this.tabData.normall_bitmap);
            } else {
                setIcon(this.tabData.normall_res, false);
            }
            this.titleView.setTextColor(this.context.getResources().getColor(R.color.title_menu_normal));
        }
    }
}
