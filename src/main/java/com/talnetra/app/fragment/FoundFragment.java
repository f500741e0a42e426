/*
 * Shows a discovery feed: a pull-to-refresh multi-column list whose stacked header views are
 * filled by one layout request and whose rows come from a paged collocation request. init
 * registers with EventBus, wires the click listeners, builds the headers and adapter, then fires
 * both requests. onRefresh, onLoadMore and the type header's handler reset or advance the shared
 * mPage and type fields and then re-request the list. The cart badge is refreshed on resume and on
 * each ShopCartCountEvent. The EventBus registration in init is balanced by the unregister in
 * onDestroyView.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.AllSearchActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.item.FirstBrandItemView;
import com.talnetra.app.view.item.OneWaterfallCollocationItemView;
import com.talnetra.app.view.item.SelectItemView;
import com.talnetra.app.view.ui.FoundTypeView;
import com.talnetra.app.view.ui.IrregularImageLayoutView;
import com.talnetra.app.view.ui.RecommendedBrandView;
import com.talnetra.app.view.ui.RecommendedDesignerView;
import com.talnetra.app.view.ui.RecommendedItemView;
import com.talnetra.app.view.ui.TodayHaveAFanView;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.app.vo.FoundLayoutVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FoundFragment extends Fragment implements IInt, MultiColumnPullToRefreshListView.IXListViewListener, View.OnClickListener,ILeftArrow{
	private MultiColumnPullToRefreshListView listView;
	private EditText et_search_param;
	private TextView tv_search_cancel;
	private FoundAdapter mAdapter = null;
	private ImageView gouwudai;
	private BadgeView cartBadge;// 购物车图标右上角数量
	private ImageView leftArrow;
	private ImageView personalCenter;
	private ImageView topBtn;
	
	/**
	 * Zero-based page index sent with each list request; 0 means the reply replaces the adapter
	 * data, while any higher page is appended.
	 */
	private int mPage = 0;
	/**
	 * Category filter passed to the list request, where null means no filter; only TypeHandler
	 * changes it.
	 */
	private String type = null;
	/**
	 * Supplied by the host through setLeftArrowHandler; until then, clicks on the left arrow do
	 * nothing.
	 */
	private Handler leftArrowHandler;
	private FrameLayout content;
	
	// found
	private SelectItemView selectItemView;
	private IrregularImageLayoutView irregularImageLayoutView;
	private TodayHaveAFanView todayHaveAFanView;
	private RecommendedDesignerView designerView;
	private RecommendedBrandView brandView;
	private RecommendedItemView itemView;
	private FoundTypeView typeView;
	
	/**
	 * Placeholder that stays visible until the layout request succeeds, which then hides it and
	 * shows the list.
	 */
	private View foundLinearLayout;
	private String keyword;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.u_fragment_found, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		intTopBar();
		init();
	}

	@Override
	public void intTopBar() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// AppConfig.cartCount is reread on every resume so the badge matches counts changed
		// while another screen was on top.
		setRightGouWuDai(AppConfig.cartCount);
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
	public void init() {
		// Registration here is what lets onEventMainThread receive cart-count events;
		// onDestroyView unregisters, so a recreated view registers again.
		EventBus.getDefault().register(this);
		LinearLayout searchView=(LinearLayout) getView().findViewById(R.id.searchView);
		searchView.setOnClickListener(this);
		gouwudai = (ImageView) getView().findViewById(R.id.gouwudai);
		gouwudai.setOnClickListener(this);

		leftArrow = (ImageView) getView().findViewById(R.id.iv_arrow);
		leftArrow.setOnClickListener(this);
		
		topBtn=(ImageView)getView().findViewById(R.id.topBtn);
		topBtn.setOnClickListener(this);

		listView = (MultiColumnPullToRefreshListView) getView().findViewById(R.id.list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		
		listView.setXListViewListener(this);
		// Headers appear above the rows in the order they are added here, starting with this
		// selection view.
		selectItemView=new SelectItemView(getActivity(),null);
		listView.addHeaderView(selectItemView);
		irregularImageLayoutView = new IrregularImageLayoutView(getActivity(),null);
		listView.addHeaderView(irregularImageLayoutView);
		todayHaveAFanView = new TodayHaveAFanView(getActivity(),null);
		listView.addHeaderView(todayHaveAFanView);
		designerView = new RecommendedDesignerView(getActivity(),null);
		listView.addHeaderView(designerView);
		brandView = new RecommendedBrandView(getActivity(),null);
		listView.addHeaderView(brandView);
		itemView = new RecommendedItemView(getActivity(),null);
		listView.addHeaderView(itemView);
		typeView = new FoundTypeView(getActivity(),null);
		// Choosing a category in this header posts to TypeHandler, which reloads page 0 with the
		// new filter.
		typeView.setCallHandler(new TypeHandler());
		listView.addHeaderView(typeView);
		
		mAdapter = new FoundAdapter(getActivity());
		listView.setAdapter(mAdapter);
		
		foundLinearLayout = getView().findViewById(R.id.foundLinear);
		
		// With mPage still 0 this hides the back-to-top button before any request is made.
		isHide();
		getFindHomeLayoutInfo();
		// 获取信息
		getCollocationListForMain();
	}
	//获取FoundLayout信息
	private void getFindHomeLayoutInfo() {
		RestHttpClient.getFindHomeLayoutInfo(new OnJsonResultListener<FoundLayoutVo>() {

			@Override
			public void onSuccess(FoundLayoutVo input) {
				FoundLayoutVo foundLayoutVo = input;
				// Each positional field of the reply feeds a fixed header, so the header order
				// depends on this mapping.
				selectItemView.setData(input.banner);
				irregularImageLayoutView.setData(input.pos_1);
				designerView.setData(input.pos_3);
				brandView.setData(input.pos_4);
				itemView.setData(input.pos_5);
				typeView.setData(input.pos_6);
				foundLinearLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				ErrorMessages.reportError(getActivity(), statusCode, error);
			}
		});
	}
	public void setRightGouWuDai(int num) {
		// The badge is created once and re-attached to the cart icon on each call, so repeated
		// calls only change the count.
		if (cartBadge == null) {
			cartBadge = new BadgeView(getActivity());
		}
		cartBadge.setTargetView(gouwudai);
		cartBadge.setBadgeCount(num);
	}

	// 下载主页的搭配信息
	private void getCollocationListForMain() {
		// The page, user token and category filter go into every request, so callers must set
		// mPage and type before calling.
		RestHttpClient.getCollocationListForMain(mPage, UserProxy.getToken(),type, new OnJsonResultListener<MBFunTempBannerVo[]>() {
			@Override
			public void onSuccess(MBFunTempBannerVo[] input) {
				stopRefresh();
				// Non-empty replies replace the data on page 0 and append on later pages. An empty
				// page 0 clears the list, while an empty later page only shows a "nothing more"
				// toast.
				if (input != null && input.length > 0) {
					List list = UUtil.objectListToArray(input);
					if (mPage == 0) {
						mAdapter.setData(list);
					} else {
						mAdapter.addDatas(list);
					}
				} else {
					if (mPage == 0) {
						mAdapter.removeAll();
					} else {
						Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				stopRefresh();
				// Undoes the increment from onLoadMore so a retry asks for the same page; e.g. a
				// failed load of page 3 leaves mPage at 2, and page 0 stays 0.
				if (mPage > 0) {
					mPage--;
				}
				ErrorMessages.reportError(getActivity(), statusCode, error);
			}
		});
	}

	public void onEventMainThread(ShopCartCountEvent shopCartCountEvent) {
		setRightGouWuDai(shopCartCountEvent.count);
	}

	/**
	 * 关闭下拉刷新，加载更多
	 */
	protected void stopRefresh() {
		// Both indicators are stopped because the callback cannot tell whether a refresh or a
		// load-more started the request.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Refresh returns to the first page but keeps the current type filter.
		mPage = 0;
		isHide();
		// 获取信息
		getCollocationListForMain();
	}

	@Override
	public void onLoadMore() {
		// mPage is incremented before the request and rolled back on failure; after an empty page
		// it is not, so the next load-more asks for the page after it.
		mPage++;
		// 判断是否要显示到顶部
		isHide();
		// 获取信息
		getCollocationListForMain();
	}

	private void isHide() {
		// The button shows from page 2 on: after one load-more mPage is 1 and it stays hidden, and
		// after two it is 2 and it appears.
		if (mPage < 2) {
			topBtn.setVisibility(View.GONE);
		} else {
			topBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topBtn:    //到顶
			// Position 0 is the first header, so this scrolls back to the very top of the feed.
			listView.setSelectionFromTop(0,0);
			break;
		case R.id.iv_arrow:// 左箭头
			if (leftArrowHandler != null) {
				Message msg = leftArrowHandler.obtainMessage();
				// What value 1 is the signal the host's handler receives for a left-arrow tap.
				msg.what = 1;
				leftArrowHandler.sendMessage(msg);
			}
			break;
		case R.id.searchView: //搜索
			Intent intent=new Intent(getActivity(), AllSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.gouwudai://购物车
			new ChangeOldMbVoidProxy().go2ShoppingCart(getActivity());
			break;
		default:
			break;
		}
	}

	@Override
	public void setLeftArrowHandler(Handler handler) {
		leftArrowHandler = handler;
	}

	// 容器
	protected class FoundAdapter extends UBaseListAdapter{

		public FoundAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			MBFunTempBannerVo oneCollocationVo = (MBFunTempBannerVo) getItem(position);
			LinearLayout layout;
			if( oneCollocationVo.show_type!=null&& oneCollocationVo.show_type.intValue()!=0 ){
				FirstBrandItemView ssv=new FirstBrandItemView(context, null);
				ssv.setData(oneCollocationVo);
				ssv.setULayout(position);
				layout = ssv;
			}else{
				OneWaterfallCollocationItemView ssv=new OneWaterfallCollocationItemView(context, null);
				// setULayout receives the row position in both branches, although the call order
				// relative to setData differs between the two layouts.
				ssv.setULayout(position);
				ssv.setData(oneCollocationVo);
				layout = ssv;
			}
			return layout;
		}
	}
	/**
	 * Expects msg.obj to be a String category name. The all-categories label maps to null so the
	 * request drops the filter, and the page resets to 0 so the reply replaces the list.
	 */
	private class TypeHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			type = (String) msg.obj;
			mPage =0;
			if( type.equals("全部") ){
				type = null;
			}
			getCollocationListForMain();
		}
	}
}
