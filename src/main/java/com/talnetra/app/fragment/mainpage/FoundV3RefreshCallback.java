/*
 * Handles the found page's layout request. On success it splits the returned config list into
 * header entries, which become config headers, and ordinary entries, which become layoutList. It
 * then hides the empty and overlay views, picks a default currentId if none is set, rebuilds the
 * list and saves it. On failure it shows the overlay or reports the error, depending on
 * buttonsReady, the cached layout, pendingData and what the list already shows.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.app.vo.foundvo.HomeRefreshVo;

import java.util.List;

class FoundV3RefreshCallback
implements ResultCallback {
    final FoundV3Fragment fragment;

    FoundV3RefreshCallback(FoundV3Fragment foundV3Fragment) {
        this.fragment = foundV3Fragment;
    }

    public void handleRefresh(HomeRefreshVo object) {
        this.fragment.bottomBar.setVisibility(View.VISIBLE);
        // Entries are removed from this list below, so toList must return a list that allows
        // removal.
        List<FoundLayoutV2Vo> list = UUtil.toList(((HomeRefreshVo)object).configList);
        for (int i = 0; i < list.size(); ++i) {
            FoundLayoutV2Vo foundLayoutV2Vo = list.get(i);
            // types above 99999 are header entries, shown separately and taken out of the list
            if (foundLayoutV2Vo.type <= 99999) continue;
            this.fragment.dataContainer.setVisibility(View.VISIBLE);
            FoundV3Fragment.addConfigHeader(this.fragment, foundLayoutV2Vo);
            // The i-- keeps the loop on the entry that moved into the removed slot. For types [5,
            // 100000, 100001], removing index 1 shifts 100001 to index 1, which the loop then
            // checks.
            list.remove(i--);
            // This runs once for each header entry found.
            this.fragment.saveDirectoryCache();
        }
        this.fragment.layoutList = list;
        this.fragment.emptyView.setVisibility(View.GONE);
        if (this.fragment.overlayView != null) {
            this.fragment.overlayView.setVisibility(View.GONE);
        }
        // The default comes from the raw array, not from the filtered list, so it is the first
        // config of the first returned entry, even if that entry was a header.
        if (this.fragment.currentId == null && object != null && ((HomeRefreshVo)object).configList.length > 0 && ((HomeRefreshVo)object).configList[0].config != null && ((HomeRefreshVo)object).configList[0].config.length > 0 && ((HomeRefreshVo)object).configList[0].config[0].id != null) {
            this.fragment.currentId = ((HomeRefreshVo)object).configList[0].config[0].id;
        }
        this.fragment.buildLayoutList();
        this.fragment.saveListCache();
    }

    @Override
    public void onFailure(int n, String string2) {
        // If buttons are ready, the overlay shows only when there is no cached layout. Otherwise,
        // with no pendingData, an empty list container shows the overlay and a filled one reports
        // the error. All other cases change nothing.
        if (this.fragment.buttonsReady) {
            if (this.fragment.showCachedLayout() == null) {
                this.fragment.showOverlay();
                return;
            }
        } else if (this.fragment.pendingData == null) {
            if (this.fragment.listContainer.getChildCount() <= 0) {
                this.fragment.showOverlay();
                return;
            }
            if (this.fragment.getActivity() != null) {
                ErrorMessages.reportError(this.fragment.getActivity(), n, string2);
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        this.handleRefresh((HomeRefreshVo)object);
    }
}
