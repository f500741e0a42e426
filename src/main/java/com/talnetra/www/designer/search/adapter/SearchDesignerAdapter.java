/*
 * Binds each designer search result row: avatar, display name, grade, fan, following and design
 * counts, signature, and a follow toggle button. getItemView fills the views from a
 * DesignerSearchFilterList entry and hides the button when the entry's user id matches the
 * signed-in user from SettingsManager. A click first asks AttentionManager whether the designer is
 * already followed, then calls cancelAttend or addAttend. Their callbacks show a toast, set the
 * button background and write the new state into the entry with setConcerned, so a later rebind of
 * the same entry draws the matching background from isConcerned.
 */
package com.talnetra.www.designer.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.adapter.CustomBaseAdapter;
import com.talnetra.www.designer.search.model.DesignerSearchFilterList;
import com.talnetra.www.manager.AttentionManager;
import com.talnetra.www.manager.SettingsManager;

import java.util.List;

public class SearchDesignerAdapter extends CustomBaseAdapter<DesignerSearchFilterList> {

    private Drawable focusDrawble;
    private Drawable normalDrawble;


    public SearchDesignerAdapter(Context context, List<DesignerSearchFilterList> data) {
        super(context, data);
        focusDrawble=context.getResources().getDrawable(R.drawable.gray_round_button);
        normalDrawble=context.getResources().getDrawable(R.drawable.yellow_round_button);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final DesignerSearchFilterList item = getItem(position);
        ImageView headImageView = holder.getView(R.id.iv_listitem_searchstylist_head);
        TextView nameTextView = holder.getView(R.id.tv_listitem_searchstylist_name);
        TextView levelTextView = holder.getView(R.id.tv_listitem_searchstylist_level);
        TextView fansCountTextView = holder.getView(R.id.tv_listitem_searchstylist_fans_num);
        TextView focusCountTextView = holder.getView(R.id.tv_listitem_searchstylist_focus_num);
        TextView collocationTextView = holder.getView(R.id.tv_listitem_searchstylist_match_num);
        TextView sayTextView = holder.getView(R.id.tv_listitem_searchstylist_say);
        TextView focusButton = holder.getView(R.id.bt_listitem_searchstylist_chat);
        // The signed-in user's id is read on every bind and compared with the entry's user id to
        // decide whether the follow button appears.
        String localUserId= SettingsManager.getSettingsManager(context).getUserId();
        // A null entry leaves every view as it was but is still stored as the row's tag below.
        if (item != null) {
            String nickName = item.getNickName();
            String userName = item.getUserName();
            final String userId = item.getUserId();
            String headPortrait = item.getHeadPortrait();

            headImageView.setImageResource(R.drawable.public_head_person);
            UILHelper.loadImageUrl(headPortrait, headImageView, R.drawable.index_leftmenu_login_before_head);
            // 显示昵称
            if (!Utils.stringIsNull(nickName)) {
                nameTextView.setText(nickName);
            } else {
                nameTextView.setText(userName);
            }

            //设计师本人不显示关注按钮
            if (localUserId.equals(userId)){
                focusButton.setVisibility(View.INVISIBLE);
            }else {
                focusButton.setVisibility(View.VISIBLE);
            }

            levelTextView.setText(item.getGrade());
            // Each count goes through String.valueOf; an int passed straight to setText would
            // select setText(int), which looks up a string resource id instead of showing the
            // number.
            fansCountTextView.setText(String.valueOf(item.getFansCount()));
            focusCountTextView.setText(String.valueOf(item.getConcernsCount()));
            collocationTextView.setText(String.valueOf(item.getDesignCount()));
            sayTextView.setText(item.getUserSignature());
            // The background follows the entry's cached flag, cancel_assistance when followed and
            // add_assistant otherwise, and the click callbacks keep that flag current.
            if(item.isConcerned()){
                focusButton.setBackgroundResource(R.drawable.cancel_assistance);
            }else{
                focusButton.setBackgroundResource(R.drawable.add_assistant);
            }

            /**关注按钮事件*/
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The follow state is asked of AttentionManager on each click instead of being
                    // taken from item.isConcerned, and the answer decides between cancelling and
                    // adding.
                    AttentionManager.getInstance().isAtten(userId, new AttentionManager.IsAttenRefresh() {
                        @Override
                        public void isAttenCallBack(boolean b) {
                            if (b) {
                                cancelAttend(userId, v, item);
                            } else {
                                addAttend(userId, v,item);
                            }
                        }
                    });
                }

            });



        }
        convertView.setTag(R.id.item_data, item);
        return convertView;
    }

    /**
     * 取消关注设计师
     *
     * @param finalUserId
     * @param v
     * @param item
     */
    private void cancelAttend(String finalUserId, final View v, final DesignerSearchFilterList item) {

        // On success the button switches to the add background and the entry is marked not
        // followed; on failure both are set to the followed look, so the button and the entry
        // agree either way.
        AttentionManager.getInstance().cacelAttention(finalUserId, new AttentionManager.CancelRefresh() {
            @Override
            public void cancelCallBack(boolean b) {
                if (b) {
                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                    ((TextView) v).setBackgroundResource(R.drawable.add_assistant);
                    item.setConcerned(false);
                } else {
                    Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                    ((TextView) v).setBackgroundResource(R.drawable.cancel_assistance);
                    item.setConcerned(true);
                }

            }
        });

    }

    /**
     * 关注设计师
     *
     * @param userId
     * @param v
     * @param item
     */
    private void addAttend(String userId, final View v, final DesignerSearchFilterList item) {
        // This mirrors cancelAttend: success shows the cancel background and marks the entry
        // followed, and failure restores the add background and marks it not followed.
        AttentionManager.getInstance().addAttention(userId,new AttentionManager.AttenRefresh(){

            @Override
            public void attenCallBack(boolean b) {
                if(b){
                    Toast.makeText(context,"关注成功",Toast.LENGTH_SHORT).show();
                    ((TextView) v).setBackgroundResource(R.drawable.cancel_assistance);
                    item.setConcerned(true);
                }else{
                    Toast.makeText(context,"关注失败",Toast.LENGTH_SHORT).show();
                    ((TextView) v).setBackgroundResource(R.drawable.add_assistant);
                    item.setConcerned(false);
                }
            }
        });
    }


    @Override
    public int getItemResource() {
        // This row layout must hold the head, name, level, count, signature and button ids read in
        // getItemView.
        return R.layout.listitem_search_stylists;
    }
}
