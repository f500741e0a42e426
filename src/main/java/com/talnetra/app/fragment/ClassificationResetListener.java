package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

/**
 * Retry action on the classification error view. It hides the error, shows the content and
 * reloads.
 */
class ClassificationResetListener implements ClickCallback {
    final ClassificationPavilionFragment fragment;

    ClassificationResetListener(ClassificationPavilionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The content is made visible before the reload runs, so the reload has a visible view to
        // fill.
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.VISIBLE);
        this.fragment.onUserVisible();
    }
}
