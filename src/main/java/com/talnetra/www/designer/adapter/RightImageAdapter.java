/*
 * Shows CollocationTopic items as image tiles with a name laid over each one. Data is appended
 * with addData and emptied with clearData. Neither method notifies, so the caller refreshes the
 * view after changing data.
 */
package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配关键字
 */

public class RightImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CollocationTopic> collocationTopics;

    public RightImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.collocationTopics = new ArrayList<>();
    }

    public void addData(List<CollocationTopic> data) {
        collocationTopics.addAll(data);
    }

    public void clearData() {
        collocationTopics.clear();
    }

    @Override
    public int getCount() {
        // collocationTopics is private and set only in the constructor, so this returns its size.
        return collocationTopics == null ? 0 : collocationTopics.size();
    }

    @Override
    public CollocationTopic getItem(int position) {
        return collocationTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler;
        if (convertView == null) {
            hodler = new Hodler();
            convertView = inflater.inflate(R.layout.fragment_right_item, null);
            hodler.imageView = (ImageView) convertView.findViewById(R.id.image);
            hodler.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        CollocationTopic collocationTopic = getItem(position);

        UILHelper.loadImageUrl(collocationTopic.getTopiC_URL(), hodler.imageView,R.drawable.default100);
        // Alpha runs from 0 to 255, so 100 makes the text background about 39 percent opaque,
        // letting the image show through.
        hodler.textView.getBackground().setAlpha(100);
        // Concatenating with an empty string yields text whatever type getName returns; a null
        // name shows as the word null.
        hodler.textView.setText("" + collocationTopic.getName());


        return convertView;
    }

    class Hodler {
        ImageView imageView;
        TextView textView;
    }
}
