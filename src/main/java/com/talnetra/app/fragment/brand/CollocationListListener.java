/*
 * On every scroll of the collocation grid, posts a ToggleHolder on the default EventBus saying
 * whether the list sits at its top.
 */
package com.talnetra.app.fragment.brand;

import de.greenrobot.event.EventBus;

import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.core.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener;

class CollocationListListener implements OnItemEventListener {
   final BrandCollocationFragment fragment;

   CollocationListListener(BrandCollocationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScroll(ListItemView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // ScrollUtils.isListAtTop sets the flag; the brand detail web view posts the same event type
      // for its own scrolling.
      EventBus.getDefault().post(new ToggleHolder(ScrollUtils.isListAtTop(view)));
   }

   @Override
   public void onScrollStateChanged(ListItemView view, int scrollState) {
   }
}
