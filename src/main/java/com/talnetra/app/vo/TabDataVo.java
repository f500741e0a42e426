/*
 * Extends the tab configuration with two decoded icon bitmaps, so that a tab can be handed to a
 * fragment as a Parcelable. The copy constructor takes every TabVo field from a source object but
 * leaves both bitmaps null. loadlocalImage then decodes the bitmaps from the resource ids
 * normall_res and selected_res. The bitmaps are transient, so Java serialization drops them, while
 * the parcel path writes them after the nineteen config fields and reads them back in that same
 * order.
 */
package com.talnetra.app.vo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.app.UApplication;

/**
 * 底部 tab 的数据:tab 配置及其图标(本地资源解码后的位图);作为 tab 页的参数传给 fragment。
 */
public class TabDataVo extends TabVo implements Parcelable {
	private static final long serialVersionUID = 1L;

	/** 未选中时的图标 */
	public transient Bitmap normall_bitmap;
	/** 选中时的图标 */
	public transient Bitmap selected_bitmap;

	/**
	 * Copies field by field, so a field added to TabVo stays at its default here until it is also
	 * copied; vo must not be null.
	 */
	public TabDataVo(TabVo vo) {
		id = vo.id;
		name = vo.name;
		normall_res = vo.normall_res;
		selected_res = vo.selected_res;
		is_web = vo.is_web;
		web_url = vo.web_url;
		top_img = vo.top_img;
		top_jump_id = vo.top_jump_id;
		is_delete = vo.is_delete;
		create_time = vo.create_time;
		width = vo.width;
		height = vo.height;
		top_height = vo.top_height;
		top_width = vo.top_width;
		is_category = vo.is_category;
		find_layout_ids = vo.find_layout_ids;
		button_config = vo.button_config;
		type = vo.type;
		bottom_type = vo.bottom_type;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected TabDataVo(Parcel in) {
		// The read order must match writeToParcel exactly; the int and String slots alternate, so
		// one mismatch shifts every later field.
		id = in.readInt();
		name = in.readString();
		normall_res = in.readInt();
		selected_res = in.readInt();
		is_web = in.readString();
		web_url = in.readString();
		top_img = in.readString();
		top_jump_id = in.readString();
		is_delete = in.readString();
		create_time = in.readString();
		width = in.readInt();
		height = in.readInt();
		top_height = in.readInt();
		top_width = in.readInt();
		is_category = in.readString();
		find_layout_ids = in.readString();
		button_config = in.readString();
		type = in.readInt();
		bottom_type = in.readString();
		// readParcelable returns null where null was written, so tabs whose icons were never
		// loaded come back with null bitmaps.
		normall_bitmap = in.readParcelable(Bitmap.class.getClassLoader());
		selected_bitmap = in.readParcelable(Bitmap.class.getClassLoader());
	}

	/**
	 * 解码本地资源中的两个图标
	 */
	public void loadlocalImage() {
		// Requires UApplication.mainContext to be set. decodeResource returns null when the
		// resource cannot be decoded as an image.
		normall_bitmap = BitmapFactory.decodeResource(UApplication.mainContext.getResources(), normall_res);
		selected_bitmap = BitmapFactory.decodeResource(UApplication.mainContext.getResources(), selected_res);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(normall_res);
		dest.writeInt(selected_res);
		dest.writeString(is_web);
		dest.writeString(web_url);
		dest.writeString(top_img);
		dest.writeString(top_jump_id);
		dest.writeString(is_delete);
		dest.writeString(create_time);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(top_height);
		dest.writeInt(top_width);
		dest.writeString(is_category);
		dest.writeString(find_layout_ids);
		dest.writeString(button_config);
		dest.writeInt(type);
		dest.writeString(bottom_type);
		// Written last, after the config fields, which is where the Parcel constructor expects
		// them.
		dest.writeParcelable(normall_bitmap, flags);
		dest.writeParcelable(selected_bitmap, flags);
	}

	public static final Creator<TabDataVo> CREATOR = new Creator<TabDataVo>() {
		@Override
		public TabDataVo createFromParcel(Parcel in) {
			return new TabDataVo(in);
		}

		@Override
		public TabDataVo[] newArray(int size) {
			return new TabDataVo[size];
		}
	};
}
