/*
 * Lists product images and returns the tapped one. The tapped view is stored in the static
 * MainSprite.replaceView, and its Integer tag is sent back as source_id with RESULT_OK.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.ProductImagesAdapter;

public class ReplaceActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.activity_replace);
		
		ListView imageListView = (ListView) this.findViewById(R.id.image_list_view);
		imageListView.setAdapter(new ProductImagesAdapter(this));
		imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on each row being an ImageView tagged with an Integer; any other row
				// would fail these casts.
				MainSprite.replaceView = (ImageView) view;
				Intent intent = new Intent();
				intent.putExtra("source_id", (Integer)view.getTag());
				ReplaceActivity.this.setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

}
