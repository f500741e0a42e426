/*
 * Shows one page after another of a user's favorited products in a pull-to-refresh grid, loaded
 * from the server. Pulling down reloads from page 1, and pulling up asks for the next page.
 * Arguments read in initControl decide whose favorites are requested. They also decide whether
 * tapping an item shares it into a chat through ShareManager or opens the product detail screen.
 * The refresh listener and the response handler share pageIndex, pageTotal and favoriteAdapter.
 * initControl must run before registerListener and the first load, because it assigns the grid and
 * the adapter they use.
 */
package com.talnetra.www.extension.mb2c.fragment.mylike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.adapter.FavoriteProductNewAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.FavoriteProductClsFilterList;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.ShareManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentFavoritesSingle extends BaseFragment implements OnEventMainThread{
	/**
	 * One-based page number sent to the server; pull-down resets it to 1, and a page-1 response
	 * replaces the adapter contents instead of appending.
	 */
	private int pageIndex = 1;
	/**
	 * Holds the server's total item count, not a page count; it is compared with
	 * pageIndex*pageSize to decide whether another page exists.
	 */
	private int pageTotal;
	private int pageSize = 12;
	private PullToRefreshGridView fgvColloction;
	private RelativeLayout buttomLayout;
	private View likemsgtip;
	private CheckBox chkAll;
	private Button btnDeleteAll;
	private TextView tvTip;
	private PullToRefreshListView prflv;
	private boolean isMy = false;
	private static AbsListView.OnScrollListener mOnScrollListener;
	private TextView tv_msgtip;

	private FavoriteProductNewAdapter favoriteAdapter;
	private ImageView msgtipImg;

	private boolean isShared;
	private String mBareID;
	private String name;
	private String uid;
	private boolean chatType;
	
	@Override
	public void onEventMainThread(BaseEvent event) {
		String action = event.getAction();
		if(action.equals("com.talnetra.www.extension.ACTION_SHARED_BAR_SHOW")){
			showProgress("正在分享单品信息...");
		}else if(action.equals("com.talnetra.www.extension.ACTION_SHARED_BAR_CLOSE")){
			closeProgress();
		}
	}
	
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_favorite_match;
	}
	@Override
	protected void initialView() {
		super.initialView();
		this.initControl();
	}
	@Override
	protected void onFillData() {
		super.onFillData();
		this.registerListener();
		this.loadProductFavoriteDatasFromServer();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	private void initControl() {
		// Requires an arguments bundle; missing boolean keys read as false and missing string keys
		// as null.
		isMy = getArguments().getBoolean("isMy");
		
		isShared = getArguments().getBoolean("isShared");
		uid = getArguments().getString("uid");
		mBareID = getArguments().getString("mBareID");
		name = getArguments().getString("name");
		chatType = getArguments().getBoolean("chatType");
		
		favoriteAdapter = new FavoriteProductNewAdapter(getActivity());
		chkAll = (CheckBox)this.findViewById(R.id.chk_favorite_all);
		btnDeleteAll = (Button)this.findViewById(R.id.btn_favorites_cancelAll);
		tvTip = (TextView)this.findViewById(R.id.tv_tip);
		buttomLayout = (RelativeLayout) findViewById(R.id.buttom_relative);
		fgvColloction = (PullToRefreshGridView) findViewById(R.id.lv_favorite);
		fgvColloction.setOnScrollListener(mOnScrollListener);
		fgvColloction.setAdapter(favoriteAdapter);
		
		likemsgtip = findViewById(R.id.likemsgtip);
		msgtipImg = (ImageView) findViewById(R.id.msgtipImg);
		tv_msgtip = (TextView) findViewById(R.id.tv_msgtip);
		// Sets up the empty-state view, which is made visible only when a load returns no items.
		likemsgtip.setBackgroundColor(Utils.parseColor("#FFFFFF"));
		tv_msgtip.setText("暂无单品");
		msgtipImg.setImageResource(R.drawable.img_singerpro_tip);
	}
	private void registerListener() {
		// item点击事件
		fgvColloction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final FavoriteProductClsFilterList info = favoriteAdapter.getItem(position);
				if (isShared) {
					Share share = new Share();
					share.setType(1);
					String sourceId = info.getId() + "";
					share.setResouceId(sourceId);
					// Uses a fixed fallback title when Utils.stringIsNull reports the product
					// name.
					share.setTitleName(Utils.stringIsNull(info.getName()) ? "有范" : info.getName());
					share.setUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
					share.setDescription("");
					// Builds a thumbnail URL: for example, "x/pic.PNG" becomes "x/pic.jpg", the
					// text from the last dot is cut to give "x/pic", then "--120x120.jpg" is
					// appended.
					String pictureUrl = info.getClsPicUrl().replace(".png",".jpg").replace(".PNG",".jpg");
					if(pictureUrl.indexOf(".") != -1){
						pictureUrl = pictureUrl.substring(0, pictureUrl.lastIndexOf("."));
					}
					pictureUrl = pictureUrl + "--120x120.jpg";
					ArrayList<String> pictureList = new ArrayList<String>();
					pictureList.add(pictureUrl);
					share.setImageList(pictureList);
					
					// The chat message reuses the same id, thumbnail URL and name as the Share
					// object.
					ImShareInfo imShareInfo = new ImShareInfo();
					imShareInfo.setShareUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
					imShareInfo.setId(sourceId);
					imShareInfo.setCode(info.getCode());
					imShareInfo.setType(1);
					imShareInfo.setUrl(pictureUrl);
					imShareInfo.setTitle(info.getName());
					
					// The chat target (mBareID, name, chatType) from the arguments goes along with
					// both share objects.
					ShareManager.getInstance().getShareAddress(getActivity(), share, imShareInfo, mBareID, name, chatType);
				} else {
					// Without sharing, opens the detail screen and passes the viewed user's uid as
					// "shareid".
					Intent intent = new Intent(getActivity(),Mb2cActProductDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", String.valueOf(info.getId()));
					bundle.putString("code", info.getCode());
					bundle.putString("shareid", uid);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
		fgvColloction.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting both counters makes the next response clear the adapter and reset
				// pageTotal.
				pageIndex = 1;
				pageTotal = 0;
				loadProductFavoriteDatasFromServer();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Example: with pageIndex 2 and pageSize 12, 24 items are loaded; a total of 30
				// fetches page 3, while a total of 24 stops and shows the all-loaded message.
				if(pageIndex*pageSize < pageTotal){
					pageIndex++;
					loadProductFavoriteDatasFromServer();
				}else {
					alertMessage("数据已全部显示");
					// Completion is posted to the handler, so it runs after this callback returns
					// rather than inside it.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							fgvColloction.onRefreshComplete();
						}
					}, 00);
				}
			}
		});
		// Adapter clicks are routed to this fragment's onClick.
		favoriteAdapter.setOnclickListener(this);
		
	}
	private void loadProductFavoriteDatasFromServer() {
		showProgress("正在加载....");
		Map<String,Object> params = new HashMap<String,Object>();
		// UserId selects whose favorites are listed; loginUserId is always the signed-in user.
		if (isMy) {
			params.put("UserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
		}else {
			params.put("UserId", uid);
		}
		params.put("loginUserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
		params.put("pageIndex", pageIndex);
		params.put("pagesize", pageSize);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("FavoriteProductClsFilter", params, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				alertMessage("数据加载失败");
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				closeProgress();
				alertMessage("数据加载失败");
				fgvColloction.onRefreshComplete();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A response counts as success only when isSuccess is true; otherwise an error
				// message is shown and the list is left unchanged.
				if (response != null && response.optBoolean("isSuccess")) {
					// A total of zero or less hides the grid and shows the empty-state view.
					if (response.optInt("total") > 0) {
						pageTotal = response.optInt("total");
						Gson gson = new Gson();
						List<FavoriteProductClsFilterList> list = gson.fromJson(response.optJSONArray("results").toString(),
								new TypeToken<List<FavoriteProductClsFilterList>>() {}.getType());
						if (list != null && list.size() > 0) {
							// Page 1 replaces the current items, and later pages are appended.
							if (pageIndex == 1) {
								favoriteAdapter.clear();
							}
							favoriteAdapter.addMatchList(list);
							favoriteAdapter.notifyDataSetChanged();
						}else{
							fgvColloction.setVisibility(View.GONE);
							likemsgtip.setVisibility(View.VISIBLE);
						}
					}else{
						
						fgvColloction.setVisibility(View.GONE);
						likemsgtip.setVisibility(View.VISIBLE);
					}
				}else {
					alertMessage("数据加载失败");
				}
			}
			@Override
			public void onFinish() {
				closeProgress();
				fgvColloction.onRefreshComplete();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Only a default branch exists, so clicks forwarded from the adapter currently have no
		// effect.
		int id = v.getId();
		switch (id) {
		
		default:
			break;
		}
	}
	private void likeCollocation(final View v, final int pos, final FavoriteCollocationFilter info){
	
	}
	private void cancelLikeCollocation(final View v, final int pos,
			final FavoriteCollocationFilter info) {
		
	}
}
