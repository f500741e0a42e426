/*
 * Picks a product category using two fragments that take turns in one container: a one-level list
 * and a three-level list. onCreate shows the three-level fragment when the "data" extra holds a
 * catalogue id and the one-level fragment otherwise. After recreation, it reattaches the existing
 * fragment instead. Both fragments report through the activity's handler. dispatchMessage swaps
 * them with slide animations for what 0 and 1. For what 3, it returns the message bundle as the
 * result and finishes.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.talnetra.app.R;
import com.talnetra.app.activity.collocation.CollocationUploadProductTagActivity;
import com.talnetra.app.fragment.ProductOneLevelTypeFragment;
import com.talnetra.app.fragment.ProductThreeLevelTypeFragment;

public class ActProductTypeSelect extends UBaseFragmentActivity{

	private ProductOneLevelTypeFragment oneLevelFragment;
	private ProductThreeLevelTypeFragment threeLevelFragment;
	
	/**
	 * Holds the simple class name of the calling activity, compared in dispatchMessage case 3.
	 */
	private String callerName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_container);
		Bundle bundle = this.getIntent().getExtras();
		// With no extras nothing is added, and the container stays empty.
		if(bundle!=null){
			callerName = bundle.getString("key_name");
			String catalogueId = bundle.getString("data");
			// After recreation the fragment manager has already restored the fragment, so adding a
			// new one would place a second fragment in the container. Only the handler link is
			// re-made.
			if(savedInstanceState!=null){
				restoreFragment();
			} else if(TextUtils.isEmpty(catalogueId)){
				showOneLevelFragment();
			} else{
				showThreeLevelFragment(bundle);
			}
		}
		
	}
	
	private void restoreFragment(){
		// Only the fragment currently in the container is recovered. The other field stays null
		// and is created fresh if a later message asks for it.
		Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if(fragment instanceof ProductOneLevelTypeFragment){
			oneLevelFragment = (ProductOneLevelTypeFragment) fragment;
			oneLevelFragment.setCallbackHandler(getHandler());
		} else if(fragment instanceof ProductThreeLevelTypeFragment){
			threeLevelFragment = (ProductThreeLevelTypeFragment) fragment;
			threeLevelFragment.setCallbackHandler(getHandler());
		}
	}
	
	private void showThreeLevelFragment(Bundle bundle){
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		threeLevelFragment = new ProductThreeLevelTypeFragment();
		threeLevelFragment.setCallbackHandler(getHandler());
		// All intent extras go to the fragment as arguments, including the catalogue id under
		// "data".
		threeLevelFragment.setArguments(bundle);
		transaction.add(R.id.fragment_container,threeLevelFragment);
		transaction.show(threeLevelFragment);
		transaction.commit();
	}
	
	private void showOneLevelFragment(){
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		oneLevelFragment  = new ProductOneLevelTypeFragment();
		oneLevelFragment.setCallbackHandler(getHandler());
		transaction.add(R.id.fragment_container, oneLevelFragment);
		transaction.show(oneLevelFragment);
		transaction.commit();
	}

	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		Bundle bundle = msg.getData();
		switch(msg.what){
		// Case 0 moves to the three-level list. A new fragment takes the message bundle as its
		// arguments, while an existing instance is reused and re-parses the bundle's "data"
		// string.
		case 0:
			if(threeLevelFragment==null){
				threeLevelFragment = new ProductThreeLevelTypeFragment();
				threeLevelFragment.setArguments(bundle);
				threeLevelFragment.setCallbackHandler(getHandler());
			} else {
				threeLevelFragment.parseCatalogue(bundle.getString("data"));
			}
			transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
			transaction.replace(R.id.fragment_container,threeLevelFragment);
			transaction.commit();
			break;
		// Case 1 mirrors case 0 for the one-level list and slides in from the other side.
		case 1:
			if(oneLevelFragment==null){
				oneLevelFragment = new ProductOneLevelTypeFragment();
				oneLevelFragment.setArguments(bundle);
				oneLevelFragment.setCallbackHandler(getHandler());
			} else {
				oneLevelFragment.parseCatalogue(bundle.getString("data"));
			}
			transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
			transaction.replace(R.id.fragment_container,oneLevelFragment);
			transaction.commit();
			break;
		// Case 3 is the final selection: the bundle is returned with RESULT_OK. The intent names
		// CollocationUploadProductTagActivity when that class started the picker and
		// UpLoadProductActivity otherwise.
		case 3:
			Intent intent;
			if (CollocationUploadProductTagActivity.class.getSimpleName().equals(this.callerName)) {
				intent = new Intent(this,CollocationUploadProductTagActivity.class);
			}else {
				intent = new Intent(this,UpLoadProductActivity.class);
			}
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}
	}
}
