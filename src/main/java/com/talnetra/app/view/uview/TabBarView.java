/*
 * Builds a row of equal-width text tabs from the page titles of a ViewPager's adapter and keeps
 * their styling in step with the pager. setViewPager installs an internal PageListener. It copies
 * the scroll position and offset into mSelectedTab and mOffset, invalidates the view, and forwards
 * every callback to an optional delegate. onDraw then recolors each tab, applies selected or
 * normal icons from an IconSelectListener according to the Mode, and, when the divider flag is on,
 * paints an underline that slides between the current tab and the next. setMode, setIconListener
 * and setInterval must be called before setViewPager, because initData reads them while creating
 * the tabs.
 */
package com.talnetra.app.view.uview;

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


    public ViewPager pager;
    /**
     * Used as compound drawable padding when each icon tab is created, so changing it has no
     * effect on tabs already built.
     */
    private int interval;//与图片之间的间距
    private static final int Line_HEIGHT = 1;
    /**
     * Fraction of the scroll from mSelectedTab toward the next page, as reported by
     * ViewPager.onPageScrolled; it drives the underline interpolation in onDraw.
     */
    private float mOffset = 0f;
    public int mSelectedTab = 0;
    private final PageListener pageListener = new PageListener();
    public ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Static, so every TabBarView instance shares one count, set by the most recent initData call;
     * onDraw uses it to bound the next-tab lookup.
     */
    public static int tabCount;
    /**
     * Selects the side of the text that tab icons occupy; it is read both when tabs are built and
     * on every draw.
     */
    private Mode currentMode = Mode.NONE;

    private View child;
    private View nextChild;

    private boolean isSetDivider = false;    //设置分割线
    private int dividerId;

    public boolean isTextMatchParent() {
        return isTextMatchParent;
    }

    public void setTextMatchParent(boolean isTextMatchParent) {
        this.isTextMatchParent = isTextMatchParent;
    }

    private int selectTabTilteColor = Color.parseColor("#333333");//选中tab的字体颜色
    private int normalTabTitleColor = Color.parseColor("#919191");//正常tab的字体颜色
    /**
     * Read from resources during field initialization, which runs after the LinearLayout super
     * constructor, so getResources is already usable.
     */
    private int selectTabBackgroundColor = getResources().getColor(R.color.c3);//选中tab的背景颜色
    private int normalTabBackgroundColor = Color.WHITE;//正常tab的背景颜色
    private boolean isTextMatchParent = true;
    public final Paint mPaint;
    /**
     * Underline thickness in pixels. It starts as 1 dp converted (e.g. 3 px at density 3.0), while
     * setLineHeight takes raw pixels.
     */
    private int lineHeight;

    @SuppressLint("NewApi")
    public TabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayout skips onDraw by default; clearing this flag lets the tab restyling and
        // underline in onDraw run.
        setWillNotDraw(false);
        setOrientation(LinearLayout.HORIZONTAL);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setAntiAlias(true);
        lineHeight = dipTopx(context, Line_HEIGHT);
    }

    public TabBarView(Context context) {
        this(context, null);
    }

    @SuppressLint("InlinedApi")
    public TabBarView(Context context, AttributeSet attrs) {
        // Supplies the platform action bar tab style as the default style attribute for the
        // three-argument constructor.
        this(context, attrs, android.R.attr.actionBarTabBarStyle);
    }


    public void setLineColor(int color) {
        if (mPaint.getColor() != color) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    public void setLineHeight(int height) {
        if (lineHeight != height) {
            lineHeight = height;
            invalidate();
        }
    }

    /**
     * Clamps into the child range, e.g. with 3 tabs an input of 7 becomes 2 and -1 becomes 0. With
     * no children the result is -1, which matches no index in onDraw, and getChildAt returns null
     * for it, so nothing is highlighted.
     */
    public void setSelectedTab(int position) {
        if (position < 0) {
            position = 0;
        }
        int childCount = getChildCount();
        if (position >= childCount) {
            position = childCount - 1;
        }
        if (mSelectedTab != position) {
            mSelectedTab = position;
            invalidate();
        }
    }

 
    /**
     * The position argument is ignored; only the offset is stored, and the view redraws only when
     * the offset changes.
     */
    public void setOffset(int position, float positionOffset) {
        if (mOffset != positionOffset) {
            mOffset = positionOffset;
            invalidate();
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIsHaveTabDivider(boolean isNeed) {
        isSetDivider = isNeed;
    }

    public void setTabViewDividerLine(int resId) {
        dividerId = resId;
    }

    public void setSelectTabTitleColor(int color) {
        selectTabTilteColor = color;
    }

    public void setSelectTabBackgroundColor(int color) {
        selectTabBackgroundColor = color;
    }

    public void setNormalTabTitleColor(int color) {
        normalTabTitleColor = color;
    }

    public void setNormalTabBackgroundColor(int color) {
        normalTabBackgroundColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.getChildCount(); i++) {
            // Every child is cast to TextView, so any view added to this layout other than through
            // the addTabView helpers must be a TextView.
            TextView tv = (TextView) this.getChildAt(i);

            // In left-icon mode with a divider resource, the divider takes the left drawable slot
            // of every tab except the first, which is why the left-mode icon branches below are
            // skipped when isSetDivider is on.
            if (isSetDivider && dividerId != 0 && i != 0 && currentMode == Mode.LEFT_DRAWBLE) {
                tv.setCompoundDrawablesWithIntrinsicBounds(dividerId, 0, 0, 0);
            }
            if (i == mSelectedTab) {
                tv.setTextColor(selectTabTilteColor);
                tv.setBackgroundColor(selectTabBackgroundColor);
                if (iconListener != null) {
                    int res = iconListener.getSelectIconResId(i);
                    // A negative padding pulls the selected tab's icon 5 dp toward its text.
                    tv.setCompoundDrawablePadding(-dipTopx(getContext(), 5));
                    if (currentMode == Mode.LEFT_DRAWBLE && !isSetDivider) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                    } else if (currentMode == Mode.TOP_DRAWBLE) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
                    } else if (currentMode == Mode.RIGHT_DRAWBLE) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
                    } else if (currentMode == Mode.BOTTOM_DRAWBLE) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, res);
                    }
                    // Reports the highlighted index back to the listener on every draw, not only
                    // when the selection changes.
                    iconListener.setSelectId(i);
                }
            } else {
                tv.setTextColor(normalTabTitleColor);
                tv.setBackgroundColor(normalTabBackgroundColor);
                if (iconListener != null) {
                    int res = iconListener.getPageIconResId(i);
                    if (currentMode == Mode.LEFT_DRAWBLE && !isSetDivider) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                    } else if (currentMode == Mode.TOP_DRAWBLE) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
                    } else if (currentMode == Mode.RIGHT_DRAWBLE) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
                    } else if (currentMode == Mode.BOTTOM_DRAWBLE) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, res);
                    }
                }
            }
        }


        child = this.getChildAt(mSelectedTab);

        int height = this.getHeight();

        if (child != null) {
            float lineLeft = child.getLeft();
            float lineRight = child.getRight();

            // Interpolates only mid-scroll and only when a next tab exists; on the last tab the
            // line stays under it.
            if (mOffset > 0f && mSelectedTab < (tabCount - 1)) {
                nextChild = this.getChildAt(mSelectedTab + 1);
                if (nextChild != null) {
                    float nextTableft = nextChild.getLeft();
                    float nextTabright = nextChild.getRight();

                    // Blends linearly between the two tabs' edges, e.g. current left 0, next left
                    // 200 and offset 0.25 give lineLeft = 0.25 × 200 + 0.75 × 0 = 50.
                    lineLeft = (mOffset * nextTableft) +
                            ((1.0f - mOffset) * lineLeft);
                    lineRight = (mOffset * nextTabright) +
                            ((1.0f - mOffset) * lineRight);
                }
            }
            if (isSetDivider) {
                // The line sits flush with the bottom edge, lineHeight pixels tall, and is painted
                // only when the divider flag is set.
                canvas.drawRect(lineLeft, height - lineHeight, lineRight,
                        height, mPaint);
            }
        }

    }


    public void setViewPager(ViewPager pagerVIew) {
        this.pager = pagerVIew;
        // The adapter must be attached first because initData reads its count and titles
        // immediately.
        if (pagerVIew.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // setOnPageChangeListener replaces any listener already on the pager, so callers who need
        // page events register through this view's setOnPageChangeListener, which PageListener
        // forwards to.
        pagerVIew.setOnPageChangeListener(pageListener);
        initData();
    }


    public void initData() {
        // Rebuilding from scratch lets initData be called again after the adapter's pages change.
        this.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {

            CharSequence title = pager.getAdapter().getPageTitle(i);
            if (iconListener != null) {
                if (Mode.LEFT_DRAWBLE == currentMode) {
                    addTabViewLeft(i, title, iconListener.getPageIconResId(i));
                } else if (Mode.TOP_DRAWBLE == currentMode) {
                    addTabViewTop(i, title, iconListener.getPageIconResId(i));
                } else if (Mode.RIGHT_DRAWBLE == currentMode) {
                    addTabViewRight(i, title, iconListener.getPageIconResId(i));
                } else if (Mode.BOTTOM_DRAWBLE == currentMode) {
                    addTabViewBottom(i, title, iconListener.getPageIconResId(i));
                }
            } else {
                addTabViewString(i, title);
            }

        }

        // Reads the pager's current item once, after the next layout pass, so the highlight
        // follows a pager that was already positioned; the listener removes itself on its first
        // call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mSelectedTab = pager.getCurrentItem();

            }
        });
    }


    private void addTabViewLeft(final int i, CharSequence string, int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablesWithIntrinsicBounds(pageIconResId, 0, 0, 0);
        tab.setCompoundDrawablePadding(interval);
        tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tab captures its own index, so a tap moves the pager to that page, which in
                // turn drives PageListener and the redraw.
                pager.setCurrentItem(i);
            }
        });

        addView(tab);
    }


    private void addTabViewTop(final int i, CharSequence string, int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, pageIconResId, 0, 0);
        tab.setCompoundDrawablePadding(interval);
        tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pager.setCurrentItem(i);
            }
        });

        addView(tab);
    }

    private void addTabViewRight(final int i, CharSequence string, int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablePadding(interval);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, pageIconResId, 0);
        tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pager.setCurrentItem(i);
            }
        });

        addView(tab);
    }


    private void addTabViewBottom(final int i, CharSequence string, int pageIconResId) {
        TextView tab = genTextView();
        tab.setText(string);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, pageIconResId);
        tab.setCompoundDrawablePadding(interval);
        tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pager.setCurrentItem(i);
            }
        });

        addView(tab);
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
        addView(tab);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The position is the left page of the pair being scrolled between, so a growing
            // offset moves the underline toward position + 1.
            mSelectedTab = position;
            mOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }


    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }


    /**
     * @param context
     * @return 转换dp值
     */
    private int dipTopx(Context context, float dipValue) {
        Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        // Converts dp to pixels with the display density and truncates, e.g. 5 dp at density 2.75
        // gives 13.75 and so 13.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics()
        );
        return (int) px;
    }


    private TextView genTextView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(normalTabTitleColor);
        textView.setBackgroundColor(normalTabBackgroundColor);
        // Zero width with weight 1 splits the row equally among all tabs, whatever the title
        // lengths.
        LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Applies to tab creation at the next initData and to icon swaps at the next draw; it does not
     * invalidate by itself.
     */
    public void setMode(Mode mode) {
        this.currentMode = mode;

    }

    public enum Mode {

        NONE,
        LEFT_DRAWBLE,
        TOP_DRAWBLE,
        RIGHT_DRAWBLE,
        BOTTOM_DRAWBLE

    }


    public void setIconListener(IconSelectListener iconListener) {
        this.iconListener = iconListener;
    }

    private IconSelectListener iconListener;

    /**
     * getPageIconResId gives the unselected icon and getSelectIconResId the highlighted one, both
     * as drawable resource ids where 0 means no drawable; setSelectId is called from onDraw.
     */
    public interface IconSelectListener {
        int getSelectIconResId(int position);

        int getPageIconResId(int position);

        void setSelectId(int selected);
    }

}
