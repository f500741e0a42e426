/*
 * Lists validation messages, each row with a title, an HTML body and up to three action buttons
 * described by the message's ValidButton list. Each bind resets button visibility and enabled
 * state before applying the current message, since rows are recycled. Every shown button carries
 * its ValidButton as tag and reports to the listener set through setOnClickListener, which takes
 * effect only on rows bound after it is set.
 */
package com.talnetra.www.adapter.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.ValidButton;
import com.talnetra.www.model.ValidMessage;

import java.util.ArrayList;
import java.util.List;

public class VaildMessageAdapter extends BaseAdapter {
    private List<ValidMessage> vms;
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener onClickListener;

    /**
     * Starts empty; data arrives through the add and addAll overloads, none of which notify the
     * view, so callers follow them with notifyDataSetChanged.
     */
    public VaildMessageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        vms = new ArrayList<ValidMessage>();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void remove(ValidMessage vm) {
        vms.remove(vm);
    }

    public void add(ValidMessage m) {
        vms.add(m);
    }

    public void add(int location, ValidMessage m) {
        vms.add(location, m);
    }

    public void addAll(List<ValidMessage> ms) {
        vms.addAll(ms);
    }

    public void addAll(int location, List<ValidMessage> ms) {
        vms.addAll(location, ms);
    }

    public void clear() {
        vms.clear();
    }

    @Override
    public int getCount() {
        return vms.size();
    }

    /**
     * Builds a ValidMessage holding only the guid and finds the first element equal to it, so the
     * match depends on ValidMessage.equals; returns null when none is found.
     */
    public ValidMessage getVaildMessage(String guid) {
        int index = vms.indexOf(new ValidMessage(guid));
        return index == -1 ? null : vms.get(index);
    }

    @Override
    public ValidMessage getItem(int position) {
        // Unlike getView, which indexes the list directly, this returns null for positions outside
        // 0 to count minus one, such as -1 or getCount() itself.
        return position >= 0 && position < getCount() ? vms.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValidMessage vm = vms.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.vaild_msg_item, null);
            vh.msgTitile = (TextView) convertView.findViewById(R.id.txtTitle);
            vh.msgContent = (TextView) convertView.findViewById(R.id.txtContent);
            vh.operateLayout = (LinearLayout) convertView.findViewById(R.id.buttons);
            vh.btn1R = convertView.findViewById(R.id.rlButton1);
            vh.btn2R = convertView.findViewById(R.id.rlButton2);
            vh.btn3R = convertView.findViewById(R.id.rlButton3);
            vh.btn1 = (Button) convertView.findViewById(R.id.button1);
            vh.btn2 = (Button) convertView.findViewById(R.id.button2);
            vh.btn3 = (Button) convertView.findViewById(R.id.button3);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.msgTitile.setText(vm.getTitle());
        vh.msgContent.setText(Html.fromHtml(vm.getContent()));
        List<ValidButton> vbs = vm.getVaildButtons();
        // All four containers are hidden first so a recycled row keeps no buttons from its
        // previous message; the switch below shows only what this message needs.
        vh.operateLayout.setVisibility(View.GONE);
        vh.btn1R.setVisibility(View.GONE);
        vh.btn2R.setVisibility(View.GONE);
        vh.btn3R.setVisibility(View.GONE);
        // The flag is compared as a long: 2 disables all three buttons and any other value enables
        // them, set on every bind for the same recycling reason.
        if (vm.getFlag() == 2L) {
            vh.btn1.setEnabled(false);
            vh.btn2.setEnabled(false);
            vh.btn3.setEnabled(false);
        } else {
            vh.btn1.setEnabled(true);
            vh.btn2.setEnabled(true);
            vh.btn3.setEnabled(true);
        }
        // Lists of one, two or three buttons match a case; an empty, null or longer list leaves
        // the whole button area hidden.
        if (vbs != null && vbs.size() > 0) {
            switch (vbs.size()) {
                case 1:
                    vh.operateLayout.setVisibility(View.VISIBLE);
                    vh.btn1R.setVisibility(View.VISIBLE);
                    // With a single button, the tag and listener go on both the wrapper and the
                    // button; with two or three they go on the buttons, so a listener must take
                    // the tag from whichever view was clicked.
                    vh.btn1R.setTag(vbs.get(0));
                    vh.btn1R.setOnClickListener(onClickListener);
                    vh.btn1.setTag(vbs.get(0));
                    vh.btn1.setOnClickListener(onClickListener);
                    vh.btn1.setText(vbs.get(0).getLabel());
                    break;
                // Labels and tags follow list order: the first ValidButton goes to button1 and the
                // second to button2.
                case 2:
                    vh.operateLayout.setVisibility(View.VISIBLE);
                    vh.btn1R.setVisibility(View.VISIBLE);
                    vh.btn2R.setVisibility(View.VISIBLE);
                    vh.btn1.setTag(vbs.get(0));
                    vh.btn2.setTag(vbs.get(1));
                    vh.btn1.setOnClickListener(onClickListener);
                    vh.btn2.setOnClickListener(onClickListener);
                    vh.btn1.setText(vbs.get(0).getLabel());
                    vh.btn2.setText(vbs.get(1).getLabel());
                    break;
                // The third ValidButton fills button3 in the same way, so all three wrappers are
                // visible and their buttons active unless the flag is 2.
                case 3:
                    vh.operateLayout.setVisibility(View.VISIBLE);
                    vh.btn1R.setVisibility(View.VISIBLE);
                    vh.btn2R.setVisibility(View.VISIBLE);
                    vh.btn3R.setVisibility(View.VISIBLE);
                    vh.btn1.setTag(vbs.get(0));
                    vh.btn2.setTag(vbs.get(1));
                    vh.btn3.setTag(vbs.get(2));
                    vh.btn1.setOnClickListener(onClickListener);
                    vh.btn2.setOnClickListener(onClickListener);
                    vh.btn3.setOnClickListener(onClickListener);
                    vh.btn1.setText(vbs.get(0).getLabel());
                    vh.btn2.setText(vbs.get(1).getLabel());
                    vh.btn3.setText(vbs.get(2).getLabel());
                    break;
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView msgTitile;
        TextView msgContent;
        LinearLayout operateLayout;
        View btn1R;
        Button btn1;
        View btn2R;
        Button btn2;
        View btn3R;
        Button btn3;
    }
}
