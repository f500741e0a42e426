/*
 * Holds one entry of a per-user list, with eight fields that have no Gson annotations, so each
 * JSON key equals its field name, such as "unLockTip" or "isLocked". The fixed serialVersionUID
 * keeps Java-serialized copies readable after compatible changes to the class. Gson or another
 * framework can use the no-argument constructor, while code can fill every field at once with the
 * eight-argument one.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import java.io.Serializable;

public class CollocationModuleCategoryUserFilterList implements Serializable{
    private static final long serialVersionUID = 2457348722844220408L;
    private int id;
    private String  name;
    private String unLockTip;
    private int lockedStar;
    private int unLockedCount;
    private String  picUrl;
    private int favCount;
    private int isLocked;

    /**
     * Leaves every int at 0 and every String at null.
     */
    public CollocationModuleCategoryUserFilterList() {
    }

    /**
     * The arguments follow the field order, and several ints sit next to each other, so swapped
     * values still compile. For example, (3, "a", "tip", 5, 2, "u", 10, 1) sets lockedStar 5,
     * unLockedCount 2, favCount 10 and isLocked 1.
     */
    public CollocationModuleCategoryUserFilterList(int id, String name, String unLockTip, int lockedStar, int unLockedCount, String picUrl, int favCount, int isLocked) {
        this.id = id;
        this.name = name;
        this.unLockTip = unLockTip;
        this.lockedStar = lockedStar;
        this.unLockedCount = unLockedCount;
        this.picUrl = picUrl;
        this.favCount = favCount;
        this.isLocked = isLocked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnLockTip() {
        return unLockTip;
    }

    public void setUnLockTip(String unLockTip) {
        this.unLockTip = unLockTip;
    }

    public int getLockedStar() {
        return lockedStar;
    }

    public void setLockedStar(int lockedStar) {
        this.lockedStar = lockedStar;
    }

    public int getUnLockedCount() {
        return unLockedCount;
    }

    public void setUnLockedCount(int unLockedCount) {
        this.unLockedCount = unLockedCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }
}
