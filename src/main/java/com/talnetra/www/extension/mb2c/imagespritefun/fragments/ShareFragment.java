/*
 * Shows the title of the collocation just published and, on a button tap, opens the share dialog
 * for it. The id and title come from static fields on PublishShare, so those must be set before
 * this view is created and must still hold when the button is tapped. The same id, title and
 * current user id go into both a Share and an ImShareInfo, which are handed together to
 * CreateShareDialog.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.dialog.CreateShareDialog;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.PublishShare;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;

/**
 * Shares the collocation just published (PublishShare's id and title) through the share dialog.
 */
public class ShareFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_publish_share, container, false);
		((TextView) view.findViewById(R.id.share_collocation_title)).setText(PublishShare.collocationTitle);
		view.findViewById(R.id.share_collocation_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user id is read at click time, so it reflects the settings at the moment of
				// sharing, not when the view was built.
				String userId = SettingsManager.getSettingsManager(getActivity()).getUserId();
				Share share = new Share();
				// 分享类型：2 为搭配
				share.setType(2);
				share.setResouceId(PublishShare.collocationId);
				share.setTitleName(PublishShare.collocationTitle);
				share.setUserId(userId);
				ImShareInfo imShareInfo = new ImShareInfo();
				imShareInfo.setShareUserId(userId);
				imShareInfo.setId(PublishShare.collocationId);
				imShareInfo.setType(2);
				imShareInfo.setTitle(PublishShare.collocationTitle);
				// The Handler is created inside onClick, which runs on the main thread, so it
				// binds to the main looper.
				new CreateShareDialog(getActivity(), share, imShareInfo, false, new Handler()).show();
			}
		});
		return view;
	}
}
