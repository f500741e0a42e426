/*
 * Shows the album folders in a popup list and reports the folder the user taps. Each row is bound
 * through CommonAdapter and ViewHolder with the folder's name, its image count and, when there is
 * one, a cover loaded from the folder's first image path. A tap looks up the folder by position in
 * the same list that feeds the adapter and passes it to the listener, if one is set.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talnetra.app.R;
import com.talnetra.app.media.gallery.bean.ImageFloder;
import com.talnetra.app.media.gallery.common.CommonAdapter;
import com.talnetra.app.media.gallery.common.ViewHolder;

import java.util.List;

/**
 * 相册的文件夹列表:每项显示封面、名称与图片数,点击交给 OnFolderSelectedListener。
 */
public class FolderPopupWindow extends PopupWindow {

	private final List<ImageFloder> folders;
	private OnFolderSelectedListener onFolderSelectedListener;

	public FolderPopupWindow(int width, int height, List<ImageFloder> folders, View contentView) {
		// The final true makes the popup focusable, so it takes touch and key input while it is
		// shown.
		super(contentView, width, height, true);
		this.folders = folders;
		// A transparent background together with outside-touchable lets a touch outside the popup
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		ListView listView = (ListView) contentView.findViewById(R.id.id_list_dir);
		listView.setAdapter(new CommonAdapter<ImageFloder>(contentView.getContext(), folders, R.layout.layout_gallery_popup_item) {
			@Override
			public void convert(ViewHolder helper, ImageFloder item) {
				helper.setText(R.id.id_dir_item_name, item.getName());
				helper.setText(R.id.id_dir_item_count, String.valueOf(item.getCount()));
				// Folders without a first image path get no cover load.
				if (item.getFirstImagePath() != null) {
					helper.setImageByPath(R.id.id_dir_item_image, item.getFirstImagePath(), 0, 0);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onFolderSelectedListener != null) {
					// The position indexes the same folders list that was given to the adapter. A
					// tap is ignored when no listener is set.
					onFolderSelectedListener.onFolderSelected(FolderPopupWindow.this.folders.get(position));
				}
			}
		});
	}

	public void setOnFolderSelectedListener(OnFolderSelectedListener onFolderSelectedListener) {
		this.onFolderSelectedListener = onFolderSelectedListener;
	}
}
