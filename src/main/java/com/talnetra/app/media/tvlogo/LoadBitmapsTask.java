/*
 * Decodes the matcher's icon files into 100×100 bitmaps on a worker thread, then hands the bitmaps
 * and their paths back to the matcher together on the UI thread.
 */
package com.talnetra.app.media.tvlogo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class LoadBitmapsTask extends AsyncTask<String, Void, List<Bitmap>> {
	final LogoMatcher matcher;
	/** The paths that decoded, in the order of the bitmaps. */
	final List<String> decodedPaths = new ArrayList<String>();

	LoadBitmapsTask(LogoMatcher matcher) {
		super();
		this.matcher = matcher;
	}

	/**
	 * Reads matcher.paths rather than the execute arguments, which LogoMatcher passes empty.
	 */
	protected List<Bitmap> decodeBitmaps(String... urls) {
		String path = null;
		Bitmap original = null;
		Bitmap bitmap = null;
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (int i = 0; i < matcher.paths.size(); i++) {
			path = matcher.paths.get(i);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			original = BitmapFactory.decodeFile(path, options);
			// Unreadable files are skipped, so the result can be shorter than paths; decodedPaths
			// keeps the path of each bitmap that is kept.
			if (original != null) {
				// Scaled to 100×100, the same size LogoMatcher gives each camera frame, so the
				// comparator always sees images of equal size.
				bitmap = Bitmap.createScaledBitmap(original, 100, 100, true);
			} else {
				continue;
			}
			// createScaledBitmap can return the original itself when no scaling is needed, and
			// recycling it then would free the bitmap being kept.
			if (original != bitmap && !original.isRecycled()) {
				original.recycle();
			}
			if (bitmap == null) {
				Log.e(LogoMatcher.TAG, "doInBackground decode file fail path = " + path);
			} else {
				Log.d(LogoMatcher.TAG, "doInBackground decode file original width = " + bitmap.getWidth() + " height = " + bitmap.getHeight());
			}
			if (bitmap != null) {
				bitmaps.add(bitmap);
				decodedPaths.add(path);
			}
		}
		return bitmaps;
	}

	/**
	 * Runs on the UI thread. Replacing sourceBitmaps and paths in the same step keeps index i of
	 * one pointing at index i of the other, which LogoMatcher relies on when it reports a match.
	 */
	protected void applyBitmaps(List<Bitmap> bitmaps) {
		matcher.sourceBitmaps = bitmaps;
		matcher.paths = decodedPaths;
		matcher.loaded = true;
		Log.d(LogoMatcher.TAG, "onPostExecute sourceBimaps.size = " + matcher.sourceBitmaps.size());
	}

	@Override
	protected List<Bitmap> doInBackground(String... params) {
		return decodeBitmaps(params);
	}

	@Override
	protected void onPostExecute(List<Bitmap> result) {
		applyBitmaps(result);
	}
}
