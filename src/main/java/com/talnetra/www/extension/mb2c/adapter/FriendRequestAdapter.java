/*
 * Renders friend-request messages. Row inflation and view caching are left to SimpleBaseAdapter:
 * getItemResource names the layout and getItemView fills the cached views. Each row shows an
 * avatar and a nickname, and the message's flag chooses between a result label and a pair of
 * agree/refuse buttons. The buttons carry the request id as their tag and share one externally
 * supplied click listener. That listener can turn the id back into the message through
 * getFriendRequestMsg.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.FriendRequestMsg;

import java.util.List;

public class FriendRequestAdapter extends SimpleBaseAdapter<FriendRequestMsg> {

    private View.OnClickListener onClickListener;

    public FriendRequestAdapter(Context context, List<FriendRequestMsg> data) {
        super(context, data);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Builds a probe message holding only the id and finds it with indexOf. This works only if
     * FriendRequestMsg.equals matches on that id. Returns null when no message matches.
     */
    public FriendRequestMsg getFriendRequestMsg(String id) {
        int index = data.indexOf(new FriendRequestMsg(id));
        return index == -1 ? null : data.get(index);
    }

    @Override
    public int getItemResource() {
        return R.layout.valid_new_friend_listview_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        CircleImageView imgHead = holder.getView(R.id.imgHead);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvAgree = holder.getView(R.id.tvAgree);
        TextView tvRefuse = holder.getView(R.id.tvRefuse);
        TextView tvResult = holder.getView(R.id.tvResult);

        FriendRequestMsg friendRequestMsg = getItem(position);
        UILHelper.displayStaffImage(friendRequestMsg.getBareId(), imgHead, 0, true);
        tvUserName.setText(friendRequestMsg.getNickName());
        // Flag 1 shows the agreed label and flag 0 the refused label. Flag 3 is a pending request
        // that shows both buttons. Any other flag changes no visibility, so a recycled row keeps
        // its previous state.
        if (friendRequestMsg.getFlag() == 1) {
            tvAgree.setVisibility(View.GONE);
            tvRefuse.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText("已同意");
        } else if (friendRequestMsg.getFlag() == 0) {
            tvAgree.setVisibility(View.GONE);
            tvRefuse.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText("已拒绝");
        } else if (friendRequestMsg.getFlag() == 3) {
            tvAgree.setVisibility(View.VISIBLE);
            tvRefuse.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.GONE);
            // The tag holds the request id, so the single shared listener can tell which request
            // and which button were clicked.
            tvAgree.setTag(friendRequestMsg.getId());
            tvRefuse.setTag(friendRequestMsg.getId());
            // The listener is read at bind time. Rows bound before setOnClickListener is called
            // get a null listener until they are bound again.
            tvAgree.setOnClickListener(onClickListener);
            tvRefuse.setOnClickListener(onClickListener);
        }

        return convertView;
    }
}
