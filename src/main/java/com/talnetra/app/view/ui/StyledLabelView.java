/*
 * Label built from the slidinglabelitem layout whose look is chosen by a style number. setStyle
 * sets the container background and text color, and setStyledText formats the text by the style in
 * force at that moment, so setStyle should come first. Changing the style later does not reformat
 * existing text. The status setters switch the enabled state and selected flag and put the given
 * resource behind the text.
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
public class StyledLabelView extends LinearLayout {
    private TextView textView;
    private View backgroundView;
    private int style = 0;
    public boolean selected = false;
    public boolean highlighted = false;

    public StyledLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.slidinglabelitem, this);
        initViews();
    }

    public void initViews(){
        backgroundView = findViewById(R.id.button_container);
        textView = (TextView) findViewById(R.id.textView);
    }

    public void setStyledText(String text) {
        // Style 2 also reveals the arrow view, then falls through to style 0's HTML rendering.
        // Style 1 joins "#" to the rendered text, which turns it into a plain string: "<b>tag</b>"
        // becomes "#tag" without bold. Any other style leaves the text unchanged.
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

    public String getText() {
        return textView.getText().toString();
    }

    public void setDefaultBg(int backGroundColor){
        backgroundView.setBackgroundResource(backGroundColor);
    }

    /**
     * The int is a drawable or color resource id, not a color value, because it goes to
     * setBackgroundResource; selected is left as it was.
     */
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

    public void setSelteStatus(int selectedBgColor){
        //计算选中状态的颜色
        setEnabled(true);
        selected = true;
        textView.setBackgroundResource(selectedBgColor);
    }

    /**
     * Style 0 puts a white rounded shape behind the label. Styles 1 and 2 make the background
     * transparent, and style 2 also sets a 44 dp minimum height. Other values only record the
     * style.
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
