/*
 * Wraps the click listeners already set on views so each click first goes through a ClickThrottle.
 * guard builds one throttle with the default delay, and wrap replaces every view's current
 * listener with a SimpleThrottledClickListener around it. Every other public static method
 * forwards its arguments to guard unchanged.
 */
package com.talnetra.app.util;

import android.view.View;

/**
 * 防止重复点击：给已设好点击监听的控件包上一层冷却，冷却期内的点击被忽略。
 * 各个静态方法做的都是同一件事（guard），调用处用的名字不同。
 */
public abstract class ClickThrottle {

    /**
     * Cooldown in milliseconds that guard gives every throttle it creates.
     */
    private static final long DEFAULT_DELAY_MILLIS = 1000L;

    public abstract void startCooldown();

    public abstract boolean isBlocked();

    /**
     * The only factory here; guard always passes DEFAULT_DELAY_MILLIS, so a different delay means
     * calling this directly.
     */
    public static ClickThrottle createThrottle(long delayMillis) {
        return new DelayedClickThrottle(delayMillis);
    }

    /**
     * 用同一个冷却包住每个控件当前的点击监听；要在 setOnClickListener 之后调用。
     */
    public static void guard(View first, View... others) {
        // One throttle instance is shared by all views of a single call, while separate guard
        // calls each get their own instance.
        ClickThrottle throttle = createThrottle(DEFAULT_DELAY_MILLIS);
        wrap(first, throttle);
        for (View view : others) {
            wrap(view, throttle);
        }
    }

    private static void wrap(View view, ClickThrottle throttle) {
        View.OnClickListener listener = ListenerAccessor.getOnClickListener(view);
        // Views without a listener are skipped, and the instanceof check keeps repeated guard
        // calls from stacking wrappers, so the first throttle stays in effect.
        if (listener != null && !(listener instanceof ThrottledClickListener)) {
            view.setOnClickListener(new SimpleThrottledClickListener(listener, throttle));
        }
    }

    public static void applyPressEffect(View first, View... others) {
        guard(first, others);
    }

    public static void addTouchEffect(View first, View... others) {
        guard(first, others);
    }

    public static void applyClickEffect(View first, View... others) {
        guard(first, others);
    }

    public static void setPressEffect(View first, View... others) {
        guard(first, others);
    }

    public static void addClickEffect(View first, View... others) {
        guard(first, others);
    }

    public static void setTouchEffect(View first, View... others) {
        guard(first, others);
    }

    public static void applyTouchEffect(View first, View... others) {
        guard(first, others);
    }

    public static void bindClickViews(View first, View... others) {
        guard(first, others);
    }

    public static void setupViews(View first, View... others) {
        guard(first, others);
    }

    public static void prepareView(View first, View... others) {
        guard(first, others);
    }

    public static void applyToViews(View first, View... others) {
        guard(first, others);
    }

    public static void setSelectedColorButton(View first, View... others) {
        guard(first, others);
    }
}
