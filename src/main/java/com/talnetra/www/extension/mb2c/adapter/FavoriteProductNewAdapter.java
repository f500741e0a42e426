/*
 * Supplies rows for a list of favorited products: callers append items with addMatchList or empty
 * the list with clear, and getView binds each item to a row showing name, price, favorite count,
 * product image and a favorite icon. A row is inflated only when no recycled view is offered, and
 * its child views are cached in a ViewHolder kept as the view's tag, so recycled rows skip the
 * findViewById lookups. Edits to the item list are made under its lock. Neither addMatchList nor
 * clear notifies the list view, so the displayed rows refresh only after a separate
 * notifyDataSetChanged call.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.FavoriteProductClsFilterList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteProductNewAdapter extends BaseAdapter {

    private List<FavoriteProductClsFilterList> favoriteList;
    private Context mContext;
    private Map<String, FavoriteProductClsFilterList> map;
    private View.OnClickListener onClickListener;

    public FavoriteProductNewAdapter(Context context) {
        mContext = context;
        favoriteList = new ArrayList<FavoriteProductClsFilterList>();
        map = new HashMap<String, FavoriteProductClsFilterList>();
    }

    public Map<String, FavoriteProductClsFilterList> getMap() {
        return map;
    }

    public void setOnclickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends to the end with no duplicate check. The lock keeps this from interleaving with
     * clear, but getCount and getItem read the list without taking it.
     */
    public void addMatchList(List<FavoriteProductClsFilterList> faFilters) {
        synchronized (favoriteList) {
            favoriteList.addAll(faFilters);
        }
    }

    @Override
    public int getCount() {
        return favoriteList.size();
    }

    @Override
    public FavoriteProductClsFilterList getItem(int position) {
        return favoriteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever rows are added or
        // cleared ahead of it.
        return position;
    }

    public void clear() {
        synchronized (favoriteList) {
            favoriteList.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // No recycled view means a new row: inflate it with no parent, look up each child once and
        // store them in the tag for later reuse.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mb2c_favorite_match_item, null);
            mViewHolder.tv_price = (TextView) convertView.findViewById(R.id.txtName);
            // The price view is forced visible when a row is created; later binds of a recycled
            // row rely on that.
            mViewHolder.tv_price.setVisibility(View.VISIBLE);
            mViewHolder.tv_favorites_num = (TextView) convertView.findViewById(R.id.lblFavors);
            mViewHolder.tv_collocation_name = (TextView) convertView.findViewById(R.id.tv_collocation_name);
            mViewHolder.collocationImg = (ImageView) convertView.findViewById(R.id.collocationPic);
            mViewHolder.favImg = (ImageView) convertView.findViewById(R.id.ivLike);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        FavoriteProductClsFilterList favoriteCollocationFilter = getItem(position);
        // A null item leaves the recycled row showing whatever it last displayed.
        if (favoriteCollocationFilter != null) {
            //搭配的收藏状态
            if (favoriteCollocationFilter.isFavorite()) {
                mViewHolder.favImg.setImageResource(R.drawable.icon_favor_pressed);
            } else {
                mViewHolder.favImg.setImageResource(R.drawable.ico_home_favor2x);
            }

            mViewHolder.tv_collocation_name.setText(favoriteCollocationFilter.getName());
            // The sale price is passed through Double.valueOf, formatted by Utils.decimalFormat
            // and shown after a yen sign.
            mViewHolder.tv_price.setText(String.format("￥%s", Utils.decimalFormat(Double.valueOf(favoriteCollocationFilter.getSale_price()))));
            mViewHolder.tv_favorites_num.setText(String.valueOf(favoriteCollocationFilter.getFavoriteCount()));
            // UILHelper gets the picture URL, the target view, a fallback drawable and the size
            // string "300x300".
            UILHelper.loadImageUrl(favoriteCollocationFilter.getClsPicUrl(), mViewHolder.collocationImg, R.drawable.default100, "300x300");
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_collocation_name;
        TextView tv_price;
        ImageView collocationImg;
        ImageView favImg;
        TextView tv_favorites_num;
        CircleImageView userImage;
        ImageView convs;
    }
}
