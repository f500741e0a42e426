/*
 * Shows every brand grouped under letter headers, next to a side index of letters. onCreate wires
 * the views and then calls initData, which fetches the sorted groups for the stored entry type. On
 * success, generateDataSet flattens them into brands, a mix of String headers and AppBrandInfo
 * rows, and fills letters. Both lists back the two adapters and both click listeners. Tapping a
 * brand opens its detail page, tapping a letter scrolls to that letter's header, and on failure a
 * message view is attached to rootView.
 */
package com.talnetra.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.ListItemClickListener;
import com.talnetra.app.view.extend.list.PinnedSectionAdapter;
import com.talnetra.app.view.extend.list.PinnedSectionXListView;
import com.talnetra.app.view.widget.ClickCallback;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.brand.AppBrandInfo;
import com.talnetra.app.vo.brand.AppBrandSortVo;

import java.util.ArrayList;
import java.util.List;

public class BrandsDialog extends Dialog {
	Context mContext;
	
	public BrandsDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public BrandsDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	PinnedSectionXListView brandListView;
	ListView filterListView;
	View loadingView;
	
	/**
	 * Holds each upper-cased header once, in the order first seen; its indexes match the rows of
	 * the side letter list.
	 */
	List<String> letters = new ArrayList<String>();
	/**
	 * Raw list that mixes String headers with AppBrandInfo rows; the adapter picks each row's view
	 * type by checking the element's class.
	 */
	List		 brands  = new ArrayList();
	
	/**
	 * 生成要显示的数据，同时填充字母列表
	 */
	final List generateDataSet(List<AppBrandSortVo> listData){
		// Example: groups "a" [X, Y] and "B" [Z] give [A, X, Y, B, Z] and letters [A, B]. letters
		// is a field that is never cleared here, so a letter already present gets no new header,
		// and its brands are appended under the header that came before.
		List datas = new ArrayList();
		for(int i = 0; i < listData.size(); i++){
			AppBrandSortVo data = listData.get(i);
			String sortString = data.sortString.toUpperCase();
			if(!letters.contains(sortString)){
				letters.add(sortString);
				datas.add(sortString);
			}
			datas.addAll(data.brandInfo);
		}
		return datas;
	};
	
	private void initData(){
		ApiClient.getAppBrandSortList(PreferenceStore.getInstance().get(EntryType.class, EntryType.class).getValue(),
				new ResultCallback<AppBrandSortVo[]>()
				{
					@Override
					public void onFailure(int statusCode,
						String message) {
						loadingView.setVisibility(View.GONE);
						setDeletion();
						ErrorMessages.reportError(mContext, statusCode, message);
					}

					@Override
					public void onSuccess(AppBrandSortVo[] t) {
						loadingView.setVisibility(View.GONE);
						// A null or empty result leaves both lists without adapters and shows no
						// message.
						if(t != null && t.length > 0){
							List<AppBrandSortVo> listData = UUtil.toList(t);
							brands = generateDataSet(listData);
							BrandsAdapter brandAdapter = new BrandsAdapter(mContext);
							brandAdapter.setData(brands);
							brandListView.setAdapter(brandAdapter);
							FilterAdapter filterAdapter = new FilterAdapter(mContext);
							filterAdapter.setData(letters);
							filterListView.setAdapter(filterAdapter);
						}
						
					}
				});
	};
	
	private ViewGroup rootView;
	/**
	 * Builds a MessageDialogView over rootView with an empty click action; rootView is assigned in
	 * onCreate, so this must run after it.
	 */
	final void setDeletion(){
		new MessageDialogView(mContext, rootView).setActionListener(
			new ClickCallback() {
				@Override
				public void onClick(View v) {
				}
			});
	};
	
	private View closeBtn;
	@Override
	public void dismiss() {
		getWindow().setWindowAnimations(R.style.BrandsDialogAnimation);
		// dismiss on the next loop pass so the new window animation is applied
		new Handler().post(new Runnable(){
			@Override
			public void run() {
				BrandsDialog.super.dismiss();
			}
		});
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_brands);
		rootView = (ViewGroup)findViewById(R.id.rootView);
		brandListView = (PinnedSectionXListView)findViewById(R.id.dealListView);
		brandListView.setPullLoadEnable(false);
		brandListView.setPullRefreshEnable(false);
		brandListView.setItemClickListener(new ListItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Positions from the brand list run one ahead of brands, so position 1 reads
				// brands[0]; header rows are skipped by the instanceof check.
				Object item = brands.get(position - 1);
				if(item instanceof AppBrandInfo){
					String getBrandCode=((AppBrandInfo)item).brand_code;
					getWindow().setWindowAnimations(0);
					IntentNavigator.openBrandDetail(getContext(), getBrandCode);
				}
			}
		});
		
		filterListView = (ListView)findViewById(R.id.filterLetterListView);
		filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				String letter = letters.get(position);
				// indexOf finds the header String itself, e.g. letter B in [A, X, Y, B, Z] gives
				// 3, and the list scrolls to that row.
				int index = brands.indexOf(letter);
				brandListView.setSelection(index);
			}
		});
		closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// loadingView is looked up before initData because both callbacks hide it.
		loadingView = findViewById(R.id.loadingView);
		initData();
	}
	
	static class ViewHolder{
		TextView brandNameCh,
				 brandNameEn;
		
	}
	
	static class HeaderHolder{
		TextView orderText;
	}
	
	class BrandsAdapter extends BaseListAdapter implements PinnedSectionAdapter{
		private LayoutInflater inflater;
		
		public BrandsAdapter(Context context) {
			super(context);
			this.inflater = LayoutInflater.from(BrandsDialog.this.mContext);
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == 0;
		}

		@Override
		public int getViewTypeCount() {
			// Two types match the 0 and 1 returned by getItemViewType, so recycled rows come back
			// with the matching layout and holder.
			return 2;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Only BrandInfo instances are clickable; the String headers are disabled.
			return getItem(position) instanceof BrandInfo;
		}
		
		@Override
		public int getItemViewType(int position) {
			Object temp = getItem(position);
			// Any element that is not AppBrandInfo, in practice a String header, is type 0.
			return temp instanceof AppBrandInfo ? 1 : 0;
		}
		
		private void setData(ViewHolder holder, AppBrandInfo item){
			holder.brandNameEn.setText(item.ename);
			holder.brandNameCh.setText(item.cname);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			Object item = getItem(position);
			// New rows are inflated per type and keep their holder as the tag; reused rows read
			// that holder back, and both paths bind the current item.
			if(convertView == null){
				switch (type) {
					case 0:
						convertView = inflater.inflate(R.layout.item_brand_selecetor_header, null);
						HeaderHolder headerHolder = new HeaderHolder();
						headerHolder.orderText = (TextView)convertView.findViewById(R.id.orderText);
						headerHolder.orderText.setText((String)getItem(position));
						convertView.setTag(headerHolder);
						break;
					case 1:
							convertView = inflater.inflate(R.layout.item_brand_selecetor_list, null);
							ViewHolder viewHolder = new ViewHolder();
							viewHolder.brandNameCh = (TextView)convertView.findViewById(R.id.brandNameCh);
							viewHolder.brandNameEn = (TextView)convertView.findViewById(R.id.brandNameEn);
							convertView.setTag(viewHolder);
							setData(viewHolder, (AppBrandInfo)item);
						break;
				}
			} else{
				switch (type) {
					case 0:
						HeaderHolder headerHolder = (HeaderHolder)convertView.getTag();
						headerHolder.orderText.setText((String)getItem(position));
						break;
					case 1:
						ViewHolder viewHolder = (ViewHolder)convertView.getTag();
						setData(viewHolder, (AppBrandInfo)item);
						break;
				}
			}
			return convertView;
		}
	}
	
	class FilterAdapter extends BaseListAdapter{
		
		public FilterAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the letters field directly; it is the same list that initData hands to
			// setData.
			String letter = BrandsDialog.this.letters.get(position);
			TextView textView = new TextView(BrandsDialog.this.mContext);
			textView.setTextColor(BrandsDialog.this.mContext.getResources().getColor(R.color.gray_obscure));
			textView.setText(letter);
			return textView;
		}
	}
}
