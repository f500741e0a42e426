/*
 * Per-row holder for the notification list. Only the field matching the activity's messageType
 * when the row was created is filled; the other two stay null.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.notify.NotifyCardView;
import com.talnetra.app.view.item.notify.NotifyListView;
import com.talnetra.app.view.item.notify.NotifyRowView;

class NotifyViewHolder {
    private final NotifyActivity activity;
    NotifyRowView typeOneView;
    NotifyListView typeTwoView;
    NotifyCardView typeThreeView;

    NotifyViewHolder(NotifyActivity activity) {
        this.activity = activity;
    }
}
