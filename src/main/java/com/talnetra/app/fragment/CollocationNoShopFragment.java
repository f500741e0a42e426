/*
 * Shows the detail page of an outfit that has no products: a header view filled from the outfit
 * details, a paged comment list below it, and a chat box for posting comments. onViewCreated wires
 * the views and calls init, which reads the arguments, builds the header, adapter, dialog,
 * swipe-menu creator and listeners, then starts the details request and the first comment-page
 * request. Server callbacks update mbFunCollocationVo and notify the parent through mHandler:
 * what=1 carries the detail object and what=2 carries the new like state. Swipe menus for deleting
 * your own comments or reporting others are installed only in onResume while logged in, and
 * refreshFlag remembers a logged-out visit so the comments reload after login. mPage selects the
 * page: 0 replaces the adapter data and higher pages append.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.swipmenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipmenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipmenu.SwipeMenuItem;
import com.talnetra.app.view.item.CommentItemView;
import com.talnetra.app.view.ui.ChatBoxView;
import com.talnetra.app.view.ui.CollocationHeadView;
import com.talnetra.app.view.ui.CollocationNoShopHeadView;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.CommentListVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.MsgVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 木有商品的搭配详情
 */
public class CollocationNoShopFragment extends Fragment implements XListView.IXListViewListener, IInt {
	private SwipeMenuXListView listView;//评论列表
	private CollocationHeadView headView;//列表头部
	private CollocationCommentAdapter collocationCommentAdapter;//评论列表适配器
	private ChatBoxView chatBox;//评论框
	private ImageView topBtn;//置顶按钮
	private LinearLayout foundLinear;//未找到信息
	private SweetAlertDialog alertDialog;
	private Activity activity;
	/**
	 * Zero-based comment page index, reset to 0 by refresh and after a comment is posted or
	 * deleted, and incremented by onLoadMore.
	 */
	private int mPage;
	private String mbfun_Id;
	private String cid;//此次详情传进来的ID
	private Handler mHandler;//与父Fragment系统交互
	/**
	 * Stays null until getOneCollocationDetails succeeds, so the like, comment and header-info
	 * paths expect the details to have loaded first.
	 */
	protected MBFunTempBannerVo mbFunCollocationVo;//此次详情实体
	/**
	 * 未登录时置位，登录后回到页面时刷新评论列表
	 */
	private boolean refreshFlag;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.u_collocation_detail_no_shop, container,false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be looked up before init runs, because init uses topBtn, chatBox and
		// listView.
		topBtn = (ImageView) view.findViewById(R.id.topBtn);
		listView = (SwipeMenuXListView) view.findViewById(R.id.list_view);
		foundLinear = (LinearLayout) view.findViewById(R.id.foundLinear);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		chatBox = (ChatBoxView) view.findViewById(R.id.chat_box);
		// The chat box stays hidden until the first comment-list response arrives, whether it is
		// empty or not.
		chatBox.setVisibility(View.GONE);
		intTopBar();
		init();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the context for dialogs, toasts, preferences and error reports inside the
		// asynchronous callbacks.
		this.activity = activity;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Swipe menus are attached only while logged in and removed otherwise, so logged-out users
		// get no delete or report actions.
		if (UserProxy.checkLogin(activity, false)){
			listView.setMenuCreator(creator);
			listView.setOnMenuItemClickListener(new SwipeMenuXListView.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
					// The menu has a single item at index 0, and view type 1 marks a comment by
					// the current user (see getItemViewType), so one action deletes and the other
					// reports.
					switch (index) {
					case 0://删除/举报
						if (menu.getViewType()==1) {
							deleteMyComment(position);
						}else {
							reportComment(position);
						}
						break;
					}
					return false;
				}
			});
			// Reloads the comments only when an earlier resume happened while logged out, such as
			// returning from a login screen.
			if (refreshFlag) {
				getCommentList();
			}
			refreshFlag = false;
		}else {//未登录
			refreshFlag = true;
			listView.setOnMenuItemClickListener(null);
			listView.setMenuCreator(null);
		}
	}
	@Override
	public void intTopBar() {
		
	}
	
	/**
	 * The point must be in list-view coordinates, because getHitRect returns each child's bounds
	 * relative to the list; every visible child, header rows included, is tested.
	 */
	private boolean isTouchOnItem(Point point) {
		final int count = listView.getChildCount();
		View child;
		Rect r = new Rect();
		boolean founded = false;
		for (int i = 0; i < count; i++) {
			child = listView.getChildAt(i);
			child.getHitRect(r);
			if (r.contains(point.x, point.y)) {
				founded = true;
				break;
			}
		}
		return founded;
	}
	
	//隐藏软键盘
	private void hideSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible with details loaded, the detail object is resent as
		// what=1; nothing is sent before the details arrive.
		if (isVisibleToUser&&mbFunCollocationVo!=null&&mHandler!=null) {
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = mbFunCollocationVo;
			mHandler.sendMessage(msg);
		}
	}
	
	public void onLikeButtonClick() {
		if (UserProxy.checkLogin(activity, true)) {
			// is_love above 0 means the current user already likes the outfit, so a click toggles
			// the like off, and otherwise toggles it on.
			if (mbFunCollocationVo.is_love>0) {
				delLikeCollocation(UserProxy.getToken());
			}else {
				likeCollocation(UserProxy.getToken());
			}
		}
	}
	//赞一个搭配
	private void likeCollocation(String token) {
		RestHttpClient.likeCollocation(token, cid, new OnJsonResultListener<Integer>() {
			@Override
			public void onSuccess(Integer input) {
				if (input>0) {
					// like_count is held as a string, so it is parsed and incremented, for example
					// "5" becomes "6".
					Integer like_count = Integer.parseInt(mbFunCollocationVo.like_count);
					like_count++;
					UserVo[] likeUsers = mbFunCollocationVo.like_user_list;
					List<UserVo> list = new ArrayList<UserVo>();
					// Copies the current likers into a mutable list; the loop condition also
					// handles a null array.
					for (int i = 0; likeUsers != null && i < likeUsers.length; i++) {
						list.add(likeUsers[i]);
					}
					UserVo mbFunUserVo = new UserVo();
					UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
					mbFunUserVo.user_id = vo.id;
					mbFunUserVo.head_img = vo.headPortrait;
					// Inserting at the old array length places the current user, built from the
					// stored profile, at the end.
					list.add(likeUsers.length, mbFunUserVo);
					UserVo[] newStr = list.toArray(new UserVo[1]);
					mbFunCollocationVo.like_user_list = newStr;
					mbFunCollocationVo.like_count = String.valueOf(like_count);
					mbFunCollocationVo.is_love = 1;
					setIcon();
					// Tells the parent the new like state as what=2 with is_love as the payload.
					if (mHandler!=null) {
						Message msg = mHandler.obtainMessage();
						msg.what = 2;
						msg.obj = mbFunCollocationVo.is_love;
						mHandler.sendMessage(msg);
					}
				}
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(activity, errorCode, msg);
			}
		});
	}
	//取消赞
	private void delLikeCollocation(String token) {
		RestHttpClient.delLikeCollocation(token, cid, new OnJsonResultListener<Integer>() {
			@Override
			public void onSuccess(Integer input) {
				if (input>0) {
					Integer like_count = Integer.parseInt(mbFunCollocationVo.like_count);
					like_count--;
					// The user list is trimmed only when it has entries, but the count is
					// decremented either way.
					if (mbFunCollocationVo.like_user_list != null && mbFunCollocationVo.like_user_list.length>0) {
						UserVo[] likeUsers = mbFunCollocationVo.like_user_list;
						UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
						List<UserVo> list = new ArrayList<UserVo>();
						for (int i = 0; i < likeUsers.length; i++) {
							list.add(likeUsers[i]);
						}
						// Looks for the current user's id; if no entry matches, the index stays 0
						// and the first entry is removed.
						int lenght = 0;
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).user_id.toString().equals(vo.id)) {
								lenght = i;
								break;
							}
						}
						list.remove(lenght);
						UserVo[] newStr = list.toArray(new UserVo[1]);
						// toArray into a length-1 array on an empty list returns that array
						// holding a null, so an explicitly empty array replaces it.
						if (list.size()<1) {
							newStr = new UserVo[]{};
						}
						mbFunCollocationVo.like_user_list = newStr;
					}
					mbFunCollocationVo.like_count = String.valueOf(like_count);
					mbFunCollocationVo.is_love = 0;
					setIcon();
					if (mHandler!=null) {
						Message msg = mHandler.obtainMessage();
						msg.what = 2;
						msg.obj = mbFunCollocationVo.is_love;
						mHandler.sendMessage(msg);
					}
				}
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(activity, errorCode, msg);
			}
		});
	}
	@Override
	public void init() {
		// The arguments must carry "cid" and "mbfun_Id"; cid identifies the outfit in the like,
		// detail and comment-list requests.
		cid = getArguments().getString("cid");
		mbfun_Id = getArguments().getString("mbfun_Id");
		topBtn.setVisibility(View.GONE);
		chatBox.setOnSendMessageHandler(new AddCommentHandler());
		// getCommentInfo casts headView back to CollocationNoShopHeadView, so it must be created
		// with this type.
		headView = new CollocationNoShopHeadView(activity, null);
		headView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Touching the header hides the keyboard and clears the reply target, and
				// returning false lets the touch continue as usual.
				hideSoftKeyboard(activity);
				chatBox.setTarget(null);
				return false;
			}
		});
		listView.addHeaderView(headView);
		collocationCommentAdapter = new CollocationCommentAdapter(activity);
		listView.setAdapter(collocationCommentAdapter);
		alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
		// Shown when the server reports the outfit as not found, and confirming it closes the host
		// activity.
		alertDialog.setTitleText("该搭配已被删除");
		alertDialog.setConfirmText("OK");
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				alertDialog.dismiss();
				getActivity().finish();
			}
		});
		// The creator is built here but attached only in onResume while logged in; type-1 rows get
		// a red delete icon and other rows a gray report title, each 90dp wide.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				if (menu.getViewType()==1) {//删除
					SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					deleteItem.setWidth(UUtil.dip2px(activity, 90));
					deleteItem.setIcon(R.drawable.ic_delete);
					menu.addMenuItem(deleteItem);
				}else {//举报
					SwipeMenuItem reportItem = new SwipeMenuItem(activity);
					reportItem.setBackground(new ColorDrawable(Color.parseColor("#C4C4C4")));
					reportItem.setWidth(UUtil.dip2px(activity, 90));
					reportItem.setTitle("举报");
					reportItem.setTitleSize(18);
					reportItem.setTitleColor(getResources().getColor(R.color.white));
					menu.addMenuItem(reportItem);
				}
			}
		};
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The list has two rows before the first comment, so positions below 2 are ignored
				// and position i maps to adapter item i-2; clicking position 2 selects comment 0.
				if (i < 2) {
					return;
				}
				CommentInfo commentInfo = (CommentInfo) collocationCommentAdapter.getItem(i - 2);
				boolean ismyself = UserProxy.isMyself(commentInfo.user_id);
				// Clicking your own comment or the current target leaves the target unchanged, and
				// clicking any other comment makes it the reply target.
				if (commentInfo.equals(chatBox.getTarget()) || ismyself) {
					return;
				}
				chatBox.setTarget(commentInfo);
			}
		});
		
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				hideSoftKeyboard(activity);
				// getRawX/Y are screen coordinates, so the list's screen position is subtracted; a
				// raw touch at (300, 900) on a list at (0, 200) becomes (300, 700). A touch
				// outside every row clears the reply target.
				int[] listViewCoords = new int[2];
				listView.getLocationOnScreen(listViewCoords);
				Point point = new Point((int) (motionEvent.getRawX() - listViewCoords[0]),
						(int) (motionEvent.getRawY() - listViewCoords[1]));
				if (!isTouchOnItem(point)) {
					chatBox.setTarget(null);
				}
				return false;
			}
		});
		// Both requests start at once, and their callbacks update the header and the list
		// independently.
		getOneCollocationDetails();
		getCommentList();
	}
	
	
	
	@Override
	public void onRefresh() {
		// Page 0 makes getCommentList replace the adapter data instead of appending to it.
		mPage = 0;
		getCommentList();
		
	}

	@Override
	public void onLoadMore() {
		mPage++;
		getCommentList();
	}
	
	/**
	 * Stops both the pull-refresh and load-more indicators, whichever one is active.
	 */
	protected void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	protected void setIcon(){
		// Redraws the header from the current detail object after the details load and after each
		// like change.
		headView.setData(mbFunCollocationVo);
	}
	/**
	 * The parent's handler receives what=1 messages with the detail object and what=2 messages
	 * with the like state.
	 */
	public void setCallbackHandler(Handler handler){
		mHandler = handler;
	}
	
	protected void getOneCollocationDetails() {
		RestHttpClient.getCollocationDetails(UserProxy.getToken(), cid, mbfun_Id, new OnJsonResultListener<MBFunTempBannerVo>() {
			@Override
			public void onSuccess(MBFunTempBannerVo input) {
				if (input!=null) {
					mbFunCollocationVo = input;
					// isFind above 0 means found; id is overwritten with cid because the
					// comment-info and add-comment requests read mbFunCollocationVo.id.
					if (mbFunCollocationVo.isFind>0) {//找到了
						mbFunCollocationVo.id = cid;
						setIcon();
						// Sent only while visible; otherwise setUserVisibleHint sends it when the
						// page is shown.
						if (mHandler!=null&&getUserVisibleHint()) {
							Message msg = mHandler.obtainMessage();
							msg.what = 1;
							msg.obj = mbFunCollocationVo;
							mHandler.sendMessage(msg);
						}
					}else {
						alertDialog.show();
					}
				}
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(activity, errorCode, msg);
			}
		});
	}
	
	private void getCommentList(){
		RestHttpClient.getCommentList(cid,"1",mPage,new OnJsonResultListener<CommentInfo[]>() {
			@Override
			public void onSuccess(CommentInfo[] input) {
				// Any successful response ends the loading indicators, shows the list and chat
				// box, and hides the not-found panel.
				stopRefresh();
				foundLinear.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				chatBox.setVisibility(View.VISIBLE);
				if (input!=null&&input.length>0) {
					List list = UUtil.objectListToArray(input);
					// The first page replaces the list, and later pages append to it.
					if (mPage == 0) {
						collocationCommentAdapter.setData(list);
					}else {
						collocationCommentAdapter.addDatas(list);
					}
					
				}else {
					// An empty first page clears the adapter, while an empty later page only shows
					// a "no more" toast.
					if (mPage == 0) {
						foundLinear.setVisibility(View.GONE);
						collocationCommentAdapter.removeAll();
					}else {
						Toast.makeText(activity, "已经没有了...", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				stopRefresh();
			}
		});
	}
	
	
	/**
	 * 刷新头部的评论信息
	 */
	protected void getCommentInfo(){
		// Reloads the comment summary shown in the header, using the id set when the details were
		// found.
		RestHttpClient.getCommentInfo(mbFunCollocationVo.id,"1",new OnJsonResultListener<CommentListVo>() {
			@Override
			public void onSuccess(CommentListVo input) {
				stopRefresh();
				((CollocationNoShopHeadView)headView).refreshUI(input);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				stopRefresh();
			}
		});
	}
	
	//评论项的侧滑菜单
	private SwipeMenuCreator creator;
	
	/**
	 * Receives chat-box sends: msg.obj is a MsgVo holding the text and score, and the reply
	 * target's user_id goes with it, or "" for a top-level comment.
	 */
	private class AddCommentHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			MsgVo mv = (MsgVo) msg.obj;
			// 评论搭配
			final CommentInfo target = chatBox.getTarget();
			String targetUserId = target != null ? target.user_id : "";
			// The single-argument URLEncoder.encode uses the platform default charset.
			String info =  URLEncoder.encode(mv.msg);
			RestHttpClient.addCommentInfo(UserProxy.getToken(), mbFunCollocationVo.id,
					"1", String.valueOf(mv.score),info, targetUserId,
					new OnJsonResultListener<String>() {
						@Override
						public void onSuccess(String input) {
							stopRefresh();
							mPage = 0;
							getCommentList();
							// After posting, page 0 and the header summary are both reloaded so
							// the new comment appears.
							getCommentInfo();
						}

						@Override
						public void onFailure(int errorCode, String msg) {
						}
					});
		}
	}
	/**
	 * Caches the row's CommentItemView in the view tag so recycled rows skip the cast and setup.
	 */
	static class ViewHolder {
		CommentItemView commentItemView;
	}
	/**
	 * 评论列表适配器
	 */
	protected class CollocationCommentAdapter extends UBaseListAdapter{
		public CollocationCommentAdapter(Context context) {
			super(context);
		}
		@Override
		public int getItemViewType(int position) {
			// Type 1 when the comment's user_id equals the stored user's id, and 0 when no user is
			// stored or the ids differ; the swipe menu picks delete or report from this.
			CommentInfo commentInfo = (CommentInfo) getItem(position);
			UserVo userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class);
			if (userVo!=null&&commentInfo.user_id.equals(userVo.id)) {
				return 1;
			}
			return 0;
		}
		@Override
		public int getViewTypeCount() {
			// Must match the two values getItemViewType returns, so that recycled rows keep the
			// right swipe menu.
			return 2;
		}
		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled view already holds its holder in its tag, so a row is created only when
			// none is passed in.
			if (view == null) {
				holder = new ViewHolder();
				view = new CommentItemView(activity, null);
				holder.commentItemView = (CommentItemView) view;
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final CommentInfo commentInfo = (CommentInfo) getItem(position);
			holder.commentItemView.setData(commentInfo);
			return view;
		}
	}
	
	/**
	 * 删除自己的评论
	 */
	private void deleteMyComment(final int position) {
		// The delete request is sent only if the positive button is pressed.
		new AlertDialog.Builder(activity).setMessage("确定删除当前评论？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                       doDelete(position);
                    }
                }).setNegativeButton("取消", null).show();
	}
	
	private void doDelete(int position) {
		// The swipe-menu position is used directly as the adapter index.
		CommentInfo commentInfo = (CommentInfo) collocationCommentAdapter.getItem(position);
		RestHttpClient.deleteMyComment(UserProxy.getToken(), commentInfo.id, new OnJsonResultListener<String>() {
			@Override
			public void onSuccess(String input) {
				// The server answers "1" on success; then the header summary and page 0 are
				// reloaded.
				if ("1".equals(input)) {
					mPage=0;
					getCommentInfo();
					getCommentList();
				}
			}
			@Override
			public void onFailure(int errorCode, String msg) {
			}
		});
	}
	
	/**
	 * 举报评论
	 */
	private void reportComment(final int position) {
		 new AlertDialog.Builder(activity).setMessage("举报不良内容？")
	                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                       doReport(position);
	                    }            
	                }).setNegativeButton("取消", null).show();
	}
	
	private void doReport(int position) {
		CommentInfo commentInfo = (CommentInfo) collocationCommentAdapter.getItem(position);
		RestHttpClient.addComplaintsInfo(UserProxy.getToken(), commentInfo.id, "2", new OnJsonResultListener<Integer>() {
			@Override
			public void onSuccess(Integer vo) {
				// A positive result means the report was accepted, and otherwise the user is told
				// not to report twice.
				if (vo>0) {
					Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(activity, "请勿重复举报", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(activity, errorCode, msg);
			}
		});
	}
	
}
