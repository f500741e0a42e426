/*
 * Shows collocation entries in a list by binding each SelectedCollocationFilter to a recycled row
 * view. A row's child views are looked up once and cached in a holder stored in the view's tag.
 * addData appends entries and addAll swaps in the caller's list; both refresh the list. Share and
 * like taps go to listeners supplied from outside, which read the row position from the tapped
 * view's tag. A tap on the header area opens the store page directly.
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
import com.talnetra.www.extension.mb2c.model.SelectedCollocationFilter;
import com.talnetra.www.extension.mb2c.model.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class TopCollocationAdapter extends BaseAdapter {

    private Context context;
    private List<SelectedCollocationFilter> data;
    private View.OnClickListener sharedOnclickListener, likeOnclickListener;

    public TopCollocationAdapter(Context context) {
        super();
        this.context = context;
        data = new ArrayList<SelectedCollocationFilter>();
    }

    /**
     * Appends to the current list and redraws, so paged results pile up in load order.
     */
    public void addData(List<SelectedCollocationFilter> selectedCollocationFilter) {
        data.addAll(selectedCollocationFilter);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy of it, so later changes to that list, including
     * cleanData, act on the same object.
     */
    public void addAll(List<SelectedCollocationFilter> selectedCollocationFilter) {
        data = selectedCollocationFilter;
        notifyDataSetChanged();
    }

    public List<SelectedCollocationFilter> getData() {
        return data;
    }

    /**
     * Empties the list without notifying, so rows already shown stay on screen until the next
     * notifyDataSetChanged.
     */
    public void cleanData() {
        data.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public SelectedCollocationFilter getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hodler holder;
        // A view is inflated only when there is none to recycle; a recycled view brings its cached
        // holder back through the tag.
        if (convertView == null) {
            holder = new Hodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.mb2c_top_collocation_item, null);
            holder.item_head_rl = (RelativeLayout) convertView.findViewById(R.id.item_head_rl);
            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.item_head_img);
            holder.item_image = (ImageView) convertView.findViewById(R.id.item_img);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.item_user_name_tv);
            holder.likeNum = (TextView) convertView.findViewById(R.id.item_like_tv);
            holder.itemSharetv = (TextView) convertView.findViewById(R.id.item_share_tv);
            holder.likeImage = (ImageView) convertView.findViewById(R.id.item_like_img);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.item_share_img);
            holder.sharedLayout = (LinearLayout) convertView.findViewById(R.id.item_share_layout);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.item_like_layout);
            convertView.setTag(holder);
        } else {
            holder = (Hodler) convertView.getTag();
        }
        SelectedCollocationFilter collocationFilter = getItem(position);
        UILHelper.loadImageUrl(collocationFilter.getPictureUrl(), holder.item_image,R.drawable.default160);
        holder.likeNum.setText(collocationFilter.getFavoritCount());
        holder.itemSharetv.setText(collocationFilter.getSharedCount());
        final StoreInfo info = collocationFilter.getStoreInfo();
        // When there is no store info, the name is left unchanged, so a recycled row keeps the
        // name it showed before.
        if (info != null) {
            holder.nameTextView.setText(info.getStoreName() + "的店");
        }
        UILHelper.loadImageUrl(collocationFilter.getHeadPortrait(), holder.circleImageView, R.drawable.public_head_person, "600x600");
        // Chooses the filled or outline like icon from the entry's favorite flag on every bind,
        // which clears the state a recycled row had.
        if (collocationFilter.isFavorite()) {
            holder.likeImage.setImageResource(R.drawable.icon_favor_pressed);
        } else {
            holder.likeImage.setImageResource(R.drawable.ico_home_favor2x);
        }
        // A new listener is made on each bind so that it holds this row's store info; the tap does
        // nothing when that info is null.
        holder.item_head_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info != null) {
                    Bundle bundle = new Bundle();
                    // Opens OtherShopActivity for the store owner's user id with fragment index 0.
                    bundle.putString("userId", info.getUserId());
                    bundle.putInt("key_fragment_index", 0);
                    Tools.jump(context, OtherShopActivity.class, bundle);
                }
            }
        });
        // The tag carries the position, so one shared listener can find its entry with
        // getItem((Integer) v.getTag()).
        holder.sharedLayout.setTag(position);
        // The listener is applied when a row is bound, so a listener set later reaches a row only
        // after that row is bound again.
        holder.sharedLayout.setOnClickListener(sharedOnclickListener);
        holder.likeLayout.setTag(position);
        holder.likeLayout.setOnClickListener(likeOnclickListener);
        return convertView;
    }

    /**
     * Keeps the row's child views so that recycling skips findViewById.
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
        LinearLayout sharedLayout, likeLayout;
    }

    public void setLikeOnclickListener(View.OnClickListener likeOnclickListener) {
        this.likeOnclickListener = likeOnclickListener;
    }

    public View.OnClickListener getSharedOnclickListener() {
        return sharedOnclickListener;
    }

    public void setSharedOnclickListener(View.OnClickListener sharedOnclickListener) {
        this.sharedOnclickListener = sharedOnclickListener;
    }
}
