/*
 * Hosts two child fragments behind two top tab buttons, with a back arrow and a cart icon that
 * carries a count badge. onViewCreated registers with EventBus and looks up the views, then init
 * resets both tabs and selects tab 0. onTabSwitch creates each child only on first use, keeps it
 * in framents and then hides and shows children inside one child-manager transaction. The badge
 * count comes from AppConfig.cartCount on each resume and from posted ShopCartCountEvents. A tap
 * on the arrow sends what 1 to the handler given through setLeftArrowHandler.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.fragment.message.MessageV2Fragment;
import com.talnetra.app.fragment.message.ProjectFragment;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

public class MessageContentFragment extends Fragment implements View.OnClickListener,ILeftArrow {
	/**
	 * These four arrays are indexed by tab number, 0 or 1.
	 */
	private LinearLayout[] btnLinearLayouts = new LinearLayout[2];
	private ImageView[] btnImageViews = new ImageView[2];
	private TextView[] btnTxts = new TextView[2];
	private Fragment[] framents = new Fragment[2];
	/**
	 * -1 means no tab has been selected yet, so the first onTabSwitch has no indicator to hide.
	 */
	private int currentTabIndex = -1;
	private Fragment currentFrament = null;
	private ImageView leftArrow;
	private Handler leftArrowHandler;

	private ImageView gouwudai;
	private BadgeView cartBadge;
	public MessageContentFragment() {}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return  inflater.inflate(R.layout.u_fragment_message,container,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered each time the view is created and unregistered in onDestroyView, so the
		// same instance is never registered twice.
		EventBus.getDefault().register(this);
		// Tab 0 maps to the _1 views and tab 1 to the _3 views.
		btnLinearLayouts[0] = (LinearLayout) view.findViewById(R.id.the_selected_btn_1);
		btnLinearLayouts[1] = (LinearLayout) view.findViewById(R.id.the_selected_btn_3);
		btnImageViews[0] = (ImageView) view.findViewById(R.id.the_selected_1);
		btnImageViews[1] = (ImageView) view.findViewById(R.id.the_selected_3);
		btnTxts[0] = (TextView) view.findViewById(R.id.txt1);
		btnTxts[1] = (TextView) view.findViewById(R.id.txt3);
		leftArrow = (ImageView)view.findViewById(R.id.iv_arrow);
		leftArrow.setOnClickListener(this);
		gouwudai = (ImageView)view.findViewById(R.id.gouwudai);
		gouwudai.setOnClickListener(this);
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		setRightGouWuDai(AppConfig.cartCount);
	}

	private void init(){
		setTopBtnClick();
		onTabSwitch(0);
	}
	
	private void setTopBtnClick(){
		for(int i=0;i<btnLinearLayouts.length;i++){
			// The tag holds the tab index, so the click listener reads it back through getTag
			// instead of capturing the loop variable.
			btnLinearLayouts[i].setTag(i);
			btnLinearLayouts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabSwitch((Integer) v.getTag());
				}
			});
			
			btnImageViews[i].setVisibility(View.INVISIBLE);
			// Both labels get the same colour; selection is shown only by the indicator image,
			// which onTabSwitch toggles.
			btnTxts[i].setTextColor(getResources().getColor(R.color.color_1));
		}
	}
	
	/**
	 * The index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException at the
	 * indicator lookup. Going from tab 0 to tab 1 the first time hides ProjectFragment, adds a new
	 * MessageV2Fragment and shows it. Going back reuses framents[0], so only a hide and a show
	 * run.
	 */
	private void onTabSwitch(int index) {
		if(currentTabIndex >= 0) {
			btnImageViews[currentTabIndex].setVisibility(View.INVISIBLE);
		}

		btnImageViews[index].setVisibility(View.VISIBLE);
		currentTabIndex = index;

		FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
		
		if(currentFrament != null) {
			// Hiding a fragment runs no lifecycle callback, so onPause is called directly on the
			// outgoing child.
			currentFrament.onPause();
			ft.hide(currentFrament);
		}

		switch (index) {
		case 0:
			if (framents[index] == null) {
				currentFrament = new ProjectFragment();
				framents[index] = currentFrament;
				ft.add(R.id.framelayout, currentFrament);
			}
			break;
		case 1://蛮声消息
			if (framents[index] == null) {
				currentFrament = new MessageV2Fragment();
				framents[index] = currentFrament;
				ft.add(R.id.framelayout, currentFrament);
			}
			break;
		}
		// Read from the array in both cases, so an already-created child is shown again rather
		// than rebuilt.
		currentFrament = framents[index];
		ft.show(currentFrament);
		ft.commit();
	}

	/**
	 * EventBus calls this on the main thread for each posted ShopCartCountEvent while the fragment
	 * is registered, which is between onViewCreated and onDestroyView.
	 */
	public void onEventMainThread(ShopCartCountEvent shopCartCountEvent){
		setRightGouWuDai(shopCartCountEvent.count);
	}
	/**
	 * The badge is created once and reused; its target is set again on each call to the gouwudai
	 * view held at that time.
	 */
	public void setRightGouWuDai(int num) {
		if (cartBadge == null) {
			cartBadge = new BadgeView(getActivity());
		}
		cartBadge.setTargetView(gouwudai);
		cartBadge.setBadgeCount(num);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_arrow:
				if(leftArrowHandler != null){
					Message msg = leftArrowHandler.obtainMessage();
					msg.what = 1;
					leftArrowHandler.sendMessage(msg);
				}
				break;
			case R.id.gouwudai:
				new ChangeOldMbVoidProxy().go2ShoppingCart(getActivity());
				break;
		}
	}

	@Override
	public void setLeftArrowHandler(Handler leftArrowHandler) {
		this.leftArrowHandler = leftArrowHandler;
	}
}
