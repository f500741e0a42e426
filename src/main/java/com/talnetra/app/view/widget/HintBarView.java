/*
 * A title bar item with a text label and a divider that marks the highlighted state.
 * setHighlighted and setNormal switch the text color and the divider's visibility. The hintBar
 * flag chooses whether a highlighted item hides its divider while keeping its space.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;

public class HintBarView extends LinearLayout {
    private View divider;
    /**
     * Read only in setHighlighted, so a change through setHintBar takes effect on the next
     * highlight and does not update the current divider.
     */
    private boolean hintBar;
    private TextView titleView;

    public HintBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hitlist_bar_title, this);
        initViews();
    }

    private void initViews() {
        this.titleView = (TextView) findViewById(R.id.hitlist_bar_title);
        this.divider = findViewById(R.id.hitlist_bar_title_divider);
    }

    public void setHighlighted() {
        this.titleView.setTextColor(getResources().getColor(R.color.title_menu_checked));
        // With hintBar set, the highlight changes only the text color and leaves an empty gap
        // where the divider would be.
        if (this.hintBar) {
            // setNormal uses GONE, which also frees the space.
            this.divider.setVisibility(View.INVISIBLE);
        } else {
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    public void setText(String title) {
        // StringBuilder.append turns a null title into the text "null" instead of clearing the
        // label.
        this.titleView.setText(new StringBuilder().append(title).toString());
    }

    public void setNormal() {
        this.titleView.setTextColor(getResources().getColor(R.color.title_menu_normal));
        this.divider.setVisibility(View.GONE);
    }

    public void setHintBar(boolean hint) {
        this.hintBar = hint;
    }

    /**
     * Takes a color resource id rather than a color value, and resolves it through getResources.
     */
    public void setTextColor(int color) {
        this.titleView.setTextColor(getResources().getColor(color));
    }
}
