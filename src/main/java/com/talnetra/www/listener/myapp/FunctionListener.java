/*
 * Three ways to launch an app function described by a MyAppBundle: as a modal, as a new Activity,
 * or as a fragment placed through a FragmentManager. Each method receives the Function to open and
 * a ProgressListener the implementation may use. The fragment variant also takes a map from
 * FunctionTag.TAG to integers. onStartModal takes its extra data as a plain Object, while the
 * other two take an Intent.
 */
package com.talnetra.www.listener.myapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.talnetra.www.common.FunctionTag;
import com.talnetra.www.listener.ProgressListener;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.xmpp.packet.mapp.Function;

import java.util.Map;

public interface FunctionListener {

    void onStartModal(final MyAppBundle mapp, final Activity activity,
                      ProgressListener progreeListener, Function function, Object sender);

    /**
     * 打开指定Activity
     *
     * @param mapp
     * @param activity
     */
    void onStartActivity(final MyAppBundle mapp, final Activity activity,
                         ProgressListener progreeListener, Function function, Intent sender);

    /**
     * 在activity中加载指定fragment
     *
     * @param mapp
     * @param fragmentManager
     */
    void onCreateFragment(
            final MyAppBundle mapp,
            final Map<FunctionTag.TAG, Integer> functionList,
            final FragmentManager fragmentManager,
            ProgressListener progreeListener, Function function, Intent sender);
}
