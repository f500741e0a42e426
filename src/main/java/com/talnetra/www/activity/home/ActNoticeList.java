/*
 * Lists stored business messages of type "broadcast" with the same paging, back-to-top handling
 * and popup-count handling as the message list. The first page loads in onCreate and later pages
 * in onLoadMore. Broadcasts that arrive while the list is open are put at the top. In front, the
 * list holds a WeNoticePopup filter; on destroy it resets that popup's count to 0 and saves it.
 */
package com.talnetra.www.activity.home;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.home.NoticeAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.WeNoticePopup;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

import java.util.Date;
import java.util.List;

/**
 * 广播列表
 * 
 */
public class ActNoticeList extends BasePopupActivity implements ContentListView.IXListViewListener{

	private ContentListView lvContent;
	private Button btnBackTop;
	private NoticeAdapter mNoticeAdpater;
	
	private PopupManager pm;
	private int mPageCount;
	/**
	 * Zero-based index of the last page loaded. It starts at 0.
	 */
	private int mCurrentPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notice_list);
		lvContent = (ContentListView)findViewById(R.id.lvContent);
		btnBackTop = (Button)findViewById(R.id.btnBackTop);
		
		mNoticeAdpater = new NoticeAdapter(this);
		
		SQLiteManager sqm = SQLiteManager.getInstance(this);
		pm = PopupManager.getInstance(this);
		
		// The page count and the first page both use the "broadcast" type filter, newest _id
		// first.
		mPageCount = sqm.getPageCount(BusinessMessageDao.class, "type=?", new String[]{"broadcast"});
		mNoticeAdpater.addAll(sqm.queryPaged(BusinessMessageDao.class,mCurrentPage, 
				"type=?", 
				"order by _id desc limit ?,?",
				new String[]{"broadcast"}));
		
		lvContent.setAdapter(mNoticeAdpater);
		lvContent.setPullRefreshEnable(false);
		lvContent.setXListViewListener(this);	
		lvContent.setHandler(handler);
		// Pull-up loading is turned on only when the first page returned at least 15 rows.
		if(mNoticeAdpater.getCount() >= 15){
			lvContent.setPullLoadEnable(true);
		}else{
			lvContent.setPullLoadEnable(false);
		}
		
		//注册广播
		IntentFilter filter = new IntentFilter("com.talnetra.www.ACTION_MSGTO_HOME");
		filter.addAction("com.talnetra.www.action.NOTICE_LIST");
		// From API 33 the receiver is not exported, so only broadcasts from within the app reach
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);// 监听广播消息
		} else {
			registerReceiver(mReceiver, filter);// 监听广播消息
		}
	}
	
	@Override
	protected void onResume() {
		FaFaNotificationManager.getInstace(this).cancelNotification(2);
		// The filter is added on resume and removed in onPause, onStop and onDestroy, so it is
		// held only while the list is in front.
		pm.addFilter(new Popup(WeNoticePopup.NOTICE_ID, Popup.getType(WeNoticePopup.class)));
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		pm.removeFilter(new Popup(WeNoticePopup.NOTICE_ID, Popup.getType(WeNoticePopup.class)));
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		pm.removeFilter(new Popup(WeNoticePopup.NOTICE_ID, Popup.getType(WeNoticePopup.class)));
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		pm.removeFilter(new Popup(WeNoticePopup.NOTICE_ID, Popup.getType(WeNoticePopup.class)));
		// Resets the notice popup's count to 0, notifies PopupManager and saves the popup through
		// PopupDao.
		Popup pop = pm.findPopup(WeNoticePopup.NOTICE_ID, Popup.getType(WeNoticePopup.class));
		if(pop != null){
			pop.setNum(0);
			pm.notifyDataSetChanged();
			SQLiteManager.getInstance(getApplicationContext()).save(PopupDao.class, pop);
		}
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	public void btnBackClick(View v){
		this.finish();
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case ContentListView.MSG_SHOW_BACK_TOP:
			btnBackTop.setVisibility(View.VISIBLE);
			break;
		case ContentListView.MSG_HIDE_BACK_TOP:
			btnBackTop.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// For example, with mPageCount 2, one more page can load; after that, 1<1 fails and the
		// no-new-data message appears.
		if(mCurrentPage<mPageCount-1){
			mCurrentPage++;
			List<BusinessMessage> addAll = SQLiteManager.getInstance(this).queryPaged(
					BusinessMessageDao.class,
					mCurrentPage,
					"type=?",
					"order by _id desc limit ?,?",
					new String[]{"broadcast"});
			mNoticeAdpater.addAll(addAll);
			mNoticeAdpater.notifyDataSetChanged();
			lvContent.setRefreshTime(Utils.getStringDateTime(new Date()));
		}else{
			alertMessage(getString(R.string.txt_not_new_data));
		}
		
		// Called on both paths so the list leaves its loading state.
		lvContent.stopLoadMore();
	}
	
	public void btnBackTopClick(View v){
		lvContent.setSelection(0);
		lvContent.setShow(false);
		v.setVisibility(View.GONE);
	}
	
	/**
	 * ACTION_MSGTO_HOME is handled only with cmd 36 and only for "broadcast" messages, which are
	 * inserted at the top and set to flag=1. NOTICE_LIST inserts any non-null message under
	 * "BussinessMessage" without checking its type or updating the database.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            if("com.talnetra.www.ACTION_MSGTO_HOME".equals(action)){
            	
            	int cmd = intent.getIntExtra("cmd", -1);
            	// A missing cmd reads as -1 and is ignored.
            	if(cmd != 36){
            		return;
            	}
   
            	BusinessMessage bm = intent.getParcelableExtra(BusinessMessage.class.getName());
            	if(bm!=null && "broadcast".equals(bm.getType())){
	            	mNoticeAdpater.add(0, bm);
					mNoticeAdpater.notifyDataSetChanged();
            		ContentValues values = new ContentValues();
            		values.put("flag", 1);
            		SQLiteManager.getInstance(ActNoticeList.this).update(
            				BusinessMessageDao.class, 
            				values, 
            				"_id=?", 
            				new String[]{String.valueOf(bm.getId())});
            	}
            }if("com.talnetra.www.action.NOTICE_LIST".equals(action)){
            	BusinessMessage bm =  (BusinessMessage) intent.getParcelableExtra("BussinessMessage");
            	if(bm!=null){
            		mNoticeAdpater.add(0, bm);
            		mNoticeAdpater.notifyDataSetChanged();
            	}
            }
        }
	};
	
}
