/*
 * Holds the metadata of one attachment (its id, file name, extension, uploader, upload date,
 * owning conversation id and file path) as mutable strings, and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the seven strings in
 * one shared order, and CREATOR gives the framework a way to rebuild instances. Equality and the
 * nested comparator both look only at attachId.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class Attach implements Parcelable {
    private String attachId;
    private String fileName;
    private String fileExt;
    private String upByStaff;
    private String upDate;
    private String convId;
    private String filePath;
   
    
    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public Attach() {
    }
    
    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field in one method and not the other shifts every later string into the wrong
     * field.
     */
    public Attach(Parcel source) {
        attachId = source.readString();
        fileName = source.readString();
        fileExt  = source.readString();
        upByStaff = source.readString();
        upDate = source.readString();
        convId = source.readString();
        filePath = source.readString();
    }
    
    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getUpByStaff() {
        return upByStaff;
    }

    public void setUpByStaff(String upByStaff) {
        this.upByStaff = upByStaff;
    }

    public String getUpDate() {
        return upDate;
    }

    public void setUpDate(String upDate) {
        this.upDate = upDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       
        dest.writeString(attachId);
        dest.writeString(fileName);
        dest.writeString(fileExt);
        dest.writeString(upByStaff);
        dest.writeString(upDate);
        dest.writeString(convId);
        dest.writeString(filePath);
        
    }
    
    /**
     * Android calls this to rebuild Attach objects from a Parcel; newArray only allocates an array
     * of nulls and fills nothing.
     */
    public static final Parcelable.Creator<Attach> CREATOR = new Parcelable.Creator<Attach>() {
        @Override
        public Attach[] newArray(int size) {
            return new Attach[size];
        }
        
        @Override
        public Attach createFromParcel(Parcel source) {
            return new Attach(source);
        }
    };
    
    @Override
    public boolean equals(Object o) {

        // Two attachments are equal when their attachId strings match; name, path and the other
        // fields are ignored.
        if (this == o)
            return true;
        else if (o != null && o instanceof Attach)
            return ((Attach) o).getAttachId().equals(attachId);
        else
            return false;
    }

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/*
     * 对list集合排序
     */
	public static class ComparatorAttach implements Comparator<Attach> {
		/**
		 * Orders by attachId as plain strings, character by character, so "10" sorts before "9".
		 */
		@Override
		public int compare(Attach object1, Attach object2) {
			return object1.getAttachId().compareTo(object2.getAttachId());
		}
	}

	
}
