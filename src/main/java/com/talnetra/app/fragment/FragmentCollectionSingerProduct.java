/*
 * Shows the user's favorited products in a paged, pull-to-refresh multi-column list. Resuming the
 * fragment and pulling to refresh reset page to 1, and loading more advances it; each path then
 * calls loadMyCollection. On success, page 1 replaces the adapter data and later pages append to
 * it. The callbacks read the shared page field when the response arrives, so a refresh that lands
 * during a load-more changes how its result is applied. Tapping an item sends a JUMPTO message to
 * the adapter's handler, which opens the item list screen for that product.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.item.CollectionItemView;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品收藏
 * 
 */
public class FragmentCollectionSingerProduct extends Fragment implements MultiColumnPullToRefreshListView.IXListViewListener {
	protected MultiColumnPullToRefreshListView listView;
	private CollocationAdapter collectionAdapter;
	private LinearLayout foundLinear;
	private RelativeLayout noData;
	private TextView noDataTv;
	/**
	 * One-based page number of the next or latest request, shared by the lifecycle, refresh and
	 * load-more paths and read again inside the async callbacks.
	 */
	private int page = 1;
	private ImageView topBtn;
	/**
	 * Message code the adapter's handler acts on; the message's obj must be a FavoriteProductVo.
	 */
	private final static int JUMPTO = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.u_fragment_collection_singerproduct, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The noData container is made visible when page 1 returns items, and the noDataTv text
		// when page 1 is empty; onSuccess always toggles the two oppositely.
		noData = (RelativeLayout) view.findViewById(R.id.data);
		noDataTv = (TextView) view.findViewById(R.id.noData);
		foundLinear = (LinearLayout) view.findViewById(R.id.foundLinear);
		topBtn = (ImageView) view.findViewById(R.id.topBtn);
		listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.list_view);
		// Both gestures are enabled, and this fragment receives them as onRefresh and onLoadMore.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		collectionAdapter = new CollocationAdapter(getActivity());
		listView.setAdapter(collectionAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume discards earlier paging and reloads from the first page.
		page = 1;
		loadMyCollection();
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadMyCollection();
	}

	@Override
	public void onLoadMore() {
		// The page moves forward before the request and is rolled back if that request fails.
		++page;
		loadMyCollection();
	}

	/**
	 * 刷新加载更多结束
	 */
	protected void stopRefresh() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	public void loadMyCollection() {
		// Captures the page this request was sent for, so onFailure can tell whether another load
		// has since moved page.
		final int requestPage = page;
		RestHttpClient.queryMyCollection(page, new OnJsonResultListener<List<FavoriteProductVo>>(){
			@Override
			public void onSuccess(List<FavoriteProductVo> vo) {
				foundLinear.setVisibility(View.GONE);
				stopRefresh();
				// A null or empty result on page 1 clears the list and shows the empty text; on a
				// later page it only shows a toast and leaves page where it is.
				if(vo != null && vo.size() != 0){
					if(page == 1){
						collectionAdapter.setData(vo);
						noData.setVisibility(View.VISIBLE);
						noDataTv.setVisibility(View.GONE);
					}else{
						collectionAdapter.addDatas(vo);	
					}
				}else{
					if(page == 1){
						collectionAdapter.removeAll();
						noData.setVisibility(View.GONE);
						noDataTv.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				stopRefresh();
				// Rolls back only this request's own increment: if loading page 3 fails while page
				// is still 3, page becomes 2; if a refresh has meanwhile reset page to 1, page is
				// left alone.
				if (requestPage > 1 && page == requestPage) {
					page = requestPage - 1;
				}
				ErrorMessages.reportError(getActivity(), errorCode, msg);
			}
		});
	}
	protected class CollocationAdapter extends UBaseListAdapter {
		public CollocationAdapter(Context context) {
			super(context);
		}
		/**
		 * Created with each adapter, so it is bound to the thread that builds the adapter in
		 * onViewCreated.
		 */
		public Handler callBackHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case JUMPTO:
					if (msg.obj != null) {
						FavoriteProductVo vo = (FavoriteProductVo) msg.obj;
						ArrayList<Integer> ids = new ArrayList<Integer>();
						// The navigation proxy takes a list of ids, so the single product id is
						// wrapped in one.
						ids.add(Integer.valueOf(vo.id));
						ChangeActivityProxy.gotoItemListActivity(getActivity(), ids);
					}
					break;

				default:
					break;
				}
			};
		};
		@Override
		public View getView(int position, View convertView, ViewGroup spu) {
			ViewHolder viewHolder;
			// A fresh CollectionItemView is built only when there is no recycled view; its holder
			// rides in the view's tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = new CollectionItemView(getActivity(), null);
				viewHolder.collectionItemView = (CollectionItemView) convertView;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.collectionItemView.setData(getItem(position));
			// Set on every bind, so recycled views also get this adapter's handler.
			viewHolder.collectionItemView.setCallHandler(callBackHandler);

			return convertView;
		}
	}

	/**
	 * Caches the cast item view so that recycled rows skip the cast.
	 */
	static class ViewHolder {
		CollectionItemView collectionItemView;
	}
}
