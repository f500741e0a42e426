/*
 * One image of the large-image viewer, parceled as id then uri. saveImage passes uri and a file
 * name built from id to Utils.saveImage, then reports the outcome through
 * FaFaCoreService.displayToast.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.common.Utils;

import java.io.File;
import java.io.IOException;

/**
 * 查看大图的一张图片：文件ID与地址（网络地址或本地文件），由 ActCheckImage 翻页显示、保存。
 */
public class ImageInfo implements Parcelable {
	private String id;
	private String uri;

	public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
		@Override
		public ImageInfo createFromParcel(Parcel source) {
			ImageInfo info = new ImageInfo();
			info.id = source.readString();
			info.uri = source.readString();
			return info;
		}

		@Override
		public ImageInfo[] newArray(int size) {
			return new ImageInfo[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * 以文件ID为名（.jpg）保存这张图片，结果以提示告知。
	 */
	public void saveImage() {
		try {
			// The file name is id plus ".jpg", so id "a1" gives "a1.jpg". Java string
			// concatenation turns a null id into "null.jpg".
			File saved = Utils.saveImage(uri, id + ".jpg");
			FaFaCoreService.displayToast("保存图片成功(" + saved.getAbsolutePath() + ")");
		} catch (IOException e) {
			FaFaCoreService.displayToast("保存图片失败");
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(uri);
	}
}
