/*
 * Shows one collocation (a styled set of products) with its picture, creator, description, style
 * tags and a grid of its products, and lets the user open a product, add the on-sale products to
 * the cart or buy them, favorite the set, follow the creator and share it. onActivityCreated binds
 * the views and then takes one of two paths. It either uses the WxCollocationSetFilter passed in
 * the arguments, or, when an "IDS" string is given, fetches that filter and reaches initData
 * through the base class handler's SEARCH_SUCCESS message. initData fills the header and tag list
 * and starts loadFromServer, whose pages pass through mhaHandler and build up in details. The
 * click handlers then read collocationInfo, collocationSetFilter and newCollocationDetail.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.designer.util.Tools;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.app.view.widget.MyHorizontalListView;
import com.talnetra.www.designer.view.MyScrollView;
import com.talnetra.www.dialog.CreateShareDialog;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActBuy;
import com.talnetra.www.extension.mb2c.activity.ImageScaleActivity;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActShoppingCart;
import com.talnetra.www.extension.mb2c.activity.Mb2cActTagCollocations;
import com.talnetra.www.extension.mb2c.adapter.ProductAdapter;
import com.talnetra.www.extension.mb2c.adapter.TopicAdapter;
import com.talnetra.www.extension.mb2c.dialog.SoldOutDialog;
import com.talnetra.www.extension.mb2c.factory.ShopCartFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.FileFilter;
import com.talnetra.www.extension.mb2c.model.ProductCls;
import com.talnetra.www.extension.mb2c.model.ProductClsInfo;
import com.talnetra.www.extension.mb2c.model.TopicMapping;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.AttentionManager;
import com.talnetra.www.manager.FavoriteManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;
import com.talnetra.www.model.sns.StaffFull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentCollocationDetailNew2 extends BaseFragment {

    private MyScrollView myScrollView;
    private Button btnBack;
    private CircleImageView avatar;
    private TextView creator;
    private TextView createTime;
    private ImageView machPicture;
    private LinearLayout bottomlayout;
    private TextView describe;
    private MyHorizontalListView styleMHLV;
    private GridView productMHLV;
    private TextView add2cartTv;
    private TextView buyTv;
    private  LinearLayout llBuLayout;

    /**
     * Holds collocationInfo's id, set in initData; the favorite and unfavorite calls are sent only
     * while it is non-empty, and favoriting parses it as an int.
     */
    private String sourceID = null;
    /**
     * The "IDS" argument; when non-empty the set is fetched from the server. It is set to null
     * once the fetch succeeds, so onResume then takes the same branch as for passed-in data.
     */
    private String collocationID = null;
    /**
     * Chooses whether a tap on toCollect favorites or unfavorites; it is set from the passed
     * filter and flipped only in the favorite callbacks.
     */
    private boolean isLike = false;
    /**
     * The creator's user id, taken from collocationInfo; btnAttenClick sends it as the user to
     * follow.
     */
    public String userId;
    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
    private int screenWidth;
    /**
     * Height of the main picture, 12/11 of the screen width; for a 1080 px screen 1080 * 12 / 11.0
     * = 1178.18, truncated to 1178.
     */
    private int vpheight;

    private TextView cartNum;

    private TextView favoriteNum;
    private TextView shareNum;
    private ImageView islikeImg;
    private WxCollocationSetFilter collocationSetFilter;
    private CollocationFilter collocationInfo;
    private ImageView payAttentionBtn;

    private String currentUserId;

    private UserPublicEntity userPublicEntity;

    /**
     * The "shareid" argument, forwarded unchanged to the product detail screen.
     */
    private String shareUserId = "";

    /**
     * List backing the product grid and used by product clicks and buying. It is assigned only
     * when the last page arrives, and it is the same list object as details, not a copy.
     */
    private List<CollocationDetailFilter> newCollocationDetail = new ArrayList<CollocationDetailFilter>();

    private TopicAdapter topicAdapter;
    private ProductAdapter productAdapter;
    private int crruentCount = 0;

    private int choosePosition = 0;


	private int totalPages; //总页数
	private int pageIndex = 1; //加载的当前页
	private int pageSize = 15; //加载记录数
	/**
	 * One third of the screen width, used as the height of the product grid once products are
	 * shown.
	 */
	private int width;
	private List<CollocationDetailFilter> details; //搭配详细信息

    /**
     * 搭配风格列表
     */
    private List<TopicMapping> topicMappingLists = new ArrayList<TopicMapping>();

    /**
     * Sent to the base class handler, not to mhaHandler, and handled in onHandlerMessage.
     */
    private static final int SEARCH_SUCCESS = 100;
    /**
     * Equal to 8, the case in mhaHandler that takes one page of product details.
     */
    private static final int DEFAULT_LOAD = 0x8;

    /**
     * Runs page results from loadFromServer and two other message codes. Cases 8 and 0x8 are the
     * same value, so DEFAULT_LOAD messages land in the page case.
     */
    private Handler mhaHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    			case 8: //加载默认数据
    				List<CollocationDetailFilter> defaultDetails = (List<CollocationDetailFilter>) msg.obj;
    				// The first page creates the list and later pages are appended; in both cases
    				// weedOutCollocation first drops entries with no product list, so the total
    				// kept can be below the server's total.
    				if(details != null && details.size() >0){
    					details.addAll(weedOutCollocation(defaultDetails));
    				} else {
						details = weedOutCollocation(defaultDetails);
					}

					// Results are published only on the last page. For total = 40 and pageSize =
					// 15, totalPages is 3; pages 1 and 2 only build up details, and page 3 shows
					// the grid.
					if(pageIndex == totalPages) {
						newCollocationDetail = details;
						if(newCollocationDetail != null && newCollocationDetail.size() >0) {
							llBuLayout.setVisibility(View.VISIBLE);
							// Gives the grid a fixed height of one third of the screen width
							// before showing it, then scrolls back to the top after the adapter is
							// refreshed.
							productMHLV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
							productMHLV.setVisibility(View.VISIBLE);
							if (productAdapter != null) {
								productAdapter.setmData(newCollocationDetail);
								productAdapter.notifyDataSetChanged();
								myScrollView.smoothScrollTo(0, 0);
							}
						} else {
							productMHLV.setVisibility(View.GONE);
							llBuLayout.setVisibility(View.GONE);
							productMHLV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
						}
					}
                    // This steps to the next page and requests it while the current one is still
                    // being handled. Paging therefore continues one request at a time until
                    // pageIndex reaches totalPages.
                    if (pageIndex < totalPages) {
                        pageIndex ++;
                        loadFromServer();
                    }
                    break;
                case 64000:
                    // Refreshes the cart badge from the server.
                    getCartNum();
                    break;
                case 11111:
                    // Raises the shown share count by one; the text must hold a plain integer,
                    // which initData ensures by writing "0" when the count is null.
                    int shareInt = Integer.parseInt(shareNum.getText().toString());
                    shareInt += 1;
                    shareNum.setText(""+shareInt);
                    break;
                default:
                    break;
            }
        }
    };

    public static final int PHOTO_SUCCESS = 10;
    public static final int SELECTED_PLATFORMS = 0x111;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        width = AndroidUtil.getScreenWidth(getActivity()) / 3;

        IntentFilter filter = new IntentFilter("com.talnetra.www.action.CONTACT_CHANGED");
        getActivity().registerReceiver(mReceiver, filter);

        currentUserId = SettingsManager.getSettingsManager(getActivity()).getUserId();
        collocationSetFilter = getArguments().getParcelable("key_function_params");
        collocationID = getArguments().getString("IDS");
        shareUserId = getArguments().getString("shareid");
        // Passed-in data is used only when there is no "IDS" string and a filter was supplied.
        // Otherwise a progress dialog is shown and the set is fetched, and initData runs later
        // from onHandlerMessage.
        if (Utils.stringIsNull(collocationID) && collocationSetFilter != null) {
            collocationInfo = collocationSetFilter.getCollocationInfo();
            userId = collocationInfo.getUserId();
            initData();
        } else {
            showProgress(R.string.txt_getting_data);
            getCollocetionInfo(collocationID);
        }
        // 注册微信
        WXManager.getInstance(getActivity()).registerApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCartNum();
        // Runs only when data is on hand, either passed in or fetched earlier, since a successful
        // fetch clears collocationID. It reloads the avatar and creator name, using the current
        // user's nickname when the set is their own.
        if (Utils.stringIsNull(collocationID) && collocationSetFilter != null) {
        if (userPublicEntity != null) {
            UILHelper.loadImageUrl(userPublicEntity.getHeadPortrait(), avatar, R.drawable.public_head_person);
        }
        if (collocationInfo.getUserId().equals(SettingsManager.getSettingsManager(getActivity()).getUserId())) {
        	StaffFullManager sfm = StaffFullManager.getInstance(getActivity());
            StaffFull staffFull = sfm.getCurrentStaffFull();
            creator.setText(staffFull.getNickName() == null ? "" : staffFull.getNickName());
        } else {
            creator.setText(collocationInfo.getCreateUser() == null ? "" : collocationInfo.getCreateUser());
        }
        }
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_collocation_detail_new2;
    }

    @Override
    protected void initialView() {
        super.initialView();
        if(!Utils.stringIsNull(collocationID)){
        }
    }

    /**
     * Binds every view and gives each clickable view its own MyOnClickListener, which dispatches
     * by view id. The adapters are created empty here and filled later by initData and mhaHandler.
     */
    public void initView() {
        btnBack = (Button) findViewById(R.id.btnBack);//返回
        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        cartNum = (TextView) findViewById(R.id.cartNum);
        lblTitle.setText(R.string.detail_collocation);
        cartNum.setOnClickListener(new MyOnClickListener());

        avatar = (CircleImageView) findViewById(R.id.avatar);//头像
        avatar.setOnClickListener(new MyOnClickListener());
        creator = (TextView) findViewById(R.id.creator);//昵称
        machPicture = (ImageView) findViewById(R.id.machPicture);//搭配图片
        screenWidth = AndroidUtil.getScreenWidth(getActivity());
        // Keeps the picture at an 11:12 width-to-height ratio across screen sizes.
        vpheight = (int) (screenWidth * 12 / 11.0);
        LinearLayout.LayoutParams machPiclayParams = new LinearLayout.LayoutParams(screenWidth, vpheight);
        machPicture.setLayoutParams(machPiclayParams);

        createTime = (TextView) findViewById(R.id.createTime);//创建时间
        payAttentionBtn = (ImageView) findViewById(R.id.payAttention);//关注
        bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);//underlayout
        describe = (TextView) findViewById(R.id.describe);//描述
        styleMHLV = (MyHorizontalListView) findViewById(R.id.styleMHLV);//搭配类型
        productMHLV = (GridView) findViewById(R.id.productMHLV);//搭配商品列表

        favoriteNum = (TextView) findViewById(R.id.favoriteNum);
        shareNum = (TextView) findViewById(R.id.shareNum);

		islikeImg = (ImageView) findViewById(R.id.islikeImg);// 是否收藏
        LinearLayout toCollect = (LinearLayout) findViewById(R.id.toCollect);
        LinearLayout toShare = (LinearLayout) findViewById(R.id.toShare);

        toCollect.setOnClickListener(new MyOnClickListener());
        toShare.setOnClickListener(new MyOnClickListener());

        add2cartTv = (TextView) findViewById(R.id.add2cartTv);//购物车
        buyTv = (TextView) findViewById(R.id.buyTv);

        add2cartTv.setOnClickListener(new MyOnClickListener());
        buyTv.setOnClickListener(new MyOnClickListener());

        llBuLayout = (LinearLayout) findViewById(R.id.llBuy);

        machPicture.setOnClickListener(new MyOnClickListener());
        btnBack.setOnClickListener(new MyOnClickListener());

        topicAdapter = new TopicAdapter(getActivity());
        styleMHLV.setAdapter(topicAdapter);

		productMHLV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
        productAdapter = new ProductAdapter(getActivity());
        productMHLV.setAdapter(productAdapter);

		productMHLV.setVisibility(View.VISIBLE);
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
    }

    /**
     * Needs collocationInfo and collocationSetFilter to be non-null. It fills the header, the tag
     * list and the counters, then starts loading products from the current pageIndex.
     */
    public void initData() {
    	// Sets the bottom bar's background to alpha 80 of 255, so it is mostly see-through.
    	bottomlayout.getBackground().setAlpha(80);
        if (userPublicEntity != null) {
            UILHelper.loadImageUrl(userPublicEntity.getHeadPortrait(), avatar, R.drawable.public_head_person);
        }
        // On the user's own set the follow button is hidden. If the creator is already followed,
        // the button shows the followed image and is disabled, so it cannot be tapped again.
        if (collocationInfo.getUserId().equals(currentUserId)) {
            payAttentionBtn.setVisibility(View.INVISIBLE);
        } else if (collocationSetFilter.isConcerned()) {
            payAttentionBtn.setVisibility(View.VISIBLE);
            payAttentionBtn.setEnabled(false);
            payAttentionBtn.setImageResource(R.drawable.cancel_assistance);
        }
        if (collocationSetFilter.isFavorite()) {
            isLike = true;
            islikeImg.setImageResource(R.drawable.icon_favor_pressed);
        }
        sourceID = collocationInfo.getId();
        String createDate = collocationInfo.getCreateDate();
        if (createDate != null) {
            createTime.setText(Utils.getCreateData(collocationInfo.getCreateDate()));
        }
        if (collocationInfo.getUserId().equals(SettingsManager.getSettingsManager(getActivity()).getUserId())) {
        	StaffFullManager sfm = StaffFullManager.getInstance(getActivity());
        	StaffFull staffFull = sfm.getCurrentStaffFull();
            creator.setText(staffFull.getNickName() == null ? "" : staffFull.getNickName());
        } else {
            creator.setText(collocationInfo.getCreateUser() == null ? "" : collocationInfo.getCreateUser());
        }
        describe.setText(collocationInfo.getDescription() == null ? "" : collocationInfo.getDescription());// 描述
        payAttentionBtn.setOnClickListener(new MyOnClickListener());
        
        if (!Utils.stringIsNull(collocationInfo.getPictureUrl())) {
        	UILHelper.loadImageUrl(collocationInfo.getPictureUrl(), machPicture, R.drawable.default100, "600x600");
		}
        // Custom tags come first, then the standard tags with customTag set to 0 are appended to
        // the same list. The tag screen opened from styleOnItemClickListener receives that
        // customTag value to tell the two kinds apart.
        topicMappingLists = collocationSetFilter.getCustomTagColMapping();
        List<TopicMapping> tagColMappings = collocationSetFilter.getTagMapping();
		if(tagColMappings != null) {
			for (TopicMapping topic : tagColMappings){
				topic.setCustomTag(0);
			}
			if (topicMappingLists == null) {
				topicMappingLists = new ArrayList<TopicMapping>();
			}
			topicMappingLists.addAll(tagColMappings);
		}
        // With no tags of either kind the horizontal tag list is hidden.
        if(topicMappingLists != null && topicMappingLists.size() > 0){
            if (topicAdapter != null) {
                topicAdapter.setTopics(topicMappingLists);
                topicAdapter.notifyDataSetChanged();
            }
        }else {
        	styleMHLV.setVisibility(View.GONE);
		}
        styleMHLV.setOnItemClickListener(styleOnItemClickListener);
		loadFromServer();
        productMHLV.setOnItemClickListener(productOnItemClickListener);

        // The counters default to "0" because refreshLikeState and the share message parse them as
        // integers.
        if (collocationInfo != null){
        	shareNum.setText(collocationInfo.getSharedCount() == null ? "0" : collocationInfo.getSharedCount());
            favoriteNum.setText(collocationInfo.getFavoriteCount() == null ? "0" : collocationInfo.getFavoriteCount());
        }
    }
    /**
     * Shows the upload progress only when the intent's action is the IM share action; any other
     * action is ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.talnetra.www.action.ACTION_SHARE_IM".equals(action)) {
                showProgress(R.string.txt_data_upload);
            }
        }
    };

    /**
     * Asynchronous; a failed count leaves the badge text as it was.
     */
    public void getCartNum(){
        ShopCartFactory.getInstance().getCartNum(getActivity(), new ShopCartFactory.GetCartNum() {
            @Override
            public void getCartNum(boolean isSuccess, int cartCount) {
                if (isSuccess) {
                    cartNum.setText(cartCount + "");
                }
            }
        });
    }

    private AdapterView.OnItemClickListener productOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The position is stored before opening the detail screen.
            choosePosition = position;
            jump2ProductDetail(choosePosition);
        }
    };

    /**
     * The position indexes newCollocationDetail, which is the same list the grid adapter shows, so
     * grid rows and list items line up. The whole list and the position are passed, and the detail
     * screen gets the selected product id.
     */
    public void jump2ProductDetail(int position) {
        if (newCollocationDetail != null && newCollocationDetail.size() > 0) {
            CollocationDetailFilter item = newCollocationDetail.get(position) ;
            if(item != null) {
                Intent initData = new Intent(getActivity(), Mb2cActProductDetail.class);
                initData.putExtra("key_collocation_info", (Parcelable) collocationInfo);
                // The cast holds because the list comes from weedOutCollocation, which builds an
                // ArrayList.
                initData.putParcelableArrayListExtra("key_product_list",(ArrayList<CollocationDetailFilter>)newCollocationDetail);
                if (item != null && item.getProudctList() != null) {
                    initData.putExtra("key_product_select_position", position);
                    initData.putExtra("shareid", shareUserId);
                    initData.putExtra("id", item.getDetailInfo().getProductId());
                    startActivity(initData);
                } else {
                    alertMessage("商品不存在");
                }
            }
        }
    }


	/**
	 * Requests one page, numbered by pageIndex, of the product details for collocationInfo. Each
	 * call shows its own progress dialog, which onFinish closes whether the request succeeds or
	 * fails.
	 */
	private void loadFromServer() {
		// 加载搭配列表
		showProgress(R.string.txt_getting_data, true);
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("collocationId",collocationInfo.getId());
		params.put("pageIndex", pageIndex);//当前页数
		params.put("pageSize", pageSize);//每页显示条数
		Log.i("collocationId",collocationInfo.getId());

		clientManager.asyncGetRelativeUrl("CollocationDetailFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					int total = response.optInt("total"); // 搭配商品总数量
					// With no products at all, totalPages is not set and no page is handled, so
					// the grid keeps the state initView gave it.
					if (total == 0) {
						return;
					}
					Gson gson = new Gson();
					// Ceiling division. For total = 31 and pageSize 15, 31 % 15 = 1, so totalPages
					// = 2 + 1 = 3; for total = 30 it is exactly 2.
					totalPages = total % pageSize == 0 ? total / pageSize : total / pageSize + 1; // 获取总页数
					List<CollocationDetailFilter> cdetails = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<CollocationDetailFilter>>() {}.getType());
					if( cdetails != null && cdetails.size() >0){
						Message msg = new Message();
						msg.what = DEFAULT_LOAD;
						msg.obj = cdetails;
						// The message is handled synchronously on the callback's thread, not
						// posted. The case-8 branch reads pageIndex as the page just received and
						// steps it only when it asks for the next page, so an empty page leaves
						// pageIndex unchanged and ends the paging chain.
						mhaHandler.handleMessage(msg);
					} else {
						// An empty or missing results array hides only the buy bar and does not
						// advance pageIndex.
						llBuLayout.setVisibility(View.GONE);
					}
				} else {
					// A server reply with isSuccess false shows the server's own message text.
					alertMessage(response.optString("message"));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage(R.string.txt_get_data_error);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage(R.string.txt_get_data_error);
			}

			@Override
			public void onFinish() {
				closeProgress();
			}
		});
    }

    /**
     * 过滤掉没有商品信息的搭配明细
     * @param collDetailFilters
     * @return
     */
    public List<CollocationDetailFilter> weedOutCollocation(List<CollocationDetailFilter> collDetailFilters){
        List<CollocationDetailFilter> collocationDetailFilters = new ArrayList<CollocationDetailFilter>();
        if (collDetailFilters != null) {
            for (CollocationDetailFilter collocation : collDetailFilters) {
                // Null entries and entries whose product list is null are dropped, so later code
                // can read getProudctList without a null check.
                if (collocation != null) {
                    if (collocation.getProudctList() != null) {
                        collocationDetailFilters.add(collocation);
                    }
                }
            }
        }
        return collocationDetailFilters;
    }

    /**
     * 筛选出在售且有库存的商品
     * @param collDetailFilters
     * @return
     */
    private List<CollocationDetailFilter> checkCollocationState(
            List<CollocationDetailFilter> collDetailFilters) {
        List<CollocationDetailFilter> collocationDetailFilters = new ArrayList<CollocationDetailFilter>();          //未下架
        int count = 0;
        if (collDetailFilters != null) {
            for (CollocationDetailFilter codf : collDetailFilters) {
                ProductCls prclCls = codf.getProudctList();
                if (prclCls != null) {
                    ProductClsInfo prClsInfo = prclCls.getProductClsInfo();
                    if (prclCls != null) {
                        if (!Utils.stringIsNull(prClsInfo.getStockCount()) && !Utils.stringIsNull(prClsInfo.getStatus())
                                && prClsInfo.getStatus().equals("2")
                                && Integer.parseInt(prClsInfo.getStockCount()) > 0) {
                            collocationDetailFilters.add(codf);
                        }
                    }
                }
                if ("2".equals(codf.getDetailInfo().getSourceType())) {
                    count += 1;
                }
            }
            if (count == collDetailFilters.size()) {
            }
        }
        return collocationDetailFilters;
    }

    /**
     * Fetches the set by id for the logged-in user and keeps only the first result. Success is
     * reported through the base class handler as SEARCH_SUCCESS. A failed or empty reply sends
     * nothing and only closes the progress dialog.
     */
    public void getCollocetionInfo(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IDS", id);
        map.put("LoginUserId",currentUserId);
        clientManager.asyncGetRelativeUrl("WxCollocationBasicInfoFilter", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (response.optBoolean("isSuccess")) {
                            if (response.optJSONArray("results") != null) {
                                Gson gson = new Gson();
                                List<WxCollocationSetFilter> collocationFilters = new ArrayList<WxCollocationSetFilter>();
                                collocationFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<WxCollocationSetFilter>>(){}.getType());
                                if ((collocationFilters != null) && (collocationFilters.size() != 0)) {
                                    FragmentCollocationDetailNew2.this.collocationSetFilter = collocationFilters.get(0);
                                    handler.sendEmptyMessage(SEARCH_SUCCESS);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgress();
                    }
                });
    }

    @Override
    protected void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
        case SEARCH_SUCCESS:
            this.collocationInfo = this.collocationSetFilter.getCollocationInfo();
            userPublicEntity = collocationSetFilter.getUserPublicEntity();
            this.userId = this.collocationInfo.getUserId();
            this.collocationID = null;
            initData();
            break;
        }
    }

    /**
     * Opens the main activity as the login entry point; the action that needed a login is not
     * resumed afterwards.
     */
    public void go2Login() {
        Intent intent = new Intent(getActivity(), ActFaFaMainNew.class);
        this.startActivity(intent);
    }

    /**
     * Handles every clickable view bound in initView. Follow, favorite and share first check login
     * and send the user to go2Login instead.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.btnBack:
                if(getActivity()!= null){
                    getActivity().finish();
                }
                break;

            case R.id.machPicture:

                // The viewer gets a single entry whose id is the set's name, or the current time
                // in milliseconds when the name is empty, and whose path is the picture URL.
                List<FileFilter> fileFilters = new ArrayList<FileFilter>();
                FileFilter fileFilter = new FileFilter();
                String name = System.currentTimeMillis() + "";
                if(collocationInfo != null){
                    String pictureUrl = collocationInfo.getPictureUrl() == null ? "" : collocationInfo.getPictureUrl();
                    if (collocationInfo.getName() != null && !collocationInfo.getName().equals("")) {
                        fileFilter.setId(collocationInfo.getName());
                    } else {
                        fileFilter.setId(name);
                    }
                    fileFilter.setFilePath(pictureUrl);
                    fileFilters.add(fileFilter);

                    Intent intent = new Intent(getActivity(), ImageScaleActivity.class);
                    intent.putParcelableArrayListExtra("fileFilter", (ArrayList<? extends Parcelable>) fileFilters);
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.cartNum:
                btnShoppingCart(v);
                break;

            case R.id.add2cartTv:
            // Add-to-cart and buy share one handler, which tells them apart by view id.
            case R.id.buyTv:
                btnAddMatchShoppingCart(v);
                break;

            case R.id.payAttention:
                boolean isLogin3 = SettingsManager.getSettingsManager(getActivity()).isLogin();
                if (!isLogin3) {
                    go2Login();
                    return;
                }
                btnAttenClick();
                break;

            case R.id.avatar:
                if (collocationInfo != null) {
                    Utils.toOtherShop(getActivity(), collocationInfo.getUserId(),null);
                }
                break;

            case R.id.toCollect:
                boolean isLogin1 = SettingsManager.getSettingsManager(getActivity()).isLogin();
                if (!isLogin1) {
                    go2Login();
                    return;
                }
                // isLike decides whether this tap adds or removes the favorite.
                if (isLike == false) {
                    likeCollocation(v);
                } else {
                    cancelLikeCollocation(v);
                }
                break;

            case R.id.toShare:
                boolean isLogin2 = SettingsManager.getSettingsManager(getActivity()).isLogin();
                if (!isLogin2) {
                    go2Login();
                    return;
                }
                if (null != collocationInfo) {
                    Share share = new Share();
                    // 分享类型：2 为搭配
                    share.setType(2);
                    String sourceId =  collocationInfo.getId();
                    share.setResouceId(sourceId);
                    share.setTitleName(Utils.stringIsNull(collocationInfo.getName()) ? getResources().getString(R.string.app_name) : collocationInfo.getName());
                    share.setUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                    share.setDescription(collocationInfo.getDescription());
                    // Derives a thumbnail URL. For example, "a/b.png" becomes "a/b.jpg", then
                    // "a/b", then "a/b--120x120.jpg". Both the general share and the IM share get
                    // this URL.
                    String pictureUrl = collocationInfo.getPictureUrl().replace(".png", ".jpg").replace(".PNG", ".jpg");
                    if(pictureUrl.indexOf(".") != -1){
                        pictureUrl = pictureUrl.substring(0, pictureUrl.lastIndexOf("."));
                    }
                    pictureUrl = pictureUrl + "--120x120.jpg";
                    share.setUrl(pictureUrl);

                    ArrayList<String> imageList = new ArrayList<String>();
                    imageList.add(pictureUrl);
                    share.setImageList(imageList);

                    ImShareInfo imShareInfo = new ImShareInfo();
                    imShareInfo.setShareUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                    imShareInfo.setId(collocationInfo.getId());
                    imShareInfo.setType(2);
                    imShareInfo.setUrl(pictureUrl);
                    imShareInfo.setTitle(Utils.stringIsNull(collocationInfo.getName()) ? getResources().getString(R.string.app_name) : collocationInfo.getName());
                    // Passes the base class handler to the dialog.
                    new CreateShareDialog(getActivity(), share, imShareInfo, false, handler).show();
                }
                break;
            }
        }
    }

    /**
     * 购物车事件
     *
     * @param v
     */
    private void btnShoppingCart(View v) {
        // Opens the cart screen; the badge count is refreshed in onResume when the user returns.
        Intent initData = new Intent(getActivity(), Mb2cActShoppingCart.class);
        startActivity(initData);
    }

    @SuppressLint("NewApi")
    public void btnAddMatchShoppingCart(View v) {
    	boolean isbuy = false;
    	if (v.getId() == R.id.buyTv) {
    		isbuy = true;
		}
        ArrayList<CollocationDetailFilter> checkCollocationState = (ArrayList<CollocationDetailFilter>) checkCollocationState(newCollocationDetail);
        if (checkCollocationState.size() <= 0) {
            SoldOutDialog soldOutDialog = new SoldOutDialog(getActivity(),"提示", "该搭配的商品均已下架!");
            soldOutDialog.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActBuy.class);
            intent.putExtra("checkCollocationState", checkCollocationState);
            intent.putExtra("collocationInfo", (Serializable) collocationInfo);
            intent.putExtra("boolean", isbuy);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Disables the tapped view until the server answers, which blocks repeated taps, and
     * re-enables it on both success and failure.
     */
    private void cancelLikeCollocation(final View v) {
        v.setEnabled(false);
        if (!Utils.stringIsNull(sourceID)) {
            FavoriteManager.getInstance().cancelFacorite(sourceID, 2,new FavoriteManager.CancelRefresh() {

                        @Override
                        public void cancelCallBack(boolean isSuccess, String message) {
                            if (isSuccess) {
                                isLike = false;
                                refreshLikeState(false);
                                v.setEnabled(true);
                            } else {
                                alertMessage(R.string.txt_send_data_error);
                                v.setEnabled(true);
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors cancelLikeCollocation, but sends sourceID as an int.
     */
    private void likeCollocation(final View v) {
        v.setEnabled(false);
        if (!Utils.stringIsNull(sourceID)) {
            FavoriteManager.getInstance().createFacorite(
                    Integer.parseInt(sourceID), 2, new FavoriteManager.CreateRefresh() {

                        @Override
                        public void createCallBack(boolean isSuccess,
                                String message) {
                            if (isSuccess) {
                                isLike = true;
                                refreshLikeState(false);
                            } else {
                                alertMessage(R.string.txt_send_data_error);
                            }
                            v.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Both callers pass false, so the count changes by one. Favoriting turns 5 into 6, and
     * unfavoriting turns 6 into 5. When the shown count is already 0, unfavoriting only changes
     * the icon, so the count never goes negative.
     */
    private void refreshLikeState(boolean isQuery) {
        int likeNum = Integer.parseInt(favoriteNum.getText().toString());
        if (isLike) {

            islikeImg.setImageResource(R.drawable.icon_favor_pressed);
            if (isQuery == true) {
                favoriteNum.setText("" + (likeNum));
            } else {
                favoriteNum.setText("" + (likeNum + 1));
            }
        } else {
            islikeImg.setImageResource(R.drawable.ico_home_favor2x);
            if (isQuery == true || likeNum != 0) {
                favoriteNum.setText("" + (likeNum - 1));
            }
        }
    }


    // 关注
    public void btnAttenClick() {
        Object tag = payAttentionBtn.getTag();
        boolean isAtten;
        if (tag == null) {
            isAtten = false;
        } else {
            isAtten = ((Boolean) tag).booleanValue();
        }
        if (!isAtten) {
            AttentionManager.getInstance().addAttention(userId,
                    new AttentionManager.AttenRefresh() {

                        @Override
                        public void attenCallBack(boolean isSuccess) {
                            if (isSuccess) {
                                payAttentionBtn.setEnabled(false);
                                payAttentionBtn.setImageResource(R.drawable.cancel_assistance);
                            }
                        }
                    });
        }
}

    /**
     * The position indexes topicMappingLists, the same list given to topicAdapter. The tag id,
     * name and customTag are passed to the tag collocation screen.
     */
    private AdapterView.OnItemClickListener styleOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            TopicMapping topicMapping = topicMappingLists.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("customTag", topicMapping.getCustomTag());
            bundle.putString("TagId", topicMapping.getId());
            bundle.putString("tagname", topicMapping.getName());
            Tools.jump(getActivity(), Mb2cActTagCollocations.class, bundle);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }
}
