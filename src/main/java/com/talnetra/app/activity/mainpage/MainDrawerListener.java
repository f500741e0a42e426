/*
 * Keeps MainActivity's content in step with its drawer. While the drawer slides, the layout's
 * first child shifts right by the opened fraction of the drawer width. While the drawer is fully
 * open, the content layout intercepts touch events, and it stops again when the drawer closes.
 */
package com.talnetra.app.activity.mainpage;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class MainDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;

    MainDrawerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        View main = activity.drawerLayout.getChildAt(0);
        float factor = 1 - slideOffset;
        // 1 - factor is simply slideOffset, so a 300 px wide drawer at offset 0.5 moves the
        // content 150 px, and offset 0 puts it back at 0.
        ViewHelper.setTranslationX(main,
                (1 - factor) * drawerView.getMeasuredWidth());
        ViewHelper.setPivotX(main, 0);
        ViewHelper.setPivotY(main, main.getMeasuredHeight() / 2);
        main.invalidate();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.contentLayout.setInterceptTouchEvent(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.contentLayout.setInterceptTouchEvent(false);
    }
}
