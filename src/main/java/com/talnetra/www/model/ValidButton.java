/*
 * Pairs a button's ids, label and sort order with a CommandReceiver and runs that receiver as a
 * Command. execute passes its listener to the receiver's action. getReceiver creates a plain
 * CommandReceiver on first use, so execute always has a receiver to call. The receiver can also be
 * chosen at runtime from a class name and JSON, and it travels inside the button's Parcel.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.Command;
import com.talnetra.www.listener.OnResponseListener;
import com.talnetra.www.model.commandreceiver.CommandReceiver;

public class ValidButton implements Parcelable, Command {
    private long id;
    private String validId;
    private CommandReceiver receiver;
    private String label;
    private int order;

    public ValidButton() {
    }

    public ValidButton(String validId) {
        this.validId = validId;
    }

    public ValidButton(String validId, String label) {
        this(validId);
        this.label = label;
    }

    public ValidButton(String validId, String label, int order) {
        this(validId, label);
        this.order = order;
    }

    /**
     * Reads id, validId, receiver, label and order in the same order writeToParcel writes them.
     * The receiver is loaded with CommandReceiver's class loader.
     */
    public ValidButton(Parcel in) {
        this.id = in.readLong();
        this.validId = in.readString();
        this.receiver = in.readParcelable(CommandReceiver.class.getClassLoader());
        this.label = in.readString();
        this.order = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValidId() {
        return validId;
    }

    public void setValidId(String validId) {
        this.validId = validId;
    }

    public CommandReceiver getReceiver() {
        // Lazily stores a default receiver, so a receiver left null by setReceiver or the parcel
        // is replaced here on first access.
        return receiver == null ? (receiver = new CommandReceiver()) : receiver;
    }

    /**
     * An empty class name, as judged by Utils.stringIsNull, leaves the receiver null, and
     * getReceiver fills it in later.
     */
    public void setReceiver(String strClass, String strJson) {
        CommandReceiver rec = null;
        if (!Utils.stringIsNull(strClass)) {
            try {
                // The named class must be a CommandReceiver with a public no-argument constructor.
                // A missing class, failed construction, failed cast or exception from parseJson
                // all end in the catch block.
                Class<?> cls = Class.forName(strClass);
                CommandReceiver crec = (CommandReceiver) cls.newInstance();
                crec.parseJson(strJson);
                rec = crec;
            } catch (Exception ex) {
                ex.printStackTrace();
                // After any failure the button keeps a plain CommandReceiver instead of null, so
                // the error is only printed.
                rec = new CommandReceiver();
            }
        }
        this.receiver = rec;
    }

    public void setReceiver(CommandReceiver receiver) {
        this.receiver = receiver;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(validId);
        // writeParcelable needs a Parcelable argument, so CommandReceiver must implement
        // Parcelable. A null receiver is written as null and read back as null.
        dest.writeParcelable(receiver, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(label);
        dest.writeInt(order);
    }

    public static final Parcelable.Creator<ValidButton> CREATOR = new Parcelable.Creator<ValidButton>() {
        public ValidButton createFromParcel(Parcel source) {
            return new ValidButton(source);
        }

        public ValidButton[] newArray(int size) {
            return new ValidButton[size];
        }
    };

    @Override
    public void execute(OnResponseListener onResponseListener) {
        this.getReceiver().action(onResponseListener);
    }
}
