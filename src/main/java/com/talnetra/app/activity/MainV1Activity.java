/*
 * Home screen with two swipeable tabs, MainFocusFragment and MainAttentionFragment, shown in a
 * ViewPager, plus tab buttons, a camera button and links to the personal home page and the found
 * screen. onCreate wires up the views, asks for the cart count, starts a version check that
 * reports through myHandle, and preloads the launch image when a server config is stored. Tab
 * buttons and page swipes both go through onTabSwitch, which keeps currentTabIndex and the
 * highlight in step. onResume re-enables the camera button and refreshes the header avatar from
 * the stored user.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.collocation.LaunchCameraActivity;
import com.talnetra.app.cache.ImageFileCache;
import com.talnetra.app.fragment.MainAttentionFragment;
import com.talnetra.app.fragment.MainFocusFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import java.util.HashMap;
import java.util.Map;

public class MainV1Activity extends UBaseFragmentActivity implements IInt,View.OnClickListener{
	/**
	 * Static reference to this activity, assigned in onCreate.
	 */
	public static Context context;
	/** Set once a login elsewhere (the IM registration) has finished. */
	public static boolean isRefresh = false;
	private LinearLayout home_page,found;
	private ImageView cameraBtn;
	private ViewPager viewPager;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0.
	 */
	private long mExitTime = 0;
	private LinearLayout[] btnLinearLayouts=new LinearLayout[2];
	private ImageView[] btnImageViews=new ImageView[2];
	private TextView[] btnTxts=new TextView[2];
	/**
	 * Stays -1 until the first onTabSwitch, so the first switch has no old tab to reset.
	 */
	private int currentTabIndex=-1;
	private Fragment currentFrament=null;
	/**
	 * Created with the activity, so its messages run on the thread that built it; onCreate hands
	 * it to checkVersion, and message 4 opens the update dialog.
	 */
	private Handler myHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4:
					// msg.obj carries the download url of the new version
					String durl=msg.obj.toString();
					ChangeOldMbVoidProxy mChangeOldMbVoidProxy=new ChangeOldMbVoidProxy();
					mChangeOldMbVoidProxy.showUpdateDialog(getApplicationContext(), durl, MainV1Activity.this);
					break;
				default: break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_main_v1_activity);
		context=this;
		init();
		/*加载购物车数量*/
		UserProxy.getShopCartNum(this);
		/*更新版本*/
		ChangeOldMbVoidProxy mChangeOldMbVoidProxy=new ChangeOldMbVoidProxy();
		mChangeOldMbVoidProxy.checkVersion(this, myHandle);
		/*保存导航页图地址*/
		ServerConfigVo mServerConfigVo=PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
		// getVo may return nothing before the server config has been stored, so it is checked
		// first.
		if(mServerConfigVo!=null)
			ImageFileCache.getInstance().preload(mServerConfigVo.LAUNCH_IMAGE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 重复点击问题
		if(cameraBtn!=null)
			cameraBtn.setEnabled(true);
		update();
	}

	@Override
	public void intTopBar() {

	}

	@Override
	public void init() {
		btnLinearLayouts[0]=(LinearLayout)findViewById(R.id.the_selected_btn_1);
		btnLinearLayouts[1]=(LinearLayout)findViewById(R.id.the_selected_btn_2);

		btnImageViews[0]=(ImageView)findViewById(R.id.the_selected_1);
		btnImageViews[1]=(ImageView)findViewById(R.id.the_selected_2);

		btnTxts[0]=(TextView)findViewById(R.id.txt1);
		btnTxts[1]=(TextView)findViewById(R.id.txt2);
		found = (LinearLayout)findViewById(R.id.found);
		found.setOnClickListener(this);
		home_page = (LinearLayout) findViewById(R.id.home_page);
		home_page.setOnClickListener(this);
		cameraBtn=(ImageView)findViewById(R.id.cameraBtn);
		viewPager=(ViewPager)findViewById(R.id.viewpager);
		// The adapter must be set before onTabSwitch(0) at the end of init, which casts it.
		viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				onTabSwitch(position);
			}

		});
		setTopBtnClick();
		cameraBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(UserProxy.checkLogin(MainV1Activity.this, true)){
					cameraBtn.setEnabled(false);
					Intent intent = new Intent(MainV1Activity.this,LaunchCameraActivity.class);
					startActivity(intent);

				}

			}
		});
		onTabSwitch(0);
	}

	class MainFragmentPagerAdapter extends FragmentStatePagerAdapter{
		/**
		 * Filled as the pager calls getItem; getFragment returns null for a page that has not been
		 * created yet.
		 */
		private Map<Integer, Fragment> fragmentMap=new HashMap<Integer, Fragment>();

		public MainFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public Fragment getFragment(int position){
			return fragmentMap.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment=null;
			switch (position) {
				case 0:
					fragment=new MainFocusFragment();
					fragmentMap.put(0, fragment);
					// Set only when page 0 is created and nothing is current yet.
					if(currentFrament==null){
						currentFrament=fragment;
					}
					break;
				case 1:
					fragment=new MainAttentionFragment();
					fragmentMap.put(1, fragment);
					break;
				default:
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	@Override
	public void onBackPressed() {
		// The first press always shows the toast, since mExitTime starts at 0. Example: a press at
		// 10000 ms shows the toast; a press at 11500 ms (1500 ms apart) exits; a press at 12500 ms
		// would show the toast again.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
			Toast.makeText(this,"再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();// 更新mExitTime
		} else {
			super.onBackPressed();
		}
	}
	private void update(){
		final ImageView leftImage = (ImageView) findViewById(R.id.leftImage);
		final CircleUserHeadView user_image = (CircleUserHeadView) findViewById(R.id.user_image);
		UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
		// A stored user shows the round avatar; otherwise the placeholder image is shown.
		if(user!=null){
			leftImage.setVisibility(View.GONE);
			user_image.setVisibility(View.VISIBLE);
			user_image.setHeadImg(user.user_id, user.headPortrait, user.nickName,true,user.head_v_type);
		}
		else{
			leftImage.setVisibility(View.VISIBLE);
			user_image.setVisibility(View.GONE);
		}
	}

	private void setTopBtnClick(){
		for(int i=0;i<btnLinearLayouts.length;i++){
			// The tag holds the index, so the shared listener code knows which tab was tapped.
			btnLinearLayouts[i].setTag(i);
			btnLinearLayouts[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					onTabSwitch((Integer)view.getTag());


				}
			});
			// All tabs start unhighlighted; onTabSwitch(0) in init then highlights the first one.
			btnImageViews[i].setVisibility(View.INVISIBLE);
			btnTxts[i].setTextColor(getResources().getColor(R.color.color_1));
		}
	}
	private void onTabSwitch(int index){
		if(currentTabIndex>=0){
			btnImageViews[currentTabIndex].setVisibility(View.INVISIBLE);
			btnTxts[currentTabIndex].setTextColor(getResources().getColor(R.color.color_1));
		}
		btnImageViews[index].setVisibility(View.VISIBLE);
		btnTxts[index].setTextColor(getResources().getColor(R.color.color_white));
		currentTabIndex=index;
		viewPager.setCurrentItem(index);
		// This can be null when the pager has not yet created that page.
		currentFrament=((MainFragmentPagerAdapter)viewPager.getAdapter()).getFragment(index);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_page:
				ChangeActivityProxy.gotoPersonalHomePageActivity(MainV1Activity.this, null);
				break;
			case R.id.found:
				Intent intent = new Intent(MainV1Activity.this,FoundActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PersonalHomePageActivity opens only when the returned result carries login_res equal to
		// "OK".
		if (data != null && data.getExtras() != null && "OK".equals(data.getExtras().getString("login_res"))) {
			MainV1Activity.this.startActivity(new Intent(MainV1Activity.this, PersonalHomePageActivity.class));
		}
	}
}
