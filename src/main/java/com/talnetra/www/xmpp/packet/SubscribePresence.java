/*
 * Builds an XMPP IQ that subscribes to or unsubscribes from state updates for a list of targets.
 * Each target is an Item with an id, an integer type and a subscribe direction. Items are added
 * through addItem and written in insertion order inside one subscribe element in the userstate
 * namespace. The list and each Item also travel through Android Parcels, with the base IQ data
 * first and the list after it.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;

public class SubscribePresence extends IQ {

    /**
     * A copy-on-write list, so iterating for XML or through getItems sees a snapshot that a
     * concurrent addItem does not disturb.
     */
    public List<Item> items = new CopyOnWriteArrayList<Item>();

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // A fresh list replaces the old one. readList finds each Item's CREATOR through the given
        // class loader.
        items = new CopyOnWriteArrayList<Item>();
        in.readList(items, SubscribePresence.Item.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(items);
    }

    public SubscribePresence() {

    }

    public static class Item implements Parcelable {

        public Item(Parcel in) {
            readFromParcel(in);
        }

        public void readFromParcel(Parcel in) {
            id = in.readString();
            type = in.readInt();
            String t = in.readString();
            // The direction is stored by enum name, and a null name gives back null. A name that
            // matches no constant makes valueOf throw IllegalArgumentException.
            sType = null == t ? null : SubscribeType.valueOf(t);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(type);
            dest.writeString(null == sType ? null : sType.name());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Item> CREATOR = new Creator<Item>() {

            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        public Item() {
        }

        private String id;
        private int type;
        private SubscribeType sType;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSubScribeType(SubscribeType type) {
            sType = type;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public SubscribeType getSubType() {
            return sType;
        }

        public String toXML() {
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("<item");
            sBuilder.append(" rid='").append(id).append("'");
            sBuilder.append(" rtype='").append(type).append("'");
            // Any direction other than Subscribe, null included, is written as unsubscribe. For
            // example, id 42, type 1 and Subscribe give <item rid='42' rtype='1'
            // action='subscribe'/>.
            sBuilder.append(" action='").append(sType == SubscribeType.Subscribe ? "subscribe" : "unsubscribe").append("'/>");
            return sBuilder.toString();
        }
    }

    public enum SubscribeType {
        Subscribe, Unsubscribe
    }

    public void addItem(Item item) {
        synchronized (items) {
            items.add(item);
        }
    }

    public Iterator<Item> getItems() {
        synchronized (items) {
            // The iterator cannot remove items and walks the list as it stood when this was
            // called.
            return Collections.unmodifiableList(items).iterator();
        }
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<subscribe xmlns='http://im.teamchat.example/namespace/userstate'>");
        synchronized (items) {
            for (Item item : items) {
                buf.append(item.toXML());
            }
        }
        buf.append("</subscribe>");
        return buf.toString();
    }

}
