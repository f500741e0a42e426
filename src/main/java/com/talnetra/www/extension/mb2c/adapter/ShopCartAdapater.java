/*
 * Backs a shopping-cart list in which plain String entries act as designer group headers and
 * ShoppingCartFilter entries act as product rows, both drawn from one recycled row layout by
 * showing either its header part or its item part. The flat data list drives getView, while
 * mapCart groups the same items by designer id and feeds the validity checks behind the header
 * checkboxes and the valid count. selectList holds checked entries: getView reads it for checkbox
 * images and per-designer sums, and getCountPrice and getProductNum total it. Quantity edits flow
 * from the row's AddMinusView or a modal dialog through MyTextChange to the TextChanged callback,
 * with row positions carried in view tags.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.jalvitia.library.widget.swipelistview.SwipeListView;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ProductInfo;
import com.talnetra.www.extension.mb2c.model.ProductList;
import com.talnetra.www.extension.mb2c.model.ShoppingCartFilter;
import com.talnetra.www.view.AddMinusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * getCount and getItem expose only the flat data list, so list positions index data; mapCart and
 * selectList are filled separately by callers through the methods below.
 */
public class ShopCartAdapater extends BaseAdapter {

	private int count = 0;
	/**
	 * 是否显示加减按钮
	 */
	private boolean isShowMinus;
	private PullToRefreshSwipeListView swipeListView;
	private boolean isUpPull;
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	private Context context;
	/**
	 * Mixed list: each entry is either a ShoppingCartFilter item or a String header; getView casts
	 * every non-item entry to String, so any other type fails there.
	 */
	private List<Object> data;
	/**
	 * Checked entries, compared by equals; getView matches both header Strings and items against
	 * it, but only ShoppingCartFilter entries add to the sums and totals.
	 */
	private List<Object> selectList;
	private View.OnClickListener onClickListener;
	private ShoppingCartAdapter.TextChanged mTextChanged;
	/**
	 * Designer id to that designer's cart entries; read by isExitAllProductOutDate and
	 * getValidCount and independent of data, so the caller must keep the two in step.
	 */
	private Map<String, List<Object>> mapCart;
	/**
	 * Maps a header String to the designer name shown in its header; a missing key sets the header
	 * text to null, which displays nothing.
	 */
	public Map<String, String> designerNameMap;

	public ShopCartAdapater(Context context) {
		this.context = context;
		selectList = new ArrayList<Object>();
		data = new ArrayList<Object>();
		designerNameMap = new HashMap<String, String>();
		mapCart = new HashMap<String, List<Object>>();
		this.swipeListView = swipeListView;
	}

	/**
	 * Merges rather than replaces: keys already present get the new list, other keys stay until
	 * removeMapCart or clear.
	 */
	public void setMapCart(Map<String, List<Object>> rangeCart) {
		synchronized (mapCart) {
			mapCart.putAll(rangeCart);	
		}
	}

	public Map<String, List<Object>> getMapCart() {
		return mapCart;
	}

	/**
	 * 根据DesigenerId 来删除对应的List<Object> 下 产品 item
	 * 
	 * @param desigenerid
	 * @param Object
	 */
	public void removeMapCart(String desigenerid, Object Object) {
		if (mapCart.size() > 0) {
			if (mapCart.containsKey(desigenerid)) {
				// Removes the first entry equal to the given object; the designer's list stays
				// even when it becomes empty, and an empty list makes isExitAllProductOutDate
				// return false for that designer.
				mapCart.get(desigenerid).remove(Object);
			}
		}
	}

	/**
	 * 根据DesigenerId 来删除对应的List<Object> 对应的集合
	 * 
	 * @param desigenerid
	 */
	public void removeMapCart(String desigenerid) {
		if (mapCart.size() > 0) {
			if (mapCart.containsKey(desigenerid)) {
				mapCart.remove(desigenerid);
			}
		}
	}

	public void setmTextChanged(ShoppingCartAdapter.TextChanged mTextChanged) {
		this.mTextChanged = mTextChanged;
	}

	/**
	 * Membership is by equals, so this answers for an entry object (header String or item), not
	 * for an index.
	 */
	public boolean isSelectPosition(Object pos) {
		return selectList.contains(pos);
	}

	/**
	 * 从勾选的id中，删除一条勾选记录
	 * 
	 * @param obj
	 */
	public void removeChecked(Object obj) {
		synchronized (selectList) {
			selectList.remove(obj);
		}
	}

	/**
	 * Add checked Object in to list
	 * 
	 * @param obj
	 */
	public void addChecked(Object obj) {
		synchronized (selectList) {
			// The contains check keeps each entry at most once, so removeChecked removes it fully
			// and checkedCount counts distinct entries.
			if (!selectList.contains(obj))
				selectList.add(obj);
		}
	}

	/**
	 * 
	 * @return 获取所有勾选的Object
	 */
	public List<Object> getAllChecked() {
		// Returns the list field itself; changes a caller makes show up in getView and the totals.
		return selectList;
	}

	/**
	 * 
	 * @return 已勾选的总数
	 */
	public int checkedCount() {
		return selectList.size();
	}

	/**
	 * 清空所有勾选
	 */
	public void clearChecked() {
		synchronized (selectList) {
			selectList.clear();
		}
	}

	public void setOnclickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public boolean isShowMinus() {
		return isShowMinus;
	}

	public void setShowMinus(boolean isShowMinus) {
		this.isShowMinus = isShowMinus;
	}

	public void addAll(List<Object> datas) {
		synchronized (data) {
			data.addAll(datas);
		}
	}

	public void add(Object SCFListInfo) {
		synchronized (data) {
			data.add(SCFListInfo);
		}
	}

	public List<Object> getAll() {
		return data;
	}

	public void remove(int pos) {
		synchronized (data) {
			data.remove(pos);
		}
	}

	/**
	 * Counts every data entry, headers included, because each occupies a list row.
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Counts one per designer whose items are not all invalid, plus one per valid item, where
	 * valid means status "2", listed stock above zero and cart quantity not above stock. Example:
	 * a designer with three items of which two are valid adds 1 + 2 = 3; a designer whose items
	 * are all invalid adds 0.
	 */
	public int getValidCount() {
		int count = 0;
		if (mapCart.size() > 0) {
			Iterator<Map.Entry<String, List<Object>>> iter = mapCart.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, List<Object>> entry = iter.next();
				Object val = entry.getValue();
				Object key = entry.getKey();
				List<Object> prList = (List<Object>) val;
				boolean isExitHead = isExitAllProductOutDate((String) key);
				if (isExitHead) {
					count = count + 1;
				}
				Iterator<Object> prIter = prList.iterator();
				while (prIter.hasNext()) {
					Object itemObj = prIter.next();
					if (itemObj instanceof ShoppingCartFilter) {
						if (((ShoppingCartFilter) itemObj).getProudctList() != null) {
							String status = ((ShoppingCartFilter) itemObj)
									.getProudctList().getProductInfo()
									.getStatus();
							// getListQty is a String; a non-numeric value throws
							// NumberFormatException here and aborts the count.
							int stock = Integer
									.parseInt(((ShoppingCartFilter) itemObj)
											.getProudctList().getProductInfo()
											.getListQty());
							Long buyQty = ((ShoppingCartFilter) itemObj)
									.getCartInfo().getQty();
							if (status.equals("2") && stock > 0
									&& buyQty <= stock) {
								count = count + 1;
							}
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * 清空所有内容
	 */
	public void clear() {
		// Only data and mapCart are cleared; selectList keeps its entries until clearChecked.
		synchronized (data) {
			data.clear();
			mapCart.clear();
		}
	}

	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an entry's id changes when entries before it are inserted or
		// removed.
		return position;
	}

	/**
	 * Binds one row; the layout holds a header part (rlGroup) and an item part (rlItem), and one
	 * is shown per entry type. Because rows are recycled, every visibility a branch changes has to
	 * be set again on the other paths, or a reused row keeps the previous entry's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// First use of a row inflates it and caches its children in a ViewHolder stored as the
		// tag; later uses read the holder back instead of searching the view tree again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.swipelistview_item_row, null);
			holder = new ViewHolder();
			/* 商品 */
			holder.chkProduct = (Button) convertView
					.findViewById(R.id.chkProduct);
			holder.btnCheck = (Button) convertView.findViewById(R.id.btnCheck);
			holder.imgProduct = (ImageView) convertView
					.findViewById(R.id.imgProduct);
			holder.txtProductName = (TextView) convertView
					.findViewById(R.id.txtProductName);
			holder.txtProductPrice = (TextView) convertView
					.findViewById(R.id.txtProductPrice);
			holder.txtProductOrginPrice = (TextView) convertView
					.findViewById(R.id.txtProductOrginPrice);
			holder.txtProductNum = (TextView) convertView
					.findViewById(R.id.txtProductNum);
			holder.txtProductCode = (TextView) convertView
					.findViewById(R.id.txtProductCode);
			holder.txtProductSize = (TextView) convertView
					.findViewById(R.id.txtProductSize);
			holder.txtProductColor = (TextView) convertView
					.findViewById(R.id.txtProductColor);
			/* 套装 */
			holder.tvDesignerName = (TextView) convertView
					.findViewById(R.id.tvDesignerName);
			holder.tvCollocationSumPrice = (TextView) convertView
					.findViewById(R.id.tvCollocationSumPrice);
			/* 状态 */
			holder.tv_pro_state = (TextView) convertView
					.findViewById(R.id.tv_pro_state);
			holder.tv_pro_state1 = (TextView) convertView
					.findViewById(R.id.tv_pro_state1);

			/* 共同 */
			holder.addMinusView = (AddMinusView) convertView
					.findViewById(R.id.addsubminus);
			holder.rlGroup = (RelativeLayout) convertView
					.findViewById(R.id.rlGroup);
			holder.rlItem = (RelativeLayout) convertView
					.findViewById(R.id.rlItem);
			holder.btnDel = (Button) convertView.findViewById(R.id.btnDel);
			holder.product_spilt = convertView
					.findViewById(R.id.product_spilt);
			holder.group_spilt = convertView
					.findViewById(R.id.group_spilt);
			holder.group_spilt_1 = convertView
					.findViewById(R.id.group_spilt_1);
			holder.product_spilt_buttom = convertView
					.findViewById(R.id.product_spilt_buttom);
			holder.back = (RelativeLayout) convertView.findViewById(R.id.back);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast requires the parent to be a SwipeListView, otherwise a ClassCastException is
		// thrown.
		SwipeListView lv = (SwipeListView) parent;
		lv.recycle(convertView, position);

		// 设置传递数据
		Object tempObj = getItem(position);

		ProductList proudctList = null;
		String statues = null;
		int stock = 0;
		
		// Position tags let the shared onClickListener, MyTextChange and MyClickShoppingQty map a
		// clicked view back to getItem(position).
		holder.btnDel.setTag(position);
		holder.chkProduct.setTag(position);
		holder.btnCheck.setTag(position);
		
		// The click-action flag starts false on every bind; only the quantity dialog's submit sets
		// it true, and MyTextChange passes the flag on.
		holder.addMinusView.setClickAction(false);
		holder.addMinusView.setTag(position);
		holder.addMinusView.getEtInput().setTag(position);
		// Listeners are replaced on each bind, each capturing this row's holder.
		holder.addMinusView.setTextChangeListener(new MyTextChange(holder));
		holder.addMinusView.getEtInput().setOnClickListener(new MyClickShoppingQty(holder));
		
		if (tempObj instanceof ShoppingCartFilter) {
		    // 设置单品数据
			holder.rlGroup.setVisibility(View.GONE);
			holder.rlItem.setVisibility(View.VISIBLE);
			ShoppingCartFilter curreShoppingCartFilter = (ShoppingCartFilter) tempObj;
			ProductList temproProductList = curreShoppingCartFilter
					.getProudctList();
			if (temproProductList != null) {
				proudctList = temproProductList;
				ProductInfo tempProductInfo = proudctList.getProductInfo();
				if (tempProductInfo != null) {
					statues = tempProductInfo.getStatus();
					String strProQty = tempProductInfo.getListQty();
					// A non-numeric listed quantity throws NumberFormatException and stops the row
					// from binding.
					stock = Integer.parseInt(strProQty);
					
					Utils.decimalFormat(tempProductInfo.getPrice());
					Utils.decimalFormat(tempProductInfo.getSalePrice());
					holder.txtProductNum.setText(String.format("x%s",
							curreShoppingCartFilter.getCartInfo().getQty()));
					holder.txtProductPrice.setText(String.format("￥%s",
							Utils.decimalFormat(Double.valueOf(tempProductInfo
									.getSalePrice()))));
					
					// Status "2" is treated as purchasable: with zero stock the row reads sold
					// out, with stock below the cart quantity the checkbox hides and the state
					// label shows, otherwise the row is selectable with a struck-through original
					// price. Any other status hides the checkbox and reads removed from sale.
					if (statues.equals("2")) {
						if (stock <= 0) {
							holder.chkProduct.setVisibility(View.INVISIBLE);
							holder.txtProductOrginPrice
									.setVisibility(View.INVISIBLE);
							holder.tv_pro_state.setText("已售罄");
							holder.tv_pro_state.setTextColor(context
									.getResources().getColor(R.color.cf46c56));
							holder.tv_pro_state.setVisibility(View.VISIBLE);
						} else {
							// Example: stock 3 with cart quantity 5 hides the checkbox; stock 5
							// with quantity 5 keeps it selectable.
							if (stock < curreShoppingCartFilter.getCartInfo()
									.getQty()) {
								holder.chkProduct.setVisibility(View.INVISIBLE);
								holder.tv_pro_state.setVisibility(View.VISIBLE);
								holder.tv_pro_state1
										.setVisibility(View.GONE);
							} else {
								holder.chkProduct.setVisibility(View.VISIBLE);
								holder.tv_pro_state.setVisibility(View.GONE);
								holder.tv_pro_state1.setVisibility(View.GONE);
							}
							holder.txtProductOrginPrice
									.setVisibility(View.VISIBLE);
							holder.txtProductOrginPrice
									.setText(String.format("￥%s",
											Utils.decimalFormat(tempProductInfo
													.getPrice())));
							// setFlags replaces the paint's whole flag set with strike-through
							// alone.
							holder.txtProductOrginPrice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							holder.txtProductNum.setText(String.format("x%s",
									curreShoppingCartFilter.getCartInfo()
											.getQty()));
							holder.txtProductPrice
									.setTextColor(context.getResources()
											.getColor(R.color.black));
							holder.txtProductPrice.setText(String.format("￥%s",
									Utils.decimalFormat(Double
											.valueOf(tempProductInfo
													.getSalePrice()))));
						}
					} else {
						holder.chkProduct.setVisibility(View.INVISIBLE);
						holder.txtProductOrginPrice
								.setVisibility(View.INVISIBLE);
						holder.txtProductNum.setVisibility(View.INVISIBLE);
						holder.tv_pro_state.setText("已下架");
						holder.tv_pro_state.setTextColor(context.getResources()
								.getColor(R.color.c6b6b6b));
						holder.tv_pro_state.setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(tempProductInfo.getColorFilePath()))
						UILHelper.loadImageUrl(tempProductInfo.getColorFilePath(), holder.imgProduct, R.drawable.default100);
					
					holder.txtProductCode
							.setText(tempProductInfo.getProdClsNum());
					holder.txtProductName.setText(tempProductInfo.getProdName());
					holder.txtProductSize.setText(tempProductInfo.getSpecName());
					holder.txtProductColor.setText(tempProductInfo
							.getColorName());
					holder.addMinusView.getEtInput().setText(
							String.valueOf(curreShoppingCartFilter.getCartInfo()
									.getQty()));
					// Records the item's designer id; header rows overwrite it with their own id
					// before reading it.
					currentDesignid = curreShoppingCartFilter.getCartInfo().getDesignerId();
					count = count + 1;

				}
			} else {
				holder.chkProduct.setVisibility(View.INVISIBLE);
			}
		} else {
			if(!TextUtils.isEmpty(currentDesignid) && currentDesignid.equals((String) tempObj)){
			} else {
				count = 0;
			}
			// 设置组名
			holder.rlGroup.setVisibility(View.VISIBLE);
			holder.rlItem.setVisibility(View.GONE);
			// The "singleProduct" header hides the set-total text; other headers show it.
			if (((String) tempObj).equals("singleProduct")) {
				holder.tv.setVisibility(View.GONE);
				holder.tvCollocationSumPrice.setVisibility(View.INVISIBLE);
			} else {
				holder.tvCollocationSumPrice.setVisibility(View.VISIBLE);
			}
			holder.tvDesignerName.setText(designerNameMap.get((String) tempObj));
			currentDesignid = (String) tempObj;

			// The header checkbox hides when every item under this designer is invalid, as decided
			// by isExitAllProductOutDate.
			if (!isExitAllProductOutDate(currentDesignid)) {
				holder.btnCheck.setVisibility(View.INVISIBLE);
			} else {
				holder.btnCheck.setVisibility(View.VISIBLE);
			}

			isUpPull = false;

			// 设置选择价格
			double selectProductPrice = 0.0;
			// The set total sums sale price times quantity over checked items of this designer
			// only. Example: checked items at 10.00 x 2 and 5.50 x 1 give 25.50; items of other
			// designers or without product data add nothing.
			if (selectList.size() <= 0) {
				holder.tvCollocationSumPrice.setText(String.format(
						"套装合计:￥%s", "0.00"));
			} else {
				for (Object tempSelectObject : selectList) {
					if (tempSelectObject instanceof ShoppingCartFilter) {
						ShoppingCartFilter temShoppingCartFilter = (ShoppingCartFilter) tempSelectObject;
						if (temShoppingCartFilter
								.getCartInfo()
								.getDesignerId()
								.equals(currentDesignid)
								&& temShoppingCartFilter.getProudctList() != null) {
							// Each price is passed through Utils.decimalFormat and parsed back
							// before multiplying, so the total is built from formatted prices.
							double proPrice = Double
									.valueOf(Utils
											.decimalFormat(temShoppingCartFilter
													.getProudctList()
													.getProductInfo()
													.getSalePrice()));
							selectProductPrice = selectProductPrice
									+ temShoppingCartFilter.getCartInfo()
											.getQty()
									* proPrice;
						}
					}
				}
				if (selectProductPrice == 0) {
					holder.tvCollocationSumPrice.setText(String.format(
							"套装合计:￥%s", "0.00"));
				} else {
					holder.tvCollocationSumPrice.setText(String.format(
							"套装合计:￥%s",
							Utils.decimalFormat(selectProductPrice)));
				}
			}
		}

		// The top divider is hidden on the first row only.
		if (position == 0) {
			holder.group_spilt.setVisibility(View.GONE);
		} else {
			holder.group_spilt.setVisibility(View.VISIBLE);
		}

		// 设置加减按钮是否显示
		if (isShowMinus) {
			// Edit mode: the quantity stepper replaces the count, color and size texts, and shows
			// only for purchasable items with stock, capped at the lesser of stock and 20.
			holder.txtProductNum.setVisibility(View.GONE);
			holder.txtProductColor.setVisibility(View.GONE);
			holder.txtProductSize.setVisibility(View.GONE);
			if (tempObj instanceof ShoppingCartFilter) {
				if (proudctList != null) {
					if ("2".equals(statues)) {
						if (stock > 0) {
							if (stock >= ((ShoppingCartFilter) tempObj)
									.getCartInfo().getQty()) {
								holder.tv_pro_state.setVisibility(View.GONE);
							} else {
								holder.tv_pro_state.setVisibility(View.VISIBLE);
							}
							// Example: stock 35 gives a cap of 20, stock 7 gives 7.
							int maxStockCount = Math.min(stock, 20);
							holder.addMinusView
									.setMaxStockCount(maxStockCount);
							holder.addMinusView
									.setVisibility(View.VISIBLE);
						} else {
							holder.tv_pro_state.setVisibility(View.VISIBLE);
							holder.addMinusView
									.setVisibility(View.GONE);
						}
					} else {
						holder.tv_pro_state.setVisibility(View.VISIBLE);
						holder.addMinusView.setVisibility(View.GONE);
					}
				} else {
					holder.addMinusView.setVisibility(View.GONE);
				}

			}
		} else {
			// View mode hides the stepper and restores the texts edit mode hid; items whose status
			// is not "2" also hide the count.
			holder.addMinusView.setVisibility(View.GONE);
			holder.txtProductNum.setVisibility(View.VISIBLE);
			holder.txtProductColor.setVisibility(View.VISIBLE);
			holder.txtProductSize.setVisibility(View.VISIBLE);
			if (tempObj instanceof ShoppingCartFilter) {
				if (proudctList != null) {

					if ("2".equals(statues)) {
						if (stock > 0) {
							if (stock >= ((ShoppingCartFilter) tempObj)
									.getCartInfo().getQty()) {
								holder.tv_pro_state.setVisibility(View.GONE);
							} else {
								holder.tv_pro_state.setVisibility(View.VISIBLE);
							}
							int maxStockCount = Math.min(stock, 20);
							holder.addMinusView
									.setMaxStockCount(maxStockCount);
						} else {
							holder.tv_pro_state.setVisibility(View.VISIBLE);
						}
					} else {
						holder.tv_pro_state.setVisibility(View.VISIBLE);
						holder.addMinusView.setVisibility(View.GONE);
						holder.txtProductNum.setVisibility(View.GONE);
					}
				}
			}
		}

		// Both checkbox buttons take their image from this entry's membership in selectList, so
		// header and item rows share one rule.
		if (selectList.contains(tempObj)) {
			holder.chkProduct.setBackgroundResource(R.drawable.check_36_36);
			holder.btnCheck.setBackgroundResource(R.drawable.check_36_36);
		} else {
			holder.btnCheck.setBackgroundResource(R.drawable.box_false);
			holder.chkProduct.setBackgroundResource(R.drawable.box_false);
		}

		// One external listener serves check, group check and delete, reading the position from
		// the tags set above.
		holder.chkProduct.setOnClickListener(onClickListener);
		holder.btnCheck.setOnClickListener(onClickListener);
		holder.btnDel.setOnClickListener(onClickListener);
		return convertView;
	}

	/**
	 * Designer id of the row most recently bound; shared across getView calls, so it follows bind
	 * order, not list order.
	 */
	private String currentDesignid;

	/**
	 * 检测每个设计师下的商品是否全部失效，全部失效时返回false
	 * 
	 * @param currendDesignID
	 */
	public boolean isExitAllProductOutDate(String currendDesignID) {
		// Returns false when the designer has a list whose entries are all invalid (status not
		// "2", stock not above zero, or quantity above stock), an empty list included; returns
		// true when mapCart is empty, the id is absent, or at least one entry is valid. Entries
		// without product data or not of item type are never counted invalid, so their presence
		// keeps the result true.
		boolean isExit = true;
		List<Object> noExitObjects = new ArrayList<Object>();
		if (mapCart.size() > 0) {
			if (mapCart.containsKey(currendDesignID)) {
				List<Object> pList = mapCart.get(currendDesignID);
				Iterator<Object> prIter = pList.iterator();
				while (prIter.hasNext()) {
					Object prObj = prIter.next();
					if (prObj instanceof ShoppingCartFilter) {
						if (((ShoppingCartFilter) prObj).getProudctList() != null) {
							String status = ((ShoppingCartFilter) prObj)
									.getProudctList().getProductInfo()
									.getStatus();
							int stock = Integer
									.parseInt(((ShoppingCartFilter) prObj)
											.getProudctList().getProductInfo()
											.getListQty());
							long buyQty = ((ShoppingCartFilter) prObj)
									.getCartInfo().getQty();
							if (!(status.equals("2") && stock > 0 && buyQty <= stock)) {
								noExitObjects.add(prObj);
							}
						}
					}
				}
				// Example: three items, all sold out, gives 3 == 3 and false; one valid among
				// three gives 2 != 3 and true.
				if (noExitObjects.size() == pList.size()) {
					isExit = false;
				} else {
					isExit = true;
				}
			}
		}
		return isExit;
	}

	/**
	 * Sums formatted sale price times quantity over every checked item with product data,
	 * regardless of validity or designer; header Strings in selectList are skipped.
	 */
	public double getCountPrice() {
		ShoppingCartFilter tempShoppingCartFilter = null;
		double countPrice = 0.0;
		double proSalePrice = 0.0;
		long proQty = 0;
		for (Object sourceObj : selectList) {
			if (sourceObj instanceof ShoppingCartFilter) { // 单品
				tempShoppingCartFilter = (ShoppingCartFilter) sourceObj;
				if (tempShoppingCartFilter.getProudctList() != null) {
					proSalePrice = Double.valueOf(Utils
							.decimalFormat(Double.valueOf(tempShoppingCartFilter
									.getProudctList().getProductInfo()
									.getSalePrice())));
					proQty = tempShoppingCartFilter.getCartInfo().getQty();
					countPrice = countPrice + proSalePrice * proQty;
				}
			}
		}
		return countPrice;
	}

	/**
	 * Adds the cart quantities of all checked items, including those without product data, and
	 * casts the running sum to int.
	 */
	public int getProductNum() {
		ShoppingCartFilter tempShoppingCartFilter = null;
		int productNum = 0;
		for (Object sourceObj : selectList) {
			if (sourceObj instanceof ShoppingCartFilter) { // 单品
				tempShoppingCartFilter = (ShoppingCartFilter) sourceObj;
				productNum = (int) (productNum + tempShoppingCartFilter
						.getCartInfo().getQty());
			}
		}
		return productNum;
	}

	/**
	 * Holds the row's child views found at inflation so getView can rebind without repeated
	 * lookups.
	 */
	class ViewHolder {
		/* 商品 */
		Button chkProduct, btnCheck;
		ImageView imgProduct;
		TextView txtProductName, txtProductPrice,
				txtProductOrginPrice, txtProductNum, txtProductCode,
				txtProductSize, txtProductColor, tv_pro_state, tv_pro_state1, tv,
				/* 套装 */
				tvDesignerName, tvCollocationSumPrice;
		/* 共同 */
		AddMinusView addMinusView;
		RelativeLayout rlGroup, rlItem;
		Button btnDel;
		View product_spilt, product_spilt_buttom, group_spilt, group_spilt_1;
		RelativeLayout back;
	}

	/**
	 * Opens a dialog for typing a quantity when the row's quantity field is clicked, then writes
	 * an accepted value back into that field.
	 */
	class MyClickShoppingQty implements View.OnClickListener {

		private ViewHolder mHolder;

		public MyClickShoppingQty(ViewHolder holder) {
			super();
			this.mHolder = holder;
		}

		
		@Override
		public void onClick(View v) {
			showDialogModifyShopping(v);

		}
		private AlertDialog dialogCenter;
		private void showDialogModifyShopping(final View editview) {
			mHolder.txtProductName.getText().toString();
			String singlePrice = mHolder.txtProductPrice
					.getText().toString();
			// The unit price is cut from the displayed price text after the currency sign, e.g.
			// "￥12.50" yields "12.50", so it depends on getView's price format.
			singlePrice = singlePrice.substring(singlePrice.indexOf("￥") + 1,
					singlePrice.length());
			String qty = mHolder.addMinusView.getEtInput()
					.getText().toString();
			// The clicked view is the quantity EditText, whose tag getView set to the row
			// position; the cast assumes an item row.
			int pos = (Integer) editview.getTag();
			Object tmpObj = getItem(pos);
			if (((ShoppingCartFilter) tmpObj).getProudctList() != null) {
				int minStock = Integer
						.parseInt(((ShoppingCartFilter) tmpObj)
								.getProudctList().getProductInfo()
								.getListQty());
				// The dialog's cap is the lesser of listed stock and 20, matching the row stepper.
				minStock = Math.min(minStock, 20);
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(
						R.layout.mb2c_dialog_modify_shopping_qty, null);
				Button btnSubmitDialog = (Button) view
						.findViewById(R.id.btnSubmitDialog);
				Button btnCancleDialog = (Button) view
						.findViewById(R.id.btnCancleDialog);
				final AddMinusView aMinusView = (AddMinusView) view
						.findViewById(R.id.addmodifysubminus);
				TextView tvPrice = (TextView) view
						.findViewById(R.id.tv_product_price);
				
				final TextView tvProdQty = (TextView) view
						.findViewById(R.id.tv_product_qty);
				tvPrice.setText(String.format("￥%s", String
						.valueOf(singlePrice)));
				tvProdQty.setText(String.format("×%s", qty));
				aMinusView.setMaxStockCount(minStock);
				aMinusView.getEtInput().setText(qty);
				Utils.setTextSelection(aMinusView.getEtInput());
				aMinusView.getEtInput().setFocusable(true);
				aMinusView.getEtInput().setFocusableInTouchMode(true);
				aMinusView
						.setTextChangeListener(new AddMinusView.TextChangeListener() {

							@Override
							public void onTextChange(View view, String text) {
								if (!TextUtils.isEmpty(text)) {
									int stock = aMinusView.getMaxStockCount();
									// A cap of exactly 20 is treated as the purchase limit, so the
									// toast names the 20-item limit; a lower cap comes from stock
									// and reports insufficient stock. With stock of exactly 20 the
									// limit message is shown.
									if (stock == 20) {
										if (Integer.parseInt(text) > stock) {
											FaFaCoreService
											.displayToast("最多只能购买20件");
										} else {
											tvProdQty.setText(String.format(
													"×%s", text));
										}
									} else {
										if (Integer.parseInt(text) > stock) {
											FaFaCoreService
											.displayToast("库存不足");
										} else {
											tvProdQty.setText(String.format(
													"×%s", text));
										}
									}

								}

							}
						});
				btnSubmitDialog
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String value = aMinusView
										.getEtInput().getText()
										.toString();
								// An empty field leaves the dialog open; a non-empty value closes
								// it, but only a value within the cap is written to the row.
								if (!TextUtils.isEmpty(value)) {

									if (Integer.parseInt(value) <= aMinusView.getMaxStockCount()) {
										// Raising the flag first means any text-change callback
										// from the row's field sees isClickAction as true.
										mHolder.addMinusView
												.setClickAction(true);
									((EditText) editview).setText(value);
									mHolder.txtProductNum.setText(String
											.format("×%s", value));
									} 
									dialogCenter.dismiss();
								}

							}
						});
				btnCancleDialog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogCenter.dismiss();

					}
				});
				// The dialog is shown first and its content replaced afterwards, so its window
				// exists when the flags and size are set below.
				dialogCenter = new AlertDialog.Builder(context).show();
				dialogCenter.setContentView(view);
				dialogCenter.setCanceledOnTouchOutside(true);
				// Clearing this flag lets the EditText in the dialog receive the soft keyboard,
				// and the input mode keeps the keyboard shown on open.
				dialogCenter.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialogCenter.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				DisplayMetrics display = context.getResources()
						.getDisplayMetrics();
				WindowManager.LayoutParams lp = dialogCenter.getWindow()
						.getAttributes();
				// Width is nine tenths of the screen, e.g. 1080 pixels gives 972, with height
				// following the content.
				lp.width = (display.widthPixels * 9 / 10);
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialogCenter.getWindow().setAttributes(lp);

			}

		}
	}

	/**
	 * Reacts to quantity text changes in a row's stepper: updates the displayed count when the new
	 * value fits listed stock and reports every non-empty change to the TextChanged callback.
	 */
	class MyTextChange implements AddMinusView.TextChangeListener {
		private ViewHolder mHolder;

		public MyTextChange(ViewHolder holder) {
			super();
			this.mHolder = holder;
		}

		@Override
		public void onTextChange(View view, String text) {
			if (!TextUtils.isEmpty(text)) {
				// The position comes from the stepper's tag set in getView; non-numeric text
				// throws in parseInt below.
				int pos = (Integer) view.getTag();
				Object tmpObj = getItem(pos);
				if (tmpObj instanceof ShoppingCartFilter) {
					if (((ShoppingCartFilter) tmpObj).getProudctList() != null) {
						int sqt = Integer.parseInt(text);
						int listQty = Integer.parseInt(((ShoppingCartFilter) tmpObj)
								.getProudctList().getProductInfo()
								.getListQty());
						// Example: listed stock 5 accepts 4 into the count text but not 6; the
						// callback still fires for both.
						if (sqt <= listQty) {
							mHolder.txtProductNum.setText(String.format(
									"x%s", text));
						}
					}
				}
				boolean isClickAction = mHolder.addMinusView
						.isClickAction();
				// Passes on the position, raw text and click-action flag; without a registered
				// callback the change only affects the row text.
				if (mTextChanged != null) {
					mTextChanged.onTextChanged(pos, text, isClickAction);
				}
			}
		}

	}

}
