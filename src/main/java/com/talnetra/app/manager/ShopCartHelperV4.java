/*
 * Keeps one shared shopping-cart state and answers questions about it for the cart screen. That
 * state holds the cart rows, the checked rows, the gift rows with their adapter positions, and
 * purchase-limited rows grouped by proD_CLS_NUM. dealWithData loads server rows, puts valid rows
 * first and fills codeMap and codeStrList, and the validity, stock and limit checks then read
 * those lists. Checkbox methods keep selectList and isAllChecked in step with the adapter, and
 * price methods sum over selectList. Promotion queries send the checked rows to the server and
 * write the returned discounts back into each row's ProductInfo. dealWithData appends rather than
 * replaces, so clear() must run before a reload.
 */
package com.talnetra.app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.fragment.order.ShopCartFragment;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.BehaviorProxy;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.ProductInfo;
import com.talnetra.app.vo.ProductList;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.ShoppingCartInfo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponProductInfoVo;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.activitynew.ShopActivityVo;
import com.talnetra.app.vo.product.ProductGiftsVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopCartHelperV4 {

	/**
	 * The single lazily created instance. All fields below are therefore shared by every caller
	 * until clear() resets them.
	 */
	private static ShopCartHelperV4 instance = null;

	/**
	 * 是否显示底部栏
	 */
	private boolean isShowButtom = true;

	/**
	 * 是否全选
	 */
	private boolean isAllChecked = false;

	/**
	 * 已经选中的商品
	 */
	private List<ShoppingCartFilter> selectList = new ArrayList<ShoppingCartFilter>();

	/**
	 * 购物车商品列表
	 */
	private List<ShoppingCartFilter> localCashShopList = new ArrayList<ShoppingCartFilter>();

	/**
	 * 赠品列表
	 */
	private List<ShoppingCartFilter> giftsList = new ArrayList<ShoppingCartFilter>();

	/**
	 * 赠品位置
	 */
	private List<Integer> giftsPostionLis = new ArrayList<Integer>();

	/**
	 * 限购列表,返回分类编号的商品列表
	 */
	private Map<String, List<ShoppingCartFilter>> codeMap = new HashMap<String, List<ShoppingCartFilter>>();
	/**
	 * Class numbers in the order dealWithData first met them. isHaveRestrictionProduct() walks
	 * this list instead of the map keys, so it is filled and cleared together with codeMap and
	 * holds each key once.
	 */
	private List<String> codeStrList = new ArrayList<String>();

	/**
	 * countRequest and maxResquest are shared by the callbacks of refreshCollocationActivity and
	 * queryPromotion. Both methods reset them to 0 when they start.
	 */
	private int countRequest; // 请求成功次数
	private int maxResquest; // 最大请求次数


	/**
	 * 无效商品数量,全部无效则不显示底部栏
	 */
	private int countDateOut;

	/**
	 * Private so that getInstance is the only way to obtain the helper.
	 */
	private ShopCartHelperV4() {
	}

	public static ShopCartHelperV4 getInstance() {
		// The second null check inside the lock stops two threads that both saw null from each
		// building an instance. Once instance is set, no lock is taken.
		if (instance == null) {
			synchronized (ShopCartHelper.class) {
				if (instance == null) {
					instance = new ShopCartHelperV4();
				}
			}
		}
		return instance;
	}

	/**
	 * Resets every field to its starting value except countRequest and maxResquest, which the
	 * promotion methods reset themselves.
	 */
	public void clear() {
		selectList.clear();
		localCashShopList.clear();
		isAllChecked = false;
		isShowButtom = true;
		countDateOut = 0;
		giftsList.clear();
		giftsPostionLis.clear();
		codeMap.clear();
		codeStrList.clear();
	}

	/**
	 * 
	 * @return 底部栏是否显示
	 */
	public boolean isShowButtom() {
		return isShowButtom;
	}

	/**
	 * 全选是否被选中
	 * 
	 * @return
	 */
	public boolean isAllChecked() {
		return isAllChecked;
	}

	public List<ShoppingCartFilter> getLocalCashShopList() {
		return localCashShopList;
	}

	public List<ShoppingCartFilter> getGiftsList() {
		return giftsList;
	}

	public Map<String, List<ShoppingCartFilter>> getCodeMap() {
		return codeMap;
	}

	/**
	 * 是否显示底部栏
	 * 
	 * @param shoppingCartFilterList
	 */
	public void dealWithData(List<ShoppingCartFilter> shoppingCartFilterList) {
		// getShopCartOrderList sorts the caller's own list in place and returns it. The loop below
		// therefore walks the sorted order, and localCashShopList holds the same row objects.
		localCashShopList.addAll(getShopCartOrderList(shoppingCartFilterList));
		for (ShoppingCartFilter scf : shoppingCartFilterList) {
			// Invalid rows are only counted. Valid rows without limitInfo are skipped, and valid
			// limited rows are grouped by class number. Example: A and B are valid, both carry
			// limitInfo and class "X", and C is sold out; the result is codeMap {"X":[A,B]},
			// codeStrList ["X"] and countDateOut 1.
			boolean isVal = isValiteProduct(scf);
			if (!isVal) {
				++countDateOut;
			} else {
				if (scf.proudctList.productInfo.limitInfo == null) {
					continue;
				}
				// The first row of a class creates its group and records the key in codeStrList.
				// Later rows of that class only join the group.
				if (codeMap.containsKey(scf.proudctList.productInfo.proD_CLS_NUM)) {
					codeMap.get(scf.proudctList.productInfo.proD_CLS_NUM).add(scf);
				} else {
					List<ShoppingCartFilter> cartFilters = new ArrayList<ShoppingCartFilter>();
					cartFilters.add(scf);
					codeMap.put(scf.proudctList.productInfo.proD_CLS_NUM, cartFilters);
					codeStrList.add(scf.proudctList.productInfo.proD_CLS_NUM);
				}
			}
		}
		// countDateOut is not reset here, so it adds to whatever was left from before. When every
		// row is invalid the bottom bar is hidden. An empty list with countDateOut at 0 also hides
		// it, since 0 equals 0.
		if (countDateOut == shoppingCartFilterList.size()) {
			isShowButtom = false;
		}
	}

	/**
	 * 有效商品排在前面
	 * 
	 * @param cartFilterList
	 * @return
	 */
	private List<ShoppingCartFilter> getShopCartOrderList(List<ShoppingCartFilter> cartFilterList) {
		// The new list is replaced by the argument at once, so Collections.sort reorders the
		// caller's list itself and that same list is returned.
		List<ShoppingCartFilter> cartOrderList = new ArrayList<ShoppingCartFilter>();
		cartOrderList = cartFilterList;
		Collections.sort(cartOrderList, new Comparator<ShoppingCartFilter>() {
			@Override
			public int compare(ShoppingCartFilter lhs, ShoppingCartFilter rhs) {
				String lisArule = lhs.proudctList.productInfo.activity_rule;
				String lisAruleIcon = lhs.proudctList.productInfo.activity_icon;
				boolean lhsIsVal = isValiteProduct(lhs);
				String rhsArule = rhs.proudctList.productInfo.activity_rule;
				String rhsAruleIcon = rhs.proudctList.productInfo.activity_icon;
				boolean rhsIsVal = isValiteProduct(rhs);
				int lis1 = 0;
				// Both branches of the activity_rule/activity_icon test give 1 for a valid row and
				// 0 otherwise, so validity alone decides the order.
				if (UUtil.isNull(lisArule) && UUtil.isNull(lisAruleIcon)) {
					lis1 = lhsIsVal ? 1 : 0;
				} else {
					lis1 = lhsIsVal ? 1 : 0;
				}
				int rhs1 = 0;
				if (UUtil.isNull(rhsArule) && UUtil.isNull(rhsAruleIcon)) {
					rhs1 = rhsIsVal ? 1 : 0;
				} else {
					rhs1 = rhsIsVal ? 1 : 0;
				}
				// Returns 1 when only rhs is valid, so valid rows sort before invalid ones.
				// Example: compare(soldOut, valid) has lis1 0 and rhs1 1 and returns 1, which
				// moves the valid row ahead. Collections.sort is stable, so rows of equal validity
				// keep their incoming order.
				return rhs1 > lis1 ? 1 : rhs1 == lis1 ? 0 : -1;
			}
		});
		return cartOrderList;
	}

	/**
	 * 显示加减边框
	 */
	public void showAddMinBorder(boolean isShow) {
		// Valid rows simply follow isShow. Invalid rows with lisT_QTY 0 never show the border.
		// Invalid rows whose lisT_QTY is below the cart qty follow isShow. Any other invalid row
		// is set to false when isShow is true and left unchanged when it is false.
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scp : localCashShopList) {
				boolean isValte = isValiteProduct(scp);
				if (isValte) {
					scp.isShowAddMin = isShow;
				} else {
					int prStock = scp.proudctList.productInfo.lisT_QTY;
					if (prStock == 0) {
						scp.isShowAddMin = false;
					} else if (prStock < scp.cartInfo.qty) {
						scp.isShowAddMin = isShow;
					} else {
						if (isShow) {
							scp.isShowAddMin = !isShow;
						}
					}
				}
			}
		}
	}

	/**
	 * 商品是否有效
	 * 
	 * @param shoppingCartFilter
	 * @return
	 */
	public boolean isValiteProduct(ShoppingCartFilter shoppingCartFilter) {
		// A row is valid only when proudctList is non-null, status as text equals "2" and lisT_QTY
		// is above 0. A row with a null proudctList counts as invalid.
		boolean isValite = false;
		if (shoppingCartFilter.proudctList != null) {
			String prStatues = String.valueOf(shoppingCartFilter.proudctList.productInfo.status);
			int prStock = shoppingCartFilter.proudctList.productInfo.lisT_QTY;
			if (prStatues.equals("2") && prStock > 0) {
				isValite = true;
			} else {
				isValite = false;
			}
		}
		return isValite;
	}

	/**
	 * 库存是否充足
	 * 
	 * @param shoppingCartFilter
	 * @return
	 */
	public boolean isMoreStockCount(ShoppingCartFilter shoppingCartFilter) {
		// Returns false only when stock is nonzero and below the cart qty. Example: stock 3 with
		// qty 5 gives false, and stock 0 with qty 5 gives true. A row with a null proudctList also
		// gives false.
		boolean isMoreCount = false;
		if (shoppingCartFilter.proudctList != null) {
			int prStock = shoppingCartFilter.proudctList.productInfo.lisT_QTY;
			if (prStock < shoppingCartFilter.cartInfo.qty && prStock != 0) {
				isMoreCount = false;
			} else {
				isMoreCount = true;
			}
		}
		return isMoreCount;
	}

	/**
	 * 库存是否不足
	 * 
	 * @param shoppingCartFilter
	 * @return
	 */
	public boolean isHaveLowStocks(ShoppingCartFilter shoppingCartFilter) {
		// Plain negation of isMoreStockCount, so a row with a null proudctList reports low stock.
		boolean isLowStocks = isMoreStockCount(shoppingCartFilter) ? false : true;
		return isLowStocks;
	}

	/**
	 * 是否有库存不足的产品
	 * 
	 * @return
	 */
	public boolean isHaveLowStocks() {
		boolean isLowStocks = false;
		// Stops at the first row that reports low stock. An empty cart gives false.
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scp : localCashShopList) {
				if (isHaveLowStocks(scp)) {
					isLowStocks = true;
					break;
				}
			}
		}
		return isLowStocks;
	}

	/**
	 * 是否含有限购商品
	 * 
	 * @return
	 */
	public boolean isHaveRestrictionProduct() {
		boolean isNo = false;
		// Walks the limited classes in first-seen order and stops at the first group over its
		// quota. All rows of a group are counted here, whether checked or not.
		if (codeStrList.size() > 0) {
			for (String code : codeStrList) {
				if (codeMap.size() > 0 && codeMap.containsKey(code)) {
					List<ShoppingCartFilter> scList = codeMap.get(code);
					if (isHaveRestrictionProduct(scList)) {
						isNo = true;
						break;
					}
				}
			}
		}
		return isNo;
	}

	/**
	 * @param scList
	 * @return true 产品数量超额
	 */
	private boolean isHaveRestrictionProduct(List<ShoppingCartFilter> scList) {
		boolean isNo = false;
		int count = 0;
		// Limit and owned counts come from the group's first row only, and a blank value counts as
		// 0. Integer.parseInt throws on any other non-numeric text. The group is never empty,
		// because dealWithData creates it with one row.
		int limitNum = UUtil.isNull(scList.get(0).proudctList.productInfo.limitInfo.limit_num) ? 0 : Integer
				.parseInt(scList.get(0).proudctList.productInfo.limitInfo.limit_num);
		int ownedNum = UUtil.isNull(scList.get(0).proudctList.productInfo.limitInfo.ownedNum) ? 0 : Integer
				.parseInt(scList.get(0).proudctList.productInfo.limitInfo.ownedNum);
		for (ShoppingCartFilter scfter : scList) {
			if (scfter.proudctList.productInfo.limitInfo != null) {
				count += scfter.cartInfo.qty;
			}
		}
		// The quota is the value UUtil.priceCompute derives from limit and owned with mode -1,
		// parsed back as an int. Example: if it yields 3 and the rows hold qty 2 and 2, then count
		// 4 exceeds it and the method returns true.
		int resultNum = Integer.parseInt(UUtil.priceCompute(String.valueOf(limitNum), String.valueOf(ownedNum), -1));
		if (resultNum < count) { // 超出可购数量
			isNo = true;
		} else { // 未超出可购数量
			isNo = false;
		}
		return isNo;
	}

	/**
	 * 购物车的某种商品是否超出限购品数量
	 * 
	 * @param scp
	 * @param isEditNum
	 *            是否是编辑当前商品数量
	 * @return
	 */
	public boolean isHaveRestrictionProduct(ShoppingCartFilter scp, boolean isEditNum) {
		boolean isNo = false;
		int count = 0;
		// Only classes that dealWithData grouped (valid rows with limitInfo) are checked. Any
		// other class returns false.
		String code = scp.proudctList.productInfo.proD_CLS_NUM;
		if (codeMap.size() > 0 && codeMap.containsKey(code)) {
			List<ShoppingCartFilter> scfLis = codeMap.get(code);
			int limitNum = UUtil.isNull(scfLis.get(0).proudctList.productInfo.limitInfo.limit_num) ? 0 : Integer
					.parseInt(scfLis.get(0).proudctList.productInfo.limitInfo.limit_num);
			int ownedNum = UUtil.isNull(scfLis.get(0).proudctList.productInfo.limitInfo.ownedNum) ? 0 : Integer
					.parseInt(scfLis.get(0).proudctList.productInfo.limitInfo.ownedNum);
			int resultNum = Integer.parseInt(UUtil.priceCompute(String.valueOf(limitNum), String.valueOf(ownedNum), -1));
			// Only checked rows of the class are summed. The row passed in counts only if it is
			// itself checked.
			for (ShoppingCartFilter scfter : scfLis) {
				if (scfter.proudctList.productInfo.limitInfo != null && scfter.isChecked) {
					count += scfter.cartInfo.qty;
				}
			}
			// When editing a quantity, reaching the quota already returns true (<=); otherwise
			// only going past it does. Example: with quota 3 and checked qty totalling 3, this
			// returns true when editing and false otherwise.
			if (isEditNum) {
				if (resultNum <= count) {
					isNo = true;
				} else {
					isNo = false;
				}
			} else {
				if (resultNum < count) {
					isNo = true;
				} else {
					isNo = false;
				}
			}
		}
		return isNo;
	}

	/**
	 * 购物车是否有相同商品
	 */
	public boolean isHaveEqualsSKU(String barCode) {
		boolean isEquals = false;
		int count = 0;
		// Counts rows whose proD_NUM equals barCode. The method returns true only when exactly two
		// rows match, so one match, or three or more, gives false. An empty cart also gives false.
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter sop : localCashShopList) {
				if (sop.proudctList.productInfo.proD_NUM.equals(barCode)) {
					count++;
				}
			}
			if (count == 2) { // 是否有相同商品
				isEquals = true;
			} else {
				isEquals = false;
			}
		}
		return isEquals;
	}

	public String showValiteTip(ShoppingCartFilter shoppingCartFilter) {
		String tip = "";
		// Status is checked before stock, so a row that fails both gets "已下架". A row that passes
		// both gets the empty string.
		String prStatues = String.valueOf(shoppingCartFilter.proudctList.productInfo.status);
		int prStock = shoppingCartFilter.proudctList.productInfo.lisT_QTY;
		int qty = shoppingCartFilter.cartInfo.qty;
		if (!prStatues.equals("2")) {
			tip = "已下架";
		} else if (prStock <= 0) {
			tip = "已售罄";
		}
		return tip;
	}

	/**
	 * 获取购物车全部商品数量
	 * 
	 * @return
	 */
	public int getShopCartQty() {
		int scq = 0;
		// Sums qty over every row, valid or not. Gift rows are added only to the adapter, never to
		// localCashShopList, so they are not included.
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scp : localCashShopList) {
				scq += scp.cartInfo.qty;
			}
		}
		return scq;
	}

	/**
	 * Expects the row's isChecked to be set already. On uncheck, the promotion values are cleared
	 * so that, if the row is checked again before a new promotion reply, getAllSelectProdPrice
	 * falls back to salE_PRICE times qty.
	 */
	public void updateCheckBoxState(ShoppingCartFilter shoppingCartFilter) {
		if (shoppingCartFilter.isChecked) { // add
			addChecked(shoppingCartFilter);
			updateCheckAllBoxState();
		} else { // remove
			shoppingCartFilter.proudctList.productInfo.dis_Price = 0;
			shoppingCartFilter.proudctList.productInfo.spec_price = "0";
			if (!UUtil.isNull(shoppingCartFilter.proudctList.productInfo.totalPrice)) {
				shoppingCartFilter.proudctList.productInfo.totalPrice = null;
			}
			removeChecked(shoppingCartFilter);
			updateCheckAllBoxState();
		}
	}

	/**
	 * 更新全选checkbox
	 */
	private void updateCheckAllBoxState() {
		// All-checked means the checked count equals the number of valid rows. Example: 3 valid
		// rows plus 1 sold out, with 3 checked, gives true. With an empty cart the flag is left as
		// it was.
		if (localCashShopList.size() > 0) {
			int checkCount = checkedCount();
			isAllChecked = checkCount == getValitePromCount() ? true : false;
		}
	}

	/**
	 * 更新购物车子条目选择框状态
	 * 
	 * @param isAllChk
	 *            是否全选
	 */
	public void upDateSubCheckBoxState(ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter, boolean isAllChk) {
		// Walks the adapter's items, which include gift rows, so gifts are skipped explicitly.
		// Select-all adds only valid non-gift rows. Deselect-all removes every non-gift row. The
		// flag is then set to the argument directly rather than recounted.
		int size = shoppingCartAdapter.getCount();
		if (isAllChk) {
			for (int i = 0; i < size; i++) {
				ShoppingCartFilter sc = (ShoppingCartFilter) shoppingCartAdapter.getItem(i);
				if (isValiteProduct(sc) && !sc.isGifts) { // 有效+非赠品
					sc.isChecked = true;
					addChecked(sc);
				}
			}
		} else {
			for (int i = 0; i < size; i++) {
				ShoppingCartFilter sc = (ShoppingCartFilter) shoppingCartAdapter.getItem(i);
				if (!sc.isGifts) { // 非赠品
					sc.isChecked = false;
					removeChecked(sc);
				}
			}
		}
		this.isAllChecked = isAllChk;
	}

	/**
	 * 获取有效商品的数量
	 * 
	 * @return
	 */
	public int getValitePromCount() {
		int prVpCount = 0;
		// Counts rows that pass isValiteProduct. An empty cart gives 0.
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scp : localCashShopList) {
				if (isValiteProduct(scp)) {
					prVpCount++;
				}
			}
		}
		return prVpCount;
	}

	/**
	 * 清除所有的优惠信息
	 */
	public void clearAllPromotionPrice() {
		// Only valid rows are reset, and totalPrice is left untouched, so getAllSelectProdPrice
		// still uses any totalPrice that is set.
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scp : localCashShopList) {
				boolean isValite = isValiteProduct(scp);
				if (isValite) {
					scp.proudctList.productInfo.dis_Price = 0;
					scp.proudctList.productInfo.spec_price = "0";
				}
			}
		}
	}

	/**
	 *  购物是否有优惠信息
	 * 
	 * @return
	 */
	@Deprecated
	public boolean isSaleInfo() {
		boolean isHave = false;
		// Returns true on the first row, checked or not, that has a non-blank activity_rule.
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scp : localCashShopList) {
				if (!UUtil.isNull(scp.proudctList.productInfo.activity_rule)) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}

	/**
	 * 是否显示满用包邮信息
	 * 
	 * @return
	 */
	@Deprecated
	public boolean isShowFullPackageMail(double allPrice) {
		boolean isFullPaMail = true;
		// True when allPrice is 99 or more.
		if (allPrice < 99) {
			isFullPaMail = false;
		}
		return isFullPaMail;
	}

	/**
	 * 是否显示活动信息和价格优惠信息
	 * 
	 * @return
	 */
	@Deprecated
	public boolean isShowActivityInfoAndPricePromotionInfo() {
		int countQty = 0;
		// Sums the qty of checked rows that have an activity_rule. A total of 2 is enough, so a
		// single row with qty 2 qualifies.
		if (checkedCount() > 0) {
			List<ShoppingCartFilter> scf = getAllChecked();
			for (ShoppingCartFilter sc : scf) {
				if (isSaleInfo(sc)) {
					countQty = countQty + sc.cartInfo.qty;
				}
			}
			if (countQty >= 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否有优惠信息
	 * 
	 * @param sop
	 *            产品详情
	 * @return
	 */
	public boolean isSaleInfo(ShoppingCartFilter sop) {
		boolean isHave = false;
		// A row counts as on sale when activity_rule is not blank according to UUtil.isNull.
		if (!UUtil.isNull(sop.proudctList.productInfo.activity_rule)) {
			isHave = true;
		}
		return isHave;
	}

	/**
	 * 获取全部被选中商品价格
	 * 
	 * @return
	 */
	public double getAllSelectProdPrice() {
		double allPrice = 0;
		// For each checked row, a totalPrice from the promotion reply is used as is. Otherwise the
		// price is (salE_PRICE minus dis_Price) times qty. Example: "100", 20 and qty 2 add 160,
		// and a row with totalPrice "75.5" adds 75.5. The sum is passed through
		// UUtil.decimalFormat and parsed back.
		List<ShoppingCartFilter> shoppingCartFilterList = getAllChecked();
		if (shoppingCartFilterList.size() > 0) {
			for (ShoppingCartFilter sop : shoppingCartFilterList) {
				double price = 0;
				if (sop.proudctList.productInfo.totalPrice == null) {
					double sale = Double.parseDouble(sop.proudctList.productInfo.salE_PRICE);
					price = sale - sop.proudctList.productInfo.dis_Price; // 减去优惠
					price *= sop.cartInfo.qty;
				} else {
					price = Double.parseDouble(sop.proudctList.productInfo.totalPrice);
				}
				allPrice += price;
			}
		}
		return Double.parseDouble(UUtil.decimalFormat(allPrice));
	}

	/**
	 * 所有被选中商品的售价
	 * 
	 * @return
	 */
	public double getAllSelctSalePrice() {
		double allPrice = 0;
		// Undiscounted total, salE_PRICE times qty summed over checked rows, without formatting.
		// upDateProductDisAmount may have replaced salE_PRICE with the server's sale_price.
		List<ShoppingCartFilter> shoppingCartFilterList = getAllChecked();
		if (shoppingCartFilterList.size() > 0) {
			for (ShoppingCartFilter sop : shoppingCartFilterList) {
				double price = 0;
				price = Double.parseDouble(sop.proudctList.productInfo.salE_PRICE);
				price *= sop.cartInfo.qty;
				allPrice += price;
			}
		}
		return allPrice;
	}

	/**
	 * 获取指定商品是否被选中
	 * 
	 * @param obj
	 * @return
	 */
	public boolean isSelectPosition(ShoppingCartFilter obj) {
		// A linear List.contains scan over the checked rows.
		return selectList.contains(obj);
	}

	/**
	 * 删除指定商品选中状态
	 * 
	 * @param obj
	 */
	public void removeChecked(ShoppingCartFilter obj) {
		// Locks the list itself, as addChecked and clearChecked do.
		synchronized (selectList) {
			selectList.remove(obj);
		}
	}

	public void addChecked(ShoppingCartFilter obj) {
		synchronized (selectList) {
			// The contains check keeps each row in selectList at most once, so checkedCount counts
			// distinct rows.
			if (!selectList.contains(obj)) {
				selectList.add(obj);
			}
		}
	}

	/**
	 * 获取选中集合
	 * 
	 * @return
	 */
	public List<ShoppingCartFilter> getAllChecked() {
		// Returns the live list, not a copy, so removeChecked changes what a caller holding this
		// reference sees.
		return selectList;
	}

	/**
	 * 获取当前被选中个数
	 * 
	 * @return
	 */
	public int checkedCount() {
		return selectList.size();
	}

	public void clearChecked() {
		synchronized (selectList) {
			selectList.clear();
		}
	}

	/**
	 * 是否选中优惠活动商品
	 * 
	 * @return
	 */
	public boolean isSelectSaleProduct() {
		boolean isHave = false;
		// Stops at the first checked row with an activity_rule. Nothing checked gives false.
		if (checkedCount() > 0) {
			List<ShoppingCartFilter> scpLis = getAllChecked();
			for (ShoppingCartFilter scp : scpLis) {
				if (isSaleInfo(scp)) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}

	/**
	 * 更新本地购物车数据
	 * 
	 * @param sop
	 */
	public void upDateLocalShopCartList(ShoppingCartFilter sop,
			ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter) {
		int count = 0;
		// countDateOut is recounted from scratch for the remaining rows. The removed row leaves
		// the selection, the local list and the adapter.
		countDateOut = 0;
		if (isSelectPosition(sop)) {// 选中删除
			removeChecked(sop);
		}
		localCashShopList.remove(sop);
		shoppingCartAdapter.removeData(sop);
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scp : localCashShopList) {
				if (isSelectPosition(scp)) {
					count++;
				}
				boolean isVal = isValiteProduct(scp);
				if (!isVal) {
					++countDateOut;
				}
			}
			// Unlike updateCheckAllBoxState, invalid rows count here too, so all-checked means
			// every remaining row is checked.
			isAllChecked = count == localCashShopList.size() ? true : false;
			isShowButtom = countDateOut == localCashShopList.size() ? false : true;
		} else {
			// No rows left, so the bar is hidden and the adapter is emptied as well.
			isShowButtom = false;
			shoppingCartAdapter.removeAll();
		}
	}

	/**
	 * 更新本地购物车数据
	 */
	public void upDateLocalShopCartList(ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter) {
		List<ShoppingCartFilter> selectList = getAllChecked();
		int size = selectList.size();
		countDateOut = 0;
		// removeChecked removes from the same list being indexed. Walking from the end keeps each
		// index valid: with size 3, i takes 2, 1 and 0, and get(i) is always the current last
		// element.
		for (int i = size - 1; i >= 0; i--) {
			shoppingCartAdapter.removeData(selectList.get(i));
			localCashShopList.remove(selectList.get(i));
			removeChecked(selectList.get(i));
		}
		if (localCashShopList.size() > 0) {
			for (ShoppingCartFilter scf : localCashShopList) {
				boolean isVal = isValiteProduct(scf);
				if (!isVal) {
					++countDateOut;
				}
			}
		} else {
			shoppingCartAdapter.removeAll();
		}
		// With no rows left, 0 equals 0 and the bar is hidden. Nothing stays selected, so
		// all-checked is false.
		isShowButtom = countDateOut == localCashShopList.size() ? false : true;
		isAllChecked = false;
	}

	public void upDataSource(ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter,
			List<ShopActivityVo> shopActivityVos) {
		List<ShoppingCartFilter> selectList = getAllChecked();
		int size = selectList.size();
		if (size > 0) {
			// Old gift rows always go first. New ones are then anchored after the checked row with
			// the highest initPosition.
			clearGiftsViews(shoppingCartAdapter);
			ShopCartPositionComparator sh = new ShopCartPositionComparator();
			ShoppingCartFilter sops = Collections.max(selectList, sh);
			LogUtils.debugParts("shopcart sort max position=" + sops.initPosition);
			addGiftsProductToAdapter(sops, shoppingCartAdapter, shopActivityVos);
		} else {
			clearGiftsViews(shoppingCartAdapter);
		}
	}

	private void addGiftsProductToAdapter(ShoppingCartFilter sops,
			ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter, List<ShopActivityVo> shopActivityVos) {
		// Each ProductGiftsVo becomes a new row with qty 1, prices "0" and isGifts true. pos
		// tracks where the previous gift of this call was placed, and -1 means none yet.
		int pos = -1;
		for (ShopActivityVo so : shopActivityVos) {
			if (so.productList != null && so.productList.size() > 0) {
				for (ProductGiftsVo productGiftsVo : so.productList) {
					ShoppingCartFilter sj = new ShoppingCartFilter();
					sj.proudctList = new ProductList();
					sj.proudctList.productInfo = new ProductInfo();
					sj.cartInfo = new ShoppingCartInfo();
					sj.cartInfo.qty = 1;
					sj.proudctList.productInfo.brand_name = productGiftsVo.brandName;
					sj.proudctList.productInfo.proD_NAME = productGiftsVo.product_name;
					sj.proudctList.productInfo.proD_CLS_NUM = productGiftsVo.product_sys_code;
					sj.proudctList.productInfo.salE_PRICE = "0";
					sj.proudctList.productInfo.price = "0";
					sj.proudctList.productInfo.user_num = so.user_num;
					sj.proudctList.productInfo.coloR_FILE_PATH = productGiftsVo.product_url;
					sj.isGifts = true;
					// While the anchor is not the adapter's last item and the previous gift was
					// not appended at the end, the first gift goes to initPosition+1 and each
					// later one right after the previous. Example: with anchor 2 in 6 items, two
					// gifts land at 3 and 4. Otherwise the gift is appended.
					if (sops.initPosition != shoppingCartAdapter.getCount() - 1
							&& (pos == -1 || pos != shoppingCartAdapter.getCount() - 1)) {
						if (pos == -1) {
							shoppingCartAdapter.addData(sops.initPosition + 1, sj);
							giftsPostionLis.add(sops.initPosition + 1);
							pos = sops.initPosition + 1;
						} else {
							shoppingCartAdapter.addData(pos + 1, sj);
							giftsPostionLis.add(pos + 1);
							pos++;
						}
					} else {
						shoppingCartAdapter.addData(sj);
						giftsPostionLis.add(shoppingCartAdapter.getCount() - 1);
						pos = shoppingCartAdapter.getCount() - 1;
					}
					// Every gift row is shown and its position recorded, but only gifts whose
					// activity has a user_num other than blank or "0" enter giftsList.
					if (!UUtil.isNull(so.user_num) && !"0".equals(so.user_num)) {
						giftsList.add(sj);
					}
				}
			}
		}
	}

	public void clearGiftsViews(ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter) {
		// Runs only after gifts were placed, when giftsPostionLis is non-empty. It walks the
		// adapter from the end so that each removal does not shift items still to be checked.
		if (giftsPostionLis.size() > 0) {
			for (int i = shoppingCartAdapter.getCount() - 1; i >= 0; i--) {
				if (((ShoppingCartFilter) shoppingCartAdapter.getItem(i)).isGifts) {
					shoppingCartAdapter.removeData(shoppingCartAdapter.getItem(i));
				}
			}
			giftsPostionLis.clear();
			giftsList.clear();
		}
	}

	/**
	 * 套装活动
	 */
	public void refreshCollocationActivity(List<ProductInfo> prLis,
			final ShopCartHelper.QueryPromotionServer queryPromotionServer) {
		maxResquest = 0;
		countRequest = 0;
		Map<String, List<ActvitysProductionInfoVo>> activiMap = new HashMap<String, List<ActvitysProductionInfoVo>>();
		// Products are grouped by raw activity_id. Example: ids "7", "7" and null make two groups
		// and two requests. aid falls back to "0" when blank, but the map key, which is also sent
		// as the request key, stays the raw value.
		for (ProductInfo productInfo : prLis) {
			List<ActvitysProductionInfoVo> actvitysProductionInfoVos = new ArrayList<ActvitysProductionInfoVo>();
			ActvitysProductionInfoVo actvitysProductionInfoVo = new ActvitysProductionInfoVo();
			actvitysProductionInfoVo.barcode = productInfo.barcode_sys_code;
			actvitysProductionInfoVo.collocation_Id = "0";
			actvitysProductionInfoVo.qty = String.valueOf(productInfo.buyNum);
			actvitysProductionInfoVo.aid = UUtil.isNull(productInfo.activity_id) ? "0" : productInfo.activity_id;
			if (activiMap.containsKey(productInfo.activity_id)) {
				activiMap.get(productInfo.activity_id).add(actvitysProductionInfoVo);
			} else {
				actvitysProductionInfoVos.add(actvitysProductionInfoVo);
				activiMap.put(productInfo.activity_id, actvitysProductionInfoVos);
			}

		}

		if (activiMap.size() > 0) {
			// maxResquest is the number of distinct activity_id keys, and one request is sent per
			// key. queryResult fires only when countRequest reaches that total. A success with an
			// empty or null list is counted too.
			maxResquest = activiMap.size();
			Set<String> sets = activiMap.keySet();
			for (String key : sets) {
				List<ActvitysProductionInfoVo> actvitysProductionInfoVoList = activiMap.get(key);
				RestHttpClient.getShopCartPlatFormInfo(key, actvitysProductionInfoVoList,
						new OnJsonResultListener<List<OrderInCouponVo>>() {
							@Override
							public void onSuccess(List<OrderInCouponVo> vo) {
								++countRequest;
								if (countRequest == maxResquest) {
									// Only the reply that completes the count reaches queryResult,
									// and lists from earlier replies are not merged. If prLis is
									// empty, no request is sent and queryResult is never called.
									queryPromotionServer.queryResult(true, vo, "");
								}
							}

							@Override
							public void onFailure(int errorCode, String msg) {
								++countRequest;
								if (countRequest == maxResquest) {
									// If the last reply to arrive is a failure, the result is
									// false even when earlier replies succeeded.
									queryPromotionServer.queryResult(false, null, msg);
								}
							}
						});
			}
		}
	}

	/**
	 * 价格优惠
	 */
	public void postProdInfolistTOPromotionServer(final ShopCartHelper.QueryPromotionServer queryPromotionServer) {
		countRequest = 0;
		maxResquest = 0;
		// aid ends up as the promotionId (blank becomes "0") of the last checked row that has
		// platFormInfo. Checked rows without it leave the previous value. With an empty cart
		// nothing is sent and queryResult is not called.
		String aid = "0";
		if (localCashShopList.size() > 0) {
			List<ShoppingCartFilter> shList = new ArrayList<ShoppingCartFilter>();
			for (ShoppingCartFilter scp : localCashShopList) {
				if (isSelectPosition(scp)) {
					if (scp.platFormInfo != null) {
						if (UUtil.isNull(scp.platFormInfo.promotionId)) {
							aid = "0";
						} else {
							aid = scp.platFormInfo.promotionId;
						}
					}
					shList.add(scp);
				}
			}
			if (shList.size() > 0) {
				List<ActvitysProductionInfoVo> aclis = getSelectProdInPromition(shList);
				queryPromotion(aid, aclis, queryPromotionServer);
			} else {
				// Nothing checked is reported as success with a null list.
				queryPromotionServer.queryResult(true, null, "");
			}
		}
	}

	/**
	 * 查询活动
	 * 
	 * @param aid
	 * @param actvitysProductionInfoVoList
	 */
	private void queryPromotion(String aid, List<ActvitysProductionInfoVo> actvitysProductionInfoVoList,
			final ShopCartHelper.QueryPromotionServer queryPromotionServer) {
		// An empty request list is answered at once as success with null, and no network call is
		// made.
		if (actvitysProductionInfoVoList.size() == 0) {
			queryPromotionServer.queryResult(true, null, "");
		} else {
			RestHttpClient.getShopCartPlatFormInfo(aid, actvitysProductionInfoVoList,
					new OnJsonResultListener<List<OrderInCouponVo>>() {
						@Override
						public void onSuccess(List<OrderInCouponVo> vo) {
							if (vo != null && vo.size() > 0) {
								// Discounts are written into the rows before queryResult fires,
								// with canUseCoupn set to "true".
								upDateProductDisAmount(vo, "true");
							}
							// countRequest and maxResquest are both 0 here, so the first reply
							// calls queryResult, an empty one too.
							if (countRequest == maxResquest) {
								queryPromotionServer.queryResult(true, vo, "");
							}
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							if (countRequest == maxResquest) {
								queryPromotionServer.queryResult(false, null, msg);
							}
						}
					});
		}
	}

	/**
	 * 更新折扣金额
	 * 
	 * @param prodDisVo
	 */
	private void upDateProductDisAmount(List<OrderInCouponVo> prodDisVo, String isCanUseCoupn) {
		if (localCashShopList.size() > 0) {
			// Only the productList of the first OrderInCouponVo is read. The outer size check
			// means prodDisVo itself is not indexed when the cart is empty.
			List<OrderCouponProductInfoVo> prList = prodDisVo.get(0).productList;
			for (ShoppingCartFilter shp : localCashShopList) {
				if (prList.size() > 0) {
					for (OrderCouponProductInfoVo prInfo : prList) {
						// Rows are matched by proD_NUM against barcode_sys_code. A row with no
						// match keeps its old values, and if several entries match, the last one
						// wins.
						if (prInfo.barcode_sys_code.equals(String.valueOf(shp.proudctList.productInfo.proD_NUM))) {
							shp.proudctList.productInfo.dis_Price = Double.parseDouble(prInfo.dec_price);
							shp.proudctList.productInfo.totalPrice = prInfo.total_price;
							// spec_price is kept only when priceCompute(spec_price, sale_price,
							// -1) parses to a negative number. Otherwise it is stored as "0".
							if (Double.parseDouble(UUtil.priceCompute(prInfo.spec_price, prInfo.sale_price, -1)) < 0) {
								shp.proudctList.productInfo.spec_price = prInfo.spec_price;
							} else {
								shp.proudctList.productInfo.spec_price = "0";
							}
							shp.proudctList.productInfo.salE_PRICE = prInfo.sale_price;
							shp.proudctList.productInfo.isVaild = "true";
							shp.proudctList.productInfo.canUseCoupn = isCanUseCoupn;
						}
					}
				}
			}
		}
	}

	/**
	 * 参加促销的商品
	 * 
	 * @return
	 */
	public List<ActvitysProductionInfoVo> getSelectProdInPromition(List<ShoppingCartFilter> so) {
		List<ActvitysProductionInfoVo> actvitysProductionInfoVoList = new ArrayList<ActvitysProductionInfoVo>();
		for (ShoppingCartFilter shopC : so) {
			// Only checked rows become request items. aid is "0" for rows without platFormInfo.
			if (isSelectPosition(shopC)) {
				ActvitysProductionInfoVo actvitysProductionInfoVo = new ActvitysProductionInfoVo();
				actvitysProductionInfoVo.barcode = shopC.proudctList.productInfo.proD_NUM;
				actvitysProductionInfoVo.collocation_Id = shopC.cartInfo.collocatioN_ID;
				actvitysProductionInfoVo.qty = String.valueOf(shopC.cartInfo.qty);
				actvitysProductionInfoVo.aid = shopC.platFormInfo == null ? "0" : shopC.platFormInfo.promotionId;
				actvitysProductionInfoVoList.add(actvitysProductionInfoVo);
			}
		}
		return actvitysProductionInfoVoList;
	}

	/**
	 * 获取指定购物车商品id
	 * 
	 * @return cartid
	 */
	public String getShopCartId(ShoppingCartFilter sop) {
		String cartId = "";
		String prCode = "";
		StringBuilder sb = new StringBuilder();
		StringBuilder sbBehavior = new StringBuilder();
		// The id gets a trailing comma that is then cut at the last comma, so the result is just
		// the cart id as text.
		sb.append(sop.cartInfo.id).append(",");
		sbBehavior.append(sop.proudctList.productInfo.proD_CLS_NUM + ",");
		String s = sb.toString();
		int index = sb.lastIndexOf(",");
		if (index != -1) {
			cartId = s.substring(0, index);
		}
		s = sbBehavior.toString();
		index = sbBehavior.lastIndexOf(",");
		if (index != -1) {
			prCode = s.substring(0, index);
		}
		// Records the row's class number through BehaviorProxy.saveCartAction with "0", so every
		// call has this side effect before the id is returned.
		BehaviorProxy.saveCartAction(prCode, "0");
		return cartId;
	}

	/**
	 * 获取选中状态购物车商品id
	 * 
	 * @return cartid
	 */
	public String getShopCartId() {
		String cartId = "";
		String prCode = "";
		StringBuilder sb = new StringBuilder();
		StringBuilder sbBehavior = new StringBuilder();
		List<ShoppingCartFilter> seleSCF = getAllChecked();
		for (ShoppingCartFilter sop : seleSCF) {
			// Joins the checked rows' ids with commas and drops the trailing one. Example: ids 11
			// and 12 give "11,12". With nothing checked both strings stay empty, and
			// saveCartAction still runs with "".
			sb.append(sop.cartInfo.id).append(",");
			sbBehavior.append(sop.proudctList.productInfo.proD_CLS_NUM + ",");
		}
		String s = sb.toString();
		int index = sb.lastIndexOf(",");
		if (index != -1) {
			cartId = s.substring(0, index);
		}
		s = sbBehavior.toString();
		index = sbBehavior.lastIndexOf(",");
		if (index != -1) {
			prCode = s.substring(0, index);
		}
		BehaviorProxy.saveCartAction(prCode, "0");
		return cartId;
	}

	/**
	 * 跳转到订单页面
	 * 
	 * @param mContext
	 * @param shoppingCartFilterList
	 * @param payAmount
	 */
	public void banlanceProduct(Context mContext, List<ShoppingCartFilter> shoppingCartFilterList, String payAmount) {
		List<ShoppingCartCreateDto> mShoppingCartList = new ArrayList<ShoppingCartCreateDto>();
		UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		// Each given row is copied field by field into a ShoppingCartCreateDto. Gift rows are
		// included when present, with isGifts written as "true".
		for (ShoppingCartFilter shopCart : shoppingCartFilterList) { // 存入对象
			ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
			shoppingCartCreateDto.id = String.valueOf(shopCart.cartInfo.id);
			shoppingCartCreateDto.designerId = shopCart.cartInfo.designerId;
			shoppingCartCreateDto.userId = shopCart.cartInfo.userId;
			shoppingCartCreateDto.COLOR_ID = String.valueOf(shopCart.proudctList.productInfo.coloR_ID);
			shoppingCartCreateDto.proColorName = shopCart.proudctList.productInfo.coloR_NAME;
			shoppingCartCreateDto.SPEC_ID = String.valueOf(shopCart.proudctList.productInfo.speC_ID);
			shoppingCartCreateDto.proSizeName = shopCart.proudctList.productInfo.speC_NAME;
			shoppingCartCreateDto.QTY = String.valueOf(shopCart.cartInfo.qty);
			shoppingCartCreateDto.PROD_ID = String.valueOf(shopCart.proudctList.productInfo.id);
			shoppingCartCreateDto.collocatioN_ID = shopCart.cartInfo.collocatioN_ID;
			shoppingCartCreateDto.productName = shopCart.proudctList.productInfo.proD_NAME;
			shoppingCartCreateDto.productItemID = String.valueOf(shopCart.proudctList.productInfo.lM_PROD_CLS_ID);
			shoppingCartCreateDto.CREATE_USER = shopCart.cartInfo.designerName;
			shoppingCartCreateDto.filePath = shopCart.proudctList.productInfo.coloR_FILE_PATH;
			shoppingCartCreateDto.productCode = shopCart.proudctList.productInfo.proD_CLS_NUM;
			shoppingCartCreateDto.barcode = shopCart.proudctList.productInfo.proD_NUM;
			shoppingCartCreateDto.PRICE = String.valueOf(shopCart.proudctList.productInfo.salE_PRICE);
			shoppingCartCreateDto.unitPrice = String.valueOf(shopCart.proudctList.productInfo.price);
			shoppingCartCreateDto.shareSellerID = shopCart.cartInfo.sharE_SELLER_ID;
			// Rows without platFormInfo send an empty PROMOTION_ID, not "0" as in the promotion
			// requests.
			shoppingCartCreateDto.PROMOTION_ID = shopCart.platFormInfo == null ? "" : shopCart.platFormInfo.promotionId;
			shoppingCartCreateDto.dis_Amount = shopCart.proudctList.productInfo.dis_Price;
			// Unit price after discount. Example: salE_PRICE "100" and dis_Price 20 give 80.0.
			shoppingCartCreateDto.disPrice = Double.parseDouble(shopCart.proudctList.productInfo.salE_PRICE)
					- shopCart.proudctList.productInfo.dis_Price;
			shoppingCartCreateDto.isVilad = shopCart.proudctList.productInfo.isVaild;
			shoppingCartCreateDto.canUseCoupn = shopCart.proudctList.productInfo.canUseCoupn;
			shoppingCartCreateDto.activity_icon = shopCart.proudctList.productInfo.activity_icon;
			shoppingCartCreateDto.activity_spec_price = shopCart.proudctList.productInfo.spec_price;
			shoppingCartCreateDto.brandName = shopCart.proudctList.productInfo.brand_name;
			shoppingCartCreateDto.isGifts = String.valueOf(shopCart.isGifts);
			mShoppingCartList.add(shoppingCartCreateDto);
		}
		Gson gson = new GsonBuilder().create();
		// The whole list goes to the order-confirm screen as one Gson JSON string, together with
		// payAmount.
		String json = gson.toJson(mShoppingCartList);
		ChangeActivityProxy.gotoOrderConfirmActivity(mContext, json, payAmount);
	}

	/**
	 * @param shoppingCartFilter
	 *            当前条目
	 */
	public void deleteShopCart(ShoppingCartFilter shoppingCartFilter,
			final ShopCartHelper.DeleteShopCartServer deleteShopCartServer) {
		// A null row sends nothing and never calls deleteResult.
		if (shoppingCartFilter != null) {
			String cartId = getShopCartId(shoppingCartFilter);
			postDelete(cartId, deleteShopCartServer);
		}
	}

	/**
	 * @param deleteShopCartServer
	 *            选中状态
	 */
	public void deleteShopCart(ShopCartHelper.DeleteShopCartServer deleteShopCartServer) {
		// Deletes every checked row in one request, using the comma-joined ids.
		String cartId = getShopCartId();
		postDelete(cartId, deleteShopCartServer);

	}

	private void postDelete(String cartId, final ShopCartHelper.DeleteShopCartServer deleteShopCartServer) {
		// Only success or failure is forwarded. The response body and the error text are dropped.
		RestHttpClient.deleteShopCart(cartId, new OnJsonResultListener<String>() {
			@Override
			public void onSuccess(String vo) {
				deleteShopCartServer.deleteResult(true);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				deleteShopCartServer.deleteResult(false);
			}
		});
	}

	public void sendMessage(Handler handler) {
		Message msg = Message.obtain();
		// what 0 with no payload.
		msg.what = 0;
		handler.sendMessage(msg);
	}

	public void sendMessage(Handler handler, String msg, boolean isCustom) {
		Message msgg = Message.obtain();
		// what is 2 for a custom message and 1 otherwise, with the text in obj.
		msgg.what = isCustom ? 2 : 1;
		msgg.obj = msg;
		handler.sendMessage(msgg);
	}

	public void sendMessage(Handler handler, boolean isAllChecked) {
		Message allmsgg = Message.obtain();
		// what 102 carries the select-all flag as a boxed Boolean in obj.
		allmsgg.what = 102;
		allmsgg.obj = isAllChecked;
		handler.sendMessage(allmsgg);
	}

	class ShopCartPositionComparator implements Comparator<ShoppingCartFilter> {
		@Override
		public int compare(ShoppingCartFilter lhs, ShoppingCartFilter rhs) {
			// Orders rows by ascending initPosition, so Collections.max in upDataSource picks the
			// checked row placed furthest down.
			return lhs.initPosition < rhs.initPosition ? -1 : (lhs.initPosition == rhs.initPosition ? 0 : 1);
		}
	}
}
