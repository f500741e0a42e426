/*
 * Shows a paged list of comments on one collocation, taken from the "collocationId" extra, with
 * pull-to-refresh, load-more and swipe-menu actions to delete or report a comment. onCreate must
 * set up the list before loading, because initListView reads the id that loadComments and
 * loadCollocationDetail send. Delete and report each open a confirmation dialog whose accept
 * listener carries the row index and ends in an ApiClient call with a callback object. The page
 * field is shared by loadComments, onRefresh and onLoadMore, and emptyView is shared by the empty
 * and error displays.
 */
package com.talnetra.app.activity.collocation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CommentInfo;

/**
 * 搭配评论列表界面
 */
public class CollocationCommentListActivity extends UBaseFragmentActivity implements XListViewListener {
    final static String TAG = CollocationCommentListActivity.class.getSimpleName();
    SwipeMenuXListView listView;
    TopTitleBarView titleBar;
    MessageDialogView emptyView;
    /**
     * Zero-based page index: refresh resets it to 0, and load-more increments it before
     * requesting.
     */
    int page = 0;
    /**
     * Items are looked up by list position in doDelete and doReport to get the CommentInfo to act
     * on.
     */
    CollocationCommentAdapter commentAdapter;
    /**
     * 搭配ID
     */
    private String collocationId;
    private SwipeMenuCreator scrollListener;

    /**
     * 删除评论对话框
     */
    void showDeleteDialog(final int index) {
        LogUtils.debugSkipNulls(TAG, " deleteMyComment");
        final GeneralDialog dlg = new GeneralDialog(this);
        dlg.isTitleShow(false);
        dlg.setContent(this.getResources().getString(R.string.collocation_detail_dialog_delete_comment));
        dlg.setPositiveButton(this.getResources().getString(R.string.btn_accept),
                new DeleteCommentConfirmListener(this, index, dlg));
        dlg.setNegativeButton(this.getResources().getString(R.string.btn_cancel),
                new CancelDialogListener(this, dlg));
        dlg.show();
    }

    /**
     * Static forwarding helper that lets listener classes open the delete dialog.
     */
    static void access$4000(CollocationCommentListActivity activity, int index) {
        activity.showDeleteDialog(index);
    }

    /**
     * Sends the id of the comment at deletdIndex with the user token; ReloadOnSubmitCallback
     * handles the reply. The index must still match the adapter's contents when this runs.
     */
    void doDelete(final int deletdIndex) {
        LogUtils.debugSkipNulls(TAG, " doDelete");
        CommentInfo commentInfo = (CommentInfo) commentAdapter.getItem(deletdIndex);
        ApiClient.delMyComment(UserHelper.getUserToken(),
                commentInfo.id,
                new ReloadOnSubmitCallback(this));
    }

    /**
     * <p>显示举报提示框。</p>
     */
    final void showReportDialog(final int reportedIndex) {
        LogUtils.debugSkipNulls(TAG, " reportComment");
        final GeneralDialog dlg = new GeneralDialog(this);
        dlg.isTitleShow(false);
        dlg.setContent(this.getResources().getString(R.string.comment_report_hint));
        dlg.setPositiveButton(this.getResources().getString(R.string.btn_accept),
                new ConfirmActionListener(this, reportedIndex, dlg));

        dlg.setNegativeButton(this.getResources().getString(R.string.btn_cancel),
                new CommentDialogListener(this, dlg));
        dlg.show();
    }

    /**
     * Forwards to doDelete, not to a dialog, so callers reach the actual delete request through
     * this helper.
     */
    static void access$4400(CollocationCommentListActivity activity, int index) {
        activity.doDelete(index);
    }

    /**
     * 举报评论
     */
    final void doReport(int i) {
        LogUtils.debugSkipNulls(TAG, " doReport");
        CommentInfo commentInfo = (CommentInfo) commentAdapter.getItem(i);
        // Sends the comment id with the fixed argument "2" to addComplaint; CommentPostCallback
        // handles the reply.
        ApiClient.addComplaint(UserHelper.getUserToken(),
                commentInfo.id,
                "2",
                new CommentPostCallback(this)
        );
    }


    /**
     * 获取搭配评论列表
     */
    final void loadComments() {
        LogUtils.debugSkipNulls(TAG, "getCommentList");
        // Requests the page in the page field with the fixed "1" and empty-string arguments;
        // CommentListCallback receives the result.
        ApiClient.getCommentList(collocationId, "1", page, "",
                new CommentListCallback(this));
    }

    final void showNoCommentHint() {
        // emptyView is created lazily on the window's decor view and reused by showErrorView, so
        // both share one overlay.
        if (emptyView == null) {
            emptyView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
        }
        emptyView.showWithImage("您还未获得评论", R.drawable.ic_msg_personal_4);
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setTitle(getString(R.string.collocation_title_comment_net));
    }

    public void initListView() {
        listView = (SwipeMenuXListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        // Read here, before onCreate issues any request that sends collocationId.
        collocationId = getIntent().getStringExtra("collocationId");

        scrollListener = new CommentMenuCreator(
                this);
        listView.setMenuCreator(scrollListener);

        listView.setOnMenuItemClickListener(new CommentItemActionListener(this));
    }


    /**
     * Both indicators are stopped because either a refresh or a load-more may have started the
     * request.
     */
    protected void stopRefresh() {
        LogUtils.debugSkipNulls(TAG, "stopRefresh");
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    protected void loadCollocationDetail() {
        // Despite the name, this asks getCommentInfo for the collocation, with the same fixed "1",
        // and passes the reply to CommentCountCallback.
        ApiClient.getCommentInfo(collocationId, "1", new CommentCountCallback(
                this));
    }

    public void showErrorView() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
        }
        // Only reveals the action button and attaches RetryClickListener; it does not call show on
        // the overlay itself.
        emptyView.actionButton.setVisibility(View.VISIBLE);
        emptyView.setActionListener(new RetryClickListener(
                this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation_comment);
        initListView();
        initTitleBar();
        loadComments();
        loadCollocationDetail();
    }

    @Override
    public void onLoadMore() {
        LogUtils.debugSkipNulls(TAG, "onLoadMore");
        page = page + 1;
        loadComments();
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            // Clears the end-of-list hint so a fresh first page can load more again.
            listView.setPullEndShowHint(false);
        }
        page = 0;
        loadComments();
    }
}
