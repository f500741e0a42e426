/*
 * Turns the notice request result into a rotating text switcher inside MineTabFragment's
 * container. onSuccess casts the payload to NoticeWrapper and calls showNotices, while onFailure
 * only reports the error. Each call that brings notices swaps any earlier switcher for a fresh one
 * built from the notice texts, with a click listener holding the same list.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.item.v420index.TextSwitcherView;
import com.talnetra.app.vo.NoticeVo;
import com.talnetra.app.vo.NoticeWrapper;

import java.util.List;

class MineTabNoticeCallback implements ResultCallback {
	final MineTabFragment fragment;
	MineTabNoticeCallback(MineTabFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * An empty or missing list hides the notice container; otherwise its last child is replaced
	 * with a new text switcher.
	 */
	public void showNotices(NoticeWrapper vo) {
		List<NoticeVo> temp = null;
		if (vo == null || vo.list == null || vo.list.size() == 0) {
			// Only GONE is ever set here; nothing in this callback makes the container visible
			// again after a later non-empty result.
			fragment.container.setVisibility(View.GONE);
		} else {
			temp = vo.list;

			// The container's first child is kept; only an extra switcher added by an earlier call
			// is removed, so notices never stack.
			if(fragment.container.getChildCount() > 1)
				fragment.container.removeViewAt(fragment.container.getChildCount()-1);

			// Entry i of infos is the text of notice i; the click listener relies on this to map a
			// position back to a notice.
			String[] infos = new String[temp.size()];
			for(int i=0;i < temp.size(); i++){
				infos[i] = temp.get(i).info;
			}
			TextSwitcherView textSwitcherView = new TextSwitcherView(fragment.getContext(), R.layout.view_textswitcher);
			textSwitcherView.deliver(infos);
			// The listener holds the same list, so a click on position 2 opens the jump target of
			// temp.get(2).
			textSwitcherView.setListener(new NoticeBannerClickListener(this, temp));

			// Added last, so on the next call it is the child that removeViewAt takes away.
			fragment.container.addView(textSwitcherView);

		}
	}

	@Override
	public void onFailure(int code, String message) {
		ErrorMessages.reportError(fragment.getActivity(), code, message);
	}

	@Override
	public void onSuccess(Object object) {
		showNotices((NoticeWrapper) object);
	}
}
