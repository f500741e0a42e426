/*
 * Backs a swipeable list of the bank cards bound to a seller account, holding WsCardInfo items in
 * an in-memory list that addBankCard fills and clear or remove empty. getView binds each row
 * through a ViewHolder and casts its parent to SwipeListView, so the adapter only works inside
 * that list. Each row's delete and set-default buttons forward clicks, with the row position, to
 * the optional DeleteListener and DefaultListener that the host registers. None of the mutators
 * call notifyDataSetChanged, so callers must refresh the list themselves after changing it.
 */
package com.talnetra.www.extension.mb2c.adapter.myearningadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.jalvitia.library.widget.swipelistview.SwipeListView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import com.talnetra.app.vo.WsCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家账户绑定的银行卡
 */
public class WxSellerBankCardAdapter extends BaseAdapter {

	private Context mContext;

	private boolean isAddBankCard = false;

	private List<WsCardInfo> bankCardList;

	public WxSellerBankCardAdapter(Context mContext) {
		this.mContext = mContext;
		bankCardList = new ArrayList<WsCardInfo>();
	}

	/**
	 * Appends the given cards after the existing ones, so repeated calls accumulate pages; a null
	 * list throws from addAll.
	 */
	public void addBankCard(List<WsCardInfo> bankInfos) {
		synchronized (bankCardList) {
			bankCardList.addAll(bankInfos);
		}
	}

	public void clear() {
		synchronized (bankCardList) {
			bankCardList.clear();
		}
	}

	/**
	 * Removes the first card equal to the argument by WsCardInfo.equals; if no card matches, the
	 * list is unchanged.
	 */
	public void remove(WsCardInfo wsCardInfo) {
		synchronized (bankCardList) {
			bankCardList.remove(wsCardInfo);
		}
	}

	@Override
	public int getCount() {
		int count;
		count = bankCardList.size();
		return count;
	}

	@Override
	public WsCardInfo getItem(int position) {
		return bankCardList.get(position);
	}

	/**
	 * The id is just the position, so ids shift for every row after a removed card.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		WsCardInfo bankInfo = getItem(position);
		// A new row is inflated only when there is no recycled view; otherwise the holder saved in
		// the tag avoids repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.bandcar_swipelistview_item, null);
			viewHolder.bankName = (TextView) convertView
					.findViewById(R.id.tv_bankcard_name);
			viewHolder.bankDefault = (TextView) convertView
					.findViewById(R.id.tv_default_bank_card);
			viewHolder.bankCardDetailNum = (TextView) convertView
					.findViewById(R.id.tv_bankcardDetailNumber);
			viewHolder.bankCardType = (TextView) convertView
					.findViewById(R.id.txt_bankcardtype);
			viewHolder.bankLog = (CircleImageView) convertView
					.findViewById(R.id.banklog);
			viewHolder.btnDel = (Button) convertView.findViewById(R.id.btnDel);
			viewHolder.btnSetDefault = (Button) convertView
					.findViewById(R.id.btnDefault);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		((SwipeListView) parent).recycle(convertView, position);

		// Positions are re-tagged on every bind because a recycled row may have shown a different
		// card, and the click handlers read the tag at click time rather than capturing the
		// position.
		viewHolder.btnDel.setTag(position);
		viewHolder.btnSetDefault.setTag(position);

		// A click is ignored while no DeleteListener is set; the listener receives the clicked
		// button and its tagged position.
		viewHolder.btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.onDeleteListener(v, (Integer) v.getTag());
				}
			}
		});

		viewHolder.btnSetDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (defaultListener != null) {
					defaultListener
							.onDefaultListener(v, (Integer) v.getTag());
				}
			}
		});
		viewHolder.bankName.setText(bankInfo.getBankname());
		String defaultString = bankInfo.getIsDefault();
		String isDefault = "";
		// Only the exact string "1" shows the default-card label; any other value clears the label
		// so a recycled row does not keep it.
		if (defaultString.equals("1")) {
			isDefault = "默认银行卡";
		}
		viewHolder.bankDefault.setText(isDefault);
		// Shows the last four characters of the card number, e.g. "...5678" gives "5678"; a number
		// shorter than four characters makes substring throw.
		viewHolder.bankCardDetailNum.setText(bankInfo.getCardNo().substring(
				bankInfo.getCardNo().length() - 4));
		String cardType = bankInfo.getCardType();
		// Null or empty card types are shown as an empty string, which also clears text left over
		// from a recycled row.
		if (TextUtils.isEmpty(cardType)) {
			viewHolder.bankCardType.setText("");
		} else {
			viewHolder.bankCardType.setText(cardType);
		}
		String shortCode = bankInfo
				.getShortCode();
		// The logo URL is the MB_BANK_LOGO base plus the card's short code plus ".png", with
		// public_head_person as the placeholder image.
		UILHelper.loadImageUrl(Mb2cPubConst.MB_BANK_LOGO+shortCode+".png", viewHolder.bankLog, R.drawable.public_head_person);
		return convertView;
	}

	private DeleteListener deleteListener;

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public static interface DeleteListener {
		public void onDeleteListener(View view, int position);
	}

	private DefaultListener defaultListener;

	public void setDefaultListener(DefaultListener defaultListener) {
		this.defaultListener = defaultListener;
	}

	public static interface DefaultListener {
		public void onDefaultListener(View view, int position);
	}

	/**
	 * Caches the row's views once at inflation; getView fills only the bank logo, name, default
	 * label, number, type and the two buttons.
	 */
	private static class ViewHolder {
		TextView tvName;
		TextView tvDesc;
		CircleImageView bankLog;
		TextView bankName;
		TextView bankDefault;
		TextView bankCardDetailNum;
		TextView bankCardType;
		Button btnDel;
		Button btnSetDefault;
	}
}
