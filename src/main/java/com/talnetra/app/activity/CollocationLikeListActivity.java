/*
 * Hosts an AssociateUserFragment in R.id.content, giving it the launching intent's extras
 * unchanged, and titles the top bar by which id extra is present. onCreate adds the fragment
 * before it sets up the bar.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.fragment.AssociateUserFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.www.R;

public class CollocationLikeListActivity extends UBaseFragmentActivity implements IInt {

	 private TopTitleBarView toptitlebarview;
	 
	 
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_like_list);
		init();
		intTopBar();
		
	}

	@Override
	public void intTopBar() {
		 toptitlebarview  = (TopTitleBarView) findViewById(R.id.toptitlebarview) ;	 
		 toptitlebarview.showActionBtn0(View.GONE);
		 
		 // Only one title is set, checked in the order bid, cid, tid, so a bid wins over the other
		 // two; with none of the three non-empty the title stays as the layout defines it.
		 String bid = getIntent().getStringExtra("bid") ;
		 String cid = getIntent().getStringExtra("cid") ;
		 String tid = getIntent().getStringExtra("tid") ;

		 if (bid != null && !TextUtils.isEmpty(bid)) {
			 toptitlebarview.setTtileTxt("品牌喜欢");
		}else if(cid != null && !TextUtils.isEmpty(cid)){
			 toptitlebarview.setTtileTxt("搭配喜欢");
		}else if(tid != null && !TextUtils.isEmpty(tid)){
			 toptitlebarview.setTtileTxt("话题喜欢");
		}
		 
		 
		
	}

	@Override
	public void init() {
		Fragment fragment  = new AssociateUserFragment() ;
		// The fragment gets every extra, including the same bid, cid and tid keys read for the
		// title.
		fragment.setArguments(getIntent().getExtras());		
		getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit() ;

	}

}
