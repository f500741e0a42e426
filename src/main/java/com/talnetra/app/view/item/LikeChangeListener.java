/*
 * Notified by UnlikeResultCallback after a successful unlike updates an item.
 */
package com.talnetra.app.view.item;

public interface LikeChangeListener {

    void onLikeChanged();
}
