/*
 * Holder kept in each scene row's tag, pairing the SceneItemView with its SceneActivity.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.SceneItemView;

class SceneItemHolder {

    final SceneActivity activity;
    public SceneItemView itemView;

    SceneItemHolder(SceneActivity activity) {
        this.activity = activity;
    }
}
