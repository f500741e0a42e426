/*
 * Binds one grid cell of collocation search results from a CollocationSearchFilterList entry: the
 * outfit picture, the author's avatar and name, and a favourite count. getItemView reads the
 * entry's CollocationFilter and UserPublicEntity, loads the picture through getImgUrl's 300x300
 * rewrite and loads the avatar through UILHelper. It then tags the cell view with the entry.
 */
package com.talnetra.www.designer.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.adapter.CustomBaseAdapter;
import com.talnetra.www.designer.search.model.CollocationSearchFilterList;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;

import java.util.List;

public class SearchCollocationAdapter extends CustomBaseAdapter<CollocationSearchFilterList> {

    public SearchCollocationAdapter(Context context, List<CollocationSearchFilterList> data) {
        super(context, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CollocationSearchFilterList item = getItem(position);
        CollocationFilter collocationInfo = item.getCollocationInfo();
        UserPublicEntity userPublicEntity = item.getUserPublicEntity();

        String collocationUrl = collocationInfo.getPictureUrl();

        ImageView collocationImg = holder.getView(R.id.iv_item_searchsingleproduct_img);
        ImageView userImg = holder.getView(R.id.item_head_img);

        TextView userTv = holder.getView(R.id.item_user_name_tv);
        ImageView view = holder.getView(R.id.iv_item_searchsingleproduct_like);
        TextView likeTv = holder.getView(R.id.item_like_tv);

        // The avatar is reset to the default head first; when the entry has no user, it keeps this
        // placeholder.
        userImg.setImageResource(R.drawable.public_head_person);
        UILHelper.loadImageUrl(getImgUrl(collocationUrl), collocationImg, R.drawable.default100);

        if (userPublicEntity != null) {
            String userId = userPublicEntity.getId();
            String nickName = userPublicEntity.getNickName();
            String userName = userPublicEntity.getUserName();
            String headPortrait = userPublicEntity.getHeadPortrait();
            UILHelper.loadImageUrl(headPortrait, userImg, R.drawable.index_leftmenu_login_before_head);
            // 显示昵称
            if (!Utils.stringIsNull(nickName)) {
                userTv.setText(nickName);
            } else {
                userTv.setText(userName);
            }
        }

        likeTv.setText(collocationInfo.getFavoriteCount());
        // Stores the whole search entry on the cell under item_data so it can be read back from
        // the view.
        convertView.setTag(R.id.item_data, item);
        return convertView;
    }

    /**
     * Replaces everything from the last dot onward with --300x300.png, so img/look.jpg becomes
     * img/look--300x300.png; null or empty URLs are returned unchanged.
     */
    private String getImgUrl(String url) {
        String imageUrl = url;
        if (!Utils.stringIsNull(url)) {
            int pointLastIndex = url.lastIndexOf(".");
            imageUrl = url.substring(0, pointLastIndex) + "--300x300.png";
            return imageUrl;
        }
        return imageUrl;
    }

    @Override
    public int getItemResource() {
        // The grid cell layout must contain every id looked up in getItemView.
        return R.layout.griditem_search_collocation;
    }
}
