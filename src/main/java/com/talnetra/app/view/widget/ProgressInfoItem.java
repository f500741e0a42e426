/*
 * Loading indicator row that inflates a progress bar and message, and shows or hides itself as a
 * whole.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.app.R;

/**
 * 显示加载提示
 *
 */
public class ProgressInfoItem extends LinearLayout {

    private Context context = null;

    private ProgressBar progressBar = null;
    private TextView messageText = null;

    public ProgressInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.progress_info_view, this);
        initViews();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        messageText = (TextView) findViewById(R.id.message);

    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Setting a message always makes the row visible, and the text is parsed as HTML, so markup in
     * the message is rendered rather than shown literally.
     */
    public void setMessage(String message) {
        show();
        messageText.setText(Html.fromHtml(message));
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden row takes no layout space.
        setVisibility(GONE);
    }
}
