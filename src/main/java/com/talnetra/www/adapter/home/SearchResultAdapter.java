/*
 * Displays search results as rows holding a title and a staff avatar loaded by the result's id
 * through UILHelper. It works over the caller's own list, so getAll and remove touch that same
 * list, and removals reach the view only after the caller calls notifyDataSetChanged.
 */
package com.talnetra.www.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.SearchResult;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private List<SearchResult> mData;
    private LayoutInflater mLayoutInflater;

    public SearchResultAdapter(Context context, List<SearchResult> data) {
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List<SearchResult> getAll() {
        return mData;
    }

    /**
     * Removes the first element equal to sr; if none is equal the list is left unchanged.
     */
    public void remove(SearchResult sr) {
        mData.remove(sr);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchResult getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem indexes the list directly, so a position outside 0 to size minus one throws
        // IndexOutOfBoundsException.
        SearchResult sr = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.search_result_item, null);
            holder = new ViewHolder();
            holder.convHead = (ImageView) convertView.findViewById(R.id.conv_head);
            holder.convTitile = (TextView) convertView.findViewById(R.id.conv_titile);
            holder.convContent = (TextView) convertView.findViewById(R.id.conv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and avatar are set on every bind, so a recycled row shows only the current result.
        holder.convTitile.setText(sr.getTitle());
        UILHelper.displayStaffImage(sr.getId(),holder.convHead, 0, true);
        return convertView;
    }

    private static class ViewHolder {
        ImageView convHead;
        TextView convTitile;
        TextView convContent;
    }

}
