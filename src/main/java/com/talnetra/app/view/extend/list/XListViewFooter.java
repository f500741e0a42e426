/*
 * Footer for the pull-up list that inflates its layout once and then shows loading cues according
 * to a state code. collapse and expand hide the inner content or restore its height. The
 * bottom-margin setter lets a caller stretch the footer by a margin. setState shows at most one of
 * the arrow, the progress view and the hint text.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;

public class XListViewFooter extends LinearLayout {

    private Context context;
    private View contentView;
    private View loadingView;
    private TextView hintView;
    private ImageView arrowView;

    public XListViewFooter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (context != null) {
            this.context = context;
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.a_xlistview_footer, null);
            LinearLayout linearLayout = (LinearLayout) contentView;
            addView(linearLayout);

            // Set after addView, replacing the params addView assigned, so the content fills the
            // width and wraps its height.
            linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            this.contentView = linearLayout.findViewById(R.id.xlistview_footer_content);
            this.loadingView = linearLayout.findViewById(R.id.xlistview_footer_progressbar);
            this.hintView = (TextView) linearLayout.findViewById(R.id.xlistview_footer_hint_textview);
            // Looked up on this layout instead of the inflated one; the lookup still finds it
            // because the inflated view was added just before.
            this.arrowView = (ImageView) findViewById(R.id.logoImg);
        }
    }

    public void collapse() {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        // Height 0 hides the content but keeps it in the layout, so expand can give it back its
        // wrapped height.
        params.height = 0;
        contentView.setLayoutParams(params);
    }

    public void expand() {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(params);
    }

    public int getBottomMargin() {
        return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int m) {
        // A negative margin is ignored and the previous value stays in place.
        if (m >= 0) {
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.bottomMargin = m;
            contentView.setLayoutParams(params);
        }
    }

    /**
     * 设置状态
     *
     * @param state 状态值
     */
    public void setState(int state) {
        // All three views are hidden first, so any state other than 1, 2 or 3 leaves nothing
        // visible.
        hintView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        if (state == 1) { // 就绪
            hintView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
        } else if (state == 2) { // 加载中
            hintView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
        } else if (state == 3) { // 结束
            hintView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
    }

}
