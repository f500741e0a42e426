/*
 * Applies a pick from the entry-type popup. It logs an analytics event named after the picked
 * title, stores the new type in PreferenceStore and posts it on EventBus so subscribers such as
 * NewHomeFragment can react, then closes the popup.
 */
package com.talnetra.app.fragment.mainpage;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

class EntryTypeItemClickListener implements AdapterView.OnItemClickListener {
    final NewHomeFragment homeFragment;
    /**
     * This is the same list that was given to the popup, so a clicked position indexes the
     * matching EntryTypeVo.
     */
    final List entryTypes;

    EntryTypeItemClickListener(NewHomeFragment homeFragment, List entryTypes) {
        this.homeFragment = homeFragment;
        this.entryTypes = entryTypes;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        EntryTypeVo vo = (EntryTypeVo) entryTypes.get(i);
        TCAgent.onEvent(homeFragment.getContext(), vo.getTitle() + "选择");
        // The type is stored and posted only when a current type with a non-empty id exists and
        // the picked id differs from it. Picking the current type, or picking with nothing
        // selected, only dismisses the popup.
        if (homeFragment.selectedEntryType != null &&
                !TextUtils.isEmpty(homeFragment.selectedEntryType.id) &&
                !homeFragment.selectedEntryType.id.equals(vo.id)) {
            homeFragment.selectedEntryType = vo;
            PreferenceStore.getInstance().saveObject(EntryType.class, homeFragment.selectedEntryType.getType());
            EventBus.getDefault().post(new EntryTypePayload(homeFragment.selectedEntryType.getType()));
        }
        homeFragment.entryTypePopup.dismiss();
    }
}
