/*
 * Holds a tab's tag, class and argument bundle, plus one non-final fragment field that can be set
 * after construction.
 */
package com.talnetra.app.view.extend;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {

    final String tag;
    final Class<?> clazz;
    final Bundle args;
    Fragment fragment;

    TabInfo(String tag, Class<?> clazz, Bundle args) {
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }
}
