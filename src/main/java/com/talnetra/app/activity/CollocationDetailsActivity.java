/*
 * Shows one or more collocation detail pages in a swipeable pager, each page a fragment that
 * receives its collocation id plus the extras from the launching intent. The current page's id is
 * kept in cid and its fragment in mCurrentFragment; both change when a page is selected. Fragments
 * send loaded data and like-state changes back through CallbackHandler, which fills
 * mbFunCollocationVo and updates the like button and the report/delete menu entry. The title bar
 * holds a cart button, a like button forwarded to the current fragment, and a dropdown with share
 * and report/delete actions.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.fragment.CollocationDetailsFragment;
import com.talnetra.app.fragment.CollocationNoShopFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ShareProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.www.R;

import java.util.ArrayList;

public class CollocationDetailsActivity extends UBaseFragmentActivity implements IInt, View.OnClickListener {

	private TopTitleBarView topTitleBarView;
	private PopupWindow popupWindow;
	private TextView share_btn, reportordel;
	private Fragment mCurrentFragment;
	/**
	 * Instance of the inner adapter class declared below, not the support-library class of the
	 * same name.
	 */
	private FragmentPagerAdapter mPagerAdapter;
	private ViewPager mainViewPager;

	private MBFunTempBannerVo mbFunCollocationVo;
	private String cid;
	private String mbfun_Id;
	private ArrayList<PromPlatComDtlFilter> infoVo;
	private String condition;
	private String shareUserId;
	private String activityId;
	/**
	 * Page ids in pager order; when the intent gives no list, a one-entry list is built from cid
	 * or mbfun_Id.
	 */
	private String[] collocationIdList;
	private Handler mCallbackHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_collocation_details_main);
		init();
		intTopBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		topTitleBarView.setActionBtn1Num(AppConfig.cartCount);
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		shareUserId = intent.getStringExtra("shareUserId");
		activityId = intent.getStringExtra("activityId");
		cid = intent.getStringExtra("cid");
		infoVo = intent.getParcelableArrayListExtra("infos");
		condition = intent.getStringExtra("condition");
		mbfun_Id = intent.getStringExtra("mbfun_Id");
		collocationIdList = intent.getStringArrayExtra("collocation_id_list");
		mCallbackHandler = new CallbackHandler();

		// The pager and title bar view are set up only when at least one id source is present.
		if (cid != null || collocationIdList != null || mbfun_Id != null) {
			if (collocationIdList == null) {
				collocationIdList = new String[1];
				// cid takes priority over mbfun_Id for the single-page case.
				if (cid != null) {
					collocationIdList[0] = cid;
				} else {
					if (mbfun_Id != null) {
						collocationIdList[0] = mbfun_Id;
					}
				}
			}
			topTitleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview);
			mainViewPager = (ViewPager) findViewById(R.id.main_collocation_details);
			mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
			mainViewPager.setAdapter(mPagerAdapter);
			mainViewPager.setOnPageChangeListener(mOnPageChangeListener);
			// Maps cid to its page. Example: list {a, b, c} with cid b gives 1.
			int index = getItemById(cid);
			mainViewPager.setCurrentItem(index);
			mCurrentFragment = mPagerAdapter.getFragment(index);
		}
	}

	/**
	 * A one-entry list returns 0 without comparing, and a cid missing from the list also falls
	 * back to page 0.
	 */
	private int getItemById(String cid) {
		int position = 0;
		if (collocationIdList.length != 1) {
			for (int i = 0; i < collocationIdList.length; i++) {
				if (collocationIdList[i].equals(cid)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	@Override
	public void intTopBar() {
		topTitleBarView.setTtileTxt("搭配");
		topTitleBarView.setActionBtn1Num(AppConfig.cartCount);
		topTitleBarView.showActionBtn1(View.VISIBLE);
		topTitleBarView.setActionBtn1(R.drawable.icon_gouwudai, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeActivityProxy.gotoShoppingCart(CollocationDetailsActivity.this);
			}
		});

		View popView = LayoutInflater.from(this).inflate(R.layout.u_view_collocation_detail_dialog, null);
		popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		share_btn = (TextView) popView.findViewById(R.id.share_btn);
		share_btn.setOnClickListener(this);
		reportordel = (TextView) popView.findViewById(R.id.reportordel);
		reportordel.setOnClickListener(this);
		topTitleBarView.setActionBtn0(R.drawable.icon_home_point, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showThreePoints(v);
			}
		});

	}

	protected void setIcon() {
		// is_love above 0 picks the second like drawable, otherwise the first; it reads
		// mbFunCollocationVo, so it is called only from CallbackHandler after data arrives.
		if (mbFunCollocationVo.is_love > 0) {
			setLikeBtnState(R.drawable.icon_top_like_big2);
		} else {
			setLikeBtnState(R.drawable.icon_top_like_big);
		}
	}

	private void setLikeBtnState(int resid) {
		topTitleBarView.setActionBtn2(resid, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only a logged-in user reaches the current fragment's like handler.
				if (UserProxy.checkLogin(CollocationDetailsActivity.this, true)) {
					onLikeButtonClick();
				}
			}
		});
		topTitleBarView.showActionBtn2(View.VISIBLE);
	}

	private void onLikeButtonClick() {
		// Forwards to whichever of the two fragment classes the pager created for the current
		// page.
		if (mCurrentFragment != null) {
			if (mCurrentFragment instanceof CollocationDetailsFragment) {
				((CollocationDetailsFragment) mCurrentFragment).onLikeButtonClick();
			} else if (mCurrentFragment instanceof CollocationNoShopFragment) {
				((CollocationNoShopFragment) mCurrentFragment).onLikeButtonClick();
			}
		}
	}

	private void showThreePoints(View parent) {
		// Focus and outside-touch are set after the popup is shown, so update() applies them to
		// the already visible window.
		popupWindow.showAsDropDown(parent);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		if (popupWindow.isShowing()) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_btn:
			// Sharing needs the loaded collocation; until message 1 has arrived a short notice is
			// shown instead.
			if (mbFunCollocationVo != null) {
				ShareProxy.shareCollection(this, cid, mbFunCollocationVo.content_info, mbFunCollocationVo.img);
			} else {
				Toast.makeText(this, "数据未加载完成", Toast.LENGTH_SHORT).show();
			}
			popupWindow.dismiss();
			break;
		case R.id.reportordel:
			// The collocation's designer gets delete; anyone else must be logged in to file a
			// report.
			if (UUtil.isUserMe() != null && mbFunCollocationVo != null
					&& UUtil.isUserMe().equals(mbFunCollocationVo.designer.user_id)) {
				delCollocationInfo();
			} else if (UserProxy.checkLogin(this, true)) {
				addComplaintsInfo();
			}
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	private void delCollocationInfo() {
		RestHttpClient.delCollocationInfo(UserProxy.getToken(), cid, new OnJsonResultListener<Integer>() {

			@Override
			public void onSuccess(Integer vo) {
				// A positive result shows the success message; zero or less shows the
				// already-deleted message.
				if (vo > 0) {
					Toast.makeText(CollocationDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CollocationDetailsActivity.this, "该搭配已删除", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(CollocationDetailsActivity.this, errorCode, msg);
			}
		});
	}

	private void addComplaintsInfo() {
		RestHttpClient.addComplaintsInfo(UserProxy.getToken(), cid, "1", new OnJsonResultListener<Integer>() {

			@Override
			public void onSuccess(Integer vo) {
				// A positive result means the report was accepted; zero or less shows the
				// repeat-report message.
				if (vo > 0) {
					Toast.makeText(CollocationDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CollocationDetailsActivity.this, "请勿重复举报", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(CollocationDetailsActivity.this, errorCode, msg);
			}
		});
	}

	private class CallbackHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// collocation info loaded
				// With several pages, only the data of the visible page is taken.
				if (msg.obj != null && (collocationIdList.length == 1 || collocationIdList[mainViewPager
						.getCurrentItem()].equals(((MBFunTempBannerVo) msg.obj).id))) {
					// Accepted data also replaces cid with the vo's id, which share, delete and
					// report then use.
					mbFunCollocationVo = (MBFunTempBannerVo) msg.obj;
					cid = mbFunCollocationVo.id;
					if (UUtil.isUserMe() != null && mbFunCollocationVo.designer.user_id.equals(UUtil.isUserMe())) {
						// Switches the menu label for the owner; this handler never switches it
						// back.
						reportordel.setText("删除");
					}
					setIcon();
				}
				break;
			case 2:// like state changed
				if (msg.obj != null) {
					int isLike = (Integer) msg.obj;
					// Message 2 relies on message 1 having already set mbFunCollocationVo.
					mbFunCollocationVo.is_love = isLike;
					setIcon();
				}
				break;
			}
		}
	}

	class FragmentPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Holds only fragments that are alive: added in getItem, removed in destroyItem, so
		 * getFragment returns null for pages not created yet or already destroyed.
		 */
		SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
		/**
		 * Computed once when the adapter is constructed, from cid at that moment; later page
		 * changes leave it unchanged.
		 */
		int index = getItemById(cid);

		public FragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			final String collocationId = collocationIdList[position];
			Fragment fragment;
			// A static flag on MainV2Activity picks the fragment class; both kinds receive the
			// same callback handler and arguments.
			if (MainV2Activity.isCamera) {
				fragment = new CollocationNoShopFragment();
				((CollocationNoShopFragment)fragment).setCallbackHandler(mCallbackHandler);
			} else {
				fragment = new CollocationDetailsFragment();
				((CollocationDetailsFragment)fragment).setCallbackHandler(mCallbackHandler);
			}
			registeredFragments.put(position, fragment);
			Bundle bundle = new Bundle();
			bundle.putString("cid", collocationId);
			bundle.putString("mbfun_Id", mbfun_Id);
			bundle.putParcelableArrayList("infos", infoVo);
			bundle.putString("condition", condition);
			bundle.putString("shareUserId", shareUserId);
			bundle.putString("activityId", activityId);
			fragment.setArguments(bundle);
			// Records the starting page's fragment as current when the pager creates it, so likes
			// reach it before any swipe.
			if (position == index) {
				mCurrentFragment = fragment;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return collocationIdList.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			registeredFragments.remove(position);
		}

		public Fragment getFragment(int position) {
			return registeredFragments.get(position);
		}
	}

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// cid changes at once on a swipe, while mbFunCollocationVo keeps the previous page's
			// data until a matching message 1 arrives.
			cid = collocationIdList[position];
			mCurrentFragment = mPagerAdapter.getFragment(position);
		}

	};
}
