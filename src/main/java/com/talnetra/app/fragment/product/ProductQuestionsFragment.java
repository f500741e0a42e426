/*
 * Shows a product's questions and answers for the code argument, in a list that can only be pulled
 * to refresh. Each refresh requests the whole list, and QuestionsCallback fills the adapter, sets
 * myCount and calls finishLoading. The fragment registers with the default EventBus after its
 * first refresh starts and unregisters in onDestroyView. Any SignalPayload posted in between
 * triggers a new refresh on the main thread.
 */
package com.talnetra.app.fragment.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.SignalPayload;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;

import de.greenrobot.event.EventBus;

public class ProductQuestionsFragment extends BaseFragment implements
		XListViewListener {
	View topButton;
	Context context;// 当前上下文对象
	XListView listView;
	QuestionsAdapter adapter;

	View emptyView;
	View errorView;
	private View backButton;
	private View askButton;

	/**
	 * Number of the user's own questions at the head of the adapter data, set by
	 * QuestionsCallback; QuestionsAdapter uses it to place section headings and dividers.
	 */
	int myCount;


	String code;

	@Override
	protected int getLayoutResId() {
		return R.layout.product_questions;
	}

	public void initViews() {
		emptyView = findView(R.id.empty_view);
		errorView = findView(R.id.error_view);

		backButton = findView(R.id.top_button);
		backButton.setOnClickListener(new QuestionsTopClickListener(this));

		askButton = findView(R.id.ask_button);
		askButton.setOnClickListener(new AskQuestionClickListener(this));

		listView = (XListView) findView(R.id.list);
		listView.setXListViewListener(this);

		// Load-more stays off and onLoadMore is empty; the request below takes no page number.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		adapter = new QuestionsAdapter(this,
				this.context);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new QuestionsScrollListener(this));

		topButton = findView(R.id.top_button);
		topButton.setOnClickListener(new QuestionsFooterTopListener(this));
	}

	protected void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void onInitData() {

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Called by EventBus on the main thread for posted Payload events; only a SignalPayload
	 * restarts loading.
	 */
	public void onEventMainThread(Payload data){
		if(data instanceof SignalPayload){
			listView.startRefresh();
		}
	};

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {

		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadQuestions();
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		Bundle bundle = getArguments();

		code = bundle.getString("code");

		initViews();
		onInitData();
		listView.startRefresh();
		
		EventBus.getDefault().register(this);

	}

	private void loadQuestions() {
		ApiClient.getProductConsultList(this.code,
				new QuestionsCallback(this));
	}

}
