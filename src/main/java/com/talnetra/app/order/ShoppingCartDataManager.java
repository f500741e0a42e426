/*
 * Keeps the shopping-cart state in a single process-wide instance: the cart list, the selected
 * items, the gift rows inserted into ShopCartAdapter, purchase-limit groups keyed by style number,
 * and the valid and all-selected flags. addItems fills the cart and the limit groups; selectItem,
 * deselectItem, selectAll and onItemChecked keep selectedItems and each item's isChecked in step;
 * removeItem and removeSelected recount invalid items after a removal. queryActivities and
 * submitPromotion send discount requests, whose answers are counted against activityCount, and
 * applyCoupon writes the returned prices onto matching cart items, which getTotalPrice then sums.
 * clear must run before a new cart is loaded, because addItems only appends.
 */
package com.talnetra.app.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.fragment.order.ShopCartAdapter;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.nav.IntentNavigator;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车选中、赠品与限购状态管理
 */
public class ShoppingCartDataManager {
    /*是否全选*/
    private boolean allSelected = false;
    /*购物车中所有商品信息对象列表（包含状态一样的商品）*/
    private List<ShoppingCartFilter> cartItems = null;
    /*所有赠品*/
    private List<ShoppingCartFilter> giftItems = new ArrayList<ShoppingCartFilter>();
    /*赠品在列表中的位置*/
    private List<Integer> giftPositions = new ArrayList<Integer>();

    /*按商品款号分组的限购商品*/
    private Map<String, List<ShoppingCartFilter>> limitGroups = new HashMap<String, List<ShoppingCartFilter>>();
    /**
     * Keys of limitGroups in the order they were first added, so hasLimitExceeded checks styles in
     * that order.
     */
    private List<String> limitKeys = new ArrayList<String>();

    /**
     * Created lazily by getInstance; clear resets the data but keeps this instance.
     */
    private static ShoppingCartDataManager instance = null;

    /**
     * Number of discount requests queryActivities sent; CouponCountCallback reports when
     * pendingCount reaches it.
     */
    int activityCount = 0;
    /**
     * Answers received so far; set to 0 together with activityCount at the start of
     * queryActivities and submitPromotion.
     */
    int pendingCount = 0;
    /**
     * Added to by addItems until clear, and recounted from the cart by removeItem and
     * removeSelected.
     */
    private int invalidCount;//记录无效商品数
    /**
     * Returned by isValid; false once every cart item is invalid or the cart is empty after a
     * removal.
     */
    private boolean valid = true;
    /*选中的商品对象列表*/
    private List<ShoppingCartFilter> selectedItems = null;

    /**
     * Only getInstance calls this, so all callers share one set of lists.
     */
    private ShoppingCartDataManager() {
        selectedItems = new ArrayList<ShoppingCartFilter>();
        cartItems = new ArrayList<ShoppingCartFilter>();
    }

    public static ShoppingCartDataManager getInstance() {
        // Checked twice so the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (ShoppingCartManager.class) {
                if (instance == null) {
                    instance = new ShoppingCartDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加入赠品到购物车列表中
     */
    private void addGiftItems(ShoppingCartFilter sf, ShopCartAdapter adapter, List<ShopActivityVo> shopActivityVos) {
        // Index of the last gift inserted in this call, -1 before the first, so gifts from every
        // activity form one run right after sf.
        int maxPosition = -1;
        for (ShopActivityVo shopActivityVo : shopActivityVos) {
            if (shopActivityVo.productList != null && shopActivityVo.productList.size() > 0) {
                for (ProductGiftsVo productGiftsVo : shopActivityVo.productList) {
                    ShoppingCartFilter tmpFilter = new ShoppingCartFilter();

                    tmpFilter.proudctList = new ProductList();
                    tmpFilter.proudctList.productInfo = new ProductInfo();
                    tmpFilter.cartInfo = new ShoppingCartInfo();
                    //赠品数量暂定为1
                    tmpFilter.cartInfo.qty = 1;
                    tmpFilter.proudctList.productInfo.brand_name = productGiftsVo.brandName;
                    tmpFilter.proudctList.productInfo.proD_NAME = productGiftsVo.product_name;
                    tmpFilter.proudctList.productInfo.proD_CLS_NUM = productGiftsVo.product_sys_code;
                    tmpFilter.proudctList.productInfo.proD_NUM = productGiftsVo.barcode_sys_code;
                    // Both price fields are "0", so a gift row parses to a zero price.
                    tmpFilter.proudctList.productInfo.salE_PRICE = "0";
                    tmpFilter.proudctList.productInfo.price = "0";
                    tmpFilter.proudctList.productInfo.user_num = shopActivityVo.user_num;
                    tmpFilter.proudctList.productInfo.coloR_FILE_PATH = productGiftsVo.product_url;
                    tmpFilter.isGifts = true;
                    // sf.initPosition is used as sf's current adapter index. Example: sf at 4 of
                    // 10 rows puts two gifts at 5 and 6; sf at 9 of 10 appends them at 10 and 11,
                    // the second through the maxPosition check.
                    if (sf.initPosition == adapter.getCount() - 1||(maxPosition!=-1&&maxPosition==adapter.getCount()-1)) {
                        adapter.addData(tmpFilter);
                        giftPositions.add(adapter.getCount() - 1);
                        maxPosition = adapter.getCount() - 1;
                    } else {
                        if (maxPosition == -1) {
                            adapter.addData(sf.initPosition + 1, tmpFilter);
                            giftPositions.add(sf.initPosition + 1);
                            maxPosition = sf.initPosition + 1;
                        } else {
                            adapter.addData(maxPosition + 1, tmpFilter);
                            giftPositions.add(maxPosition + 1);
                            maxPosition++;
                        }
                    }
                    // Every gift gets a row and a stored position, but only gifts whose activity
                    // has a non-empty user_num other than "0" go into giftItems.
                    if (!UUtil.isEmpty(shopActivityVo.user_num) && !"0".equals(shopActivityVo.user_num)) {
                        giftItems.add(tmpFilter);
                    }
                }
            }
        }
    }

    /**
     * 清除购物车相关信息
     */
    public void clear() {
        // activityCount, pendingCount and the adapter rows are left as they are.
        selectedItems.clear();
        cartItems.clear();
        allSelected = false;
        valid = true;
        invalidCount = 0;
        giftItems.clear();
        giftPositions.clear();
        limitGroups.clear();
        limitKeys.clear();
    }

    /**
     * 添加购物车商品
     *
     * @param items 要加入的商品
     */
    public void addItems(List<ShoppingCartFilter> items) {
        // Items go into the cart in sorted order.
        cartItems.addAll(sortItems(items));
        for (ShoppingCartFilter _tf : items) {
            // Invalid items only raise invalidCount; valid items with limitInfo join the group for
            // their proD_CLS_NUM, and a new group also adds its key to limitKeys.
            if (!isItemValid(_tf)) {
                invalidCount++;
            } else {
                if (_tf.proudctList.productInfo.limitInfo != null) {
                    if (limitGroups.containsKey(_tf.proudctList.productInfo.proD_CLS_NUM)) {
                        limitGroups.get(_tf.proudctList.productInfo.proD_CLS_NUM).add(_tf);
                    } else {
                        List<ShoppingCartFilter> shoppingCartFilters = new ArrayList<ShoppingCartFilter>();
                        shoppingCartFilters.add(_tf);
                        limitGroups.put(_tf.proudctList.productInfo.proD_CLS_NUM, shoppingCartFilters);
                        limitKeys.add(_tf.proudctList.productInfo.proD_CLS_NUM);
                    }
                }
            }
        }
        // Example after clear: three items, all invalid, give invalidCount 3, which equals 3, so
        // valid becomes false; an empty batch after clear also sets it false, since 0 equals 0.
        if (invalidCount == items.size()) {
            valid = false;
        }
    }

    /**
     * Checking selects every valid non-gift row in the adapter; unchecking clears every non-gift
     * row, valid or not. Gift rows keep their state in both cases, and allSelected takes isChecked
     * directly without a recount.
     */
    public void selectAll(ShopCartAdapter adapter, boolean isChecked) {
        ShoppingCartFilter sf;
        int count = adapter.getCount();
        if (isChecked) {
            for (int i = 0; i < count; i++) {
                sf = (ShoppingCartFilter) adapter.getItem(i);
                if (isItemValid(sf) && !sf.isGifts) {//无效和赠品都不能全选
                    sf.isChecked = true;
                    selectItem(sf);
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                sf = (ShoppingCartFilter) adapter.getItem(i);
                if (!sf.isGifts) {//赠品不能全不选
                    sf.isChecked = false;
                    deselectItem(sf);
                }
            }
        }
        allSelected = isChecked;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * All selected means the selection size equals the number of valid cart items. Example: 5
     * items, 4 valid, 4 selected gives true. An empty cart leaves the flag unchanged.
     */
    private void updateAllSelected() {
        if (cartItems.size() > 0) {
            int countSelected = getSelectedCount();
            if (countSelected == countValid()) {
                allSelected = true;
            } else {
                allSelected = false;
            }
        }
    }

    /**
     * removeList is the live selectedItems list, and deselectItem shrinks it on each pass, so
     * walking from the end keeps the lower indexes valid.
     */
    public void removeSelected(ShopCartAdapter adapter) {
        List<ShoppingCartFilter> removeList = getSelectedItems();
        int size = removeList.size();
        this.invalidCount = 0;
        for (int i = size - 1; i >= 0; i--) {
			adapter.removeData(removeList.get(i));
            cartItems.remove(removeList.get(i));
            deselectItem(removeList.get(i));
        }
        // invalidCount is recounted over what is left; an empty cart also drops every adapter row,
        // gifts included.
        if (cartItems.size() > 0) {
            for (ShoppingCartFilter sc : cartItems) {
                if (!isItemValid(sc)) {
                    invalidCount++;
                }
            }
        } else {
            adapter.removeAll();
        }
        // false when every remaining item is invalid, and also for an empty cart, since 0 equals
        // 0.
        valid = invalidCount != cartItems.size();
        allSelected = false;
    }

    /**
     * Returns the list the manager itself uses, so changes made by callers change the cart.
     */
    public List<ShoppingCartFilter> getCartItems() {
        return cartItems;
    }

    public List<ShoppingCartFilter> getGiftItems() {
        return giftItems;
    }

    /**
     * Message codes: 0 here, 1 or 2 from notifyHandlerWithText, and 102 with a Boolean from
     * notifyHandlerWithFlag; the receiving handler must know all of them.
     */
    public void notifyHandler(Handler uiHandler) {
        Message msg = Message.obtain();
        msg.what = 0;
        uiHandler.sendMessage(msg);
    }

    public void notifyHandlerWithText(Handler uiHandler, String text, boolean succeed) {
        Message msg = Message.obtain();
        // Success sends 2 and failure sends 1, with the text in obj.
        msg.what = succeed ? 2 : 1;
        msg.obj = text;
        uiHandler.sendMessage(msg);
    }

    public void notifyHandlerWithFlag(Handler uiHandler, boolean showNav) {
        Message msg = Message.obtain();
        msg.what = 102;
        // The flag is boxed to a Boolean in obj, so the handler must cast it back.
        msg.obj = showNav;
        uiHandler.sendMessage(msg);
    }

    /**
     * Builds one ShoppingCartCreateDto per item in the given order, turns the list into JSON with
     * Gson and opens settlement with that JSON and checkedIds.
     */
    public void submitCart(Context context, List<ShoppingCartFilter> items, String checkedIds) {
        List<ShoppingCartCreateDto> createDtos = new ArrayList<ShoppingCartCreateDto>();
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
        for (ShoppingCartFilter sf : items) {
            ShoppingCartCreateDto dto = new ShoppingCartCreateDto();
            dto.id = String.valueOf(sf.cartInfo.id);
            dto.designerId = sf.cartInfo.designerId;
            dto.userId = sf.cartInfo.userId;
            dto.COLOR_ID = String.valueOf(sf.proudctList.productInfo.coloR_ID);
            dto.proColorName = sf.proudctList.productInfo.coloR_NAME;
            dto.SPEC_ID = String.valueOf(sf.proudctList.productInfo.speC_ID);
            dto.proSizeName = sf.proudctList.productInfo.speC_NAME;
            dto.QTY = String.valueOf(sf.cartInfo.qty);
            dto.PROD_ID = String.valueOf(sf.proudctList.productInfo.id);
            dto.collocatioN_ID = sf.cartInfo.collocatioN_ID;
            dto.productName = sf.proudctList.productInfo.proD_NAME;
            dto.productItemID = String.valueOf(sf.proudctList.productInfo.lM_PROD_CLS_ID);
            dto.CREATE_USER = sf.cartInfo.designerName;
            dto.filePath = sf.proudctList.productInfo.coloR_FILE_PATH;
            dto.productCode = sf.proudctList.productInfo.proD_CLS_NUM;
            dto.barcode = sf.proudctList.productInfo.proD_NUM;
            dto.PRICE = String.valueOf(sf.proudctList.productInfo.salE_PRICE);
            dto.unitPrice = String.valueOf(sf.proudctList.productInfo.price);
            dto.shareSellerID = sf.cartInfo.sharE_SELLER_ID;
            // Items without platform info send an empty promotion id.
            dto.PROMOTION_ID = sf.platFormInfo == null ? "" : sf.platFormInfo.promotionId;
            dto.dis_Amount = sf.proudctList.productInfo.dis_Price;
            // Example: salE_PRICE "199" with dis_Price 20 gives 179.0; a sale price that is not a
            // number makes parseDouble throw.
            dto.disPrice = Double.parseDouble(sf.proudctList.productInfo.salE_PRICE) -
                    sf.proudctList.productInfo.dis_Price;
            dto.isVilad = sf.proudctList.productInfo.isVaild;
            dto.canUseCoupn = sf.proudctList.productInfo.canUseCoupn;
            dto.activity_icon = sf.proudctList.productInfo.activity_icon;
            dto.activity_spec_price = sf.proudctList.productInfo.spec_price;
            dto.brandName = sf.proudctList.productInfo.brand_name;
            // Sent as the text "true" or "false".
            dto.isGifts=String.valueOf(sf.isGifts);
            createDtos.add(dto);
        }
        IntentNavigator.startSettlement(context, new GsonBuilder().create().toJson(createDtos), checkedIds);
    }

    /**
     * Unlike removeSelected, this compares the selection with the whole remaining cart, not only
     * its valid items. Example: 4 items left, 3 selected, 1 invalid gives allSelected false and
     * valid true.
     */
    public void removeItem(ShoppingCartFilter filter, ShopCartAdapter adapter) {
        invalidCount = 0;
        if (isSelected(filter)) {
            deselectItem(filter);
        }
        // The filter is removed from both cartItems and the adapter so the two stay in step.
        cartItems.remove(filter);
		adapter.removeData(filter);
        int outOfStock = 0; // 无效商品数统计
        if (cartItems.size() > 0) {
            // 只要购物车里还有商品，就统计已选和无效商品数
            int selectedCount = 0;
            for (ShoppingCartFilter sf : cartItems) {
                if (isSelected(sf)) {
                    selectedCount++;
                }
                if (!isItemValid(sf)) {
                    outOfStock++;
                }
            }
            allSelected = selectedCount == cartItems.size();
            invalidCount = outOfStock;
            valid = invalidCount != cartItems.size();
        } else {
            // An empty cart is marked not valid, and every adapter row, gifts included, is
            // dropped.
            valid = false;
			adapter.removeAll();
        }
    }

    /*购物车排序*/
    private List<ShoppingCartFilter> sortItems(List<ShoppingCartFilter> cartItems) {
        List<ShoppingCartFilter> resultCartItem = new ArrayList<ShoppingCartFilter>();
        // Sorts the passed list in place with ActivityRuleComparator, so the list returned is that
        // same object and the caller's list is reordered too.
        Collections.sort(cartItems, new ActivityRuleComparator(this));
        return cartItems;
    }

    /**
     * 验证是否超过单次限购
     *
     * @param items 要验证的购物车列表
     */
    private boolean isLimitExceeded(List<ShoppingCartFilter> items) {
        boolean countFlag = false;
        // The limit and owned counts come from the group's first item, with empty strings read as
        // 0; a non-numeric string makes parseInt throw.
        int limitNum = UUtil.isEmpty(items.get(0).proudctList.productInfo.limitInfo.limit_num) ? 0 : Integer.parseInt(items.get(0).proudctList.productInfo.limitInfo.limit_num);
        int ownedNum = UUtil.isEmpty(items.get(0).proudctList.productInfo.limitInfo.ownedNum) ? 0 : Integer.parseInt(items.get(0).proudctList.productInfo.limitInfo.ownedNum);
        int selectNum = 0;
        // Adds up the cart quantities of group items that carry limitInfo, whether checked or not.
        for (ShoppingCartFilter sti : items) {
            if (sti.proudctList.productInfo.limitInfo != null) {
                selectNum = selectNum + sti.cartInfo.qty;
            }
        }
        // 超过限购
        if (Integer.parseInt(UUtil.calculate(String.valueOf(limitNum), String.valueOf(ownedNum), -1)) < selectNum) {
            // Exceeded when the value UUtil.calculate derives from the limit and owned counts is
            // below the sum; if that value is 3 and the quantities are 2 and 2, the sum 4 exceeds
            // it.
            countFlag = true;
        }
        return countFlag;
    }

    /**
     * Groups the selected products by activity_id and sends one discount request per group, each
     * with its own CouponCountCallback.
     */
    public void queryActivities(List<ProductInfo> selected, CouponListCallback callback) {
        activityCount = 0;
        pendingCount = 0;
        Map<String, List<ActvitysProductionInfoVo>> activityMap = new HashMap<String, List<ActvitysProductionInfoVo>>();
        for (ProductInfo pi : selected) {
            List<ActvitysProductionInfoVo> activityVos;
            ActvitysProductionInfoVo apv = new ActvitysProductionInfoVo();
            apv.barcode = pi.barcode_sys_code;
            apv.collocation_Id = "0";
            apv.qty = String.valueOf(pi.buyNum);
            // The group key is the raw activity_id, while aid carries "0" when that id is empty.
            apv.aid = UUtil.isEmpty(pi.activity_id) ? "0" : pi.activity_id;
            if (activityMap.containsKey(pi.activity_id)) {
                activityVos = activityMap.get(pi.activity_id);
                activityVos.add(apv);
            } else {
                activityVos = new ArrayList<ActvitysProductionInfoVo>();
                activityVos.add(apv);
                activityMap.put(pi.activity_id, activityVos);
            }
        }

        // With no products given, no request is sent and the callback is never called.
        if (activityMap.size() > 0) {
            // activityCount is set before any request starts, so every answer compares against the
            // final total. Example: products in activities A, A and B give two requests, and the
            // second answer to arrive reports.
            activityCount = activityMap.size();
            for (String key : activityMap.keySet()) {
                List<ActvitysProductionInfoVo> productInfoVos = activityMap.get(key);
                ApiClient.getPlatFormDisAmount(key, productInfoVos, new CouponCountCallback(this, callback));
            }
        }
    }

    /**
     * 请求活动促销信息
     *
     * @param cartIds 购物车ID，逗号分隔
     */
    private void requestPromotion(String cartIds, final BooleanCallback callback) {
        ApiClient.deleteShoppingCartList(cartIds, new StringResultCallback(this, callback));
    }

    /**
     * An empty item list answers success with a null list at once and sends nothing; otherwise
     * CouponSyncCallback receives the reply.
     */
    private void requestActivityInfo(String activityId, List<ActvitysProductionInfoVo> items, final CouponListCallback callback) {
        if (items.size() == 0) {
            callback.onResult(true, null, "");
        } else {
            ApiClient.getPlatFormDisAmount(activityId, items, new CouponSyncCallback(this, callback));
        }
    }

    /**
     * Uses the comma-joined ids of every selected item from getSelectedIds, which also records an
     * analytics event.
     */
    public void loadPromotion(BooleanCallback pc) {
        requestPromotion(getSelectedIds(), pc);
    }

    public void loadItemPromotion(ShoppingCartFilter item, BooleanCallback pc) {
        // A null item sends nothing and the callback is never called.
        if (item != null) {
            requestPromotion(getItemIds(item), pc);
        }
    }

    /**
     * 应用优惠券数据
     *
     * @param activityVo 单个活动
     */
    void applyCoupon(List<OrderInCouponVo> activityVo, String canUseCoupn) {
        // Only the first OrderInCouponVo is read; its products are matched to cart items by
        // comparing barcode_sys_code with proD_NUM.
        if (cartItems.size() > 0) {
            OrderInCouponVo tmp = activityVo.get(0);
            List<OrderCouponProductInfoVo> productInfoVo = tmp.productList;
            for (ShoppingCartFilter tf : cartItems) {
                if (productInfoVo.size() > 0) {
                    for (OrderCouponProductInfoVo ov : productInfoVo) {
                        // Every matching product writes its values, so when a barcode appears more
                        // than once the last match wins.
                        if (ov.barcode_sys_code.equals(String.valueOf(tf.proudctList.productInfo.proD_NUM))) {
                            tf.proudctList.productInfo.dis_Price = Double.parseDouble(ov.dec_price);
                            tf.proudctList.productInfo.totalPrice = ov.total_price;
                            // spec_price is kept only when UUtil.calculate on spec_price and
                            // sale_price gives a negative number; otherwise it is set to "0".
                            if (Double.parseDouble(UUtil.calculate(ov.spec_price, ov.sale_price, -1)) < 0) {
                                tf.proudctList.productInfo.spec_price = ov.spec_price;
                            } else {
                                tf.proudctList.productInfo.spec_price = "0";
                            }
                            tf.proudctList.productInfo.salE_PRICE = ov.sale_price;
                            // A matched item is marked valid and takes the caller's coupon flag.
                            tf.proudctList.productInfo.isVaild = "true";
                            tf.proudctList.productInfo.canUseCoupn = canUseCoupn;

                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one request for every selected cart item under a single activity id: the promotion id
     * of the last selected item that has platform info, or "0". No selection reports success with
     * a null list, and an empty cart calls nothing.
     */
    public void submitPromotion(CouponListCallback callback) {
        activityCount = 0;
        pendingCount = 0;
        if (cartItems.size() > 0) {
            String activityId = "0";
            List<ShoppingCartFilter> tmp = new ArrayList<ShoppingCartFilter>();
            for (ShoppingCartFilter filter : cartItems) {
                if (isSelected(filter)) {
                    if (filter.platFormInfo != null) {
                        // Each selected item with platform info overwrites activityId, so the last
                        // such item decides it.
                        activityId = UUtil.isEmpty(filter.platFormInfo.promotionId) ? "0" : filter.platFormInfo.promotionId;
                    }
                    tmp.add(filter);
                }
            }
            if (tmp.size() > 0) {
                // buildActivityVos checks the selection again, which drops nothing here because
                // tmp holds only selected items.
                requestActivityInfo(activityId, buildActivityVos(tmp), callback);
            } else {
                callback.onResult(true, null, "");
            }
        }
    }

    /**
     * 构建活动查询列表
     *
     * @param tmp 选中项列表
     * @return 活动列表
     */
    public List<ActvitysProductionInfoVo> buildActivityVos(List<ShoppingCartFilter> tmp) {
        // Unselected items are skipped; aid is the item's promotion id as it is, or "0" when there
        // is no platform info.
        List<ActvitysProductionInfoVo> createActivityList = new ArrayList<ActvitysProductionInfoVo>();
        for (ShoppingCartFilter tf : tmp) {
            if (isSelected(tf)) {
                ActvitysProductionInfoVo apv = new ActvitysProductionInfoVo();
                apv.barcode = tf.proudctList.productInfo.proD_NUM;
                apv.collocation_Id = tf.cartInfo.collocatioN_ID;
                apv.qty = String.valueOf(tf.cartInfo.qty);
                apv.aid = tf.platFormInfo == null ? "0" : tf.platFormInfo.promotionId;
                createActivityList.add(apv);
            }
        }
        return createActivityList;
    }

    /**
     * @return 购物车中是否存在有效商品
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Valid items follow showAddMin. For invalid items, lisT_QTY 0 hides the controls; stock below
     * the cart quantity follows showAddMin; otherwise showing turns them off and hiding leaves
     * them as they were. Example: an invalid item with lisT_QTY 3 and qty 5 takes showAddMin,
     * while with qty 2 and showAddMin true it gets false.
     */
    public void updateShowAddMin(boolean showAddMin) {
        if(this.cartItems.size()>0) {
            for (ShoppingCartFilter sf : cartItems) {
                if (this.isItemValid(sf)) {
                    sf.isShowAddMin = showAddMin;
                } else {
                    int limitNum = sf.proudctList.productInfo.lisT_QTY;
                    if (limitNum == 0) {
                        sf.isShowAddMin = false;
                    } else {
                        if (limitNum < sf.cartInfo.qty) {
                            sf.isShowAddMin = showAddMin;
                        } else {
                            if (showAddMin) {
                                sf.isShowAddMin = !showAddMin;
                            } else {
                                /*保持原来状态*/
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Short means the stock is above 0 but below the cart quantity.
     */
    public boolean isStockShort(ShoppingCartFilter sf) {
        return !this.isQtyAvailable(sf);
    }

    /**
     * Valid needs status "2" and stock above 0; the status is compared as text, and a null
     * proudctList makes the item invalid.
     */
    public boolean isItemValid(ShoppingCartFilter sf) {
        boolean valid = false;
        if (sf.proudctList != null) {
            String status = String.valueOf(sf.proudctList.productInfo.status);
            int qty = sf.proudctList.productInfo.lisT_QTY;
            if (status.equals("2") && qty > 0) {
                valid = true;
            }
        }
        return valid;
    }

    public boolean isQtyAvailable(ShoppingCartFilter sf) {
        boolean valid = false;
        if (sf.proudctList != null) {
            int lisT_QTY = sf.proudctList.productInfo.lisT_QTY;
            // Example: lisT_QTY 3 is available for qty 2 or 3 but not for 4; unlike isItemValid, a
            // stock of 0 counts as available here.
            if (lisT_QTY >= sf.cartInfo.qty || lisT_QTY == 0) {
                valid = true;
            }
        }
        return valid;
    }

    public String getStatusHint(ShoppingCartFilter sf) {
        String status = String.valueOf(sf.proudctList.productInfo.status);
        int qty = sf.proudctList.productInfo.lisT_QTY;
        int qtySc = sf.cartInfo.qty;
        if (!status.equals("2")) {
            return "";
        } else {
            if (qty <= 0) {
                return "";
            } else {
                return "";

            }
        }
    }

    /**
     * Counts cart items only; gift rows exist only in the adapter and giftItems, so they never
     * count.
     */
    public int countValid() {
        int valid = 0;
        if (cartItems.size() > 0) {
            for (ShoppingCartFilter sf : cartItems) {
                if (isItemValid(sf))
                    valid++;
            }
        }
        return valid;
    }

    /**
     * 限购查询：已选数量是否达到（needCheck 为 true）或超过剩余可购数量
     */
    public boolean isWithinLimit(ShoppingCartFilter filter, boolean needCheck) {
        // Items whose style number has no limit group are never limited.
        String limitKey = filter.proudctList.productInfo.proD_CLS_NUM;
        if (limitGroups.size() > 0 && limitGroups.containsKey(limitKey)) {
            List<ShoppingCartFilter> lsf = limitGroups.get(limitKey);
            int limitNum = UUtil.isEmpty(lsf.get(0).proudctList.productInfo.limitInfo.limit_num) ? 0 : Integer.parseInt(lsf.get(0).proudctList.productInfo.limitInfo.limit_num);
            int ownedNum = UUtil.isEmpty(lsf.get(0).proudctList.productInfo.limitInfo.ownedNum) ? 0 : Integer.parseInt(lsf.get(0).proudctList.productInfo.limitInfo.ownedNum);
            int realLimit = Integer.parseInt(UUtil.calculate(String.valueOf(limitNum), String.valueOf(ownedNum), -1));
            int selectNum = 0;
            for (ShoppingCartFilter sti : lsf) {
                // Unlike isLimitExceeded, only checked items count toward the sum.
                if (sti.proudctList.productInfo.limitInfo != null && sti.isChecked) {
                    selectNum = selectNum + sti.cartInfo.qty;
                }
            }
            // Example: with realLimit 3 and checked quantities summing to 3, needCheck true
            // returns true and false returns false; at a sum of 4 both return true.
            if (needCheck) {
                return realLimit <= selectNum;
            } else {
                return realLimit < selectNum;
            }
        }

        return false;
    }

    /**
     * 检查购物车中该条码的商品是否正好出现两次
     */
    public boolean hasDuplicateItem(String barcode) {
        if (cartItems.size() > 0) {
            int count = 0;
            for (ShoppingCartFilter sf : cartItems) {
                if (sf.proudctList.productInfo.proD_NUM.equals(barcode)) {
                    count++;
                }
            }
            // Three or more matches return false as well as one.
            return count == 2;
        }
        return false;
    }

    public boolean hasShortStock() {
        if (cartItems.size() > 0) {
            for (ShoppingCartFilter sf : cartItems) {
                // Stops at the first item that is short of stock.
                if (isStockShort(sf)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasLimitExceeded() {
        if (limitKeys.size() > 0) {
            // Checks the groups in limitKeys order and stops at the first exceeded one.
            for (String key : limitKeys) {
                if (limitGroups.size() > 0 && limitGroups.containsKey(key)) {
                    if (isLimitExceeded(limitGroups.get(key))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int getTotalQty() {
        int result = 0;
        if (cartItems.size() > 0) {
            for (ShoppingCartFilter sf : cartItems) {
                // Counts every cart item, valid or not, selected or not; gift rows are not in
                // cartItems.
                result += sf.cartInfo.qty;
            }
        }
        return result;
    }

    /**
     * 清除有效商品的折扣数据
     */
    public void resetDiscounts() {
        if (cartItems.size() > 0) {
            for (ShoppingCartFilter sf : cartItems) {
                // totalPrice is left as it is, so getTotalPrice still uses it wherever it is set.
                if (isItemValid(sf)) {
                    sf.proudctList.productInfo.dis_Price = 0;
                    sf.proudctList.productInfo.spec_price = "0";
                }
            }
        }
    }

    public void deselectItem(ShoppingCartFilter shoppingCartFilter) {
        synchronized (selectedItems) {
            // Removing an item that is not selected changes nothing.
            selectedItems.remove(shoppingCartFilter);
        }
    }

    public void selectItem(ShoppingCartFilter shoppingCartFilter) {
        synchronized (selectedItems) {
            // The contains check keeps each item in the selection at most once.
            if (!selectedItems.contains(shoppingCartFilter)) {
                selectedItems.add(shoppingCartFilter);
            }
        }
    }

    public boolean isSelected(ShoppingCartFilter shoppingCartFilter) {
        return selectedItems.contains(shoppingCartFilter);
    }

    /**
     * Unchecking also clears the item's discount, special price and total price, so until new
     * discount data arrives getTotalPrice counts it at its plain sale price.
     */
    public void onItemChecked(ShoppingCartFilter filter) {
        if (filter.isChecked) {
            selectItem(filter);
            updateAllSelected();
        } else {
            filter.proudctList.productInfo.dis_Price = 0;
            filter.proudctList.productInfo.spec_price = "0";
            if (!UUtil.isEmpty(filter.proudctList.productInfo.totalPrice)) {
                filter.proudctList.productInfo.totalPrice = null;
            }
            deselectItem(filter);
            updateAllSelected();
        }
    }

    /**
     * Returns the list the manager itself uses; removeSelected depends on this.
     */
    public List<ShoppingCartFilter> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public void clearSelected() {
        synchronized (selectedItems) {
            selectedItems.clear();
        }
    }

    /**
     * Each selected item adds totalPrice when it is set, and otherwise qty times the sale price
     * minus the discount. Example: qty 2, sale "100" and discount 15 add 170, while an item with
     * totalPrice "88.5" adds 88.5 whatever its qty. The sum is passed through
     * UUtil.formatDecimalPlaces and parsed back to a double.
     */
    public double getTotalPrice() {
        List<ShoppingCartFilter> selected = getSelectedItems();
        double result = 0;
        if (selected.size() > 0) {
            for (ShoppingCartFilter sf : selected) {
                double price = 0;
                if (sf.proudctList.productInfo.totalPrice == null) {
                    price = Double.parseDouble(sf.proudctList.productInfo.salE_PRICE) - sf.proudctList.productInfo.dis_Price;
                    result = result + sf.cartInfo.qty * price;
                } else {
                    price = Double.parseDouble(sf.proudctList.productInfo.totalPrice);
                    result = result + price;
                }

            }
        }
        return Double.parseDouble(UUtil.formatDecimalPlaces(result));
    }

    /**
     * Joins the selected cart ids with commas in selection order and drops the trailing comma, so
     * ids 12 and 34 give "12,34" and no selection gives "". The style numbers are joined the same
     * way and recorded through Analytics before the ids are returned.
     */
    public String getSelectedIds() {
        StringBuilder sb_ids = new StringBuilder();
        StringBuilder sb_prod_cls_ids = new StringBuilder();
        for (ShoppingCartFilter filter : getSelectedItems()) {
            sb_ids.append(filter.cartInfo.id).append(",");
            sb_prod_cls_ids.append(filter.proudctList.productInfo.proD_CLS_NUM + ",");
        }
        String ids = sb_ids.toString();
        int en = sb_ids.lastIndexOf(",");
        if (en != -1) {
            ids = ids.substring(0, en);
        } else {
            ids = "";
        }
        String prod_cls_ids = sb_prod_cls_ids.toString();
        int prod_cls_end = sb_prod_cls_ids.lastIndexOf(",");
        if (prod_cls_end != -1) {
            prod_cls_ids = prod_cls_ids.substring(0, prod_cls_end);
        } else {
            prod_cls_ids = "";
        }
        Analytics.recordEvent(prod_cls_ids, "");
        return ids;
    }

    /**
     * Builds the ids the same way for one item, so the result is just its cart id.
     */
    public String getItemIds(ShoppingCartFilter cartFilter) {
        StringBuilder sb_id = new StringBuilder();
        StringBuilder sb_prod_cls_ids = new StringBuilder();
        sb_id.append(cartFilter.cartInfo.id).append(",");
        sb_prod_cls_ids.append(cartFilter.proudctList.productInfo.proD_CLS_NUM + ",");
        String ids = sb_id.toString();
        int en = sb_id.lastIndexOf(",");
        if (en != -1) {
            ids = ids.substring(0, en);
        } else {
            ids = "";
        }
        String prod_cls_ids = sb_prod_cls_ids.toString();
        int prod_cls_end = sb_prod_cls_ids.lastIndexOf(",");
        if (prod_cls_end != -1) {
            prod_cls_ids = prod_cls_ids.substring(0, prod_cls_end);
        } else {
            prod_cls_ids = "";
        }
        Analytics.recordEvent(prod_cls_ids, "");
        return ids;
    }

    /**
     * Gift rows are always removed first; new gifts are added only when something is selected,
     * placed after the selected item that CartPositionComparator ranks highest.
     */
    public void refreshGifts(ShopCartAdapter adapter, List<ShopActivityVo> shopActivityVos) {
        List<ShoppingCartFilter> selectedItems = getSelectedItems();
        if (selectedItems.size() > 0) {
            removeGifts(adapter);
            // Collections.max needs a non-empty list, which the size check above guarantees.
            ShoppingCartFilter max = Collections.max(selectedItems, new CartPositionComparator(this));
            LogUtils.error("shopcart sort max position=" + max.initPosition);
            addGiftItems(max, adapter, shopActivityVos);
        } else {
            removeGifts(adapter);
        }
    }

    public void removeGifts(ShopCartAdapter adapter) {
        // Runs only when giftPositions has entries; gift rows are then found by their isGifts
        // flag, not by the stored positions.
        if (giftPositions.size() > 0) {
            // Walks from the end so that a removal does not shift rows that are still to be
            // checked.
            for (int i = adapter.getCount()-1; i >=0; i--) {
				if( ((ShoppingCartFilter)adapter.getItem(i)).isGifts){
					adapter.removeData( adapter.getItem(i));
				}
            }
            giftPositions.clear();
            giftItems.clear();
        }
    }
}
