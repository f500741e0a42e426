/*
 * Hosts the favorites screen. It sets a title according to whose favorites are shown, builds a
 * ViewPager of child pages through FavoritesFragmentAdapter, and binds a code-built TabBarView to
 * that pager. initialView reads the arguments and views that onFillData then uses to build the
 * title and the adapter. The back button finishes the host activity.
 */
package com.talnetra.www.extension.mb2c.fragment.mylike;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.FavoritesFragmentAdapter;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.view.TabBarView;

public class FragmentMyFavoritesNew extends BaseFragment {

	private TextView lblTitle;
	private Button btnTop;
	private LinearLayout llTabs;
	private ViewPager viewPager;
	private FavoritesFragmentAdapter adapter;
	private MyAppBundle appBundle;
	private String uid;
	private boolean isMale,isMy,isShared;
	private String name;
	private boolean chatType;
	private String mBareID;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_favorites_new;
	}

	@Override
	protected void initialView() {

		this.lblTitle = (TextView) findViewById(R.id.lblTitle);
		this.btnTop = (Button) findViewById(R.id.btnTop);
		this.llTabs = (LinearLayout) findViewById(R.id.llTabs);
		this.viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Keys here are "userId" and lowercase "ismy"; when "ismy" is absent it defaults to true,
		// so the screen shows the signed-in user's own favorites.
		appBundle = getArguments().getParcelable("key_function_myappbundle");
		uid = getArguments().getString("userId");
		this.isMale = getArguments().getBoolean("ismale", false);
		this.isMy = getArguments().getBoolean("ismy",true);
		this.isShared = getArguments().getBoolean("isShared",false);
		
		this.mBareID = getArguments().getString("mBareID");
		this.name = getArguments().getString("name");
		this.chatType = getArguments().getBoolean("chatType",false);
		
		setOnClick(R.id.btnBack);
	}

	@Override
	protected void onFillData() {
		// isMy takes precedence; isMale only chooses the wording for another user's favorites.
		if(this.isMy){
			this.lblTitle.setText("我的喜欢");
		}else if(this.isMale){
			this.lblTitle.setText("他的喜欢");
		}else{
			this.lblTitle.setText("她的喜欢");
		}
		this.btnTop.setVisibility(View.GONE);

		// Uses the child fragment manager so the pager's fragments belong to this fragment; all
		// sharing and chat arguments are forwarded unchanged.
		adapter = new FavoritesFragmentAdapter(getChildFragmentManager(),
				getActivity(),
				isShared,isMy,uid,mBareID,name,chatType);
		viewPager.setAdapter(adapter);

		// The tab bar is created in code and fills llTabs; setViewPager links tab selection to the
		// pager's pages.
		TabBarView tabBarView = new TabBarView(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llTabs.addView(tabBarView, layoutParams);
		tabBarView.setLineColor(this.getResources().getColor(
				R.color.select_ffde00));
		tabBarView.setMode(TabBarView.Mode.BOTTOM_DRAWBLE);
		tabBarView.setSelectTabTitleColor(this.getResources().getColor(
				R.color.search_listitem_black));
		tabBarView.setNormalTabTitleColor(this.getResources().getColor(
				R.color.search_listitem_gray));
		tabBarView.setViewPager(viewPager);
		// Every tab uses the same selection drawable, returns 0 for its page icon and ignores
		// selection callbacks.
		tabBarView.setIconListener(new TabBarView.IconSelectListener() {

			@Override
			public int getSelectIconResId(int index) {
				return R.drawable.huakuai;
			}

			@Override
			public void setSelectId(int index) {

			}

			@Override
			public int getPageIconResId(int index) {
				return 0;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		}
	}
}
