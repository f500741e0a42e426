/*
 * A paged comment list for the item named by the "tid" and "type" extras. onCreate runs initViews,
 * initTitleBar and loadComments in that order. pageIndex starts at 0: a refresh resets it to 0 and
 * each load-more raises it by one, and every request reports through CommentListCallback. onResume
 * shows or hides the chat box and attaches or detaches the swipe menu, based on replyEnabled and
 * the login state. The needReload flag makes a login that happened while the user was away reload
 * the list from page 0. Delete and report each show a confirm dialog, then call ApiClient with the
 * id of the comment at that list position.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.ui.ChatBoxView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CommentInfo;

/**
 * 评论列表
 */
public class CommentListActivity extends UBaseActivity implements XListViewListener {
    SwipeMenuXListView listView;
    CommentListAdapter adapter;
    ChatBoxView chatBox;
    /**
     * Zero-based page number sent with each request.
     */
    int pageIndex;
    String tid;
    String type;
    /**
     * Built in initViews but only attached to the list in onResume, and only when the user is
     * logged in.
     */
    private SwipeMenuCreator scrollListener;
    // 是否需要重新加载评论列表
    private boolean needReload;

    private TextView headerText;
    // 是否允许回复
    private boolean replyEnabled = true;
    static final String TAG = CommentListActivity.class.getSimpleName();

    /**
     * The positive button hands the position to CommentDeleteDialogListener. The negative button
     * has no listener, so it only closes the dialog.
     */
    void confirmDelete(final int position) {
        new AlertDialog.Builder(this).setMessage("确定删除当前评论？").setPositiveButton("确定", new CommentDeleteDialogListener(this, position))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Uses the window token of the activity's focused view. When nothing has focus, or the input
     * service is missing, it does nothing.
     */
    void hideKeyboard(Activity activity) {
        InputMethodManager inputMng = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMng != null && activity.getCurrentFocus() != null) {
            inputMng.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Walks the view tree and attaches CommentListTouchListener to every view. It stops at a
     * ChatBoxView, so neither the chat box nor its children get the listener. For example, in a
     * root layout holding the list and the chat box, the root and the list get the listener but
     * the chat box does not.
     */
    private void bindHideKeyboard(final View view) {
        if (view instanceof ChatBoxView) {
            return;
        }
        view.setOnTouchListener(new CommentListTouchListener(this));

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindHideKeyboard(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Only the rows now laid out are checked. getHitRect gives each child's bounds in the list's
     * own coordinates, so touchPoint must be in those coordinates too. The result is false when no
     * rows are visible.
     */
    boolean isTouchInsideList(Point touchPoint) {
        int visibleCount = listView.getChildCount();
        Rect viewRect = new Rect();
        boolean containTouch = false;

        for (int i = 0; i < visibleCount; i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(viewRect);
            if (viewRect.contains(touchPoint.x, touchPoint.y)) {
                containTouch = true;
                break;
            }
        }
        return containTouch;
    }

    /**
     * position must index an item in the adapter. The request is signed with the user token from
     * UserHelper.
     */
    void deleteComment(int position) {
        CommentInfo info = (CommentInfo) adapter.getItem(position);

        ApiClient.delMyComment(UserHelper.getUnicoToken(), info.id, new CommentDeleteCallback(this));
    }

    /**
     * The positive button passes the position to CommentDeleteConfirmListener, and the negative
     * button only closes the dialog.
     */
    final void confirmReport(final int position) {
        new AlertDialog.Builder(this).setMessage("举报不良内容？").setPositiveButton("确定", new CommentDeleteConfirmListener(this, position))
                .setNegativeButton("取消", null).show();
    }

    final void reportComment(int position) {
        CommentInfo info = (CommentInfo) adapter.getItem(position);
        // Sends a complaint for the comment's id with the type value "2".
        ApiClient.addComplaint(UserHelper.getUnicoToken(), info.id, "2", new CommentReportCallback(this));
    }

    /**
     * Converts using the screen density and truncates the result. For example, at density 1.5, 5
     * dp gives 7.5, which becomes 7 px.
     */
    final int dpToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void initTitleBar() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle(getResources().getString(R.string.txt_comment_list));
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    /**
     * Must run before initTitleBar and loadComments: it reads tid and type, which loadComments sends
     * to the API.
     */
    public void initViews() {
        tid = getIntent().getStringExtra("tid");
        type = getIntent().getStringExtra("type");
        replyEnabled = getIntent().getBooleanExtra("replyEnabled", true);
        listView = (SwipeMenuXListView) findViewById(R.id.listview);
        // setDividerHeight takes pixels, so this is 5 px whatever the screen density.
        listView.setDividerHeight(5);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        adapter = new CommentListAdapter(this, this);
        listView.setAdapter(adapter);
        scrollListener = new CommentSwipeMenuCreator(this);
        listView.setOnItemClickListener(new CommentItemClickListener(this));
        ViewStub emptyViewStub = (ViewStub) findViewById(R.id.empty_view_stub);
        // A ViewStub serves as the empty view, so its layout is only inflated if the list is ever
        // shown empty.
        listView.setEmptyView(emptyViewStub);

        headerText = (TextView) findViewById(R.id.comment_list_header);
        // A type of "2" selects the image-comment header. Any other value, null included, gets the
        // plain comment header.
        if ("2".equals(type)) {
            headerText.setText(getResources().getString(R.string.txt_img_comment));
        } else {
            headerText.setText(getResources().getString(R.string.txt_comment));
        }

        chatBox = (ChatBoxView) findViewById(R.id.chat_box);
        chatBox.setHandler(new CommentSendHandler(this));

        // Hooks up keyboard hiding from the root layout downward, once the chat box exists.
        bindHideKeyboard(findViewById(R.id.ll_root_area));
    }

    protected void loadComments() {
        // Sends the tid and type read in initViews together with the current pageIndex.
        ApiClient.getCommentList(tid, type, pageIndex, "", new CommentListCallback(this));
    }

    protected void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        initViews();
        initTitleBar();
        // 加载列表
        loadComments();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadComments();
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page and clears the end-of-list hint before asking again.
        pageIndex = 0;
        if (listView != null)
            listView.setPullEndShowHint(false);
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // There are three cases. If replies are off, the chat box is hidden. If the user is logged
        // in, the chat box is shown, the swipe menu is attached, and the list reloads from page 0
        // when an earlier logged-out resume set needReload. If the user is logged out, the chat
        // box is shown, needReload is set, and the menu is detached.
        if (!replyEnabled) {
            chatBox.setVisibility(View.GONE);
        }
        else if (UserHelper.checkLogin(this, false)) {
            chatBox.setVisibility(View.VISIBLE);
            listView.setMenuCreator(scrollListener);
            listView.setMenuItemListener(new CommentMenuItemListener(this));

            if (needReload) {
                pageIndex = 0;
                loadComments();
            }
            // Cleared after any logged-in resume, so one login triggers only one reload.
            needReload = false;
        }
        else {
            chatBox.setVisibility(View.VISIBLE);
            needReload = true;
            listView.setMenuItemListener((ListItemActionListener) null);
            listView.setMenuCreator((SwipeMenuCreator) null);
        }
    }
}
