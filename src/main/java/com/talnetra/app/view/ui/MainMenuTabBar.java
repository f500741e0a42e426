/*
 * A bottom tab bar with five buttons: home page, discover, camera, message and mine. init gives
 * each inflated button a tab id tag, an icon and a title by its position. Every tap goes through
 * setSelectedTab, which highlights the tab only if the OnTabBarClickListener returns true, or
 * always when no listener is set. refreshBadgeCount puts the sum of four message counts on the
 * message tab.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

public class MainMenuTabBar extends LinearLayout {

	public static final int ID_TAB_HOME_PAGE = 0;
	public static final int ID_TAB_DISCOVER = 1;
	public static final int ID_TAB_CAMERA = 2;
	public static final int ID_TAB_MESSAGE= 3;
	public static final int ID_TAB_MINE = 4;

	@SuppressWarnings("unchecked")
	private static final Pair<Integer, Integer>[] TAB_BAR_MENUS = new Pair[] {
		new Pair<Integer, Integer>(ID_TAB_HOME_PAGE, R.drawable.tab_home_page),
		new Pair<Integer, Integer>(ID_TAB_DISCOVER, R.drawable.tab_discover),
		new Pair<Integer, Integer>(ID_TAB_CAMERA, R.drawable.tab_camera),
		new Pair<Integer, Integer>(ID_TAB_MESSAGE, R.drawable.tab_message),
		new Pair<Integer, Integer>(ID_TAB_MINE, R.drawable.tab_mine),
	};

	/**
	 * Matches TAB_BAR_MENUS by position; the camera tab gets an empty title.
	 */
	private static final String[] TITLES = { "首页", "发现", "", "消息", "我的" };

	private MainMenuTabBarButton[] mTabButtons;
	private OnTabBarClickListener mOnTabBarClickListener;
	/**
	 * True while the one-second camera-tap window is open.
	 */
	private boolean processFlag = false;

	public MainMenuTabBar(Context context) {
		this(context, null);
	}

	public MainMenuTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private OnClickListener mOnTabClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			Integer id = (Integer) view.getTag();
			setSelectedTab(id);
		}
	};

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_main_menu_tab_bar, this);
		// One slot per inflated child, and each child is cast to MainMenuTabBarButton, so the
		// layout must hold at most five such children. In the layout editor the loop is skipped
		// and the slots stay null.
		mTabButtons = new MainMenuTabBarButton[getChildCount()];
		if (!isInEditMode()) {
			for (int i = 0; i < mTabButtons.length; i++) {
				mTabButtons[i] = (MainMenuTabBarButton) getChildAt(i);
				mTabButtons[i].setOnTabClickListener(mOnTabClickListener);
				mTabButtons[i].setTag(TAB_BAR_MENUS[i].first);
				mTabButtons[i].setImageResource(TAB_BAR_MENUS[i].second);
				mTabButtons[i].setTitle(TITLES[i]);
			}
		}
	}

	public void setTabBadge(int count) {
		// Position 3 holds ID_TAB_MESSAGE in TAB_BAR_MENUS, so the badge always goes on the
		// message tab.
		mTabButtons[3].setBadgeCount(count);
	}

	public void setSelectedTab(int id) {
		if (mOnTabBarClickListener != null) {
			// Ignore repeated camera taps within one second
			if (id == 2) {
				if (processFlag)
					return;
				// The flag goes true here and the thread turns it back after 1000 ms. A tap at 0 s
				// reaches the listener, a tap at 0.5 s returns early, and a tap at 1.2 s gets
				// through. The window opens even if the listener then refuses the tab.
				setProcessFlag();
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
							setProcessFlag();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}

			boolean isSuccess = mOnTabBarClickListener.onTabBarSelected(id);
			if (isSuccess) {
				setSelected(id);
			}
		} else {
			setSelected(id);
		}
	}

	/**
	 * Toggles instead of setting a value, so calls from the tap and from the timer thread must
	 * come in pairs.
	 */
	private synchronized void setProcessFlag() {
		processFlag = !processFlag;
	}

	public int getSelectedTab() {
		// Returns the tag of the first selected button, or 0 when none is selected, which looks
		// the same as the home page tab.
		int id = 0;
		for (int i = 0; i < mTabButtons.length; i++) {
			MainMenuTabBarButton tab = mTabButtons[i];
			if (tab.isSelected()) {
				id = (Integer)tab.getTag();
				break;
			}
		}
		return id;
	}

	public void refreshBadgeCount() {
		// When the user is not logged in, the badge is cleared without a request.
		if (!UserProxy.checkLogin(getContext(), false)) {
			setTabBadge(0);
		} else {
			RestHttpClient.getMessageDetaisV2(new OnJsonResultListener<MBFunTempBannerVo>() {

				@Override
				public void onSuccess(MBFunTempBannerVo bannerVo) {
					// Each count arrives as a string. For example, "2", "3", "0" and "1" give a
					// badge of 6, and a non-numeric value makes parseInt throw
					// NumberFormatException.
					int total =
						  Integer.parseInt(bannerVo.count.like_count)
						+ Integer.parseInt(bannerVo.count.comment_count)
						+ Integer.parseInt(bannerVo.count.mess_count)
						+ Integer.parseInt(bannerVo.count.sys_count);

					setTabBadge(total);
				}

				@Override
				public void onFailure(int state, String message) {
					ErrorMessages.reportError(getContext(), state, message);
				}
			});
		}
	}

	private void setSelected(int id) {
		for (MainMenuTabBarButton tab : mTabButtons) {
			// Only the button whose tag equals id is selected; an id that matches no button clears
			// them all.
			tab.setSelected(id == (Integer) tab.getTag());
		}
	}

	public void setOnTabBarClickListener(OnTabBarClickListener l) {
		mOnTabBarClickListener = l;
	}

	public interface OnTabBarClickListener {
		boolean onTabBarSelected(int id);
	}

}
