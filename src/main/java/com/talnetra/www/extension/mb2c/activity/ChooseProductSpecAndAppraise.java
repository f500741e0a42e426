/*
 * Switches between a product comment fragment and a spec guide fragment in one content container
 * by showing one fragment and hiding the other. Fragments restored after a recreation are found
 * again by their tags before the first selection, so they are reused rather than added twice. The
 * screen opens on the comment tab, and the close view finishes it.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.productdetail.FragmentProductComment;
import com.talnetra.www.extension.mb2c.fragment.productdetail.FragmentSpecGuide;

public class ChooseProductSpecAndAppraise extends BaseFragmentActivity {
	private static final String TAG = "ChooseProductSpecAndAppraise";
	private FragmentManager fragmentManager;
	private int currentFragment = -1;
	FragmentProductComment fragmentProductComment;
	FragmentSpecGuide fragmentSpecGuide;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.title_bar_productcomment);
		Log.d(TAG, "CREATE");
		findViewById(R.id.activity_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fragmentManager = getSupportFragmentManager();
		fragmentProductComment = (FragmentProductComment) fragmentManager.findFragmentByTag("comment");
		fragmentSpecGuide = (FragmentSpecGuide) fragmentManager.findFragmentByTag("specGuide");
		setTabSelection(0);
	}
	
	public void setTabSelection(int index) {
		// Index 0 adds or shows the comment fragment and 1 the spec guide; any other index only
		// hides both, leaving the container empty.
		currentFragment = index;
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Hiding every existing fragment first leaves at most one visible after the commit.
		hideFragments(transaction);
		switch (currentFragment) {
		case 0:
			if (fragmentProductComment == null) {
				fragmentProductComment = new FragmentProductComment();
				// Only the comment fragment receives the launch extras; the spec guide is created
				// without arguments.
				fragmentProductComment.setArguments(getIntent().getExtras());
				transaction.add(R.id.content, fragmentProductComment, "comment");
			} else {
				transaction.show(fragmentProductComment);
			}
			break;
		case 1:
			if (fragmentSpecGuide == null) {
				fragmentSpecGuide = new FragmentSpecGuide();
				transaction.add(R.id.content, fragmentSpecGuide, "specGuide");
			} else {
				transaction.show(fragmentSpecGuide);
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}
	
	private void hideFragments(FragmentTransaction transaction) {
		if (fragmentProductComment != null) {
			transaction.hide(fragmentProductComment);
		}
		if (fragmentSpecGuide != null) {
			transaction.hide(fragmentSpecGuide);
		}
	}
}
