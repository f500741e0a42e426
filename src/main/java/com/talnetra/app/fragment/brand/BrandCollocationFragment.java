/*
 * Lists one brand's collocations in a paged pull-to-refresh list, requested with the "tempId"
 * argument and the user's token. setupViews reads that argument, wires the list, adapter and
 * listeners, and starts the first load. It therefore needs the views bound in onViewCreated.
 * Refresh and load-more change pageIndex, update the back-to-top button and reload through
 * CollocationCallback, which receives this fragment.
 */
package com.talnetra.app.fragment.brand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;

public class BrandCollocationFragment extends Fragment implements View.OnClickListener, PullToRefreshListener {

	// リスト
	MultiColumnPullToRefreshListView listView;

	CollocationAdapter adapter;
	private String tempId;

	int pageIndex = 0;

	private ImageView backToTopButton;

	private void setupViews(){
		// getArguments() is dereferenced directly, so the fragment must be created with an
		// arguments bundle.
		tempId = getArguments().getString("tempId");
		// リストに、アダプターを設定します。
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setRefreshListener(this);
		adapter = new CollocationAdapter(this, getActivity());

		listView.setAdapter(adapter);
		backToTopButton.setOnClickListener(this);
		listView.setListListener(new CollocationListListener(this));
		loadCollocations();
	}

	private void loadCollocations(){
		ApiClient.getCollocationsForBrand(tempId, pageIndex, UserHelper.getUnicoToken(),
				new CollocationCallback(this));
	}

	/**
	 * The button shows once pageIndex exceeds 2. Otherwise it is INVISIBLE, which keeps its layout
	 * space, unlike GONE in AllBrandFragment.
	 */
	private void updateBackToTop(){
		if(pageIndex>2){
			backToTopButton.setVisibility(View.VISIBLE);
		}else{
			backToTopButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 加载结束
	 */
	protected void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brand_collocation, container,
				false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (MultiColumnPullToRefreshListView)view.findViewById(R.id.collocation_listView);
		backToTopButton = (ImageView) view.findViewById(R.id.back_to_top_button);
		setupViews();
	}

	@Override
	public void onClick(View view) {
		// This fragment is registered only on the back-to-top button, which jumps to the first
		// item at offset 0.
		switch (view.getId()) {
			case R.id.back_to_top_button:// アップに戻る。
				listView.setSelectionFromTop(0, 0);
				break;

			default:
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		updateBackToTop();
		loadCollocations();
	}

	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		// The reset happens before updateBackToTop, so a refresh hides the button and reloads page
		// 0.
		pageIndex = 0;
		updateBackToTop();
		loadCollocations();
	}
}
