/*
 * Lists validation messages stored in the local database, newest send date first, and lets the
 * user act on each one or clear the list. onCreate reads the page count and the first page, and
 * pull-up loading appends later pages. While the screen is alive, a broadcast receiver moves a
 * changed message to the top. A tap on a ValidButton sends its request and, on success, marks the
 * message as handled in the adapter and in the database. A popup filter for the validation-message
 * popup is in place only while the screen is resumed, and onDestroy calls updateUnreadMessage and
 * sets that popup's count to zero.
 */
package com.talnetra.www.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.home.VaildMessageAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.ValidMessageDao;
import com.talnetra.www.listener.OnResponseListener;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.ValidButton;
import com.talnetra.www.model.ValidMessage;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.ValidMessagePopup;
import com.talnetra.www.view.sns.ContentListView;

import java.util.Date;
import java.util.List;

public class ActValidMessage extends BasePopupActivity implements ContentListView.IXListViewListener,View.OnClickListener {

    private VaildMessageAdapter mAdapter;
    private ContentListView mListView;
    private SQLiteManager sqm;
    private PopupManager pm;
    /**
     * mCurrentPage is the zero-based index of the last page loaded and starts at 0; mPageCount is
     * read once in onCreate and bounds onLoadMore.
     */
    private int mCurrentPage, mPageCount;
    /**
     * True while a button request is in flight; onClick ignores further taps until a success, a
     * failure or a missing message resets it.
     */
    private boolean isResponse;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.talnetra.www.action.VAILD_MESSAGE_CHANGE".equals(action)) {
                ValidMessage vm = intent.getParcelableExtra(ValidMessage.class.getName());
                // Removing the message before inserting it at index 0 moves it to the head of the
                // list, which is the newest-first position.
                mAdapter.remove(vm);
                mAdapter.add(0,vm);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vaild_massage);
        mListView = (ContentListView) findViewById(R.id.lvContent);
        sqm = SQLiteManager.getInstance(this);
        pm = PopupManager.getInstance(this);
        mAdapter = new VaildMessageAdapter(this);

        mAdapter.setOnClickListener(this);
        // Read once here and never refreshed, so it fixes how many pages onLoadMore can reach.
        mPageCount = sqm.getPageCount(ValidMessageDao.class, "", new String[] {});

        // mCurrentPage is still 0 here, so this loads the first page in newest-first order.
        List<ValidMessage> data = (List<ValidMessage>) sqm.queryPaged(ValidMessageDao.class, mCurrentPage, "",
                "order by send_date desc limit ?,?", null);

        mAdapter.addAll(data);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mListView.setHandler(handler);
        // A first page with fewer than 15 rows turns pull-up loading off, so onLoadMore can only
        // be reached when the list may continue.
        if (mAdapter.getCount() >= 15) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
        // Registered here and unregistered in onDestroy, so changes are received only between
        // those two calls.
        registerReceiver(mReceiver, filter);
        bindMainService(getApplicationContext());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Dialog 0 is the clear-all confirmation opened by btnClear; any other id goes to the base
        // class.
        if (id == 0) {
            DialogInterface.OnClickListener c = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only the positive button clears: it empties the adapter and deletes the
                    // validation-message popup entry, and this listener makes no database call.
                    if (which == Dialog.BUTTON_POSITIVE) {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                        PopupManager pm = PopupManager.getInstance(getApplicationContext());
                        Popup p = pm.findPopup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class));

                        if (null != p) {
                            pm.delPopup(p);
                            pm.notifyDataSetChanged();
                        }
                    }

                    // Both buttons share this listener, so each of them dismisses the dialog here.
                    dismissDialog(0);
                }
            };
            dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定清空所有验证消息?")
                    .setPositiveButton("确定", c).setNegativeButton("取消", c).create();
        }
        else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        FaFaNotificationManager.getInstace(this).cancelNotification(2);
        // The filter is added on resume and removed on pause, stop and destroy, so it is in place
        // only while this screen is in the foreground.
        pm.addFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
        super.onResume();
    }

    @Override
    protected void onPause() {
        pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
        super.onPause();
    }

    @Override
    protected void onStop() {
        pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pm.removeFilter(new Popup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class)));
        // After the filter is removed, the stored messages are updated and the popup's count is
        // set to zero and saved, so the popup shows no pending count once this screen closes.
        ValidMessageDao.updateUnreadMessage(sqm);
        Popup p = pm.findPopup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class));

        if (null != p) {
            p.setNum(0);
            pm.notifyDataSetChanged();
            SQLiteManager.getInstance(getApplicationContext()).save(PopupDao.class,
                    p);
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    public void btnBackClick(View v) {
        finish();
    }

    /**
     * Jumps to the first row and hides the tapped back-to-top button itself.
     */
    public void btnBackTopClick(View v) {
        mListView.setSelection(0);
        mListView.setShow(false);
        v.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onLoadMore() {
        // Pages run from 0 to mPageCount - 1; with mPageCount 3, two pulls load pages 1 and 2, and
        // a third pull shows the no-new-data message.
        if (mCurrentPage < mPageCount - 1) {
            mCurrentPage += 1;
            List<ValidMessage> d = (List<ValidMessage>) sqm.queryPaged(ValidMessageDao.class, mCurrentPage, "",
                    "order by send_date desc limit ?,?", new String[] {});

            mAdapter.addAll(d);
            mAdapter.notifyDataSetChanged();
            mListView.setRefreshTime(Utils.getStringDateTime(new Date()));
            
        }else{
            alertMessage(getString(R.string.txt_not_new_data));
        }
        // Called on both branches, so the list's loading footer always stops.
        mListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {

        // isResponse blocks a second request while one is pending; each exit path below sets it
        // back to false.
        if(v.getTag() instanceof ValidButton && !isResponse){
            isResponse=true;
            final ValidButton vb=(ValidButton)v.getTag();
            final ValidMessage vm=mAdapter.getVaildMessage(vb.getValidId());
            
            // When no message matches the button, a failure is shown and no request is made.
            if(null==vm){
                alertMessage(getString(R.string.alt_operation_failed));
                isResponse=false;
                return;
            }
            
            showProgress(getString(R.string.txt_data_upload),false);
            
            vb.execute(new OnResponseListener() {
                
                @Override
                public void onSuccess() {
                    // Flag 2 is written on the adapter's own object, so the row changes when the
                    // adapter is notified.
                    vm.setFlag(2);//已操作
                    ValidMessageDao.updateUnOperationMessage(sqm,vb.getValidId());
                    // The adapter notification goes through handler instead of being made directly
                    // from the callback.
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                    alertMessage(getString(R.string.alt_operation_success));
                    closeProgress();
                    isResponse=false;
                }
                
                @Override
                public void onFailed() {
                    alertMessage(getString(R.string.alt_operation_failed));
                    closeProgress();
                    isResponse=false;
                }
            });
        
        }
        
    }

    public void btnClear(View v){
        showDialog(0);
    }
}
