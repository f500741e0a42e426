/*
 * Fixed file-transfer entry: getId returns FILE_ID, the icon is a fixed drawable, and tapping
 * opens ActFileTransfer with a FromStatusWin extra of 1.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileTransfer;
import com.talnetra.www.common.image.UILHelper;

public class FilePopup extends Popup{
	public static  String FILE_ID = "FilePopup";
	
	/**
	 * Overrides the stored id, so an id passed to a constructor is never returned by getId.
	 */
	@Override
	public String getId() {
		return FILE_ID;
	}
	
	public FilePopup() {
		super();
	}
	
	public FilePopup(String id) {
		super(id);
	}
	
	public FilePopup(String id,String _popupType) {
		super(id,_popupType);
	}
	
	
	@Override
	public void setIcon(ImageView imageView) {
		imageView.setImageResource(R.drawable.file_transfer_image);
		UILHelper.prepareDisplayTaskFor(imageView,getId());
	}

	@Override
	public Intent createDefaultIntent() {
		Intent intent = new Intent(FaFa.getApp(), ActFileTransfer.class);
		intent.putExtra("FromStatusWin", 1);
		return intent;
	}


}
