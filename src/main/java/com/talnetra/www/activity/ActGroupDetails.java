/*
 * Shows one group's details, taken from the Parcelable passed in the intent under "item", and lets
 * the group's creator edit its name, notice and description in place. onCreate finds the views and
 * then calls setData, which fills them and relabels rows by group class. The creator's nickname
 * arrives later through the handler as FLAG_APPLY_VIEW messages, first from a local database
 * lookup and then from a server request. Editing swaps each TextView for its EditText; submitting
 * sends an UpdateGroupInfoIQ through the main service. A RESULT reply copies the edits into gItem
 * and posts FLAG_UPDATE_SUCCESS, whose handler case calls updateInfo to leave edit mode.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupClassDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupClass;
import com.talnetra.www.xmpp.packet.UpdateGroupInfoIQ;

import org.apache.http.Header;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

public class ActGroupDetails extends BaseActivity {
	private Button btnModifyGroupInfo;
	private EditText tvNameEdit;
	private EditText tvNoticeEdit;
	private EditText tvInfoEdit;
	private TextView tvName;
	private TextView tvNotice;
	private TextView tvInfo;
	private View split;
	private LinearLayout rowSubmit;
	/**
	 * The group being shown. A successful update writes the new name, description and notice back
	 * into it, so a later cancel or edit starts from the saved values.
	 */
	private GroupChatItems.Item gItem;
	private UpdateInfo info;

	/**
	 * Handler codes read in onHandlerMessage. FLAG_APPLY_VIEW carries a creator card in the
	 * message Bundle under "sf", and FLAG_UPDATE_SUCCESS carries an UpdateInfo in msg.obj.
	 */
	private final int FLAG_APPLY_ERROR = 1;
	private final int FLAG_APPLY_ENG = 2;
	private final int FLAG_APPLY_VIEW = 3;
	private final int FLAG_UPDATE_SUCCESS = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_grounp_details);
		tvName=(TextView)findViewById(R.id.groupinfo_groupname);
		tvNotice=(TextView)findViewById(R.id.groupinfo_groupnotice);
		tvInfo=(TextView)findViewById(R.id.groupinfo_groupinfo);
		tvNameEdit=(EditText)findViewById(R.id.groupinfo_groupname_edit);
		tvNoticeEdit=(EditText)findViewById(R.id.groupinfo_groupnotice_edit);
		tvInfoEdit=(EditText)findViewById(R.id.groupinfo_groupinfo_edit);
		btnModifyGroupInfo=(Button)findViewById(R.id.btnModifyGroupInfo);
		split=findViewById(R.id.split);
		rowSubmit=(LinearLayout)findViewById(R.id.rowSubmit);
		// setData writes into the views found above, so it must run after them. It reads gItem,
		// which every later click handler relies on.
		setData();
		bindMainService(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Enters edit mode and disables the button so it cannot be entered twice. The editors are
	 * filled from gItem, not from the labels. A blank notice or description puts the placeholder
	 * text into the editor, and that text is what gets submitted unless the user replaces it.
	 */
	public void modifyGroupInfoClick(View v) {
		btnModifyGroupInfo.setEnabled(false);
		split.setVisibility(View.VISIBLE);
		rowSubmit.setVisibility(View.VISIBLE);
		tvName.setVisibility(View.GONE);
		tvNameEdit.setVisibility(View.VISIBLE);
		tvNameEdit.setText(gItem.getGroupName());
		tvNameEdit.getPaint().setFakeBoldText(true);

		tvNotice.setVisibility(View.GONE);
		tvNoticeEdit.setVisibility(View.VISIBLE);
		tvNoticeEdit.setText(gItem.getGroupPost() == null ||
				"".equals(gItem.getGroupPost().trim()) ? "暂无公告": gItem.getGroupPost());
		tvNoticeEdit.getPaint().setFakeBoldText(true);

		tvInfo.setVisibility(View.GONE);
		tvInfoEdit.setVisibility(View.VISIBLE);
		tvInfoEdit.setText(gItem.getGroupDesc() == null ||
				"".equals(gItem.getGroupDesc().trim()) ? "暂无简介": gItem.getGroupDesc());
		tvInfoEdit.getPaint().setFakeBoldText(true);
	}

	/**
	 * Runs from the FLAG_UPDATE_SUCCESS handler case and undoes modifyGroupInfoClick. Unlike
	 * setData, it does not substitute placeholders, so an empty saved description shows as empty.
	 */
	private void updateInfo(UpdateInfo groupInfo) {
		btnModifyGroupInfo.setEnabled(true);
		split.setVisibility(View.GONE);
		rowSubmit.setVisibility(View.GONE);
		tvName.setText(groupInfo.getGroupName());
		tvNameEdit.setVisibility(View.GONE);
		tvName.setVisibility(View.VISIBLE);
		tvName.getPaint().setFakeBoldText(true);

		tvInfo.setText(groupInfo.getGroupDesc());
		tvInfoEdit.setVisibility(View.GONE);
		tvInfo.setVisibility(View.VISIBLE);
		tvInfo.getPaint().setFakeBoldText(true);
		
		tvNotice.setText(groupInfo.getGroupPost());
		tvNoticeEdit.setVisibility(View.GONE);
		tvNotice.setVisibility(View.VISIBLE);
		tvNotice.getPaint().setFakeBoldText(true);
	}

	/**
	 * The name must be non-blank after trimming; for example, "  " is rejected. The
	 * getText().toString() result is never null, so the trim test is the one that decides. Group
	 * id, class and add method are copied unchanged from gItem, and only the three edited fields
	 * come from the form.
	 */
	public void submitModifyClick(View v) {
		String groupDesc=tvInfoEdit.getText().toString();
		String groupPost=tvNoticeEdit.getText().toString();
		if(tvNameEdit.getText().toString()!=null&&!"".equals(tvNameEdit.getText().toString().trim())){
			// True means all three fields match the labels still on screen, so nothing is sent.
			boolean isSame = isModifyGroupInfo(tvNameEdit.getText().toString(), groupDesc, groupPost);
			if(isSame){
				alertMessage("您还没修改群信息");
				return;
			}
			
			showProgress("正在更新...");
			UpdateGroupInfoIQ mUpdateGroupInfoIQ = new UpdateGroupInfoIQ();
			mUpdateGroupInfoIQ.setType(IQ.Type.SET);
			mUpdateGroupInfoIQ.setGroupId(gItem.getGroupId());
			mUpdateGroupInfoIQ.setGroupName(tvNameEdit.getText().toString());
			mUpdateGroupInfoIQ.setGroupClass(gItem.getGroupClass());
			mUpdateGroupInfoIQ.setGroupDesc(groupDesc);
			mUpdateGroupInfoIQ.setGroupPost(groupPost);
			mUpdateGroupInfoIQ.setAddMemberMethod(gItem.getAddMethod());
			try {
				// The reply comes back through this binder callback. The progress dialog is closed
				// on every outcome, and a failure leaves edit mode open so the user can retry.
				getMainService().sendPacketWithResponse(mUpdateGroupInfoIQ, new IPacketReceiver.Stub() {
					
					@Override
					public void onRecivePacket(Packet packet) throws RemoteException {
						closeProgress();
						if (packet != null && packet instanceof IQ) {
							IQ.Type type = ((IQ)packet).getType();
							// Only a RESULT reply updates anything. An error or no reply says so
							// and leaves the edit fields as they are.
							if (IQ.Type.RESULT.toString().equals(type.toString())) {
								// The fields are read again when the reply arrives rather than
								// reused from the request. The view switch is posted to the
								// handler instead of being done here.
								String groupName=tvNameEdit.getText().toString();
								String groupDesc=tvInfoEdit.getText().toString();
								String groupPost=tvNoticeEdit.getText().toString();
								info = new UpdateInfo();
								info.setGroupName(groupName);
								info.setGroupDesc(groupDesc);
								info.setGroupPost(groupPost);
								
								gItem.setGroupName(groupName);
								gItem.setGroupDesc(groupDesc);
								gItem.setGroupPost(groupPost);
								
								Message msg = Message.obtain();
								msg.what = FLAG_UPDATE_SUCCESS;
								msg.obj = info;
								handler.sendMessage(msg);
								return;
							}
						}
						alertMessage("更新群信息失败");
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
				closeProgress();
				alertMessage("更新群信息失败");
			}
			
		}else{
			alertMessage("群名称不能为空!");
		}
	}

	/**
	 * Resets the editors to gItem's values, with the same placeholder rule, but stays in edit
	 * mode. The submit row and the disabled modify button are left as they are.
	 */
	public void cancelModifyClick(View v) {
		tvNameEdit.setText(gItem.getGroupName());
		tvNameEdit.getPaint().setFakeBoldText(true);
		tvNoticeEdit.setText(gItem.getGroupPost() == null ||
				"".equals(gItem.getGroupPost().trim()) ? "暂无公告": gItem.getGroupPost());
		tvNoticeEdit.getPaint().setFakeBoldText(true);
		tvInfoEdit.setText(gItem.getGroupDesc() == null ||
				"".equals(gItem.getGroupDesc().trim()) ? "暂无简介": gItem.getGroupDesc());
		tvInfoEdit.getPaint().setFakeBoldText(true);
	}

	/**
	 * The launching intent must carry the group under "item". The class label comes from a
	 * GroupClassDao row whose type_id matches the group class. If there is no row, or its type
	 * name is empty, the raw class value is shown.
	 */
	private void setData() {
		gItem = getIntent().getExtras().getParcelable("item");
		TextView tvTitle=(TextView)findViewById(R.id.headTitle);
		TextView tvNumber=(TextView)findViewById(R.id.groupinfo_groupnumber);
		tvNumber.setText(gItem.getGroupId());
		getGroupName();
		TextView tvClass=(TextView)findViewById(R.id.groupinfo_groupclass);
		GroupClass.Item item = (GroupClass.Item) SQLiteManager.getInstance(this).querySingle(
			GroupClassDao.class, "type_id=?",
			new String[] { gItem.getGroupClass() });
		if(item!=null){
			tvClass.setText(Utils.stringIsNull(item.getTypeName()) ? gItem.getGroupClass() : item.getTypeName());
		} else {
			tvClass.setText(gItem.getGroupClass());
		}
		tvClass.getPaint().setFakeBoldText(true);
		// Only the creator gets the modify button, found by comparing the current user's bare
		// address with the group's creator.
		if (FaFa.getCurrentBare().equals(gItem.getGroupCreator())) {
			btnModifyGroupInfo.setVisibility(View.VISIBLE);
		}else{
			btnModifyGroupInfo.setVisibility(View.GONE);
		}
		tvName.setText(gItem.getGroupName());
		tvName.getPaint().setFakeBoldText(true);
		tvNotice.setText(gItem.getGroupPost() == null ||
				"".equals(gItem.getGroupPost().trim()) ? "暂无公告": gItem.getGroupPost());
		tvNotice.getPaint().setFakeBoldText(true);

		tvInfo.setText(gItem.getGroupDesc() == null ||
				"".equals(gItem.getGroupDesc().trim()) ? "暂无简介": gItem.getGroupDesc());
		tvInfo.getPaint().setFakeBoldText(true);

		Button mbtBack=(Button)findViewById(R.id.btnBack);
		mbtBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//处理会议信息显示
		if ("meeting".equals(gItem.getGroupClass())) {
			tvTitle.setText("会议信息");
			//群号码
			LinearLayout rowGroupNum = (LinearLayout) findViewById(R.id.rowGroupNum);
			rowGroupNum.setVisibility(View.GONE);
			//群主
			LinearLayout rowMeetingCreator = (LinearLayout) findViewById(R.id.rowCreator);
			rowMeetingCreator.setVisibility(View.GONE);
			//类别属性
			LinearLayout rowMeetingClass = (LinearLayout) findViewById(R.id.rowGroupClass);
			rowMeetingClass.setVisibility(View.GONE);
			
			View dividerGroupNum = findViewById(R.id.dividerGroupNum);
			dividerGroupNum.setVisibility(View.GONE);
			View dividerMeetingCreator = findViewById(R.id.dividerCreator);
			dividerMeetingCreator.setVisibility(View.GONE);
			View dividerMeetingClass = findViewById(R.id.dividerGroupClass);
			dividerMeetingClass.setVisibility(View.GONE);
			
			TextView tvGroupName = (TextView) findViewById(R.id.txtGroupName);//会议名称
			tvGroupName.setText("会议名称：");
			TextView tvGroupSummary = (TextView) findViewById(R.id.txtGroupSummary);//会议主题
			tvGroupSummary.setText("会议主题：");
			TextView tvGroupNotice = (TextView) findViewById(R.id.txtGroupNotice);//会议内容,对应群公告
			tvGroupNotice.setText("会议内容：");
		} else if ("circlegroup".equals(gItem.getGroupClass())) {
			tvTitle.setText("圈子信息");
			TextView tvGroupNum = (TextView) findViewById(R.id.txtGroupNum);//圈子号码
			tvGroupNum.setText("圈子号码:");
			TextView tvGroupName = (TextView) findViewById(R.id.txtGroupName);//圈子名称
			tvGroupName.setText("圈子名称:");
			TextView tvGroupSummary = (TextView) findViewById(R.id.txtGroupSummary);//圈子简介
			tvGroupSummary.setText("圈子简介:");
			//群属性
			LinearLayout rowGroupClass = (LinearLayout) findViewById(R.id.rowGroupClass);
			rowGroupClass.setVisibility(View.GONE);
			//群公告
			LinearLayout rowGroupNotice = (LinearLayout) findViewById(R.id.rowGroupNotice);
			rowGroupNotice.setVisibility(View.GONE);
			
			View dividerMeetingClass = findViewById(R.id.dividerGroupClass);
			dividerMeetingClass.setVisibility(View.GONE);
			View split4 = findViewById(R.id.split4);
			split4.setVisibility(View.GONE);
		} else {
			tvTitle.setText("群资料");
		}
	}

	/**
	 * Despite its name, this loads the creator's card and not the group name. The creator address
	 * is reduced to its bare form and matched against both login_account and fafa_jid. A local hit
	 * is posted at once so a name appears without waiting, and both branches then ask the server.
	 */
	public void getGroupName() {
		Object o = SQLiteManager.getInstance(getApplicationContext())
				.querySingle(WeStaffDao.class, "login_account=? or fafa_jid=?",
						new String[] { StringUtils.parseBareAddress(gItem.getGroupCreator()),
								StringUtils.parseBareAddress(gItem.getGroupCreator()) });
		if (o != null && o instanceof StaffFull) {
			Bundle bdl = new Bundle();
			bdl.putParcelable("sf", (StaffFull) o);
			Utils.sendMessage(handler, FLAG_APPLY_VIEW, bdl);
			//获取网络名称
			loadDataFromServer();
		} else {
			//否则，请求网络数据
			loadDataFromServer();
		}

	}
	
	/**
	 * Every outcome posts FLAG_APPLY_VIEW. Only returncode 0 with a convertible "staff_full" puts
	 * a non-null card in the Bundle. For example, a reply without returncode gives optInt's -1 and
	 * an empty Bundle, so the name already shown from the local lookup stays.
	 */
	private void loadDataFromServer() {
		RequestParams params = new RequestParams();
		params.put("staff", StringUtils.parseBareAddress(gItem.getGroupCreator()));
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/getstaffcard", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optInt("returncode", -1) == 0) {
					StaffFull sf = SnsUtil.converStaffFullObj(response.optJSONObject("staff_full"));
					if (sf != null) {
						Bundle bdl = new Bundle();
						bdl.putParcelable("sf", sf);
						Utils.sendMessage(handler, FLAG_APPLY_VIEW, bdl);
					} else {
						Bundle bdl = new Bundle();
						bdl.putParcelable("sf", sf);
						Utils.sendMessage(handler, FLAG_APPLY_VIEW, bdl);
					}
				} else {
					Utils.sendMessage(handler, FLAG_APPLY_VIEW, new Bundle());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.sendMessage(handler, FLAG_APPLY_VIEW, new Bundle());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utils.sendMessage(handler, FLAG_APPLY_VIEW, new Bundle());
			}
		});
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case FLAG_APPLY_ERROR:
			Utils.showMsg(this, "发送申请失败！", true);
			break;
		case FLAG_APPLY_ENG:
			Utils.showMsg(this, "已经成功发送申请！", true);
			finish();
			break;
		case FLAG_APPLY_VIEW:
			// A missing or null "sf" leaves the creator label unchanged, so a failed server load
			// never blanks a name found locally.
			StaffFull staffFull = msg.getData().getParcelable("sf");
			if (staffFull != null) {
				TextView tvCreator = (TextView) findViewById(R.id.groupinfo_groupcreater);
				tvCreator.setText(staffFull.getNickName());
				tvCreator.getPaint().setFakeBoldText(true);
			}
			break;
		case FLAG_UPDATE_SUCCESS:
			// msg.obj is the UpdateInfo built in the RESULT branch of submitModifyClick.
			updateInfo((UpdateInfo) msg.obj);
			alertMessage("更新群信息完成");
			break;
		default:
			break;
		}

	}
	
	/**
	 * Returns true when nothing changed. Each edited value is compared by exact equals with the
	 * label text, so an added trailing space counts as a change. A label showing the placeholder
	 * "暂无简介" while the editor still holds it counts as unchanged.
	 */
	private boolean isModifyGroupInfo(String name, String desc, String post){
		String nameBefore=tvName.getText().toString();
		String descBefore=tvInfo.getText().toString();
		String postBefore=tvNotice.getText().toString();
		boolean b;
		if(nameBefore.equals(name)&&descBefore.equals(desc)&&postBefore.equals(post)){
			b=true;
		}else{
			b=false;
		}
		return b;
	}
	
	/**
	 * Holds the values of one successful update for the handler message. The fields start as empty
	 * strings, and submitModifyClick sets only name, description and notice.
	 */
	public class UpdateInfo{
		private String groupName = "";
		private String groupClass = "";
		private String groupDesc = "";
		private String groupPost = "";
		
		public String getGroupName() {
			return groupName;
		}
		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
		public String getGroupClass() {
			return groupClass;
		}
		public void setGroupClass(String groupClass) {
			this.groupClass = groupClass;
		}
		public String getGroupDesc() {
			return groupDesc;
		}
		public void setGroupDesc(String groupDesc) {
			this.groupDesc = groupDesc;
		}
		public String getGroupPost() {
			return groupPost;
		}
		public void setGroupPost(String groupPost) {
			this.groupPost = groupPost;
		}
	}
}
