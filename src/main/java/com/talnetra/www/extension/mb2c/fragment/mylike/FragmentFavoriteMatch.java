/*
 * Shows a user's liked outfit collocations in a pull-to-refresh grid, loading pages from the
 * FavoriteCollocationFilter endpoint. Fragment arguments decide whose likes are shown: the
 * signed-in user when isMy is set, otherwise uid. They also decide whether a tap shares the
 * collocation through ShareManager or opens its detail screen. onFillData registers the grid
 * listeners and the EventBus subscription before the first load, and onStop unregisters. The
 * sharing events show a progress dialog and, when closed, finish the host activity. pageIndex and
 * pageTotal drive paging: page 1 clears the adapter and later pages append.
 */
package com.talnetra.www.extension.mb2c.fragment.mylike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.FavoriteMatchNewAdapter;
import com.talnetra.www.extension.mb2c.dialog.DialogSure;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationInfo;
import com.talnetra.www.extension.mb2c.model.FavoriteCollaction;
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

/**
 * 喜欢 搭配管理
 * 
 */
public class FragmentFavoriteMatch extends BaseFragment implements OnEventMainThread
{

	private FavoriteMatchNewAdapter favoriteAdapter;
	private PullToRefreshListView prflv;
	private CheckBox chkAll;
	private Button btnDeleteAll;
	private TextView tvTip;
	private PullToRefreshGridView fgvColloction;
	private RelativeLayout buttomLayout;
	private Button btnTop;
	/**
	 * pageTotal is the total from the last successful response. More pages exist while pageIndex *
	 * pageSize < pageTotal: after page 2 of 12 rows (24), a total of 30 allows page 3.
	 */
	private int pageIndex = 1;
	private int pageSize = 12;
	private int pageTotal;
	// 是否自己的 like 列表
	private boolean isMy;
	/**
	 * Read from the fragment arguments in initControl. uid is whose likes are loaded when isMy is
	 * false, and is also passed as shareid to the detail screen. mBareID, name and chatType go
	 * unchanged to ShareManager when isShared is set.
	 */
	private String uid;
	private String mBareID;
	private boolean isShared;
	private String name;
	private boolean chatType;
	private View likemsgtip;
	private ImageView msgtipImg;
	private TextView title;
	private TextView tv_msgtip;
	private boolean isMale;

	/**
	 * Runs on the main thread for EventBus events while registered; only the two shared-bar
	 * actions are handled, and any other action is ignored.
	 */
	@Override
	public void onEventMainThread(BaseEvent event)
	{
		String action = event.getAction();
		if (action.equals("com.talnetra.www.extension.ACTION_SHARED_BAR_SHOW"))
		{
			showProgress("正在分享搭配信息...");
		}
		else if (action.equals("com.talnetra.www.extension.ACTION_SHARED_BAR_CLOSE"))
		{
			closeProgress();
			// Closing the share bar ends the whole screen, not just the progress dialog.
			getActivity().finish();
		}
	}

	@Override
	protected int genRootViewResource()
	{
		return R.layout.mb2c_fragment_favorite_match;
	}

	@Override
	protected void initialView()
	{
		super.initialView();
		initControl();
	}

	@Override
	protected void onFillData()
	{
		super.onFillData();
		registerListener();
		loadMatchFavoriteDatasFromServer();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	// 退出当前Activity
	public void btnBackClick(View v)
	{
		getActivity().finish();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Pairs with the register call in registerListener, which onFillData runs.
		EventBus.getDefault().unregister(this);

	}

	private void initControl()
	{
		favoriteAdapter = new FavoriteMatchNewAdapter(getActivity());
		chkAll = (CheckBox) findViewById(R.id.chk_favorite_all);
		btnDeleteAll = (Button) findViewById(R.id.btn_favorites_cancelAll);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		buttomLayout = (RelativeLayout) findViewById(R.id.buttom_relative);
		fgvColloction = (PullToRefreshGridView) findViewById(R.id.lv_favorite);
		fgvColloction.setAdapter(favoriteAdapter);

		// getArguments() is dereferenced directly, so the fragment must be created with arguments.
		// Missing boolean keys read as false and missing string keys as null.
		isMale = getArguments().getBoolean("ismale", false);
		isMy = getArguments().getBoolean("isMy", false);
		uid = getArguments().getString("uid");
		mBareID = getArguments().getString("mBareID");
		isShared = getArguments().getBoolean("isShared");
		name = getArguments().getString("name");
		chatType = getArguments().getBoolean("chatType");
		likemsgtip = findViewById(R.id.likemsgtip);
		msgtipImg = (ImageView) findViewById(R.id.msgtipImg);
		tv_msgtip = (TextView) findViewById(R.id.tv_msgtip);
		// Sets up the empty-state view, which onSuccess shows only when the server reports no
		// rows.
		likemsgtip.setBackgroundColor(Utils.parseColor("#FFFFFF"));
		tv_msgtip.setText("暂无搭配");
		msgtipImg.setImageResource(R.drawable.img_collocation_tip);

	}

	private void registerListener()
	{
		fgvColloction.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The grid position is used directly as the adapter index.
				FavoriteCollaction favoriteCollaction = favoriteAdapter.getItem(position);
				if (isShared)
				{
					Share share = new Share();
					share.setType(2);
					String sourceId = favoriteCollaction.getId();
					share.setResouceId(sourceId);
					share.setTitleName("");
					share.setUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
					share.setDescription("");
					// Only the first entry of the item's collection list is shared or opened, so
					// each item needs at least one entry.
					CollocationInfo collocationInfo = favoriteCollaction.getCollection().get(0)
							.getCollocationInfo();
					// Builds a thumbnail URL: ".png" or ".PNG" becomes ".jpg", everything from the
					// last dot on is dropped, and "--120x120.jpg" is appended. For example,
					// a/b.png becomes a/b.jpg, then a/b, then a/b--120x120.jpg.
					String pictureUrl = collocationInfo.getPictureUrl()
							.replace(".png", ".jpg").replace(".PNG", ".jpg");
					if (pictureUrl.indexOf(".") != -1)
					{
						pictureUrl = pictureUrl.substring(0, pictureUrl.lastIndexOf("."));
					}
					pictureUrl = pictureUrl + "--120x120.jpg";
					ArrayList<String> imageList = new ArrayList<String>();
					imageList.add(pictureUrl);
					share.setImageList(imageList);

					ImShareInfo imShareInfo = new ImShareInfo();
					imShareInfo.setShareUserId(SettingsManager.getSettingsManager(getActivity())
							.getUserId());
					imShareInfo.setId(collocationInfo.getId());
					imShareInfo.setType(2);
					imShareInfo.setUrl(pictureUrl);
					imShareInfo.setTitle(collocationInfo.getName());

					// Passes both share descriptions, plus the chat target taken from the
					// arguments, to ShareManager, which carries out the share.
					ShareManager.getInstance().getShareAddress(getActivity(), share, imShareInfo, mBareID,
							name, chatType);
				}
				else
				{
					Intent initData = new Intent(getActivity(), Mb2cActCollocationsDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("IDS", favoriteCollaction.getCollection().get(0)
							.getCollocationInfo().getId());
					bundle.putString("shareid", uid);
					initData.putExtras(bundle);
					startActivity(initData);
				}
			}
		});
		fgvColloction.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView)
			{
				// A pull-down restarts at page 1 and clears the total, so the next success
				// replaces the adapter contents.
				pageIndex = 1;
				pageTotal = 0;
				loadMatchFavoriteDatasFromServer();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView)
			{
				// Loads the next page only while fewer rows than the total have been requested;
				// otherwise it alerts that everything is shown.
				if ((pageIndex * pageSize) < pageTotal)
				{
					pageIndex++;
					loadMatchFavoriteDatasFromServer();
				}
				else
				{
					alertMessage("数据已全部显示");
					// The refresh animation still has to end when no request is made; posting with
					// no delay runs that after this listener returns.
					handler.postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							fgvColloction.onRefreshComplete();
						}
					}, 0L);
				}
			}
		});
		// 点击事件监听
		EventBus.getDefault().register(this);
		// Makes this fragment the adapter's click listener, so clicks on views inside grid items
		// reach onClick.
		favoriteAdapter.setOnclickListener(FragmentFavoriteMatch.this);
		setOnClick(R.id.btn_favorites_cancelAll);
		setOnClick(R.id.btnBack);
	}

	// 加载收藏列表
	private void loadMatchFavoriteDatasFromServer()
	{
		// The list owner is the signed-in user or uid, depending on isMy, while loginUserId is
		// always the signed-in user.
		showProgress("正在加载....");
		Map<String, Object> params = new HashMap<String, Object>();
		if (isMy)
		{
			params.put("UserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
		}
		else
		{
			params.put("UserId", uid);
		}
		params.put("loginUserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
		params.put("pageIndex", pageIndex);
		params.put("pagesize", pageSize);

		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("FavoriteCollocationFilter", params,
				new JsonHttpResponseHandler()
				{

					// This overload only alerts; closing the dialog and ending the refresh are
					// left to onFinish, which the handler calls after success or failure.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
					{
						alertMessage("数据加载失败");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
					{
						alertMessage("数据加载失败");
						closeProgress();
						fgvColloction.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response)
					{
						// On success, "results" is parsed with Gson into FavoriteCollaction items.
						// pageTotal is updated only when total is above zero.
						if (response != null && response.optBoolean("isSuccess"))
						{
							if (response.optInt("total") > 0)
							{
								pageTotal = response.optInt("total");
								Gson gson = new Gson();
								List<FavoriteCollaction> favoriteFilters = gson.fromJson(response
										.optJSONArray("results").toString(),
										new TypeToken<List<FavoriteCollaction>>()
										{
										}.getType());
								if (favoriteFilters != null && favoriteFilters.size() > 0)
								{
									// 添加内容到 Adapter 要区分第一次加载
									// 和更新加载
									if (pageIndex == 1)
									{
										favoriteAdapter.clear();
									}
									favoriteAdapter.addMatchList(favoriteFilters);
									favoriteAdapter.notifyDataSetChanged();
								}
							}
							else
							{
								// A total of zero, or a missing total since optInt then gives 0,
								// hides the grid and shows the empty-state tip without clearing
								// the adapter.
								fgvColloction.setVisibility(View.GONE);
								likemsgtip.setVisibility(View.VISIBLE);
							}

						}
						else
						{
							alertMessage("数据加载失败");
						}

					}

					@Override
					public void onFinish()
					{
						// Runs after either outcome, so the progress dialog and refresh animation
						// end even when the failure overload above did not close them.
						closeProgress();
						fgvColloction.onRefreshComplete();
					}
				});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btn_favorites_cancelAll:
			// Both dialog buttons only dismiss the dialog.
			final DialogSure dialogSure = new DialogSure(getActivity());
			dialogSure.setTipMsg("确定删除所有喜欢的搭配吗？");
			dialogSure.setLeftButton("取消", new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialogSure.dimissDialog();
				}
			});
			dialogSure.setRightButton("确定", new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialogSure.dimissDialog();
				}
			});
			break;
		}
	}
}
