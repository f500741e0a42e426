/*
 * Shows the business notifications held by NotificationManager in a list, opens a detail screen
 * when a row is tapped, and offers a long-press menu to delete one. initialView registers a
 * broadcast receiver, clears popup rows of one type, fills the adapter and sets the list's
 * visibility. The receiver turns either of its two actions into message 0 for the fragment's
 * handler, and onHandlerMessage reloads the adapter from NotificationManager. onDestroy
 * unregisters the receiver registered in initialView, so the two calls must stay paired on the
 * same activity.
 */
package com.talnetra.www.designer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.designer.adapter.NotifactionAdapter;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.model.NotifacationInfo;
import com.talnetra.www.manager.NotificationManager;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

public class NotificationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Item ids given to menu.add in onCreateContextMenu and matched again in
	 * onContextItemSelected.
	 */
	private final static int MENU_RES = 0x01;
	private final static int MENU_DEL_ONE = 0x02;
	
	private NotifactionAdapter mAdapter;
	private ContentListView mNotificationListView;
	
	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_notification;
	}
	
	@Override
	protected void initialView() {
		super.initialView();
		// Registered here and unregistered in onDestroy; mReceiver handles both actions the same
		// way.
		IntentFilter intentFilter = new IntentFilter(
				"com.talnetra.www.action.CONTACT_CHANGED");
		intentFilter.addAction("com.talnetra.www.ACTION_POPUPS_CHANGE");
		getActivity().registerReceiver(mReceiver, intentFilter);
		mNotificationListView = (ContentListView) findViewById(R.id.lvPopup);
		updataNum();
		mNotificationListView.setPullRefreshEnable(false);
		mAdapter = new NotifactionAdapter(getActivity());
		mNotificationListView.setAdapter(mAdapter);
		// The adapter gets the whole list held by NotificationManager.
		mAdapter.addData(NotificationManager.getInstance().getData());
		mAdapter.notifyDataSetChanged();
		// hintList hides the list view when the adapter has no items.
		hintList();
		mNotificationListView.setOnItemClickListener(this);
		// With the fragment as listener, a long press builds the menu in onCreateContextMenu.
		mNotificationListView.setOnCreateContextMenuListener(this);
		
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions count header views, so the header count is subtracted to get the adapter
		// index; with one header, the row at position 3 is adapter item 2.
		BusinessMessage businessMessage = mAdapter
				.getItem(position
						- mNotificationListView.getHeaderViewsCount());
		String link = businessMessage.getLink();
		// This DAO call runs for every tapped row, before the link is parsed and even when no
		// detail screen opens.
		BusinessMessageDao.updateQueryMessage(SQLiteManager
				.getInstance(getActivity()), businessMessage.getId() + "");
		// The link is JSON text; Gson returns null for a null or empty string, which the check
		// below covers.
		NotifacationInfo notifacationInfo = new Gson().fromJson(link,
				NotifacationInfo.class);
		if (notifacationInfo != null) {
			String picUrl = notifacationInfo.getPicUrl();
			// Only a link with a non-empty picUrl opens the detail screen; otherwise the tap does
			// nothing more.
			if (!Utils.stringIsNull(picUrl)) {
				Intent intent = new Intent(getActivity(),
						Mb2cActCollocationsDetail.class);
				// For bus types "2" and "3" the IDS extra is sourceId; for any other type it is
				// collocationId.
				if (businessMessage.getBusType().equals("2") || businessMessage.getBusType().equals("3")) {
					intent.putExtra("IDS", notifacationInfo.getSourceId());
				} else {
					intent.putExtra("IDS", notifacationInfo.getCollocationId());					
				}
				getActivity().startActivity(intent);
				mAdapter.addData(NotificationManager.getInstance().getData());
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu,
			View v, ContextMenu.ContextMenuInfo menuInfo) {
		// For a ListView context menu the info is an AdapterContextMenuInfo, whose position needs
		// the same header offset as onItemClick.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		BusinessMessage businessMessage = mAdapter
				.getItem(info.position - mNotificationListView.getHeaderViewsCount());
		menu.setHeaderTitle(businessMessage.getSendername());
		menu.add(0, MENU_DEL_ONE, 0, getString(R.string.delete_notifition));
		menu.add(0, MENU_RES, 0, getString(R.string.back));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		BusinessMessage businessMessage = mAdapter
				.getItem(info.position - mNotificationListView.getHeaderViewsCount());
		switch (item.getItemId()) {
			case MENU_DEL_ONE:
				// Deletes by id in NotificationManager, refills the adapter, then hintList redraws
				// and hides the list if the last item is gone.
				NotificationManager.getInstance().deleteData(String.valueOf(businessMessage.getId()));
				mAdapter.addData(NotificationManager.getInstance().getData());
				hintList();
				break;
			// MENU_RES only closes the menu; returning true marks either item as handled.
			case MENU_RES:
				break;
		}
		return true;
	}
	
	/**
	 * Deletes PopupDao rows whose type equals the given literal; runs at setup and on each change
	 * broadcast.
	 */
	public void updataNum() {
		SQLiteManager.getInstance(getActivity()).delete(PopupDao.class,
				"type=?", new String[] { "p7_" });
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
	}
	
	/**
	 * Notifying first means isEmpty sees the data just added.
	 */
	public void hintList() {
		mAdapter.notifyDataSetChanged();
		if (mAdapter.isEmpty()) {
			mNotificationListView.setVisibility(View.GONE);
		} else {
			mNotificationListView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case 0:
			updataNum();
			// Unlike hintList, this always shows the list, even when the reloaded data is empty.
			mNotificationListView.setVisibility(View.VISIBLE);
			mAdapter.addData(NotificationManager.getInstance().getData());
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.ACTION_POPUPS_CHANGE".equals(action)
					|| "com.talnetra.www.action.CONTACT_CHANGED".equals(action)) {
				// Posting to the handler moves the reload out of onReceive into onHandlerMessage.
				handler.sendEmptyMessage(0);
			}
		}
	};
}
