/*
 * A search entry row that shows a title and an action button. It passes button clicks to an
 * optional ClickCallback.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;

public class SearchEntryView extends LinearLayout implements View.OnClickListener {
    private Button actionButton;
    private ClickCallback listener;
    private TextView titleView;
    private Context context;

    public SearchEntryView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.search_entry, this);
        this.actionButton = (Button) findViewById(R.id.search_entry_button);
        // The title view is looked up by the same id that the message dialog layout uses, so
        // search_entry must declare a view with that id.
        this.titleView = (TextView) findViewById(R.id.dialog_msgbox_message);
        this.actionButton.setOnClickListener(this);
    }

    public void setCallback(ClickCallback callback) {
        this.listener = callback;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setActionText(String title, boolean search) {
        this.actionButton.setText(title);
        // The flag is stored as the button's tag. The callback receives the button itself, so it
        // can read the flag back with getTag as a Boolean.
        this.actionButton.setTag(Boolean.valueOf(search));
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click is ignored.
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }
}
