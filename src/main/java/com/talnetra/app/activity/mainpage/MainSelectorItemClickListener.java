/*
 * Handles a tap on an entry of MainSelectorActivity. When there is no item, or the item's jump
 * carries an entry type, it opens the main tab page named by the stored server config's
 * LAUNCH_DEFAULT_PAGE, or page 1 when there is none. The selector activity is finished in every
 * case.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.EntryItemClickListener;
import com.talnetra.app.vo.EntryButtonVo;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.ServerConfigVo;

class MainSelectorItemClickListener implements EntryItemClickListener {
	final MainSelectorActivity activity;

	MainSelectorItemClickListener(final MainSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(EntryType type, EntryButtonVo item) {
		int launch = 1;
		ServerConfigVo serverConfig = PreferenceStore
				.getInstance().getStoredObject(ServerConfigVo.class,
						ServerConfigVo.class);

		// A non-null item whose jump has no entry type opens nothing and only finishes the
		// selector.
		if (item == null || item.jump.getEntryType() != null) {
			if (serverConfig != null && serverConfig.config != null) {
				// Keeps page 1 if LAUNCH_DEFAULT_PAGE is empty or not a number.
				try {
					// For example, a stored value of "3" launches tab 3.
					launch = Integer
							.parseInt(serverConfig.config.LAUNCH_DEFAULT_PAGE);
				} catch (NumberFormatException e) {
					launch = 1;
				}
			}

			IntentNavigator.openMainTab(activity, launch);
		}

		activity.finish();
	}
}
