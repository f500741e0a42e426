/*
 * A tab bar button made of an icon, a label and a badge, which are looked up among its inflated
 * children once inflation finishes.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.view.widget.BadgeView;

public class MainMenuTabBarButton extends RelativeLayout {
    private BadgeView badgeView;
    private ImageButton iconButton;
    private TextView labelView;

    public MainMenuTabBarButton(Context context) {
        super(context);
    }

    public MainMenuTabBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMenuTabBarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children are found only here, after XML inflation, so a button built only in code has null
     * child fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        badgeView = (BadgeView) findViewById(R.id.button_badge);
        iconButton = (ImageButton) findViewById(R.id.icon_button);
        labelView = (TextView) findViewById(R.id.button_label);
    }

    public void setBadgeCount(int count) {
        badgeView.setBadgeCount(count);
        // Zero hides the badge and any other count, including a negative one, shows it. isShown
        // also reflects the ancestors' visibility, so under a hidden parent the badge counts as
        // not shown.
        if (count == 0) {
            if (badgeView.isShown()) {
                badgeView.setVisibility(View.GONE);
            }
        } else {
            if (!badgeView.isShown()) {
                badgeView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setImageResource(int resId) {
        iconButton.setImageResource(resId);
    }

    @Override
    public void setTag(Object data) {
        super.setTag(data);
        // Copies the tag to the icon button so listeners on the icon can read the same data.
        iconButton.setTag(data);
    }
}
