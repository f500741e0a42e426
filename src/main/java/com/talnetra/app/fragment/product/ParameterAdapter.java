/*
 * Shows each ProductParameterVo as one row of the item_parameter layout, writing its name and
 * value into two text views that are found once per new row and kept in a ParameterViewHolder tag.
 */
package com.talnetra.app.fragment.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.product.ProductParameterVo;

class ParameterAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    
    public ParameterAdapter(ProductParametersFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductParameterVo parameter = (ProductParameterVo)getItem(position);
        // Only a freshly inflated row looks up its views; a recycled row already carries its
        // holder as the tag, so the lookup below works in both cases.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_parameter, null);
            ParameterViewHolder holder = new ParameterViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.name);
            holder.valueText = (TextView)convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        }
        ParameterViewHolder holder = (ParameterViewHolder)convertView.getTag();
        holder.nameText.setText(parameter.name);
        holder.valueText.setText(parameter.value);
        return  convertView;
    }

    final ProductParametersFragment fragment;
}
