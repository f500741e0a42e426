/*
 * Shows one paged list of either a user's fans or the users they follow, chosen by the flag
 * argument, and opens the page of a tapped person. initialView reads the arguments, builds the
 * adapter and title and wires the listeners; every load then goes through loadFansOrAttenServer,
 * which picks getFansList or getAttenList by flag. Both loaders share pageIndex, pageSize and
 * pageTotal with the refresh listener: pull-down and onResume reset to page 1, pull-up advances a
 * page only while rows remain, and each callback clears the adapter on page 1 before appending. An
 * empty first page swaps the list for the tip panel.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.FansOrAttenListAdapter;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.manager.AttentionManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.sns.StaffFull;

import java.util.List;

/**
 *
 * @description 粉丝/关注列表界面
 * */
public class FragmentFansOrAttenList extends BaseFragment {
    /**
     * Tip panel that replaces the list when the first page comes back empty; the list is made
     * visible again when rows arrive.
     */
    private LinearLayout include_msgtip;
    private PullToRefreshListView listview;
    private FansOrAttenListAdapter adapter;
    private TextView lblTitle;
    private TextView tv_msgtip;
    private Button btnTop;
    private ImageView msgtipImg;

    /**
     * Total row count last reported by the server; pull-up compares it with pageIndex * pageSize
     * to decide whether another page exists.
     */
    private int pageTotal;
    private int pageIndex = 1; // 分页页码
    private int pageSize = 20; // 每页记条数

    private String userId;// 被查看的用户id
    private int flag = 0;// 标记 0 粉丝 1 关注
    private boolean isSelf = false; // 是否是当前系统登录用户id
    private boolean showConcernBtn = false;// 是否显示关注按钮

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_show_fans;
    }

    @Override
    protected void initialView() {
        // The progress dialog opened here is closed by the first query callback from getFansList
        // or getAttenList.
        showProgress(getActivity().getString(R.string.txt_getting_data));

        flag = getArguments().getInt("key_title_fans_and_atten");
        userId = getArguments().getString("userId");
        showConcernBtn = getArguments().getBoolean("key_show_concern_btn");

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        include_msgtip = (LinearLayout) findViewById(R.id.include_msgtip);
        tv_msgtip = (TextView) findViewById(R.id.tv_msgtip);
        msgtipImg = (ImageView) findViewById(R.id.msgtipImg);

        msgtipImg.setImageResource(R.drawable.no_fans);
        btnTop  = (Button)findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
        setOnClick(R.id.btnBack);

        // isSelf is true only when the logged-in user's id equals the userId argument; equals is
        // called on the settings value, so that value must not be null.
        isSelf =  SettingsManager.getSettingsManager(getActivity()).getUserId().equals(userId);
        adapter = new FansOrAttenListAdapter(getActivity(),flag,isSelf,showConcernBtn);
        listview.setAdapter(adapter);
        adapter.setOnclickListener(this);

        if (flag == 0) {
            if (isSelf)
                lblTitle.setText("我的粉丝");
            else
                lblTitle.setText("粉丝列表");
            // With the follow button shown, the fans title becomes a count that starts at zero and
            // is replaced with the real total when getFansList's callback runs.
            if (showConcernBtn)
                lblTitle.setText("粉丝(0)");
        }else if (flag == 1) {
            if (isSelf)
                lblTitle.setText("我的关注");
            else
                lblTitle.setText("关注列表");
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the pull-to-refresh ListView include its header views, so they
                // are shifted back to adapter indexes; with one header, tapped position 1 becomes
                // row 0.
                if (listview.getRefreshableView().getHeaderViewsCount() > 0 ) {
                    position = position - listview.getRefreshableView().getHeaderViewsCount();
                }
                UserConcernFilter item = adapter.getItem(position);
                // A fans row opens the follower's page through getUserId, while a follow row opens
                // the followed person's page through getConcernId.
                if (flag == 0) {
                    Utils.toOtherPageInfo(getActivity(), item.getUserId(),null);
                } else {
                    Utils.toOtherPageInfo(getActivity(), item.getConcernId(),null);
                }
            }
        });

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down always restarts at page 1 so the callback clears the old rows before
                // adding fresh ones.
                pageIndex = 1;
                loadFansOrAttenServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Another page exists only while the rows covered so far are fewer than the total:
                // with 45 rows and 20 per page, page 2 covers 40 < 45 and loads page 3, which
                // covers 60 and stops further loads.
                if (pageIndex * pageSize < pageTotal) {
                    ++pageIndex;
                    loadFansOrAttenServer();
                } else {
                    Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
                    // No request is sent here, so the refresh indicator is closed through the
                    // handler instead of by a load callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });
    }

    /**
     * Flag values other than 0 or 1 load nothing.
     */
    private void loadFansOrAttenServer(){
        if (flag ==0)
            getFansList();
        else if(flag==1)
            getAttenList();
    }
    /**
     * Picks a his or her title from the staff's sex value: only 男 gives the 他 form, while a null
     * staff, an empty value or any other value gives the 她 form.
     */
    private void setTitle(StaffFull staff){
        if (staff==null || TextUtils.isEmpty(staff.getSexId())){//性别没数据的处理
            if (flag ==0)
                lblTitle.setText("她的粉丝");
            else if(flag==1)
                lblTitle.setText("她的关注");
        }else {
            if (flag ==0){
                if("男".equals(staff.getSexId()))
                    lblTitle.setText("他的粉丝");
                else
                    lblTitle.setText("她的粉丝");
            }
            else if(flag==1){
                if("男".equals(staff.getSexId()))
                    lblTitle.setText("他的关注");
                else
                    lblTitle.setText("她的关注");
            }
        }
    }
    // 点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so coming back to the screen replaces the list instead
        // of appending to it.
        if (pageIndex!=1)
            pageIndex=1;
        loadFansOrAttenServer();
    }
    /**
     * 获取关注信息
     */
    public void getAttenList() {
        AttentionManager.getInstance().queryAttention(userId, pageIndex,
                pageSize, listview, new AttentionManager.QueryRefresh() {
                    @Override
                    public void queryCallBack(List<UserConcernFilter> attenUserList,
                                              int total) {
                        closeProgress();

                        pageTotal = total;
                        // Page 1 replaces the adapter's rows; later pages append to them.
                        if (pageIndex == 1) {
                            adapter.clearData();
                        }
                        if (attenUserList.size()>0) {
                            adapter.addAllAtten(attenUserList);
                            include_msgtip.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }else{
                            // The tip text is changed only for the follow list; on an empty first
                            // page the tip panel replaces the list, while an empty later page just
                            // ends the pull-up.
                            if(flag==1)
                                tv_msgtip.setText("您还没有关注过造型师");
                            if (pageIndex == 1){
                                include_msgtip.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }
                            listview.onRefreshComplete();
                        }

                        adapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * 获取粉丝信息
     */
    public void getFansList() {
        AttentionManager.getInstance().queryFans(userId, null, userId,
                pageIndex, pageSize, listview, new AttentionManager.QueryRefresh() {
                    @Override
                    public void queryCallBack(List<UserConcernFilter> attenUserList,
                                              int total) {
                        closeProgress();
                        // The count title set up in initialView is refreshed with the server total
                        // on every callback, for example 粉丝(12) when total is 12.
                        if (showConcernBtn)
                            lblTitle.setText("粉丝("+total+")");
                        // A zero total is handled before any paging work: the tip panel with the
                        // no-fans text replaces the list at once.
                        if (total == 0){
                            include_msgtip.setVisibility(View.VISIBLE);
                            tv_msgtip.setText("您还没有粉丝");
                            listview.setVisibility(View.GONE);
                        }else{
                            pageTotal = total;
                            // Same paging rule as the follow list: page 1 clears, later pages
                            // append, and an empty page shows the tip only when it is the first.
                            if (pageIndex == 1) {
                                adapter.clearData();
                            }
                            if (attenUserList.size()>0) {
                                adapter.addAllAtten(attenUserList);
                                include_msgtip.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }else{
                                if (pageIndex == 1){
                                    include_msgtip.setVisibility(View.VISIBLE);
                                    tv_msgtip.setText("您还没有粉丝");
                                    listview.setVisibility(View.GONE);
                                }
                                listview.onRefreshComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }
}
