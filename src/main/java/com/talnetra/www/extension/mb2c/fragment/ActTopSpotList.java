/*
 * Shows a ranked list of popular users passed in through the launching intent's "data" extra, and
 * lets the viewer follow them from the list. On creation the list goes to the adapter as it
 * arrived. Each user's follow state is then queried one by one through AttentionManager, and the
 * list is redrawn once the last user's answer comes back. Following from a row sets that user's
 * flag and redraws on success, and any ACTION_ATTENT broadcast reruns the whole state query. The
 * screen title is picked from the period label of the first user.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome;
import com.talnetra.www.extension.mb2c.adapter.TopSpotListAdapter;
import com.talnetra.www.extension.mb2c.model.PopularUserFilter;
import com.talnetra.www.manager.AttentionManager;
import com.talnetra.www.manager.SettingsManager;

import java.util.List;

/**
 * 展示热门用户的列表
 */
public class ActTopSpotList extends BaseActivity implements View.OnClickListener {

    private Button backBtn;
    private TextView titleText;
    private ListView listView;
    private TopSpotListAdapter adapter;

    /**
     * The same list instance is mutated by the adapter, the follow callbacks and the broadcast
     * receiver; the attent flags of its entries hold the shared follow state.
     */
    private List<PopularUserFilter> popularUserFilters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mb2c_act_topspot_layout);
        IntentFilter intentFilter = new IntentFilter("com.talnetra.www.action.ACTION_ATTENT");
        // Registered here and unregistered in onDestroy, so these two calls must stay paired with
        // the activity lifecycle.
        registerReceiver(mReceiver,intentFilter);
        init();
    }

    private void init() {
        backBtn = (Button) findViewById(R.id.btnBack);
        titleText = (TextView)findViewById(R.id.lblTitle);
        listView = (ListView) findViewById(R.id.top_list);

        adapter = new TopSpotListAdapter(this);
        listView.setAdapter(adapter);

        // Called by the adapter when a row asks to follow its user; the row's flag only flips
        // after the callback reports success, so a failed call leaves the row unchanged.
        adapter.setOnRefreshLintener(new TopSpotListAdapter.OnRefreshLintener() {
            @Override
            public void onRefresh(final PopularUserFilter userFilter) {
                //关注指定的用户，成功后刷新列表
                AttentionManager.getInstance().addAttention(userFilter.getUserId(), new AttentionManager.AttenRefresh() {
                    @Override
                    public void attenCallBack(boolean isSuccess) {
                        if(isSuccess){
                            userFilter.setAttent(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        // The list is shown first with whatever attent values it arrived with, then corrected by
        // isLike once the queries answer.
        popularUserFilters = getIntent().getParcelableArrayListExtra("data");

        adapter.addData(popularUserFilters);
        adapter.notifyDataSetChanged();

        //判断用户是否用关注这些用户
        isLike(popularUserFilters);

        backBtn.setOnClickListener(this);
        // Requires a non-empty list, as the title comes from the first entry. Example: week "本月"
        // gives "本月人气王", "季度" maps to "年度总冠军", and any other value leaves the title blank.
        String week = popularUserFilters.get(0).getWeek();
        String titleName = "";
        if(week.equals("本周")){
            titleName = "本周人气王";
        }else if(week.equals("本月")){
            titleName = "本月人气王";
        }else if(week.equals("季度")){
            titleName = "年度总冠军";
        }
        titleText.setText(titleName);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopularUserFilter user = adapter.getItem(position);
                // Tapping your own entry does nothing; any other user opens their home page with
                // their id under "userId".
                if(!user.getUserId().equals(
                        SettingsManager.getSettingsManager(ActTopSpotList.this).getUserId())){
                    Intent intent = new Intent(ActTopSpotList.this, Mb2cActPersonHome.class);
                    intent.putExtra("userId",user.getUserId());
                    if (intent != null) {
                        intent.putExtras(intent);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack :
                this.finish();
                break;
        }
    }

    /**
     * Fires one asynchronous isAtten query per user and writes each answer into that user's flag;
     * a null list is ignored.
     */
    private void isLike(final List<PopularUserFilter> popularUserFilters){
        if(popularUserFilters!=null){
            //每一个用户查询是否关注用户
            for(final PopularUserFilter popularUserFilter : popularUserFilters){
                AttentionManager.getInstance().isAtten(popularUserFilter.getUserId(), new AttentionManager.IsAttenRefresh() {
                    @Override
                    public void isAttenCallBack(boolean isAtten) {
                        popularUserFilter.setAttent(isAtten);
                        // The redraw is keyed by identity to the callback for the final list
                        // element, not to whichever answer arrives last; with three users, only
                        // the third user's reply re-adds the list and notifies the adapter.
                        if(popularUserFilters.get(
                                popularUserFilters.size() - 1)==popularUserFilter){//最后一个用户查询返回后更新列表
                            adapter.addData(popularUserFilters);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private android.content.BroadcastReceiver mReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.talnetra.www.action.ACTION_ATTENT".equals(action)) {
                // Reruns the per-user queries on the same list, so flags changed on another screen
                // show up here.
                isLike(popularUserFilters);//刷新关注的状态
            }
        }
    };
}
