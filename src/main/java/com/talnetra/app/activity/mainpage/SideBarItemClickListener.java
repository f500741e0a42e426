/*
 * Handles taps on MainActivity's sidebar list. The first three positions are fixed category rows
 * (women, men, lifestyle). Choosing a category that differs from the stored one saves it, posts an
 * EntryTypePayload on the default EventBus and updates the side adapter, and a statistics event is
 * always sent. Later positions navigate through their jump after a short delay. The drawers close
 * after every tap.
 */
package com.talnetra.app.activity.mainpage;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.SideBarVo;
import com.talnetra.www.itemclick.OnItemClickListener;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

class SideBarItemClickListener implements OnItemClickListener {
    final MainActivity activity;
    /**
     * Raw list whose element at the tapped position is cast to SideBarVo, so every position,
     * including the three category rows, must have an element of that type.
     */
    final List sideBarItems;

    SideBarItemClickListener(final MainActivity activity, final List sideBarItems) {
        this.activity = activity;
        this.sideBarItems = sideBarItems;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position,
                            long id) {
        SideBarVo sideBar = (SideBarVo) sideBarItems.get(position);
        // Compared with the chosen category so that tapping the current one again neither re-saves
        // it nor posts an event.
        EntryType entry = PreferenceStore.getInstance()
                .getStoredObject(EntryType.class, EntryType.class);

        switch (position) {
            case 0:
                if (!EntryType.WOMEN.equals(entry)) {
                    PreferenceStore.getInstance().saveObject(EntryType.class,
                            EntryType.WOMEN);
                    EntryTypePayload type = new EntryTypePayload(
                            EntryType.WOMEN);
                    EventBus.getDefault().post(type);
                    activity.sideAdapter.setEntryType(EntryType.WOMEN);
                }
                // Sent even when the category did not change.
                TCAgent.onEvent(activity, StatEvents.sidebarCategorySelect,
                        StatEvents.femaleSelect);
                break;

            case 1:
                if (!EntryType.MEN.equals(entry)) {
                    PreferenceStore.getInstance().saveObject(EntryType.class,
                            EntryType.MEN);
                    EntryTypePayload type = new EntryTypePayload(EntryType.MEN);
                    EventBus.getDefault().post(type);
                    activity.sideAdapter.setEntryType(EntryType.MEN);
                }
                TCAgent.onEvent(activity, StatEvents.sidebarCategorySelect,
                        StatEvents.maleSelect);
                break;

            case 2:
                if (!EntryType.LIFESTYLE.equals(entry)) {
                    PreferenceStore.getInstance().saveObject(EntryType.class,
                            EntryType.LIFESTYLE);
                    EntryTypePayload type = new EntryTypePayload(
                            EntryType.LIFESTYLE);
                    EventBus.getDefault().post(type);
                    activity.sideAdapter.setEntryType(EntryType.LIFESTYLE);
                }
                // This row logs under StatEvents.searchClick, unlike the two rows above.
                TCAgent.onEvent(activity, StatEvents.searchClick,
                        StatEvents.lifeSelect);
                break;

            // Any position past the category rows with a non-null jump runs SideBarJumpTask 300 ms
            // later on a Handler bound to the calling thread's looper, so the drawer starts
            // closing before the jump; items without a jump only close the drawer.
            default:
                if (sideBar != null && sideBar.jump != null) {
                    new Handler().postDelayed(new SideBarJumpTask(this, sideBar),
                            300);
                }
                break;
        }
        activity.drawerLayout.closeDrawers();
    }
}
