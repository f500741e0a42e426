/*
 * Fetches brand groups from the server and shows them as a sectioned list with a pinned header, an
 * index bar and a preview view. onViewCreated wires the list and starts the request. A non-empty
 * response is stored in mbFunTempBannerVos, and the Poplulate task flattens it into mListItems.
 * The task also records in mListSectionPos each index whose item has a non-null sortString.
 * onPostExecute then hides the list when it is empty, or builds the adapter and index bar from
 * these shared lists; tapping a row opens that item's id through BannerJump with type "3".
 */
package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.view.extend.listviewfilter.PinnedHeaderAdapter;
import com.talnetra.app.view.extend.listviewfilter.ui.IndexBarView;
import com.talnetra.app.view.extend.listviewfilter.ui.PinnedHeaderListView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

import java.util.ArrayList;

public class AllBrandAlphabeticalFragment extends Fragment implements AdapterView.OnItemClickListener {

	private PinnedHeaderAdapter mAdaptor;
	/**
	 * Indexes into mListItems where a section starts; the adapter and index bar read this same
	 * list.
	 */
	private ArrayList<Integer> mListSectionPos;
	/**
	 * Flat list of each group entry followed by its brandInfo entries; click positions index
	 * straight into it.
	 */
	private ArrayList<MBFunTempBannerVo> mListItems;
	private PinnedHeaderListView mListView;
	/**
	 * Raw server response, assigned only when it is non-empty, just before the task starts.
	 */
	private MBFunTempBannerVo[] mbFunTempBannerVos;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.u_fragment_all_brand_alphabetical, container, false);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mListView = (PinnedHeaderListView) view.findViewById(R.id.brand_list_view_main);

		mListView.setOnItemClickListener(this);
		
		mListSectionPos = new ArrayList<Integer>();
		mListItems = new ArrayList<MBFunTempBannerVo>();
		
		getBrandOrderFilter();
	}
	private void getBrandOrderFilter() {
		RestHttpClient.getBrandOrderFilter(new OnJsonResultListener<MBFunTempBannerVo[]>() {
			public void onSuccess(MBFunTempBannerVo[] input) {
				// Null or empty responses are ignored, so the list keeps whatever it showed
				// before.
				if(input!=null&&input.length>0){
					mbFunTempBannerVos=input;
					// The task gets no parameters and reads mbFunTempBannerVos directly.
					new Poplulate().execute(new ArrayList[] {});
				}
			};
			public void onFailure(int errorCode, String msg) {
				ErrorMessages.reportError(getActivity(), errorCode, msg);
			};
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used as a direct index into mListItems, which holds group rows and brand
		// rows alike.
		BannerJump.jumpByType(getActivity(), "3", mListItems.get(position).id);
	}
	private void setListAdaptor() {
		// Both the adapter and the index bar receive the same list objects the task filled, not
		// copies made here.
		mAdaptor = new PinnedHeaderAdapter(getActivity(), mListItems, mListSectionPos);
		mListView.setAdapter(mAdaptor);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pinnedHeaderView = (View) inflater.inflate(R.layout.u_section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);

		IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.u_index_bar_view, mListView, false);
		indexBarView.setData(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);

		View previewTextView = inflater.inflate(R.layout.u_preview_view, mListView, false);
		mListView.setPreviewView(previewTextView);

		// The adapter itself is registered as the list's scroll listener.
		mListView.setOnScrollListener(mAdaptor);
	}
	private class Poplulate extends AsyncTask<ArrayList<MBFunTempBannerVo>, Void, Void> {

		private void showContent(View contentView) {
			contentView.setVisibility(View.VISIBLE);
		}
		private void showEmptyText(View contentView) {
			contentView.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(ArrayList<MBFunTempBannerVo>... params) {
			// Clearing both lists first makes a repeated run rebuild them instead of appending.
			mListItems.clear();
			mListSectionPos.clear();
			if(mbFunTempBannerVos.length>0){
				int i;
				// Example: two groups holding 2 and 1 brands give [G1, b1, b2, G2, b3].
				for (i=0;i<mbFunTempBannerVos.length;i++) {
					mListItems.add(mbFunTempBannerVos[i]);
					for(int j=0;j<mbFunTempBannerVos[i].brandInfo.length;j++){
						mListItems.add(mbFunTempBannerVos[i].brandInfo[j]);
					}
				}
				// Every item with a non-null sortString marks a section start; if only G1 and G2
				// carry one in the example, the positions are 0 and 3.
				for (i = 0; i < mListItems.size(); i++) {
					if (mListItems.get(i).sortString != null)
						mListSectionPos.add(i);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// UI work is skipped when the task was cancelled or the fragment is detached, because
			// setListAdaptor needs getActivity().
			if (!isCancelled() && getActivity() != null) {
				if (mListItems.size() <= 0) {
					showEmptyText(mListView);
				} else {
					setListAdaptor();
					showContent(mListView);
				}
			}
			super.onPostExecute(result);
		}

	}
}
