/*
 * Backs a list of selectable user names, each row showing an item's toString text beside an image
 * that reports clicks to one shared listener. Rows read straight from the list handed to the
 * constructor, and each image carries its row position as a tag so the listener can map a click
 * back to an index for get or remove.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;

import java.util.List;

public class SelectUserNameAdapter<T> extends BaseAdapter {
    private List<T> mOriginalValues;
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener onClickListener;

    public SelectUserNameAdapter(Context context, List<T> objects) {
        this.mContext = context;
        // Keeps the caller's list itself rather than a copy, so changes made through either
        // reference show up in the rows.
        this.mOriginalValues = objects;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Context getContext() {
        return mContext;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Applies to rows bound after this call, since getView attaches the listener to each image
     * every time it binds a row.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getCount() {
        return mOriginalValues.size();
    }

    public T getItem(int position) {
        return mOriginalValues.get(position);
    }

    public int getPosition(T item) {
        return mOriginalValues.indexOf(item);
    }

    public long getItemId(int position) {
        return position;
    }

    public String get(int position) {
        synchronized (mOriginalValues) {
            return mOriginalValues.get(position).toString();
        }
    }

    /**
     * Neither remove overload calls notifyDataSetChanged, so the caller has to before the list
     * view reflects the change.
     */
    public void remove(int position) {
        synchronized (mOriginalValues) {
            mOriginalValues.remove(position);
        }
    }

    public void remove(String object) {
        synchronized (mOriginalValues) {
            mOriginalValues.remove(object);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.login_user_id_select_item,
                    null);
            vh.tv = (TextView) convertView.findViewById(R.id.simple_item_0);
            vh.iv = (ImageView) convertView.findViewById(R.id.simple_item_1);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (mOriginalValues.get(position) != null) {
            vh.tv.setText(mOriginalValues.get(position).toString());
            vh.iv.setOnClickListener(onClickListener);
            // The tag is the boxed int position; a listener reads it back with getTag() to find
            // the entry.
            vh.iv.setTag(position);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        ImageView iv;
    }
}
