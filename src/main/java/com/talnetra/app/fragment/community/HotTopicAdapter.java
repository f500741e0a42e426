/*
 * Turns each IndexVo in the list into a new IndexView. Before that, it sets the image height of
 * every top picture entry to the fragment's itemImageHeight as a string.
 */
package com.talnetra.app.fragment.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.v4index.IndexView;
import com.talnetra.app.vo.index.IndexVo;

public class HotTopicAdapter extends BaseListAdapter{
    final CommunityHotTopicFragment fragment;

	public HotTopicAdapter(CommunityHotTopicFragment fragment,Context context) {
		super(context);
		this.fragment=fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexVo data = (IndexVo)this.getItem(position);
		if(data.topPicModul!=null&& data.topPicModul.list!=null){
			for (int i = 0,len=data.topPicModul.list.size(); i < len; i++) {
				// The height is stored as text; an itemImageHeight of 360 becomes "360".
				data.topPicModul.list.get(i).img_height=""+ fragment.itemImageHeight;
			}
		}
		IndexView indexView=new IndexView(fragment.getActivity(),null);
		indexView.deliver(data);
		return indexView;
	}
}
