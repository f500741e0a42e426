/*
 * Keeps an in-memory list of history messages and renders each one in a single row layout that
 * holds three alternative containers: pure text, single picture, and a headline with up to three
 * sub items. Callers fill or reset the list through the add and clear methods. getView resolves
 * all child views once per inflated row, then picks a container from the record's type string,
 * fills it and hides the other two. Tapping a linked picture, headline or sub item opens
 * ActWebLink with an address from genAbsoluteUrlLink and the item title. Message times pass
 * through getMsgTime before display.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.microaccount.ActWebLink;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.history.HistoryBase;
import com.talnetra.www.model.history.HistoryPicture;
import com.talnetra.www.model.history.HistoryPureText;
import com.talnetra.www.model.history.HistoryTextPicture;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.view.UCollapsibleTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史消息适配器。
 * 
 */
public class MicroHistoryMsgAdapter extends BaseAdapter {

	/**
	 * Backing list in display order; getHistoryListData returns this same list, so changes made
	 * through it also change what the adapter shows.
	 */
	private List<HistoryBase> listHistory = new ArrayList<HistoryBase>();
	private Context mContext;
	private LayoutInflater mInflater;

	public MicroHistoryMsgAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<HistoryBase> getHistoryListData()
    {
        return listHistory;
    }
	
	/**
	 * None of the mutators notify observers; after calling them, the owner must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void addItem(HistoryBase item)
	{
		listHistory.add(item);
	}
	
	public void addAll(List<HistoryBase> listObj)
	{
	    listHistory.addAll(listObj);
	}
	
	/**
	 * Inserts before position and shifts later records back; position must lie between 0 and the
	 * current size, or ArrayList throws IndexOutOfBoundsException.
	 */
	public void addAll(int position, List<HistoryBase> listObj)
    {
	    listHistory.addAll(position, listObj);
    }
	
	public void clear()
	{
		listHistory.clear();
	}

	@Override
	public int getCount() 
	{
		return listHistory.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return listHistory.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is the position, so a record's id changes when records are inserted in front with
		// addAll(int, List).
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		HistoryBase historyBase = listHistory.get(position);
		ViewHolder viewHolder = null;
		// A fresh view resolves every child once and stores the holder as its tag; a recycled view
		// reuses that tag, so every row view must come from this same layout.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item, null);
			viewHolder.timetext = (TextView) convertView.findViewById(R.id.txtMessageDate);
			//纯文本布局
			viewHolder.textmsg = (LinearLayout) convertView.findViewById(R.id.textmsg);
			viewHolder.txttitle = (TextView) convertView.findViewById(R.id.txttitle);
			viewHolder.textcontent = (UCollapsibleTextView) convertView.findViewById(R.id.txtcontent);
			//图片布局
			viewHolder.onlypicturemsg = (LinearLayout) convertView.findViewById(R.id.onlypicture);
			viewHolder.picturetitle = (TextView) convertView.findViewById(R.id.picturetitle);
			viewHolder.pictureimg = (ImageView) convertView.findViewById(R.id.pictureimg);
			viewHolder.picturecontent = (UCollapsibleTextView) convertView.findViewById(R.id.pictureContent);
			viewHolder.llshowall = (LinearLayout) convertView.findViewById(R.id.llShowAll);
			//文本图片布局
			viewHolder.textpicturemsg = (LinearLayout) convertView.findViewById(R.id.textpicturemsg);
			//头条
			viewHolder.ivheadline = (ImageView) convertView.findViewById(R.id.ivHeadline);
			viewHolder.txtheadline = (TextView) convertView.findViewById(R.id.txtHeadline);
			//子条
			viewHolder.item1 = convertView.findViewById(R.id.item1);
			viewHolder.item2 = convertView.findViewById(R.id.item2);
			viewHolder.item3 = convertView.findViewById(R.id.item3);
			//子条的元素
			//item1
			viewHolder.txtitemtitle = (TextView) viewHolder.item1.findViewById(R.id.txtTitle);
			viewHolder.imgitem = (ImageView) viewHolder.item1.findViewById(R.id.ivTitle);
			//item2
			viewHolder.txtitemtitle2 = (TextView) viewHolder.item2.findViewById(R.id.txtitemtitle2);
			viewHolder.imgitem2 = (ImageView) viewHolder.item2.findViewById(R.id.ivitemtitle2);
			//item3
			viewHolder.txtitemtitle3 = (TextView) viewHolder.item3.findViewById(R.id.txtitemtitle3);
			viewHolder.imgitem3 = (ImageView) viewHolder.item3.findViewById(R.id.ivitemtitle3);
            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The type string picks both the container and the cast, so a record must be the subclass
		// that matches its type, or the cast throws ClassCastException. Each branch shows one
		// container and hides the other two, because a recycled view may still be showing another
		// type. A type string outside the three leaves the view unchanged.
		if ("TEXT".equals(historyBase.getType())) {
			HistoryPureText hpt = (HistoryPureText)historyBase;
			viewHolder.textmsg.setVisibility(View.VISIBLE);
			viewHolder.onlypicturemsg.setVisibility(View.GONE);
			viewHolder.textpicturemsg.setVisibility(View.GONE);
			viewHolder.timetext.setText(getMsgTime(hpt.getDate()));
			viewHolder.txttitle.setText(hpt.getTitle());
			viewHolder.textcontent.setText(hpt.getContent());
		} else if ("PICTURE".equals(historyBase.getType())) {
			HistoryPicture hp = (HistoryPicture)historyBase;
			viewHolder.textmsg.setVisibility(View.GONE);
			viewHolder.onlypicturemsg.setVisibility(View.VISIBLE);
			viewHolder.textpicturemsg.setVisibility(View.GONE);
			
			// Copied into final locals so the listener opens this row's link and title even after
			// the holder is reused for another row.
			final String link = hp.getLink();
			final String title = hp.getTitle();
			
			viewHolder.timetext.setText(getMsgTime(hp.getDate()));
            viewHolder.picturetitle.setText(title);
            
            UILHelper.loadImageUrl(hp.image.getValue(), viewHolder.pictureimg, R.drawable.app_logo);
            
            viewHolder.picturecontent.setText(hp.getContent());
            
            // The show-all row gets a fresh listener only when the link passes Utils.stringIsNull;
            // otherwise it is hidden, and a hidden row cannot be tapped, so a listener left from a
            // recycled row is not reachable.
            if (!Utils.stringIsNull(hp.getLink())) {
            	viewHolder.llshowall.setVisibility(View.VISIBLE);
            	viewHolder.llshowall.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Passes the page address under the extra "link" and the title under
						// "key_title"; every other link listener in this adapter uses the same two
						// extras.
						Intent intent = new Intent(mContext, ActWebLink.class);
						intent.putExtra("link", genAbsoluteUrlLink(link));
						intent.putExtra("key_title", title);
						mContext.startActivity(intent);
					}
				});
			} else {
				viewHolder.llshowall.setVisibility(View.GONE);
			}
		} else if ("TEXTPICTURE".equals(historyBase.getType())) {
			HistoryTextPicture htp = (HistoryTextPicture)historyBase;
			viewHolder.textmsg.setVisibility(View.GONE);
			viewHolder.onlypicturemsg.setVisibility(View.GONE);
			viewHolder.textpicturemsg.setVisibility(View.VISIBLE);
			
			// The headline item supplies the title, link and large image; the sub items come from
			// htp.list.
			final String title = htp.headItem.getTitle();
			final String link = htp.headItem.getLink();
			
			viewHolder.timetext.setText(getMsgTime(htp.getDate()));
            UILHelper.loadImageUrl(htp.headItem.image.getValue(), viewHolder.ivheadline, R.drawable.app_logo);
            viewHolder.txtheadline.setText(title);
            
            // The headline image listener is cleared first, so a recycled view never keeps a
            // previous listener when this row has no link. The same holds for the item1 to item3
            // listeners below.
            viewHolder.ivheadline.setOnClickListener(null);
            if (!Utils.stringIsNull(link)) {
                viewHolder.ivheadline.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActWebLink.class);
                        intent.putExtra("link", genAbsoluteUrlLink(link));
                        intent.putExtra("key_title", title);
                        mContext.startActivity(intent);
                    }
                });
            }
            
			// Only up to 3 sub items are laid out. With 0 all sub item views are hidden, and with
			// more than 3 only the first 3 are shown.
			viewHolder.item1.setOnClickListener(null);
			viewHolder.item2.setOnClickListener(null);
			viewHolder.item3.setOnClickListener(null);
			// Each case sets all three visibilities, so a recycled row never keeps a sub item that
			// the current message lacks. For example, with 2 sub items, item1 and item2 are shown
			// and item3 is hidden, and item3 keeps the null listener set just above.
			int size = htp.list.size();
			if (size == 1) {
				viewHolder.item1.setVisibility(View.VISIBLE);
				viewHolder.item2.setVisibility(View.GONE);
				viewHolder.item3.setVisibility(View.GONE);
				final String title1 = htp.list.get(0).getTitle();
				final String link1 = htp.list.get(0).getLink();
			    viewHolder.txtitemtitle.setText(title1);
				UILHelper.loadImageUrl(htp.list.get(0).image.getValue(), viewHolder.imgitem, R.drawable.app_logo);
				
				if (!Utils.stringIsNull(link1))
				{
				    viewHolder.item1.setOnClickListener(new View.OnClickListener() {
				        
				        @Override
				        public void onClick(View v) {
				            Intent intent = new Intent(mContext, ActWebLink.class);
	                        intent.putExtra("link", genAbsoluteUrlLink(link1));
	                        intent.putExtra("key_title", title1);
	                        mContext.startActivity(intent);
				        }
				    });
				}
			} else if (size == 2) {
				viewHolder.item1.setVisibility(View.VISIBLE);
				viewHolder.item2.setVisibility(View.VISIBLE);
				viewHolder.item3.setVisibility(View.GONE);

				final String title1 = htp.list.get(0).getTitle();
                final String link1 = htp.list.get(0).getLink();
                
                final String title2 = htp.list.get(1).getTitle();
                final String link2 = htp.list.get(1).getLink();
                
                // Reads the same first item as title1.
                viewHolder.txtitemtitle.setText(htp.list.get(0).getTitle());
				UILHelper.loadImageUrl(htp.list.get(0).image.getValue(), viewHolder.imgitem, R.drawable.app_logo);
				viewHolder.txtitemtitle2.setText(title2);
				UILHelper.loadImageUrl(htp.list.get(1).image.getValue(), viewHolder.imgitem2, R.drawable.app_logo);
				
                if (!Utils.stringIsNull(link1))
                {
                    viewHolder.item1.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActWebLink.class);
                            intent.putExtra("link", genAbsoluteUrlLink(link1));
                            intent.putExtra("key_title", title1);
                            mContext.startActivity(intent);
                        }
                    });
                }
                
                if (!Utils.stringIsNull(link2))
                {
                    viewHolder.item2.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActWebLink.class);
                            intent.putExtra("link", genAbsoluteUrlLink(link2));
                            intent.putExtra("key_title", title2);
                            mContext.startActivity(intent);
                        }
                    });
                }
			} else if (size >= 3) {
				viewHolder.item1.setVisibility(View.VISIBLE);
				viewHolder.item2.setVisibility(View.VISIBLE);
				viewHolder.item3.setVisibility(View.VISIBLE);

				final String title1 = htp.list.get(0).getTitle();
                final String link1 = htp.list.get(0).getLink();
                
                final String title2 = htp.list.get(1).getTitle();
                final String link2 = htp.list.get(1).getLink();
                
                final String title3 = htp.list.get(2).getTitle();
                final String link3 = htp.list.get(2).getLink();
                
                // These two title lines read the same values as title1 and title2.
                viewHolder.txtitemtitle.setText(htp.list.get(0).getTitle());
                UILHelper.loadImageUrl(htp.list.get(0).image.getValue(), viewHolder.imgitem, R.drawable.app_logo);
                viewHolder.txtitemtitle2.setText(htp.list.get(1).getTitle());
                UILHelper.loadImageUrl(htp.list.get(1).image.getValue(), viewHolder.imgitem2, R.drawable.app_logo);
				viewHolder.txtitemtitle3.setText(title3);
				UILHelper.loadImageUrl(htp.list.get(2).image.getValue(), viewHolder.imgitem3, R.drawable.app_logo);
				
				// The order in which the three listeners are attached does not matter, since each
				// goes on a different item view.
				if (!Utils.stringIsNull(link3)) {
				    viewHolder.item3.setOnClickListener(new View.OnClickListener() {
	                    
	                    @Override
	                    public void onClick(View v) {
	                        Intent intent = new Intent(mContext, ActWebLink.class);
	                        intent.putExtra("link", genAbsoluteUrlLink(link3));
	                        intent.putExtra("key_title", title3);
	                        mContext.startActivity(intent);
	                    }
	                });
				}
                
                if (!Utils.stringIsNull(link1))
                {
                    viewHolder.item1.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActWebLink.class);
                            intent.putExtra("link", genAbsoluteUrlLink(link1));
                            intent.putExtra("key_title", title1);
                            mContext.startActivity(intent);
                        }
                    });
                }
                
                if (!Utils.stringIsNull(link2))
                {
                    viewHolder.item2.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActWebLink.class);
                            intent.putExtra("link", genAbsoluteUrlLink(link2));
                            intent.putExtra("key_title", title2);
                            mContext.startActivity(intent);
                        }
                    });
                }
			} else {
				viewHolder.item1.setVisibility(View.GONE);
				viewHolder.item2.setVisibility(View.GONE);
				viewHolder.item3.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds the children of all three containers, so one inflated row can serve any message type
	 * without another findViewById pass.
	 */
	private static class ViewHolder {
		TextView timetext;
		//纯文本布局
		LinearLayout textmsg;
		TextView txttitle;
		UCollapsibleTextView textcontent;
		//图片布局
		LinearLayout onlypicturemsg;
		TextView picturetitle;
		ImageView pictureimg;
		UCollapsibleTextView picturecontent;
		LinearLayout llshowall;
		//文本图片布局
		LinearLayout textpicturemsg;
		//头条
		ImageView ivheadline;
		TextView txtheadline;
		//子条
		View item1;
		View item2;
		View item3;
		//子条的元素
		TextView txtitemtitle;
		TextView txtitemtitle2;
		TextView txtitemtitle3;
		ImageView imgitem;
		ImageView imgitem2;
		ImageView imgitem3;
	}
	
	/**
	 * Appends the stored link to the fixed path "/api/http/getpagepath/" and returns whatever
	 * FaFaHttpClient.getAbsoluteUrl makes of that path.
	 */
	private String genAbsoluteUrlLink(String link)
    {
	    return FaFaHttpClient.getAbsoluteUrl("/api/http/getpagepath/" + link);
    }
	
	/**
	 * Parses the stored text with the pattern "yyyy-MM-dd HH:mm:ss" through Utils.formatDate, then
	 * formats the parsed time with the pattern "M月d日 H:mm" for the row's time label.
	 */
	private String getMsgTime(String date) 
	{
	    Date d = Utils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        // When Utils.formatDate returns null, the current time is formatted instead, so the time
        // label is never left empty.
        if (null != d)
        {
            return Utils.getStringDateTime(d, "M月d日 H:mm");
        } else {
            return Utils.getStringDateTime(new Date(), "M月d日 H:mm");
        }
	}

}
