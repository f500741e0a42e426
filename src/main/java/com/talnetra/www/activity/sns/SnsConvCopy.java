/*
 * Lets the user share a social-network conversation into a chosen circle or group, with editable
 * text, emoji and @-mentions. findControl builds the picker popup view and its two list adapters,
 * then setData fills the text, wires the listeners and calls initCircle to select the manager's
 * current circle. Group lists come from the circle's cached groups or from the getgroups request
 * and always reach the UI as a LOAD_GROUPS message handled in onHandlerMessage. The tag of
 * replyCopySendTo holds the selected Circle or Group, and initData reads it when sending. Send
 * results come back through the same handler, which finishes the activity on success.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.adapter.EmoListAdapter;
import com.talnetra.www.adapter.sns.SnsCircleAdpater;
import com.talnetra.www.adapter.sns.SnsGroupAdpater;
import com.talnetra.www.common.EmotesUtils;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.activity.group.SnsAtNew;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.ConversationCopy;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.view.sns.SnsDragableSpace;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views and state such as replyCopyContent, conv, handler, inputMethodManager and emoView are
 * inherited, not declared here.
 */
public class SnsConvCopy extends SnsConvReplyBase{
	private LinearLayout snsCircleLayout;//圈子的布局
	private LinearLayout snsGroupLayout;//群组的布局
	
	private View popView;
	private PopupWindow popWindow;
	
	private ListView snsCircleLv;
	private ListView snsGroupLv;
	private SnsCircleAdpater circleAdapter;//圈子列表适配器
	private SnsGroupAdpater groupAdapter;//群组列表适配器
	private SnsDragableSpace snsDsp;
	
	private List<Circle> circles;//圈子列表集合
	/**
	 * Replaced wholesale by the list carried in each LOAD_GROUPS message.
	 */
	private ArrayList<Group> groups;//群组列表集合
	
	//分享内容
	private String content ="";
	//回复内容ID
	private String copy_id = "";
	//分享前内容ID
	private String copy_last_id = "";
	//分享到圈ID
	private String circle_id = "";
	//分享到组ID，如果分享到圈，则组ID = ALL
	private String group_id = "";
	//复制内容时@人的circle_id
	private String circle_id_at = "";
	
	private SnsManager snsManager;
	
	/**
	 * Both codes are handled in the same onHandlerMessage switch as the inherited send codes.
	 */
	private static final int LOAD_GROUPS=2;//载入组
	private static final int LIMIT=6;//当前圈子不允许分享
	
	@Override
	protected void findControl() {
		super.findControl();
		circles = new ArrayList<Circle>();
		groups = new ArrayList<Group>();
		LayoutInflater lin = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated once; every PopupWindow created in initPopupWindow reuses this same view.
		popView = lin.inflate(R.layout.sns_copy_circles_groups, null);
		snsDsp = (SnsDragableSpace) popView.findViewById(R.id.sns_circle_group_Body);
		
		snsCircleLayout = (LinearLayout) popView.findViewById(R.id.sns_circle_lay);
		snsGroupLayout = (LinearLayout) popView.findViewById(R.id.sns_group_lay);
		
		// The lists live on two screens of snsDsp: screen 0 holds circles and screen 1 holds
		// groups, matching onClick and setFocus.
		snsCircleLv = (ListView) snsDsp.findViewById(R.id.sns_circle_lv);
		snsGroupLv = (ListView) snsDsp.findViewById(R.id.sns_group_lv);
		
		circleAdapter = new SnsCircleAdpater(this);
		circleAdapter.setShowNum(false);
		groupAdapter = new SnsGroupAdpater(this);
		groupAdapter.setShowNum(false);
		
		snsCircleLv.setAdapter(circleAdapter);
		snsGroupLv.setAdapter(groupAdapter);
	}
	
	@Override
	protected void setData() {
		super.setData();
		
		replyTool.setVisibility(View.GONE);  
		
		replyCopyBack.setOnClickListener(this);
		copyAtBut.setOnClickListener(this);
		copyFaceBut.setOnClickListener(this);
		replyCopySendTo.setOnClickListener(this);
		copySendBut.setOnClickListener(this);
		copyInputBut.setOnClickListener(this);
		
		//对EditText点击监听，实现对表情按钮点击恢复
			replyCopyContent.setOnTouchListener(new View.OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					Configuration cfg = getResources().getConfiguration();
					// Forces the soft keyboard on ACTION_UP only when no hardware keyboard is
					// exposed.
					if (event.getAction() == MotionEvent.ACTION_UP && cfg.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO)
					{
						inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);// 显示键盘
					}
					// Tapping the text closes an open emoji panel and resets the face-button tag
					// and visibility, the same state onCilickInput sets.
					if (emoView != null && emoView.getVisibility() == View.VISIBLE)
					{
						copyFaceBut.setTag(false);
						copyInputBut.setVisibility(View.GONE);
						copyFaceBut.setVisibility(View.VISIBLE);
						emoView.setVisibility(View.GONE);
					}
					return false;
				}
			});
		
		snsManager = SnsManager.getInstance(getApplicationContext());
		
		// groups starts from the current circle's cached groups; initCircle's LOAD_GROUPS message
		// later replaces it.
		circles.addAll(snsManager.getCircles());
		if(snsManager.getCircle().getGroups().size()>0){
			groups.addAll(snsManager.getCircle().getGroups());
		}
		
		// btnEmoClick casts this tag to Boolean, so it must be set before the first click on the
		// face button.
		copyFaceBut.setTag(false);
		replyCopyType.setText(getString(R.string.lbl_copy_conv));

		// If the conversation is itself a copy, the text becomes "//@Nick{Short} :" followed by up
		// to 100 characters of its content. For example, nick "Lee", no short name and 150
		// characters give "//@Lee :" plus the first 100.
		ConversationCopy copy = conv.getConvCopy();
		if(copy!=null){
			SpannableStringBuilder content = EmotesUtils.getSpannableStringBuilder_Sns(replyCopyContent,conv.getConvContent());
			// The cut happens before the prefix is inserted, so the prefix does not count toward
			// the 100.
			if(content.length()>100){
				content.delete(100, content.length());
			}
			StringBuffer sb  = new StringBuffer();
			sb.append("//@").append(conv.getCreateStaffObj().getNickName());
			if(!Utils.stringIsNull(conv.getCreateStaffObj().getEshortname())){
				sb.append("{").append(conv.getCreateStaffObj().getEshortname()).append("}");
			}
			sb.append(" :");
			content.insert(0, sb);
			replyCopyContent.setText(content);
		}else{
			replyCopyContent.setText("分享");
		}
		
		// Choosing a circle reloads its groups. Choosing a group only changes the target. Both
		// close the popup.
		snsCircleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override  
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Circle circle = circleAdapter.getCircle(position);
				shiftCicrcle(circle);
				closePopWindow();
			}
		});
		snsGroupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override  
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Group group = groupAdapter.getGroup(position);
				shiftGroup(group);
				closePopWindow();
			}
		});
		
		snsDsp.isTouchScroll(false);
		
		// Screen changes update the highlighted tab through setFocus.
		snsDsp.setOnScreenChanged(new SnsDragableSpace.ScreenChanged() {
			
			@Override
			public void onChanged(int curScreen, int nextScreen) {
				setFocus(nextScreen);
			}
		});

		snsCircleLayout.setOnClickListener(this);
		snsGroupLayout.setOnClickListener(this);
		// Runs after the listeners are set. It posts LOAD_GROUPS, which fills both lists.
		initCircle();
	}
	
	/**
	 * Toggles the picker: a second tap while it shows closes it.
	 */
	protected void btnReplyCopySendTo() {
		if (popWindow != null && popWindow.isShowing()) {
			closePopWindow();
		} else {
			initPopupWindow();
		}
	}
	
	protected void btnReplyCopyAtBut() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(replyCopyContent.getWindowToken(), 0);
		}
		Intent iReply = new Intent(SnsConvCopy.this, SnsAtNew.class);
		iReply.putExtra("circle_id", circle_id_at);
		// The same hash-based request code is recomputed in onActivityResult to recognise the
		// picker's result.
		startActivityForResult(iReply, Math.abs(copyAtBut.hashCode()));
	}
	
	/**
	 * Fields are rebuilt by initData first, so the request carries the text and target on screen
	 * now. The button stays disabled until the handler gets SEND_SUCCESS, SEND_ERROR or LIMIT back.
	 */
	protected void btnReplyCopySendBut() {
		initData();
		copySendBut.setEnabled(false);
		// When the current circle's allowCopy value equals "1", no request is sent and the handler
		// gets LIMIT.
		if(snsManager.getCircle().getAllowCopy().equals("1")){
			Utils.sendMessage(handler, LIMIT);
		}else{
			RequestParams params = new RequestParams();
			params.put("conv_content",content);
			params.put("circle_id",circle_id);
			params.put("group_id",group_id);
			params.put("copy_id",copy_id);
			params.put("copy_last_id",copy_last_id);
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/copy",params ,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,Header[] headers, JSONObject response) {
							// A missing returncode defaults to -1 and is treated as an error, like
							// any non-zero code.
							if(response.optInt("returncode",-1)==0){
								Utils.sendMessage(handler, SEND_SUCCESS);
							}else{
								Utils.sendMessage(handler, SEND_ERROR);
							}
						}
						
						@Override
						public void onFailure(int statusCode,Header[] headers, String responseString,Throwable throwable) {
							Utils.sendMessage(handler, SEND_ERROR);
						}
						
						@Override
						public void onFailure(int statusCode,Header[] headers, Throwable throwable,JSONObject errorResponse) {
							Utils.sendMessage(handler, SEND_ERROR);
						}
					});
		}
	}
	
	/**
	 * Converts the edited spans back to text, then reads the target from the replyCopySendTo tag.
	 * A Circle gives group_id "ALL" and a Group gives its own circle and group ids. Any other tag
	 * leaves the earlier ids unchanged.
	 */
	private void initData(){
        content =EmotesUtils.htmlToString(getApplicationContext(),replyCopyContent.getText());
        ConversationCopy copy = conv.getConvCopy();
        Object obj = replyCopySendTo.getTag();
        if(obj instanceof Circle){
        	Circle circle = (Circle)obj;
        	circle_id = circle.getCircleId();
        	group_id = "ALL";
        }
        if(obj instanceof Group){
        	Group group = (Group)obj;
        	circle_id = group.getCircleId();
        	group_id = group.getGroupId();
        }
        // For a copy of a copy, copy_id is the original conversation and copy_last_id is this one.
        // Otherwise copy_id is this conversation and copy_last_id keeps its previous value, "" at
        // first.
        if(copy!=null){
        	copy_id = copy.getConvId();
        	copy_last_id = conv.getConvId();
        }else{
        	copy_id = conv.getConvId();
        }
	}
	
	/**
	 * Selects the manager's current circle as the default target and as the @-picker circle, then
	 * loads its groups.
	 */
	private void initCircle(){
		circleAdapter.setCurrentCircle(snsManager.getCircle());
		circle_id_at = snsManager.getCircle().getCircleId();
		replyCopySendTo.setTag(snsManager.getCircle());
		replyCopySendTo.setText(snsManager.getCircle().getCircleName());
		loadGroups(snsManager.getCircle());
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case LOAD_GROUPS:
			groups = msg.getData().getParcelableArrayList("groups");
			// Rebuilds from the manager's circle list, not the circles field.
			initLayout(snsManager.getCircles(),groups);
			break;
		case SEND_PROGRESS_MSG:
			showProgress(msg.obj.toString());
			break;
		case CLOSE_PROGRESS_MSG:
			closeProgress();
			break;	
		case SEND_SUCCESS:
			initView();
			copySendBut.setEnabled(true);
			closeProgress();
			alertMessage("分享成功");
			// RESULT_OK, so the caller can refresh after a share. initView clears the input before
			// the activity finishes.
			setResult(Activity.RESULT_OK, new Intent().putExtra("res", 1));
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(replyCopyContent.getWindowToken(), 0);
			}
			finish();
			break;
		case SEND_ERROR:
			initView();
			copySendBut.setEnabled(true);
			closeProgress();
			alertMessage(getString(R.string.txt_copy_conv_los));
			break;
		case LIMIT :
			// Re-enables sending but keeps the screen open, so the user can pick another target.
			copySendBut.setEnabled(true);
			closeProgress();
			alertMessage(getString(R.string.txt_no_copy_conv));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.sns_circle_lay:
			snsDsp.snapToScreen(0);
			break;
		case R.id.sns_group_lay:
			snsDsp.snapToScreen(1);
			break;
		case R.id.copy_AtBut:
			btnReplyCopyAtBut();
			break;
		case R.id.copy_FaceBut:
			btnEmoClick();
			break;
		case R.id.copy_InputBut:
			onCilickInput();
			break;
		case R.id.copy_SendTo:
			btnReplyCopySendTo();
			break;
		case R.id.copy_SendBut:
			btnReplyCopySendBut();
			break;
		case R.id.sns_reply_copy_back:
			btnReplyCopyBack();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only the @-picker's result is used; its "result" text is appended at the end of the
			// content.
			if (Math.abs(copyAtBut.hashCode()) == requestCode) {
				String res = data.getStringExtra("result");
				replyCopyContent.append(res);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 初始化popWindow
	 */
	private void initPopupWindow() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int window_width = dm.widthPixels;
		// The popup is two thirds of the screen width, for example 720 px on a 1080 px display.
		popWindow = new PopupWindow(popView, window_width*2/3, LayoutParams.WRAP_CONTENT);
		popWindow.setContentView(popView);
		popView.setFocusableInTouchMode(true);
		popWindow.setFocusable(true);
		popWindow.showAtLocation(replyCopySendTo, Gravity.CENTER, 0, 0);
		
		// Touches that reach the content view itself, rather than a list row, close the popup.
		popWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            popWindow.setFocusable(false);
	            closePopWindow();
	            return true;
	        }
	    });
		
		// Any key while the popup shows dismisses it and consumes the event.
		popWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if(popWindow.isShowing()){
					popWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * 关闭popWindow
	 */
	private void closePopWindow() {
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
	}

	/**
	 * 初始化圈子、组
	 */
	private void initLayout(List<Circle> circles, List<Group> groups) {
		// Both adapters are cleared first, so repeated LOAD_GROUPS messages replace the rows
		// instead of adding to them. Progress is closed in both branches.
		removeAllCircleLayout();
		removeAllGroupLayout();
		circleAdapter.addCircles(circles);
		circleAdapter.notifyDataSetChanged();
		// With no groups, the group tab is hidden. The failure callbacks in loadGroups lead here
		// by sending an empty list.
		if(groups.size() <=0 ){
			snsGroupLayout.setVisibility(View.GONE);
			closeProgress();
		}else{
			snsGroupLayout.setVisibility(View.VISIBLE);
			groupAdapter.addGroups(groups);
			groupAdapter.notifyDataSetChanged();
			closeProgress();
		}
	}
	
	public void removeAllCircleLayout(){
		circleAdapter.clear();
		circleAdapter.notifyDataSetChanged();
	}
	public void removeAllGroupLayout(){
		groupAdapter.clear();
		groupAdapter.notifyDataSetChanged();
	}
	
	private void shiftCicrcle(Circle circle){
		circleAdapter.setCurrentCircle(circle);
		circle_id_at = circle.getCircleId();
		// Changing the circle clears any group selection before the new circle's groups load.
		groupAdapter.setCurrentGroup(null);
		replyCopySendTo.setTag(circle);
		replyCopySendTo.setText(circle.getCircleName());
		loadGroups(circle);
	}
	
	/**
	 * 载入组数据
	 */
	private void loadGroups(Circle circle) {
		// Cached groups are delivered straight away. Otherwise a progress message is shown and the
		// groups are fetched.
		if(circle.getGroups().size()>0){
			Bundle b = new Bundle();
			b.putParcelableArrayList("groups", (ArrayList<? extends Parcelable>) circle.getGroups());
			Utils.sendMessage(handler, LOAD_GROUPS, b);
		}else{
			Utils.sendMessage(handler, SEND_PROGRESS_MSG,getString(R.string.app_data_loading));
			RequestParams params = new RequestParams();
			params.put("circle_id",circle.getCircleId());
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/getgroups",params ,
					new JsonHttpResponseHandler() {// 网络交互数据
						@Override
						public void onSuccess(int statusCode,Header[] headers, JSONObject response) {
							ArrayList<Group> groups=new ArrayList<Group>();
							List<Group> gs=new ArrayList<Group>();
							// The circle's cached groups are looked up so that each fetched group
							// equal to a cached one keeps its new-conversation count.
							Circle cir = snsManager.getCircle(circle.getCircleId());
							if(cir!=null){
								gs=cir.getGroups();
							}
							if(response.optInt("returncode",-1)==0){
								JSONArray jsonArray= new  JSONArray();
								jsonArray=response.optJSONArray("groups");
								int count = jsonArray.length();
								for (int i = 0; i < count; i++) {
									JSONObject jobj = jsonArray.optJSONObject(i);
									Group group = SnsUtil.getGroup(jobj);
									int index=gs.indexOf(group);
									if (index!=-1){
										group.setNewConvNum(gs.get(index).getNewConvNum());
									}
									groups.add(group);
								}
							}
							// Stores the fetched list on the circle, so the next loadGroups for it
							// takes the cached branch.
							if(cir!=null){
								cir.setGroups(groups);
							}
							Bundle b = new Bundle();
							b.putParcelableArrayList("groups", groups);
							Utils.sendMessage(handler, LOAD_GROUPS, b);
						}
						
						@Override
						public void onFailure(int statusCode,Header[] headers, String responseString,Throwable throwable) {
							Bundle b = new Bundle();
							b.putParcelableArrayList("groups", new ArrayList<Group>());
							Utils.sendMessage(handler, LOAD_GROUPS, b);
						}
						
						@Override
						public void onFailure(int statusCode,Header[] headers, Throwable throwable,JSONObject errorResponse) {
							Bundle b = new Bundle();
							b.putParcelableArrayList("groups", new ArrayList<Group>());
							Utils.sendMessage(handler, LOAD_GROUPS, b);
						}
					});
		}
	}
	/**
	 * 点击表情按钮事件
	 */
	public final void btnEmoClick() {
		// The tag records whether the emoji panel was opened by the last click. It flips on each
		// call.
		boolean isDown = (Boolean) copyFaceBut.getTag();
		if (!isDown) {
			// The panel is inflated from the stub on first use only. Later opens just make it
			// visible again.
			if (emoView == null) {
				emoView = snsStub.inflate();
				emoView.setVisibility(View.VISIBLE);
				dragSpace = (DragableSpace) findViewById(R.id.space);
				dragSpace.setOnScreenChanged(new DragableSpace.ScreenChanged() {
					
					@Override
					public void onChanged(int curScreen, int nextScreen) {
						if (curScreen != nextScreen) {
			            	setImageViewFocus(nextScreen);
			            }
					}
				});
				mGridViews[0] = (GridView) dragSpace.findViewById(R.id.dialogEmotionGridview1);
				mGridViews[1] = (GridView) dragSpace.findViewById(R.id.dialogEmotionGridview2);
				mGridViews[2] = (GridView) dragSpace.findViewById(R.id.dialogEmotionGridview3);
				emoPage1 = (ImageView) findViewById(R.id.emoPage1);
				emoPage2 = (ImageView) findViewById(R.id.emoPage2);
				emoPage3 = (ImageView) findViewById(R.id.emoPage3);
				msgStrings = EmotesUtils.send_sns_strings;// emo对应的文本信息
				mGridViews[0].setAdapter(new EmoListAdapter(this, EmotesUtils.imgId1));
				mGridViews[1].setAdapter(new EmoListAdapter(this, EmotesUtils.imgId2));
				mGridViews[2].setAdapter(new EmoListAdapter(this, EmotesUtils.imgId3));
				mKeyEventDel = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);// 删除键按键事件
				// 表情点击事件
				AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Cells 0–19 on each page insert an emoji and any later cell sends a
						// delete key. The text index is page×20+cell: page 1, cell 3 uses
						// msgStrings[23] with imgId2[3].
						if (position < 20) {
							int[] imgeIds = EmotesUtils.imgId1;
							if (dragSpace.getCurrentScreen() == 1) {
								imgeIds = EmotesUtils.imgId2;
							} else if (dragSpace.getCurrentScreen() == 2) {
								imgeIds = EmotesUtils.imgId3;
							}
							setFace(replyCopyContent, msgStrings[dragSpace.getCurrentScreen() * 20 + position],
									imgeIds[position]);
						} else {
							replyCopyContent.dispatchKeyEvent(mKeyEventDel);
						}
					}
				};
				mGridViews[0].setOnItemClickListener(mClickListener);
				mGridViews[1].setOnItemClickListener(mClickListener);
				mGridViews[2].setOnItemClickListener(mClickListener);
			} else if (emoView != null && emoView.getVisibility() == View.GONE) {
				emoView.setVisibility(View.VISIBLE);
			}
			if (inputMethodManager.isActive(replyCopyContent)) {
				inputMethodManager.hideSoftInputFromWindow(replyCopyContent.getWindowToken(), 0);
			}

			copyFaceBut.setTag(true);
		} else {
			copyFaceBut.setTag(false);
		}
		
		// Both branches end with the face button hidden and the keyboard button shown.
		copyFaceBut.setVisibility(View.GONE);
		copyInputBut.setVisibility(View.VISIBLE);
	}
	/**
	 * 切换键盘输入
	 */
	protected void onCilickInput() {
		
		// Restores the face button, hides the emoji panel and toggles the soft keyboard.
		copyFaceBut.setTag(false);
		copyInputBut.setVisibility(View.GONE);
		copyFaceBut.setVisibility(View.VISIBLE);
		emoView.setVisibility(View.GONE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Clears the input and refocuses it after a send finishes, on success or error.
	 */
	protected void initView() {
		replyCopyContent.setText("");
		replyCopyContent.requestFocus();
	}
	
	/**
	 * Unlike shiftCicrcle, no group reload happens. The group adapter is refreshed to show the new
	 * selection.
	 */
	private void shiftGroup(Group group){
		groupAdapter.setCurrentGroup(group);
		circle_id_at = group.getCircleId();
		replyCopySendTo.setTag(group);
		replyCopySendTo.setText(group.getGroupName());
		groupAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置获得焦点的标签
	 * 
	 * @param index 0为圈子，1为群组
	 */
	private void setFocus(int index) {
		switch (index) {
		case 0:
			snsCircleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sns_circle_group_ove));
			snsGroupLayout.setBackgroundDrawable(null);
			break;
		case 1:
			snsCircleLayout.setBackgroundDrawable(null);
			snsGroupLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sns_circle_group_ove));
			break;
		default:
			break;
		}
	}
}
