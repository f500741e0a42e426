/*
 * After a reward is created, shows the reward amount and a list of designers the user can tick or
 * untick, with buttons to go back or to view the reward detail. onCreate fills one sample
 * StylistBean, checked by default, and passes the list to DressDesignAdapter. Item taps flip that
 * bean's checked flag in the shared list and notify the adapter so the tick redraws. onClick
 * closes the screen on back; on view-detail it opens RewardDetailActivity and then closes this
 * screen.
 */
package com.talnetra.www.designer.reward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.designer.reward.adapter.DressDesignAdapter;
import com.talnetra.www.designer.reward.bean.StylistBean;

import java.util.ArrayList;
import java.util.List;

public class SuccessCreateRewardActivity extends BasePopupActivity implements View.OnClickListener{
    /**
     * 悬赏成功自行校验是否发布到美差
     */
    private Button backButton;
    private TextView rewardMoney;
    private ListView mListView;
    private Button confirm_button;
    private Button btn_view_detail;
    //被选中的悬赏的设计师
    private List<StylistBean> mStylistBeans;
    private DressDesignAdapter mDressDesignAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_create_reward);
        backButton = (Button) findViewById(R.id.success_new_reward_back_button);
        backButton.setOnClickListener(this);
        rewardMoney=(TextView) findViewById(R.id.tv_reward_money);
        btn_view_detail=(Button) findViewById(R.id.btn_view_detail);
        btn_view_detail.setOnClickListener(this);
        confirm_button=(Button) findViewById(R.id.confirm_button);
        confirm_button.setOnClickListener(this);
        mListView=(ListView) findViewById(R.id.listivew_recommend_stylist);
        int money=0;
        // The amount is formatted into the create_reward_success_money_tip string; with money set
        // to 0 just above, the tip shows 0.
        rewardMoney.setText(getResources().getString(R.string.create_reward_success_money_tip, money));
        //测试
        mStylistBeans = new ArrayList<StylistBean>();
        StylistBean sBean = new StylistBean();
        sBean.setAvatar(R.drawable.create_reward_avatar);
        sBean.setName("NNMM");
        // The design count is stored as a finished string from success_design_tip with 25, so the
        // adapter can set it on the TextView directly.
        sBean.setDesignCount(getResources().getString(R.string.success_design_tip, 25));
        sBean.setChecked(true);
        mStylistBeans.add(sBean);
        mDressDesignAdapter = new DressDesignAdapter(this,mStylistBeans);
        mListView.setAdapter(mDressDesignAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Flipping in place works because the adapter holds this same list;
                // notifyDataSetChanged makes getView redraw the icon, e.g. a checked row turns
                // unchecked after one tap and checked again after a second.
                boolean check = mStylistBeans.get(position).isChecked();
                mStylistBeans.get(position).setChecked(!check);
                mDressDesignAdapter.notifyDataSetChanged();
            }
        });
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.success_new_reward_back_button:
			finish();
			break;
		case R.id.btn_view_detail:
			//查看详细情况,跳转到RewardDetailActivity
			Intent intent = new Intent(this, RewardDetailActivity.class);
	        startActivity(intent);
			// Finishing after startActivity takes this screen off the back stack, so pressing back
			// on the detail page does not return here.
			finish();
			break;
		default:
			break;
		}
		
	}
}
