package com.talnetra.www.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.talnetra.www.PubConst;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActPersonalHome;
import com.talnetra.www.activity.sns.SnsConversationsBasePopu;
import com.talnetra.www.adapter.sns.SnsConversationsAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.WeAtMePopup;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.view.sns.ContentListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提到我的：圈子里 @ 了我的动态（/interface/convinfo/getatmeconvs），下拉取第一页，上拉以最后一条的 id 续页。
 * 点一条按类型进详情（同圈子首页），点头像进个人主页；离开时清掉首页 @我 提醒的条数。
 */
public class ActSnsAtMe extends SnsConversationsBasePopu {

	private static final int HDL_CONVS_LOADED = 1;

	private PopupManager pm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_at_me);
		pm = PopupManager.getInstance(this);
		findControl();
		setData();
		loadConvs("");
	}

	@Override
	protected void findControl() {
		super.findControl();
		snsContents = (ContentListView) findViewById(R.id.snsContent);
		backTop = (ImageButton) findViewById(R.id.back_top);
		convsAdapter = new SnsConversationsAdapter(this);
		snsContents.setAdapter(convsAdapter);
	}

	@Override
	protected void setData() {
		super.setData();
		backTop.setOnClickListener(this);
		convsAdapter.setOnClickListener(this);
		snsContents.setOnItemClickListener(this);
		snsContents.setXListViewListener(this);
		snsContents.setHandler(handler);
		// Off until a first page arrives; onHandlerMessage turns it on only after a full page.
		snsContents.setPullLoadEnable(false);
	}

	@Override
	protected void onResume() {
		// The filter exists only while the screen is in front: onPause removes a Popup built from
		// the same id and type.
		pm.addFilter(new Popup(WeAtMePopup.AT_ME_ID, Popup.getType(WeAtMePopup.class)));
		super.onResume();
	}

	@Override
	protected void onPause() {
		pm.removeFilter(new Popup(WeAtMePopup.AT_ME_ID, Popup.getType(WeAtMePopup.class)));
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// On leaving, the @me count is zeroed, listeners are told, and the popup is saved so the
		// cleared count persists.
		Popup pop = pm.findPopup(WeAtMePopup.AT_ME_ID, Popup.getType(WeAtMePopup.class));
		if (pop != null) {
			pop.setNum(0);
			pm.notifyDataSetChanged();
			SQLiteManager.getInstance(getApplicationContext()).save(PopupDao.class, pop);
		}
		super.onDestroy();
	}

	/** lastEndId 为空取第一页（替换列表），否则接在列表后 */
	private void loadConvs(final String lastEndId) {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
				nameValuePair.add(new BasicNameValuePair("last_end_id", lastEndId));
				ArrayList<Conversation> convs = getConversations(PubConst.SNS_INTERFACE_CONVINFO_GETATMECONVS, nameValuePair);
				Intent intent = new Intent();
				// "more" is false for the first page, which tells the handler to replace the list
				// instead of appending.
				intent.putExtra("more", !Utils.stringIsNull(lastEndId));
				intent.putParcelableArrayListExtra("convs", convs);
				Utils.sendMessage(handler, HDL_CONVS_LOADED, intent);
			}
		});
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case HDL_CONVS_LOADED:
			Intent intent = (Intent) msg.obj;
			ArrayList<Conversation> convs = intent.getParcelableArrayListExtra("convs");
			// The first page replaces the list; an empty follow-up page keeps the list and shows
			// the no-new-data notice.
			if (!intent.getBooleanExtra("more", false)) {
				convsAdapter.clear();
			} else if (convs.isEmpty()) {
				alertMessage(getString(R.string.txt_not_new_data));
			}
			convsAdapter.addConversations(convs);
			convsAdapter.notifyDataSetChanged();
			// 满一页（15 条）才有下一页
			snsContents.setPullLoadEnable(convs.size() >= 15);
			snsContents.setRefreshTime(Utils.getStringDateTime(new Date()));
			// Both are stopped, since either a refresh or a load-more may have started this
			// request.
			snsContents.stopRefresh();
			snsContents.stopLoadMore();
			break;
		case ContentListView.MSG_SHOW_BACK_TOP:
			backTop.setVisibility(View.VISIBLE);
			break;
		case ContentListView.MSG_HIDE_BACK_TOP:
			backTop.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onRefresh() {
		loadConvs("");
	}

	@Override
	public void onLoadMore() {
		int count = convsAdapter.getCount();
		// The last item's conversation id is the cursor; with an empty list the empty id reloads
		// the first page and replaces the list.
		loadConvs(count > 0 ? convsAdapter.getItem(count - 1).getConvId() : "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_top:
			cilickBackTop();
			break;
		case R.id.staffHead:
		case R.id.active_staffHead:
		case R.id.ask_staff_head:
		case R.id.copy_staffHead:
		case R.id.vote_staffHead:
		case R.id.mult_vote_staffHead:
		case R.id.self_vote_staffHead:
			// Each head view's tag must hold its Conversation; a missing tag throws
			// NullPointerException here.
			Conversation conv = (Conversation) v.getTag();
			Intent intent = new Intent(this, ActPersonalHome.class);
			intent.putExtra("login_account", conv.getCreateStaff());
			startActivity(intent);
			break;
		}
	}

	public void btnBackClick(View v) {
		finish();
	}
}
