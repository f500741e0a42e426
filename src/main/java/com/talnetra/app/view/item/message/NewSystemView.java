/*
 * Builds one category tile for the message screen, with an icon, a label, a badge and a button
 * that opens another activity. The type given to the constructor selects the icon, the label and
 * the click target in init. setData then sets the badge from a numeric string. type has to be
 * assigned before init runs, because init branches on it.
 */
package com.talnetra.app.view.item.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.activity.MessageActivity;
import com.talnetra.app.activity.NotifyActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.www.R;

public class NewSystemView extends RelativeLayout implements IData {
    private RelativeLayout layout_btn;
    private ImageView layout_image;
    private TextView layout_text;
    private BadgeView badgeView;
    /**
     * Only init reads this. The AttributeSet constructor leaves it at 0, which matches none of the
     * constants, so that path takes the final system branch.
     */
    private int type;
    public static final int MESSAGE_PRAISE = 1;
    public static final int MESSAGE_COMMENTS = 2;
    public static final int MESSAGE_PRIVATE_CHAT = 3;
    /**
     * No branch tests MESSAGE_SYSTEM directly. Any type other than 1, 2 or 3 ends up in the else
     * branch.
     */
    public static final int MESSAGE_SYSTEM = 4;

    public NewSystemView(Context context, int type) {
        super(context);
        // This must come before init, or the branch would see 0 and always build the system tile.
        this.type = type;
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_new_system, this);
        init();
    }

    public NewSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_new_system, this);
        init();
    }

    private void init() {
        layout_btn = (RelativeLayout) findViewById(R.id.layout_btn);
        layout_image = (ImageView) findViewById(R.id.layout_image);
        layout_text = (TextView) findViewById(R.id.layout_text);
        // Unlike the list rows, this view takes its badge from the layout rather than creating
        // one.
        badgeView = (BadgeView) findViewById(R.id.badge_view);
        if (type == MESSAGE_PRAISE) {
            layout_image.setBackgroundResource(R.drawable.ico_zan);
            layout_text.setText("\u65B0\u7684\u8D5E");
            layout_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), NotifyActivity.class);
                    // The extra sent does not equal the constant. MESSAGE_PRAISE (1) sends type 2,
                    // MESSAGE_COMMENTS (2) sends 3, and the system tile sends 1.
                    i.putExtra("type", 2);
                    getContext().startActivity(i);
                }
            });
        } else if (type == MESSAGE_COMMENTS) {
            layout_image.setBackgroundResource(R.drawable.ico_comment);
            layout_text.setText("\u65B0\u7684\u8BC4\u8BBA");
            layout_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), NotifyActivity.class);
                    i.putExtra("type", 3);
                    getContext().startActivity(i);
                }
            });
        } else if (type == MESSAGE_PRIVATE_CHAT) {
            layout_image.setBackgroundResource(R.drawable.ico_chat);
            layout_text.setText("\u79C1\u804A");
            layout_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Private chat opens MessageActivity without a type extra.
                    Intent i = new Intent(getContext(), MessageActivity.class);
                    getContext().startActivity(i);
                }
            });
        } else {
            layout_image.setBackgroundResource(R.drawable.ico_system);
            layout_text.setText("\u7CFB\u7EDF\u6D88\u606F");
            layout_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), NotifyActivity.class);
                    i.putExtra("type", 1);
                    getContext().startActivity(i);
                }
            });
        }
        // This runs after the branch, so the button is passed to the guard with its listener
        // already set, whichever type was chosen.
        ClickThrottle.guard(layout_btn);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            // The value must be a String, or the cast throws ClassCastException. A null value
            // leaves the badge unchanged.
            String count = (String) vo;

            // For example, "5" shows a count of 5. Text that is not an integer makes parseInt
            // throw NumberFormatException.
            badgeView.setBadgeCount(Integer.parseInt(count));
        }
    }
}
