/*
 * Full-screen, cancelable dialog whose visible sections depend on mode. Both constructors store
 * mode and call initViews, which inflates the content and points the three image buttons at one
 * shared SectionDialogClickListener. Mode 2 hides the first and third sections, shows the second
 * and scrolls the given ScrollView. Every other mode sets the content frame's height and shows the
 * first section. scrollOffset, set through setScrollOffset, is where the click listener scrolls
 * later.
 */
package com.talnetra.app.activity.mycenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talnetra.www.R;

public class SectionDialog extends Dialog {
    private ImageView backButton;
    private FrameLayout contentFrame;
    private ImageView doneButton;
    private ImageView closeButton;
    private RelativeLayout footerSection;
    RelativeLayout firstSection;
    RelativeLayout secondSection;
    RelativeLayout thirdSection;
    ScrollView scrollView;
    /**
     * Scroll target used by SectionDialogClickListener when backButton is tapped in mode 0. It
     * stays 0 until setScrollOffset is called.
     */
    int scrollOffset;
    /**
     * initViews checks only for 1 and 2, so any other value, including the default 0, gets the
     * same layout as 1.
     */
    int mode = 0;
    private View.OnClickListener clickListener = new SectionDialogClickListener(this);

    public SectionDialog(Context context, AttributeSet attrs, ScrollView scrollView, int mode, int frambackLayoutHeight) {
        super(context, 2131361980);
        this.mode = mode;
        this.scrollView = scrollView;
        initViews(context, frambackLayoutHeight);
    }

    /**
     * This constructor takes no ScrollView, so scrollView stays null.
     */
    public SectionDialog(Context context, AttributeSet attrs, int mode, int frambackLayoutHeight) {
        super(context, 2131361980);
        this.mode = mode;
        initViews(context, frambackLayoutHeight);
    }
    private void initViews(Context context, int frambackLayoutHeight) {
        View dlgView = View.inflate(context, 2130903195, null);
        setContentView(dlgView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.closeButton = (ImageView) dlgView.findViewById(R.id.closeImg);
        this.firstSection = (RelativeLayout) dlgView.findViewById(R.id.wishGuidLayout);
        this.secondSection = (RelativeLayout) dlgView.findViewById(R.id.ticketGuidLayout);
        this.backButton = (ImageView) dlgView.findViewById(R.id.wishImg);
        this.doneButton = (ImageView) dlgView.findViewById(R.id.ticketImg);
        // These three are looked up through the dialog's own findViewById, which searches the
        // content view set above.
        this.thirdSection = (RelativeLayout) findViewById(R.id.wishItemLayout);
        this.footerSection = (RelativeLayout) findViewById(R.id.ticketItemLayout);
        this.contentFrame = (FrameLayout) findViewById(R.id.fragment_top);
        this.backButton.setOnClickListener(this.clickListener);
        this.doneButton.setOnClickListener(this.clickListener);
        this.closeButton.setOnClickListener(this.clickListener);
        LinearLayout.LayoutParams layoutParam;
        if (this.mode == 1) {
            // -1 is MATCH_PARENT, so the frame spans the width and takes frambackLayoutHeight as
            // its height.
            layoutParam = new LinearLayout.LayoutParams(-1, frambackLayoutHeight);
            this.contentFrame.setLayoutParams(layoutParam);
            this.firstSection.setVisibility(View.VISIBLE);
            this.secondSection.setVisibility(View.GONE);
        } else if (this.mode == 2) {
            this.thirdSection.setVisibility(View.GONE);
            this.firstSection.setVisibility(View.GONE);
            this.secondSection.setVisibility(View.VISIBLE);
            // The scroll target is 20 pixels past frambackLayoutHeight; for example, 300 scrolls
            // to y = 320.
            this.scrollView.smoothScrollTo(0, frambackLayoutHeight + 20);
        } else {
            layoutParam = new LinearLayout.LayoutParams(-1, frambackLayoutHeight);
            this.contentFrame.setLayoutParams(layoutParam);
            this.firstSection.setVisibility(View.VISIBLE);
            this.secondSection.setVisibility(View.GONE);
        }
        // The window is stretched to the display's full pixel size. The context must be an
        // Activity, or this cast throws ClassCastException.
        DisplayMetrics display = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(display);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.widthPixels;
        lp.height = display.heightPixels;
        getWindow().setAttributes(lp);
    }

    public void setScrollOffset(int iOffY) {
        this.scrollOffset = iOffY;
    }
}
