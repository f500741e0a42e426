/*
 * List adapter for the main focus feed, mixing collocation rows and banner rows from one list of
 * MBFunTempBannerVo. getItemViewType picks the row kind from show_type. getView builds or recycles
 * the matching view and keeps a holder in its tag. getViewTypeCount declares two kinds, so the
 * list returns each recycled view only to rows of its own type.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationItemView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class MainFocusAdapter extends BaseListAdapter
{
	final MainFocusFragment fragment;
	
	public MainFocusAdapter(MainFocusFragment fragment, Context context)
	{
		super(context);
		this.fragment = fragment;
	}
	
	public int getItemViewType(int position)
	{
		MBFunTempBannerVo obj = (MBFunTempBannerVo) getItem(position);
		// A null or 0 show_type gives a collocation row (type 0), and any other value gives a
		// banner row (type 1).
		if(obj.show_type == null || obj.show_type == 0)
			return 0;
		else
			return 1;
	}
	
    public View getView(final int position, View convertView, final ViewGroup parent) 
    {
    	MBFunTempBannerVo obj = (MBFunTempBannerVo) getItem(position);
    	int type = getItemViewType(position);
    	
    	// New rows store their holder as the view tag so the recycle branch can cast it back. The
    	// cast depends on convertView matching the row's type.
    	if(convertView == null)
    	{
    		if(type == 0)
    		{
    			ItemViewHolder holder = new ItemViewHolder();
    			final CollocationItemView view = new CollocationItemView(fragment.activity, null);
    			holder.itemView = view;
    			holder.itemView.deliver(obj);
    			convertView = view;
    			convertView.setTag(holder);
    		}
    		else if(type == 1)
    		{
    			BannerViewHolder holder = new BannerViewHolder();
    			final BannerView view = new BannerView(fragment.activity, null);
    			holder.view = view;
    			holder.view.deliver(obj);
    			convertView = view;
    			convertView.setTag(holder);
    		}
    	}
    	else
    	{
    		if(type == 0)
    		{
    			ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
    			holder.itemView.deliver(obj);
    		}
    		else if(type == 1)
    		{
    			BannerViewHolder holder = (BannerViewHolder) convertView.getTag();
    			holder.view.deliver(obj);
    		}
    	}
        return convertView;
    }
    
    public int getViewTypeCount()
    {
    	return 2;
    }
}
