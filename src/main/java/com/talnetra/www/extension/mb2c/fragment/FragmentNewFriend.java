package com.talnetra.www.extension.mb2c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.ActAddFriend;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.ValidButtonDao;
import com.talnetra.www.database.dao.ValidMessageDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.AddFriendAdapter;
import com.talnetra.www.listener.OnResponseListener;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.ValidButton;
import com.talnetra.www.model.ValidMessage;
import com.talnetra.www.model.commandreceiver.CommandReceiver;
import com.talnetra.www.model.commandreceiver.ReceiveAddfriendNeutralReceiver;
import com.talnetra.www.model.commandreceiver.ReceiveAddfriendPositiveReceiver;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.ValidMessagePopup;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;
import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.OnSwipeListener;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;

import java.util.List;

public class FragmentNewFriend extends BaseFragment {
	private TextView lblTitle;
	private ImageButton btnTop;
	private SwipeMenuXListView listview;
	private AddFriendAdapter adapter;
	private SQLiteManager sqm;
	private PopupManager pm;
	private boolean isResponse;

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_new_friend;
	}

	@Override
	protected void initialView() {
		lblTitle = (TextView) this.findViewById(R.id.lblTitle);
		btnTop = (ImageButton) this.findViewById(R.id.btnTop);
		listview = (SwipeMenuXListView) this.findViewById(R.id.listview);
		listview.setPullRefreshEnable(false); // a plain swipe list: the XListView pull header has nothing to reload

		this.setOnClick(R.id.btnBack);
		this.setOnClick(btnTop);
	}

	@Override
	protected void onFillData() {
		lblTitle.setText("新的朋友");
		sqm = SQLiteManager.getInstance(getActivity());
		pm = PopupManager.getInstance(getActivity());

		adapter = new AddFriendAdapter(getActivity(), null);
		// Loads every stored validation message, but only those whose first button's receiver is
		// an add-friend neutral or positive receiver are listed; messages with a null button list
		// are skipped.
		List<ValidMessage> list = (List<ValidMessage>) sqm.query(ValidMessageDao.class, null, null);
		for (ValidMessage validMessage : list) {
			List<ValidButton> buttons = validMessage.getVaildButtons();
			if (buttons != null) {
				// Only the first button is checked, so a message whose buttons list is non-null
				// but empty throws here.
				ValidButton btn = buttons.get(0);
				CommandReceiver receiver = btn.getReceiver();
				if (receiver != null && ((receiver instanceof ReceiveAddfriendNeutralReceiver) || (receiver instanceof ReceiveAddfriendPositiveReceiver))) {
					adapter.add(validMessage);
				}
			}
		}
		listview.setAdapter(adapter);
		listview.setMenuCreator(menuCreator);
		listview.setOnMenuItemClickListener(new ListItemActionListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				ValidMessage item = adapter.getItem(position);
				// Deleting removes the message row by guid and then each button row by its
				// valid_id, before the adapter drops the item, so the list and the database stay
				// in step.
				sqm.delete(ValidMessageDao.class, "guid=?", new String[] { item.getGuid() });
				List<ValidButton> list = item.getVaildButtons();
				for (ValidButton btn : list) {
					sqm.delete(ValidButtonDao.class, "valid_id=?", new String[] { btn.getValidId() });
				}
				adapter.remove(position);
				adapter.notifyDataSetChanged();
				// Returning false leaves the menu's closing to the list view.
				return false;
			}
		});
		listview.setSwipeListener(new OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});
		adapter.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
		// Registered here and unregistered in onDestroy, so updates keep arriving while the
		// fragment is paused or stopped.
		getActivity().registerReceiver(mReceiver, filter);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.action.VAILD_MESSAGE_CHANGE".equals(action)) {
				ValidMessage vm = intent.getParcelableExtra(ValidMessage.class.getName());
				// Removing before inserting at index 0 moves a changed message to the top rather
				// than listing it twice.
				adapter.remove(vm);
				adapter.add(0, vm);
				adapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnTop:
			btnAddFriendClick(v);
			break;
		case R.id.tvRefuse:
		case R.id.tvAgree:
			btnOperate(v);
			break;
		}
	}

	private void btnOperate(View v) {
		// isResponse lets only one accept or refuse request run at a time; every path that starts
		// one resets it, except a click on a view with no tag.
		if (!isResponse) {
			isResponse = true;
			Object tag = v.getTag();
			if (tag != null) {
				// The tvRefuse and tvAgree views carry their ValidButton as the tag; any other tag
				// type throws a ClassCastException.
				final ValidButton vb = (ValidButton) tag;
				final ValidMessage vm = adapter.getVaildMessage(vb.getValidId());
				if (vm != null) {
					showProgress(getString(R.string.txt_data_upload), true);
					vb.execute(new OnResponseListener() {
						@Override
						public void onSuccess() {
							CommandReceiver receiver = vb.getReceiver();
							if (receiver != null && receiver instanceof ReceiveAddfriendNeutralReceiver) {
								// A neutral receiver sets flag 4 and a positive receiver sets flag
								// 3; any other receiver leaves the flag as it was before it is
								// written back.
								vm.setFlag(4);
							} else if (receiver != null && receiver instanceof ReceiveAddfriendPositiveReceiver) {
								vm.setFlag(3);
							}
							ValidMessageDao.updateUnOperationDetailMessage(sqm, vb.getValidId(), vm.getFlag());
							// The refresh is posted through the handler because this callback may
							// not be on the UI thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
							alertMessage(getString(R.string.alt_operation_success));
							closeProgress();
							isResponse = false;
						}

						@Override
						public void onFailed() {
							alertMessage(getString(R.string.alt_operation_failed));
							closeProgress();
							isResponse = false;
						}
					});
				} else {
					alertMessage(getString(R.string.alt_operation_failed));
					isResponse = false;
				}
			}
		}
	}

	private void btnAddFriendClick(View v) {
		Intent intent = new Intent(getActivity(), ActAddFriend.class);
		intent.putExtra("model", 2);
		startActivity(intent);
	}

	private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem delItem = new SwipeMenuItem(getActivity());
			delItem.setTitle("删除");
			delItem.setTitleSize(16);
			delItem.setTitleColor(getResources().getColor(R.color.cffffff));
			delItem.setWidth((int) Utils.dipToPx(getActivity(), 80));
			delItem.setBackground(R.color.cf46c56);
			menu.addMenuItem(delItem);
		}
	};

	@Override
	public void onResume() {
		// Clears notification 2 and filters the validation-message popup while this screen is
		// visible; the filter is removed again on pause, stop and destroy.
		FaFaNotificationManager.getInstace(getActivity()).cancelNotification(2);
		pm.addFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
		super.onResume();
	}

	@Override
	public void onPause() {
		pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
		super.onPause();
	}

	@Override
	public void onStop() {
		pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
		// On leaving, stored messages are marked read and the popup's count is reset to 0 and
		// saved, so the badge does not show messages already seen here.
		ValidMessageDao.updateUnreadMessage(sqm);
		Popup p = pm.findPopup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class));
		if (p != null) {
			p.setNum(0);
			pm.notifyDataSetChanged();
			SQLiteManager.getInstance(getActivity()).save(PopupDao.class, p);
		}
		if (mReceiver != null)
			getActivity().unregisterReceiver(mReceiver);
	}
}
