/*
 * Selectable tile that shows an image and a title for either a SubVo or an ItemMiddle. deliver
 * picks the selected or unselected drawables from the record's isSelect flag and loads the
 * record's image with the app's shared options. The public setters restyle the tile and title
 * backgrounds directly, without new data. The handler from bindHandler is ignored.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.ItemMiddle;
import com.talnetra.app.vo.SubVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectableItemView extends LinearLayout implements ResponseSink {

    private ItemMiddle item;
    private SubVo subItem;
    private ImageView image;
    private TextView title;
    private LinearLayout background;
    public SelectableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.selectableitem_view, this);
        this.initViews();
    }

    public void initViews() {
        image = (ImageView) findViewById(R.id.selectable_item_img);
        title = (TextView) findViewById(R.id.selectable_item_text);
        background = (LinearLayout) findViewById(R.id.selectable_item_bg);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object data) {

        // Null is ignored, and so is any other type; in both cases the tile keeps its current
        // look.
        if(data == null) return;

        if(data instanceof SubVo) {
            subItem = (SubVo) data;
            // Both branches pass the same drawables in the same order and differ only in the field
            // names they read.
            if(subItem.isSelect) {
                setSelteStatus(R.drawable.bg_seletable_item_selected, R.drawable.title_bg_selected);
            } else {
                setNotSeleteStatus(R.drawable.bg_selectable_item, R.drawable.title_bg);
            }
            ImageLoader.getInstance().displayImage(subItem.url, image, AppConfig.sampleImageOptions);
            title.setText(subItem.name);
        } else if(data instanceof ItemMiddle) {
            item = (ItemMiddle) data;
            if(item.isSelect) {
                setSelteStatus(R.drawable.bg_seletable_item_selected, R.drawable.title_bg_selected);
            } else {
                setNotSeleteStatus(R.drawable.bg_selectable_item, R.drawable.title_bg);
            }
            // An ItemMiddle shows its small_img, while a SubVo uses its url.
            ImageLoader.getInstance().displayImage(item.small_img, this.image, AppConfig.sampleImageOptions);
            title.setText(item.name);
        }
    }
    /**
     * bg goes to the outer background layout and click to the title's background; the text colour
     * is left as it is.
     */
    public void setDefaultBg(int bg, int click) {
        this.background.setBackgroundResource(bg);
        this.title.setBackgroundResource(click);
    }

    /**
     * Changes only the outer background; the title keeps its current background and colour.
     */
    public void setDisabledStatus(int disable) {
        this.background.setBackgroundResource(disable);
    }

    /**
     * Sets the outer background to the first drawable and the title background to the second, then
     * turns the title text white. setSelteStatus does exactly the same, so the selected and
     * unselected looks differ only in the drawables the caller passes.
     */
    public void setNotSeleteStatus(int disable, int click) {
        this.background.setBackgroundResource(disable);
        this.title.setBackgroundResource(click);
        this.title.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    public void setSelteStatus(int disable, int click) {
        this.background.setBackgroundResource(disable);
        this.title.setBackgroundResource(click);
        this.title.setTextColor(getContext().getResources().getColor(R.color.white));
    }
}
