/*
 * Shows friend-request notices stored in the local database and keeps the list live while the
 * screen is open. onFillData loads every AddFriendMsg row into the adapter and registers a
 * receiver that puts each newly broadcast message at the top. Bringing the screen to the front
 * cancels notification 2. Closing it resets the add-friend popup counter to zero, saves it and
 * drops the receiver. onDestroy relies on pm and the receiver registration from onFillData, so
 * that method must run first.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.AddFriendMsgDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.SimpleBaseAdapter;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.AddFriendMsg;
import com.talnetra.www.model.popup.AddFriendPopup;
import com.talnetra.www.model.popup.Popup;

import java.util.List;

public class FragmentAddFriendNotice extends BaseFragment{
    private ListView listview;
    private TextView lblTitle;
    private AddFriendNoticeAdapter adapter;
    private PopupManager pm;
    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_add_friend_notice;
    }
    
    @Override
    protected void initialView() {
        super.initialView();
        listview=(ListView) findViewById(R.id.listview);
        lblTitle=(TextView) findViewById(R.id.lblTitle);
        setOnClick(R.id.btnBack);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        lblTitle.setText("通知");
        pm = PopupManager.getInstance(getActivity());
        // Null selection and arguments are passed, so every stored row is loaded, in whatever
        // order the query returns.
        List<AddFriendMsg> list=(List<AddFriendMsg>) SQLiteManager.getInstance(getActivity()).query(AddFriendMsgDao.class, null, null);
        adapter=new AddFriendNoticeAdapter(getActivity(), list);
        listview.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnetra.www.action.ACTION_ADD_FRIEND_NOTICE");
        // Registered on the host activity and released in onDestroy; the receiver writes into
        // adapter, so the adapter is built before registration.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btnBack:
            getActivity().finish();
            break;

        default:
            break;
        }
    }

    /**
     * Binds each stored message to a row: the sender name, the date through SnsUtil.formatDate,
     * and a sentence saying that sender declined to add the user as a friend.
     */
    private class AddFriendNoticeAdapter extends SimpleBaseAdapter<AddFriendMsg>{

        public AddFriendNoticeAdapter(Context context, List<AddFriendMsg> data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.fragment_add_friend_notice_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            TextView tvName=(TextView) holder.getView(R.id.tvName);
            TextView tvDate=(TextView) holder.getView(R.id.tvDate);
            TextView tvContent=(TextView) holder.getView(R.id.tvContent);
            AddFriendMsg item=getItem(position);
            tvName.setText(item.getName());
            tvDate.setText(SnsUtil.formatDate(item.getDate()));
            tvContent.setText(String.format("%s 拒绝添加您为好友", item.getName()));
            return convertView;
        }
    }
    
    @Override
    public void onResume() {
    	// Clears the system notification with id 2 every time the screen comes to the front.
    	FaFaNotificationManager.getInstace(getActivity()).cancelNotification(2);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Zeroes the count of the AddFriendPopup-type popup with id "AddFriendPopupId", tells
        // PopupManager its data changed, and saves the popup so the cleared count persists; if no
        // such popup exists, nothing is changed.
        Popup p = pm.findPopup("AddFriendPopupId", Popup.getType(AddFriendPopup.class));
        if(p != null){
        	p.setNum(0);
            pm.notifyDataSetChanged();
            SQLiteManager.getInstance(getActivity()).save(PopupDao.class, p);
        }
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }
    
    private android.content.BroadcastReceiver mReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.talnetra.www.action.ACTION_ADD_FRIEND_NOTICE".equals(action)) {
                // The message is read from the extra keyed by the AddFriendMsg class name;
                // inserting at index 0 keeps the newest notice first.
                AddFriendMsg addFriendMsg = intent.getParcelableExtra(AddFriendMsg.class.getName());
                adapter.add(0, addFriendMsg);
                adapter.notifyDataSetChanged();
            }
        }
    };
    
}
