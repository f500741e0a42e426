/*
 * Text item using the same style numbers as the label view. A style number picks background and
 * text color, setStyledText formats by the current style, and the status setters change enabled
 * state, selected flag and the text background. Items built in code inflate slidingtextitem and
 * items built from XML inflate slidingtextitem2, so the two constructors can yield different
 * layouts.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

/**
 * 滑动式文字view
 */
public class StyledTextItemView extends LinearLayout {
    public Integer badgeCount;
    private TextView textView;
    private View backgroundView;
    private int style = 0;
    public boolean selected = false;
    public boolean highlighted = false;
    public String label;

    public StyledTextItemView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.slidingtextitem, this);
        initViews();
    }

    public StyledTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.slidingtextitem2, this);
        initViews();
    }

    public void initViews(){
        backgroundView = findViewById(R.id.button_container);
        textView = (TextView) findViewById(R.id.textView);
    }

    /**
     * Reads the style at call time, so call setStyle first. Style 2 shows the arrow view and falls
     * through to style 0's HTML rendering. Style 1 prefixes "#", which flattens the result to
     * plain text, so "<b>tag</b>" shows as "#tag" without bold. Other styles set nothing.
     */
    public void setStyledText(String text) {
        switch (style) {
            case 2:
                View viewById = findViewById(R.id.txtv_arrow);
                if(viewById != null){
                    viewById.setVisibility(VISIBLE);
                }
            case 0:
                textView.setText(Html.fromHtml(text));
                break;
            case 1:
                textView.setText("#" + Html.fromHtml(text));
                break;
        }
    }

    /**
     * Skips HTML and style handling; textColor is an ARGB color value, not a resource id.
     */
    public void setTextAndColor(String text, int textColor) {
        textView.setText(text);
        textView.setTextColor(textColor);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /**
     * Puts a border drawable behind the text. A later status setter replaces that background, but
     * highlighted stays true.
     */
    public void highlight(){
        highlighted = true;
        textView.setBackgroundResource(R.drawable.tag_borderline);
    }

    public void setDefaultBg(int backGroundColor){
        backgroundView.setBackgroundResource(backGroundColor);
    }

    public void setDisabledStatus(int backGroundColor){
        //计算disabled时候的颜色
        setEnabled(false);
        textView.setBackgroundResource(backGroundColor);
    }

    public void setNotSeleteStatus(int notSelectedBgColor){
        //计算单击状态的颜色
        setEnabled(true);
        selected = false;
        textView.setBackgroundResource(notSelectedBgColor);
    }

    /**
     * The argument is a resource id for setBackgroundResource; the item is re-enabled, so a
     * disabled item can still be selected.
     */
    public void setSelteStatus(int selectedBgColor){
        //计算选中状态的颜色
        setEnabled(true);
        selected = true;
        textView.setBackgroundResource(selectedBgColor);
    }

    /**
     * Style 0 uses a white rounded shape; styles 1 and 2 clear the container to transparent, and
     * style 2 adds a 44 dp minimum height. Other values only record the style.
     */
    public void setStyle(int styleName) {
        style = styleName;
        switch (styleName) {
            case 0:
                backgroundView.setBackgroundResource(R.drawable.corner_view_full_shape_ffffff);
                textView.setTextColor(getContext().getResources().getColor(R.color.font_969696));
                break;
            case 1:
                backgroundView.setBackgroundColor(0);
                textView.setTextColor(getContext().getResources().getColor(R.color.font_333333));
                break;
            case 2:
                backgroundView.setBackgroundColor(0);
                backgroundView.setMinimumHeight(UUtil.dpToPx(getContext(),44));
                textView.setTextColor(getContext().getResources().getColor(R.color.font_333333));
                break;
            default:
                break;
        }
    }
}
