/*
 * Handles the theme detail response for ClassifiThemeActivity. On success it hides the header and
 * calls showTheme. On failure it shows the message as a toast and resets and shows the drag
 * layout.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ItemClsDetailVo;

class ClassifiThemeCallback implements ResultCallback {
	final ClassifiThemeActivity activity;

	ClassifiThemeCallback(ClassifiThemeActivity activity) {
		this.activity = activity;
	}

	public void handleDetail(final ItemClsDetailVo itemClsDetail) {
		activity.headerView.setVisibility(View.GONE);
		// When there is no tempId yet, the first middle entry supplies both tempId and the title,
		// so middle must then hold at least one entry.
		if (UUtil.isEmptyOrNull(activity.tempId)) {
			activity.tempId = itemClsDetail.middle[0].temp_id;
			activity.titleBar.setTitle(itemClsDetail.middle[0].name);
		}
		activity.showTheme(itemClsDetail);
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		activity.headerView.setVisibility(View.GONE);
		if (UUtil.isEmptyOrNull(strMsg)) {
			UUtil.showToast(activity, "数据获取失败");
		}
		else {
			UUtil.showToast(activity, strMsg);
		}

		activity.dragLayout.resetTopView();
		activity.dragLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Object object) {
		handleDetail((ItemClsDetailVo) object);
	}
}
