/*
 * Binds one CommentInfo to a comment row: a header with avatar, nickname and time, the body text,
 * a product colour and size line, and an optional strip of images. An empty user_id switches the
 * row to the reply form, which hides the user header and avatar and prefixes the text with a
 * coloured label. Each deliver builds a fresh image adapter, image click listener and avatar click
 * listener. setFooterVisible and setSpiltVisibility let the list change dividers after binding.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.app.view.widget.ExpandableTextView;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.www.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentItemView extends RelativeLayout implements ResponseSink {
    private TextView colorSizeView;
    private ExpandableTextView contentView;
    private CircleImageView headView;
    private HorizontalListView imageList;
    private View normalFooter;
    private TextView nickNameView;
    private View replyFooter;
    private View replyView;
    private View splitView;
    private TextView timeView;

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(2130903566, this);
        initViews();
    }

    private void initViews() {
        this.nickNameView = (TextView) findViewById(R.id.text_username);
        this.contentView = (ExpandableTextView) findViewById(R.id.expand_text_view);
        this.timeView = (TextView) findViewById(R.id.text_time);
        this.headView = (CircleImageView) findViewById(R.id.iv_user_head);
        this.splitView = findViewById(R.id.view_divider);
        this.colorSizeView = (TextView) findViewById(R.id.text_color_size);
        this.imageList = (HorizontalListView) findViewById(R.id.hlv_images);
        this.replyView = findViewById(R.id.user_info);
        // normalFooter and splitView are looked up with the same id, so both fields point to one
        // view. setFooterVisible and setSpiltVisibility therefore overwrite each other's setting,
        // and the last call wins.
        this.normalFooter = findViewById(R.id.view_divider);
        this.replyFooter = findViewById(R.id.view_divider_reply);
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void bindHandler(Handler handler) {
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void deliver(Object data) {
        if (data != null) {
            CommentInfo item = (CommentInfo) data;
            // a comment without a user id is an official reply
            boolean isReplay = TextUtils.isEmpty(item.user_id);
            if (!isReplay) {
                // Time and nickname are set only when present, so an empty value leaves whatever
                // text the view already had.
                if (!TextUtils.isEmpty(item.create_time)) {
                    this.timeView.setText(TimeUtils.parseAndFormatTime(item.create_time));
                }
                if (!TextUtils.isEmpty(item.nick_name)) {
                    this.nickNameView.setText(item.nick_name);
                }
            }
            this.replyView.setVisibility(isReplay ? View.GONE : View.VISIBLE);
            if (isReplay) {
                String rp = "[示例回复]：" + item.info;
                int color = Color.parseColor("#CEB691");
                SpannableStringBuilder ssb = new SpannableStringBuilder(rp);
                // Only the label is coloured. "[示例回复]：" is 7 characters, so the span covers
                // indices 0 to 7 and the info text after it keeps the default colour.
                ssb.setSpan(new ForegroundColorSpan(color), 0, "[示例回复]：".length(), 34);
                this.contentView.setContentText(ssb);
            } else if (TextUtils.isEmpty(item.to_user_id) || "null".equals(item.to_user_id)) {
                this.contentView.setContentText(item.info);
            } else {
                String userName = item.to_user.nick_name;
                String rp = "回复@" + userName + ":" + item.info;
                // The span covers the @ and the name. For nick_name "Amy", rp is "回复@Amy:..." so
                // start is 2 and end is 2 + 3 + 1 = 6, which colours "@Amy".
                int start = rp.indexOf("@");
                int end = start + userName.length() + 1;
                int color = Color.parseColor("#FEC566");
                SpannableStringBuilder ssb = new SpannableStringBuilder(rp);
                ssb.setSpan(new ForegroundColorSpan(color), start, end, 34);
                this.contentView.setContentText(ssb);
            }
            // With both values set this builds, for example, "颜色：Red 尺码：M"; with only a size it
            // builds "尺码：M". The view's visibility below is chosen from whether the result is
            // empty.
            String colorsize = "";
            if (!TextUtils.isEmpty(item.product_color)) {
                colorsize = "颜色：" + item.product_color + " ";
            }
            if (!TextUtils.isEmpty(item.product_size)) {
                colorsize = colorsize + "尺码：" + item.product_size;
            }
            this.colorSizeView.setText(colorsize);
            this.colorSizeView.setVisibility(TextUtils.isEmpty(colorsize) ? 8 : 0);
            if (!isReplay) {
                this.headView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.head_img, this.headView, AppConfig.sampleImageOptions);
            } else {
                this.headView.setVisibility(View.GONE);
            }
            // The listener is attached even for replies, whose avatar is hidden. It reads user_id
            // from this item.
            this.headView.setOnClickListener(new CommentUserClickListener(this, item));
            final List<String> imgs = item.img_list;
            // With no images the click listener is removed as well as the strip being hidden, so a
            // recycled row cannot open the previous comment's images.
            if (imgs == null || imgs.size() <= 0) {
                this.imageList.setOnItemClickListener(null);
                this.imageList.setVisibility(View.GONE);
                return;
            }
            CommentImageAdapter adapter = new CommentImageAdapter(this, getContext());
            adapter.setData(imgs);
            this.imageList.setAdapter(adapter);
            this.imageList.setVisibility(View.VISIBLE);
            this.imageList.setOnItemClickListener(new CommentImageClickListener(this, imgs));
        }
    }

    /**
     * Passing true shows the reply divider and hides the normal one; false does the reverse.
     */
    public void setFooterVisible(boolean show) {
        this.normalFooter.setVisibility(show ? View.GONE : View.VISIBLE);
        this.replyFooter.setVisibility(!show ? View.GONE : View.VISIBLE);
    }

    public void setSpiltVisibility(int visibility) {
        this.splitView.setVisibility(visibility);
    }
}
