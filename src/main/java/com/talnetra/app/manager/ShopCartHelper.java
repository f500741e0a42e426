/*
 * Keeps the shopping cart's client-side state in one shared instance: cart rows grouped by
 * promotion and collocation, the list of ticked rows, and flags for the select-all box and the
 * bottom bar. dealWithCategoryData sorts and groups the raw rows into allShopCartProd, each group
 * being a synthetic head row followed by its content rows. Most other methods look groups up by
 * that same key, so grouping must run before them. Check-state, stock, price and delete helpers
 * read and change allShopCartProd and selectList together, and prune the adapter passed in to
 * match. Network calls go through RestHttpClient and answer through the small callback interfaces;
 * promotion queries write discounts back into the rows and share the countRequest and maxResquest
 * counters.
 */
package com.talnetra.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.fragment.order.ShopCartFragment;
import com.talnetra.app.interfaces.IFragmentHandler;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.BehaviorProxy;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.PlatFormInfoVo;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponProductInfoVo;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * One instance holds the cart state for the whole app; getInstance is the only way to reach it, so
 * every screen sees the same groups and the same selection.
 */
public class ShopCartHelper {
	/**
	 * Created lazily by getInstance and never reset to null; clear() empties its state instead.
	 */
	private static ShopCartHelper instance;
	/**
	 * Group key and pseudo promotion id for valid rows that have no platform info; it contains no
	 * dash, so the id-parsing helpers return it unchanged.
	 */
	public static final String NO_ACTIVITY = "no_activity";
	/**
	 * Group key for rows that fail isValiteProduct, whatever their platform info says.
	 */
	public static final String INVALID_PRODUCT = "invalid_product";
	/**
	 * Maps the raw promotionId (not the combined group key) to the cart ids in it, as strings, so
	 * groups that share a promotion but differ in collocation share one list. dealWithCategoryData
	 * only appends, so entries pile up across calls until clear().
	 */
	public Map<String, List<String>> promitionIdList = new HashMap<String, List<String>>();
	// 记录是否所有的都选中
	private boolean isAllChecked = false;
	/**
	 * Turned off when every row is invalid or nothing is left, so the bottom bar is hidden.
	 */
	private boolean isShowButtom = true;
	// 用来记录选中的商品
	private List<ShoppingCartFilter> selectList = new ArrayList<ShoppingCartFilter>();
	/**
	 * countRequest counts finished promotion requests and maxResquest the number expected; both
	 * are reset at the start of each postProdInfolistTOPromotionServer call. countDateOut counts
	 * invalid rows and is reset only by clear() and by the bulk delete.
	 */
	private int countRequest, maxResquest, countDateOut;
	/**
	 * Group key to rows, with the head row first. dealWithCategoryData swaps this Hashtable for a
	 * LinkedHashMap, so after grouping the iteration order is the display order of the groups.
	 */
	private Map<String, List<ShoppingCartFilter>> allShopCartProd = new Hashtable<String, List<ShoppingCartFilter>>();

	/**
	 * Callback contracts for the asynchronous calls below; each reports a success flag, plus the
	 * server message on failure and an empty string on success.
	 */
	public interface QueryPromotionServer {
		public void queryResult(boolean result, List<OrderInCouponVo> data,
				String msg);
	}

	public interface QueryPromotionDetail {
		public void queryResult(boolean result,
				List<ShopCartPlatInfoVo> shopCartPlatInfoVoList, String msg);
	}

	public interface ModifyQtyShopCartServer {
		public void modifyResult(boolean result, String msg);
	}

	public interface DeleteShopCartServer {
		public void deleteResult(boolean result);
	}

	public interface FavoriteServer {
		public void favoriteResult(boolean result, String msg);
	}

	/**
	 * The inner null check repeats the outer one under the class lock, so two threads racing on
	 * the first call still create only one instance.
	 */
	public static ShopCartHelper getInstance() {
		if (instance == null) {
			synchronized (ShopCartHelper.class) {
				if (instance == null)
					instance = new ShopCartHelper();
			}
		}
		return instance;
	}

	/**
	 * Call before grouping fresh cart data, because dealWithCategoryData adds to promitionIdList
	 * and countDateOut instead of resetting them. The promotion request counters are left alone
	 * because each query resets them.
	 */
	public void clear() {
		selectList.clear();
		promitionIdList.clear();
		allShopCartProd.clear();
		isAllChecked = false;
		isShowButtom = true;
		countDateOut = 0;
	}

	/**
	 * Returns the live map, not a copy; changes a caller makes show up in every helper here.
	 */
	public Map<String, List<ShoppingCartFilter>> getAllShopCartProd() {
		return allShopCartProd;
	}

	/**
	 * 是否所有商品都被选中
	 * 
	 * @return
	 */
	public boolean isAllChecked() {
		return isAllChecked;
	}

	/**
	 * 设置是否全选
	 * 
	 * @param isAllChecked
	 */
	public void setIsAllChecked(boolean isAllChecked) {
		this.isAllChecked = isAllChecked;
	}
	
	/**
	 * 是否显示底部编辑状态
	 * @return
	 */
	public boolean isShowButtom() {
		return isShowButtom;
	}
	
	/**
	 * 设置是否显示底部编辑状态
	 * @param isShowButtom
	 */
	public void setIsShowButtom(boolean isShowButtom) {
		this.isShowButtom = isShowButtom;
	}

	/**
	 * 将购物车中的商品按商品的组合ID进行分组
	 * 
	 * @param shoppingCartFilterList
	 *            购物车中的商品
	 * @return
	 */
	@SuppressWarnings("static-access")
	public Map<String, List<ShoppingCartFilter>> dealWithCategoryData(
			List<ShoppingCartFilter> shoppingCartFilterList) {
		// The LinkedHashMap keeps groups in first-seen order, and getShopCartOrderList has already
		// put promotion rows first, then plain items, then invalid rows.
		Map<String, List<ShoppingCartFilter>> map = new LinkedHashMap<String, List<ShoppingCartFilter>>();
		List<ShoppingCartFilter> newShopCartOrderList = new ArrayList<ShoppingCartFilter>();
		newShopCartOrderList = getShopCartOrderList(shoppingCartFilterList);
		// 循环判断按照promotionId 和 collocationId 进行分组
		for (ShoppingCartFilter scf : newShopCartOrderList) {
			String promotionId;
			String compineId, proName, web_url, proMotionDescri;
			PlatFormInfoVo platFormInfoVo = scf.platFormInfo;
			// Validity is checked before platform info, so an off-shelf or sold-out row lands in
			// the invalid group even when it belongs to a promotion.
			if (isValiteProduct(scf)) {
				promotionId = (platFormInfoVo != null ? platFormInfoVo.promotionId
						: NO_ACTIVITY);
			} else {
				promotionId = INVALID_PRODUCT;
			}

			String collocationId = scf.cartInfo.collocatioN_ID;
			// Each branch fixes the group key, the head label and the head link: plain items share
			// one group, invalid items share another, and promotion rows are split further by
			// collocation.
			if (promotionId.equals(NO_ACTIVITY)) {
				compineId = NO_ACTIVITY;
				proName = "单品";
				web_url = "";
			} else if (promotionId.equals(INVALID_PRODUCT)) {
				compineId = INVALID_PRODUCT;
				proName = "已失效";
				web_url = "";
				// Counted once per invalid row; compared later against the input size to decide on
				// the bottom bar.
				countDateOut++;
			} else {
				// For example promotionId "88" with an empty collocation gives "88-0", and with
				// collocation "5" gives "88-5".
				compineId = getCompineId(promotionId, collocationId);
				proName = platFormInfoVo.name;
				web_url = platFormInfoVo.web_url;
			}
			
			// Only the text before the first "|" is kept, so a tag_img of "a|b" becomes "a"; rows
			// without platform info get an empty description.
			proMotionDescri = (platFormInfoVo != null ? platFormInfoVo.tag_img : "");
			if(!UUtil.isNull(proMotionDescri)){
				if(proMotionDescri.contains("|")){
					proMotionDescri = proMotionDescri.split("\\|")[0];
				}
			}
			// The first row of a group creates a synthetic head row whose prId is the group key;
			// every real row is tagged as content. Each group list is therefore [head, content,
			// content, ...], and later code finds the head by its flag and reaches the group
			// through prId.
			if (map.containsKey(compineId)) {
				scf.flag = "flag_content_item";
				map.get(compineId).add(scf);
			} else {
					List<ShoppingCartFilter> lob = new ArrayList<ShoppingCartFilter>();
					ShoppingCartFilter shcf = new ShoppingCartFilter();
					shcf.flag = "flag_head_item";
					shcf.proMotionName = proName;
					shcf.prId = compineId;
					shcf.web_url = web_url;
					shcf.proMotionDesc = proMotionDescri;
					lob.add(shcf);

					scf.flag = "flag_content_item";
					lob.add(scf);

					map.put(compineId, lob);
			}

			// 用来保存promotionId与购物车id
			if (promitionIdList.containsKey(promotionId)) {
				promitionIdList.get(promotionId).add(
						String.valueOf(scf.cartInfo.id));
			} else {
				List<String> data = new ArrayList<String>();
				data.add(String.valueOf(scf.cartInfo.id));
				promitionIdList.put(promotionId, data);
			}
		}
		//如果都为失效商品,将底部隐藏
		if(countDateOut == shoppingCartFilterList.size()){
			isShowButtom=false;
		}
		// Replaces the map as a whole; rows already in selectList stay there unless the caller
		// clears it.
		allShopCartProd = map;
		return map;
	}
	
	/**
	 * 按顺序组织购物车的数据
	 * @param cartFilterList
	 * @return
	 */
	private List<ShoppingCartFilter> getShopCartOrderList(List<ShoppingCartFilter> cartFilterList){
		List<ShoppingCartFilter> cartOrderList = new ArrayList<ShoppingCartFilter>();
		List<ShoppingCartFilter> tempPromotionList = new ArrayList<ShoppingCartFilter>();
		List<ShoppingCartFilter> tempProductList = new ArrayList<ShoppingCartFilter>();
		List<ShoppingCartFilter> tempInvalidProductList = new ArrayList<ShoppingCartFilter>();
		for (ShoppingCartFilter scf : cartFilterList) {
			String promotionId;
			PlatFormInfoVo platFormInfoVo = scf.platFormInfo;
			if (isValiteProduct(scf)) {
				promotionId = (platFormInfoVo != null ? platFormInfoVo.promotionId
						: NO_ACTIVITY);
			} else {
				promotionId = INVALID_PRODUCT;
			}
			if (promotionId.equals(NO_ACTIVITY)) {
				tempProductList.add(scf);
			} else if (promotionId.equals(INVALID_PRODUCT)) {
				tempInvalidProductList.add(scf);
			} else {
				tempPromotionList.add(scf);
			}
		}

		if (tempPromotionList.size() > 0) {
			cartOrderList.addAll(tempPromotionList);
		}

		if (tempProductList.size() > 0) {
			cartOrderList.addAll(tempProductList);
		}

		if (tempInvalidProductList.size() > 0) {
			cartOrderList.addAll(tempInvalidProductList);
		}
		return cartOrderList;
	}

	/**
	 * 判断是否有相同的SKU
	 * 
	 * @return
	 */
	public boolean isHaveEqualsSKU(ShoppingCartFilter shoppingCartFilter,
			String barCode) {
		int count = 0;
		boolean isEquals = false;
		if (shoppingCartFilter.flag.equals("flag_content_item")) {
			String grId = getGroupId(shoppingCartFilter);
			List<ShoppingCartFilter> tempLis = allShopCartProd
					.get(grId);
			for (ShoppingCartFilter sop : tempLis) {
				if (sop.flag.equals("flag_content_item")) {
					if (sop.proudctList.productInfo.proD_NUM.equals(barCode)) {
						count++;
					}
				}
			}
		}
		isEquals = count == 2 ? true : false;
		return isEquals;
	}

	/**
	 * 解析出PromotionId
	 * 
	 * @param compineid
	 * @return
	 */
	public String parePromotionIdOfCompineId(String compineid) {
		String promotionId;
		if (compineid.indexOf("-") > -1) {
			String[] ids = compineid.split("-");
			promotionId = ids[0];
		} else {
			promotionId = compineid;
		}

		return promotionId;
	}

	/**
	 * 解析出CollocationId
	 * 
	 * @param compineid
	 * @return
	 */
	public String pareCollocationIdOfCompineId(String compineid) {
		String cId = "";
		if (compineid.indexOf("-") > -1) {
			String[] ids = compineid.split("-");
			cId = ids[1];
		}
		return cId;
	}

	/**
	 * 生成组合id
	 * 
	 * @param promoId
	 *            活动ID
	 * @param collId
	 *            组合ID
	 * @return
	 */
	public String getCompineId(String promoId, String collId) {
		// A null or empty collocation becomes "0", so rows with no collocation in the same
		// promotion share one group such as "88-0".
		return promoId + "-" + (TextUtils.isEmpty(collId) ? "0" : collId);
	}

	/**
	 * 判断商品是否有效
	 * 
	 * @param shoppingCartFilter
	 * @return
	 */
	public boolean isValiteProduct(ShoppingCartFilter shoppingCartFilter) {
		boolean isValite =false;
		if(shoppingCartFilter.proudctList != null){
			String prStatues = String
					.valueOf(shoppingCartFilter.proudctList.productInfo.status);
			int prStock = shoppingCartFilter.proudctList.productInfo.lisT_QTY;
			isValite = prStatues.equals("2") && prStock > 0 ? true : false;
		}
		return isValite;
	}
	
	/**
	 * 是否库存不足
	 * @param shoppingCartFilter
	 * @return
	 */
	public boolean isHaveLowStocks(ShoppingCartFilter shoppingCartFilter){
		boolean isLowStocks = true;
		if (shoppingCartFilter.flag
				.equals("flag_head_item")) {
			if (shoppingCartFilter.prId.equals(INVALID_PRODUCT)) {
				return false;
			}
			// 活动ID
			List<ShoppingCartFilter> shopObjects = allShopCartProd
					.get(shoppingCartFilter.prId);
			if (shopObjects != null && shopObjects.size() > 0) {
				for (ShoppingCartFilter sp : shopObjects) {
					if (sp.flag
							.equals("flag_content_item")) {
						if (!isMoreStockCount(sp)) {
							isLowStocks = true;
							break;
						} else {
							isLowStocks = false;
						}
					}
				}

			}
		} else if (shoppingCartFilter.flag
				.equals("flag_content_item")) {
				if (!isMoreStockCount(shoppingCartFilter)) {
					isLowStocks = true;
				} else {
					isLowStocks = false;
				}
		}	
		return isLowStocks;
	}
	
	/**
	 * 购物车中是否有库存不足的商品
	 */
	public boolean isHaveLowStocks() {
		boolean isLowStocks = false;
		if (allShopCartProd.size() > 0) {
			Set<Entry<String, List<ShoppingCartFilter>>> cart = allShopCartProd
					.entrySet();
			Iterator<Entry<String, List<ShoppingCartFilter>>> it = cart
					.iterator();
			while (it.hasNext() && !isLowStocks) {
				Entry<String, List<ShoppingCartFilter>> entry = it.next();
				List<ShoppingCartFilter> sp = entry.getValue();
				for (ShoppingCartFilter scp : sp) {
					if (scp.flag
							.equals("flag_head_item")) {
						if (isHaveLowStocks(scp)) {
							isLowStocks = true;
							break;
						}
					}
				}
			}
		}
		return isLowStocks;
	}

	/**
	 * 库存是否足够（库存为0时也视为足够）
	 * 
	 * @param shoppingCartFilter
	 * @return
	 */
	public boolean isMoreStockCount(ShoppingCartFilter shoppingCartFilter) {
		boolean isMoreCount = false;
		if (shoppingCartFilter.proudctList != null) {
		int prStock = shoppingCartFilter.proudctList.productInfo.lisT_QTY;
		isMoreCount = prStock < shoppingCartFilter.cartInfo.qty && prStock != 0 ? false
				: true;
		}		
		return isMoreCount;
	}

	/**
	 * 获取失效商品的提示
	 * 
	 * @param shoppingCartFilter
	 * @return
	 */
	public String showValiteTip(ShoppingCartFilter shoppingCartFilter) {
		String prStatues = String
				.valueOf(shoppingCartFilter.proudctList.productInfo.status);
		int prStock = shoppingCartFilter.proudctList.productInfo.lisT_QTY;
		int qty = shoppingCartFilter.cartInfo.qty;
		String tip ="";
		if (!prStatues.equals("2")) {
			tip = "已下架";
		} else if (prStock <= 0) {
			tip = "已售罄";
		}
		return tip;
	}

	/**
	 * 判断是否原价与售价相等
	 * 
	 * @param shoppingCartFilter
	 * @return
	 */
	public boolean isEqualsPrice(ShoppingCartFilter shoppingCartFilter) {
		String price = String
				.valueOf(shoppingCartFilter.proudctList.productInfo.price);
		String salePrice = String
				.valueOf(shoppingCartFilter.proudctList.productInfo.salE_PRICE);
		return UUtil.isShowTwoForPrice(salePrice, price);
	}

	/**
	 * 判断活动头部是否显示
	 * 
	 * @param promId
	 * @return
	 */
	public boolean isShowHeadCheckBox(String promId) {
		boolean isShow = true;
		int size = 0;
		List<ShoppingCartFilter> nonShopCartList = new ArrayList<ShoppingCartFilter>();
		if (allShopCartProd.size() > 0) {
			if (allShopCartProd.containsKey(promId)) {
				List<ShoppingCartFilter> shopObjects = allShopCartProd
						.get(promId);
				size = shopObjects.size();

				for (ShoppingCartFilter sp : shopObjects) {
					if (!sp.flag
							.equals("flag_content_item")) {

						if (sp.flag
								.equals("flag_head_item")
								|| sp.flag
										.equals("flag_bottom_item")) {
							size--;
						}
						continue;
					}

					// Rows without product info are skipped but still counted in size, so they
					// keep the head checkbox visible.
					if (sp.proudctList == null)
						continue;

					boolean isValite = isValiteProduct(sp);
					if (isValite) {
						break;
					} else {
						nonShopCartList.add(sp);
					}
				}

				isShow = nonShopCartList.size() != size ? true : false;
			} else {
				isShow = true;
			}
		}
		
		return isShow;
	}

	/**
	 * 获取有效商品数量，这里包含活动的Item 如活动的头部，活动的中装商品
	 * 
	 * @return
	 */
	public int getValitePromCount() {
		int prVpCount = 0;
		if (allShopCartProd.size() > 0) {
			Set<Entry<String, List<ShoppingCartFilter>>> cart = allShopCartProd
					.entrySet();
			Iterator<Entry<String, List<ShoppingCartFilter>>> it = cart
					.iterator();
			while (it.hasNext()) {
				Entry<String, List<ShoppingCartFilter>> entry = it.next();
				List<ShoppingCartFilter> sp = entry.getValue();
				String key = entry.getKey();
				boolean isValite = isShowHeadCheckBox(key);
				if (!isValite)
					continue;

				if (isValite) {
					++prVpCount;
				}

				for (ShoppingCartFilter scp : sp) {
					if (scp.flag.equals("flag_content_item")) {
						isValite = isValiteProduct(scp);
						if (isValite) {
							++prVpCount;
						}
					}
				}
			}

		}
		return prVpCount;
	}

	/**
	 * 更改选中商品的状态
	 * 
	 * @param shoppingCartFilter
	 */
	public void updateCheckBoxState(ShoppingCartFilter shoppingCartFilter) {
		if (shoppingCartFilter.flag.equals("flag_head_item")) {
			List<ShoppingCartFilter> shopList = allShopCartProd
					.get(shoppingCartFilter.prId);
			if (shoppingCartFilter.isChecked) {
				// Removing before adding moves the head to the end of selectList, since addChecked
				// skips a row that is already present.
				if (isSelectPosition(shoppingCartFilter)) {
					removeChecked(shoppingCartFilter);
				}
				addChecked(shoppingCartFilter);

				for (ShoppingCartFilter spcf : shopList) {
					if (spcf.flag
							.equals("flag_content_item")) {

						boolean isValite = isValiteProduct(spcf);
						if (isValite) {
							spcf.isChecked = true;
							if (isSelectPosition(spcf)) {
								removeChecked(spcf);
							}
							addChecked(spcf);
						}
					}
				}
				// Select-all is on only when the selected count equals the count of selectable
				// heads and valid rows.
				int valiteCount = getValitePromCount();
				// 选中的商品数量与商品总数相等的情况下说明是全选
				isAllChecked = checkedCount() != valiteCount ? false : true;
			} else {
				removeChecked(shoppingCartFilter);

				for (ShoppingCartFilter spcf : shopList) {
					spcf.isChecked = false;
					if(spcf.proudctList != null){
						if (spcf.flag
								.equals("flag_content_item")) {
							// A zero discount and a null total make the price getters use sale
							// price times quantity again.
							spcf.proudctList.productInfo.dis_Price = 0.0;
							if (!UUtil.isNull(spcf.proudctList.productInfo.totalPrice)) {
								spcf.proudctList.productInfo.totalPrice = null;
							}
						}
					}
					if (isSelectPosition(spcf)) {
						removeChecked(spcf);
					}
				}
				isAllChecked = false;
			}
		} else if (shoppingCartFilter.flag
				.equals("flag_content_item")) {
			// The group key is recomputed from the row, so it matches only while the row's
			// validity is the same as when the groups were built.
			String prid = getGroupId(shoppingCartFilter);
			if (shoppingCartFilter.isChecked) {
				addChecked(shoppingCartFilter);
				// Lets the head decide whether the whole group is now ticked.
				isUpdatePromHeaderCheckBoxState(prid, true);
			} else {
				if (shoppingCartFilter.proudctList != null) {
					shoppingCartFilter.proudctList.productInfo.dis_Price = 0.0;
					if (!UUtil
							.isNull((shoppingCartFilter.proudctList.productInfo.totalPrice))) {
						shoppingCartFilter.proudctList.productInfo.totalPrice = null;
					}
				}
				removeChecked(shoppingCartFilter);
				isAllChecked = false;
				isUpdatePromHeaderCheckBoxState(prid, false);
			}
		}
	}

	/**
	 * 获取组的ID
	 * 
	 * @param cartFilter
	 * @return
	 */
	private String getGroupId(ShoppingCartFilter cartFilter) {
		if (isValiteProduct(cartFilter)) {
			return cartFilter.platFormInfo == null ? NO_ACTIVITY
					: getCompineId(cartFilter.platFormInfo.promotionId,
							cartFilter.cartInfo.collocatioN_ID);
		} else {
			return INVALID_PRODUCT;
		}
	}

	/**
	 * 对中装商品的复选框状态进行处理
	 * 
	 * @param promid
	 * @param isCheck
	 */
	public void isUpdatePromHeaderCheckBoxState(String promid, boolean isCheck) {
		if (allShopCartProd.size() > 0) {
			List<ShoppingCartFilter> shLis = allShopCartProd.get(promid);
			int checkCount = 0;
			int size = shLis.size();
			ShoppingCartFilter shopHead = null;
			if (!isCheck) {
				for (ShoppingCartFilter sc : shLis) {
					if (sc.flag.equals("flag_head_item")) {
						shopHead = sc;
						break;
					}
				}

				if (shopHead != null) {
					shopHead.isChecked = false;
					removeChecked(shopHead);
					isAllChecked = false;
				}
			} else {
				for (ShoppingCartFilter sc : shLis) {
					if (sc.flag.equals("flag_head_item")
							|| sc.flag
									.equals("flag_bottom_item")) {
						size--;
					} else {
						boolean isValite = isValiteProduct(sc);
						if (!isValite) {
							size--;
						}
						if (sc.isChecked) {
							++checkCount;
						}
					}

					if (sc.flag.equals("flag_head_item")) {
						shopHead = sc;
					}
				}

				// Only when the group's head turns on can select-all turn on, and then only if the
				// totals match.
				if (checkCount == size) {
					if (shopHead != null) {
						shopHead.isChecked = true;
						addChecked(shopHead);
					}
					isAllChecked = checkedCount() != getValitePromCount() ? false
							: true;
				} else {
					if (shopHead != null) {
						shopHead.isChecked = false;
						removeChecked(shopHead);
						isAllChecked = false;
					}
				}
			}
		}
	}

	/**
	 * 修改选中状态
	 * 
	 * @param shoppingCartAdapter
	 * @param isAllChk
	 */
	public void upDateAllCheckBoxState(
			ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter, boolean isAllChk) {
		int size = shoppingCartAdapter.getCount();

		if (isAllChk) {
			for (int i = 0; i < size; i++) {
				ShoppingCartFilter sc = (ShoppingCartFilter) shoppingCartAdapter
						.getItem(i);
				if (sc.flag.equals("flag_head_item")) {
					if(!sc.prId.equals(INVALID_PRODUCT)){
						boolean isValit = isShowHeadCheckBox(sc.prId);
						sc.isChecked = isValit;
						if (isValit)
							addChecked(sc);
					}
				} else if (sc.flag
						.equals("flag_content_item")) {
					boolean isHave = isValiteProduct(sc);
					if (isHave) {
						sc.isChecked = isHave;
						addChecked(sc);
					}
				}
			}

		} else {
			for (int i = 0; i < size; i++) {
				ShoppingCartFilter sc = (ShoppingCartFilter) shoppingCartAdapter
						.getItem(i);
				if (sc.flag.equals("flag_head_item")
						|| sc.flag.equals("flag_content_item")) {
					sc.isChecked = false;
				}
			}
		}

		isAllChecked = isAllChk;
	}

	/**
	 * 获取活动品牌中选中购物车商品的总价格
	 * 
	 * @param shop
	 *            活动头部
	 * @return
	 */
	public double getSelectProdPriceInPromid(ShoppingCartFilter shop) {
		double selectProdPrice = 0.0;
		if (allShopCartProd.containsKey(shop.prId)) {
			List<ShoppingCartFilter> sL = allShopCartProd.get(shop.prId);
			double price = 0.0;
			if (sL.size() > 0) {
				for (ShoppingCartFilter sc : sL) {
					if (sc.flag.equals("flag_content_item")) {
						if (sc.isChecked) {
							//没有优惠总价时用售价减去优惠价再乘以数量，否则直接使用优惠总价
							if(sc.proudctList.productInfo.totalPrice == null){
								price = Double
										.parseDouble(sc.proudctList.productInfo.salE_PRICE);	
								price = price - sc.proudctList.productInfo.dis_Price;
								price = price * sc.cartInfo.qty;
							}else{
								price = Double
										.parseDouble(sc.proudctList.productInfo.totalPrice);	
							}
							
							selectProdPrice += price;
						}
					}
				}
			}
		}
		return Double.parseDouble(UUtil.decimalFormat(selectProdPrice));
	}

	/**
	 * 获取所有优惠后的选中商品总价格
	 * 
	 * @return
	 */
	public double getAllSelectProdPrice() {
		double allPrice = 0.0;
		List<ShoppingCartFilter> shoppingCartFilterList = getAllChecked();
		if (shoppingCartFilterList.size() > 0) {
			for (ShoppingCartFilter sop : shoppingCartFilterList) {
				if (sop.flag.equals("flag_content_item")) {
					double price = 0.0;
					if(sop.proudctList.productInfo.totalPrice == null){
						price = Double
								.parseDouble(sop.proudctList.productInfo.salE_PRICE);	
						price = price - sop.proudctList.productInfo.dis_Price	;
						price = price * sop.cartInfo.qty;
					}else{
						price = Double
								.parseDouble(sop.proudctList.productInfo.totalPrice);	
					}
					allPrice += price;
				}
			}

		}
		return Double.parseDouble(UUtil.decimalFormat(allPrice));
	}

	/**
	 * 获取所有选中商品的总价
	 * 
	 * @return
	 */
	public double getAllSelectPrice() {
		double allPrice = 0.0;
		List<ShoppingCartFilter> shoppingCartFilterList = getAllChecked();
		if (shoppingCartFilterList.size() > 0) {
			for (ShoppingCartFilter sop : shoppingCartFilterList) {
				if (sop.flag.equals("flag_content_item")) {
					double price = Double
							.parseDouble(sop.proudctList.productInfo.price);
					allPrice += (price * sop.cartInfo.qty);
				}
			}

		}
		return Double.parseDouble(UUtil.decimalFormat(allPrice));
	}

	/**
	 * 获取所有选中商品的数量
	 * 
	 * @return
	 */
	public int getAllSelectProdQty() {
		int qty = 0;
		List<ShoppingCartFilter> shoppingCartFilterList = getAllChecked();
		if (shoppingCartFilterList.size() > 0) {
			for (ShoppingCartFilter sop : shoppingCartFilterList) {
				if (sop.flag.equals("flag_content_item")
						&& isValiteProduct(sop)) {
					qty += sop.cartInfo.qty;
				}
			}

		}
		return qty;
	}

	/**
	 * 获取购物车ID(注意：这里用来删除购物车的提交的数据)
	 * 
	 * @param sop
	 * @return
	 */
	public String getShopCartId(ShoppingCartFilter sop) {
		String cartId = "";
		String prCode = "";
		StringBuilder sb = new StringBuilder();
		StringBuilder sbBehavior = new StringBuilder();
		if (sop.flag.equals("flag_head_item")) {
			List<ShoppingCartFilter> listShop = allShopCartProd.get(sop.prId);
			for (ShoppingCartFilter spp : listShop) {
				if (spp.flag.equals("flag_content_item")) {
					sb.append(spp.cartInfo.id).append(",");
					//记录用户的行为
					sbBehavior.append(spp.proudctList.productInfo.proD_CLS_NUM + ",");
				}
			}
		} else if (sop.flag.equals("flag_content_item")) {
			sb.append(sop.cartInfo.id).append(",");
			//记录用户的行为
			sbBehavior.append(sop.proudctList.productInfo.proD_CLS_NUM + ",");
		}
		String s = sb.toString();
		int index = sb.lastIndexOf(",");
		if (index != -1) {
			cartId = s.substring(0, index);
		}
		
		//记录用户的行为
		s = sbBehavior.toString();
		index = sbBehavior.lastIndexOf(",");
		if (index != -1) {
			prCode = s.substring(0, index);
		}
		BehaviorProxy.saveCartAction(prCode,"0");
		return cartId;
	}

	/**
	 * Same joining and logging as the row version, but over the selected content rows only; an
	 * empty selection gives an empty string.
	 */
	public String getShopCartId() {
		String cartId = "";
		String prCode = "";
		StringBuilder sb = new StringBuilder();
		StringBuilder sbBehavior = new StringBuilder();
		List<ShoppingCartFilter> seleSCF = getAllChecked();
		for (ShoppingCartFilter sop : seleSCF) {
			if (sop.flag.equals("flag_content_item")) {
				sb.append(sop.cartInfo.id).append(",");
				//记录用户的行为
				sbBehavior.append(sop.proudctList.productInfo.proD_CLS_NUM + ",");
			}
		}
		String s = sb.toString();
		int index = sb.lastIndexOf(",");
		if (index != -1) {
			cartId = s.substring(0, index);
		}
		
		//记录用户的行为
		s = sbBehavior.toString();
		index = sbBehavior.lastIndexOf(",");
		if (index != -1) {
			prCode = s.substring(0, index);
		}
		BehaviorProxy.saveCartAction(prCode,"0");
		return cartId;
	}

	/**
	 * 更新购物车中的数据
	 * 
	 * @param sop
	 *            当前点击的数据
	 * @param shoppingCartAdapter
	 *            购物车的数据
	 */
	public void upDateAllShopCartMap(ShoppingCartFilter sop,
			ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter) {
		if (sop.flag.equals("flag_head_item")) {
			List<ShoppingCartFilter> shList = allShopCartProd.get(sop.prId);
			for (ShoppingCartFilter sopc : shList) {
				if (isSelectPosition(sopc)) {
					removeChecked(sopc);
				}
				shoppingCartAdapter.removeData(sopc);
			}
			allShopCartProd.remove(sop.prId);
		} else {
			String prid = getGroupId(sop);
			if (isSelectPosition(sop)) {
				removeChecked(sop);
			}
			// getGroupId must give the key the row was grouped under, or this lookup finds
			// nothing.
			allShopCartProd.get(prid).remove(sop);
			shoppingCartAdapter.removeData(sop);
			List<ShoppingCartFilter> shList = allShopCartProd.get(prid);
			boolean isHavaContentItem = false;
			int sizes = shList.size();
			int checkCount = 0;
			ShoppingCartFilter sHeadCart = null;
			ShoppingCartFilter sBotttomCart = null;
			if (shList.size() > 0) {
				// The loop ends at the first content row, so checkCount is 0 or 1 and sizes is
				// reduced only by rows seen before it. [head, c1] with c1 selected gives 1 and 1,
				// so the head is ticked; [head, c1, c2] gives sizes 2, so the head is left as it
				// was.
				for (ShoppingCartFilter shop : shList) {
					if (shop.flag.equals("flag_head_item")) {
						sHeadCart = shop;
						sizes--;
						continue;
					} else if (!shop.flag.equals("flag_content_item")) {
						sBotttomCart = shop;
						sizes--;
						continue;
					}

					isHavaContentItem = true;
					if (isSelectPosition(shop)) {
						++checkCount;
					}

					break;
				}

				if (!isHavaContentItem) {
					allShopCartProd.remove(prid);

					if (sHeadCart != null || sBotttomCart != null) {
						if (isSelectPosition(sHeadCart)) {
							removeChecked(sHeadCart);
						}

						shoppingCartAdapter.removeData(sHeadCart);
						shoppingCartAdapter.removeData(sBotttomCart);
					}

				} else {
					if (sizes == checkCount && sHeadCart != null) {
						sHeadCart.isChecked = true;
						addChecked(sHeadCart);
					}
				}
			}

		}

		// Recounts over the adapter. size drops for heads whose checkbox is hidden or unselected
		// and for rows that are neither head nor content. selectSize drops for content rows that
		// are invalid or unselected. For example, [selected head, selected valid c1] with both in
		// selectList keeps 2 and 2, so select-all turns on.
		int size = shoppingCartAdapter.getCount();
		int selectSize = checkedCount();
		for (int i = 0, n = shoppingCartAdapter.getCount(); i < n; i++) {
			ShoppingCartFilter sc = (ShoppingCartFilter) shoppingCartAdapter
					.getItem(i);
			if (sc.flag.equals("flag_head_item")) {
				if (allShopCartProd.containsKey(sc.prId)) {
					boolean isValit = isShowHeadCheckBox(sc.prId);
					if (!isValit || !isSelectPosition(sc)) {
						size--;
					}
				}
			} else if (sc.flag.equals("flag_content_item")) {
				boolean isHave = isValiteProduct(sc);
				if (!isHave || !isSelectPosition(sc)) {
					selectSize--;
				}
			} else {
				size--;
			}
		}

		// When nothing countable is left, the adapter is emptied and the bottom bar hidden.
		if (size == 0) {
			shoppingCartAdapter.removeAll();
		}

		isShowButtom = size == 0 ? false : true;
		isAllChecked = selectSize != size || selectSize == 0 ? false : true;
	}

	/**
	 * 移除所有选中的对象
	 */
	public void upDateAllShopCartMap(ShopCartFragment.ShoppingCartAdapter shoppingCartAdapter) {
		List<ShoppingCartFilter> selectList = getAllChecked();
		int sizeCount = 0;
		boolean isHaveAllChildSelected = true;
		for (int i = selectList.size() - 1; i >= 0; i--) {
			if (selectList.get(i).flag.equals("flag_head_item")
					&& selectList.get(i).isChecked) {
				List<ShoppingCartFilter> scop = allShopCartProd
						.get(selectList.get(i).prId);
				List<ShoppingCartFilter> scButtomList = new ArrayList<ShoppingCartFilter>();
				isHaveAllChildSelected = true;
				for (ShoppingCartFilter scp : scop) {
					if (scp.flag.equals("flag_content_item")) {
						if (!isSelectPosition(scp)) {
							isHaveAllChildSelected = false;
							break;
						}
					} else if (scp.flag.equals("flag_bottom_item")) {
						scButtomList.add(scp);
					}
				}

				if (isHaveAllChildSelected) {
					shoppingCartAdapter.removeData(selectList.get(i));
					allShopCartProd.remove(selectList.get(i).prId);
					removeChecked(selectList.get(i));
					if (scButtomList.size() > 0) {
						for (ShoppingCartFilter scf : scButtomList) {
							shoppingCartAdapter.removeData(scf);
						}
					}
				}

			} else if (selectList.get(i).flag
					.equals("flag_content_item")) {
				shoppingCartAdapter.removeData(selectList.get(i));
				String prid = getGroupId(selectList.get(i));
				if (allShopCartProd.containsKey(prid)) {
					allShopCartProd.get(prid).remove(selectList.get(i));
				}
				removeChecked(selectList.get(i));
			}
		}

		// sizeCount ends as the number of content rows left and countDateOut as the number of
		// invalid ones among them. If only bottom rows remain, or nothing at all, the adapter is
		// cleared. The bottom bar is hidden when every remaining content row is invalid, including
		// when none remain, since 0 equals 0.
		int itemCount = shoppingCartAdapter.getCount();
		sizeCount = itemCount;
		int buttomItemCount=0;
		countDateOut=0;
		if (itemCount != 0) {
			List<ShoppingCartFilter> slist = shoppingCartAdapter.getData();
			
			for (ShoppingCartFilter scf : slist) {
				if (scf.flag.equals("flag_bottom_item")) {
					++buttomItemCount;
					--sizeCount;
				}
				
				if (scf.flag.equals("flag_head_item")) {
					--sizeCount;
				}
				
				if (scf.flag.equals("flag_content_item")) {
					boolean isVal = isValiteProduct(scf);
					if(!isVal){
						++countDateOut;
					}
				}
			}
		}
		//如果只剩下底部项则清空列表
		if(itemCount == buttomItemCount){
			shoppingCartAdapter.removeAll();
		}
		//如果所有的都是失效则将底部隐藏
		isShowButtom=countDateOut == sizeCount ? false : true;
		isAllChecked = false;
	}

	/**
	 * 发送刷新数据的消息
	 * 
	 * @param handler
	 */
	public void sendMessage(Handler handler) {
		// Code 0 with no payload asks the handler to refresh.
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * 发送刷新数据的消息
	 * 
	 * @param handler
	 * @param shoppingCartFilter
	 *            当前数据
	 */
	public void sendMessage(Handler handler, ShoppingCartFilter shoppingCartFilter) {
		// Code 0 again; a head row is attached only when it is ticked, so an unticked head sends
		// an empty payload, while any other row is always attached.
		Message msg = Message.obtain();
		msg.what = 0;
		if (shoppingCartFilter.flag.equals("flag_head_item")) {
			if (shoppingCartFilter.isChecked) {
				msg.obj = shoppingCartFilter;
			}
		} else {
			msg.obj = shoppingCartFilter;
		}
		handler.sendMessage(msg);
	}

	/**
	 * 发送刷新数据的消息
	 * 
	 * @param handler
	 * @param msg
	 * @param isCustom
	 */
	public void sendMessage(Handler handler, String msg, boolean isCustom) {
		// Code 2 marks a custom message and code 1 an ordinary one; the text travels in obj.
		Message msgg = Message.obtain();
		msgg.what = isCustom ? 2 : 1;
		msgg.obj = msg;
		handler.sendMessage(msgg);
	}

	/**
	 * 发送刷新全选复选框
	 * 
	 * @param hander
	 * @param isAllChecked
	 */
	public void sendMessage(Handler hander, boolean isAllChecked) {
		// Code 102 carries the select-all state as a boxed Boolean.
		Message allmsgg = Message.obtain();
		allmsgg.what = 102;
		allmsgg.obj = isAllChecked;
		hander.sendMessage(allmsgg);
	}

	/**
	 * 发送刷新fragmentActivity数据的消息
	 * 
	 * @param activity
	 */
	public void sendMessage(Activity activity) {
		// Activities that do not implement IFragmentHandler get no message at all.
		if (activity instanceof IFragmentHandler) {
			Message msg = Message.obtain();
			msg.what = 5;
			((IFragmentHandler) activity).getHandler().sendMessage(msg);
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param context
	 */
	public void sendBroadCast(Context context) {
		// Any receiver registered for AppConfig.cartRefreshAction gets this broadcast.
		Intent intent = new Intent(AppConfig.cartRefreshAction);
		context.sendBroadcast(intent);
	}

	/**
	 * 是否显示箭头
	 * 
	 * @param isShow
	 *            是否显示
	 */
	public void showAddMinBorder(boolean isShow) {
		if (allShopCartProd.size() > 0) {
			Set<Entry<String, List<ShoppingCartFilter>>> cart = allShopCartProd
					.entrySet();
			Iterator<Entry<String, List<ShoppingCartFilter>>> it = cart
					.iterator();
			while (it.hasNext()) {
				Entry<String, List<ShoppingCartFilter>> entry = it.next();
				List<ShoppingCartFilter> sp = entry.getValue();
				boolean isValte = false;
				for (ShoppingCartFilter scp : sp) {
					if (scp.flag.equals("flag_content_item")) {
						isValte = isValiteProduct(scp);
						if (isValte) {
							scp.isShowAddMin = isShow;
						} else {
							// 库存为0时将加减箭头隐藏
							int prStock = scp.proudctList.productInfo.lisT_QTY;
							if (prStock == 0) {
								scp.isShowAddMin = false;
							} else if (prStock < scp.cartInfo.qty) {
								scp.isShowAddMin = isShow;
							} else if (isShow) {
								scp.isShowAddMin = !isShow;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 将点击商品所在活动的选中商品提交至促销服务器
	 * 
	 * @param shoppingCartFilter
	 *            点击的商品
	 * @param queryPromotionServer
	 *            回调函数
	 */
	public void postProdInfolistTOPromotionServer(ShoppingCartFilter shoppingCartFilter,
			QueryPromotionServer queryPromotionServer) {
		countRequest = 0;
		maxResquest = 0;
		if (shoppingCartFilter.flag.equals("flag_head_item") && shoppingCartFilter.isChecked) {
			String prid = shoppingCartFilter.prId;
			if (allShopCartProd.containsKey(prid)) {
				++maxResquest;
				queryPromotion(shoppingCartFilter,prid,queryPromotionServer);
			}
		} else {
			String prid = shoppingCartFilter.platFormInfo.promotionId;
			if (allShopCartProd.containsKey(getCompineId(prid,shoppingCartFilter.cartInfo.collocatioN_ID))) {
				++maxResquest;
				queryPromotion(shoppingCartFilter,getCompineId(prid,shoppingCartFilter.cartInfo.collocatioN_ID),queryPromotionServer);
			}
		}

	}

	/**
	 * 将所有选中活动的商品提交至促销服务器
	 * 
	 * @param queryPromotionServer
	 *            回调函数
	 */
	public void postProdInfolistTOPromotionServer(QueryPromotionServer queryPromotionServer) {
		countRequest = 0;
		maxResquest = 0;
		List<ShoppingCartFilter> shList = new ArrayList<ShoppingCartFilter>();
		if (allShopCartProd.size() > 0) {
			Set<Entry<String, List<ShoppingCartFilter>>> cart = allShopCartProd
					.entrySet();
			Iterator<Entry<String, List<ShoppingCartFilter>>> it = cart
					.iterator();
			while (it.hasNext()) {
				Entry<String, List<ShoppingCartFilter>> entry = it.next();
				List<ShoppingCartFilter> sp = entry.getValue();
				String key = entry.getKey();
				if (!key.equals(NO_ACTIVITY) && !key.equals(INVALID_PRODUCT)) {
					for (ShoppingCartFilter scp : sp) {
						if (scp.flag
								.equals("flag_head_item")
								&& scp.isChecked) {
							++maxResquest;
							shList.add(scp);
							break;
						}
					}
				}
			}

			if (shList.size() > 0) {
				for (ShoppingCartFilter scp : shList) {
					queryPromotion(scp ,scp.prId,queryPromotionServer);
				}

			} else {
				queryPromotionServer.queryResult(true,null,"");
			}
		}
	}

	/**
	 * 遍历商品列表,将选中的有效活动商品的优惠价格清空
	 */
	public void clearAllPromotionPrice(){
		if (allShopCartProd.size() > 0) {
			Set<Entry<String, List<ShoppingCartFilter>>> cart = allShopCartProd
					.entrySet();
			Iterator<Entry<String, List<ShoppingCartFilter>>> it = cart
					.iterator();
			while (it.hasNext()) {
				Entry<String, List<ShoppingCartFilter>> entry = it.next();
				List<ShoppingCartFilter> sp = entry.getValue();
				String key = entry.getKey();
				if (!key.equals(NO_ACTIVITY)) {
					for (ShoppingCartFilter scp : sp) {
						if (scp.flag
								.equals("flag_content_item")
								&& scp.isChecked) {
							boolean isValite = isValiteProduct(scp);
							if(isValite){
								scp.proudctList.productInfo.dis_Price = 0.0;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sends the group's selected rows under the promotion part of the key, so "88-5" queries "88".
	 * With nothing selected it reports success at once, without sending and without counting
	 * toward countRequest.
	 */
	private void queryPromotion(ShoppingCartFilter shoppingCartFilter,final String prid,
			final QueryPromotionServer queryPromotionServer){
		List<ActvitysProductionInfoVo> actvitysProductionInfoVoList = getSelectProdInPromition(shoppingCartFilter);
		String aid = parePromotionIdOfCompineId(prid);
		if (actvitysProductionInfoVoList.size() == 0) {
			queryPromotionServer.queryResult(true,null,"");
			return;
		}	
		RestHttpClient.getShopCartPlatFormInfo(aid, actvitysProductionInfoVoList, new OnJsonResultListener<List<OrderInCouponVo>>()
		{
			@Override
			public void onSuccess(List<OrderInCouponVo> vo) {
				// Discounts are written into the rows before counting, so by the time the final
				// callback fires, the rows of the groups that answered already hold their prices.
				if(vo!=null && vo.size()>0){
					upDateProductDisAmount(vo,prid,"true");
				}
				++countRequest;
				// Only the reply that brings countRequest up to maxResquest reports, passing its
				// own list; whether the caller sees success or failure depends on that last reply
				// alone.
				if (countRequest == maxResquest) {
					queryPromotionServer.queryResult(true,vo,"");
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				++countRequest;
				if (countRequest == maxResquest) {
					queryPromotionServer.queryResult(false,null,msg);
				}
			}
		});
		
	}

	/**
	 * 更新每一个单品的优惠金额
	 * 
	 * @param prodDisVo
	 * @param prid
	 * @param isCanUseCoupn
	 */
	private void upDateProductDisAmount(List<OrderInCouponVo> prodDisVo,
			String prid, String isCanUseCoupn) {
		List<ShoppingCartFilter> shList = null;
		shList = allShopCartProd.get(prid);
		if (shList.size() > 0) {
			for (ShoppingCartFilter shp : shList) {
				if (shp.flag.equals("flag_content_item")) {
					List<OrderCouponProductInfoVo> prList = prodDisVo.get(0).productList;
					if (prList.size() > 0) {
						for (OrderCouponProductInfoVo prInfo : prList) {
							if (prInfo.barcode_sys_code
									.equals(String
											.valueOf(shp.proudctList.productInfo.proD_NUM))) {
								shp.proudctList.productInfo.dis_Price = Double
										.parseDouble(prInfo.dec_price);
								shp.proudctList.productInfo.totalPrice = prInfo.total_price;
								shp.proudctList.productInfo.isVaild = "true";
								shp.proudctList.productInfo.canUseCoupn = isCanUseCoupn;
							}
						}
					}
				} else if (shp.flag
						.equals("flag_head_item")) {
					shp.proMotionDesc = prodDisVo.get(0).tag_img;
				}

			}
		}

	}

	/**
	 * 根据活动Id 来获取中装商品的上部对象体
	 * 
	 * @param promid
	 * @return
	 */
	private ShoppingCartFilter getHeadShopCartFilter(String promid) {
		ShoppingCartFilter headCart = null;
		if (allShopCartProd.containsKey(promid)) {
			List<ShoppingCartFilter> shopList = allShopCartProd.get(promid);
			for (ShoppingCartFilter sopc : shopList) {
				if (sopc.flag.equals("flag_head_item")) {
					headCart = sopc;
					break;
				}
			}
		}
		return headCart;
	}

	/**
	 * 判断当前checkBox是否被选中
	 * 
	 * @param obj
	 * @return
	 */
	public boolean isSelectPosition(ShoppingCartFilter obj) {
		return selectList.contains(obj);
	}

	/**
	 * Every change to selectList is locked on the list itself.
	 */
	public void removeChecked(ShoppingCartFilter obj) {
		synchronized (selectList) {
			selectList.remove(obj);
		}
	}

	/**
	 * Duplicates are skipped, so a row appears at most once however many times it is ticked.
	 */
	public void addChecked(ShoppingCartFilter obj) {
		synchronized (selectList) {
			if (!selectList.contains(obj)) {
				selectList.add(obj);
			}
		}
	}

	/**
	 * Hands out the live list rather than a copy, so removeChecked during a loop over it shrinks
	 * that same list.
	 */
	public List<ShoppingCartFilter> getAllChecked() {
		return selectList;
	}

	public int checkedCount() {
		return selectList.size();
	}

	public void clearChecked() {
		synchronized (selectList) {
			selectList.clear();
		}
	}

	/**
	 * @param mContext
	 *            上下文对象体
	 * @param shoppingCartFilterList
	 *            购物车集合数据
	 * @param payAmount
	 *            要支付的总金额
	 */
	public void banlanceProduct(final Context mContext,
			List<ShoppingCartFilter> shoppingCartFilterList, String payAmount) {
		List<ShoppingCartCreateDto> mShoppingCartList = new ArrayList<ShoppingCartCreateDto>();
		UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
		for (ShoppingCartFilter shopCart : shoppingCartFilterList) {
			if (!shopCart.flag.equals("flag_head_item")) {
				ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
				shoppingCartCreateDto.id = String.valueOf(shopCart.cartInfo.id);
				shoppingCartCreateDto.designerId = shopCart.cartInfo.designerId;
				shoppingCartCreateDto.userId = shopCart.cartInfo.userId;
				shoppingCartCreateDto.COLOR_ID = String
						.valueOf(shopCart.proudctList.productInfo.coloR_ID);
				shoppingCartCreateDto.proColorName = shopCart.proudctList.productInfo.coloR_NAME;
				shoppingCartCreateDto.SPEC_ID = String
						.valueOf(shopCart.proudctList.productInfo.speC_ID);
				shoppingCartCreateDto.proSizeName = shopCart.proudctList.productInfo.speC_NAME;
				shoppingCartCreateDto.QTY = String.valueOf(shopCart.cartInfo.qty);
				shoppingCartCreateDto.PROD_ID = String
						.valueOf(shopCart.proudctList.productInfo.id);
				shoppingCartCreateDto.collocatioN_ID = shopCart.cartInfo.collocatioN_ID;
				shoppingCartCreateDto.productName = shopCart.proudctList.productInfo.proD_NAME;
				shoppingCartCreateDto.productItemID = String
						.valueOf(shopCart.proudctList.productInfo.lM_PROD_CLS_ID);
				shoppingCartCreateDto.CREATE_USER = shopCart.cartInfo.designerName;
				shoppingCartCreateDto.filePath = shopCart.proudctList.productInfo.coloR_FILE_PATH;
				shoppingCartCreateDto.productCode = shopCart.proudctList.productInfo.proD_CLS_NUM;
				shoppingCartCreateDto.barcode = shopCart.proudctList.productInfo.proD_NUM;
				shoppingCartCreateDto.PRICE = String
						.valueOf(shopCart.proudctList.productInfo.salE_PRICE);
				shoppingCartCreateDto.unitPrice = String
						.valueOf(shopCart.proudctList.productInfo.price);
				shoppingCartCreateDto.shareSellerID = shopCart.cartInfo.sharE_SELLER_ID;
				shoppingCartCreateDto.PROMOTION_ID = (shopCart.platFormInfo == null ? ""
						: shopCart.platFormInfo.promotionId);
				shoppingCartCreateDto.dis_Amount = shopCart.proudctList.productInfo.dis_Price;
				shoppingCartCreateDto.disPrice = Double.parseDouble(shopCart.proudctList.productInfo.salE_PRICE) - shopCart.proudctList.productInfo.dis_Price;
				shoppingCartCreateDto.isVilad = shopCart.proudctList.productInfo.isVaild;
				shoppingCartCreateDto.canUseCoupn = shopCart.proudctList.productInfo.canUseCoupn;
				mShoppingCartList.add(shoppingCartCreateDto);
			}
		}
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(mShoppingCartList);

		ChangeActivityProxy.gotoOrderConfirmActivity(mContext, json,payAmount);
	}

	/**
	 * 获取相同活动相同组合的选中的商品
	 * 
	 * @param so
	 * @return
	 */
	public List<ActvitysProductionInfoVo> getSelectProdInPromition(ShoppingCartFilter so) {
		// A content row uses the same group key as when the groups were built. The group must
		// exist in the map, and only the selected content rows are sent.
		List<ActvitysProductionInfoVo> actvitysProductionInfoVoList = new ArrayList<ActvitysProductionInfoVo>();
		String prid = "";
		if (so.flag.equals("flag_head_item")) {
			prid = so.prId;
		} else if (so.flag.equals("flag_content_item")) {
			prid = getGroupId(so);
		}

		List<ShoppingCartFilter> prodList = allShopCartProd
				.get(prid);
		for (ShoppingCartFilter shopC : prodList) {
			if (shopC.flag.equals("flag_content_item")
					&& isSelectPosition(shopC)) {
				ActvitysProductionInfoVo actvitysProductionInfoVo = new ActvitysProductionInfoVo();
				actvitysProductionInfoVo.barcode = shopC.proudctList.productInfo.proD_NUM;
				actvitysProductionInfoVo.collocation_Id = shopC.cartInfo.collocatioN_ID;
				actvitysProductionInfoVo.qty = String.valueOf(shopC.cartInfo.qty);
				// Rows without platform info are sent with an aid of "0".
				actvitysProductionInfoVo.aid = shopC.platFormInfo == null ? "0"
						: shopC.platFormInfo.promotionId;
				actvitysProductionInfoVoList.add(actvitysProductionInfoVo);
			}
		}

		return actvitysProductionInfoVoList;
	}

	/**
	 * 获取所有商品数量
	 * 
	 * @return
	 */
	public int getShopCartQty() {
		int scq = 0;
		if (allShopCartProd.size() > 0) {
			Set<Entry<String, List<ShoppingCartFilter>>> cart = allShopCartProd
					.entrySet();
			Iterator<Entry<String, List<ShoppingCartFilter>>> it = cart
					.iterator();
			while (it.hasNext()) {
				Entry<String, List<ShoppingCartFilter>> entry = it.next();
				List<ShoppingCartFilter> sp = entry.getValue();
				String key = entry.getKey();
				for (ShoppingCartFilter scp : sp) {
					if (scp.flag.equals("flag_content_item")) {
						scq += scp.cartInfo.qty;
					}
				}
			}
		}
		return scq;
	}

	/**
	 * 获取选中商品的ID
	 * 
	 * @return
	 */
	public String getShopCartProductId() {
		String prid = "";
		StringBuilder sb = new StringBuilder();
		List<ShoppingCartFilter> seleSCF = getAllChecked();
		for (ShoppingCartFilter sop : seleSCF) {
			if (sop.flag.equals("flag_content_item")) {
				sb.append(sop.cartInfo.proD_ID).append(",");
			}
		}
		String s = sb.toString();
		int index = sb.lastIndexOf(",");
		if (index != -1) {
			prid = s.substring(0, index);
		}
		return prid;
	}

	/**
	 * 加入收藏夹
	 * 
	 * @param shoppingCartFilterList
	 *            购物车数据
	 * @param favoriteServer
	 *            回调类
	 */
	public void createFavorite(List<ShoppingCartFilter> shoppingCartFilterList,
			final FavoriteServer favoriteServer) {
		RestHttpClient.createFavoriteBy1(shoppingCartFilterList,
				new OnJsonResultListener<String>() {

					@Override
					public void onSuccess(String vo) {
						favoriteServer.favoriteResult(true, "");
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						favoriteServer.favoriteResult(false, msg);
					}

				});
	}

	/**
	 * 获取活动的促销信息
	 * 
	 * @param activityIds
	 * @param actvitysProductionInfoVos
	 * @param queryPromotionDetail
	 */
	public void queryPromotionDetail(String activityIds,
			List<ActvitysProductionInfoVo> actvitysProductionInfoVos,
			final QueryPromotionDetail queryPromotionDetail) {
		RestHttpClient.getShopCartExerciseInfo(activityIds,
				actvitysProductionInfoVos,
				new OnJsonResultListener<List<ShopCartPlatInfoVo>>() {

					@Override
					public void onSuccess(List<ShopCartPlatInfoVo> vo) {
						queryPromotionDetail.queryResult(true, vo, "");
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						queryPromotionDetail.queryResult(false, null, msg);
					}

				});
	}

	/**
	 * 更改购物车数量
	 * 
	 * @param qty
	 *            数量
	 * @param cartId
	 *            商品ID
	 * @param modifyQtyShopCartServer
	 *            回调类
	 */
	public void modifyCartQty(int qty, String cartId,
			final ModifyQtyShopCartServer modifyQtyShopCartServer) {
		RestHttpClient.getShopCartQtyServer(cartId, String.valueOf(qty),
				new OnJsonResultListener<String>() {
					@Override
					public void onSuccess(String vo) {
						modifyQtyShopCartServer.modifyResult(true, "");
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						modifyQtyShopCartServer.modifyResult(false, msg);
					}
				});
	}

	/**
	 * 删除购物车的商品(单个商品或整个活动组)
	 * 
	 * @param shoppingCartFilter
	 * @param deleteShopCartServer
	 */
	public void deleteShopCart(
			ShoppingCartFilter shoppingCartFilter,
			final DeleteShopCartServer deleteShopCartServer) {
		if (shoppingCartFilter != null) {
			String cartId = getShopCartId(shoppingCartFilter);
			postDelete(cartId,deleteShopCartServer);
		}
	}

	/**
	 * 删除选中的购物车商品(批量操作)
	 * 
	 * @param deleteShopCartServer
	 */
	public void deleteShopCart(final DeleteShopCartServer deleteShopCartServer) {
		String cartId = getShopCartId();
		postDelete(cartId,deleteShopCartServer);
	}

	/**
	 * 提交删除购物车的请求
	 * 
	 * @param cartId
	 * @param deleteShopCartServer
	 */
	private void postDelete(String cartId,final DeleteShopCartServer deleteShopCartServer) {
		RestHttpClient.deleteShopCart(cartId,
				new OnJsonResultListener<String>() {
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

}
