/*
 * Callback that reports one boolean value to its implementer when toggled.
 */
package com.talnetra.app.view.item;

public interface BooleanCallback {

    public abstract void onToggle(boolean flag);
}
