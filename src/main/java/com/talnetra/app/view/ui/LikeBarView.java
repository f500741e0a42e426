/*
 * Inflates the like_bar layout into itself and hides the arrow of the LikeHorizontalView it
 * contains; it can only be built with XML attributes.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.view.item.LikeHorizontalView;

/**
 * 喜欢列表
 */
public class LikeBarView extends LinearLayout {
    private LikeHorizontalView likeView;

    public LikeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.like_bar, this);
        initViews();
    }

    private void initViews() {
        likeView = (LikeHorizontalView) findViewById(R.id.like_user_list);

        likeView.setArrowVisible(false);

    }

}
