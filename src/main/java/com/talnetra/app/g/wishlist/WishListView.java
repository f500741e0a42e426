/*
 * Callbacks through which the wishlist presenter drives the screen.
 */
package com.talnetra.app.g.wishlist;

import com.talnetra.app.base.PresenterView;

import java.util.List;

public interface WishListView extends PresenterView {
	/**
	 * The list mixes marker strings with product objects.
	 */
	void showWishList(List listProductListWishVo);

	void showEmpty();

	void showMessage(String msg);

	void showResult(String msg, boolean isOK);

	void onDeleteSuccess();
}
