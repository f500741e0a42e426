/*
 * Feeds a grid of reward-amount choices. Each cell shows a bean's money text and uses the checked
 * or unchecked background according to the bean's check flag. The list is the caller's, so
 * changing which bean is checked and notifying the adapter redraws the selection. Cells are
 * recycled through a ViewHolder.
 */
package com.talnetra.www.designer.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.reward.bean.RewardMoneyBean;

import java.util.List;

public class RewardMoneyChooseAdapter extends BaseAdapter {
    /*
     * 用于我要悬赏中选择悬赏金额
     */
    private Context mContext;
    private List<RewardMoneyBean> mRewardMoney;
    
    public RewardMoneyChooseAdapter(Context context, List<RewardMoneyBean> rewardMoney) {
        mContext = context;
        mRewardMoney = rewardMoney;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 cells; getItem then returns null and getItemId returns 0.
        return (mRewardMoney != null&&mRewardMoney.size()>0) ? mRewardMoney.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mRewardMoney != null&&mRewardMoney.size()>0) ? mRewardMoney.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (mRewardMoney != null&&mRewardMoney.size()>0) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_reward_money_item, null);         
            holder = new ViewHolder();
            holder.tv_reward_money=(TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_reward_money.setText(mRewardMoney.get(position).getMoneyString());
        // Both backgrounds are set explicitly because a reused cell may still carry a previous
        // cell's checked background; e.g. if only the bean at position 2 is checked, only that
        // cell gets money_background_checked.
        if(mRewardMoney.get(position).isCheck()==true){
        	holder.tv_reward_money.setBackgroundResource(R.drawable.money_background_checked);
        }else{
        	holder.tv_reward_money.setBackgroundResource(R.drawable.money_background);
        }
        return convertView;
    }
    class ViewHolder{
    	TextView tv_reward_money;
    }

}
