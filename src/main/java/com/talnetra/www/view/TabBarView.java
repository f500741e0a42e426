/*
 * Draws a horizontal tab strip bound to a ViewPager. setViewPager installs a listener on the pager
 * and builds one equal-width TextView per adapter page, each of which moves the pager to its page
 * when tapped. Scrolling feeds position and fraction into mSelectedTab and mOffset; onDraw then
 * recolors every tab, swaps icons from the IconSelectListener according to the Mode, and draws an
 * underline that slides toward the next tab. Mode, icon listener and interval must be set before
 * setViewPager, because tabs are built only there. Pager events are also forwarded to an optional
 * delegate listener.
 */
package com.talnetra.www.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class TabBarView extends LinearLayout {
    /**
     * Underline thickness in dp, converted to px in the constructor.
     */
    private static final int Line_HEIGHT = 3;
    /**
     * Static, so it holds the page count of whichever instance last called setViewPager; onDraw
     * uses it to stop the underline sliding past the last tab.
     */
    public static int tabCount;
    public static int a = 0;
    /**
     * Fraction from 0 to 1 of the way from mSelectedTab toward the next tab, as reported by the
     * pager.
     */
    private float mOffset = 0.0f;
    public int mSelectedTab = 0;
    private final PageListener pageListener = new PageListener();
    public ViewPager.OnPageChangeListener delegatePageListener;
    public  ViewPager pager;
    private Mode currentMode = Mode.NONE;
    private View child, nextChild;
    private IconSelectListener iconListener;
    private int interval;
    /**
     * Besides the divider images, this flag decides whether the underline is drawn at all, and
     * while it is set onDraw applies no LEFT_DRAWBLE icons.
     */
    private boolean isSetDivider=false;
    private int dividerId;
    public final Paint mPaint;
    private int lineHeight;
    private int selectTabTilteColor= Color.parseColor("#333333");
    private int normalTabTitleColor=Color.parseColor("#919191");
    /**
     * Field initializers run after the superclass constructor returns, so getResources is already
     * usable here.
     */
    private int selectTabBackgroundColor= getResources().getColor(R.color.white);
    private int normalTabBackgroundColor= Color.WHITE;

    @SuppressLint("NewApi")
    public TabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A LinearLayout skips onDraw by default, and both the recoloring and the underline happen
        // there.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setAntiAlias(true);
        lineHeight = dipTopx(context, Line_HEIGHT);
    }
    public boolean isTextMatchParent() {
        return isTextMatchParent;
    }

    public void setTextMatchParent(boolean textMatchParent) {
        isTextMatchParent = textMatchParent;
    }

    private boolean isTextMatchParent = true;
    public TabBarView(Context context) {
        this(context, null);
    }

    @SuppressLint("InlinedApi")
    public TabBarView(Context context, AttributeSet attrs) {
        // Uses the platform action bar tab bar style as the default style attribute.
        this(context, attrs, android.R.attr.actionBarTabBarStyle);
    }

    public void setLineColor(int color) {
        if (mPaint.getColor() != color) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    public void setLineHeight(int lineHeight) {
        if (this.lineHeight != lineHeight) {
            this.lineHeight = lineHeight;
            invalidate();
        }
    }

    /**
     * Clamps into 0..childCount-1, e.g. 7 with 4 tabs becomes 3. With no children it ends at -1,
     * and onDraw then draws no underline because getChildAt returns null for that index.
     */
    public void setSelectedTab(int selectedTab) {
        if (selectedTab < 0) {
            selectedTab = 0;
        }
        int childCount = getChildCount();
        if (selectedTab >= childCount) {
            selectedTab = childCount - 1;
        }
        if (mSelectedTab != selectedTab) {
            mSelectedTab = selectedTab;
            invalidate();
        }

    }

    public void setOffset(int selectedTab, float offset) {
        if (mOffset != offset) {
            mOffset = offset;
            invalidate();
        }

    }
    /**
     * Padding in px between a tab's text and its icon, applied when the tabs are built.
     */
    public void setInterval(int In){
        interval = In;
    }
    public void setIsHaveTabDivider(boolean bl){
        isSetDivider = bl;
    }
    public void setTabViewDividerLine(int imgId){
        dividerId = imgId;
    }
    public void setSelectTabTitleColor(int color){
        selectTabTilteColor = color;
    }
    public void setSelectTabBackgroundColor(int color){
        selectTabBackgroundColor = color;
    }
    public void setNormalTabTitleColor(int color){
        normalTabTitleColor = color;
    }
    public void setNormalTabBackgroundColor(int color){
        normalTabBackgroundColor = color;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.getChildCount(); i++) {
            // Every child is cast to TextView, so only the views added by initData may live in
            // this layout.
            final TextView tab = (TextView) this.getChildAt(i);
            // With dividers on in LEFT_DRAWBLE mode, every tab after the first shows the divider
            // image in its left slot, and the icon code below leaves that slot alone.
            if(isSetDivider &&  dividerId !=0 && i != 0 && currentMode == Mode.LEFT_DRAWBLE){
                tab.setCompoundDrawablesWithIntrinsicBounds(dividerId,0, 0, 0);
            }
            if (i == mSelectedTab) {
                tab.setTextColor(selectTabTilteColor);
                tab.setBackgroundColor(selectTabBackgroundColor);
                if(iconListener!=null){
                    int res = iconListener.getSelectIconResId(i);
                    // Negative padding pulls the selected icon 5 dp toward the text; the
                    // unselected branch never resets the padding, so a tab keeps it after losing
                    // selection.
                    tab.setCompoundDrawablePadding(-dipTopx(getContext(),5));
                    if(currentMode == Mode.LEFT_DRAWBLE && !isSetDivider)
                    tab.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                    else if(currentMode == Mode.TOP_DRAWBLE)
                        tab.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
                    else if(currentMode == Mode.RIGHT_DRAWBLE)
                        tab.setCompoundDrawablesWithIntrinsicBounds(0,0, res, 0);
                    else if(currentMode == Mode.BOTTOM_DRAWBLE)
                        tab.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, res);
                    // Reports the selected index to the listener on every draw, not only when it
                    // changes.
                    iconListener.setSelectId(i);
                }
            } else {
                tab.setTextColor(normalTabTitleColor);
                tab.setBackgroundColor(normalTabBackgroundColor);
                if(iconListener!=null){
                    int res= iconListener.getPageIconResId(i);
                    if(currentMode == Mode.LEFT_DRAWBLE && !isSetDivider)
                        tab.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                    else if(currentMode == Mode.TOP_DRAWBLE)
                        tab.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
                    else if(currentMode == Mode.RIGHT_DRAWBLE)
                        tab.setCompoundDrawablesWithIntrinsicBounds(0,0, res, 0);
                    else if(currentMode == Mode.BOTTOM_DRAWBLE)
                        tab.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, res);
                }
            }

        }

        final int height = getHeight();
        child = this.getChildAt(mSelectedTab);
        if (child != null) {
            float leftPadding = child.getLeft();
            float rightPadding = child.getRight();
            // Between pages the underline edges are interpolated linearly, e.g. current tab
            // 0..100, next tab 100..200 and offset 0.25 give 25..125. No interpolation happens on
            // the last tab, judged by the static tabCount.
            if (mOffset > 0.0f && mSelectedTab < tabCount - 1) {
                nextChild = this.getChildAt(mSelectedTab + 1);
                if (nextChild != null) {
                    final float nextTabLeftPadding = nextChild.getLeft();
                    final float nextTabRightPadding = nextChild.getRight();
                    leftPadding = (mOffset * nextTabLeftPadding
                            + (1 - mOffset) * leftPadding);
                    rightPadding = (mOffset * nextTabRightPadding
                            + (1 - mOffset) * rightPadding);
                }
            }
            // The underline covers the bottom lineHeight px of the strip and is drawn only when
            // isSetDivider is true.
            if(isSetDivider)
                canvas.drawRect(leftPadding, height - lineHeight, rightPadding,
                        height, mPaint);
        }
    }

    /**
     * Replaces any listener already on the pager with PageListener, so other code must register
     * through setOnPageChangeListener to keep receiving events. A pager without an adapter throws,
     * after it has already been stored.
     */
    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageListener);
        initData();
    }

    /**
     * Rebuilds every tab from the adapter. With an icon listener but Mode NONE no branch matches,
     * so no tab is added at all.
     */
    private void initData() {
        this.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            final CharSequence title = pager.getAdapter().getPageTitle(i);
            if(iconListener!=null){
                if(Mode.LEFT_DRAWBLE == currentMode) {
                    addTabViewLeft(i, title, iconListener.getPageIconResId(i));
                }else if(Mode.TOP_DRAWBLE == currentMode) {
                    addTabViewTop(i, title, iconListener.getPageIconResId(i));
                }else if(Mode.RIGHT_DRAWBLE == currentMode) {
                    addTabViewRight(i, title, iconListener.getPageIconResId(i));
                }else if(Mode.BOTTOM_DRAWBLE == currentMode) {
                    addTabViewBottom(i, title, iconListener.getPageIconResId(i));
                }
            }else{
                addTabViewString(i, title);
            }

        }
        // The current pager page becomes the selected tab after the next layout pass. The listener
        // removes itself so it runs only once, and since nothing calls invalidate, the highlight
        // shows on the following draw.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        mSelectedTab = pager.getCurrentItem();
                    }
                });
    }

    private void addTabViewLeft(final int i, CharSequence string,int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablesWithIntrinsicBounds(pageIconResId, 0, 0, 0);
        tab.setCompoundDrawablePadding(interval);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(i);
            }
        });
        this.addView(tab);
    }
    private void addTabViewTop(final int i, CharSequence string,int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablesWithIntrinsicBounds(0,pageIconResId, 0, 0);
        tab.setCompoundDrawablePadding(interval);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(i);
            }
        });
        this.addView(tab);
    }
    private void addTabViewRight(final int i,CharSequence string,int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablePadding(interval);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, pageIconResId, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(i);
            }
        });
        this.addView(tab);
    }
    private void addTabViewBottom(final int i,CharSequence string,int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, pageIconResId);
        tab.setCompoundDrawablePadding(interval);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(i);
            }
        });
        this.addView(tab);
    }
    private void addTabViewString(final int i, CharSequence string) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(i);
            }
        });
        this.addView(tab);
    }
    public void setOnPageChangeListener(
            ViewPager.OnPageChangeListener onPageChangeListener) {
        this.delegatePageListener = onPageChangeListener;

    }

    /**
     * Only onPageScrolled changes the strip; selection and scroll-state changes are just
     * forwarded.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float offset,
                                   final int offsetPixel) {
            // During a swipe position is the left page of the visible pair, so the underline
            // follows the finger, e.g. position 1 with offset 0.5 puts it halfway between tabs 1
            // and 2.
            mSelectedTab = position;
            mOffset = offset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, offset,
                        offsetPixel);
            }

        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }

        }

        @Override
        public void onPageSelected(final int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Falls back to system resources when no context is given. The result is truncated, e.g. 3 dp
     * at density 2.75 is 8.25 and becomes 8.
     */
    private int dipTopx(Context context, float dpValue) {
        final Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, res.getDisplayMetrics());
    }
    private TextView genTextView() {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(normalTabTitleColor);
        tab.setBackgroundColor(normalTabBackgroundColor);
        // Zero width with weight 1 gives each tab an equal share of the strip's width.
        LinearLayout.LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT,1f);
        tab.setLayoutParams(param);
        return tab;
    }
    public void setMode(Mode mode){
        currentMode = mode;
    }
    public void setIconListener(IconSelectListener iconListener) {
        this.iconListener = iconListener;
    }
    /**
     * Supplies drawable resource ids per position: getPageIconResId for unselected tabs and for
     * the initial build, getSelectIconResId for the selected tab. setSelectId receives the
     * selected index on each draw.
     */
    public interface IconSelectListener{
        int getPageIconResId(int position);
        void setSelectId(int position);
        int getSelectIconResId(int position);
    }
    /**
     * Chooses which side of the tab text carries the icon; NONE places no icon.
     */
    public enum  Mode{
        NONE,
        LEFT_DRAWBLE,
        TOP_DRAWBLE,
        RIGHT_DRAWBLE,
        BOTTOM_DRAWBLE
    }
}
