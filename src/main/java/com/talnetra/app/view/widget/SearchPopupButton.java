/*
 * Label button for a search popup, inflated from a layout and showing a filter arrow to the right
 * of its text. Taps on the label go to a SearchPopupClickListener that holds this button. activate
 * and deactivate set the active flag and reapply the same arrow drawable with 5 dp padding.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

/**
 * Button for the search popup
 *
 */
public class SearchPopupButton extends LinearLayout {

    private TextView label;

    /**
     * Set through setListener, and may be null until then.
     */
    SearchPopupListener listener;

    boolean enabled = true;

    /**
     * Set by activate and cleared by deactivate; initViews calls deactivate, so a new button
     * starts inactive.
     */
    boolean active;

    public SearchPopupButton(Context context) {
        super(context);
        initViews();
    }

    public SearchPopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchPopupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SearchPopupButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_popup_button, this);
        label = (TextView) findViewById(R.id.label);
        // Field initializers run after super returns and before the constructor body, so
        // clickListener is already built when initViews uses it.
        label.setOnClickListener(clickListener);
        deactivate();
    }

    private View.OnClickListener clickListener = new SearchPopupClickListener(this);

    /**
     * Draws the same drawable as deactivate; only the active flag differs between the two.
     */
    public void activate() {
        active = true;
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.sl_filter_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        label.setCompoundDrawables(null, null, drawable, null);
        label.setCompoundDrawablePadding(UUtil.dpToPx(getContext(), 5.0F));
    }

    public void setListener(SearchPopupListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or null label leaves visibility unchanged but is still written as the text; a
     * non-empty one forces the label visible.
     */
    public void setLabel(String lab) {
        if (!TextUtils.isEmpty(lab))
            label.setVisibility(VISIBLE);
        label.setText(lab);
    }

    public void deactivate() {
        active = false;
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.sl_filter_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        label.setCompoundDrawables(null, null, drawable, null);
        label.setCompoundDrawablePadding(UUtil.dpToPx(getContext(), 5.0F));
    }
}
