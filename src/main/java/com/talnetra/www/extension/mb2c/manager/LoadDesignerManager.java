/*
 * Picks the icon an ImageView shows for a contact: the app logo when the contact's staff record
 * has the duty "造型师", otherwise a status or device image. loadDesigner records which contact each
 * view was last bound to. It then either answers from an in-memory cache of designer addresses or
 * runs a LoadDesignerTask on a pooled thread. The task finds the staff record in SQLite or through
 * Utils.getStaffFull and posts the view update to mHander, so every image change runs on the
 * handler's thread.
 */
package com.talnetra.www.extension.mb2c.manager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.StatusUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.sns.StaffFull;

public class LoadDesignerManager {

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private volatile static LoadDesignerManager mInstance;
	
	private Context mContext;
	private LruCache<String, Boolean> mCache;
	private Handler mHander;
	/**
	 * Keyed by view id. The value is the key of the contact that the view was last bound to.
	 */
	private final Map<Integer, String> mViewKeys = Collections.synchronizedMap(new HashMap<Integer, String>());

	/**
	 * Only the first caller's context is kept. That first call must run on a thread with a Looper,
	 * because the constructor's Handler binds to it.
	 */
	public static LoadDesignerManager getInstance(Context context) {
		if (mInstance == null) {
			synchronized (LoadDesignerManager.class) {
				if (mInstance == null) {
					mInstance = new LoadDesignerManager(context);
				}
			}
		}
		return mInstance;
	}
	
	private LoadDesignerManager(Context context) {
		mContext = context;
		// Holds up to 1000 addresses. Only true is ever stored, so an entry marks a designer.
		mCache = new LruCache<String, Boolean>(1000);
		mHander = new Handler();
	}

	public void loadDesigner(final ImageView imageView, final Contact c) {
		ImageViewAware imAware = new ImageViewAware(imageView);
		// Recorded before any lookup so that a task finishing later can tell whether this view has
		// since been rebound to another contact.
		mViewKeys.put(imAware.getId(), genKey(c, imAware));
		// Non-designers are never cached, so they take the task path on every call.
		if (mCache.get(c.getBareAddr()) != null) {
			mHander.post(new Runnable() {
				
				@Override
				public void run() {
					if (mCache.get(c.getBareAddr())) {
						imageView.setImageResource(R.drawable.app_logo);
					}else {
						// For resource "FaFaWin", status types 0 and 6 clear the image and any
						// other type shows its status icon. For other resources, type 6 clears it
						// and anything else shows the device icon. For example, "FaFaWin" with
						// status 2 shows getStatusImg(2).
						String resource = c.getPriorityResource();
						if ("FaFaWin".equals(resource)) {
							if (c.getStatusType()!=0&&c.getStatusType()!=6) {
								imageView.setImageResource(StatusUtils.getStatusImg(c.getStatusType()));
							}else {
								imageView.setImageDrawable(null);
							}
						}else if(c.getStatusType()==6){
							imageView.setImageDrawable(null);
						}else {
							
							imageView.setImageResource(StatusUtils.getDeviceImg(resource));
							
						}
					}
				}
			});
			
		}else {
			// On a miss the SQLite query runs on a cached-pool thread rather than the handler
			// thread.
			ThreadPoolHelper.execInCached(new LoadDesignerTask(c, imAware));
		}
	}

	/**
	 * key is fixed when loadDesigner creates the task, not when it runs.
	 */
	private class LoadDesignerTask implements Runnable {
		private ImageAware imageAware;
		private Contact c;
		private String key;

		public LoadDesignerTask(Contact c, ImageAware imageAware) {
			this.c = c;
			this.imageAware = imageAware;
			key = genKey(c, imageAware);
		}

		@Override
		public void run() {
			final StaffFull sf = (StaffFull) SQLiteManager.getInstance(mContext)
					.querySingle(WeStaffDao.class, "fafa_jid=?", new String[] {
						c.getBareAddr()
					});
			if (sf == null) {
				// If this also returns null, the posted runnable leaves the view unchanged.
				final StaffFull staffFull = Utils.getStaffFull(c.getBareAddr());
				mHander.post(new Runnable() {

					@Override
					public void run() {
						if (staffFull != null) {
							// A collected view or a non-designer gets the status/device rule
							// instead of the logo.
							if (staffFull.getDuty().equals("造型师") && !imageAware.isCollected()) {
								// If the view was rebound after this task was made, nothing is
								// cached and the view gets this contact's status/device icon.
								if (key.equals(mViewKeys.get(imageAware.getId()))) {
									// Cached on the handler thread, so the next loadDesigner for
									// this address skips the lookup.
									mCache.put(c.getBareAddr(), true);
									imageAware.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_logo));
								}else {
									String resource = c.getPriorityResource();
									if ("FaFaWin".equals(resource)) {
										if (c.getStatusType()!=0&&c.getStatusType()!=6) {
											imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getStatusImg(c.getStatusType())));
										}else {
											imageAware.setImageDrawable(null);

										}
									}else if(c.getStatusType()==6){
										imageAware.setImageDrawable(null);
									}else {

										imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getDeviceImg(resource)));

									}
								}
							} else {
								String resource = c.getPriorityResource();
								if ("FaFaWin".equals(resource)) {
									if (c.getStatusType()!=0&&c.getStatusType()!=6) {
										imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getStatusImg(c.getStatusType())));
									}else {
										imageAware.setImageDrawable(null);

									}
								}else if(c.getStatusType()==6){
									imageAware.setImageDrawable(null);
								}else {

									imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getDeviceImg(resource)));

								}
							}
						}
					}
				});
			} else {
				mHander.post(new Runnable() {
					
					@Override
					public void run() {
						if (sf.getDuty().equals("造型师") && !imageAware.isCollected()) {
							if (key.equals(mViewKeys.get(imageAware.getId()))) {
								mCache.put(c.getBareAddr(), true);
								imageAware.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_logo));
							}else {
								String resource = c.getPriorityResource();
								if ("FaFaWin".equals(resource)) {
									if (c.getStatusType()!=0&&c.getStatusType()!=6) {
										imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getStatusImg(c.getStatusType())));
									}else {
										imageAware.setImageDrawable(null);
										
									}
								}else if(c.getStatusType()==6){
									imageAware.setImageDrawable(null);
								}else {
									
									imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getDeviceImg(resource)));
									
								}
							}
						} else {
							String resource = c.getPriorityResource();
							if ("FaFaWin".equals(resource)) {
								if (c.getStatusType()!=0&&c.getStatusType()!=6) {
									imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getStatusImg(c.getStatusType())));
								}else {
									imageAware.setImageDrawable(null);
									
								}
							}else if(c.getStatusType()==6){
								imageAware.setImageDrawable(null);
							}else {
								
								imageAware.setImageDrawable(mContext.getResources().getDrawable(StatusUtils.getDeviceImg(resource)));
								
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Joins the view id and bare address with no separator, so id 42 and address "abc" give
	 * "42abc".
	 */
	private String genKey(Contact c, ImageAware imageAware) {
		return String.format("%s%s", imageAware.getId(), c.getBareAddr());
	}
}
