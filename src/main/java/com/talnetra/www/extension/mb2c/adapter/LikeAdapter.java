/*
 * Feeds a list or grid view with round avatars of users who liked something, followed by a "more"
 * button. Entries go into allList, then refreshData (also run by notifyDataSetChanged) sorts them
 * by id descending, copies at most limitNum into data and appends a sentinel entry whose id is
 * "more". getItemViewType tells the sentinel from real entries, and getView builds or rebinds
 * either an avatar that opens that user's home page or a button that opens the full list. After
 * add, remove or addAll, notifyDataSetChanged must be called before the view sees the change.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.activity.ActMoreLike;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.StaffFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LikeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Cap on shown avatars; with the default 6 and ten entries, data holds six entries plus the
     * sentinel, seven items.
     */
    private int limitNum = 6;
    private String currentUserId = "";
    /**
     * Each value code doubles as the view type id, so codes must stay in 0 to getViewTypeCount() -
     * 1.
     */
    public enum ItemType {
        DATA_TYPE(0), MORE_VIEW_TYPE(1);
        private int value;
        ItemType(int code) {
            value = code;
        }

        @Override
        public String toString() {
            // Prints the numeric code, for example "1" for MORE_VIEW_TYPE.
            return String.format("%s", value);
        }
    }

    /**
     * Reverses the natural order of ids so the largest id comes first.
     */
    private Comparator<FavoriteCollocationFilter> comparator = new Comparator<FavoriteCollocationFilter> () {
        public int compare(FavoriteCollocationFilter lhs, FavoriteCollocationFilter rhs) {
            return rhs.getId().compareTo(lhs.getId());
        }
    };

    /**
     * What the view reads: a sorted, capped copy of allList plus the sentinel, rebuilt on every
     * refresh.
     */
    private List<FavoriteCollocationFilter> data = new ArrayList<FavoriteCollocationFilter>();
    /** 仅含全部数据集 */
    private List<FavoriteCollocationFilter> allList = new ArrayList<FavoriteCollocationFilter>();

    public LikeAdapter(Context context) {
        this.mContext = context;
        // Read once here; clicks on this user's own avatar open nothing.
        this.currentUserId = SettingsManager.getSettingsManager(mContext).getUserId();
    }

    public LikeAdapter(Context context, List<FavoriteCollocationFilter> objects) {
        // A null list is treated as empty.
        allList.addAll(objects != null ? objects : new ArrayList<FavoriteCollocationFilter>());
        this.mContext = context;

        // Builds data at once so items can be read before any notifyDataSetChanged.
        refreshData();
    }

    /**
     * Takes effect at the next refreshData.
     */
    public void setLimitNum(int num) {
        limitNum = num;
    }

    /**
     * 获取所有数据
     */
    public List<FavoriteCollocationFilter> getAll() {
        // Returns the live list; changes made through it reach the view only after the next
        // refresh.
        return allList;
    }

    /**
     * Changes allList only; data stays as it was until notifyDataSetChanged.
     */
    public void remove(FavoriteCollocationFilter info) {
        synchronized (allList) {
            allList.remove(info);
        }
    }

    public void add(FavoriteCollocationFilter productLikeInfo) {
        synchronized (allList) {
            allList.add(productLikeInfo);
        }
    }

    /**
     * 添加数据
     */
    public void addAll(List<FavoriteCollocationFilter> productLikeInfos) {
        synchronized (productLikeInfos) {
            allList.addAll(productLikeInfos);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuild before notifying so observers read the new data.
        refreshData();

        super.notifyDataSetChanged();
    }

    public void refreshData() {
        data.clear();

        // Sorts in place, so allList itself, as returned by getAll and passed on by the more
        // button, is reordered too.
        Collections.sort(allList, comparator);
        for (int i = 0; i < allList.size(); i++) {
            // With limitNum 0 nothing is copied, data stays empty and no more entry is added.
            if (i == limitNum) {
                break;
            }
            data.add(allList.get(i));
        }

        // The sentinel always sits at the last position and is recognised later only by its id.
        if (data.size() > 0) { // 非空才显示更多按钮
            data.add(new FavoriteCollocationFilter("more")); // 添加更多按钮数据
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public FavoriteCollocationFilter getItem(int position) {
        // Positions index data, so the last position returns the sentinel.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        View view = convertView;

        if (view == null)
            if (itemType == ItemType.DATA_TYPE.value) {
                CircleImageView circleImageView = genCircleImageView();
                view = circleImageView;
            } else {
                Button moreBtn = genMoreBtn();
                view = moreBtn;
            }

        if (itemType == ItemType.DATA_TYPE.value) {
            FavoriteCollocationFilter fc = getItem(position);
            // The tag carries the user id for the single listener set in genCircleImageView, so a
            // reused view opens the right person.
            view.setTag(fc.getUserId());
            ((CircleImageView) view).setBackgroundResource(R.drawable.public_head_border);
            UILHelper.displayStaffImgFromOpenId(fc.getUserId(), (CircleImageView)view, R.drawable.public_head_border, null);
        } else {
            // Visibility compares the full list with six, whatever limitNum is set to.
            if (allList.size() > 6) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind and hands every entry to the full list screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActMoreLike.class);
                    i.putParcelableArrayListExtra("key_collocation_like_list", (ArrayList<FavoriteCollocationFilter>) allList);
                    mContext.startActivity(i);
                }
            });
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        FavoriteCollocationFilter item = getItem(position);
        // Any entry whose id equals "more" is drawn as the button.
        return "more".equals(item.getId()) ? ItemType.MORE_VIEW_TYPE.value : ItemType.DATA_TYPE.value;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private Button genMoreBtn() {
        Button btn = new Button(mContext);
        btn.setBackgroundResource(R.drawable.more_icon);
        // A 32dp square, matching the avatar size.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)Utils.dipToPx(mContext, 32), (int)Utils.dipToPx(mContext, 32));
        btn.setLayoutParams(layoutParams);

        return btn;
    }

    private CircleImageView genCircleImageView() {
        CircleImageView civ = new CircleImageView(mContext);
        civ.setScaleType(ImageView.ScaleType.CENTER_CROP);
        View.OnClickListener circleImageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = (String)v.getTag();
                // Skips the user's own avatar, checked against both the stored user id and the
                // current staff's LDAP uid.
                if (!currentUserId.equals(userId)) {
                    Intent intent = new Intent(mContext, Mb2cActPersonHome.class);
                    StaffFull staffFull = StaffFullManager.getInstance(mContext).getCurrentStaffFull();
                    if (!userId.equals(staffFull.getLdapUid())) {
                        intent.putExtra("openId", userId);
                        // The flag lets the start succeed when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }
        };
        civ.setOnClickListener(circleImageClickListener);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int)Utils.dipToPx(mContext, 32), (int)Utils.dipToPx(mContext, 32));
        civ.setLayoutParams(layoutParams);

        return civ;
    }
}
