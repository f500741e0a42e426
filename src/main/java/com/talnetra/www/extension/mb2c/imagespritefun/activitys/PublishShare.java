/*
 * Hosts ShareFragment for a published collocation. The collocation id and title from the intent
 * are put in public static fields so they can be read without a reference to this activity. The
 * activity also registers itself as a create-module activity.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.fragments.ShareFragment;

public class PublishShare extends FragmentActivity {
	/**
	 * Overwritten from the intent on every create, including recreation, and null when the extra
	 * is absent.
	 */
	public static String collocationId;
	public static String collocationTitle;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so FaFa.removeAllCreateModuleActivitys can finish it along with the others.
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.activity_publish_share);
		collocationId = getIntent().getStringExtra("collocationId");
		collocationTitle = getIntent().getStringExtra("collocationTitle");
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// The fragment is added on the first create only; recreation restores it.
			transaction.add(R.id.fragment_root, new ShareFragment());
			transaction.commit();
		}
	}
	
}
