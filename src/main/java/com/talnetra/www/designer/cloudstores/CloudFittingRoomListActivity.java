/*
 * Shows the logged-in user's fitting-room appointments, opens one in the detail screen, and starts
 * the scanner to add a product. Each onResume calls requestData, which shows a progress dialog and
 * asks CloudFittingFactory for the list, handing it this activity's handler. onHandlerMessage then
 * stores the returned list. initData switches between the empty-state layout and the list and
 * builds a fresh FittingRoomListViewAdapter. Item clicks read their row from that adapter and may
 * clear the appointment cached in CloudInfoManager.
 */
package com.talnetra.www.designer.cloudstores;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.designer.cloudstores.adapter.FittingRoomListViewAdapter;
import com.talnetra.www.designer.cloudstores.bean.APP_BillAppointmentInfo;
import com.talnetra.www.designer.cloudstores.bean.response.GetBillAppointmentListResponse;
import com.talnetra.www.designer.cloudstores.factory.CloudFittingFactory;
import com.talnetra.www.designer.cloudstores.manager.CloudInfoManager;
import com.talnetra.www.designer.cloudstores.scan.activity.CaptureActivity;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class CloudFittingRoomListActivity extends BaseActivity {

	private Button backButton, btn_add_fitting_product;
	private List<APP_BillAppointmentInfo> fittingRooms;
	private ListView listview_my_fitting_room;
	private FittingRoomListViewAdapter adapter;
	private LinearLayout ll_fitting_room, ll_no_fittingRoom_list;
	private CloudFittingFactory cloudFittingFactory;
	/**
	 * Guards both click handlers: each sets it to false before building its Intent and back to
	 * true in the same call, right after startActivity returns.
	 */
	private boolean isAddProduct = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fittingroom_list);
		ll_fitting_room = (LinearLayout)findViewById(R.id.ll_fitting_room);
		listview_my_fitting_room = (ListView)findViewById(R.id.listview_my_fitting_room);
		backButton = (Button)findViewById(R.id.my_fitting_room_title_back);
		ll_no_fittingRoom_list =(LinearLayout)findViewById(R.id.ll_no_fittingRoom_list);
		btn_add_fitting_product = (Button)findViewById(R.id.btn_add_fitting_product);
		btn_add_fitting_product.setOnClickListener(mClickListener);
		cloudFittingFactory = CloudFittingFactory.getInstance(this);
		fittingRooms = new ArrayList<APP_BillAppointmentInfo>();
		listview_my_fitting_room.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (isAddProduct) {
					isAddProduct = false;
					// adapter is only assigned in initData when the list is non-empty, so rows can
					// only be clicked after that has happened.
					APP_BillAppointmentInfo item = (APP_BillAppointmentInfo)adapter.getItem(position);
					Intent intent = new Intent(CloudFittingRoomListActivity.this, CloudFittingRoomDetailActivity.class);
					intent.putExtra("appointmentID", item.getAppointmentID());
					intent.putExtra("appointmentNO", item.getAppointmentNo());
					// Status "UF" sends isShowCode true. Any other status sends false and drops
					// the appointment cached in CloudInfoManager, but only if that appointment has
					// this row's ID and belongs to the logged-in user.
					if (item.getStatus().equals("UF")) {
						intent.putExtra("isShowCode", true);
					} else {
						intent.putExtra("isShowCode", false);
						String userId = SettingsManager.getSettingsManager(CloudFittingRoomListActivity.this).getUserId();
						if (CloudInfoManager.appointmentInfo != null && CloudInfoManager.appointmentInfo.getAppointmentID() == item.getAppointmentID() && CloudInfoManager.appointmentInfo.getUserId().equals(userId)) {
							CloudInfoManager.appointmentInfo = null;
						}
					}
					// The name extra is the shop name followed directly by the fitting name, so
					// "Store A" and "Room 2" give "Store ARoom 2". It is sent only when the
					// fitting name is non-empty, and an empty shop name leaves just the fitting
					// name.
					if (item.getFittingName() != null && !item.getFittingName().equals("")) {
						String fittingName = "";
						if (item.getShopName() != null && !item.getShopName().equals("")) {
							fittingName = item.getShopName();
						}
						intent.putExtra("fittingName", fittingName + item.getFittingName());
					}
					intent.putExtra("orgCode", item.getOrgCode());
					startActivity(intent);
					isAddProduct = true;
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isAddProduct) {
				isAddProduct = false;
				Intent intentFitting = new Intent(CloudFittingRoomListActivity.this, CaptureActivity.class);
				intentFitting.putExtra("fromWhere", 3);
				startActivity(intentFitting);
				isAddProduct = true;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list on first display and again after returning
		// from the detail or scanner screens.
		requestData();
	}
	
	private void requestData() {
		showProgress(getResources().getString(R.string.txt_getting_data));
		String userId = SettingsManager.getSettingsManager(this).getUserId();
		cloudFittingFactory.getBillAppointmentList(userId, handler);
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		// what 17 carries the response and replaces the list, while what 0 redraws the list
		// already held. Both close the progress dialog that requestData opened. Any other value
		// gets only the base-class handling above.
		switch (msg.what) {
		case 0:
			initData();
			closeProgress();
			break;
		case 17:
			GetBillAppointmentListResponse response = (GetBillAppointmentListResponse) msg.obj;
			// The response's list may be null, and initData treats null the same as empty.
			fittingRooms = response.getAppointmentInfos();
			initData();
			closeProgress();
			break;
		default:
			break;
		}
	}
	
	private void initData() {
		// Null or empty shows the empty-state layout and hides the list layout, leaving any
		// earlier adapter in place but out of sight.
		if (fittingRooms == null || fittingRooms.size() == 0) {
			ll_no_fittingRoom_list.setVisibility(View.VISIBLE);
			ll_fitting_room.setVisibility(View.GONE);
			return;
		}
		ll_no_fittingRoom_list.setVisibility(View.GONE);
		ll_fitting_room.setVisibility(View.VISIBLE);
		// A new adapter is built on each non-empty result and holds the reference to the list just
		// received.
		adapter = new FittingRoomListViewAdapter(this);
		adapter.setmFittingRooms(fittingRooms);
		listview_my_fitting_room.setAdapter(adapter);
	}
}
