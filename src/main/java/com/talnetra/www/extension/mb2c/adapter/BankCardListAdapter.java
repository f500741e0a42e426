/*
 * Backs a swipe list of a seller's bank cards, one row per WxSellerCardList, with delete and
 * set-default buttons revealed by swiping. Changes to the card list are made inside blocks
 * synchronized on that list. getView tags both buttons with the row position. It forwards clicks
 * to the DeleteCardListener or DefaultCardListener registered from outside, passing the position
 * back so the caller can act on that card, for example through remove.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.jalvitia.library.widget.swipelistview.SwipeListView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.WxSellerCardList;

import java.util.ArrayList;
import java.util.List;

public class BankCardListAdapter extends BaseAdapter  {

	// 上下文
	private Context mContext;
	// 适配器要显示的所有信息
	private List<WxSellerCardList> mWxSellerCardList;
	private DeleteCardListener deleteListener;
	private DefaultCardListener defaultListener;

	public BankCardListAdapter(Context context) {
		this.mContext = context;
		mWxSellerCardList = new ArrayList<WxSellerCardList>();
	}

	public void addCardList(List<WxSellerCardList> wxSellerCardList) {
		// Appends without notifying the view; the rows only change after notifyDataSetChanged is
		// called.
		synchronized (mWxSellerCardList) {
			mWxSellerCardList.addAll(wxSellerCardList);
		}

	}


	public void setDeleteCardListener(DeleteCardListener deleteLisener){
		this.deleteListener = deleteLisener;
	}
	/**
	 * Removes by index, the same value the delete and default callbacks pass back; an index
	 * outside the list throws IndexOutOfBoundsException.
	 */
	public void remove(int position){
		synchronized (mWxSellerCardList) {
			mWxSellerCardList.remove(position);
		}
		
	}
	public void update(int position){
		synchronized (mWxSellerCardList){
			mWxSellerCardList.remove(position);
		};
	}
	
	public void setDefaultCardListener(DefaultCardListener defaultLisener){
		this.defaultListener = defaultLisener;
	}
	
	public void clear() {
		synchronized (mWxSellerCardList) {
			mWxSellerCardList.clear();
		}

	}

	@Override
	public int getCount() {
		return mWxSellerCardList != null ? mWxSellerCardList.size() : 0;
	}

	@Override
	public WxSellerCardList getItem(int position) {
		return mWxSellerCardList != null ? mWxSellerCardList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id while the list has entries, and 0 when it is empty.
		return mWxSellerCardList != null && mWxSellerCardList.size() > 0 ? position
				: 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.bankcard_list_swipelist_item, null);

			viewHolder.banklist_item_btn_setdefault = (Button) convertView
					.findViewById(R.id.banklist_item_btn_setdefault);
			viewHolder.banklist_item_btn_delete = (Button) convertView
					.findViewById(R.id.banklist_item_btn_delete);
			viewHolder.banklist_lv_item_bank_name = (TextView) convertView
					.findViewById(R.id.banklist_lv_item_bank_name);
			viewHolder.banklist_lv_item_bank_image = (CircleImageView) convertView
					.findViewById(R.id.banklist_lv_item_bank_image);
			viewHolder.banklist_lv_item_bankcard_number = (TextView) convertView
					.findViewById(R.id.banklist_lv_item_bankcard_number);
			viewHolder.banklist_lv_item_bankcard_type = (TextView) convertView
					.findViewById(R.id.banklist_lv_item_bankcard_type);
			viewHolder.banklist_lv_item_default_bankcard = (TextView) convertView
					.findViewById(R.id.banklist_lv_item_default_bankcard);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		((SwipeListView) parent).recycle(convertView, position);
		// The current position is stored on each button because the row view is reused for other
		// positions. The click handlers read it back from the tag.
		viewHolder.banklist_item_btn_delete.setTag(position);
		viewHolder.banklist_item_btn_setdefault.setTag(position);
		/*
		 * 把删除侧滑的按钮和position绑定在一起
		 */
		viewHolder.banklist_item_btn_delete
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicks do nothing until a listener has been registered.
						if(deleteListener!=null){
							deleteListener.onDeleteListener(v, (Integer)v.getTag());
						}
					}
				});

		viewHolder.banklist_item_btn_setdefault
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(defaultListener!=null){
							defaultListener.onDefaultListener(v, (Integer)v.getTag());
						}
					}
				});

		// 把所有数据 填充进布局
		WxSellerCardList wxSellerCardList = getItem(position);
		if (wxSellerCardList != null) {
			viewHolder.banklist_lv_item_bank_name.setText(wxSellerCardList
					.getBankName());
			// Only the last four digits are shown, so a card number ending in 1234 shows as
			// "(尾号1234)". Numbers of four characters or fewer leave the text as it was.
			if (wxSellerCardList.getCardNo().length() > 4) {
				viewHolder.banklist_lv_item_bankcard_number.setText("(尾号"
						+ wxSellerCardList.getCardNo().substring(
								wxSellerCardList.getCardNo().length() - 4)
						+ ")");
			}
			viewHolder.banklist_lv_item_bankcard_type.setText(wxSellerCardList
					.getCardType());

			// A card is marked default only when getIsDefault is exactly "1"; any other value
			// clears the label, so a recycled row does not keep it.
			if (wxSellerCardList.getIsDefault().equals("1")) {
				viewHolder.banklist_lv_item_default_bankcard.setText("默认银行卡");

			} else {
				viewHolder.banklist_lv_item_default_bankcard.setText("");
			}
			// The bank logo path is built from the card's short code with a .png suffix, and a
			// placeholder is shown until the image loads.
			UILHelper.loadImageUrl("http://bank-images.example/Stylistoriginal/bank/logoicon/"+ wxSellerCardList.getShortCode() + ".png",viewHolder.banklist_lv_item_bank_image,R.drawable.default100);
		}
		return convertView;
	}
	
	class ViewHolder {
		Button banklist_item_btn_delete;
		Button banklist_item_btn_setdefault;
		TextView banklist_lv_item_bank_name;
		TextView banklist_lv_item_bankcard_number;
		TextView banklist_lv_item_bankcard_type;
		TextView banklist_lv_item_default_bankcard;
		CircleImageView banklist_lv_item_bank_image;
	}

	/**
	 * Callbacks receive the clicked button and the row position read from its tag.
	 */
	public interface DeleteCardListener{
		public void onDeleteListener(View v,int position);
	}
	
	public interface DefaultCardListener{
		public void onDefaultListener(View v,int position);
	}
}
