/*
 * Shows one collocation as a list header with its comments below, with pull-to-refresh on and
 * load-more off. onViewCreated finds the views and hides the chat box, calls the onInit hook, then
 * initArgsAndViews. That method reads "cid" and "mbfun_Id", builds the header, comment adapter,
 * deleted-collocation dialog and swipe-menu creator. Every onResume reloads both the details and
 * the comments, then attaches or removes the swipe menu depending on login. Results of each
 * ApiClient request go to callback objects built with this fragment. Deleting or reporting a
 * comment asks for confirmation in a dialog before the request is sent.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.ui.ChatBoxView;
import com.talnetra.app.view.ui.CollocationItemView;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class NewCollocationDetailsFragment extends Fragment implements
		XListViewListener {
	static final String TAG = NewCollocationDetailsFragment.class
			.getSimpleName();
	Activity activity;
	SwipeMenuXListView listView;
	CollocationItemView headerView;
	LinearLayout contentLayout;
	ChatBoxView chatBox;
	CollocationCommentAdapter adapter;
	SweetAlertDialog confirmDialog;
	MessageDialogView emptyView;
	/**
	 * Must be non-null before onLikeClick or loadCommentInfo runs, since both read its fields
	 * directly.
	 */
	protected MBFunTempBannerVo collocation;
	Handler callbackHandler;

	String cid;
	private SwipeMenuCreator swipeMenuCreator;
	/**
	 * Set while no user is logged in, so that the next onResume with a login calls loadComments
	 * once more; cleared after that.
	 */
	private boolean needsReload;
	private String mbfunId;
	/**
	 * Comment page index: onRefresh resets it to 0 and onLoadMore increments it before
	 * loadComments sends it.
	 */
	int page;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_collocation_details,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (SwipeMenuXListView) view.findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setBackTopView(view.findViewById(R.id.btnScrollToTop));
		contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
		chatBox = (ChatBoxView) view.findViewById(R.id.chatBoxView);
		chatBox.setVisibility(View.GONE);
		// onInit is an empty hook that runs after the views are found and before arguments and
		// adapters are set up.
		onInit();
		initArgsAndViews();
	}

	public void onInit() {

	}

	public void initArgsAndViews() {
		cid = getArguments().getString("cid");
		mbfunId = getArguments().getString("mbfun_Id");
		chatBox.setHandler(new AddCommentHandler(this));

		// The header is added before setAdapter, which ListView required on older Android
		// versions.
		headerView = new CollocationItemView(activity, null);
		headerView.setOnTouchListener(new CommentListTouchListener(this));
		listView.addHeaderView(headerView);

		adapter = new CollocationCommentAdapter(this, activity);
		listView.setAdapter(adapter);

		// The dialog is prepared here but not shown; its confirm button is wired to
		// ExitDialogClickListener.
		confirmDialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.WARNING_TYPE);
		confirmDialog.setTitleText("该搭配已被删除");
		confirmDialog.setConfirmText("OK");
		confirmDialog
				.setConfirmClickListener(new ExitDialogClickListener(this));

		// The creator is kept in a field and attached to the list only in onResume when a user is
		// logged in.
		swipeMenuCreator = new CollocationMenuCreator(this);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnTouchListener(new CommentDismissTouchListener(this));
	}

	/**
	 * stop refreshing
	 */
	protected void stopRefreshing() {
		LogUtils.debugSkipNulls(TAG, " stopRefresh");
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * The position is used directly as an index into the adapter by deleteComment, so it must be
	 * the adapter's own index and not a list position that counts the header.
	 */
	void confirmDeleteComment(final int position) {
		LogUtils.debugSkipNulls(TAG, " deleteMyComment");
		final GeneralDialog dialog = new GeneralDialog(activity);
		dialog.isTitleShow(false);
		dialog.setContent(getResources().getString(
				R.string.action_message_delete_my_comment));
		dialog.setPositiveButton(
				getResources().getString(R.string.action_ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteComment(position);
						// The delete request is started before the dialog closes, and
						// CollocationRefreshCallback receives its result.
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(getResources().getString(R.string.action_back),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * set logo and user name
	 */
	protected void refreshHeader() {
		LogUtils.debugSkipNulls(TAG, " setIcon");
		headerView.deliver(collocation);
	}

	public void setCallbackHandler(Handler callbackHandler) {
		LogUtils.debugSkipNulls(TAG, " setCallbackHandler");
		this.callbackHandler = callbackHandler;
	}

	public void onLikeClick() {
		if (UserHelper.checkLogin(activity, true)) {
			// A positive is_love means the collocation is already liked, so the click sends
			// unlike. Example: is_love 1 leads to unlikeCollocation, and 0 leads to
			// likeCollocation.
			if (collocation.is_love > 0) {
				unlikeComment(UserHelper.getUnicoToken());
			} else {
				likeComment(UserHelper.getUnicoToken());
			}
		}
	}

	protected void loadCollocationDetails() {
		LogUtils.debugSkipNulls(TAG, " getOneCollocationDetails ");
		ApiClient.getCollocationDetailsV2(cid, new CollocationLoadCallback(this));
	}

	protected void loadCommentInfo() {
		LogUtils.debugSkipNulls(TAG, " getCommentInfo");
		ApiClient.getCommentInfo(collocation.id, "1", new CommentInfoCallback(this));
	}

	private void reloadAll() {
		loadCollocationDetails();
		loadComments();
	}

	final void loadComments() {
		LogUtils.debugSkipNulls(TAG, " getCommentList ");
		// Comments are fetched by cid for the current page, and CommentsCallback receives them.
		ApiClient.getCommentList(cid, "1", page, "", new CommentsCallback(this));
	}

	public void showNoNetwork() {
		LogUtils.debugSkipNulls(TAG, " setNotWork");
		// The first call creates the message view on the fragment's root view; later calls only
		// make it visible again. If the fragment has no activity, no view is created and only the
		// content is hidden.
		if (emptyView == null) {
			if (getActivity() != null) {
				emptyView = new MessageDialogView(getActivity(),
						((ViewGroup) getView()));
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		contentLayout.setVisibility(View.GONE);
		if (emptyView != null) {
			emptyView.actionButton.setVisibility(View.VISIBLE);
			emptyView
					.setActionListener(new CollocationDetailsRetryClickListener(this));
		}
	}

	@Override
	public void onLoadMore() {
		LogUtils.debugSkipNulls(TAG, " onLoadMore");
		page++;
		loadComments();
	}

	/**
	 * Compares the point against the hit rectangle of each child currently laid out in the list,
	 * which is in the list's own coordinates. It stops at the first match and returns false when
	 * there are no children.
	 */
	boolean isTouchOnItem(final Point point) {
		final int childCount = listView.getChildCount();
		boolean inRange = false;
		Rect rect = new Rect();
		for (int i = 0; i < childCount; i++) {
			final View child = listView.getChildAt(i);
			child.getHitRect(rect);

			if (rect.contains(point.x, point.y)) {
				inRange = true;
				break;
			}
		}
		return inRange;
	}

	@Override
	public void onRefresh() {
		LogUtils.debugSkipNulls(TAG, " onRefresh");
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		page = 0;
		loadComments();
	}

	private void likeComment(String uid) {
		// The token is passed in the uid slot; the result goes to LikeCollocationCallback.
		ApiClient.likeCollocation(uid, cid, new LikeCollocationCallback(this));
	}

	private void unlikeComment(String uid) {
		ApiClient.unlikeCollocation(uid, cid,
				new UnlikeCollocationCallback(this));
	}

	/**
	 * Like reportComment, this reads the comment from the adapter at the given index and sends its
	 * id with the user token.
	 */
	void deleteComment(int position) {
		LogUtils.debugSkipNulls(TAG, " doDelete");
		CommentInfo comment = (CommentInfo) adapter.getItem(position);
		ApiClient.delMyComment(UserHelper.getUnicoToken(), comment.id,
				new CollocationRefreshCallback(this));
	}

	final void confirmReport(final int position) {
		final GeneralDialog dialog = new GeneralDialog(activity);
		dialog.isTitleShow(false);
		dialog.setContent(getResources().getString(
				R.string.action_message_report_comment));
		dialog.setPositiveButton(
				getResources().getString(R.string.action_ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reportComment(position);
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(getResources().getString(R.string.action_back),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	final void reportComment(final int position) {
		LogUtils.debugSkipNulls(TAG, " doReport");
		CommentInfo comment = (CommentInfo) adapter.getItem(position);
		ApiClient.addComplaint(UserHelper.getUnicoToken(),
				comment.id, "2",
				new CollocationActionCallback(this));
	}

	void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		if (activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one, so details and comments are always
		// fetched again when the fragment returns.
		reloadAll();
		if (UserHelper.checkLogin(activity, false)) {
			listView.setMenuCreator(swipeMenuCreator);
			listView.setItemActionListener(new CollocationItemMenuListener(this));
			if (needsReload)
				loadComments();
			needsReload = false;
		} else {
			needsReload = true;
			// The casts pick the matching overloads of the setters when passing null, which
			// removes the swipe menu and item actions for logged-out users.
			listView.setItemActionListener((ListItemActionListener) null);
			listView.setMenuCreator((SwipeMenuCreator) null);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Nothing is sent if the fragment becomes visible before collocation is loaded or before a
		// handler is set. Otherwise the handler gets what 1 with the collocation as obj.
		if (isVisibleToUser && collocation != null && callbackHandler != null) {
			Message message = callbackHandler.obtainMessage();
			message.what = 1;
			message.obj = collocation;
			callbackHandler.sendMessage(message);
		}
	}
}
