/*
 * Lists the user's rewards and offers a button to start a new one. onCreate builds one sample
 * RewardWantBean, gives the list to RewardWantDescribleAdapter and routes the back and add buttons
 * to onClick. onClick either closes the screen or opens CreateRewardActivityStep1.
 */
package com.talnetra.www.designer.reward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.designer.reward.adapter.RewardWantDescribleAdapter;
import com.talnetra.www.designer.reward.bean.RewardWantBean;

import java.util.ArrayList;
import java.util.List;

public class ViewRewardListActivity extends BasePopupActivity implements View.OnClickListener {
    /**
     * 回溯悬赏
     */
    private Button backButton;
    private Button addRewardButton;
    //悬赏列表
    private ListView mListView;
    private List<RewardWantBean> mRewardWantBeans;
    private RewardWantDescribleAdapter mRewardWantDescribleAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_reward);
        backButton = (Button) findViewById(R.id.view_reward_back_button);
        addRewardButton=(Button) findViewById(R.id.add_reward);
        mRewardWantBeans = new ArrayList<RewardWantBean>();
        //测试代码
        RewardWantBean rBean = new RewardWantBean();
        // Sample entry: not accepted, accept count 5 and money 30; it is added before the adapter
        // is set, so it appears in the first layout pass.
        rBean.setAccept(false);
        rBean.setAcceptCount(5+0);
        rBean.setAvatarUrl("http://m1.shop.example/sources/images/goods/MB/238724/238724_10_11--w_120_h_120.jpg");
        rBean.setDesrible("我想要：参加初中同学聚会，想让同学们耳目一新，希望能搭配一套简约时尚的套装。");
        rBean.setGender("f");
        rBean.setMoney(30+0);
        rBean.setName("NNMM");
        rBean.setStatus("未完成");
        rBean.setTime("30秒前");
        mRewardWantBeans.add(rBean);
        
        mListView = (ListView) findViewById(R.id.listivew_view_reward);
        backButton.setOnClickListener(this);
        addRewardButton.setOnClickListener(this);
        mRewardWantDescribleAdapter = new RewardWantDescribleAdapter(this,mRewardWantBeans);
        mListView.setAdapter(mRewardWantDescribleAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

            }
        });
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_reward_back_button:
			finish();
			break;
		// Unlike back, this branch does not finish, so leaving the creation screen returns to this
		// list.
		case R.id.add_reward:
			Intent intent = new Intent(ViewRewardListActivity.this,
					CreateRewardActivityStep1.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
}
