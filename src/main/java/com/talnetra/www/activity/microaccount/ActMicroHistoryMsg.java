/*
 * Shows the message history of a micro account, passed in as the "chat_id" extra and fetched from
 * the server one page at a time. getMicroAccount posts the request and parses each successful
 * response into a fresh HistoryMsg. It hands that HistoryMsg to onHandlerMessage through handler
 * with GET_MIR_MSG_SUC. onHandlerMessage prepends the entries and keeps the earlier rows in view,
 * so a pull-down refresh places later pages above the current ones. The scroll listener switches
 * transcript mode, so the list follows new rows only while its last row is visible.
 */
package com.talnetra.www.activity.microaccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.MicroHistoryMsgAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.model.MicroAccount;
import com.talnetra.www.model.history.HistoryBase;
import com.talnetra.www.model.history.HistoryMsg;
import com.talnetra.www.view.sns.ContentListView;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActMicroHistoryMsg extends BasePopupActivity implements ContentListView.IXListViewListener,AbsListView.OnScrollListener{

    private ProgressBar progress;
    private TextView lblTitle;
    private ContentListView lvMessage;
    private MicroHistoryMsgAdapter adapter;
    private MicroAccount microAccount;
    private HistoryMsg historyMsg;
    /**
     * Server page index, starting at 1; total and totalPage are set from each successful response.
     */
    private int curentPage=1;
    private int total;
    private int totalPage;
    private static final int GET_MIR_MSG_SUC=0;
    private static String TEXTPICTURE="TEXTPICTURE";
    private static String PICTURE="PICTURE";
    private static String TEXT="TEXT";
    
    private void init(){
        progress = (ProgressBar) findViewById(R.id.progress);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lvMessage = (ContentListView) findViewById(R.id.lvMessage);
        microAccount =getIntent().getParcelableExtra("chat_id");
        lblTitle.setText(microAccount.getActName());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_micro_message_history);
        init();
        
        // totalPage is still 0 here because no response has arrived yet, so pull-to-refresh starts
        // enabled.
        if(totalPage==1){
            lvMessage.setPullRefreshEnable(false);
        }else{
            lvMessage.setPullRefreshEnable(true);
        }
        lvMessage.setXListViewListener(this);
        // Pull-up loading is off; more history comes only through pull-down refresh.
        lvMessage.setPullLoadEnable(false);
        lvMessage.setHandler(new Handler());
        lvMessage.setOnScrollListener(this);
        
        // The request is asynchronous; adapter is created just after it and is first used when the
        // handler message arrives.
        getMicroAccount(""+curentPage);
        adapter = new MicroHistoryMsgAdapter(this);
        
        lvMessage.setAdapter(adapter);
        
    }
    
    public void btnBackClick(final View v){
        finish();
    }
    
    @Override
    protected void onHandlerMessage(final Message msg) {
        switch (msg.what) {
        case GET_MIR_MSG_SUC:
            historyMsg=(HistoryMsg) msg.obj;
            if(historyMsg!=null){
                List<HistoryBase> listHistoryBase=historyMsg.list;
                // New entries go in at index 0, above the rows already shown.
                adapter.addAll(0, listHistoryBase);
                adapter.notifyDataSetChanged();
                
                // Selecting at the count of new entries keeps the previously first row in place;
                // with 10 new entries, row 10 is the old first row.
                lvMessage.setSelection(listHistoryBase.size());
                lvMessage.setRefreshTime(Utils.getStringDateTime(new Date()));//刷新时间
                progress.setVisibility(View.GONE);

            }
            break;
        default:
            break;
        }
    }
    
    /*
     * 获取微帐号历史消息
     */
    private void getMicroAccount(String curentPage){  
        progress.setVisibility(View.VISIBLE);
        // A new HistoryMsg per request means each message carries only that page's entries.
        historyMsg=new HistoryMsg();
        RequestParams params = new RequestParams();
        params.put("microaccount", microAccount.getAccount());
        params.put("pageindex", curentPage);
        
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/microaccount/getmessagelist", params
                , new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                // A missing returncode defaults to -1 and is handled as an error, like any
                // non-zero code.
                if (response.optInt("returncode", -1) == 0) {
                    total=response.optInt("total");
                    totalPage=response.optInt("totalpage");
                    historyMsg.setReturncode(response.optString("returncode"));
                    historyMsg.setTotal(total);
                    historyMsg.setTotalpage(totalPage);
                    
                    JSONArray jsonArray=response.optJSONArray("list");
                    // A missing "list" makes jsonArray null, which is read as an empty list.
                    int length=jsonArray==null?0:jsonArray.length();
                    // Walking the array from its end reverses the server order before the entries
                    // are appended.
                    for(int i=length-1;i>=0;i--){
                        JSONObject obj = jsonArray.optJSONObject(i); 
                        String type=obj.optString("type");
                        // The three type checks are independent: an entry of any other type adds
                        // nothing, and a TEXTPICTURE entry can add several rows.
                        if(TEXT.equals(type)){
                            historyMsg.list.add(Utils.parseHistoryPureText(obj));
                        }
                        if(PICTURE.equals(type)){
                            historyMsg.list.add(Utils.parseHistoryPicture(obj));
                        }
                        if(TEXTPICTURE.equals(type)){
                            historyMsg.list.addAll(Utils.parseHistoryTextPicture(obj));
                        }
                    }
                    
                    Utils.sendMessage(handler, GET_MIR_MSG_SUC, historyMsg);
                } else {
                    alertMessage(getString(R.string.txt_get_data_error));
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                alertMessage(getString(R.string.txt_get_data_error));
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
                alertMessage(getString(R.string.txt_get_data_error));
                progress.setVisibility(View.GONE);
            }
        });
        
    }
    
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Once the service is connected, the list jumps to its last row if it has any.
        if (adapter.getCount() > 0) {
            lvMessage.setSelection(adapter.getCount() - 1);// 刷新到底部
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum equals the total only when the last row is visible, for example first 5, visible
        // 10, total 15; only then do appended rows scroll into view.
        if(visibleItemCount+firstVisibleItem==totalItemCount){
            lvMessage.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }else{
            lvMessage.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        }
        
    }

    @Override
    public void onRefresh() {
        // With totalPage 3, refreshes fetch pages 2 and 3, and later pulls fetch nothing.
        if(curentPage<totalPage){
            curentPage+=1;
            getMicroAccount(""+curentPage);
        }
        // The refresh header is stopped right away, before the asynchronous page arrives.
        lvMessage.stopRefresh();
    }

    @Override
    public void onLoadMore() {
    }
    
}
