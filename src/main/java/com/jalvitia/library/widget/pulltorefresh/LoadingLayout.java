/*
 * Builds the header or footer row of a pull-to-refresh view in code: a small spinner next to a
 * column that holds the main label and a hidden second line. PullToRefreshBase moves it through
 * reset, pullToRefresh, releaseToRefresh and refreshing as a pull goes on, and each step only
 * changes the label text and whether the spinner shows. The fromEnd flag decides which pull label
 * the idle and pulling steps show.
 */
package com.jalvitia.library.widget.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvitia.library.R;

/**
 * The header or footer shown while a list is pulled: a spinner while refreshing, a label that says
 * what letting go will do, and an optional second line.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ProgressBar progressBar;
    private final TextView label;
    private final TextView subLabel;
    /**
     * Kept so that reset and pullToRefresh can restore the end-specific text; both ends share the
     * release and refreshing labels.
     */
    private final CharSequence pullLabel;

    LoadingLayout(Context context, boolean fromEnd) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 8dp gap is turned into pixels by the screen density; at density 2.0 it is 16px.
        lp.leftMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(texts, lp);
        pullLabel = context.getString(fromEnd ? R.string.ptr_from_end_pull_label : R.string.ptr_pull_label);
        // Starts the row in its idle look: the pull label shown and the spinner hidden.
        reset();
    }

    CharSequence getLabel() {
        return label.getText();
    }

    void reset() {
        progressBar.setVisibility(View.GONE);
        label.setText(pullLabel);
    }

    void pullToRefresh() {
        label.setText(pullLabel);
    }

    void releaseToRefresh() {
        label.setText(R.string.ptr_release_label);
    }

    void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        // The spinner stays visible until reset, since pullToRefresh and releaseToRefresh never
        // hide it.
        label.setText(R.string.ptr_refreshing_label);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        // Empty or null text hides the line, so it takes no room.
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
