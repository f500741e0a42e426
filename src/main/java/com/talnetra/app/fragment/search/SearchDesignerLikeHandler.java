/*
 * Message handler attached per row by SearchDesignerAdapter. It looks up the item through the
 * adapter's current data at the stored position, rather than through a captured item reference.
 */
package com.talnetra.app.fragment.search;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.vo.MBFunTempBannerVo;

// Keeps the like state of the item at the given position in sync with its view
class SearchDesignerLikeHandler extends Handler {
    private int position;
    final SearchDesignerFragment fragment;

    SearchDesignerLikeHandler(SearchDesignerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            // A what of 1 sets is_like to 1 and a what of 2 sets it to 0. Any other code, or a
            // null message, changes nothing.
            switch (message.what) {
                case 1:
                    ((MBFunTempBannerVo) this.fragment.adapter.getData().get(this.position)).is_like = 1;
                    break;
                case 2:
                    ((MBFunTempBannerVo) this.fragment.adapter.getData().get(this.position)).is_like = 0;
                    break;
                default:
                    break;
            }
        }

    }
}
