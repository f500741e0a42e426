/*
 * Sets an ImageView's image by looking up a "@drawable/name" value among the drawable resources of
 * the context's package.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class ImageViewSrcSetter extends AttributeSetter {

	public ImageViewSrcSetter(Context context) {
		super(context);
	}

	@Override
	public void setViewAttr(View view, String attrValue) {
		// Values without that prefix are ignored; exceptions from the lookup or cast are printed,
		// not rethrown.
		if (attrValue.startsWith("@drawable/")) {
			try {
				int id = mContext.getResources().getIdentifier(attrValue.substring("@drawable/".length()), "drawable", mContext.getPackageName());
				((ImageView)view).setImageResource(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}    

}
