/*
 * Feeds a list view with one row per user, built from the UserFashionFilterList items the adapter
 * holds, and shows only that user's first collocation: its picture, like and share counts, plus
 * the user's avatar and name. Rows reuse inflated views through the Hodler tag, so every bind must
 * reset each widget it touches. Tapping the avatar header opens OtherShopActivity for that
 * collocation's user. Taps on the like and share areas go to listeners the caller sets, and those
 * listeners read the row position from the clicked view's tag. getView attaches whatever listener
 * is stored at that moment, so callers set the listeners before rows are bound.
 */
package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.mb2c.activity.shop.OtherShopActivity;
import com.talnetra.www.extension.mb2c.model.ConcernCollocationFilterInfo;
import com.talnetra.www.extension.mb2c.model.UserFashionFilterList;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配
 */

public class FashionCollocationAdapter extends BaseAdapter {

    private Context context;
    private List<UserFashionFilterList> data;
    /**
     * Shared by every row. A handler learns which row was tapped from the Integer position stored
     * as the clicked view's tag; the tag is null for rows without a collocation.
     */
    private View.OnClickListener likeOnclickListener;
    private View.OnClickListener  sharedOnclickListener;

    public FashionCollocationAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * Appends to the current list and refreshes, so repeated pages accumulate. If the list came
     * from addAll, the caller's own list object grows too.
     */
    public void addData(List<UserFashionFilterList> userFashionFilterList) {
        data.addAll(userFashionFilterList);
        this.notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here. Passing null makes getCount return 0 and makes addData and cleanData throw a
     * NullPointerException.
     */
    public void addAll(List<UserFashionFilterList> userFashionFilterList) {
        data = userFashionFilterList;
        this.notifyDataSetChanged();
    }

    public List<UserFashionFilterList> getData() {
        return data;
    }

    /**
     * Empties the list without notifying, so the view keeps its old rows until
     * notifyDataSetChanged runs, for example through a following addData.
     */
    public void cleanData(){
        data.clear();
    }

    @Override
    public int getCount() {
        // data can be null only after addAll(null).
        return data == null ? 0 : data.size();
    }

    @Override
    public UserFashionFilterList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an item's id changes when items are inserted before
        // it.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler;
        // A new row is inflated and its child views are looked up once. Recycled rows get them
        // back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            hodler = new Hodler();
            // With a null parent, the inflater does not apply layout parameters from the root
            // element of the item layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.mb2c_top_collocation_item, null);

            hodler.item_head_rl = (RelativeLayout) convertView.findViewById(R.id.item_head_rl);
            hodler.circleImageView = (CircleImageView) convertView.findViewById(R.id.item_head_img);
            hodler.item_image = (ImageView) convertView.findViewById(R.id.item_img);
            hodler.nameTextView = (TextView) convertView.findViewById(R.id.item_user_name_tv);
            hodler.likeNum  = (TextView) convertView.findViewById(R.id.item_like_tv);
            hodler.itemSharetv = (TextView) convertView.findViewById(R.id.item_share_tv);
            hodler.likeImage = (ImageView) convertView.findViewById(R.id.item_like_img);
            hodler.shareImage = (ImageView) convertView.findViewById(R.id.item_share_img);
            hodler.sharedLayout = (LinearLayout) convertView.findViewById(R.id.item_share_layout);
            hodler.likeLayout = (LinearLayout) convertView.findViewById(R.id.item_like_layout);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        final UserFashionFilterList userFashionFilterList = getItem(position);

        // Only the first collocation of each user is shown. Users with a null or empty collocation
        // list get a cleared row with no click actions.
        if (userFashionFilterList.getCollocationList() != null && userFashionFilterList.getCollocationList().size() != 0) {

            final ConcernCollocationFilterInfo concernCollocationFilterInfo = userFashionFilterList.getCollocationList().get(0);

            UILHelper.loadImageUrl(concernCollocationFilterInfo.getPictureUrl(), hodler.item_image, R.drawable.default160);
            hodler.likeNum.setText(concernCollocationFilterInfo.getFavoriteCount());
            hodler.itemSharetv.setText(concernCollocationFilterInfo.getSharedCount());
            // The nickname is followed by a fixed suffix; a null nickname gives the text null plus
            // the suffix.
            hodler.nameTextView.setText(userFashionFilterList.getNickName() +"的店");

            UILHelper.loadImageUrl(userFashionFilterList.getHeadPortrait(), hodler.circleImageView, R.drawable.public_head_person);

            // Picks the pressed icon for a collocation already marked favorite and the plain one
            // otherwise, so a recycled row never keeps the previous user's state.
            if (concernCollocationFilterInfo.isFavorite()) {
                hodler.likeImage.setImageResource(R.drawable.icon_favor_pressed);
            } else {
                hodler.likeImage.setImageResource(R.drawable.ico_home_favor2x);
            }

            //进入他人店铺
            hodler.item_head_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", concernCollocationFilterInfo.getUserId());
                    bundle.putInt("key_fragment_index", 0);
                    Tools.jump(context, OtherShopActivity.class, bundle);
                }
            });

            // The tag is set together with the listener so the shared handler can tell which
            // position was tapped; an Integer is stored here.
            hodler.sharedLayout.setTag(position);
            hodler.sharedLayout.setOnClickListener(sharedOnclickListener);
            hodler.likeLayout.setTag(position);
            hodler.likeLayout.setOnClickListener(likeOnclickListener);
        } else {
            // Resets every widget, tag and listener that the branch above sets. Otherwise a
            // recycled view would show, and act on, another user's data.
            hodler.item_image.setImageResource(R.drawable.default160);
            hodler.likeNum.setText("");
            hodler.itemSharetv.setText("");
            hodler.nameTextView.setText("");
            hodler.circleImageView.setImageResource(R.drawable.public_head_person);
            hodler.likeImage.setImageResource(R.drawable.ico_home_favor2x);
            hodler.item_head_rl.setOnClickListener(null);
            hodler.sharedLayout.setTag(null);
            hodler.sharedLayout.setOnClickListener(null);
            hodler.likeLayout.setTag(null);
            hodler.likeLayout.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so binding does not search the view tree again.
     */
    class Hodler {
        RelativeLayout item_head_rl;
        CircleImageView circleImageView;
        ImageView item_image;
        TextView nameTextView;
        TextView likeNum;
        TextView itemSharetv;
        ImageView likeImage;
        ImageView shareImage;
        LinearLayout likeLayout,sharedLayout;
    }

    /**
     * 设置喜欢按钮点击事件
     */
    public void setLikeOnclickListener(View.OnClickListener likeOnclickListener){
        // Only stored here. Rows pick it up on their next getView, so rows already on screen keep
        // the previous listener until they are bound again.
        this.likeOnclickListener = likeOnclickListener;
    }

    public View.OnClickListener getSharedOnclickListener() {
        return sharedOnclickListener;
    }

    /**
     * 设置分享按钮点击事件
     */
    public void setSharedOnclickListener(View.OnClickListener sharedOnclickListener) {
        this.sharedOnclickListener = sharedOnclickListener;
    }
}
