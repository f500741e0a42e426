/*
 * Shows one brand's shopping page. It reads the brand id and category id from the launching
 * Intent, loads the brand details over REST and fills a collapsible header with the logo, picture,
 * collect count and collect toggle. The product list view and a screening fragment in a locked
 * right-hand drawer share one ProductFilterVo. Messages arriving on this activity's handler, which
 * is also handed to the list view, either open the drawer or apply a new filter and reload the
 * list. Drag events from EventBus, received only while resumed, switch the header's touch mode.
 */
package com.talnetra.app.activity.brand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.BrandStoryActivity;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.fragment.UScreeningFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ShareProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.BrandShoppingView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.uview.UDeletionView;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.brand.BrandDetailVo;
import com.talnetra.www.R;
import com.talnetra.www.widget.DragTopLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 品牌购详情
 */
public class BrandShoppingDetailActivity extends UBaseFragmentActivity implements IInt, View.OnClickListener {

	/**
	 * Message code handled in handleMessage: it stores the filter from msg.obj, pushes it to the
	 * screening fragment and opens the right drawer.
	 */
	public static final int OEPN_FILTER_LAYOUT = 888;

	private TopTitleBarView toptitlebarview;
	private BrandShoppingView mBrandShoppingView;
	private String temp_id;// 品牌id
	/**
	 * Overwritten in init with the "cid" Intent extra, which is null when the extra is absent.
	 */
	private String cid = "";// 初始化值
	private String firstCid = "";
	/**
	 * Set true when controlFragment creates the screening fragment and false when it reuses it.
	 */
	private Boolean isFrist = false;
	// 品牌详情
	private BrandDetailVo mBrandDetailVo;

	private DragTopLayout dragLayout;

	private ImageView brandLogo, brandPic, collectImg;
	private TextView brandName, collectNumTV, isCollectTv;
	private LinearLayout goBrandStoryLayout;

	private DrawerLayout mDrawerLayout;
	private RelativeLayout rightDrawer;

	private View mLoadingView;//加载中等待
	private View mErrorView;
	private UDeletionView uDeletionView; // 缺省页
	/**
	 * After init this is the same object as mBrandShoppingView.productFilterVo, so brand and cid
	 * written here also reach the list view.
	 */
	private ProductFilterVo filterVo;
	private UScreeningFragment currentFrament;
	private FragmentManager mFragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_brand_shopping_detail);
		intTopBar();
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the register in onResume so that each resume/pause cycle registers exactly
		// once and TopDragEvent is only delivered while in the foreground.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void intTopBar() {
		toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setActionBtn0(R.drawable.icon_share, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shares whatever detail is loaded at click time.
				ShareProxy.shareBrand(BrandShoppingDetailActivity.this, mBrandDetailVo);
			}
		});
	}

	@Override
	public void init() {
		temp_id = getIntent().getStringExtra("bid");
		cid = getIntent().getStringExtra("cid");
		dragLayout = (DragTopLayout) findViewById(R.id.dragLayout);
		// Header starts expanded.
		dragLayout.openTopView(true);
		brandLogo = (ImageView) findViewById(R.id.brandLogo);
		// 204 of 255 leaves the logo background at about 80% opacity.
		brandLogo.getBackground().setAlpha(204);
		brandName = (TextView) findViewById(R.id.brandName);
		collectNumTV = (TextView) findViewById(R.id.collectNumTV);
		isCollectTv = (TextView) findViewById(R.id.isCollectTv);
		isCollectTv.setOnClickListener(this);
		brandPic = (ImageView) findViewById(R.id.brandPic);
		collectImg = (ImageView) findViewById(R.id.collectImg);
		goBrandStoryLayout = (LinearLayout) findViewById(R.id.goBrandStoryLayout);
		goBrandStoryLayout.setOnClickListener(this);

		collectImg.setOnClickListener(this);

		mBrandShoppingView = (BrandShoppingView) findViewById(R.id.view_brand_shopping);
		mBrandShoppingView.setCid(cid);
		mBrandShoppingView.setCallHandler(getHandler());

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed so the user cannot swipe it open; it is opened only by OEPN_FILTER_LAYOUT
		// and closed by message 1000.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mDrawerLayout.setFocusableInTouchMode(false);
		
		rightDrawer = (RelativeLayout) findViewById(R.id.right_drawer);

		mLoadingView = findViewById(R.id.view_loading);
		mErrorView = findViewById(R.id.view_error);
		// 默认值
		mBrandShoppingView.productFilterVo.brand = temp_id;
		// On a first launch details have not loaded yet, so the brand name is filled in later by
		// getBrandDetails' success callback.
		if(mBrandDetailVo != null){
			mBrandShoppingView.productFilterVo.brandName = mBrandDetailVo.english_name;
		}
		// Keeps a filter supplied earlier through setFilterVo, but brand and cid are still
		// overwritten below.
		if (filterVo == null) {
			filterVo = mBrandShoppingView.productFilterVo;
		}
		filterVo.brand = temp_id;
		
		filterVo.cid = cid;

		// The fragment is created before the detail request so the success callback has a fragment
		// to refresh with the brand name.
		controlFragment(filterVo);
		getBrandDetails();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		/* 处理主页右侧删选 */
		case OEPN_FILTER_LAYOUT:
			filterVo = (ProductFilterVo) msg.obj;

			if (rightDrawer != null && mDrawerLayout != null) {
				if (currentFrament != null) {
					currentFrament.refreshData(filterVo, 2);
				}

				mDrawerLayout.openDrawer(rightDrawer);
			}

			break;
		// Re-filter: closes the drawer, refreshes the fragment, gives the list view the new filter
		// object and reloads it.
		case 1000:// 重筛选
			filterVo = (ProductFilterVo) msg.obj;

			mDrawerLayout.closeDrawers();
			controlFragment(filterVo);
			mBrandShoppingView.productFilterVo = filterVo;
			mBrandShoppingView.onRefresh();

			break;
		default:
			break;
		}
	}

	/**
	 * The first call creates the screening fragment with type 2 and the filter as arguments. Later
	 * calls only call refreshData on the existing instance. commit only schedules the transaction.
	 */
	public void controlFragment(ProductFilterVo productFilterVo) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentFrament == null) {
			isFrist = true;
			currentFrament = new UScreeningFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			bundle.putSerializable("filter", productFilterVo);
			currentFrament.setArguments(bundle);
			transaction.add(R.id.rightFragment, currentFrament);
		} else {
			isFrist = false;
			currentFrament.refreshData(productFilterVo, 2);
		}
		transaction.replace(R.id.rightFragment, currentFrament);
		transaction.commit();
	}

	/**
	 * EventBus calls methods with this name on the main thread; isdrag decides whether the drag
	 * layout reacts to touch.
	 */
	public void onEventMainThread(TopDragEvent event) {
		dragLayout.setTouchMode(event.isdrag);
	}

	private void getBrandDetails() {
		RestHttpClient.getBrandDetailsForItem(temp_id, new OnJsonResultListener<BrandDetailVo>() {

			@Override
			public void onSuccess(BrandDetailVo input) {
				dragLayout.setVisibility(View.VISIBLE);
				mLoadingView.setVisibility(View.GONE);
				mBrandShoppingView.setData(temp_id);
				if (input != null) {
					mBrandDetailVo = (BrandDetailVo) input;
					toptitlebarview.setTtileTxt(mBrandDetailVo.english_name);
					brandName.setText(mBrandDetailVo.english_name + "品牌馆");
					setBrand();
				
					filterVo.brandName = mBrandDetailVo.english_name;
					if (currentFrament != null) {
						currentFrament.refreshData(filterVo, 2);
					}
					
				} else {
					toptitlebarview.setTtileTxt("品牌");
					setDeletion();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLoadingView.setVisibility(View.GONE);
				dragLayout.setVisibility(View.GONE);
				// Both branches end in setNotWork; the -100 branch skips the error report and sets
				// the title bar action text instead.
				if (-100 == errorCode) {
					mErrorView.setVisibility(View.GONE);
					toptitlebarview.setActionTxt("品牌", null);
				} else {
					ErrorMessages.reportError(BrandShoppingDetailActivity.this, errorCode, msg);
				}

				setNotWork();
			}
		});
	}

	private void setBrand() {
		// Only the string "1" counts as collected; any other value, including null, shows the
		// uncollected state.
		if ("1".equals(mBrandDetailVo.is_love)) {
			collectImg.setImageResource(R.drawable.brand_collect);
			isCollectTv.setText(getString(R.string.hava_be_collected));
			isCollectTv.setBackgroundResource(R.drawable.btn_c_round);
		} else {
			collectImg.setImageResource(R.drawable.brand_uncollect);
			isCollectTv.setBackgroundResource(R.drawable.btn_black_round);
			isCollectTv.setText(getString(R.string.collect));
		}

		if (mBrandDetailVo.item_img != null && !UUtil.isNull(mBrandDetailVo.item_img.img)) {
			// Requests a thumbnail scaled to the screen width, passing 0 for the height.
			String url = UUtil.getQiniuThumUrl(AppConfig.screenWidth, 0, mBrandDetailVo.item_img.img);
			ImageLoader.getInstance().displayImage(url, brandPic, AppConfig.sampleImageOptions);
		}
		if (!UUtil.isNull(mBrandDetailVo.logo_img)) {
			ImageLoader.getInstance().displayImage(mBrandDetailVo.logo_img, brandLogo, AppConfig.sampleImageOptions);
		}
		if (UUtil.isNull(mBrandDetailVo.love_count)) {
			// Normalised to "0" so the Integer.valueOf in likeBrand/delLikeBrand can parse it
			// afterwards.
			mBrandDetailVo.love_count = "0";
			collectNumTV.setText(getString(R.string.the_persion_to_collect, 0));
		} else {
			collectNumTV.setText(getString(R.string.the_persion_to_collect, mBrandDetailVo.love_count));
		}
	}

	private void setDeletion() {
		String textName = "暂无相关品牌信息";
		// A new overlay is attached to the window's decor view on each call.
		new UDeletionView(this, (ViewGroup) getWindow().getDecorView()).createDeletion(textName, R.drawable.ico_nocard);
	}

	public void setNotWork() {
		// One overlay is reused across repeated failures; later failures only make it visible
		// again.
		if (uDeletionView == null) {
			uDeletionView = new UDeletionView(this, (ViewGroup) getWindow().getDecorView());
		} else {
			uDeletionView.setVisibility(View.VISIBLE);
		}

		dragLayout.setVisibility(View.GONE);
		uDeletionView.reload_btn.setVisibility(View.VISIBLE);
		uDeletionView.showNoNetworkConnections(new UDeletionView.UDeletionInterface() {

			@Override
			public void onClick(View view) {

				// Retry shows the loading view and repeats the whole detail request.
				mLoadingView.setVisibility(View.VISIBLE);
				getBrandDetails();
			}
		});
	}

	/**
	 * Unlike setBrand, this also shows a toast for the new state, and it does not default an empty
	 * love_count.
	 */
	private void update(Object vo) {
		if (vo != null) {
			mBrandDetailVo = (BrandDetailVo) vo;
			collectNumTV.setText(getString(R.string.the_persion_to_collect, mBrandDetailVo.love_count));
			if ("1".equals(mBrandDetailVo.is_love)) {
				UUtil.showShortToast(this, "收藏成功");
				collectImg.setImageResource(R.drawable.brand_collect);
				isCollectTv.setText(getString(R.string.hava_be_collected));
				isCollectTv.setBackgroundResource(R.drawable.btn_c_round);
			} else {
				UUtil.showShortToast(this, "取消收藏");
				collectImg.setImageResource(R.drawable.brand_uncollect);
				isCollectTv.setBackgroundResource(R.drawable.btn_black_round);
				isCollectTv.setText(getString(R.string.collect));
			}

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both the text and the image toggle collection, choosing add or remove from the cached
		// is_love.
		case R.id.isCollectTv:
		case R.id.collectImg:
			if (UserProxy.checkLogin(this, true)) {
				if (mBrandDetailVo == null) {
					UUtil.showShortToast(this, "数据未加载完,稍后再试");
					return;
				}
				if ("1".equals(mBrandDetailVo.is_love)) {
					delLikeBrand();
				} else {
					likeBrand();
				}
			}
			break;
		case R.id.goBrandStoryLayout:
			if (mBrandDetailVo != null) {
				// Without a story URL, the logo and story text open the native story screen;
				// otherwise the URL opens in the web detail screen.
				if (UUtil.isNull(mBrandDetailVo.brandStoryUrl)) {
					Intent intent = new Intent(this, BrandStoryActivity.class);
					intent.putExtra("brandLogo", mBrandDetailVo.logo_img);
					intent.putExtra("brandStory", mBrandDetailVo.story);
					startActivity(intent);
				} else {
					ChangeActivityProxy.gotoWebDetailsActivity(this, mBrandDetailVo.brandStoryUrl, mBrandDetailVo.english_name,
							mBrandDetailVo.logo_img);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 收藏这个品牌
	 */
	private void likeBrand() {
		// Only the image is disabled while the request runs, so isCollectTv stays clickable.
		collectImg.setClickable(false);
		RestHttpClient.likeBrand(UserProxy.getToken(), mBrandDetailVo.brand_code, new OnJsonResultListener<Integer>() {

			@Override
			public void onSuccess(Integer input) {
				collectImg.setClickable(true);
				// A positive result counts as success; the count is updated locally, e.g. "12"
				// becomes "13", and no detail reload is made.
				if (input > 0) {
					mBrandDetailVo.is_love = "1";
					mBrandDetailVo.love_count = Integer.valueOf(mBrandDetailVo.love_count) + 1 + "";
					update(mBrandDetailVo);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				collectImg.setClickable(true);
				ErrorMessages.reportError(BrandShoppingDetailActivity.this, errorCode, msg);
			}
		});
	}

	/**
	 * 移除这个品牌
	 */
	private void delLikeBrand() {
		collectImg.setClickable(false);
		RestHttpClient.delLikeBrand(UserProxy.getToken(), mBrandDetailVo.brand_code, new OnJsonResultListener<Integer>() {

			@Override
			public void onSuccess(Integer input) {
				collectImg.setClickable(true);
				if (input > 0) {
					mBrandDetailVo.is_love = "0";
					// Decrements the local count, e.g. "13" becomes "12", then refreshes the
					// header through update.
					mBrandDetailVo.love_count = Integer.valueOf(mBrandDetailVo.love_count) - 1 + "";
					update(mBrandDetailVo);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				collectImg.setClickable(true);
				ErrorMessages.reportError(BrandShoppingDetailActivity.this, errorCode, msg);
			}
		});
	}

	public void setFirstCid(String firstCid) {

		this.firstCid = firstCid;
	}

	public String getFirstCid() {

		return firstCid;
	}
	
	public void setFilterVo(ProductFilterVo filterVo) {
		// Before init has run, the list view does not exist yet, so only the field is stored and
		// init later adopts it.
		this.filterVo = filterVo;
		if(mBrandShoppingView != null){
			mBrandShoppingView.productFilterVo = filterVo;
			mBrandShoppingView.onRefresh();
		}
	}
	
	public ProductFilterVo getFilterVo() {
		return this.filterVo;
	}
}
