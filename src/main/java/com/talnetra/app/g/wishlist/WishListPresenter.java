/*
 * Drives the wishlist screen: refresh loads the list, and the load callback calls sortByStock and
 * insertMarkers to build what the view shows. Deletion needs confirmDelete first, and its confirm
 * button calls deleteProduct.
 */
package com.talnetra.app.g.wishlist;

import android.content.Context;

import com.talnetra.app.ApiClient;
import com.talnetra.app.base.Presenter;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.vo.product.ProductWishVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WishListPresenter extends Presenter<WishListView> {
	private final String modifyMarker = "modify_mobile_phone";
	private final String unmodifyMarker = "unmodify_mobile_phone";
	/**
	 * The unmodify marker is emitted at most once until refresh clears this list.
	 */
	private List<String> markedTags = new ArrayList<String>();

	/**
	 * Stable in-place sort: in-stock items come first and each group keeps its order; the method
	 * returns the argument itself.
	 */
	List sortByStock(List<ProductWishVo> productWishVoList) {
		List<ProductWishVo> result = new ArrayList<ProductWishVo>();
		Collections.sort(productWishVoList, new WishStockComparator(this));
		return productWishVoList;
	}

	// Puts a marker before the first item and another before the first later item whose status is not 2.
	final List insertMarkers(List productVoList) {
		// Example: statuses 2, 2, 1, 3 give modify, item, item, unmodify, item, item; every item
		// after the first must be a ProductWishVo with a numeric status.
		List result = new ArrayList();
		for (int i = 0; i < productVoList.size(); i++) {
			if (i == 0) {
				markedTags.add(modifyMarker);
				result.add(modifyMarker);
				result.add(productVoList.get(i));
			} else {
				int status = Integer.parseInt(((ProductWishVo) productVoList
						.get(i)).status);
				if (status != 2
						&& !markedTags.contains(unmodifyMarker)) {
					markedTags.add(unmodifyMarker);
					result.add(unmodifyMarker);
				}
				result.add(productVoList.get(i));
			}
		}
		return result;
	}

	public void confirmDelete(Context context, final String productId) {
		final GeneralDialog dialog = new GeneralDialog(context);
		dialog.isTitleShow(false);
		dialog.widthScale(.85f);
		dialog.setContent("是否确定删除商品?");
		dialog.setPositiveButton("确定", new DeleteConfirmListener(this, dialog, productId));
		dialog.setNegativeButton("取消", new CancelDialogListener(this, dialog));
		dialog.show();
	}

	public void deleteProduct(String productId) {
		view.showMessage("正在删除...");
		ApiClient.cancelProductWish(productId, new DeleteResultCallback(this));
	}

	public void refresh() {
		view.showLoading();
		// Without this clear, a reload would never emit the unmodify marker again.
		markedTags.clear();
		ApiClient.getProductWishList(new WishListLoadCallback(this));
	}

}
