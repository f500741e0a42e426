/*
 * Shows a grid of sprite thumbnails described by a JSON "data" extra, and hands the chosen item's
 * thumb list to MainSprite. onCreate parses the extra into collocation and infoList before
 * attaching ThumbAdapter, which reads infoList for every count and cell. Each cell loads its image
 * from a local file path and carries its Thumb list in the view tag. The click listener reads that
 * tag back, sends the list on and finishes this screen.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.Collocation;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.SpriteInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.Thumb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbsActivity extends Activity
{
	private Collocation collocation;
	private List<SpriteInfo> infoList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.thumb_layout);

		String data = getIntent().getStringExtra("data");
		// Must run before the adapter is set, because getCount and getView read infoList directly
		// with no fallback for an unset list.
		parseData(data);

		GridView thmb_grid = (GridView) findViewById(R.id.thmb_grid);
		thmb_grid.setAdapter(new ThumbAdapter());

		thmb_grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				@SuppressWarnings("unchecked")
				List<Thumb> thumbList = (List<Thumb>) view.getTag();
				Intent intent = new Intent(ThumbsActivity.this, MainSprite.class);
				intent.putParcelableArrayListExtra("com.www.joejoe", (ArrayList<Thumb>) thumbList);
				startActivity(intent);
				finish();
			}
		});
	}

	private void parseData(String data)
	{
		Gson gson = new Gson();
		collocation = gson.fromJson(data, Collocation.class);
		infoList = collocation.getSpriteInfoList();
	}

	private class ThumbAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return infoList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@TargetApi(1)
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView iv = new ImageView(ThumbsActivity.this);
			// Returns null when the path has no file, leaving the cell blank but still clickable.
			Bitmap bitmap = getImageFromURL(infoList.get(position).getThumbURL());
			iv.setImageBitmap(bitmap);
			iv.setTag(infoList.get(position).getThumb());
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, MainSprite.screenHeight / 3);
			iv.setLayoutParams(param);

			Log.e("ffffffffffffffffffffff", infoList.get(position).getThumbURL() + "");
			return iv;
		}

		// Decodes the bitmap from a local file path; returns null if the file does not exist.
		private Bitmap getImageFromURL(String path)
		{
			Bitmap bm = null;
			File mfile = new File(path);
			if (mfile.exists())
			{
				bm = BitmapFactory.decodeFile(path);
			}
			return bm;
		}
	}

	public void backToMainSprite()
	{
		Intent intent = new Intent(this, MainSprite.class);
		startActivity(intent);
		finish();
	}
}
