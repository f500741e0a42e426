/*
 * Shows a list of reward requests using the shared reward layout, filled with one hard-coded
 * sample entry instead of loaded data. initialView binds an empty list to an adapter. It then
 * builds a second list holding one sample RewardWantBean, along with a new adapter that replaces
 * the first. onFillData adds nothing further.
 */
package com.talnetra.www.extension.mb2c.fragment.reward;

import android.widget.ListView;

import com.talnetra.www.R;
import com.talnetra.www.designer.reward.adapter.RewardWantDescribleAdapter;
import com.talnetra.www.designer.reward.bean.RewardWantBean;
import com.talnetra.www.extension.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CreatedRewardFragment extends BaseFragment {
	private List<RewardWantBean> mRewardWantBeans;
	private RewardWantDescribleAdapter mRewardWantDescribleAdapter;
	private ListView listview_created_apply_reward;

	@Override
	protected int genRootViewResource() {
		return R.layout.activity_person_center_reward;
	}

	@Override
	protected void initialView() {
		super.initialView();

		listview_created_apply_reward = (ListView) findViewById(R.id.listview_created_apply_reward);

		mRewardWantBeans = new ArrayList<RewardWantBean>();

		// This first adapter is replaced within the same method, so the one created at the end of
		// the block is what the list actually displays.
		mRewardWantDescribleAdapter = new RewardWantDescribleAdapter(
				getActivity(), mRewardWantBeans);
		listview_created_apply_reward.setAdapter(mRewardWantDescribleAdapter);

		{
			// A fresh list is assigned, so the field no longer refers to the list held by the
			// first adapter.
			mRewardWantBeans = new ArrayList<RewardWantBean>();
			{
				RewardWantBean rBean = new RewardWantBean();
				rBean.setAccept(false);
				rBean.setAcceptCount(5);
				rBean.setAvatarUrl("http://images.shop.example/sources/images/goods/MB/238724/238724_10_11--w_120_h_120.jpg");
				rBean.setDesrible("我想要：参加初中同学聚会，想让同学们耳目一新，希望能搭配一套简约时尚的套装。");
				rBean.setGender("f");
				rBean.setMoney(30);
				rBean.setName("NNMM");
				rBean.setStatus("未完成");
				rBean.setTime("30秒前");
				rBean.setNeedBtn(true);
				mRewardWantBeans.add(rBean);
			}
			// This second adapter wraps the one-item sample list, and the ListView uses it from
			// here on.
			mRewardWantDescribleAdapter = new RewardWantDescribleAdapter(
					getActivity(), mRewardWantBeans);
			listview_created_apply_reward
					.setAdapter(mRewardWantDescribleAdapter);
		}

	}

	/**
	 * No data is loaded here; the list keeps only the sample entry set in initialView.
	 */
	@Override
	protected void onFillData() {
		super.onFillData();
	}
}
