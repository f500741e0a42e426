/*
 * Lists topic names, one text view per row inflated from style_item. The topic list may be null,
 * in which case getCount is 0 and no rows are built. setTopics only swaps the reference, so
 * notifyDataSetChanged is needed afterwards for the view to redraw.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.TopicMapping;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	private Context context;
	private List<TopicMapping> topics;
	public TopicAdapter(Context context){
		this.context = context;
	}
	public TopicAdapter(Context context, List<TopicMapping> topics){
		this.context = context;
		this.topics = topics;
	}
	
	public List<TopicMapping> getTopics() {
		return topics;
	}

	public void setTopics(List<TopicMapping> topics) {
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics == null ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics == null ? null : topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// With no topics set the id is 0; otherwise the position itself is the id.
		return topics == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.style_item, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.styleTv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		TopicMapping topic = topics.get(position);
		String topicName = topic.getName();
		// Only the last five characters are kept, so "abcdefg" shows "cdefg", while a name of five
		// characters or fewer is shown whole. A null name sets no text, leaving whatever a
		// recycled row showed before.
		if(topicName != null){
			String s = topicName;
			if(topicName.length() >= 5){
				s = topicName.substring(topicName.length() - 5);
			}
			holder.tv.setText(s);
		}
		return convertView;
	}
	
	public class ViewHolder{
		public TextView tv;
	}

}
