/*
 * Reply handler for the delete-like request. A positive Integer result sets the captured brand's
 * flag to "0" and restyles the owner's button with a toast. Failures go to
 * ErrorMessages.reportError.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.DynamicBrandVo;

class FavoriteRemoveCallback implements ResultCallback {
    final DynamicBrandView owner;
    final DynamicBrandVo brand;

    FavoriteRemoveCallback(DynamicBrandView owner, DynamicBrandVo brand) {
        this.owner = owner;
        this.brand = brand;
    }

    public void onFavoriteRemoved(Integer result) {
        // Zero or a negative value changes nothing. As with the add callback, the response must be
        // an Integer for the cast in onSuccess.
        if (result.intValue() > 0) {
            brand.isFavorite = "0";
            owner.updateFavoriteState(false, true);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ErrorMessages.reportError(owner.getContext(), code, message);
    }

    @Override
    public void onSuccess(Object response) {
        onFavoriteRemoved((Integer) response);
    }
}
