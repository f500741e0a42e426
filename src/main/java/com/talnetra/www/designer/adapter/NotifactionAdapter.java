/*
 * Shows BusinessMessage notifications in a list: the sender name, the body, the sender's avatar
 * and, depending on the business type, a picture and an action text. Each row parses the message's
 * link as JSON into a NotifacationInfo. Its user id drives the avatar lookup and the avatar click
 * to the user's shop, and its picture URL fills the image. Avatars come from the local staff
 * table; a miss shows the default head and starts a background fetch that stores the staff record,
 * so the avatar appears on a later bind of that row.
 */
package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.extension.mb2c.model.NotifacationInfo;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

import java.util.ArrayList;
import java.util.List;

public class NotifactionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced in place by addData rather than reassigned.
     */
    List<BusinessMessage> notifactions = new ArrayList<>();

    public NotifactionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills inside one lock on the list, so other code that locks the same list never
     * sees it half-replaced. No notifyDataSetChanged follows, so the caller refreshes the view.
     */
    public void addData(List<BusinessMessage> notis) {
        synchronized (notifactions) {
            notifactions.clear();
            notifactions.addAll(notis);
        }
    }

    @Override
    public int getCount() {
        return notifactions == null ? 0 : notifactions.size();
    }

    @Override
    public BusinessMessage getItem(int position) {
        return notifactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notification_item, null);
            holder = new Holder();
            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.conv_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.nickName);
            holder.context = (TextView) convertView.findViewById(R.id.textcontext);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.commitText = (TextView) convertView.findViewById(R.id.commitText);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final BusinessMessage popup = getItem(position);
        holder.nameText.setText(popup.getSendername());
        holder.context.setText(popup.getBody());

        // Visibility follows getIsquery on every bind: hidden when Utils.stringIsNull returns
        // false and shown otherwise. The busType branch below may hide it again for types 1 and 4.
        if(!Utils.stringIsNull(popup.getIsquery())){
            holder.commitText.setVisibility(View.GONE);
        } else {
            holder.commitText.setVisibility(View.VISIBLE);
        }


        String link = popup.getLink();
        // A new Gson parses the link on each bind. The avatar lookup, the pictures and the click
        // listener below all use the parsed user id and picture URL.
        final NotifacationInfo notifacationInfo = new Gson().fromJson(link, NotifacationInfo.class);
        //去用户信息库里面去拿用户图片
        final StaffFull staffFull = (StaffFull) SQLiteManager.getInstance(context).querySingle(WeStaffDao.class, "ladp_uid=?", new String[]{notifacationInfo.getUserId()});

        if (staffFull != null) {
            //有则显示
            UILHelper.loadImageUrl(staffFull.getPhotoPath(), holder.circleImageView, R.drawable.public_head_person);
        } else {
            //无则及时去服务上获取
            holder.circleImageView.setImageResource(R.drawable.public_head_person);
            // The fetched staff record is only saved; this row is not refreshed. The next bind of
            // the row finds the record in the table, and every bind that misses the table starts
            // another fetch for the same user.
            ThreadPoolHelper.execInCached(new Runnable() {
                @Override
                public void run() {
                    StaffFull staff = Utils.getStaffFull(notifacationInfo.getUserId());
                    if (staff != null) {
                        SQLiteManager.getInstance(context).save(WeStaffDao.class, staff);
                    }
                }
            });
        }


        String busType = popup.getBusType();
        // Types 1 and 4 have no picture or comment text. Types 2 and 3 show the picture without
        // changing the text. Types 10 and 20 show the picture with the like text or the
        // view-details text. Other types leave the recycled row as it was.
        if (!Utils.stringIsNull(busType)) {
            if (busType.equals("1") || busType.equals("4")) {
                holder.commitText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
            } else if (busType.equals("2") || busType.equals("3")) {
                holder.imageView.setVisibility(View.VISIBLE);
                // Setting the placeholder first clears any picture left from a recycled row before
                // UILHelper loads the URL that Utils.assemblyUrl builds with the 300x300 size
                // string.
                holder.imageView.setImageResource(R.drawable.default100);
                UILHelper.loadImageUrl(Utils.assemblyUrl(notifacationInfo.getPicUrl(), "300x300"), holder.imageView,R.drawable.default100,0);
            } else if (busType.equals("10")) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.commitText.setText(context.getResources().getString(R.string.notifition_like));
                holder.imageView.setImageResource(R.drawable.default100);
                UILHelper.loadImageUrl(Utils.assemblyUrl(notifacationInfo.getPicUrl(), "300x300"), holder.imageView,R.drawable.default100,0);
            } else if (busType.equals("20")) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.commitText.setText(context.getResources().getString(R.string.notifition_look_detail));
                holder.imageView.setImageResource(R.drawable.default100);
                UILHelper.loadImageUrl(Utils.assemblyUrl(notifacationInfo.getPicUrl(), "300x300"), holder.imageView,R.drawable.default100,0);
            }
        }
        //跳转他人店铺
        holder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.toOtherShop(context, notifacationInfo.getUserId(),null);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's child views; the field named context is the body TextView, not an Android
     * Context.
     */
    class Holder {
        CircleImageView circleImageView;
        TextView nameText;
        TextView context;
        ImageView imageView;
        TextView commitText;
    }
}
