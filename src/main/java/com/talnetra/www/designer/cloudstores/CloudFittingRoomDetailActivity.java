/*
 * Shows one store's fitting-room list for the current user, taken either from a locally cached
 * product list or from an appointment bill on the server. From it the user can add checked items
 * to the cart, buy them at once, submit the local list as an appointment, or open the scanner to
 * add products. Each onResume runs initData, which compares the intent extras with the static
 * cached appointment and the signed-in user, then calls loadLocalData or loadServerData. Server
 * replies arrive in onHandlerMessage: bill details become cart DTOs and are shown by freshData,
 * while a successful commit caches the new appointment, empties the local list and opens the
 * confirmation screen. Boolean guard fields stop a button from starting a second request while one
 * is still running.
 */
package com.talnetra.www.designer.cloudstores;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.designer.cloudstores.bean.AppointmentInfo;
import com.talnetra.www.designer.cloudstores.bean.BillAppointmentDetailInfo;
import com.talnetra.www.designer.cloudstores.bean.BillAppointmentInfo;
import com.talnetra.www.designer.cloudstores.bean.response.CommitAppointmentResponse;
import com.talnetra.www.designer.cloudstores.bean.response.GetBillAppointmentResponse;
import com.talnetra.www.designer.cloudstores.factory.CloudFittingFactory;
import com.talnetra.www.designer.cloudstores.manager.CloudInfoManager;
import com.talnetra.www.designer.cloudstores.scan.activity.CaptureActivity;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.extension.mb2c.adapter.CloudFittingDetailAdapater;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class CloudFittingRoomDetailActivity extends BaseActivity {
	/**主标题*/
	private TextView my_fitting_room_title_text;
	/**返回*/
	private Button my_fitting_room_title_back;
	/**添加试衣间按钮*/
	private Button add_fitting_room;
	/**二维码*/
	private LinearLayout ll_show_code;
	/**订单换号码*/
	private TextView tv_fitting_room_code;
	/**二维码Iv*/
	private ImageView iv_fitting_order_code;
	/**试衣间详情列表*/
	private PullToRefreshListView lv_fitting_room_detail;
	/**加入购物袋*/
	private TextView btn_fitting_add_cart;
	/**继续购买*/
	private TextView btn_adding_cart;
	/**提交预约*/
	private TextView tv_commit_order;
	/**提交订单的布局*/
	private LinearLayout ll_commit_fittroom_order;
	/**详情有内容的布局*/
	private LinearLayout ll_fittingRoom_detail;
	/**
	 * Layout shown in place of the detail layout when the list has no products.
	 */
	private LinearLayout ll_no_fittingRoom_detail;
	/**添加商品*/
	private Button btn_add_fitting_product;
	/**
	 * Appointment id from the intent; 0 means no server bill was passed, and it is then filled
	 * from the cached appointment or from the bill details.
	 */
	private int AppointmentID;
	private String appointmentNo;
	private CloudInfoManager manager = CloudInfoManager.getInstance(this);
	/**
	 * Products on screen. It is replaced with the cached list or the converted bill, so other code
	 * must not hold on to an old reference.
	 */
	private List<ShoppingCartCreateDto> mShoppingCartList = new ArrayList<ShoppingCartCreateDto>();
	/**适配器*/
	private CloudFittingDetailAdapater detailAdapter;
	/**试衣间订单中心*/
	private CloudFittingFactory cloudFittingFactory;
	/**
	 * Each of these guards is cleared when its button starts work and set back to true on every
	 * exit path, including errors and alerts.
	 */
	private boolean isCommitOrder = true;//是否可以提交预约单
	private boolean isAddCart = true;//是否可以加入购物袋
	private boolean isAlwayRight = true;//是否可以直接购买
	
	private String fittingName;  
	private String orgCode;
	/**StaticCache*/
	private CloudInfoManager cloudInfoManager;
	private boolean isAddProduct = true;//限制添加点击
	/**
	 * Set after a successful commit. From then on the code is always shown, and initData skips the
	 * store-change check.
	 */
	private boolean isFromCommitOrder;//是否是从提交试衣单的界面跳转过来
	/**
	 * True when the list came from the local store. A successful add-to-cart then also removes the
	 * sent items from that store.
	 */
	private boolean isLocalCache=false;// 当前购物车是否来至于缓存，否则更新信息
	private boolean isShowCode=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.cloudFittingFactory=CloudFittingFactory.getInstance(this);
		setContentView(R.layout.activity_fittingroom_detail);
		// Views are bound before setListener attaches the click listener. The first data load
		// happens in onResume, not here.
		initView();
		cloudInfoManager=CloudInfoManager.getInstance(this);
		setListener();
	}

	private void initView() {
		my_fitting_room_title_text = (TextView) findViewById(R.id.my_fitting_room_title_text);
		my_fitting_room_title_back = (Button) findViewById(R.id.my_fitting_room_title_back);
		add_fitting_room = (Button) findViewById(R.id.add_fitting_room);
		ll_show_code = (LinearLayout) findViewById(R.id.ll_show_code);
		tv_fitting_room_code = (TextView) findViewById(R.id.tv_fitting_room_code);
		iv_fitting_order_code = (ImageView) findViewById(R.id.iv_fitting_order_code);
		lv_fitting_room_detail = (PullToRefreshListView) findViewById(R.id.lv_fitting_room_detail);
		btn_fitting_add_cart = (TextView) findViewById(R.id.btn_fitting_add_cart);
		btn_adding_cart = (TextView) findViewById(R.id.btn_adding_cart);
		tv_commit_order = (TextView) findViewById(R.id.tv_commit_order);
		ll_commit_fittroom_order = (LinearLayout) findViewById(R.id.ll_commit_fittroom_order);
		ll_fittingRoom_detail = (LinearLayout) findViewById(R.id.ll_fittingRoom_detail);
		ll_no_fittingRoom_detail = (LinearLayout) findViewById(R.id.ll_no_fittingRoom_detail);
		btn_add_fitting_product = (Button) findViewById(R.id.btn_add_fitting_product);
		detailAdapter=new CloudFittingDetailAdapater(this);
		lv_fitting_room_detail.setAdapter(detailAdapter);
	}

	/**
	 * Runs on every resume and after a successful add-to-cart, so it must rebuild the screen from
	 * scratch each time.
	 */
	private void initData() {
		this.AppointmentID=getIntent().getIntExtra("appointmentID", 0);
		this.appointmentNo=getIntent().getStringExtra("appointmentNO");
		this.fittingName=getIntent().getStringExtra("fittingName");
		// After a commit the code is shown no matter what the extra says.
		if (!isFromCommitOrder) {
			this.isShowCode = getIntent().getBooleanExtra("isShowCode", false);
		}else {
			this.isShowCode=true;
		}
		
		this.orgCode = getIntent().getStringExtra("orgCode");
		showProgress(getResources().getString(R.string.txt_getting_data));
		if (fittingName!=null&&!fittingName.equals("")) {
			my_fitting_room_title_text.setText(fittingName);
		}
		// The old list is dropped before either loader fills it again.
		if (mShoppingCartList!=null&&mShoppingCartList.size()>0) {
			mShoppingCartList.clear();
		}
		//如果AppointmentID=0;且本地缓存为空
		if (AppointmentID==0&&(CloudInfoManager.appointmentInfo==null||CloudInfoManager.appointmentInfo.getAppointmentID()==0)) {
			loadLocalData();
		} else if(AppointmentID==0&&(CloudInfoManager.appointmentInfo!=null&&CloudInfoManager.appointmentInfo.getAppointmentID()!=0)) {
			//如果AppntmentID==0;但是本地试衣单有缓存
			String userId=SettingsManager.getSettingsManager(this).getUserId();
			//商家变化了
			if (orgCode!=null&&!orgCode.equals("")&&!isFromCommitOrder&&!orgCode.equals(CloudInfoManager.appointmentInfo.getOrgCode())) {
				loadLocalData();
			}else if(userId!=null&&!userId.equals("")&&!userId.equals(CloudInfoManager.appointmentInfo.getUserId())){//用户变化
				
				loadLocalData();
			}else {
				// Same store and user: the cached appointment's bill is fetched.
				loadServerData();
			}
		} else {
			loadServerData();
		}
	}
	
	/**
	 * Local lists are stored under a key built from the current store code and user id, so each
	 * store and user pair has its own list.
	 */
	private void loadLocalData() {
		ll_show_code.setVisibility(View.GONE);
		tv_commit_order.setVisibility(View.VISIBLE);
		String dataKey=cloudInfoManager.createListKey(cloudInfoManager.getOrgBasicInfo().getOrG_CODE(), SettingsManager.getSettingsManager(this).getUserId());
		mShoppingCartList=cloudInfoManager.getListFittingProduct(dataKey);
		// Marks the list as local so a successful add-to-cart will also prune the stored copy.
		isLocalCache=true;
		// An empty or missing list switches to the empty layout and hides the scan button in the
		// title bar.
		if (mShoppingCartList==null||mShoppingCartList.size()==0) {
			ll_fittingRoom_detail.setVisibility(View.GONE);
			ll_no_fittingRoom_detail.setVisibility(View.VISIBLE);
			add_fitting_room.setVisibility(View.GONE);
		}else {
			ll_fittingRoom_detail.setVisibility(View.VISIBLE);
			ll_no_fittingRoom_detail.setVisibility(View.GONE);
			add_fitting_room.setVisibility(View.VISIBLE);
			detailAdapter.setShoppingCartList(mShoppingCartList);
			detailAdapter.notifyDataSetChanged();
		}
		closeProgress();
	}
	/**
	 * Starts an async bill request. The list is filled later, when the handler gets the reply, and
	 * not in this method.
	 */
	private void loadServerData(){
		isLocalCache=false;
		if (isShowCode) {
			ll_show_code.setVisibility(View.VISIBLE);
			add_fitting_room.setVisibility(View.VISIBLE);
			manager.genCode(appointmentNo,iv_fitting_order_code,150,150,handler);
		}else {
			ll_show_code.setVisibility(View.GONE);
			add_fitting_room.setVisibility(View.GONE);
		}
		// Reached with id 0 only on the cached-appointment branch of initData, so the cached id
		// and number are used for the request.
		if (AppointmentID==0) {
			AppointmentID=CloudInfoManager.appointmentInfo.getAppointmentID();
			appointmentNo=CloudInfoManager.appointmentInfo.getAppointmentNo();
		}
		cloudFittingFactory.getBillAppointment(AppointmentID, handler);
	}

	private void setListener() {
		my_fitting_room_title_back.setOnClickListener(mClickListener);
		add_fitting_room.setOnClickListener(mClickListener);
		btn_fitting_add_cart.setOnClickListener(mClickListener);
		btn_adding_cart.setOnClickListener(mClickListener);
		tv_commit_order.setOnClickListener(mClickListener);
		btn_add_fitting_product.setOnClickListener(mClickListener);
	}
	
	private View.OnClickListener mClickListener=new View.OnClickListener() {
		// Reused by the buy branch for the order-confirmation intent.
		private Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_fitting_room_title_back:
				finish();
				break;
			//试衣间订单号，急需跳到添加商品的界面
			case R.id.add_fitting_room:
				// The guard is cleared and then set back in the same click, because startActivity
				// returns at once.
				if (isAddProduct) {
					isAddProduct=false;
				Intent intentFitting=new Intent(CloudFittingRoomDetailActivity.this,CaptureActivity.class);
				intentFitting.putExtra("fromWhere", 3);
				AppointmentInfo info=new AppointmentInfo();
				// Missing id, number or store code is filled from the cached appointment. The
				// cached appointment is read only when it is set.
				if (AppointmentID==0&&CloudInfoManager.appointmentInfo!=null) {
					AppointmentID=CloudInfoManager.appointmentInfo.getAppointmentID();
				}
				if ((appointmentNo==null||appointmentNo.equals(""))&&CloudInfoManager.appointmentInfo!=null) {
					appointmentNo=CloudInfoManager.appointmentInfo.getAppointmentNo();
				}
				if ((orgCode==null||orgCode.equals(""))&&CloudInfoManager.appointmentInfo!=null) {
					orgCode=CloudInfoManager.appointmentInfo.getOrgCode();
				}
				info.setAppointmentID(AppointmentID);
				info.setAppointmentNo(appointmentNo);
				info.setFittingName(fittingName);
				info.setOrgCode(orgCode);
				// The scanner gets the appointment id, number, name and store code, so scanned
				// products can be tied to this appointment.
				intentFitting.putExtra("appointment", info);
				startActivity(intentFitting);
				isAddProduct=true;
				}
				break;
			case R.id.btn_fitting_add_cart:
				if (isAddCart) {
					showProgress("\u6b63\u5728\u52a0\u5165\u8d2d\u7269\u888b");
					isAddCart=false;
					// Only the items checked in the adapter are sent. Non-DTO entries are skipped.
					List<Object> list=detailAdapter.getAllChecked();
					if (list!=null&&list.size()>0) {
						final List<ShoppingCartCreateDto> cartList=new ArrayList<ShoppingCartCreateDto>();
						for (Object object : list) {
							if (object instanceof ShoppingCartCreateDto) {
								ShoppingCartCreateDto shoppingCartFilter = (ShoppingCartCreateDto) object;
								int qty = Integer.parseInt(shoppingCartFilter.getQTY());
								// Items with a quantity over 20 trigger an alert and stop the
								// request. Nothing is sent then. getQTY
								// must be a numeric string, or parseInt throws.
								if (qty > 20) {
									alertMessage("\u5546\u54c1\u8d2d\u4e70\u6570\u91cf\u53ea\u9650\u8d2d20\u4ef6\uff0c\u8bf7\u7f16\u8f91\u8d2d\u4e70\u6570\u91cf");
									closeProgress();
									isAddCart=true;
									return;
								} else {
									cartList.add(shoppingCartFilter);
								}
							}
							
						}
						// The whole checked list goes in one request under the lstCreateDto key.
						Map<String, Object>params=new HashMap<String, Object>();
						params.put("lstCreateDto", cartList);
						Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("ShoppingCartCreateList", params, new JsonHttpResponseHandler(){
							@Override
							public void onSuccess(
									int statusCode,
									Header[] headers,
									JSONObject response) {
								// Only a reply with isSuccess true updates the screen. onFinish
								// runs after success or failure, so the guard and the progress
								// dialog are reset either way.
								if (response.optBoolean("isSuccess")) {
									closeProgress();
									isAddCart = true;
									// Local lists are pruned only when every sent item is found in
									// them, as decided by the DTO's equals. A partial match leaves
									// the stored list as it is.
									if (isLocalCache) {
										CloudInfoManager manager=CloudInfoManager.getInstance(CloudFittingRoomDetailActivity.this);
										String key=manager.createListKey(manager.getOrgBasicInfo().getOrG_CODE(), SettingsManager.getSettingsManager(CloudFittingRoomDetailActivity.this).getUserId());
										if (mShoppingCartList.containsAll(cartList)) {
											mShoppingCartList.removeAll(cartList);
											manager.setListFittingProduct(key, mShoppingCartList);
										}
									}
									// Checks are cleared before initData reloads, so nothing stays
									// selected against the new list.
									detailAdapter.clearChecked();
									initData();
									FaFaCoreService.displayToast(getResources().getString(
											R.string.mb2c_pub_add_shopping_cart_suc));
								}								
							}

							@Override
							public void onFinish() {
								isAddCart = true;
								closeProgress();
							}
						});
						
						
					
					} else {
						closeProgress();
						alertMessage("\u8bf7\u9009\u62e9\u6dfb\u52a0\u7684\u5546\u54c1");
						isAddCart=true;
					}
				}
				break;
			case R.id.btn_adding_cart:
				if (isAlwayRight) {
					showProgress("\u6b63\u5728\u8d2d\u4e70");
					isAlwayRight = false;
					intent = new Intent(CloudFittingRoomDetailActivity.this,
							Mb2cActConfirmOrder.class);
					List<Object> listChecked = detailAdapter.getAllChecked();
					if (listChecked != null && listChecked.size() > 0) {
						List<ShoppingCartCreateDto> cartListChecked = new ArrayList<ShoppingCartCreateDto>();
						// Total of quantity times price over the checked items. For example, "2"
						// at "99.5" and "1" at "10" give 209.0, passed on as "209.0".
						double amount = 0;
						for (Object object : listChecked) {
							if (object instanceof ShoppingCartCreateDto) {
								ShoppingCartCreateDto shoppingCartCreateDto = (ShoppingCartCreateDto) object;
								int qty = Integer
										.parseInt(shoppingCartCreateDto
												.getQTY());
								// The same 20-piece limit as add-to-cart. Order confirmation
								// is not opened when an item is over the limit.
								if (qty > 20) {
									alertMessage("\u5546\u54c1\u8d2d\u4e70\u6570\u91cf\u53ea\u9650\u8d2d20\u4ef6\uff0c\u8bf7\u7f16\u8f91\u8d2d\u4e70\u6570\u91cf");
									closeProgress();
									isAlwayRight = true;
									return;
								} else {
									cartListChecked.add(shoppingCartCreateDto);
									amount += qty * Double.parseDouble(shoppingCartCreateDto.getPRICE());
								}
							}
						}
						// cartListChecked is created as an ArrayList, so this cast holds.
						intent.putParcelableArrayListExtra(
								"key_shoppingcart_list", (ArrayList<? extends Parcelable>) cartListChecked);
						intent.putExtra("key_shopcart_amount", String.valueOf(amount));
						startActivity(intent);
						// Checks are cleared as soon as the confirmation screen is opened; no
						// result is awaited.
						detailAdapter.clearChecked();
						isAlwayRight = true;
						closeProgress();
					} else {
						closeProgress();
						alertMessage("\u8bf7\u9009\u62e9\u8d2d\u4e70\u7684\u5546\u54c1");
						isAlwayRight = true;
					}
				}
				break;
			case R.id.tv_commit_order:
				if (isCommitOrder) {
					showProgress("\u6b63\u5728\u63d0\u4ea4\u9884\u7ea6\u5355");
					isCommitOrder = false;
					int clothesCount = 0;// 商品数量
					// This local shadows the orgCode field and uses the store from the manager's
					// basic info instead, so the field stays unchanged.
					String orgCode = manager.getOrgBasicInfo().getOrG_CODE();
					String userId = SettingsManager.getSettingsManager(
							getBaseContext()).getUserId();
					String key = manager.createListKey(orgCode, userId);
					// Submission always reads the stored local list for this store and user, not
					// the list on screen.
					List<ShoppingCartCreateDto> selectList = manager
							.getListFittingProduct(key);
					List<BillAppointmentDetailInfo> appointmentDetailInfos = new ArrayList<BillAppointmentDetailInfo>();
					if (selectList != null && selectList.size() > 0) {
						for (ShoppingCartCreateDto shopDto : selectList) {
							// An empty or null quantity counts as 0. For example, "3" and "" give
							// a clothesCount of 3.
							int qty = 0;
							if (shopDto.getQTY() != null
									&& !shopDto.getQTY().equals("")) {
								qty = Integer.parseInt(shopDto.getQTY());
							}
							clothesCount += qty;
							BillAppointmentDetailInfo info = new BillAppointmentDetailInfo();
							info.setDescription(shopDto.getProductName());
							info.setImageUrl(shopDto.getFilePath());
							info.setOrgCode(orgCode);
							info.setProdColor(shopDto.getProColorName());
							info.setProdSpec(shopDto.getProSizeName());
							info.setProdID(shopDto.getSku());// 商品SKU
							info.setQty(qty);// 商品购买数量
							// Line total is quantity times the string price, e.g. 2 × "150.0" =
							// 300.0.
							double totalMoney = qty
									* Double.parseDouble(shopDto.getPRICE());
							info.setTotalMoney(totalMoney);
							info.setStatus("WP");// 状态
							info.setCreator(userId);
							info.setProductCode(shopDto.getProductCode());
							info.setColorID(shopDto.getCOLOR_ID());
							info.setSpecID(shopDto.getSPEC_ID());
							appointmentDetailInfos.add(info);
						}
						// 预约信息
						BillAppointmentInfo appointmentInfo = new BillAppointmentInfo();
						appointmentInfo.setStatus("UF");
						appointmentInfo.setOrgCode(orgCode);
						appointmentInfo.setClothesCount(clothesCount);// 应该是数量
						appointmentInfo.setCreator(userId);
						// The reply comes back through handler and ends in onHandlerMessage, which
						// resets isCommitOrder.
						CloudFittingFactory.getInstance(getBaseContext())
								.commitFittingOrder(appointmentInfo,
										appointmentDetailInfos, handler);
					} else {
						closeProgress();
						isCommitOrder = true;
						alertMessage("\u6ca1\u6709\u9700\u8981\u63d0\u4ea4\u7684\u5546\u54c1\u4fe1\u606f");
						return;
					}
				}
				break;
			case R.id.btn_add_fitting_product:
				if (isAddProduct) {
					isAddProduct=false;
				Intent intentC=new Intent(CloudFittingRoomDetailActivity.this,CaptureActivity.class);
				intentC.putExtra("fromWhere", 3);
				startActivity(intentC);
				isAddProduct=true;
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Each return to this screen, for example back from the scanner or from confirmation, reloads
	 * the data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		// When the message carries a String, it is shown as an alert. Progress is closed and
		// commits are enabled again.
		case 0:
			if (msg.obj instanceof String) {
				alertMessage((String) msg.obj);
			}
			closeProgress();
			isCommitOrder=true;
			break;
		// This code carries either a commit reply or a bill reply, told apart by the object's
		// type.
		case 17:
			closeProgress();
			if (msg.obj instanceof CommitAppointmentResponse) {
				isCommitOrder = true;
				CommitAppointmentResponse response = (CommitAppointmentResponse) msg.obj;
				Bundle mBundle = new Bundle();
				// The confirmation screen gets the new appointment's id and number.
				mBundle.putInt("AppointmentID", response.getAppointmentID());
				mBundle.putString("AppointmentNo", response.getAppointmentNo());
				Tools.jump(this, CloudComfirmOrderActivity.class, mBundle);
				mShoppingCartList.clear();
				AppointmentInfo info=new AppointmentInfo();
				info.setAppointmentID(response.getAppointmentID());
				info.setAppointmentNo(response.getAppointmentNo());
				info.setOrgCode(response.getOrgCode());
				info.setUserId(response.getUserId());
				// Caching the new appointment means the next initData with id 0 takes the server
				// branch for it.
				CloudInfoManager.appointmentInfo=info;
				// Writing the now-empty list under the manager's key clears the submitted local
				// products.
				String key=manager.getKey(CloudFittingRoomDetailActivity.this);
				manager.setListFittingProduct(key, mShoppingCartList);
				// Set last, so the resume that follows shows the code for the new appointment.
				isFromCommitOrder=true;
			}else if(msg.obj instanceof GetBillAppointmentResponse){
				GetBillAppointmentResponse billAppointmentResponse=(GetBillAppointmentResponse) msg.obj;
				List<BillAppointmentDetailInfo>detailInfos= billAppointmentResponse.getDetailInfos();
				mShoppingCartList=translateShopCartCreate(detailInfos);
				freshData();
			}
			break;
		}
	}
	
	/**
	 * Updates the screen after a bill is loaded. The code block and the submit button depend on
	 * isShowCode and appointmentNo.
	 */
	private void freshData(){
		if (isShowCode) {
			ll_show_code.setVisibility(View.VISIBLE);
			tv_fitting_room_code.setText(appointmentNo);
			manager.genCode(appointmentNo,iv_fitting_order_code,150,150,handler);
		}else{
			ll_show_code.setVisibility(View.GONE);
		}
		//显示提交预约单
		if (appointmentNo!=null&&!appointmentNo.equals("")) {
			tv_commit_order.setVisibility(View.GONE);
		}else {
			tv_commit_order.setVisibility(View.VISIBLE);
		}
		detailAdapter.setShoppingCartList(mShoppingCartList);
		detailAdapter.notifyDataSetChanged();
	}
	/**
	 * 把一个对象转化为另一个 
	 * @param detailInfos
	 * @return
	 */
	private List<ShoppingCartCreateDto>  translateShopCartCreate(List<BillAppointmentDetailInfo> detailInfos) {
		// A null or empty detail list gives an empty result list, never null.
		List<ShoppingCartCreateDto> shoppingList=new ArrayList<ShoppingCartCreateDto>();
		if (detailInfos!=null&&detailInfos.size()>0) {
			for (BillAppointmentDetailInfo detailInfo : detailInfos) {
				// Each detail sets AppointmentID again, so the last detail's id is the one kept.
				AppointmentID=detailInfo.getAppointmentID();
				ShoppingCartCreateDto createDto=new ShoppingCartCreateDto();
				createDto.setProductItemID(""+detailInfo.getPlatProdClsID());
				createDto.setPROD_ID(""+detailInfo.getPlatProdID());
				createDto.setFilePath(detailInfo.getImageUrl());
				createDto.setProductName(detailInfo.getDescription());
				createDto.setOPEN_ID(detailInfo.getCreator());
				// Unit price is the line total divided by the quantity, e.g. 300.0 / 2 gives
				// "150.0"; unitPrice is given the line total.
				double price=detailInfo.getTotalMoney()/detailInfo.getQty();
				createDto.setPRICE(""+price);
				createDto.setQTY(""+detailInfo.getQty());
				createDto.setProColorName(detailInfo.getProdColor());
				createDto.setProSizeName(detailInfo.getProdSpec());
				createDto.setUnitPrice(""+detailInfo.getTotalMoney());
				createDto.setProductCode(detailInfo.getProductCode());
				createDto.setCOLOR_ID(detailInfo.getColorID());
				createDto.setSPEC_ID(detailInfo.getSpecID());
				// Each DTO is passed to the manager with the result list, which is in charge of
				// adding it there.
				manager.combineProduct(shoppingList, createDto);
			}
		} 
		return shoppingList;
	}
	/**
	 * Sets every button guard back to true so that all four actions take clicks again.
	 */
	public void setClick(){
		isCommitOrder=true;
		isAddCart=true;
		isAlwayRight=true;
		isAddProduct=true;
	}
		

}
