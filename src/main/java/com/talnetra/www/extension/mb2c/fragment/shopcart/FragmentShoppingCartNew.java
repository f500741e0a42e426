/*
 * Shows the signed-in user's shopping cart as a swipeable list grouped by designer. From there the
 * user can select entries, edit quantities, delete entries or whole groups, and submit the
 * selection to order confirmation. loadShopping fetches the cart and fills the adapter so that
 * each group key string is followed by that group's ShoppingCartFilter entries, while idsMap keeps
 * the same group's cart ids in parallel. Row clicks arrive in onClick and go to the selection,
 * delete and submit helpers; most selection changes end in refreshCheckAllState, which recomputes
 * the totals and the select-all box from the adapter's checked set. Local rows and quantities
 * change only after the server reports isSuccess, and the row-index arithmetic depends on the
 * group-key-then-entries layout.
 */
package com.talnetra.www.extension.mb2c.fragment.shopcart;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.jalvitia.library.widget.swipelistview.BaseSwipeListViewListener;
import com.jalvitia.library.widget.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.extension.mb2c.adapter.ShopCartAdapater;
import com.talnetra.www.extension.mb2c.adapter.ShoppingCartAdapter;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;
import com.talnetra.www.extension.mb2c.dialog.ComfirmDialog;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.extension.mb2c.model.ShoppingCartFilter;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentShoppingCartNew extends BaseFragment{

	private TextView lblTitle;
	private PullToRefreshSwipeListView swipeListView;
	private RelativeLayout rlTitle;
	private Button btnBack;
	private Button btnTop;
	private Button chkAll;
	private Button btnSubmit;
	private TextView txtCountPrice;
	private RelativeLayout rlToolbar;
	private RelativeLayout relative_shoppingcart_tip;
	/**
	 * Cart ids per group key, held in the order the group's entries were added. The size of a
	 * key's list is how many adapter rows follow that group's header, and the list also supplies
	 * the ids for a whole-group delete. Rebuilt on each successful load.
	 */
	private Map<String, List<String>> idsMap;
	private ShopCartAdapater adapter;
	/**
	 * Entries whose cart ids deleteOutDateShoppingCart sends for server deletion; the list is
	 * cleared only when that request reports isSuccess, so on failure the same ids are sent again
	 * after the next load.
	 */
	private List<ShoppingCartFilter> outDateShoppingCart = new ArrayList<ShoppingCartFilter>();
	/**
	 * Entries that cannot be bought: status other than "2", stock of zero or less, or a cart
	 * quantity above stock. Rebuilt on each non-empty load and used only to hide the toolbar when
	 * every entry lands here.
	 */
	private List<ShoppingCartFilter> shelfShoppingCart = new ArrayList<ShoppingCartFilter>();
	private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();

	@Override
	public void onResume() {
		super.onResume();
		// chkAll's tag holds the select-all state as a Boolean; onClick casts it directly, so it
		// must be set before chkAll can be clicked.
		chkAll.setTag(false);
		chkAll.setBackgroundResource(R.drawable.box_false);
		btnSubmit.setText(getString(R.string.mb2c_txt_price_closing, 0));
		txtCountPrice.setText(String.format("￥%s", "0.00"));
		loadShopping();
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_shopping_cart_new;
	}

	@Override
	protected void initialView() {
		lblTitle = (TextView) this.findViewById(R.id.lblTitle);
		swipeListView = (PullToRefreshSwipeListView) this.findViewById(R.id.swipeListView);
		rlTitle = (RelativeLayout) this.findViewById(R.id.rlTitle);
		btnBack = (Button) this.findViewById(R.id.btnBack);
		btnTop = (Button) this.findViewById(R.id.btnTop);
		chkAll = (Button) this.findViewById(R.id.chkAll);
		btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
		txtCountPrice = (TextView) this.findViewById(R.id.txtCountPrice);
		rlToolbar = (RelativeLayout) this.findViewById(R.id.rlToolbar);
		relative_shoppingcart_tip = (RelativeLayout) this.findViewById(R.id.relative_shoppingcart_tip);
		// The checkout toolbar stays hidden until a load finds at least one entry.
		rlToolbar.setVisibility(View.GONE);

		setOnClick(btnBack);
		setOnClick(btnTop);
		setOnClick(btnSubmit);
		setOnClick(chkAll);

		swipeListView.getRefreshableView().setSwipeMode(3);

		// Only pulling down reloads; pulling up does nothing, because one request already asks for
		// up to 100 entries.
		swipeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
				loadShopping();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {

			}
		});

		swipeListView.getRefreshableView().setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				Object object = adapter.getItem(position);
				if (object instanceof ShoppingCartFilter) {
					ShoppingCartFilter shoppingCartFilter = (ShoppingCartFilter)object;
					Intent intent = new Intent(getActivity(), Mb2cActProductDetail.class);
					if (shoppingCartFilter.getProudctList() != null && shoppingCartFilter.getProudctList().getProductInfo() != null && shoppingCartFilter.getCartInfo() != null) {
						intent.putExtra("id", shoppingCartFilter.getProudctList().getProductInfo().getImProdClsId());
						intent.putExtra("shareid", shoppingCartFilter.getCartInfo().getShareSellerID());
						intent.putExtra("key_designer_id", shoppingCartFilter.getCartInfo().getDesignerId());
						intent.putExtra("key_collocation_id", shoppingCartFilter.getCartInfo().getCollocationID());
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onFillData() {
		btnTop.setText("编辑");
		btnTop.setTextColor(getResources().getColor(R.color.white));
		boolean showTitle = getArguments().getBoolean("key_function_show_title", true);
		boolean isShowBack = getArguments().getBoolean("key_function_show_back", false);
		String title = getArguments().getString("key_title");

		if (showTitle) {
			rlTitle.setVisibility(View.VISIBLE);
		} else {
			rlTitle.setVisibility(View.GONE);
		}

		if (isShowBack) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.GONE);
		}

		if (!Utils.stringIsNull(title)) {
			lblTitle.setText(title);
		} else {
			lblTitle.setText(R.string.mb2c_shop_cart);
		}

		// loadShopping, the click handlers and the quantity callback all use the idsMap and
		// adapter created here.
		idsMap = new HashMap<>();
		adapter = new ShopCartAdapater(getActivity());
		swipeListView.setAdapter(adapter);
		// The swipe offset is the screen width minus 100 dp. For example, a 1080-pixel-wide screen
		// where 100 dp converts to 300 px gives an offset of 780 px.
		swipeListView.getRefreshableView().setOffsetLeft(getResources().getDisplayMetrics().widthPixels - Utils.dipToPx(getActivity(), 100));
		adapter.setOnclickListener(this);
		adapter.setmTextChanged(new ShoppingCartAdapter.TextChanged() {
			@Override
			public void onTextChanged(int position, String text, Boolean isUpdate) {
				ShoppingCartFilter shoppingCartFilter = (ShoppingCartFilter) adapter.getItem(position);
				int sqt = Integer.parseInt(text);
				int listQty = Integer.parseInt(shoppingCartFilter.getProudctList().getProductInfo().getListQty());
				if (isUpdate) {
					if (sqt > listQty) {
						alertMessage("库存不足");

					} else if (sqt > 20) {
						alertMessage("限购20件");
					}
					modifyShoppingCartNum(shoppingCartFilter.getCartInfo().getId(), text, position);
				}
			}
		});
	}

	private void loadShopping() {
		// Requests page 1 with a page size of 100 for the stored user id, so at most 100 entries
		// are ever shown.
		showProgress(R.string.txt_getting_data);
		Map<String, Object> params = new HashMap<>();
		params.put("UserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
		params.put("PageIndex", "1");
		params.put("PageSize", "100");
		clientManager.asyncGetRelativeUrl("ShoppingCartFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (getActivity() == null) return;
				if (response.optBoolean("isSuccess")) {
					Gson gson = new Gson();
					// A total of zero empties the adapter, the group maps and the selection and
					// shows the empty-cart tip. It returns early, so deleteOutDateShoppingCart is
					// skipped here, while onFinish still closes the progress.
					if (response.optInt("total") == 0) {
						adapter.clearChecked();
						adapter.clear();
						idsMap.clear();
						adapter.designerNameMap.clear();
						adapter.notifyDataSetChanged();
						btnTop.setVisibility(View.GONE);
						rlToolbar.setVisibility(View.GONE);
						relative_shoppingcart_tip.setVisibility(View.VISIBLE);
						return;
					}
					// A successful response with a non-zero total must carry a "results" array;
					// the entries are deserialized into ShoppingCartFilter objects.
					List<ShoppingCartFilter> cartFilters = gson.fromJson(response.optJSONArray("results").toString(),
							new TypeToken<List<ShoppingCartFilter>>() {
							}.getType());

					if (cartFilters == null || cartFilters.size() == 0) {
						btnTop.setVisibility(View.GONE);
						rlToolbar.setVisibility(View.GONE);
						relative_shoppingcart_tip.setVisibility(View.VISIBLE);
						return;
					}

					rlToolbar.setVisibility(View.VISIBLE);
					btnTop.setVisibility(View.VISIBLE);
					btnTop.setEnabled(true);
					relative_shoppingcart_tip.setVisibility(View.GONE);
					// The selection and totals are reset before the rows are rebuilt, because
					// checked objects from the previous load are not the newly parsed instances.
					adapter.clearChecked();
					chkAll.setTag(false);
					chkAll.setBackgroundResource(R.drawable.box_false);
					btnSubmit.setText(getString(R.string.mb2c_txt_price_closing, 0));
					txtCountPrice.setText(String.format("￥%s", "0.00"));
					adapter.clear();
					idsMap.clear();
					adapter.designerNameMap.clear();
					shelfShoppingCart.clear();
					// Groups the entries by designer id. Because a HashMap is used, the order of
					// groups in the list follows hash order, while entries within a group keep the
					// server's order.
					Map<String, List<Object>> map = new HashMap<String, List<Object>>();
					for (ShoppingCartFilter info : cartFilters) {
						String id = info.getCartInfo().getDesignerId();
						String name = info.getCartInfo().getDesignerName();

						// Classifies each entry that has a product list; its product info is
						// assumed non-null here. For example, status "2" with stock "3" and a cart
						// quantity of 5 counts as unbuyable, and so does status "2" with stock
						// "0". Entries without a product list are never counted as unbuyable.
						if (info.getProudctList() != null) {
							String statues = info.getProudctList().getProductInfo().getStatus();
							String stock = info.getProudctList().getProductInfo().getListQty();
							if (!statues.equals("2")) {
								shelfShoppingCart.add(info);
							} else {
								if (Integer.parseInt(stock) <= 0) {
									shelfShoppingCart.add(info);
								} else {
									if (info.getCartInfo().getQty() > Integer.parseInt(stock)) {
										shelfShoppingCart.add(info);
									}
								}
							}
						}

						// Entries with no designer id share the "singleProduct" group and the
						// matching display name. A group's name is recorded only from its first
						// entry.
						if (TextUtils.isEmpty(id)) {
							id = "singleProduct";
							name = "单品";
						}

						if (map.containsKey(id)) {
							map.get(id).add(info);
						} else {
							List<Object> list = new ArrayList<>();
							list.add(info);
							map.put(id, list);
							adapter.designerNameMap.put(id, name);
						}

						// Mirrors the grouping in map with cart ids, so idsMap.get(key).size()
						// equals the number of entries under that header.
						if (idsMap.containsKey(id)) {
							idsMap.get(id).add(info.getCartInfo().getId());
						} else {
							List<String> data = new ArrayList<>();
							data.add(info.getCartInfo().getId());
							idsMap.put(id, data);
						}
					}

					// Lays out the rows as a key string followed by its entries. btnCheckedGroup,
					// btnCheckedChild and postDeleteDatasToServer compute row ranges from this
					// layout.
					adapter.setMapCart(map);
					Set<String> sets = map.keySet();
					for (String key : sets) {
						List<Object> list = map.get(key);
						adapter.add(key);
						adapter.addAll(list);
					}

					// The toolbar is hidden when every entry is unbuyable.
					if (shelfShoppingCart.size() == cartFilters.size()) {
						rlToolbar.setVisibility(View.GONE);
					} else {
						rlToolbar.setVisibility(View.VISIBLE);
					}

					adapter.notifyDataSetChanged();
				} else {
					alertMessage(response.optString("message"));
					btnTop.setVisibility(View.GONE);
					rlToolbar.setVisibility(View.GONE);
				}
				// Runs after both the isSuccess and the error-message branches of a non-empty
				// response.
				deleteOutDateShoppingCart();// 清空过期的购物车
				closeProgress();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (getActivity() == null) return;
				closeProgress();
				adapter.clearChecked();
				adapter.clear();
				idsMap.clear();
				adapter.designerNameMap.clear();
				btnTop.setVisibility(View.GONE);
				rlToolbar.setVisibility(View.GONE);
				alertMessage(R.string.txt_get_data_error);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				if (getActivity() == null) return;
				closeProgress();
				adapter.clearChecked();
				adapter.clear();
				idsMap.clear();
				adapter.designerNameMap.clear();
				btnTop.setVisibility(View.GONE);
				rlToolbar.setVisibility(View.GONE);
				alertMessage(R.string.txt_get_data_error);
			}

			@Override
			public void onFinish() {
				closeProgress();
				swipeListView.onRefreshComplete();
			}
		});
	}

	// 在服务器上删除过期的购物车条目
	private void deleteOutDateShoppingCart() {
		// Joins the cart ids with commas and then trims the last comma. For example, ids "a" and
		// "b" produce "a,b". The current staff member's nickname is sent as LAST_MODIFIED_USER,
		// and a failed request leaves the list unchanged.
		if (outDateShoppingCart.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (ShoppingCartFilter cartFilter : outDateShoppingCart) {
				sb.append(cartFilter.getCartInfo().getId()).append(",");
			}

			String s = sb.toString();
			int index = sb.lastIndexOf(",");

			if (!TextUtils.isEmpty(s)) {
				if (index != -1) {
					s = s.substring(0, index);
				}

				Map<String, Object> params = new HashMap<>();
				params.put("IDS", s);
				params.put("LAST_MODIFIED_USER", StaffFullManager.getInstance(getActivity()).getCurrentStaffFull().getNickName());

				clientManager.asyncPostRelativeUrl("ShoppingCartDeleteList", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							outDateShoppingCart.clear();
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				getActivity().finish();
				break;
			case R.id.btnSubmit:
				btnSubmit();
				break;
			case R.id.btnDel:
				// The clicked view is captured because the dialog listener's own parameter shadows
				// v, and deleteShoppingCard needs the row's position tag.
				final View view = v;
				final BaseDialog baseDialog = new ComfirmDialog(getActivity(), "删除商品", "确定要删除该该商品吗?");
				baseDialog.setLeftButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						baseDialog.dismiss();
					}
				});
				baseDialog.setRightButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteShoppingCard(view);
						baseDialog.dismiss();
					}
				});
				baseDialog.show();
				break;
			case R.id.btnCheck:
				btnCheckedGroup(v);
				break;
			case R.id.btnTop:

				// Toggles edit mode in the adapter. While editing, the button reads "完成" and the
				// submit button is hidden; leaving edit mode restores "编辑", its white text and the
				// submit button.
				if (adapter.isShowMinus()) {
					btnTop.setText("编辑");
					btnTop.setTextColor(getResources().getColor(R.color.white));
					adapter.setShowMinus(false);
					btnSubmit.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					btnTop.setText("完成");
					adapter.setShowMinus(true);
					btnSubmit.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}

				break;
			case R.id.chkAll:
				// If the box is already checked, this clears the whole selection. Otherwise it
				// checks every entry with status "2", stock above zero and a quantity no greater
				// than stock, plus each group key for which isExitAllProductOutDate returns true.
				// Entries without a product list are skipped.
				boolean isCheckedAll = (Boolean) v.getTag();
				int size = adapter.getCount();

				if (isCheckedAll) {
					adapter.clearChecked();
				} else {
					for (int i = 0; i < size; i++) {
						Object obj = adapter.getItem(i);
						if (obj instanceof ShoppingCartFilter) {
							if (((ShoppingCartFilter) obj).getProudctList() == null) continue;
							String status = ((ShoppingCartFilter) obj).getProudctList().getProductInfo().getStatus();
							int stock = Integer.parseInt(((ShoppingCartFilter) obj).getProudctList().getProductInfo().getListQty());
							Long buyQty = ((ShoppingCartFilter) obj).getCartInfo().getQty();
							if (status.equals("2") && stock > 0 && buyQty <= stock) {
								adapter.addChecked(obj);
							}
						} else {
							boolean isState = adapter.isExitAllProductOutDate((String) obj);
							if (isState) {
								adapter.addChecked(obj);
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
				refreshCheckAllState();
				break;
			case R.id.chkProduct:
				btnCheckedChild(v);
				break;
		}
	}

	/**
	 * An entry row deletes its one cart id. A header row deletes every id of its group from
	 * idsMap, and an empty key maps to "singleProduct" just as in loadShopping.
	 */
	private void deleteShoppingCard(View v) {
		int pos = (int) v.getTag();
		Object obj = adapter.getItem(pos);

		if (obj instanceof ShoppingCartFilter) {
			ShoppingCartFilter info = (ShoppingCartFilter) obj;
			List<String> list = new ArrayList<>();
			list.add(info.getCartInfo().getId());
			postDeleteDatasToServer(list, pos, obj);
		} else {
			String designerId = (String) obj;
			if (TextUtils.isEmpty(designerId)) {
				designerId = "singleProduct";
			}
			List<String> data = idsMap.get(designerId);
			postDeleteDatasToServer(data, pos, obj);
		}
	}

	/**
	 * Builds one order DTO for each checked entry and skips group keys. Any checked quantity above
	 * 20 stops the loop with an alert and prevents navigation. For example, checked quantities 3
	 * and 21 build the first DTO and then stop, so nothing is submitted. An empty selection only
	 * shows a prompt.
	 */
	private void btnSubmit() {
		boolean isOverrun = false;
		List<Object> list = adapter.getAllChecked();
		List<ShoppingCartCreateDto> mShoppingCartList = new ArrayList<>();
		for (Object obj : list) {
			if (!(obj instanceof ShoppingCartFilter)) continue;
			ShoppingCartFilter shoppingCartFilter = (ShoppingCartFilter) obj;
			if (shoppingCartFilter.getCartInfo().getQty() > 20) {
				isOverrun = true;
				alertMessage("商品购买数量只限购20件，请编辑购买数量");
				break;
			} else {
				ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
				shoppingCartCreateDto.setId(shoppingCartFilter.getCartInfo().getId());//主键
				shoppingCartCreateDto.setDesignerId(shoppingCartFilter.getCartInfo().getDesignerId());//设计师id
				shoppingCartCreateDto.setOPEN_ID(shoppingCartFilter.getCartInfo().getOpenId());//会员id
				shoppingCartCreateDto.setCOLOR_ID(shoppingCartFilter.getProudctList().getProductInfo().getColorID());//颜色id
				shoppingCartCreateDto.setProColorName(shoppingCartFilter.getProudctList().getProductInfo().getColorName());//颜色名
				shoppingCartCreateDto.setSPEC_ID(shoppingCartFilter.getProudctList().getProductInfo().getSpecId());//尺码id
				shoppingCartCreateDto.setProSizeName(shoppingCartFilter.getProudctList().getProductInfo().getSpecName());//尺码名
				shoppingCartCreateDto.setQTY(String.valueOf(shoppingCartFilter.getCartInfo().getQty()));//数量
				shoppingCartCreateDto.setPROD_ID(shoppingCartFilter.getCartInfo().getProdId());//产品id
				shoppingCartCreateDto.setCollocationID(shoppingCartFilter.getCartInfo().getCollocationID());//搭配id
				shoppingCartCreateDto.setProductName(shoppingCartFilter.getProudctList().getProductInfo().getProdName());//产品名称
				shoppingCartCreateDto.setProductItemID(String.format("%s", shoppingCartFilter.getProudctList().getProductInfo().getImProdClsId()));//产品分类id
				shoppingCartCreateDto.setCREATE_USER(shoppingCartFilter.getCartInfo().getDesignerName());//设计师名称
				shoppingCartCreateDto.setFilePath(shoppingCartFilter.getProudctList().getProductInfo().getColorFilePath());
				shoppingCartCreateDto.setProductCode(shoppingCartFilter.getProudctList().getProductInfo().getProdClsNum());
				shoppingCartCreateDto.setPRICE(String.valueOf(shoppingCartFilter.getProudctList().getProductInfo().getSalePrice()));
				shoppingCartCreateDto.setUnitPrice(String.valueOf(shoppingCartFilter.getProudctList().getProductInfo().getPrice()));
				shoppingCartCreateDto.setShareSellerID(shoppingCartFilter.getCartInfo().getShareSellerID());
				mShoppingCartList.add(shoppingCartCreateDto);
			}
		}
		if (!isOverrun) {
			if (mShoppingCartList.size() == 0) {

				alertMessage("请选择要结算的商品");

			} else {
				Intent intent = new Intent(getActivity(), Mb2cActConfirmOrder.class);
				// The cast works because mShoppingCartList is an ArrayList; the total passed along
				// is the adapter's current checked price.
				intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) mShoppingCartList);
				intent.putExtra("key_shopcart_amount", String.valueOf(adapter.getCountPrice()));
				startActivity(intent);
			}
		}
	}

	/**
	 * Toggles one entry, then recomputes its group header. It counts the checked buyable entries
	 * in rows index+1 through index+length and compares that count with getValidProductCount. For
	 * example, a header at row 4 with 3 entries of which 2 are buyable becomes checked once both
	 * buyable entries are checked. chkProduct must come from an entry row, because obj is cast to
	 * ShoppingCartFilter.
	 */
	private void btnCheckedChild(View v) {
		int pos = (int) v.getTag();
		Object obj = adapter.getItem(pos);
		if (adapter.isSelectPosition(obj)) {
			adapter.removeChecked(obj);
		} else {
			adapter.addChecked(obj);
		}

		ShoppingCartFilter info = (ShoppingCartFilter) obj;
		String key = info.getCartInfo().getDesignerId();
		if (TextUtils.isEmpty(key)) {
			key = "singleProduct";
		}

		// The group header's row is found by looking up the key string in the adapter's full list;
		// if no header is found, nothing is refreshed.
		int index = adapter.getAll().indexOf(key);

		if (index != -1) {
			int length = idsMap.get(key).size();
			int validLength = getValidProductCount(key);
			int count = index + length;
			int allSelect = 0;
			for (int i = index + 1; i <= count; i++) {
				Object o = adapter.getItem(i);
				if (((ShoppingCartFilter) o).getProudctList() == null) continue;
				String status = ((ShoppingCartFilter) o).getProudctList().getProductInfo().getStatus();
				int stock = Integer.parseInt(((ShoppingCartFilter) o).getProudctList().getProductInfo().getListQty());
				long buyQty = ((ShoppingCartFilter) o).getCartInfo().getQty();
				if (status.equals("2") && stock > 0 && buyQty <= stock && adapter.isSelectPosition(o)) {
					allSelect++;
				}
			}

			if (allSelect == validLength) {
				Object o = adapter.getItem(index);
				if (!adapter.isSelectPosition(o)) {
					adapter.addChecked(o);
				}
			} else {
				Object o = adapter.getItem(index);
				if (adapter.isSelectPosition(o)) {
					adapter.removeChecked(o);
				}
			}
			adapter.notifyDataSetChanged();
			refreshCheckAllState();
		}
	}

	/**
	 * Counts the buyable entries in one group of the adapter's map, using the same status "2",
	 * stock and quantity test as the selection code. It returns 0 when the key is absent or no
	 * entry qualifies.
	 */
	private int getValidProductCount(String key) {
		int length = 0;
		Map<String, List<Object>> prMap = adapter.getMapCart();
		List<Object> prObjects = prMap.get(key);
		if (prObjects != null) {
			for (Object object : prObjects) {
				if (object instanceof ShoppingCartFilter) {
					if (((ShoppingCartFilter)object).getProudctList() == null || ((ShoppingCartFilter)object).getProudctList().getProductInfo() == null) {
						continue;
					}
					String status = ((ShoppingCartFilter) object).getProudctList().getProductInfo().getStatus();
					int stock = Integer.parseInt(((ShoppingCartFilter) object).getProudctList().getProductInfo().getListQty());
					Long buyQty = ((ShoppingCartFilter) object).getCartInfo().getQty();
					if (status.equals("2") && stock > 0 && buyQty <= stock) {
						length ++;
					}
				}
			}
		}

		return length;
	}

	/**
	 * The header sits at position and its entries at position+1 through position+n, where n is the
	 * group's idsMap size. The loops therefore cover the header too; for example, a header at 0
	 * with 2 entries covers rows 0, 1 and 2. A checked header unchecks the whole range. Otherwise
	 * the header is checked along with each unchecked buyable entry.
	 */
	private void btnCheckedGroup(View v) {
		int position = (int) v.getTag();
		Object o = adapter.getItem(position);
		int size = position + idsMap.get(o).size();

		if (adapter.isSelectPosition(o)) {
			for (int i = position; i <= size; i++) {
				Object obj = adapter.getItem(i);
				if (adapter.isSelectPosition(obj)) {
					adapter.removeChecked(obj);
				}
			}
		} else {
			for (int i = position; i <= size; i++) {
				Object obj = adapter.getItem(i);
				if (obj instanceof ShoppingCartFilter) {
					if (((ShoppingCartFilter) obj).getProudctList() != null) {
						String status = ((ShoppingCartFilter) obj).getProudctList().getProductInfo().getStatus();
						int stock = Integer.parseInt(((ShoppingCartFilter) obj).getProudctList().getProductInfo().getListQty());
						Long buyQty = ((ShoppingCartFilter) obj).getCartInfo().getQty();
						if (status.equals("2") && stock > 0 && buyQty <= stock && !adapter.isSelectPosition(obj)) {
							adapter.addChecked(obj);
						}
					}
				} else {
					if (!adapter.isSelectPosition(obj)) {
						adapter.addChecked(obj);
					}
				}
			}
		}

		adapter.notifyDataSetChanged();
		refreshCheckAllState();
	}

	private void refreshCheckAllState() {
		// The submit label takes the adapter's product count, and the total price is formatted
		// through Utils.decimalFormat.
		btnSubmit.setText(getString(R.string.mb2c_txt_price_closing, adapter.getProductNum()));
		txtCountPrice.setText(String.format("￥%s", Utils.decimalFormat(adapter.getCountPrice())));

		int validCount = adapter.getValidCount();
		// This shows the toolbar when any entry is valid but never hides it.
		if (validCount != 0) {
			rlToolbar.setVisibility(View.VISIBLE);
		}

		// Select-all appears checked only when the list is non-empty and the adapter's valid count
		// equals its checked count; the tag is updated to match for the next chkAll click.
		if (adapter.getCount() != 0 && validCount == adapter.checkedCount()) {
			chkAll.setBackgroundResource(R.drawable.check_36_36);
			chkAll.setTag(true);
		} else {
			chkAll.setBackgroundResource(R.drawable.box_false);
			chkAll.setTag(false);
		}

		if (adapter.getCount() == 0) {
			btnTop.setEnabled(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Posts the cart id and the new quantity. Only on isSuccess is the entry read at pos given the
	 * parsed quantity, after which the totals are recomputed; any failure just shows an alert.
	 */
	private void modifyShoppingCartNum(String shoppingCartID, final String productQty, final int pos) {
		showProgress("正在刷新...");
		Map<String, Object> params = new HashMap<>();
		params.put("ID", shoppingCartID);
		params.put("QTY", productQty);
		clientManager.asyncPostRelativeUrl("ShoppingCartUpdate", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					ShoppingCartFilter shoppingCartFilter = (ShoppingCartFilter)adapter.getItem(pos);
					shoppingCartFilter.getCartInfo().setQty(Long.parseLong(productQty));
					refreshCheckAllState();
				} else {
					alertMessage(response.optString("message"));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage("购物车数量更新失败");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage("购物车数量更新失败");
			}

			@Override
			public void onFinish() {
				closeProgress();
			}
		});
	}

	/**
	 * Sends the ids as one comma-joined string, trimmed like in deleteOutDateShoppingCart. Rows
	 * change locally only when the server reports isSuccess.
	 */
	private void postDeleteDatasToServer(final List<String> ids, final int pos, final Object obj) {
		showProgress("正在删除数据....");

		Map<String, Object> params = new HashMap<>();
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			sb.append(id).append(",");
		}
		String s = sb.toString();
		int index = sb.lastIndexOf(",");
		if (index != -1) {
			s = s.substring(0, index);
		}
		params.put("IDS", s);
		params.put("LAST_MODIFIED_USER", StaffFullManager.getInstance(getActivity()).getCurrentStaffFull().getNickName());

		clientManager.asyncPostRelativeUrl("ShoppingCartDeleteList", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					// For a single entry, the row, its check, its id in idsMap and its place in
					// the adapter's map are removed. When that leaves the group with no ids, the
					// group's header row and its idsMap key are removed too.
					if (obj instanceof ShoppingCartFilter) {
						ShoppingCartFilter info = (ShoppingCartFilter) obj;
						String desigenerId = info.getCartInfo().getDesignerId();
						adapter.remove(pos);
						adapter.removeChecked(obj);
						if (TextUtils.isEmpty(desigenerId)) {
							desigenerId = "singleProduct";
						}

						idsMap.get(desigenerId).remove(info.getCartInfo().getId());
						adapter.removeMapCart(desigenerId, obj);

						if (idsMap.get(desigenerId).size() == 0) {
							int groupPos = adapter.getAll().indexOf(desigenerId);
							if (groupPos != -1) {
								Object o = adapter.getItem(groupPos);
								idsMap.remove(desigenerId);
								adapter.remove(groupPos);
								adapter.removeChecked(o);
							}
						}
					} else {
						String designerId = (String) obj;
						// For a whole group, the rows from pos+n down to pos are removed in
						// descending order so that the remaining indexes stay valid. For example,
						// pos 5 with 3 entries removes rows 8, 7, 6 and then 5.
						int size = pos + idsMap.get(designerId).size();
						for (int i = size; i >= pos; i--) {
							Object o = adapter.getItem(i);
							adapter.remove(i);
							adapter.removeChecked(o); // 相当于没有选中
						}

						idsMap.remove(designerId);
						adapter.removeMapCart(designerId);
					}

					swipeListView.getRefreshableView().clear();
					adapter.notifyDataSetChanged();
					refreshCheckAllState();
					alertMessage("删除成功");
					// When the last row is gone, the edit button is hidden and the empty-cart tip
					// is shown.
					if (adapter.getCount() == 0) {
						btnTop.setVisibility(View.GONE);
						relative_shoppingcart_tip.setVisibility(View.VISIBLE);
					}
				} else {
					alertMessage(response.optString("message"));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage("删除失败");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage("删除失败");
			}

			@Override
			public void onFinish() {
				closeProgress();
			}
		});
	}
}
