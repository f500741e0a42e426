/*
 * Bottom dialog showing a discount text for matched items with a close button. Text passed to
 * setDiscountConetent is kept in a field and copied to the view in setUiBeforShow, so it must be
 * set before that runs. Enter and exit animators are created lazily, once per dialog.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.anim.ViewAnimator;
import com.talnetra.app.dialog.base.BottomBaseDialog;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;

/**
 * 搭配关联优惠对话框
 */
public class MatchDiscountDialog extends BottomBaseDialog<MatchDiscountDialog> {

    private Context mContext;
    private Button closeBtn;
    private TextView discoutContentTv;
    private String discountContent;
    private ViewAnimator windowInAs;
    private ViewAnimator windowOutAs ;

    public MatchDiscountDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected ViewAnimator getWindowInAs(){
        // Created on first request and reused afterwards, so repeated shows share one animator.
        if(windowInAs == null){
            windowInAs = new WindowsInAs(this);
        }
        return windowInAs;
    }

    @Override
    protected ViewAnimator getWindowOutAs(){
        if(windowOutAs == null){
            windowOutAs = new WindowsOutAs(this);
        }
        return windowOutAs ;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_match_discount, null);
        discoutContentTv = ViewUtils.findView(view,R.id.discoutContentTv);
        closeBtn = ViewUtils.findView(view, R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The dialog takes 85 percent of the height its base class scales against, with the
        // background behind it dimmed.
        heightScale(0.85f);
        dimEnabled(true);

        return view;
    }

    public void setDiscountConetent(String content){
        this.discountContent = content;
    }

    @Override
    public void setUiBeforShow() {
        // Empty or null content leaves whatever text the layout already holds.
        if(!UUtil.isEmptyOrNull(discountContent)){
            discoutContentTv.setText(discountContent);
        }
    }
}
