/*
 * Reply handler for the like-brand request. A positive Integer result marks the captured brand as
 * favorited ("1") and restyles the owner's button with a toast. Failures go to
 * ErrorMessages.reportError.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.DynamicBrandVo;

class FavoriteAddCallback implements ResultCallback {
    final DynamicBrandView owner;
    final DynamicBrandVo brand;

    FavoriteAddCallback(DynamicBrandView owner, DynamicBrandVo brand) {
        this.owner = owner;
        this.brand = brand;
    }

    public void onFavoriteAdded(Integer result) {
        // Zero or a negative value leaves both the flag and the button unchanged. onSuccess
        // assumes the response is an Integer.
        if (result.intValue() > 0) {
            brand.isFavorite = "1";
            owner.updateFavoriteState(true, true);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ErrorMessages.reportError(owner.getContext(), code, message);
    }

    @Override
    public void onSuccess(Object response) {
        onFavoriteAdded((Integer) response);
    }
}
