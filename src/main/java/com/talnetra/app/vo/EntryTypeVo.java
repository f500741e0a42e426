/*
 * Parcelable entry category. id holds an EntryType code, and the other fields carry a key, an
 * image, two URLs and a chosen flag. getType and getTitle translate id back through EntryType.
 * writeToParcel and the private Parcel constructor share one field order, with is_choose sent as a
 * single byte.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EntryTypeVo implements Parcelable {
    public String id;
    public String key;
    public String img;
    public String home_url;
    public String story_url;
    public boolean is_choose;

    private EntryTypeVo(Parcel in) {
        id = in.readString();
        key = in.readString();
        img = in.readString();
        home_url = in.readString();
        story_url = in.readString();
        // The flag travels as a byte: 1 means true and any other value false.
        is_choose = in.readByte() == 1;
    }

    /**
     * Sets only id from the given type, so EntryType.WOMEN yields id "2" with every other field
     * null or false.
     */
    public EntryTypeVo(EntryType entryType) {
        this.id = entryType.getValue();
    }

    public static final Creator<EntryTypeVo> CREATOR = new Creator<EntryTypeVo>() {
        @Override
        public EntryTypeVo createFromParcel(Parcel in) {
            return new EntryTypeVo(in);
        }

        @Override
        public EntryTypeVo[] newArray(int size) {
            return new EntryTypeVo[size];
        }
    };

    /**
     * 判断类型
     *
     * @return
     */
    public EntryType getType() {
        // Calls id.equals directly, so a null id throws NullPointerException; an unknown code such
        // as "3" returns null.
        if (id.equals(EntryType.MEN.getValue())) {
            return EntryType.MEN;
        } else if (id.equals(EntryType.WOMEN.getValue())) {
            return EntryType.WOMEN;
        } else if (id.equals(EntryType.LIFESTYLE.getValue())) {
            return EntryType.LIFESTYLE;
        } else if (id.equals(EntryType.ALL.getValue())) {
            return EntryType.ALL;
        }
        return null;
    }


    /**
     * 获取类型名字
     *
     * @return
     */
    public String getTitle() {
        // A null or empty id gives "", but an unmatched non-empty code such as "3" gives null, so
        // callers may receive either.
        if (TextUtils.isEmpty(id)) return "";

        if (id.equals(EntryType.MEN.getValue())) {
            return EntryType.MEN.getTitle();
        } else if (id.equals(EntryType.WOMEN.getValue())) {
            return EntryType.WOMEN.getTitle();
        } else if (id.equals(EntryType.LIFESTYLE.getValue())) {
            return EntryType.LIFESTYLE.getTitle();
        } else if (id.equals(EntryType.ALL.getValue())) {
            return EntryType.ALL.getTitle();
        }
        return null;
    }

    /**
     * Leaves every field null or false, so getType throws until id is set.
     */
    public EntryTypeVo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(key);
        dest.writeString(img);
        dest.writeString(home_url);
        dest.writeString(story_url);
        dest.writeByte((byte) (is_choose ? 1 : 0));
    }
}
