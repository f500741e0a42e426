/*
 * Holds one record linking two friends, A and B, each with a name, a group name and a JID, as an
 * XMPP packet extension under the together-attention element. The record crosses Android Parcels
 * by Java serialization of the nested Item rather than field by field. Item must therefore stay
 * Serializable, and its fields decide the stream layout.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.jivesoftware.smack.packet.PacketExtension;

public class TogetherAttention implements PacketExtension, Parcelable {

    /**
     * 元素名字
     */
    public static final String ELEMENT = "together-attention";
    /**
     * 名空间
     */
    public static final String NAMESPACE = "http://im.teamchat.example/namespace/employee";

    /**
     * Rebuilds an instance through the Parcel constructor; Android requires this static field on
     * Parcelable types.
     */
    public static final Parcelable.Creator<TogetherAttention> CREATOR = new Creator<TogetherAttention>() {
        @Override
        public TogetherAttention createFromParcel(Parcel source) {
            return new TogetherAttention(source);
        }

        @Override
        public TogetherAttention[] newArray(int size) {
            return new TogetherAttention[size];
        }
    };

    /**
     * Reads back the single serialized Item written by writeToParcel. The cast fails with
     * ClassCastException if some other object was written.
     */
    public TogetherAttention(Parcel in) {
        items = (Item) in.readSerializable();
    }

    public TogetherAttention() {

    }

    /**
     * Holds a single Item, not a collection. It stays null until setItems or the Parcel
     * constructor supplies one.
     */
    private Item items;

    public Item getItems() {
        return items;
    }

    public void setItems(Item items) {
        this.items = items;
    }

    public static class Item implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized Items readable across builds while the fields
         * stay compatible. Change it only when old serialized data should be rejected.
         */
        private static final long serialVersionUID = 1L;
        private String friendBGroupName;
        private String friendBJid;
        private String friendAName;
        private String friendAGroupName;
        private String friendAJid;
        private String friendBName;

        public String getFriendBGroupName() {
            return friendBGroupName;
        }

        public void setFriendBGroupName(String friendBGroupName) {
            this.friendBGroupName = friendBGroupName;
        }

        public String getFriendBJid() {
            return friendBJid;
        }

        public void setFriendBJid(String friendBJid) {
            this.friendBJid = friendBJid;
        }

        public String getFriendAName() {
            return friendAName;
        }

        public void setFriendAName(String friendAName) {
            this.friendAName = friendAName;
        }

        public String getFriendAGroupName() {
            return friendAGroupName;
        }

        public void setFriendAGroupName(String friendAGroupName) {
            this.friendAGroupName = friendAGroupName;
        }

        public String getFriendAJid() {
            return friendAJid;
        }

        public void setFriendAJid(String friendAJid) {
            this.friendAJid = friendAJid;
        }

        public String getFriendBName() {
            return friendBName;
        }

        public void setFriendBName(String friendBName) {
            this.friendBName = friendBName;
        }

    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole Item through Java serialization as one object, which the Parcel
        // constructor reads back.
        dest.writeSerializable(items);
    }

}
