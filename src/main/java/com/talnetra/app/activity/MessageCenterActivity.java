/*
 * Shows a two-tab inbox, one list of notifications and one of conversations, each loaded page by
 * page through RestHttpClient into a swipe-to-delete SwipeMenuXListView. onCreate requests the
 * unread badge counts and the first notification page. The conversation list is built and fetched
 * only the first time its tab is clicked. tab_type sends pull-to-refresh, load-more and
 * stopRefresh to the visible list, while notifypage and messagepage decide whether a response
 * replaces the adapter data (page 0) or is appended to it. Push events that arrive through
 * EventBus while the screen is resumed reload the counts and page 0 of the matching list.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.XgPushMessageEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;
import com.talnetra.app.view.item.MessageCenterItemView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.NotifyInfo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends FragmentActivity implements
		View.OnClickListener, IInt, XListView.IXListViewListener {
	private TextView notification_title;
	private TextView message_title;
	private TextView notification_num;
	private TextView message_num;
	private View notifination_bar;
	private View message_bar;
	private RelativeLayout notification_tab;
	private RelativeLayout message_tab;
	/**
	 * Unread totals from the last count request; the delete handlers lower them so the badges stay
	 * in step without another request.
	 */
	private int mess_count;
	private int mail_count;
	private UserVo userVo;
	private SwipeMenuXListView listViewNofity;
	private NotifyAdapter notifyAdapter;
	private SwipeMenuXListView listViewMessage;
	private MessageAdapter messageAdapter;
	/**
	 * Zero-based page indexes sent with the list requests; page 0 makes the response replace the
	 * list, and any other page appends to it.
	 */
	private int notifypage = 0;
	private int messagepage = 0;
	/**
	 * 1 selects the notification tab, 0 the message tab; onRefresh, onLoadMore and stopRefresh all
	 * branch on it.
	 */
	private int tab_type=1;
	/**
	 * Stays true until the message tab is first opened, so initListViewOfMessage, with its
	 * listeners and first fetch, runs only once.
	 */
	private boolean isclick=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_message_center);
		userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
		intTopBar();
		initDataCount();
		// init binds the tab views, then initListViewOfNotify sets up the notification list and
		// fetches its first page.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits push handling to the time the
		// screen is in the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * On a push, badge counts are reloaded and the matching list is re-fetched from page 0.
	 */
	public void onEventMainThread(XgPushMessageEvent event) {
		if (event.result != null) {
			Gson gson = new GsonBuilder().create();
			MessageInfo mess = gson.fromJson(event.result.getCustomContent(),
					MessageInfo.class);
			initDataCount();
			// A push whose type is above 1 reloads the notification list from page 0, so the
			// response replaces it; any other type reloads the conversation list.
			if (mess.type > 1) {
				notifypage = 0;
				getMailList();
			} else if (messageAdapter != null) {
				// the message list only exists once its tab has been opened
				messagepage = 0;
				getMessageList();
			}
		}
	}

	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("消息中心");
		toptitlebarview.showActionBtn0(View.GONE);
		toptitlebarview.showActionBtn1(View.GONE);
	}

	@Override
	public void init() {
		notification_tab = (RelativeLayout) findViewById(R.id.notification_tab);
		notifination_bar = (View) findViewById(R.id.notifination_bar);
		notification_title = (TextView) findViewById(R.id.notification_title);
		notification_num = (TextView) findViewById(R.id.notification_num);
		notification_tab.setOnClickListener(this);
		message_tab = (RelativeLayout) findViewById(R.id.message_tab);
		message_bar = (View) findViewById(R.id.message_bar);
		message_title = (TextView) findViewById(R.id.message_title);
		message_num = (TextView) findViewById(R.id.message_num);
		message_tab.setOnClickListener(this);
		listViewNofity = (SwipeMenuXListView) findViewById(R.id.list_view_notify);
		listViewMessage = (SwipeMenuXListView) findViewById(R.id.list_view_message);
		initListViewOfNotify();
	}

	private void initListViewOfNotify() {
		listViewNofity.setDivider(getResources().getDrawable(R.drawable.line));
		listViewNofity.setDividerHeight(2);
		listViewNofity.setXListViewListener(this);
		// Both pull directions call back into onRefresh and onLoadMore of this activity, which
		// pick the list by tab_type.
		listViewNofity.setPullLoadEnable(true);
		listViewNofity.setPullRefreshEnable(true);
		notifyAdapter = new NotifyAdapter(this);
		listViewNofity.setAdapter(notifyAdapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listViewNofity.setMenuCreator(creator);
		// step 2. listener item click event
		listViewNofity.setOnMenuItemClickListener(new SwipeMenuXListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// The creator adds a single item, so index 0 is always the delete action.
				switch (index) {
				case 0:
					deMailById(position);
					break;
				}
				return false;
			}
		});
		listViewNofity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				NotifyInfo notify = (NotifyInfo) adapterView
						.getItemAtPosition(position);
				int is_read = notify.is_read;
				// Only an unread notification lowers the badge, whose text is parsed back into a
				// number: "3" becomes "2", and "1" hides the badge. Integer.parseInt would throw
				// on empty text, hence the emptiness check.
				if (is_read == 0) {
					if (notification_num.getText().toString() != null
							&& !notification_num.getText().toString()
									.equals("")) {
						int total = Integer.parseInt(notification_num.getText()
								.toString());
						if (total > 1) {
							notification_num.setText((total - 1) + "");
						} else {
							notification_num.setVisibility(View.GONE);
						}

					}
				}
				// The item is marked read locally so the redrawn row shows it as read without
				// reloading the page. BannerJump then opens the target described by the
				// notification's banner fields and image.
				notify.is_read = 1;
				notifyAdapter.notifyDataSetChanged();
				BannerJump.bannerJump(MessageCenterActivity.this,
						notify.banner.type, notify.banner.tid,
						notify.banner.id, notify.banner.is_h5, notify.banner.url,
						notify.banner.name, false,notify.img);
			}
		});
		// The first page (notifypage 0) loads as soon as the list is set up.
		getMailList();
	}

	private void initListViewOfMessage() {
		listViewMessage
				.setDivider(getResources().getDrawable(R.drawable.line));
		listViewMessage.setDividerHeight(2);
		listViewMessage.setXListViewListener(this);
		listViewMessage.setPullLoadEnable(true);
		listViewMessage.setPullRefreshEnable(true);
		messageAdapter = new MessageAdapter(this);
		listViewMessage.setAdapter(messageAdapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listViewMessage.setMenuCreator(creator);
		// step 2. listener item click event
		listViewMessage
				.setOnMenuItemClickListener(new SwipeMenuXListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							deMessageByUserId(position);
							break;
						}
						return false;
					}
				});
		listViewMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				MessageInfo mess = (MessageInfo) adapterView
						.getItemAtPosition(position);
				Intent intent = new Intent(MessageCenterActivity.this,
						ChatActivity.class);
				// The conversation's unread count is subtracted from the badge. A badge of 5 with
				// 2 unread gives 3, while a badge at or below the count is hidden.
				int num = mess.un_read_num;
				if (message_num.getText() != null
						&& !message_num.getText().toString().equals("")) {
					int total = Integer.parseInt(message_num.getText()
							.toString());
					if (total > num) {
						message_num.setText(total - num + "");
					} else {
						message_num.setVisibility(View.GONE);
					}
				}
				// ChatActivity receives the other user's id and nickname under the keys "touser"
				// and "nick_name".
				intent.putExtra("touser", mess.user_id);
				intent.putExtra("nick_name", mess.nick_name);
				startActivity(intent);
				// Zeroed after the chat starts so the row no longer shows unread messages when the
				// list redraws.
				mess.un_read_num = 0;
				messageAdapter.notifyDataSetChanged();
			}
		});
		getMessageList();
	}

	private int dp2px(int dp) {
		// Converts using the screen density; for example, 90 dp at density 2.0 gives 180 px, the
		// width of each delete button.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_tab:
			// Highlights the chosen tab's title and bar and dims the other. The hidden list is
			// made INVISIBLE rather than GONE, so it keeps its layout space.
			tab_type=1;
			notifination_bar.setVisibility(View.VISIBLE);
			notification_title.setTextColor(getResources().getColor(
					R.color.c333333));
			message_title.setTextColor(getResources()
					.getColor(R.color.c919191));
			message_bar.setVisibility(View.INVISIBLE);
			listViewNofity.setVisibility(View.VISIBLE);
			listViewMessage.setVisibility(View.INVISIBLE);
			break;
		case R.id.message_tab:
			tab_type=0;
			notifination_bar.setVisibility(View.INVISIBLE);
			notification_title.setTextColor(getResources().getColor(
					R.color.c919191));
			message_title.setTextColor(getResources()
					.getColor(R.color.c333333));
			message_bar.setVisibility(View.VISIBLE);
			listViewNofity.setVisibility(View.INVISIBLE);
			listViewMessage.setVisibility(View.VISIBLE);
			if(isclick){
				initListViewOfMessage();
				isclick=false;
			}
			break;
		}
	}

	private void initDataCount() {
		RestHttpClient.getMessageDetais(UserProxy.getToken(),
				new OnJsonResultListener<String>() {

					@Override
					public void onSuccess(String response) {
						// A response that UUtil.isNull reports as empty leaves the badges
						// unchanged. optInt yields 0 for a missing key, which hides that badge.
						// Failures are ignored, so the badges keep their earlier values.
						boolean isEmpty = UUtil.isNull(response);
						try {
							if (!isEmpty) {
								JSONObject json = new JSONObject(response);
								mess_count = json.optInt("mess_count");
								mail_count = json.optInt("mail_count");
								if (mess_count > 0) {
									message_num.setVisibility(View.VISIBLE);
									message_num.setText(mess_count + "");
								} else {
									message_num.setVisibility(View.GONE);
								}
								if (mail_count > 0) {
									notification_num.setVisibility(View.VISIBLE);
									notification_num
											.setText(mail_count + "");
								} else {
									notification_num.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int errorCode, String msg) {

					}
				});
	}
	

	private void getMailList() {
		RestHttpClient.getMailList(UserProxy.getToken(), notifypage,
				new OnJsonResultListener<NotifyInfo[]>() {
					@Override
					public void onSuccess(NotifyInfo[] input) {
						// Ends the pull animations before the data is handled, on success and on
						// failure alike.
						stopRefresh();
						if (input != null && input.length > 0) {
						// objectListToArray turns the response array into the List the adapter
						// takes.
						List<NotifyInfo> list=UUtil.objectListToArray(input);
						if(notifypage==0){
							notifyAdapter.setData(list);
						}else{
							notifyAdapter.addDatas(list);
						}
						}else{
							// An empty first page clears the list; an empty later page leaves the
							// list as it is and shows a short toast instead.
							if(notifypage==0){
								notifyAdapter.removeAll();
							}else{
								Toast.makeText(MessageCenterActivity.this, "已经没有了...", Toast.LENGTH_SHORT).show();
							}
						}
						
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						stopRefresh();
					}
				});
	}
	
	private  void deMailById(int position){
		final NotifyInfo notifyInfo=(NotifyInfo) notifyAdapter.getItem(position);
		RestHttpClient.deMailByid(UserProxy.getToken(), notifyInfo.id, new OnJsonResultListener<String>(){

			@Override
			public void onSuccess(String input) {
				// The delete counts as done only when the body is exactly "1"; otherwise the row
				// stays. An unread notification also lowers mail_count, for example from 2 to 1,
				// and at 0 the badge is made invisible.
				if("1".equals(input)){
					if(notifyInfo.is_read==0&&mail_count>0){
						mail_count--;
						if (mail_count > 0) {
							notification_num.setText(mail_count + "");
						} else {
							notification_num.setVisibility(View.INVISIBLE);
						}
					}
					
					// The row is removed by its object, captured before the request, rather than
					// by position.
					notifyAdapter.removeData(notifyInfo);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				
			}
			
		});
	}
	
	private void getMessageList() {
		RestHttpClient.getMessageUserList(UserProxy.getToken(),messagepage,
				new OnJsonResultListener<MessageInfo[]>() {
					@Override
					public void onSuccess(MessageInfo[] input) {
						stopRefresh();
						if (input != null && input.length > 0) {
						List<MessageInfo> list=UUtil.objectListToArray(input);
						if(messagepage==0){
							messageAdapter.setData(list);
						}else{
							messageAdapter.addDatas(list);
						}
						}else{
							if(messagepage==0){
								messageAdapter.removeAll();
							}else{
								Toast.makeText(MessageCenterActivity.this, "已经没有了...", Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						stopRefresh();
					}
				});
	}
	
	private void deMessageByUserId(int position){
		final MessageInfo messageInfo=(MessageInfo) messageAdapter.getItem(position);
		// The whole conversation is deleted, identified by the other user's id.
		RestHttpClient.deMessageByUserId(UserProxy.getToken(), messageInfo.user_id, new OnJsonResultListener<String>(){

			@Override
			public void onSuccess(String input) {
				if("1".equals(input)){
					// The badge is lowered only when mess_count covers this conversation's unread
					// count, so it never goes negative; for example, 5 with 2 unread gives 3.
					if(messageInfo.un_read_num>0&&mess_count>=messageInfo.un_read_num){
						mess_count=mess_count-messageInfo.un_read_num;
						if (mess_count > 0) {
							message_num.setText(mess_count + "");
						} else {
							message_num.setVisibility(View.INVISIBLE);
						}
					}
					
					messageAdapter.removeData(messageInfo);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				
			}
			
		});
	}

	/**
	 * Item views are created once per recycled row with the notification layout type; setData then
	 * rebinds each row to its item.
	 */
	protected class NotifyAdapter extends UBaseListAdapter {

		public NotifyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is built only when no recycled view is offered; the holder tagged onto it
			// is read back when the view is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = new MessageCenterItemView(
						MessageCenterActivity.this, null,1);
				holder.messageItemView = (MessageCenterItemView) convertView;
				holder.message_num = (TextView) holder.messageItemView
						.findViewById(R.id.message_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NotifyInfo info = (NotifyInfo) getItem(position);
			holder.messageItemView.setData(info);
			return convertView;
		}

	}

	/**
	 * Row cache shared by both adapters; message_num is looked up once per created row, while
	 * binding goes through setData.
	 */
	class ViewHolder {
		MessageCenterItemView messageItemView;
		TextView message_num;

	}

	protected class MessageAdapter extends UBaseListAdapter {

		public MessageAdapter(Context context) {
			super(context);
		}

		private int mPosition;

		public void setSelectedPosition(int position) {
			mPosition = position;
		}

		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Recycles rows the same way as NotifyAdapter, but builds the item view with type
				// 0 and binds it to a MessageInfo.
				convertView = new MessageCenterItemView(
						MessageCenterActivity.this, null,0);
				holder.messageItemView = (MessageCenterItemView) convertView;
				holder.message_num = (TextView) holder.messageItemView
						.findViewById(R.id.message_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MessageInfo info = (MessageInfo) getItem(position);
			holder.messageItemView.setData(info);
			return convertView;
		}
	}

	@Override
	public void onRefresh() {
		// Pulling down also refreshes both badge counts, then reloads page 0 of the visible tab's
		// list.
		initDataCount();
		if(tab_type==1){
			notifypage=0;
			getMailList();
		}else{
			messagepage=0;
			getMessageList();
		}
	}

	@Override
	public void onLoadMore() {
		if(tab_type==1){
			// Advances the visible tab's page before requesting it, so the response is appended.
			notifypage++;
			getMailList();
		}else{
			messagepage++;
			getMessageList();
		}
	}

	/**
	 * Stops both the header and footer animations of the list for the current tab.
	 */
	protected void stopRefresh() {
		if(tab_type==1){
			listViewNofity.stopLoadMore();
			listViewNofity.stopRefresh();
		}else{
			listViewMessage.stopLoadMore();
			listViewMessage.stopRefresh();
		}
	}
}
