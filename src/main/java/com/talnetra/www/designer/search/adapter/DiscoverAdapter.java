/*
 * Binds each discovery-feed row: a user avatar, a display name, an optional level and three outfit
 * thumbnails, all from one CollocationFoundList entry. getItemView reads the entry's user and
 * collocation data and looks up the row's child views through the holder. It resets each image to
 * a placeholder before loading URLs through UILHelper, and it stores the entry as a tag on the row
 * view. Thumbnail URLs pass through getUrl, which asks Utils.assemblyUrl for a 200x200 variant,
 * while getItemResource names the layout whose ids getItemView relies on.
 */
package com.talnetra.www.designer.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.adapter.CustomBaseAdapter;
import com.talnetra.www.designer.cloudstores.bean.CollocationInfo;
import com.talnetra.www.designer.search.model.CollocationFoundList;
import com.talnetra.www.extension.mb2c.model.StoreBasicInfo;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;

import java.util.List;

public class DiscoverAdapter extends CustomBaseAdapter<CollocationFoundList> {

    public DiscoverAdapter(Context context, List<CollocationFoundList> data) {
        super(context, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CollocationFoundList item = getItem(position);
        List<CollocationInfo> collocationInfoList = item.getCollocationList();
        UserPublicEntity userInfo = item.getUserPublicEntity();
        StoreBasicInfo storeBasicInfo = item.getStoreBasicInfo();
        String storeBgUrl = "";
        if (storeBasicInfo != null) {
            storeBgUrl = storeBasicInfo.getBackGround();
        }
        String userHeadUrl = null;
        String nickName = null;
        String userName = null;
        String userLevel = null;
        String userId = null;
        // A missing user leaves every user field null, so the avatar gets a null URL and the name
        // view gets setText(null), which a TextView shows as empty text.
        if (userInfo != null) {
            userHeadUrl = userInfo.getHeadPortrait();
            nickName = userInfo.getNickName();
            userName = userInfo.getUserName();
            userLevel = userInfo.getUserLevel();
            userId = userInfo.getId();
        }

        LinearLayout view = holder.getView(R.id.item_discovery_collocation);
        CircleImageView headImg = holder.getView(R.id.listitem_discovery_headimg);
        TextView userNameTv = holder.getView(R.id.listitem_discovery_username);
        TextView userLevelTv = holder.getView(R.id.listitem_discovery_level);
        ImageView collocationImg1 = holder.getView(R.id.listitem_discovery_combosimg1);
        ImageView collocationImg2 = holder.getView(R.id.listitem_discovery_combosimg2);
        ImageView collocationImg3 = holder.getView(R.id.listitem_discovery_combosimg3);

        // The placeholder is applied first so a recycled row drops the previous user's picture
        // before the new URL is handed to UILHelper.
        headImg.setImageResource(R.drawable.public_head_person);
        UILHelper.loadImageUrl(userHeadUrl, headImg, R.drawable.public_head_person);

        // 显示昵称
        if (!Utils.stringIsNull(nickName)) {
            // The nickname wins whenever Utils.stringIsNull reports it non-empty; otherwise the
            // account name is shown.
            userNameTv.setText(nickName);
        } else {
            userNameTv.setText(userName);
        }
        // 显示等级
        if (!Utils.stringIsNull(userLevel) && Integer.parseInt(userLevel) != 0) {
            userLevelTv.setText(userLevel);
        }
        CollocationInfo collocationInfo1 = null;
        CollocationInfo collocationInfo2 = null;
        CollocationInfo collocationInfo3 = null;
        // Thumbnails are filled only when the list has at least three entries; with fewer, or a
        // null list, all three image views show the placeholder.
        collocationImg1.setImageResource(R.drawable.default100);
        collocationImg2.setImageResource(R.drawable.default100);
        collocationImg3.setImageResource(R.drawable.default100);
        // Only the first three entries are used: a list of five shows entries 0, 1 and 2 and
        // ignores the rest.
        if (collocationInfoList != null && collocationInfoList.size() >= 3) {
            collocationInfo1 = collocationInfoList.get(0);
            collocationInfo2 = collocationInfoList.get(1);
            collocationInfo3 = collocationInfoList.get(2);
        }
        // Entries inside a long enough list can still be null; such a slot keeps the placeholder
        // set above.
        if (collocationInfo1 != null) {
            UILHelper.loadImageUrl(getUrl(collocationInfo1.getPictureUrl()), collocationImg1, R.drawable.default100);
        }
        if (collocationInfo2 != null) {
            UILHelper.loadImageUrl(getUrl(collocationInfo2.getPictureUrl()), collocationImg2, R.drawable.default100);
        }
        if (collocationInfo3 != null) {
            UILHelper.loadImageUrl(getUrl(collocationInfo3.getPictureUrl()), collocationImg3, R.drawable.default100);
        }
        // The row view carries its data entry under item_data, so code holding only the view can
        // read the entry back.
        convertView.setTag(R.id.item_data, item);
        return convertView;
    }

    /**
     * Null or empty URLs are returned unchanged; any other URL is passed to Utils.assemblyUrl with
     * the size string 200x200, and that result is returned.
     */
    private String getUrl(String url) {
        String imageUrl = url;
        if (!Utils.stringIsNull(url)) {
            String tmpUrl = Utils.assemblyUrl(url, "200x200");
            return tmpUrl;
        }
        return imageUrl;
    }

    @Override
    public int getItemResource() {
        // The view ids that getItemView looks up must exist in this layout.
        return R.layout.listitem_discovery;
    }
}
