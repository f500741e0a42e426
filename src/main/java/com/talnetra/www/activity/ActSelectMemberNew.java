/*
 * Lets the user pick where to forward a message, from three swipeable pages in dragSpace: friends,
 * chat groups and the organisation tree. A tap stores the chosen entry in contact, groupItem or
 * node and opens a confirmation dialog. The shared dialog listener picks which of those fields to
 * use from dragSpace's current screen, opens a single or group chat flagged as a forward, and
 * finishes. Tab highlighting follows both tab clicks and swipes, the latter through onChanged.
 * findView must run before initData, because initData casts the views collected in subViews.
 */
package com.talnetra.www.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.adapter.ChatGroupListAdapter;
import com.talnetra.www.adapter.ContactAdapter;
import com.talnetra.www.adapter.OrganTreeAdapter;
import com.talnetra.www.common.EmotesUtils;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.XmppMessageDealUtils;
import com.talnetra.www.manager.OrganNodeManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.Node;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import org.jivesoftware.smack.util.StringUtils;

public class ActSelectMemberNew extends BaseActivity implements DragableSpace.ScreenChanged, ExpandableListView.OnChildClickListener, AdapterView.OnItemClickListener{

	/**
	 * These three indices match the order of subViews and of the pages inside dragSpace.
	 */
	public static final int FRIEND_SCREEN = 0;
	public static final int GROUP_SCREEN = 1;
	public static final int ORG_SCREEN = 2;
	/**
	 * Intent extra key that gotoChat sets to true so the chat screen knows it was opened to
	 * forward.
	 */
	public static final String FORWARD_MESSAGE ="ForWard";//转发信息

	private ExpandableListView explvFriends,explvGroup;
	private ListView lvOrg;
	private DragableSpace dragSpace;
	private ImageButton ibFriend,ibGroup,ibOrg ;
	private TextView tvFriend,tvGroup,tvOrg;
	private Button btnOk;

	/**
	 * Holds the pages at indices 0, 1 and 2, in the same order as the screen constants.
	 */
	private View[] subViews = new View[3];

	private ContactAdapter friendAdapter;
	private ChatGroupListAdapter mChatGroupListAdapter;
	private OrganTreeAdapter mOrganAdapter;
	
	private Contact contact;
	private GroupChatItems.Item groupItem;
	private Node node;
	/**
	 * The older text-only clipboard API; it is read only when building the preview dialog.
	 */
	private ClipboardManager mClipboardManager ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_friend);
		findView();
		initData();
		setImageViewFocus(FRIEND_SCREEN);
		bindMainService(this);
	}

	private void findView(){
		btnOk = (Button) findViewById(R.id.btnOk);
		ibFriend = (ImageButton) findViewById(R.id.ibFriend);
		ibGroup = (ImageButton) findViewById(R.id.ibGroup);
		ibOrg = (ImageButton) findViewById(R.id.ibOrg);
		tvFriend = (TextView) findViewById(R.id.tvFriend);
		tvGroup = (TextView) findViewById(R.id.tvGroup);
		tvOrg = (TextView) findViewById(R.id.tvOrg);
		dragSpace = (DragableSpace) findViewById(R.id.drSpace);

		subViews[0] = dragSpace.findViewById(R.id.explvFriends);
		subViews[1] = dragSpace.findViewById(R.id.explvGroup);
		subViews[2] = dragSpace.findViewById(R.id.lvOrgan);

	}


	@SuppressLint("UseSparseArrays")
	private void initData(){
		mClipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

		// Hidden because a selection is made by tapping an entry, not by confirming with this
		// button.
		btnOk.setVisibility(View.GONE);
		dragSpace.setOnScreenChanged(this);

		//好友分屏
		explvFriends = (ExpandableListView) subViews[0];
		friendAdapter = new ContactAdapter(this);
		explvFriends.setAdapter(friendAdapter);
		explvFriends.setOnChildClickListener(this);

		explvGroup = (ExpandableListView) subViews[1];
		mChatGroupListAdapter = new ChatGroupListAdapter(this);
		explvGroup.setAdapter(mChatGroupListAdapter);
		explvGroup.setOnChildClickListener(this);

		//公司分屏
		mOrganAdapter = new OrganTreeAdapter(this, R.layout.main_department_tree_node);

		lvOrg = (ListView) subViews[2];
		lvOrg.setOnItemClickListener(this);
		// 加载数据
		OrganNodeManager organNodeManager = OrganNodeManager.getInstance(this);
		// Loads the tree from the database before initNode, so the adapter starts from the stored
		// nodes.
		organNodeManager.loadDataFromDB();
		mOrganAdapter.initNode();
		lvOrg.setAdapter(mOrganAdapter);

	}


	@Override
	protected void onResume() {

		// On API 14 and above each page is removed and re-added in index order before
		// super.onResume. This keeps the child order 0, 1, 2 that the screen constants rely on.
		if(Build.VERSION.SDK_INT >= 14){
			dragSpace.removeView(subViews[0]);
			dragSpace.addView(subViews[0]);

			dragSpace.removeView(subViews[1]);
			dragSpace.addView(subViews[1]);

			dragSpace.removeView(subViews[2]);
			dragSpace.addView(subViews[2]);
		}
		super.onResume();
	}

	public void backClick(View v){
		finish();
	}

	public void switchFriendClick(View v){
		setImageViewFocus(FRIEND_SCREEN);
	}

	public void switchGroupClick(View v){
		setImageViewFocus(GROUP_SCREEN);
	}

	public void switchOrgClick(View v){
		setImageViewFocus(ORG_SCREEN);
	}

	@SuppressWarnings("deprecation")
	private void setImageViewFocus(int pos){
		// Snaps only when the target differs from the current screen. The chosen tab then gets
		// c7f7f7f text and its focused drawable; the other two get c005D97 text and plain
		// drawables.
		if(pos != dragSpace.getCurrentScreen()){
			dragSpace.snapToScreen(pos);
		}
		switch (pos) {
		case FRIEND_SCREEN:
			tvFriend.setTextColor(getResources().getColor(R.color.c7f7f7f));
			ibFriend.setBackgroundResource(R.drawable.selector_im_btn_friend_focused);
			tvGroup.setTextColor(getResources().getColor(R.color.c005D97));
			ibGroup.setBackgroundResource(R.drawable.selector_im_btn_group);
			tvOrg.setTextColor(getResources().getColor(R.color.c005D97));
			ibOrg.setBackgroundResource(R.drawable.selector_im_btn_organ);
			break;
		case GROUP_SCREEN:
			tvGroup.setTextColor(getResources().getColor(R.color.c7f7f7f));
			ibGroup.setBackgroundResource(R.drawable.selector_im_btn_group_focused);
			tvFriend.setTextColor(getResources().getColor(R.color.c005D97));
			ibFriend.setBackgroundResource(R.drawable.selector_im_btn_friend);
			tvOrg.setTextColor(getResources().getColor(R.color.c005D97));
			ibOrg.setBackgroundResource(R.drawable.selector_im_btn_organ);
			break;
		case ORG_SCREEN:
			tvOrg.setTextColor(getResources().getColor(R.color.c7f7f7f));
			ibOrg.setBackgroundResource(R.drawable.selector_im_btn_organ_focused);
			tvGroup.setTextColor(getResources().getColor(R.color.c005D97));
			ibGroup.setBackgroundResource(R.drawable.selector_im_btn_group);
			tvFriend.setTextColor(getResources().getColor(R.color.c005D97));
			ibFriend.setBackgroundResource(R.drawable.selector_im_btn_friend);
			break;
		default:
			break;
		}
	}

	/**
	 * dragSpace 的Screen发生改变时的回调
	 * @param curScreen
	 * @param nextScreen
	 */
	@Override
	public void onChanged(int curScreen,int nextScreen) {
		// Swipes that end on the same screen leave the tabs untouched.
		if(curScreen != nextScreen){
			setImageViewFocus(nextScreen);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Dispatches on the list's id. Returning false leaves the click unconsumed.
		switch (parent.getId()) {
		case R.id.explvFriends:
			contact = friendAdapter.getChild(groupPosition,childPosition);
			creatDialog(FRIEND_SCREEN);
			break;
		case R.id.explvGroup:
			groupItem=mChatGroupListAdapter.getChild(groupPosition, childPosition);
			creatDialog(GROUP_SCREEN);
			break;
		default:
			break;
		}
		return false;
	}

	//提示框点击Listener
	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		// -1 and -2 are the dialog's positive and negative button codes. On confirm the branch
		// follows dragSpace's current screen, not the list that was tapped. Organisation employees
		// open a single chat using their login name. The activity finishes after starting the
		// chat.
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 点击确定事件
			if(which == -1){
				switch (dragSpace.getCurrentScreen()) {
				case FRIEND_SCREEN:
					gotoChat(contact.getJid(),contact.getChName(),FRIEND_SCREEN);
					break;
				case GROUP_SCREEN:
					gotoChat(groupItem.getGroupId(), groupItem.getGroupName(), GROUP_SCREEN);
					break;
				case ORG_SCREEN:
					gotoChat(node.getLoginName(), node.getNodeName(), FRIEND_SCREEN);
					break;
				}
				finish();
			} 
			// 点击取消事件
			if(which == -2){
				dialog.dismiss();
			}
		}
	};

	/**
	 * 显示发送消息弹框
	 * @param flag
	 */
	private void creatDialogShow(int flag){
		// Builds a dialog previewing the clipboard text. The text passes through dealMessage, then
		// emotion parsing, and is then rendered as HTML into a centred 16sp TextView. The title
		// comes from the entry stored for the flag.
		AlertDialog.Builder builder= new AlertDialog.Builder(ActSelectMemberNew.this);
		//创建文本显示
		TextView tvMsgBody = new TextView(ActSelectMemberNew.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		tvMsgBody.setLayoutParams(params);
		tvMsgBody.setTextColor(getResources().getColor(R.color.cffffff));
		tvMsgBody.setGravity(Gravity.CENTER);
		tvMsgBody.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 16);
		
		//显示部分消息
		String clipMsg = mClipboardManager.getText().toString();
		String delMsg = XmppMessageDealUtils.dealMessage(clipMsg);
		String outBody = EmotionParser.getInstance(this).parseEmotion(delMsg); 
		EmotesUtils.SetHtmlString(this,outBody, tvMsgBody, true,null,0,null,false);
		
		switch (flag) {
		case FRIEND_SCREEN:
			builder.setTitle(contact.getChName());
			break;
		case GROUP_SCREEN:
			builder.setTitle(groupItem.getGroupName());
			break;
		case ORG_SCREEN:
			builder.setTitle(node.getNodeName());
			break;
		}
		builder.setView(tvMsgBody);
		builder.setPositiveButton("确定",listener);
		builder.setNegativeButton("取消",listener);

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Titles the dialog from the field stored for the flag and asks whether to forward. Touching
	 * outside cannot dismiss it, so the user must answer.
	 */
	private void creatDialog(int flag){
		AlertDialog.Builder builder= new AlertDialog.Builder(ActSelectMemberNew.this);
		switch (flag) {
		case FRIEND_SCREEN:
			builder.setTitle(contact.getChName());
			break;
		case GROUP_SCREEN:
			builder.setTitle(groupItem.getGroupName());
			break;
		case ORG_SCREEN:
			builder.setTitle(node.getNodeName());
			break;
		}
		builder.setMessage("是否转发消息?");
		builder.setPositiveButton("确定",listener);
		builder.setNegativeButton("取消",listener);

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * The group flag opens ActChatGroup; any other flag opens ActChatSingle.
	 */
	private void gotoChat(String chatId,String chatName,int flag){
		Intent intent;
		if(flag==GROUP_SCREEN){
			intent = new Intent(ActSelectMemberNew.this, ActChatGroup.class);
		}else{
			intent = new Intent(ActSelectMemberNew.this, ActChatSingle.class);
		}
		
		// parseBareAddress drops a resource part, so name@domain/resource becomes name@domain.
		intent.putExtra("chat_id", StringUtils.parseBareAddress(chatId));
		intent.putExtra("chat_name", chatName);
		intent.putExtra(FORWARD_MESSAGE, true);//是否是转发信息
		
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		// A node whose pid is "-10000" is ignored. An employee node opens the confirmation unless
		// it is the current user. Any other node type toggles expansion and refreshes the list.
		case R.id.lvOrgan:
			node = mOrganAdapter.getItem(position);
			if ("-10000".equals(node.getPid())) {
				return;
			}
			if(Node.NodeType.employee.equals(node.getNodeType())){
				if (node.getLoginName().equals(FaFa.getCurrentBare())) {
					return;
				}else{
					creatDialog(ORG_SCREEN);
				}
			}else{
				mOrganAdapter.ExpandOrCollapse(position);
				mOrganAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}
}
