/*
 * Hosts two tabs, each showing a CollocationTypeFragment inside the contentPanel container. A
 * tab's fragment is built the first time the tab is picked, then kept and only hidden or shown on
 * later switches. initViews looks up the tab views, initTabs tags each tab layout with its index
 * and attaches a TabClickListener, and switchTab(0) opens the first tab. switchTab recolours the
 * titles, swaps the two tab icons and picks a slide animation by comparing the new index with
 * currentIndex.
 */
package com.talnetra.app.fragment.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.fragment.CollocationTypeFragment;
import com.talnetra.app.fragment.order.BaseFragment;

public class CommunityCollocationFragment extends BaseFragment{
	private static final String TAG=CommunityCollocationFragment.class.getSimpleName();
	/**
	 * tabLayouts and tabTitles are parallel arrays indexed by tab position, so slot i of each
	 * belongs to the same tab.
	 */
	private RelativeLayout[] tabLayouts=new RelativeLayout[2];
	private TextView[] tabTitles=new TextView[2];
	private ImageView leftIcon,rightIcon;
	private Fragment currentFragment;

	/**
	 * -1 means no tab is shown yet, so the first switchTab call always runs and skips resetting an
	 * old title colour.
	 */
	protected int currentIndex=-1;
	/**
	 * Child fragments cached by tab index; switchTab only ever fills slots 0 and 1.
	 */
	private Fragment[] fragments=new Fragment[3];
	@Override
	protected int getLayoutId() {
		return 2130903373;
	}
	@Override
	protected void initViews() {
		super.initViews();
		tabLayouts[0]=(RelativeLayout)findView(R.id.layout_tab1);
		tabLayouts[1]=(RelativeLayout)findView(R.id.layout_tab2);
		tabTitles[0]=(TextView)findView(R.id.tab1_title);
		tabTitles[1]=(TextView)findView(R.id.tab2_title);
		leftIcon=(ImageView)findView(R.id.tab2_left_icon);
		rightIcon=(ImageView)findView(R.id.tab2_right_icon);
		initTabs();
		// Runs after initTabs so the selected colour set here is not painted over by initTabs
		// giving every title the unselected colour.
		switchTab(0);
	}
	void switchTab(int index) {
		// Picking the tab that is already shown does nothing.
		if (currentIndex!=index) {
			if(currentIndex>=0)tabTitles[currentIndex].setTextColor(getResources().getColor(2131492905));
			tabTitles[index].setTextColor(getResources().getColor(2131492898));
			FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
			// A move to a higher index uses one enter/exit animation pair and a lower index the
			// other; the first call (0 > -1) takes the first pair.
			if(index>currentIndex)transaction.setCustomAnimations(2130968622,2130968620);
			else transaction.setCustomAnimations(2130968619,2130968623);
			// Hiding a fragment does not pause it, so the outgoing fragment's onPause is called
			// directly before it is hidden.
			if(currentFragment!=null){
				currentFragment.onPause();
				transaction.hide(currentFragment);
			}
			Bundle args=new Bundle();
			switch (index) {
			case 0:
				rightIcon.setImageResource(2130837867);
				leftIcon.setImageResource(2130837852);
				if(fragments[index]==null){
					fragments[index]=new CollocationTypeFragment();
					// Tab 0 passes userType 2 and tab 1 passes userType 1; arguments are set only
					// when the fragment is first created.
					args.putInt("userType", 2);
					fragments[index].setArguments(args);
					transaction.add(R.id.contentPanel, fragments[index]);
				}
				currentFragment=fragments[index];
				break;
			case 1:
				rightIcon.setImageResource(2130837868);
				leftIcon.setImageResource(2130837851);
				if(fragments[index]==null){
					fragments[index]=new CollocationTypeFragment();
					args.putInt("userType", 1);
					fragments[index].setArguments(args);
					transaction.add(R.id.contentPanel, fragments[index]);
				}
				currentFragment=fragments[index];
				break;
			}
			currentIndex=index;
			transaction.show(currentFragment);
			// commitAllowingStateLoss lets the switch go through even after the host's state was
			// saved; the change may then be lost on restore.
			transaction.commitAllowingStateLoss();
		}
	}
	private void initTabs() {
		for (int i = 0; i <tabLayouts.length; i++) {
			tabLayouts[i].setTag(i);
			tabLayouts[i].setOnClickListener(new TabClickListener(this));
			tabTitles[i].setTextColor(getResources().getColor(2131492905));
		}
	}
}
