/*
 * Adapter for the followed-collocations list, whose data holds MBFunTempBannerVo items or Integer
 * markers. getItemViewType maps items to type 0 and markers to their own value. getView draws type
 * 0 as a recycled FollowedCollocationItemView, type 1 as a full-size login prompt and type 2 as a
 * full-size reload prompt.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.FollowedCollocationItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;

public class NewAttentionAdapter extends BaseListAdapter
{
	final NewAttentionFragment fragment;
	
	public NewAttentionAdapter(NewAttentionFragment fragment, Context context)
	{
		super(context);
		this.fragment = fragment;
	}
	
	public int getItemViewType(int position)
	{
		// Anything that is not a banner is cast to Integer, so the data may hold only banners and
		// Integer markers. With three view types declared, markers must be 1 or 2.
		Object obj = getItem(position);
		if(obj instanceof MBFunTempBannerVo)
		{
			return 0;
		}
		else
		{
			return (Integer)obj;
		}
	}
	
    public View getView(final int position, View convertView, final ViewGroup parent) 
    {
    	View view = null;
    	
    	if(getItemViewType(position) == 0)
    	{
	    	final MBFunTempBannerVo obj = (MBFunTempBannerVo) getItem(position);
	    	// The row position is written into the item itself before the item is delivered to the
	    	// view.
	    	obj.index = position;
	    	
	    	AttentionItemViewHolder holder = null;
	    	
	    	// A recycled view that is not a FollowedCollocationItemView is replaced, so the holder cast
	    	// below always gets the right tag.
	    	if(convertView == null || !(convertView instanceof FollowedCollocationItemView))
	    	{
	    		holder = new AttentionItemViewHolder();
	    		view = new FollowedCollocationItemView(fragment.getActivity(), null);
	    		holder.itemView = (FollowedCollocationItemView) view;
	    		view.setTag(holder);
	    	}
	    	else
	    	{
	    		view = convertView;
	    		holder = (AttentionItemViewHolder) view.getTag();
	    	}
	    	
	    	holder.itemView.deliver(obj);
	    	// The handler is bound again on every call, including for recycled views.
	    	holder.itemView.bindHandler(fragment.handler);
    	}
    	else if(getItemViewType(position) == 1)
    	{
    		// Marker rows are inflated fresh on every call and are never recycled.
    		view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.new_attention_login_layout, null);
    		UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    		// The login button appears only when PreferenceStore holds no UserVo.
    		if(user == null)
    		{
    			View button = view.findViewById(R.id.btn_login);
    			button.setVisibility(View.VISIBLE);
    			button.setOnClickListener(new AttentionLoginClickListener(this));
    		}
    		// Full-size AbsListView layout params make the prompt fill the whole list.
    		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
    	}
    	else if(getItemViewType(position) == 2)
    	{
    		view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.new_attention_reload_layout, null);
    		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
    	}
        return view;
    }
    
    public int getViewTypeCount()
    {
    	return 3;
    }
}
