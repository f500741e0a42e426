/*
 * Callback that receives the folder the user picked in the folder list.
 */
package com.talnetra.app.media.gallery.imageloader;

import com.talnetra.app.media.gallery.bean.ImageFloder;

/**
 * 在文件夹列表中选中一个文件夹
 */
public interface OnFolderSelectedListener {
	void onFolderSelected(ImageFloder folder);
}
