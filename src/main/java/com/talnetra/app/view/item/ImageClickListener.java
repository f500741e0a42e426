/*
 * Opens an image preview at the tapped position, over all the image URLs given at construction as
 * a String array. The owner's context is cast to Activity, so it must be one.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;

import java.util.List;

class ImageClickListener implements AdapterView.OnItemClickListener {
	
	final SkuCommentItemView owner;
	final List imageUrls;

	ImageClickListener(SkuCommentItemView owner, List imageUrls) {
		this.owner = owner;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IntentNavigator.startImagePreview((Activity)owner.getContext(),
				(String[])imageUrls.toArray(new String[imageUrls.size()]), 
				position, false, 1, false);
	}

}
