/*
 * Matches camera frames against a set of icon images. start stores the icon paths, loads them
 * through LoadBitmapsTask and arms a 3-second timeout. compare scales each frame to 100×100 and
 * scores it against every loaded icon: a match is posted to MatchHandler as message 1 with the
 * icon path, and a miss calls onFailNext.
 */
package com.talnetra.app.media.tvlogo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.talnetra.app.util.LogUtils;

import java.util.List;

public class LogoMatcher {
	final static String TAG = LogoMatcher.class.getSimpleName();

	List<String> paths;
	boolean loaded;
	/**
	 * Set by MatchHandler after the first outcome, so later matches and the timeout are ignored.
	 */
	boolean exited = false;

	MatchListener listener;
	List<Bitmap> sourceBitmaps;
	private MatchHandler handler;
	private ImageComparator comparator;

    public LogoMatcher(MatchListener listener) {
		this.listener = listener;
		handler = new MatchHandler(this);
	}

	private void loadSourceBitmaps() {
		new LoadBitmapsTask(this).execute();
	}

	private void compareAgainstSources(Bitmap destBitmap) {
		Log.d(TAG, " start ");
		System.currentTimeMillis();
		if (comparator == null)
			comparator = new ImageComparator();
		Log.d(TAG, " start 1");
		MatchScore score = new MatchScore();
		int size = 0;
		if (sourceBitmaps == null) {
			size = 0;
		} else {
			size = sourceBitmaps.size();
		}
		// Until loading finishes, sourceBitmaps is null, so a frame that arrives early only calls
		// onFailNext.
		if (size != 0 && destBitmap != null) {
			Log.d(TAG, " start 3 size = " + size);
			for (int i = 0; i < size; i++) {
				Log.d(TAG, " start 4 comparator");
				Bitmap sourceBitmap = sourceBitmaps.get(i);
				comparator.compare(sourceBitmap, destBitmap);
				Log.d(TAG, " start 5 comparator");
				comparator.scoreSimple(score);
				Log.d(TAG, " start 6 comparator");
				comparator.scoreDiff(score);
				Log.d(TAG, " start 7 comparator");
				comparator.scoreAverages(score);
				Log.d(TAG, "Result " + "\n" + " compareSimple :" + score.simpleScore + " ComparesimpleAvg: " + score.simpleAvgScore + " CompareveCtorDiff: " + score.diffScore + " CompareveCtorDiffAvg: " + score.diffAvgScore + " index i = " + i);
				// All four scores must exceed their thresholds. For example, scores 41, 56, 39, 61
				// match, but 41, 56, 39, 60 do not, because the last is not above 60.
				if (score.simpleScore > 40 && score.simpleAvgScore > 55 && score.diffScore > 38 && score.diffAvgScore > 60) {
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					// Index i matches paths, which LoadBitmapsTask narrows to the files that
					// decoded.
					bundle.putString("key", paths.get(i));
					Log.d(TAG, " SUCCESSFUL path = " + paths.get(i));
					msg.setData(bundle);
					if (handler != null) {
						handler.sendMessage(msg);
					}
				} else if (listener != null) {
					Log.d(TAG, " start compareListener.onFailNext2 ");
					listener.onFailNext();
				}
			}
			if (!destBitmap.isRecycled()) {
				destBitmap.recycle();
			}
			Log.d(TAG, " start 4 comparator end");
		} else {
			if (listener != null) {
				Log.d(TAG, " start compareListener.onFailNext ");
				listener.onFailNext();
			}
			Log.d(TAG, " start 2");
		}
	}

	public void compare(Bitmap source) {
		LogUtils.debugSkipNulls(TAG, "compare");
		// The caller's bitmap is recycled here and must not be used after this call.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, 100, 100, true);
		if (!source.isRecycled()) {
			source.recycle();
		}
		compareAgainstSources(scaledBitmap);
	}

	/**
	 * 开始匹配指定的图片列表
	 */
	public void start(List<String> paths) {
		this.paths = paths;
		if (paths != null && paths.size() > 0) {
			loadSourceBitmaps();
		}
		Message msg = new Message();
		msg.what = 0;
		// Posted even when no paths are given, so onFail follows after 3 seconds unless a match
		// was reported first.
		handler.sendMessageDelayed(msg, 3000L);
	}

}
