/*
 * Keeps a process-wide stack of activities so that one can be finished later by class name or by
 * reference; push adds an entry, and both finish paths call finish and drop the entry.
 */
package com.talnetra.app.order;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
	private static ActivityStack instance = null;

	/**
	 * Created lazily by push and stays null until the first push.
	 */
	private Stack<Activity> activities;

	private ActivityStack() {

	}

	public static ActivityStack getInstance() {
		if (null == instance) {
			synchronized (ActivityStack.class) {
				if (null == instance) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
		Log.d("ActivitiesUManager ", "size = " + activities.size());
	}

	public void finishByClassName(String clsName) {
		Activity activity = null;

		if (activities != null && activities.size() > 0) {
			if (!TextUtils.isEmpty(clsName)) {
				for (Iterator<Activity> i = activities.iterator(); i.hasNext(); ) {
					activity = i.next();
					// Matches the fully qualified class name; only the first match from the bottom
					// of the stack is finished.
					if (activity.getClass().getName().equals(clsName)) {
						activity.finish();
						activities.remove(activity);
						// Leaving the loop right after removing the entry keeps the iterator from
						// failing on its next step.
						break;
					}
				}

			}
		}

	}

	public void remove(Activity activity) {
		if (activities != null && activities.size() > 0 && activity != null) {
			activity.finish();
			activities.remove(activity);
		}
	}
}
