/*
 * Holds one validation message with its sender date, a numeric flag, a list of ValidButton actions
 * and an add-friend flag, and passes it through an Android Parcel. The Parcel constructor and
 * writeToParcel handle the same seven values in the same order, and the button list is parcelled
 * element by element through ValidButton's own Parcelable code. equals and hashCode both depend
 * only on guid. ComparatorVaildMessage sorts messages with the newest sendDate first.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ValidMessage implements Parcelable {
    public static final int TYPE_FLAG_UNREAD = 0;
    public static final int TYPE_FLAG_READ = 1;
    public static final int TYPE_FLAG_OPERATION = 2;
    public static final int TYPE_FLAG_AGREE = 3;
    public static final int TYPE_FLAG_REFUSE = 4;

    private String guid;
    private String title;
    private String content;
    private Date sendDate;
    private long flag;
    private List<ValidButton> vaildButtons;
    private int addFriendFlag;

    public ValidMessage() {
    }

    public ValidMessage(String guid) {
        this.guid = guid;
    }

    public ValidMessage(Parcel in) {
        this.guid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // The date travels as epoch milliseconds, so a message read back always has a non-null
        // sendDate.
        this.sendDate = new Date(in.readLong());
        this.flag = in.readLong();
        // A fresh list is created and then filled, with ValidButton's class loader so each element
        // can be rebuilt from its own parcel data.
        this.vaildButtons = new ArrayList<ValidButton>();
        in.readList(this.vaildButtons, ValidButton.class.getClassLoader());
        this.addFriendFlag = in.readInt();
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public List<ValidButton> getVaildButtons() {
        return vaildButtons;
    }

    public void setVaildButtons(List<ValidButton> vaildButtons) {
        this.vaildButtons = vaildButtons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(title);
        dest.writeString(content);
        // sendDate must be set before parcelling, or getTime throws NullPointerException.
        dest.writeLong(sendDate.getTime());
        dest.writeLong(flag);
        dest.writeList(vaildButtons);
        dest.writeInt(addFriendFlag);
    }

    public static final Parcelable.Creator<ValidMessage> CREATOR = new Parcelable.Creator<ValidMessage>() {
        public ValidMessage createFromParcel(Parcel source) {
            return new ValidMessage(source);
        }

        public ValidMessage[] newArray(int size) {
            return new ValidMessage[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ValidMessage)) {
            return false;
        }
        // The receiver's guid must be non-null, or this throws NullPointerException.
        return guid.equals(((ValidMessage) o).getGuid());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only guid, so equal messages land in the same hash bucket, and
        // a null guid hashes to 0.
        return guid == null ? 0 : guid.hashCode();
    }

    public static class ComparatorVaildMessage implements Comparator<ValidMessage> {
        @Override
        public int compare(ValidMessage object1, ValidMessage object2) {
            // The arguments are compared in reverse order, so later dates sort first. object1 at
            // 1000 ms and object2 at 2000 ms give a positive result, which places object2 first.
            // Both messages need a non-null sendDate.
            return Long.valueOf(object2.getSendDate().getTime()).compareTo(
                    object1.getSendDate().getTime());
        }
    }

    public int getAddFriendFlag() {
		return addFriendFlag;
	}

	public void setAddFriendFlag(int addFriendFlag) {
		this.addFriendFlag = addFriendFlag;
	}

}
