/*
 * Renders one meeting participant as a tile with a head image, a name, an apply-to-talk marker and
 * a ban-talk marker. The jid-based constructor stores the jid, name and bare address, and sets the
 * view id from the bare address hash so a parent can find the tile by id. When the menu is
 * enabled, tapping the head image opens a dialog. The dialog's item index is mapped through the
 * MENU_ constants to OnMeetingVoiceMenu calls for this jid or for everyone.
 */
package com.talnetra.www.view.meeting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.listener.meeting.OnMeetingVoiceMenu;

import org.jivesoftware.smack.util.StringUtils;

public class MeetingItemView extends LinearLayout {

    /**
     * Values equal the positions of the dialog items in MeetingItemDialog; the fifth item, back,
     * at index 4 matches none and only closes the dialog.
     */
    public static final int MENU_MAY_TALK = 0;
    public static final int MENU_STOP_TALK = 1;
    public static final int MENU_MAY_TALK_ALL = 2;
    public static final int MENU_STOP_TALK_ALL = 3;

    private ImageView itemHeadImage;
    private ImageView itemApplyTalk;
    private ImageView itemBanTalk;
    private TextView itemName;
    private Context context;
    private String name;
    private String bareAddr;
    private String jid;
    /**
     * Sort key that MeetingGroup uses in ascending order; it starts at 1 and no method in this
     * class changes it.
     */
    private int status = 1;
    private OnMeetingVoiceMenu onMeetingVoiceMenu;

    public int getStatus(){
        return status;
    }

    public String getJid() {
        return jid;
    }

    public MeetingItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MeetingItemView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
	
    public MeetingItemView(Context context,String jid,String name) {
        super(context);
        this.context = context;
        this.jid = jid;
        this.name = name;
        this.bareAddr = StringUtils.parseBareAddress(jid);
        // The id lets MeetingGroup.delVoiceGroupUser(int) find this tile by its bare address.
        setId(Math.abs(bareAddr.hashCode()));
        init();
    }
	
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.meeting_item_view, this, true);			
        itemHeadImage = (ImageView) findViewById(R.id.meeting_item_head_image);
        itemApplyTalk = (ImageView) findViewById(R.id.meeting_item_applyTalk);
        itemBanTalk = (ImageView) findViewById(R.id.meeting_item_banTalk);
        itemName = (TextView) findViewById(R.id.meeting_item_name);
        // With the one- and two-argument constructors, name and jid are still null here, since
        // nothing else sets them before init.
        itemName.setText(name);
        refreshImage(jid);
    }

    public void setDisplayMenu(boolean isDisplayMenu) {
        if (isDisplayMenu) {
            // The voice-menu listener is read when a dialog item is clicked, not when this handler
            // is installed, so setOnMeetingVoiceMenu may be called before or after this.
            itemHeadImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeetingItemDialog buil = new MeetingItemDialog(MeetingItemView.this.context);
                    buil.create().show();								
                }
            });
        }
    }

    public void setOnMeetingVoiceMenu(OnMeetingVoiceMenu onMeetingVoiceMenu) {
        this.onMeetingVoiceMenu = onMeetingVoiceMenu;
    }
	
    public String getBareAddr() {
        return bareAddr;
    }

    public boolean getCanSpeak() {
        // Speaking is allowed unless the ban marker is VISIBLE; INVISIBLE also counts as allowed.
        return itemBanTalk.getVisibility() != VISIBLE;
    }
	
    public void setCanSpeak(boolean value) {		
        itemBanTalk.setVisibility(value?GONE:VISIBLE);
    }
	
    public void hideApplayTalk() {
        itemApplyTalk.setVisibility(GONE);
    }

    public void showApplyTalk() {
        itemApplyTalk.setVisibility(VISIBLE);
    }
	
    private void refreshImage(String jid)
    {
        // Images are looked up by bare address, so all resources of one user share a picture.
        String bareAddr = StringUtils.parseBareAddress(jid);
        UILHelper.displayStaffImage(bareAddr,itemHeadImage,0,true);
    }
	
    public void notifyDataSetChanged() {		
        refreshImage(jid);
    }
	
    private class MeetingItemDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {		
        public MeetingItemDialog(Context context) {
            super(context);
            setTitle(MeetingItemView.this.name);
            CharSequence[] picItems =new CharSequence[]{
                    context.getString(R.string.meeting_may_talk),
                    context.getString(R.string.meeting_stop_talk),
                    context.getString(R.string.meeting_may_talk_all),
                    context.getString(R.string.meeting_stop_talk_all),
                    context.getString(R.string.back)
            };
            setItems(picItems, this);
        }	

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Without a listener every choice just dismisses the dialog; at most one branch
            // matches, since each which value is distinct.
            if (MeetingItemView.this.onMeetingVoiceMenu != null) {
                if (which == MENU_MAY_TALK) {
                    MeetingItemView.this.onMeetingVoiceMenu.OnMayTalkMenu(MeetingItemView.this.jid);
                }
                if (which == MENU_STOP_TALK) {
                    MeetingItemView.this.onMeetingVoiceMenu.OnStopTalkMenu(MeetingItemView.this.jid);
                }
                if (which == MENU_MAY_TALK_ALL) {
                    MeetingItemView.this.onMeetingVoiceMenu.OnMayTalkAllMenu();
                }
                if (which == MENU_STOP_TALK_ALL) {
                    MeetingItemView.this.onMeetingVoiceMenu.OnStopTalkAllMenu();
                }
            }
        }		
    }
}
