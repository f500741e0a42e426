/*
 * Keeps a scrolling flow of MeetingItemView participant tiles, at most one per bare address, and
 * sends per-participant commands to the matching tiles. Adding a participant first removes any
 * tile with the same bare address, then appends the new tile, reports the child count through
 * OnMeetingContactCount and re-sorts; removals also report the count. Tiles are matched by
 * comparing each tile's bare address with StringUtils.parseBareAddress of the given jid, so the
 * resource part of a jid is ignored. After each add, removal by jid or refresh, sort rebuilds the
 * child list in ascending status order.
 */
package com.talnetra.www.view.meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.talnetra.www.R;
import com.talnetra.www.listener.meeting.OnMeetingContactCount;
import com.talnetra.www.listener.meeting.OnMeetingVoiceMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class MeetingGroup extends ScrollView {

    private MeetingFlowLayout flowLayout;
    private OnMeetingContactCount onMeetingCoanctactCount;
    private OnMeetingVoiceMenu onMeetingVoiceMenu;
    /**
     * Orders tiles by MeetingItemView.getStatus, lowest first.
     */
    private Comparator<MeetingItemView> comparator;

    public MeetingGroup(Context context) {
        super(context);
        init();
    }

    public MeetingGroup(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.meeting_voice_group, this, true);
        flowLayout = (MeetingFlowLayout) findViewById(R.id.meeting_flowLayout);
        comparator = new ComparatorMeetingItemView();
    }

    public void setOnMeetingContactCount(OnMeetingContactCount onMeetingContactCount) {
        this.onMeetingCoanctactCount = onMeetingContactCount;
    }

    public void setOnMeetingVoiceMenu(OnMeetingVoiceMenu onMeetingVoiceMenu) {
        this.onMeetingVoiceMenu = onMeetingVoiceMenu;
    }

    public void clear() {
        flowLayout.removeAllViews();
    }

    /**
     * Removing first keeps one tile per bare address. Adding user@host/phone after user@host/pc
     * replaces the older tile, and the final count reported is unchanged.
     */
    public void addVoiceGroupUser(String jid, String NickName) {
        delVoiceGroupUser(jid);
        MeetingItemView meetingItemView = new MeetingItemView(getContext(), jid, NickName);
        flowLayout.addView(meetingItemView);
        if (onMeetingCoanctactCount != null) {
            onMeetingCoanctactCount.onMeetingCount(flowLayout.getChildCount());
        }
        sort();
    }

    public void delVoiceGroupUser(int id) {
        // Tile ids come from the bare address hash in MeetingItemView, so this removes the tile
        // for one address.
        flowLayout.removeView(flowLayout.findViewById(id));
        flowLayout.invalidate();
        if (onMeetingCoanctactCount != null) {
            onMeetingCoanctactCount.onMeetingCount(flowLayout.getChildCount());
        }
    }

    public void delVoiceGroupUser(String jid) {
        // Ids are gathered first and removed afterwards, because removing inside the loop would
        // shift child indexes and skip the next tile.
        List<Integer> lDel = new ArrayList<Integer>();
        for(int i=0;i<flowLayout.getChildCount();i++) {
            MeetingItemView meetingItemView = (MeetingItemView)flowLayout.getChildAt(i);
            String bareAddr = StringUtils.parseBareAddress(jid);
            if (meetingItemView.getBareAddr().equals(bareAddr)) {
                lDel.add(meetingItemView.getId());
            }
        }
        for(int id:lDel) {
            delVoiceGroupUser(id);
        }
        sort();
    }

    public void setDisplayMenu(String jid, boolean display) {
        for(int i=0;i<flowLayout.getChildCount();i++) {
            MeetingItemView meetingItemView = (MeetingItemView)flowLayout.getChildAt(i);
            String bareAddr = StringUtils.parseBareAddress(jid);
            if (meetingItemView.getBareAddr().equals(bareAddr)) {
                // The menu listener is handed over only when showing the menu and a listener is
                // set; with display false, the tile's listener stays as it was.
                if (display && onMeetingVoiceMenu != null) {
                    meetingItemView.setOnMeetingVoiceMenu(onMeetingVoiceMenu);
                }

                meetingItemView.setDisplayMenu(display);
            }
        }
    }

    /**
     * Does the same as setDisplayMenu, but for every tile and without matching an address.
     */
    public void setDisplayMenus( boolean display) {
        for(int i=0;i<flowLayout.getChildCount();i++) {
            MeetingItemView meetingItemView = (MeetingItemView)flowLayout.getChildAt(i);
            if (display && onMeetingVoiceMenu != null) {
                meetingItemView.setOnMeetingVoiceMenu(onMeetingVoiceMenu);
            }
            meetingItemView.setDisplayMenu(display);
        }
    }

    public void setCanSpeak(String jid, boolean canSpeak) {
        for(int i=0;i<flowLayout.getChildCount();i++) {
            MeetingItemView meetingItemView = (MeetingItemView)flowLayout.getChildAt(i);
            String bareAddr = StringUtils.parseBareAddress(jid);
            if (meetingItemView.getBareAddr().equals(bareAddr)) {
                meetingItemView.setCanSpeak(canSpeak);
            }
        }
    }

    public void hideApplayTalk(String jid) {
        for(int i=0;i<flowLayout.getChildCount();i++) {
            MeetingItemView meetingItemView = (MeetingItemView)flowLayout.getChildAt(i);
            String bareAddr = StringUtils.parseBareAddress(jid);
            if (meetingItemView.getBareAddr().equals(bareAddr)) {
                meetingItemView.hideApplayTalk();
            }
        }
    }

    public void showApplyTalk(String jid) {
        for(int i=0;i<flowLayout.getChildCount();i++) {
            MeetingItemView meetingItemView = (MeetingItemView)flowLayout.getChildAt(i);
            String bareAddr = StringUtils.parseBareAddress(jid);
            if (meetingItemView.getBareAddr().equals(bareAddr)) {
                meetingItemView.showApplyTalk();
            }
        }
    }

    public void notifyDataSetChanged() {
        flowLayout.notifyDataSetChanged();
        sort();
    }

    public void sort() {
        List<MeetingItemView> views = new ArrayList<>();
        for(int i=0;i<flowLayout.getChildCount(); i++) {
            View view = flowLayout.getChildAt(i);
            if (view instanceof MeetingItemView) {
                MeetingItemView itemView = (MeetingItemView)view;
                views.add(itemView);
            }
        }

        // An empty group is left untouched. Otherwise every tile is detached and re-added in
        // sorted order, and any child that is not a MeetingItemView is not re-added.
        if (views.size() > 0) {
            // Collections.sort is stable, so tiles with equal status keep their current relative
            // order.
            Collections.sort(views,comparator);
            flowLayout.removeAllViews();
            for(View view:views) {
                flowLayout.addView(view);
            }
            flowLayout.invalidate();
        }
    }

    public int getFlowChildCount() {
        return flowLayout.getChildCount();
    }

    public View getFlowChildAt(int index) {
        return flowLayout.getChildAt(index);
    }


    private class ComparatorMeetingItemView implements Comparator<MeetingItemView> {
        @Override
        public int compare(MeetingItemView object1, MeetingItemView object2) {
            int thisValue = object1.getStatus();
            int thatValue = object2.getStatus();
            // Returns -1, 0 or 1 by comparing the two statuses; for example, statuses 0 and 1 give
            // -1, so the status-0 tile comes first.
            return (thisValue<thatValue ? -1 : (thisValue==thatValue ? 0 : 1));
        }
    }
}
