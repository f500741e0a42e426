/*
 * Shows a user's follow list. The user id comes from the "data" extra and is passed on as the
 * NewAttentionFragment's "data" argument. The title reads as one's own list only when a stored
 * UserVo has the same id.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.NewAttentionFragment;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;

/**关注列表页*/
public class AttentionCollocationsActivity extends UBaseFragmentActivity{
	
	private TopTitleBarView titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String userId = getIntent().getStringExtra("data");
		
		UserVo userVo = PreferenceStore
				.getInstance().getStoredObject(UserVo.class, UserVo.class);
		
		setContentView(R.layout.fragment_new_attention_main);
		
		titleBar = (TopTitleBarView) findViewById(R.id.top_bar);
		// When a user is stored, userId must not be null, because equals is called on it.
		if(userVo != null && userId.equals(userVo.getUserId()))
		{
			titleBar.setTitle("我的关注");
		}
		else
		{
			titleBar.setTitle("Ta的关注");
		}
		
		titleBar.setActionBtn0Visibility(View.GONE);
		
		Fragment fragment = new NewAttentionFragment();
		
		Bundle bundle = new Bundle();
		bundle.putString("data", userId);
		
		fragment.setArguments(bundle);
		
		getSupportFragmentManager().beginTransaction()
				.add(R.id.attention_container, fragment).commit();
	}
}
