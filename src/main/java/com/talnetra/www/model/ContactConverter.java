/*
 * Turns a Smack roster entry into a Contact, pulling live presences from the shared Roster and
 * localized group names from app resources. The current user's eno, given at construction, decides
 * whether a contact goes under its own roster group or under the partner group.
 */
package com.talnetra.www.model;

import android.content.Context;

import com.talnetra.www.R;
import com.talnetra.www.common.PinYinConverterUtil;

import java.util.Collection;
import java.util.Map;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 将RosterEntry转换成Contact
 * 
 */
public class ContactConverter {
    private Roster mRoster;
    private String defaultGroupName;
    private String mCurEno;
    private String outerGroup;
    public ContactConverter(Context c, Roster rs, String eno) {
        this.defaultGroupName = c.getResources().getString(R.string.txt_friend_home);
        this.outerGroup = c.getResources().getString(R.string.txt_friend_partner);
        this.mRoster = rs;
        this.mCurEno = eno;
    }
    
    /**
     * Adds one Device per presence the roster holds for the user, then takes the status of the
     * highest-priority device, or 6 when there is none. Nickname and pinyin both come from the
     * entry name. Contacts whose eno differs from the current user's go to the partner group.
     * Others take their first roster group, and those with no group fall into the default group.
     */
    public Contact RosterEntryToContact(RosterEntry re) {
        Map<String, Presence> ups = this.mRoster.getUserPresences(re.getUser());
        Presence pres = this.mRoster.getPresence(re.getUser());
        String user = StringUtils.parseBareAddress(re.getUser());
        Contact c = new Contact(user);
        for (Presence p : ups.values()) {
            c.addDevice(new Contact.Device(p));
        }
        c.setStatusType(c.getDevices().size() > 0 ? c.getDevices().get(0).getStatus() : 6);
        c.setSignature(pres.getSignature());
        c.setChName(re.getName());// 备注名
        c.setPinYin(PinYinConverterUtil.getPin(re.getName(), true));// 备注名
        c.setBoth(re.getType() == RosterPacket.ItemType.both);
        String gn;
        if (!this.mCurEno.equals(c.getEno())) {// 外部好友都显示成“合作伙伴”分组
            gn = this.outerGroup;
        } else {
            gn = getRosterGroupName(re.getGroups());
        }
        
        if (null == gn) {// 放入home
            gn = this.defaultGroupName;
        }
        
        c.setGroupName(gn);
        return c;
    }
    
    /**
     * Returns the name of the first group the collection yields, or null when the entry belongs to
     * no group.
     */
    private String getRosterGroupName(Collection<RosterGroup> rgs) {
        String re = null;
        for (RosterGroup rg : rgs) {
            re = rg.getName();
            break;
        }
        return re;
    }
}
