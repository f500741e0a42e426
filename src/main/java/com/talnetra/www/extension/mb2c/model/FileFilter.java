/*
 * Describes one file linked to a source record, with original, small and custom paths, its
 * dimensions and a main-image flag, and carries it between Android components by Parcel or Java
 * serialization. Beyond holding data, saveImage asks a shared utility to save the image at
 * filePath under a name built from id, then shows the outcome in a toast. The Parcel constructor
 * reads the ten strings in the order writeToParcel writes them.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.DirManager;

import java.io.IOException;
import java.io.Serializable;

public class FileFilter implements Serializable,Parcelable {

	private static final long serialVersionUID = 1L;
	
	public FileFilter() {
	}

	/**
	 * Android locates this public static CREATOR by name; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<FileFilter> CREATOR = new Parcelable.Creator<FileFilter>() {
		public FileFilter[] newArray(int size) {
			return new FileFilter[size];
		}

		public FileFilter createFromParcel(Parcel source) {
			return new FileFilter(source);
		}
	};

	/**
	 * Reads one string per field, and the order must be exactly the order writeToParcel uses.
	 */
	public FileFilter(Parcel source) {
		id=source.readString();
		srcType=source.readString();
		srcId=source.readString();
		filePath=source.readString();
		remark=source.readString();
		height=source.readString();
		width=source.readString();
		isMainImage=source.readString();
		smallFilePath=source.readString();
		customFilePath=source.readString();
	}

	private String id;
	
	// 来源类型
	@SerializedName(value = "srC_TYPE")
	private String srcType;

	// 来源ID
	@SerializedName(value = "srC_ID")
	private String srcId;
	
	// 文件路径
	@SerializedName(value = "filE_PATH")
	private String filePath;
	
	// 文件备注
	@SerializedName(value = "remark")
	private String remark;
	
	/**
	 * height and width are strings with no annotation, so Gson matches them by field name and
	 * nothing here parses them as numbers.
	 */
	private String height;
	
	private String width;
	
	//是否主图
	@SerializedName(value = "isMainImage")
	private String isMainImage;
	
	@SerializedName(value = "smalL_FILE_PATH")
	private String smallFilePath;
	
	@SerializedName(value = "custoM_FILE_PATH")
	private String customFilePath;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSrcType() {
		return srcType;
	}

	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}

	public String getSrcId() {
		return srcId;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		return width;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getIsMainImage() {
		return isMainImage;
	}

	public void setIsMainImage(String isMainImage) {
		this.isMainImage = isMainImage;
	}

	public String getSmallFilePath() {
		return smallFilePath;
	}

	public void setSmallFilePath(String smallFilePath) {
		this.smallFilePath = smallFilePath;
	}

	public String getCustomFilePath() {
		return customFilePath;
	}

	public void setCustomFilePath(String customFilePath) {
		this.customFilePath = customFilePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(srcType);
		dest.writeString(srcId);
		dest.writeString(filePath);
		dest.writeString(remark);
		dest.writeString(height);
		dest.writeString(width);
		dest.writeString(isMainImage);
		dest.writeString(smallFilePath);
		dest.writeString(customFilePath);
	}

	/**
	 * Builds the file name from id, so id "42" gives "42.jpg" and a message path of the "tmp"
	 * directory plus "/42.jpg"; a null id gives "null.jpg". Only IOException is caught, which
	 * shows the failure toast and prints the stack trace; other exceptions from the save reach the
	 * caller.
	 */
	public void saveImage() {
		String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
		// savePath appears only in the two toast texts; the save call itself receives only
		// filePath and fileName.
		String savePath = pathTemp + "/" + id + ".jpg";
		String fileName = id+".jpg";
		try {
			Utils.saveImage(this.filePath, fileName);
			FaFaCoreService.displayToast("保存图片成功(" + savePath + ")");
		} catch (IOException e) {
			FaFaCoreService.displayToast("保存图片失败(" + savePath + ")");
			e.printStackTrace();
		}
	}
}
