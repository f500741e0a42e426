/*
 * Lists the popups held by PopupManager, filtered by the type given at construction and sorted
 * with Popup.ComparatorPopup, one row each. initData rebuilds mDataAll from the manager, and
 * notifyDataSetChanged is overridden to run it first, so every refresh re-reads, refilters and
 * resorts before the view redraws. Each row is bound through a PopupConv that looks up the row's
 * child views and fills icon, title, content, date and count badge.
 */
package com.talnetra.www.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.ChatPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.WeBusinessPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopupAdapter extends BaseAdapter {
	private int type;

	/**
	 * Context this adapter was created with, held per instance.
	 */
	private Context mContext;

	private List<Popup> mDataAll;

	private Popup.ComparatorPopup mComparator;

	private LayoutInflater mInflater;

	public PopupAdapter(Context context, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDataAll = new ArrayList<Popup>();
		mComparator = new Popup.ComparatorPopup();
		this.type = type;
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mDataAll.clear();
		// Iterates this snapshot while removing from the second list, chatPopus, since removing
		// from the list being iterated in a for-each loop would throw
		// ConcurrentModificationException.
		List<Popup> tmp = new ArrayList<Popup>(PopupManager.getInstance(mContext).getPopups());
        List<Popup> chatPopus = new ArrayList<Popup>();
        chatPopus.addAll(tmp);
        // Type 1 drops ChatPopup and ChatGroupPopup entries; any other type drops WeBusinessPopup
        // entries. Each match removes the first element equal to it.
        if(type==1){
        	for (Popup pop : tmp) {
        		if(pop instanceof ChatPopup || pop instanceof ChatGroupPopup ){
        			chatPopus.remove(pop);
        		}
        	}
        }else{
        	for (Popup pop : tmp) {
        		if(pop instanceof WeBusinessPopup ){
        			chatPopus.remove(pop);
        		}
        	}
        }

		// Sorting happens before the copy, so row positions follow the comparator's order.
		Collections.sort(chatPopus,mComparator);
		mDataAll.addAll(chatPopus);
	}

	@Override
	public int getCount() {
		return mDataAll.size();
	}

	@Override
	public Popup getItem(int position) {
		return mDataAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Callers only need this call to show new popups, because the manager, not mDataAll, holds the
	 * current set.
	 */
	@Override
	public void notifyDataSetChanged() {
		initData();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Popup pop = mDataAll.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pop_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//排序值为10000时，设置整行背景颜色
		if (pop.getSortOrder() == 10000) {
			PopupConv.getInstance(convertView).lay.setBackgroundResource(R.color.ce9fcf8);
		}else{
			// The reset to white is needed because a recycled row may still carry the highlight
			// colour.
			PopupConv.getInstance(convertView).lay.setBackgroundResource(R.color.white);
		}
		viewHolder.setData(pop);
		return convertView;
	}

	private class ViewHolder {
		PopupConv popConv;

		public ViewHolder(View view) {
			popConv = PopupConv.getInstance(view);
		}

		public void setData(Popup pop) {
			popConv.setData(pop);
		}

		public void hide() {
			popConv.hide();
		}
	}

	private static class PopupConv {
		LinearLayout lay;
		ImageView convHead;
		TextView convTitile;
		TextView convDate;
		TextView convContent;
		TextView convNum;

		private PopupConv() {

		}

		private PopupConv(View view) {
			init(view);
		}

		private void init(View view) {
			lay = (LinearLayout) view.findViewById(R.id.pop_conv);
			convHead = (ImageView) view.findViewById(R.id.conv_head);
			convTitile = (TextView) view.findViewById(R.id.conv_titile);
			convDate = (TextView) view.findViewById(R.id.conv_date);
			convContent = (TextView) view.findViewById(R.id.conv_content);
			convNum = (TextView) view.findViewById(R.id.conv_num);
		}

		public void setData(Popup pop) {
			pop.setIcon(convHead);

			if (pop.getContentTitle() != null) {
				convTitile.setText(pop.getContentTitle());
			}
			// Only group and meeting popups are split, at the first colon: the part before is the
			// sender name kept as is, the part after goes through Utils.messageToString. E.g.
			// "Ann:hi" shows "Ann:" followed by the converted "hi"; text without a colon is
			// converted whole.
			if ((pop instanceof ChatGroupPopup || pop instanceof ChatMeetingPopup)
					&& !Utils.stringIsNull(pop.getContentText()) && pop.getContentText().indexOf(":") != -1) {
				String fromName = pop.getContentText().substring(0, pop.getContentText().indexOf(":"));
				String content = pop.getContentText()
						.substring(pop.getContentText().indexOf(":") + 1, pop.getContentText().length());
				CharSequence msgBody = Utils.messageToString(content, FaFa.getApp());
				convContent.setText(fromName + ":" + msgBody);
			} else {
				convContent.setText(Utils.messageToString(pop.getContentText(), FaFa.getApp()));
			}
			if (pop.getNum() > 0) {
				convNum.setVisibility(View.VISIBLE);
			} else {
				convNum.setVisibility(View.GONE);
			}
			// Voice chat and voice meeting popups show a fixed label in the date slot instead of
			// the formatted date.
			if (pop instanceof ChatPopup && ((ChatPopup) pop).isVoice()) {
				convDate.setText(FaFa.getApp().getString(R.string.chat_voice));
			} else if(pop instanceof ChatMeetingPopup && ((ChatMeetingPopup) pop).isVoice()){
				convDate.setText(FaFa.getApp().getString(R.string.meeting_voice));
			}else {
                convDate.setText(SnsUtil.formatDate(pop.getDate()));
            }
		}

		public void show() {
			lay.setVisibility(View.VISIBLE);
		}

		public void hide() {
			lay.setVisibility(View.GONE);
		}

		/**
		 * Returns a new PopupConv on each call, repeating all six view lookups; nothing is cached
		 * between calls.
		 */
		public static synchronized PopupConv getInstance(View view) {
			return new PopupConv(view);
		}
	}
}
