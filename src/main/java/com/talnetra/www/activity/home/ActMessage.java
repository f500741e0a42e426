/*
 * Shows a paged list of stored business messages of one type, picked by the launch intent's "type"
 * extra: system messages or operation messages. Pages come from SQLiteManager.queryPaged on
 * BusinessMessageDao, newest _id first: the first page in onCreate, later ones in onLoadMore. New
 * messages of the same type that arrive by local broadcast go to the top of the list and are
 * marked flag=1. Tapping a row shows a popup of that message's buttons, which either open a
 * conversation or post a code and value to a link. Popup filters are held while the activity is in
 * front, and on destroy the matching popup count is reset to 0.
 */
package com.talnetra.www.activity.home;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.activity.sns.SnsConvInfo;
import com.talnetra.www.adapter.home.SysMessageAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.WeBusinessPopup;
import com.talnetra.www.model.popup.WeMessagePopup;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

import java.util.Date;
import java.util.List;

/**
 * 短信列表
 * 
 */
public class ActMessage extends BasePopupActivity implements ContentListView.IXListViewListener{

	private LinearLayout mLinearLayoutButton;
	private PopupWindow mPopupButton;
	
	private ContentListView lvContent;
	private TextView txtTitle;
	private Button btnBackTop;
	private SysMessageAdapter mSysMessageAdapter;
	/**
	 * Either "system-message" or "opera_message". It is the type column filter for every query and
	 * must equal an incoming message's type for that message to be shown.
	 */
	private String mQueryType;
	
	private PopupManager pm;
	private int mPageCount;
	/**
	 * Zero-based index of the last page loaded. It starts at 0, so onCreate loads page 0.
	 */
	private int mCurrentPage;
	
	public static final int TYPE_WINDOW_SYSMESSAGE = 0;			//系统消息
	public static final int TYPE_WINDOW_OPERMESSAGE = 1;		//（业务）操作消息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notice_list);
		lvContent = (ContentListView)findViewById(R.id.lvContent);
		btnBackTop = (Button)findViewById(R.id.btnBackTop);
		
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		
		// A missing extra gives the system-message list, and any value other than
		// TYPE_WINDOW_SYSMESSAGE gives the operation list.
		int type = getIntent().getIntExtra("type", TYPE_WINDOW_SYSMESSAGE);
		txtTitle.setText(type==TYPE_WINDOW_SYSMESSAGE?getString(R.string.msg):getString(R.string.bms));
		
		mQueryType = type==TYPE_WINDOW_SYSMESSAGE?"system-message":"opera_message";
		
		SQLiteManager sqm = SQLiteManager.getInstance(this);
		pm = PopupManager.getInstance(this);
		
		mSysMessageAdapter = new SysMessageAdapter(this, mOnClickListener);
		mPageCount = sqm.getPageCount(BusinessMessageDao.class, "type=?", new String[]{mQueryType});
		mSysMessageAdapter.addAll(sqm.queryPaged(BusinessMessageDao.class,mCurrentPage, 
				"type=?", 
				"order by _id desc limit ?,?",
				new String[]{mQueryType}));
		
		lvContent.setAdapter(mSysMessageAdapter);
		lvContent.setPullRefreshEnable(false);
		lvContent.setXListViewListener(this);	
		lvContent.setHandler(handler);
		// Pull-up loading is turned on only when the first page returned at least 15 rows; a
		// shorter first page leaves it off.
		if(mSysMessageAdapter.getCount() >= 15){
			lvContent.setPullLoadEnable(true);
		}else{
			lvContent.setPullLoadEnable(false);
		}
		
		mLinearLayoutButton = (LinearLayout)View.inflate(this, R.layout.act_sys_message_pupbutton, null);
		mPopupButton = new PopupWindow(mLinearLayoutButton,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupButton.setFocusable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		mPopupButton.setBackgroundDrawable(new BitmapDrawable());
		mPopupButton.setOutsideTouchable(true);
 	    mLinearLayoutButton.setFocusableInTouchMode(true);
 	    // While the popup is showing, any key on its layout dismisses it and is consumed;
 	    // otherwise the key passes through.
 	    mLinearLayoutButton.setOnKeyListener(new View.OnKeyListener(){
 	        @Override
 	        public boolean onKey(View v, int keyCode, KeyEvent event) {
 	           boolean flag = false;
 	           if(mPopupButton!=null && mPopupButton.isShowing()){
 	        	   mPopupButton.dismiss();
 	        	   flag = true;
 	           }
 	           return flag;
 	        }
 	    });
		
		//注册广播
		IntentFilter filter = new IntentFilter("com.talnetra.www.ACTION_MSGTO_HOME");
		filter.addAction("com.talnetra.www.action.SYSTEM_MESSAGE");
		// From API 33 the receiver is registered as not exported, so it only gets broadcasts from
		// within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);// 监听系统消息
		} else {
			registerReceiver(mReceiver, filter);// 监听系统消息
		}
	}
	
	@Override
	protected void onResume() {
		FaFaNotificationManager.getInstace(this).cancelNotification(2);
		// The filters are added on resume and removed again in onPause, onStop and onDestroy, so
		// they are active only while the list is in front.
		pm.addFilter(new Popup(WeMessagePopup.MSG_ID, Popup.getType(WeMessagePopup.class)));
		pm.addFilter(new Popup(WeBusinessPopup.BUS_ID, Popup.getType(WeBusinessPopup.class)));
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		pm.removeFilter(new Popup(WeMessagePopup.MSG_ID, Popup.getType(WeMessagePopup.class)));
		pm.removeFilter(new Popup(WeBusinessPopup.BUS_ID, Popup.getType(WeBusinessPopup.class)));
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		pm.removeFilter(new Popup(WeMessagePopup.MSG_ID, Popup.getType(WeMessagePopup.class)));
		pm.removeFilter(new Popup(WeBusinessPopup.BUS_ID, Popup.getType(WeBusinessPopup.class)));
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		pm.removeFilter(new Popup(WeMessagePopup.MSG_ID, Popup.getType(WeMessagePopup.class)));
		pm.removeFilter(new Popup(WeBusinessPopup.BUS_ID, Popup.getType(WeBusinessPopup.class)));
		if(mPopupButton!=null && mPopupButton.isShowing()){
    	   mPopupButton.dismiss();
		}
		
		// Picks the popup for this list's type, sets its count to 0, notifies PopupManager and
		// saves it through PopupDao.
		Popup pop = mQueryType == "system-message"?
				pm.findPopup(WeMessagePopup.MSG_ID, Popup.getType(WeMessagePopup.class)):
				pm.findPopup(WeBusinessPopup.BUS_ID, Popup.getType(WeBusinessPopup.class));
		if(pop != null){
			pop.setNum(0);
			pm.notifyDataSetChanged();
			SQLiteManager.getInstance(getApplicationContext()).save(PopupDao.class, pop);
		}
		
		// Pairs with the registerReceiver call in onCreate.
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

	/**
	 * Left empty because pull-to-refresh is turned off in onCreate.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Pages are zero-based. For example, with mPageCount 3, pages 1 and 2 load on later pulls;
		// at mCurrentPage 2 the test 2<2 fails and only the no-new-data message is shown.
		if(mCurrentPage<mPageCount-1){
			mCurrentPage++;
			List<BusinessMessage> addAll = SQLiteManager.getInstance(this).queryPaged(
					BusinessMessageDao.class,
					mCurrentPage,
					"type=?",
					"order by _id desc limit ?,?",
					new String[]{mQueryType});
			mSysMessageAdapter.addAll(addAll);
			mSysMessageAdapter.notifyDataSetChanged();
			lvContent.setRefreshTime(Utils.getStringDateTime(new Date()));
		}else{
			alertMessage(getString(R.string.txt_not_new_data));
		}
		
		// Runs on both paths so the list always leaves its loading state.
		lvContent.stopLoadMore();
	}
	
	public void btnBackTopClick(View v){
		lvContent.setSelection(0);
		lvContent.setShow(false);
		v.setVisibility(View.GONE);
	}
	
	/**
	 * ACTION_MSGTO_HOME is handled only with cmd 34 and reads the message under the class-name
	 * key. SYSTEM_MESSAGE reads it under "BussinessMessage". In both cases a message of this
	 * list's type is inserted at position 0, matching the _id-descending order, and its row is set
	 * to flag=1.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            if("com.talnetra.www.ACTION_MSGTO_HOME".equals(action)){
            	
            	int cmd = intent.getIntExtra("cmd", -1);
            	// A missing cmd reads as -1 and is ignored like any other value.
            	if(cmd != 34){
            		return;
            	}
   
            	BusinessMessage bm = intent.getParcelableExtra(BusinessMessage.class.getName());
            	if(bm!=null && mQueryType.equals(bm.getType())){
	            	mSysMessageAdapter.add(0, bm);
					mSysMessageAdapter.notifyDataSetChanged();
            		ContentValues values = new ContentValues();
            		values.put("flag", 1);
            		SQLiteManager.getInstance(ActMessage.this).update(
            				BusinessMessageDao.class, 
            				values, 
            				"_id=?", 
            				new String[]{String.valueOf(bm.getId())});
            	}
            }if("com.talnetra.www.action.SYSTEM_MESSAGE".equals(action)){
            	BusinessMessage bm =  (BusinessMessage) intent.getParcelableExtra("BussinessMessage");
            	if(bm!=null && mQueryType.equals(bm.getType())){
	            	mSysMessageAdapter.add(0, bm);
					mSysMessageAdapter.notifyDataSetChanged();
            		ContentValues values = new ContentValues();
            		values.put("flag", 1);
            		SQLiteManager.getInstance(ActMessage.this).update(
            				BusinessMessageDao.class, 
            				values, 
            				"_id=?", 
            				new String[]{String.valueOf(bm.getId())});
            	}
            }
        }
	};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Rows carry their BusinessMessage as the view tag. A tap while the popup is showing
			// only closes it; otherwise the popup's buttons are rebuilt for this message.
			if(v.getTag() != null){
				if(mPopupButton!=null && mPopupButton.isShowing()){
					mPopupButton.dismiss();
				}else{
					final SQLiteManager sqm = SQLiteManager.getInstance(ActMessage.this);
					final BusinessMessage bm = (BusinessMessage) v.getTag();
					mLinearLayoutButton.removeAllViews();
					List<BusinessMessage.Button> buttons = bm.getAllButtons();
					for (final BusinessMessage.Button bt : buttons) {
						// A button with an empty link falls back to the message's own link.
						final String link = Utils.stringIsNull(bt.getLink())?bm.getLink():bt.getLink();
						Button button = new Button(ActMessage.this);
						button.setText(bt.getText());
						button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						button.setBackgroundResource(R.drawable.popu_button);
						// Each button is 55x35 dp with 5 dp top and right and 3 dp bottom margins,
						// converted to pixels for this screen.
						int width = (int)Utils.dipToPx(ActMessage.this, 55);
						int height = (int)Utils.dipToPx(ActMessage.this, 35);
						int top = (int)Utils.dipToPx(ActMessage.this, 5);
						int bottom = (int)Utils.dipToPx(ActMessage.this, 3);
						int right = (int)Utils.dipToPx(ActMessage.this, 5);
						
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
						lp.setMargins(0, top, right, bottom);
						button.setLayoutParams(lp);
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Replies and mentions open SnsConvInfo for the message's convId
								// and record operation_flag "2", both in memory and in the
								// database.
								if("trend-reply".equals(bm.getCaption()) || 
										"atme".equals(bm.getCaption())){
									Intent intent = new Intent(ActMessage.this,SnsConvInfo.class);
									intent.putExtra("convId", bm.getConvId());
									startActivity(intent);
									bm.setOperationFlag("2");
									ContentValues values = new ContentValues();
									values.put("operation_flag", "2");
									sqm.update(BusinessMessageDao.class, values, "_id=?", new String[]{String.valueOf(bm.getId())});
								}else{
									ThreadPoolHelper.execInCached(new Runnable() {
										@Override
										public void run() {
											// Only a message whose operation_flag is "0" is
											// posted. Any other flag shows the already-handled
											// alert.
											if (bm.getOperationFlag().equals("0")) {
												ThreadPoolHelper.execInCached(new Runnable() {
													@Override
													public void run() {
														// Appends code=value to the link, using "&" if a "?"
														// appears after index 0 and "?" otherwise. For
														// example, "x/y?a=1" with code c and value v becomes
														// "x/y?a=1&c=v".
														String res = FaFaHttpClient.postAbsoluteUrl(link+ (link.indexOf("?") > 0 ? "&" : "?")+ bt.getCode()+"="+ bt.getButtonValue(), null);
														// Any non-null response counts as success and sets
														// operation_flag "1".
														if (res != null) {//操作成功后更新操作状态
															alertMessage("操作完成！");
															bm.setOperationFlag("1");
															ContentValues values = new ContentValues();
															values.put("operation_flag", "1");
															sqm.update(
																	BusinessMessageDao.class, 
																	values,
																	"_id=?",new String[] { String.valueOf(bm.getId()) });
														} else {
															alertMessage("操作失败！");
														}
														
													}
												});
												
											}else{
												alertMessage("您已操作过了！");
											}
										}
									});
								}
								// The popup closes as soon as a button is tapped, before the
								// background request finishes.
								if(mPopupButton!=null && mPopupButton.isShowing()){
									mPopupButton.dismiss();
								}
							}
						});
						mLinearLayoutButton.addView(button);
					}
					// The popup is anchored directly below the tapped row.
					mPopupButton.showAsDropDown(v, 0, 0);
				}
			}
		}
	};
}
