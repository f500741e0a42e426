/*
 * Carries a notice that groups were deleted, as a packet extension whose Items each name one group
 * ID. Items go in through addItem and come out through getItems. writeToParcel and the CREATOR,
 * through the private Parcel constructor, move the whole list through an Android Parcel, with each
 * Item written as a Serializable object.
 */
package com.talnetra.www.xmpp.packet.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.PacketExtension;

public class DeleteGroupPresence implements PacketExtension, Parcelable {
    
    public static final String ELEMENT = "deletegroup";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/group";

    private List<Item> items = new CopyOnWriteArrayList<Item>();

    private DeleteGroupPresence(Parcel in) {
        items = new CopyOnWriteArrayList<Item>();
        // readList appends entries in the order they were written. Passing Item's class loader
        // lets the serialized Item class be resolved in the receiving process.
        in.readList(items, Item.class.getClassLoader());
    }
    
    public DeleteGroupPresence() {
    }

    public void addItem(Item item) {
        synchronized (items) {
            items.add(item);
        }
    }

    public Iterator<Item> getItems() {
        synchronized (items) {
            // Returns an iterator over a snapshot that later addItem calls do not change. Its
            // remove throws UnsupportedOperationException because of the unmodifiable view.
            return Collections.unmodifiableList(items).iterator();
        }
    }

    @Override
    public String getElementName() {
        return DeleteGroupPresence.ELEMENT;
    }

    @Override
    public String getNamespace() {
        return DeleteGroupPresence.NAMESPACE;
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
        dest.writeList(items);
    }
    
    public static class Item implements Serializable {
        /**
         * Keeping this value fixed lets parcelled Items deserialize while the single groupid field
         * stays unchanged.
         */
        private static final long serialVersionUID = 1L;
        private String groupid;

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }
    }
    
    /**
     * Required by Android's Parcelable contract; it rebuilds the extension through the private
     * constructor, which restores only the item list.
     */
    public static final Parcelable.Creator<DeleteGroupPresence> CREATOR = new Parcelable.Creator<DeleteGroupPresence>() {

        @Override
        public DeleteGroupPresence createFromParcel(Parcel source) {
            return new DeleteGroupPresence(source);
        }

        @Override
        public DeleteGroupPresence[] newArray(int size) {
            return new DeleteGroupPresence[size];
        }

    };
}
