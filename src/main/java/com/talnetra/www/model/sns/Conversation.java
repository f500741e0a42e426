/*
 * Models one post: its author id and optional author Staff, content, type, counters and source,
 * its like, attachment and reply lists, optional Together, Vote and ConversationCopy parts, and
 * its draft flag, root post id and circle id. It crosses Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in one shared order,
 * writing nested objects with writeParcelable and lists with writeList. addLikes and addAttachs
 * fill the lists piecemeal, getIsDraft turns a flagged draft value into "0" in place, and
 * equality, hashing and ComparatorConversation all key on convId.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Conversation implements Parcelable {
    private String convId;
    private String createStaff;
    /**
     * Optional author object; writeParcelable records a null marker for it, so a null author
     * survives the round trip as null.
     */
    private Staff createStaffObj;
    private String postDate; 
    private String convTypeId;
    private String convContent;
    private long copyNum;
    private long replyNum;
    private long attenNum;
    private long likeNum;
    private String iscollect;
    private String comeFrom;
    private ArrayList<Like> likes;
    private ArrayList<Attach> attachs;
    private ArrayList<Reply> replys;
    private Together together;
    private Vote vote;
    private ConversationCopy convCopy;
    private String postToGroup;
    private String isDraft;
    private String convRootId;
    private String circleId;

    public Conversation() {
    }
    
    /**
     * Reads in the exact order writeToParcel writes. Each nested Parcelable and list is read with
     * its own type's class loader, so the framework can find and rebuild those classes.
     */
    public Conversation(Parcel source) {
        convId = source.readString();
        createStaff   = source.readString();
        createStaffObj = source.readParcelable(Staff.class.getClassLoader());
        postDate = source.readString();
        convTypeId = source.readString();
        convContent = source.readString();
        copyNum = source.readLong();
        replyNum = source.readLong();
        attenNum = source.readLong();
        likeNum = source.readLong();
        iscollect = source.readString();
        comeFrom = source.readString();
        // readArrayList returns null when the writer passed a null list, so likes, attachs and
        // replys can still be null after unparcelling, unlike Circle's groups.
        likes = source.readArrayList(Like.class.getClassLoader());
        attachs = source.readArrayList(Attach.class.getClassLoader());
        replys = source.readArrayList(Reply.class.getClassLoader());
        // together, vote and convCopy may be null on either side; readParcelable returns null for
        // the marker writeParcelable wrote.
        together = source.readParcelable(Together.class.getClassLoader());
        vote = source.readParcelable(Vote.class.getClassLoader());
        convCopy = source.readParcelable(ConversationCopy.class.getClassLoader());
        postToGroup = source.readString();
        isDraft = source.readString();
        convRootId = source.readString();
        circleId = source.readString();
        
        
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        dest.writeString(convId);
        dest.writeString(createStaff);
        dest.writeParcelable(createStaffObj, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(postDate);
        dest.writeString(convTypeId);
        dest.writeString(convContent);
        dest.writeLong(copyNum);
        dest.writeLong(replyNum);
        dest.writeLong(attenNum);
        dest.writeLong(likeNum);
        dest.writeString(iscollect);
        dest.writeString(comeFrom);
        // writeList stores each element with its class name, which is why the reader passes the
        // Like, Attach and Reply loaders.
        dest.writeList(likes);
        dest.writeList(attachs);
        dest.writeList(replys);
        dest.writeParcelable(together, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(vote, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(convCopy, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(postToGroup);
        dest.writeString(isDraft);
        dest.writeString(convRootId);
        dest.writeString(circleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getCreateStaff() {
        return createStaff;
    }

    public void setCreateStaff(String createStaff) {
        this.createStaff = createStaff;
    }
    
    public Staff getCreateStaffObj() {
        return createStaffObj;
    }

    public void setCreateStaffObj(Staff createStaffObj) {
        this.createStaffObj = createStaffObj;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getConvTypeId() {
        return convTypeId;
    }

    public void setConvTypeId(String convTypeId) {
        this.convTypeId = convTypeId;
    }

    public String getConvContent() {
        return convContent;
    }

    public void setConvContent(String convContent) {
        this.convContent = convContent;
    }

    public ArrayList<Reply> getReplys() {
        return replys;
    }

    public void setReplys(ArrayList<Reply> replys) {
        this.replys = replys;
    }

    public long getCopyNum() {
        return copyNum;
    }

    public void setCopyNum(long copyNum) {
        this.copyNum = copyNum;
    }

    public long getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(long replyNum) {
        this.replyNum = replyNum;
    }

    public long getAttenNum() {
        return attenNum;
    }

    public void setAttenNum(long attenNum) {
        this.attenNum = attenNum;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public ArrayList<Like> getLikes() {
        return likes;
    }

    public void setLikes(ArrayList<Like> likes) {
        this.likes = likes;
    }

    /**
     * Creates the list on first use, then appends every element of lks. lks must not be null,
     * since ArrayList.addAll throws NullPointerException on a null collection.
     */
    public void addLikes(List<Like> lks){
	    	if(this.likes == null)
	    		this.likes = new ArrayList<Like>();
	    	this.likes.addAll(lks);
    }

	    public ArrayList<Attach> getAttachs() {
	        return attachs;
	    }
	
	    public void setAttachs(ArrayList<Attach> attachs) {
	        this.attachs = attachs;
	    }
		    /**
		     * Same lazy creation as addLikes, for attachments; ats must likewise not be null.
		     */
		    public void addAttachs(List<Attach> ats){
	    	if(this.attachs == null)
	    		this.attachs = new ArrayList<Attach>();
	    	this.attachs.addAll(ats);
    }

    public Together getTogether() {
        return together;
    }

    public void setTogether(Together together) {
        this.together = together;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public ConversationCopy getConvCopy() {
        return convCopy;
    }

    public void setConvCopy(ConversationCopy conv_copy) {
        this.convCopy = conv_copy;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }
    
    public String getPostToGroup() {
        return postToGroup;
    }

    public void setPostToGroup(String postToGroup) {
        this.postToGroup = postToGroup;
    }
    
    
    public String getIsDraft() {
        // A value that Utils.stringIsNull flags is overwritten with "0" and kept. After the first
        // call the field itself holds "0", so a later writeToParcel writes "0" rather than the
        // original value.
        if(Utils.stringIsNull(isDraft)){
            isDraft = "0";
        }
        return isDraft;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public String getConvRootId() {
        return convRootId;
    }

    public void setConvRootId(String convRootId) {
        this.convRootId = convRootId;
    }

    @Override
    public boolean equals(Object o) {

        // Posts are equal when their convIds match, two null convIds included; hashCode follows convId.
        if (this == o)
            return true;
        else if (o != null && o instanceof Conversation) {
            String otherId = ((Conversation) o).getConvId();
            return convId == null ? otherId == null : convId.equals(otherId);
        }
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null convId.
        return convId == null ? 0 : convId.hashCode();
    }

    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
        
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }
    };
    
    /*
     * 对list集合排序
     */
    
    public static class  ComparatorConversation implements Comparator<Conversation>{
    	/**
    	 * Sorts by convId descending, comparing the long values Utils.tryParse returns with 0L as
    	 * its fallback argument. If those are 105 and 99, 105 comes first.
    	 */
    	@Override
    	public int compare(Conversation object1, Conversation object2) {
			return Long.valueOf(Utils.tryParse(object2.getConvId(), 0L))
			.compareTo(Long.valueOf(Utils.tryParse(object1.getConvId(), 0L)));
		}
    }

}
