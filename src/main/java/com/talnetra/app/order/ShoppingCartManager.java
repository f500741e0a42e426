/*
 * Keeps the shopping cart's grouping and selection state and answers stock, selection and price
 * questions about it. cartGroups maps a group key to that group's rows, each flagged
 * flag_head_item, flag_content_item or flag_bottom_item. checkedItems holds the selected rows,
 * headers included, and allChecked is recomputed by comparing its size with countCheckedItems.
 * toggleSelection and setGroupChecked keep a header's check in step with its content rows. The
 * other methods wrap ApiClient requests in this package's callback adapters, post Handler messages
 * or send the cart refresh broadcast, and reset clears all state held by the shared instance.
 */
package com.talnetra.app.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.http.RequestSource;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ActvitysProductionInfoVo;
import com.talnetra.app.vo.ShoppingCartFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Business logic layer for shopping cart operations.
 * Manages cart item groups and item selection.
 */
public class ShoppingCartManager {

    private static ShoppingCartManager instance;

    public Map<String, List<String>> groupKeys = new HashMap<String, List<String>>();

    /** Currently selected items */
    private List<ShoppingCartFilter> checkedItems = new ArrayList<ShoppingCartFilter>();

    /** Groups of shopping cart items keyed by group key */
    private Map<String, List<ShoppingCartFilter>> cartGroups = new Hashtable<String, List<ShoppingCartFilter>>();

    /** Whether all items are selected */
    private boolean allChecked = false;

    private int selectedCount;

    private boolean initialized = true;

    public static ShoppingCartManager getInstance() {
        if (instance == null) {
            synchronized (ShoppingCartManager.class) {
                if (instance == null) {
                    instance = new ShoppingCartManager();
                }
            }
        }
        return instance;
    }

    /**
     * Build group key from promotion and collocation IDs.
     */
    private String buildGroupKey(ShoppingCartFilter onShoppingCartFilter) {
        // Check if product has stock
        if (!hasStock(onShoppingCartFilter)) {
            // Out-of-stock rows share the "invalid_product" key, the value isFilterChecked treats
            // as the group without stock. The key must match how cartGroups was built, since
            // getCheckedProducts and toggleSelection look groups up with it.
            return "invalid_product";
        }

        if (onShoppingCartFilter.platFormInfo != null) {
            // E.g. promotion "P7" with an empty collocation gives "P7-0"; rows without platform
            // info go to "no_activity".
            return composeKey(onShoppingCartFilter.platFormInfo.promotionId,
                    onShoppingCartFilter.cartInfo.collocatioN_ID);
        } else {
            return "no_activity";
        }
    }

    /**
     * Extract promotion ID from a group key.
     */
    public String extractPromotionId(String groupKey) {
        // Returns the text before the first dash, e.g. "P7-12" gives "P7"; a key without a dash,
        // such as "no_activity", comes back unchanged.
        if (groupKey.indexOf("-") > -1) {
            return groupKey.split("-")[0];
        }
        return groupKey;
    }

    /**
     * Compose a group key from promotion and collocation IDs.
     */
    public String composeKey(String promotionId, String collocationId) {
        // A null or empty collocation id becomes "0", so ("15", null) and ("15", "") both give
        // "15-0".
        return promotionId + "-" + (TextUtils.isEmpty(collocationId) ? "0" : collocationId);
    }

    /**
     * Update an item's quantity on the server.
     */
    public void updateItemStatus(int favoriteId, String favoriteID,
            final ActionResultCallback callback) {
        // favoriteID goes first and the numeric favoriteId is sent second as a string; the outcome
        // reaches the caller through ItemUpdateCallback.
        ApiClient.updateCartQuantity(favoriteID, String.valueOf(favoriteId),
                new ItemUpdateCallback(this, callback));
    }

    /**
     * Send message 5 to the activity's handler.
     */
    public void notifyActivityRefresh(final Activity activity) {
        // Activities that do not implement RequestSource get no message; what 5 is interpreted by
        // the activity's own handler.
        if (activity instanceof RequestSource) {
            Message message = Message.obtain();
            message.what = 5;
            ((RequestSource) activity).getHandler().sendMessage(message);
        }
    }

    /**
     * Notify the shopping cart has changed (broadcast).
     */
    public void broadcastCartChanged(Context context) {
        Intent intent = new Intent(AppConfig.cartRefreshAction);
        context.sendBroadcast(intent);
    }

    /**
     * Send a message with the clicked item for checkbox toggling.
     */
    public void sendItemMessage(Handler handler, ShoppingCartFilter clickedItem) {
        Message message = Message.obtain();
        message.what = 0;
        // A header row is attached only while checked, so an unchecked header sends what 0 with a
        // null obj; any other row is always attached.
        if (clickedItem.flag.equals("flag_head_item")) {
            if (clickedItem.isChecked) {
                message.obj = clickedItem;
            }
        } else {
            message.obj = clickedItem;
        }
        handler.sendMessage(message);
    }

    /**
     * Send a flag message for checked/unchecked flag.
     */
    public void sendFlagMessage(Handler handler, String groupKey,
            boolean isFirstSelection) {
        Message message = Message.obtain();
        // what is 2 for a first selection and 1 otherwise, with the group key as obj.
        message.what = isFirstSelection ? 2 : 1;
        message.obj = groupKey;
        handler.sendMessage(message);
    }

    /**
     * Request activity/platform information.
     */
    public void requestPlatforms(String barcode, List<ActvitysProductionInfoVo> activities,
            final PlatformListCallback callback) {
        ApiClient.getDetailActivity(barcode, activities,
                new PlatformCallback(this, callback));
    }

    /**
     * Set a group's checked state (used when items are checked/unchecked).
     */
    public void setGroupChecked(String groupKey, boolean checked) {
        if (cartGroups.size() > 0) {
            // groupKey must be a key of cartGroups whenever the map is not empty, since values is
            // used without a null check.
            List<ShoppingCartFilter> values = cartGroups.get(groupKey);
            // Total available count (excluding head and bottom)
            int totalCount = values.size();
            // totalCount ends as the number of in-stock content rows, because header, bottom and
            // out-of-stock rows are subtracted; checkCount counts every checked content row, in
            // stock or not.
            int checkCount = 0;
            ShoppingCartFilter headItem = null;
            for (ShoppingCartFilter filter : values) {
                if (filter.flag.equals("flag_head_item")
                        || filter.flag.equals("flag_bottom_item")) {
                    totalCount--;
                } else {
                    // Check if product has stock
                    if (!hasStock(filter)) {
                        totalCount--;
                    }
                    if (filter.isChecked) {
                        checkCount++;
                    }
                }
                if (filter.flag.equals("flag_head_item")) {
                    headItem = filter;
                }
            }

            // Unchecking any row always unchecks the group's first header and clears allChecked.
            if (!checked) {
                ShoppingCartFilter foundHead = null;
                for (ShoppingCartFilter filter : values) {
                    if (filter.flag.equals("flag_head_item")) {
                        foundHead = filter;
                        break;
                    }
                }
                if (foundHead != null) {
                    foundHead.isChecked = false;
                    uncheckItem(foundHead);
                    allChecked = false;
                }
            } else {
                // E.g. header, two checked in-stock rows, one out-of-stock row and a bottom row
                // give totalCount 5 - 2 - 1 = 2 and checkCount 2, so the header is checked; with
                // one in-stock row unchecked, checkCount 1 unchecks it.
                if (checkCount == totalCount) {
                    if (headItem != null) {
                        headItem.isChecked = true;
                        checkItem(headItem);
                    }
                    // True only when checkedItems holds exactly as many rows as countCheckedItems
                    // counts, that is, one header per available group plus every in-stock row.
                    allChecked = getCheckedCount() == countCheckedItems() ? true : false;
                } else {
                    if (headItem != null) {
                        headItem.isChecked = false;
                        uncheckItem(headItem);
                        allChecked = false;
                    }
                }
            }
        }
    }

    /**
     * Call the create favorite list API.
     */
    public void requestCartCheck(List<ShoppingCartFilter> checkedItems,
            final CartOperationCallback callback) {
        // The parameter shadows the field, so the list the caller passes is sent, not this
        // manager's checkedItems.
        ApiClient.createFavoriteList(checkedItems,
                new CartCheckCallback(this, callback));
    }

    /**
     * Check if a product has available stock.
     */
    public boolean hasStock(ShoppingCartFilter clickedItem) {
        // Rows without product data, such as headers and bottom rows, count as out of stock.
        // Status is compared as text, so a numeric 2 and a string "2" both match; status 2 with
        // lisT_QTY 0 is still out of stock.
        if (clickedItem.proudctList != null) {
            String itemStatus = String.valueOf(clickedItem.proudctList.productInfo.status);
            int stockCount = clickedItem.proudctList.productInfo.lisT_QTY;
            // Status 2 with stock left counts as available
            if (itemStatus.equals("2") && stockCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reset all cart state.
     */
    public void reset() {
        // The collections are cleared, allChecked and selectedCount go back to false and 0, and
        // initialized is set to true.
        checkedItems.clear();
        groupKeys.clear();
        cartGroups.clear();
        allChecked = false;
        initialized = true;
        selectedCount = 0;
    }

    /**
     * Returns false when every content item of the header's group (or the
     * content item itself) passes the quantity check, true otherwise.
     */
    public boolean isFilterChecked(ShoppingCartFilter clickedItem) {
        boolean result = true;

        if (clickedItem.flag.equals("flag_head_item")) {
            // Header of the group of items without stock
            if (clickedItem.prId.equals("invalid_product")) {
                // The out-of-stock group's header gives false at once, before any group lookup.
                return false;
            }

            List<ShoppingCartFilter> groups = cartGroups.get(clickedItem.prId);
            // A header whose group is missing or empty keeps the default true.
            if (groups != null && groups.size() > 0) {
                boolean noContentItem = true;
                boolean shortOfStock = false;
                // Stop at the first content item whose stock is below its quantity
                for (ShoppingCartFilter filter : groups) {
                    if (filter.flag.equals("flag_content_item")) {
                        if (!isQuantityAvailable(filter)) {
                            shortOfStock = true;
                            break;
                        }
                        noContentItem = false;
                    }
                }
                // With no short row, the result is false if the group has at least one content row
                // and true if it has none.
                if (!shortOfStock) {
                    result = noContentItem;
                }
            }
        } else if (clickedItem.flag.equals("flag_content_item")) {
            // A content row gives false when its stock covers its quantity; rows with any other
            // flag keep true.
            if (isQuantityAvailable(clickedItem)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Check if a group has any available (in-stock) items.
     */
    public boolean hasAvailableItems(String groupKey) {
        boolean result = true;
        // Despite the name, this gathers the out-of-stock content rows that have product data.
        List<ShoppingCartFilter> availableItems = new ArrayList<ShoppingCartFilter>();
        if (cartGroups.size() > 0 && cartGroups.containsKey(groupKey)) {
            List<ShoppingCartFilter> values = cartGroups.get(groupKey);
            int totalCount = values.size();
            for (ShoppingCartFilter filter : values) {
                if (filter.flag.equals("flag_content_item")) {
                    // Product content exists
                    if (filter.proudctList == null) {
                        // Rows without product data are neither gathered nor subtracted, so one
                        // such row makes the sizes differ and the result true.
                        continue;
                    }
                    // An in-stock item ends the scan
                    if (hasStock(filter)) {
                        // Breaking at the first in-stock row leaves totalCount above the gathered
                        // count, so any in-stock row makes the result true.
                        break;
                    }
                    availableItems.add(filter);
                } else if (filter.flag.equals("flag_head_item")
                        || filter.flag.equals("flag_bottom_item")) {
                    totalCount--;
                }
            }

            // False only when every content row has product data and is out of stock, or when the
            // group has no content rows; e.g. header, two out-of-stock rows and bottom give 2 ==
            // 2. An absent key or an empty map keeps true.
            if (availableItems.size() == totalCount) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Count the selectable entries: each group with available items
     * plus its in-stock content items.
     */
    public int countCheckedItems() {
        int count = 0;
        if (cartGroups.size() > 0) {
            for (Map.Entry<String, List<ShoppingCartFilter>> entry : cartGroups.entrySet()) {
                List<ShoppingCartFilter> groupItems = entry.getValue();
                // Each group that hasAvailableItems accepts adds one for its header plus one per
                // in-stock content row, e.g. two in-stock rows and one out-of-stock row count 3;
                // other groups add nothing.
                boolean isAvailable = hasAvailableItems(entry.getKey());
                if (isAvailable) {
                    if (isAvailable) {
                        count++;
                    }

                    Iterator<ShoppingCartFilter> iterator = groupItems.iterator();
                    while (iterator.hasNext()) {
                        ShoppingCartFilter filter = iterator.next();
                        if (filter.flag.equals("flag_content_item")
                                && hasStock(filter)) {
                            count++;
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     * Check if the stock covers the cart quantity, or the stock is zero.
     */
    public boolean isQuantityAvailable(ShoppingCartFilter clickedItem) {
        boolean result = false;
        if (clickedItem.proudctList != null) {
            int availableQty = clickedItem.proudctList.productInfo.lisT_QTY;
            // True when stock covers the cart quantity or is exactly 0: stock 3 with quantity 5 is
            // false, stock 0 with quantity 5 is true; rows without product data are false.
            if (availableQty >= clickedItem.cartInfo.qty
                    || availableQty == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Get the count of checked items.
     */
    public int getCheckedCount() {
        return checkedItems.size();
    }

    /**
     * Toggle selection of a shopping cart item.
     */
    public void toggleSelection(ShoppingCartFilter clickedItem) {
        // Reads clickedItem.isChecked as the new state; this method does not flip the flag itself.
        if (clickedItem.flag.equals("flag_head_item")) {
            // clickedItem.prId must be a key of cartGroups, since both branches below walk the
            // group.
            List<ShoppingCartFilter> groupItems = cartGroups.get(clickedItem.prId);
            if (clickedItem.isChecked) {
                // Re-add the header to the checked items
                if (isItemChecked(clickedItem)) {
                    uncheckItem(clickedItem);
                }
                checkItem(clickedItem);

                Iterator<ShoppingCartFilter> iterator = groupItems.iterator();
                while (iterator.hasNext()) {
                    ShoppingCartFilter filter = iterator.next();
                    // Only in-stock content rows are checked; out-of-stock rows keep their flags
                    // and stay out of checkedItems.
                    if (filter.flag.equals("flag_content_item")
                            && hasStock(filter)) {
                        // Check in-stock items
                        filter.isChecked = true;
                        if (isItemChecked(filter)) {
                            uncheckItem(filter);
                        }
                        checkItem(filter);
                    }
                }
                // Count available items excluding out-of-stock
                int availableCount = countCheckedItems();
                // If all selected, mark allChecked as true
                allChecked = getCheckedCount() == availableCount;
            } else {
                // Uncheck header and all group items
                uncheckItem(clickedItem);

                Iterator<ShoppingCartFilter> iterator = groupItems.iterator();
                while (iterator.hasNext()) {
                    ShoppingCartFilter filter = iterator.next();
                    // Every row of the group, header and bottom included, is unchecked. Content
                    // rows with product data also lose their discount and stored total, so
                    // calculateTotalPrice falls back to the sale price.
                    filter.isChecked = false;
                    if (filter.proudctList != null) {
                        if (filter.flag.equals("flag_content_item")) {
                            // Clear discount
                            filter.proudctList.productInfo.dis_Price = 0.0;
                            // Clear cumulative price
                            if (!UUtil.isEmptyOrNull(filter.proudctList.productInfo.totalPrice)) {
                                filter.proudctList.productInfo.totalPrice = null;
                            }
                        }
                    }

                    if (isItemChecked(filter)) {
                        uncheckItem(filter);
                    }
                }

                allChecked = false;
            }
        } else if (clickedItem.flag.equals("flag_content_item")) {
            // Group key of the item
            String key = buildGroupKey(clickedItem);
            // key comes from buildGroupKey and must equal the key cartGroups holds for this row's
            // group, or setGroupChecked finds no group.
            if (clickedItem.isChecked) {
                checkItem(clickedItem);
                // Checks the header as well if this row completes its group.
                setGroupChecked(key, true);

            } else {
                if (clickedItem.proudctList != null) {
                    // Clear discount
                    clickedItem.proudctList.productInfo.dis_Price = 0.0;
                    // Clear cumulative price
                    if (!UUtil.isEmptyOrNull(clickedItem.proudctList.productInfo.totalPrice)) {
                        clickedItem.proudctList.productInfo.totalPrice = null;
                    }
                }
                // Unchecking any content row clears allChecked and, through setGroupChecked, the
                // group's header.
                uncheckItem(clickedItem);
                allChecked = false;
                setGroupChecked(key, false);
            }
        }
    }

    /**
     * Calculate total price for checked items of a group.
     */
    public double calculateTotalPrice(ShoppingCartFilter clickedItem) {
        double result = 0;
        // Sums the rows whose isChecked flag is set, not membership in checkedItems, over the
        // group named by clickedItem.prId; if the key is absent the sum stays 0.
        if (this.cartGroups.containsKey(clickedItem.prId)) {
            List<ShoppingCartFilter> group = this.cartGroups.get(clickedItem.prId);
            if (group.size() > 0) {
                for (ShoppingCartFilter filter : group) {
                    if (filter.flag.equals("flag_content_item")) {
                        if (filter.isChecked) {
                            double itemPrice;
                            // Without a stored total the price is quantity times sale price minus
                            // discount, e.g. qty 2, salE_PRICE "10.50" and dis_Price 1.0 give
                            // 19.0; a stored totalPrice string is used as it is.
                            if (filter.proudctList.productInfo.totalPrice == null) {
                                // Sale price minus discount
                                double actualPrice = Double
                                        .parseDouble(filter.proudctList.productInfo.salE_PRICE)
                                        - filter.proudctList.productInfo.dis_Price;
                                itemPrice = filter.cartInfo.qty * actualPrice;
                            } else {
                                itemPrice = Double
                                        .parseDouble(filter.proudctList.productInfo.totalPrice);
                            }
                            result += itemPrice;
                        }
                    }
                }
            }
        }

        // The sum is formatted to two decimals by UUtil and parsed back into a double.
        return Double.parseDouble(UUtil.formatTwoDecimals(result));
    }

    /**
     * Calculate total quantities of all groups.
     */
    public int getTotalQuantity() {
        // Adds the quantity of every content row in every group, checked or not, in stock or not.
        int totalQty = 0;
        if (cartGroups.size() > 0) {
            Iterator<Map.Entry<String, List<ShoppingCartFilter>>> iterator =
                    cartGroups.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<ShoppingCartFilter>> entry = iterator.next();
                List<ShoppingCartFilter> groupItems = entry.getValue();
                String key = entry.getKey();

                for (ShoppingCartFilter filter : groupItems) {
                    if (filter.flag.equals("flag_content_item")) {
                        totalQty += filter.cartInfo.qty;
                    }
                }
            }
        }
        return totalQty;
    }

    /**
     * Check if an item is in the checked items list.
     */
    public boolean isItemChecked(ShoppingCartFilter clickedItem) {
        // Membership uses List.contains, so it depends on ShoppingCartFilter.equals.
        return checkedItems.contains(clickedItem);
    }

    /**
     * Remove an item from checked items.
     */
    public void uncheckItem(ShoppingCartFilter clickedItem) {
        // Locks on the list itself, the same monitor checkItem uses. remove drops only the first
        // match, which is enough because checkItem never adds a duplicate.
        synchronized (checkedItems) {
            checkedItems.remove(clickedItem);
        }
    }

    /**
     * Add an item to checked items.
     */
    public void checkItem(ShoppingCartFilter clickedItem) {
        synchronized (checkedItems) {
            // Duplicate adds are ignored, so checkedItems holds each row at most once.
            if (!checkedItems.contains(clickedItem)) {
                checkedItems.add(clickedItem);
            }
        }
    }

    /**
     * Get list of checked products from a group.
     */
    public List<ActvitysProductionInfoVo> getCheckedProducts(ShoppingCartFilter clickedItem) {
        List<ActvitysProductionInfoVo> result = new ArrayList<ActvitysProductionInfoVo>();

        // Headers name their group through prId and content rows through buildGroupKey; other
        // flags leave the key empty.
        String groupKey = "";
        if (clickedItem.flag.equals("flag_head_item")) {
            groupKey = clickedItem.prId;
        } else if (clickedItem.flag.equals("flag_content_item")) {
            // Content items use the same group key as when the groups were built.
            groupKey = buildGroupKey(clickedItem);
        }

        // The key must be present in cartGroups, since the group list is iterated directly.
        List<ShoppingCartFilter> groupItems = cartGroups.get(groupKey);
        Iterator<ShoppingCartFilter> iterator = groupItems.iterator();
        while (iterator.hasNext()) {
            ShoppingCartFilter filter = iterator.next();
            // Unlike calculateTotalPrice, selection here means membership in checkedItems rather
            // than the isChecked flag.
            if (filter.flag.equals("flag_content_item")) {
                // Check if item is checked
                if (isItemChecked(filter)) {
                    // Each selected row becomes one request entry with its product number as
                    // barcode, its collocation id and its quantity as a string.
                    ActvitysProductionInfoVo productInfo = new ActvitysProductionInfoVo();
                    productInfo.barcode = filter.proudctList.productInfo.proD_NUM;
                    productInfo.collocation_Id = filter.cartInfo.collocatioN_ID;
                    productInfo.qty = String.valueOf(filter.cartInfo.qty);
                    // aid is "0" when there is no platform info
                    productInfo.aid = (filter.platFormInfo == null) ? "0"
                            : filter.platFormInfo.promotionId;
                    result.add(productInfo);
                }
            }
        }

        return result;
    }
}
