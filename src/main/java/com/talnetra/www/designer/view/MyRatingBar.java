/*
 * Shows a five-star rating by giving the first N star views a black drawable and the rest a gray
 * one. The star ids come from view_my_ratingbar and are wired in onFinishInflate, so every setter
 * needs that step to have run first. The float setters set the shared isNeedHalfStar flag from the
 * fractional part, and the color methods read it and then clear it. A tap on a star repaints the
 * stars up to that one and, while touchable, reports a score from 1 to 5 to the listener.
 */
package com.talnetra.www.designer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.www.R;

import java.util.ArrayList;

public class MyRatingBar extends LinearLayout implements View.OnClickListener {

    /**
     * Inner container that holds the five star views; it is null until onFinishInflate runs.
     */
    LinearLayout myRatingBar;

    OnMyRatingChangeListener mOnMyRatingChangeListener;

    /**
     * Star view ids in display order, so index 0 is star1 and index 4 is star5.
     */
    ArrayList<Integer> starIDList;

    boolean isTouchable = true;

    float tempPoint = 0;

    /**
     * Set by the float setters and cleared at the end of each color method, so a later
     * whole-number call does not inherit it.
     */
    boolean isNeedHalfStar = false;

    public MyRatingBar(Context context) {
        // This constructor inflates the layout and runs the star setup itself, because
        // onFinishInflate is only called when the view comes from XML.
        super(context, null);
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_ratingbar, this);
        onFinishInflate();
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_my_ratingbar, this);
    }

    public void setIsTouchable(boolean isTouchable) {
        this.isTouchable = isTouchable;
        // The click listeners are attached when touchable and detached otherwise.
        myRatingBar.findViewById(R.id.star1).setOnClickListener(isTouchable ? this : null);
        myRatingBar.findViewById(R.id.star2).setOnClickListener(isTouchable ? this : null);
        myRatingBar.findViewById(R.id.star3).setOnClickListener(isTouchable ? this : null);
        myRatingBar.findViewById(R.id.star4).setOnClickListener(isTouchable ? this : null);
        myRatingBar.findViewById(R.id.star5).setOnClickListener(isTouchable ? this : null);
    }

    /**
     * Turns a 1-based score into the 0-based index of the last black star; 3 gives index 2, so
     * star1 to star3 turn black.
     */
    public void setCurrentPoint(int point) {
        initStar();
        changeStarColor(point - 1);
    }

    public void setCurrentPointForShow(int point) {
        initStarForShow();
        changeStarColorForShow(point - 1);
    }


    public void setCurrentPointForProduct(float point) {
        initStarForProduct();
        // The first decimal digit decides the half star: 3.5 gives 35 % 10 = 5, which is above
        // zero, so one more star turns black; 3.0 gives 0, so it does not.
        tempPoint = point * 10;
        tempPoint = tempPoint % 10;
        if (tempPoint > 0) {
            isNeedHalfStar = true;
        } else {
            isNeedHalfStar = false;
        }
        // The cast drops the fraction, so 3.5 becomes 3 and then index 2.
        changeStarColorForProduct((int) point - 1);
    }

    public void setCurrentPointWithHalf(float point) {
        tempPoint = point * 10;
        tempPoint = tempPoint % 10;
        if (tempPoint > 0) {
            isNeedHalfStar = true;
        } else {
            isNeedHalfStar = false;
        }
        // Like setCurrentPointForProduct, this resets the stars to gray first, so stars black
        // from an earlier call do not stay black.
        initStar();
        changeStarColor((int) point - 1);
    }

    /**
     * Paints star 0 through point black, and when the half flag is set it also paints the star
     * after point black, with the same drawable as a full star. A negative index, from a score
     * below 1, leaves every star gray except star1 when the flag is set; for example 0.5 gives
     * index -1 and the half flag, so only star1 is black.
     */
    private void changeStarColorForShow(int point) {
        if (point >= 0) {
            for (int i = 0; i <= point; i++) {
                myRatingBar.findViewById(starIDList.get(i)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
                if (i == point && isNeedHalfStar) {
                    myRatingBar.findViewById(starIDList.get(i + 1)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
                }
            }
        } else {
            //点评为零星或者点评为半星
            initStarForShow();
            if (isNeedHalfStar) {
                myRatingBar.findViewById(starIDList.get(0)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
            }
        }
        // Clearing the flag here keeps it from leaking into the next call.
        isNeedHalfStar = false;
    }

    /**
     * Works like changeStarColorForShow, but resets with initStar; the callers reset the stars
     * first, because this method only paints stars black.
     */
    private void changeStarColor(int point) {
        if (point >= 0) {
            for (int i = 0; i <= point; i++) {
                myRatingBar.findViewById(starIDList.get(i)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
                if (i == point && isNeedHalfStar) {
                    myRatingBar.findViewById(starIDList.get(i + 1)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
                }
            }
        } else {

            //点评为零星或者点评为半星
            initStar();
            if (isNeedHalfStar) {
                myRatingBar.findViewById(starIDList.get(0)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
            }
        }

        isNeedHalfStar = false;
    }

    /**
     * Works like changeStarColor, but resets with initStarForProduct in the case of a score below
     * 1.
     */
    private void changeStarColorForProduct(int point) {
        if (point >= 0) {
            for (int i = 0; i <= point; i++) {
                myRatingBar.findViewById(starIDList.get(i)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
                if (i == point && isNeedHalfStar) {
                    myRatingBar.findViewById(starIDList.get(i + 1)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
                }
            }
        } else {
            //点评为零星或者点评为半星
            initStarForProduct();
            if (isNeedHalfStar) {
                myRatingBar.findViewById(starIDList.get(0)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_black));
            }
        }

        isNeedHalfStar = false;
    }

    /**
     * Paints every star in starIDList gray, so earlier black stars are cleared before a new score
     * is drawn.
     */
    private void initStar() {
        for (int i = 0; i < starIDList.size(); i++) {
            myRatingBar.findViewById(starIDList.get(i)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_gray));
        }
    }

    private void initStarForShow() {
        for (int i = 0; i < starIDList.size(); i++) {
            myRatingBar.findViewById(starIDList.get(i)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_gray));
        }
    }

    private void initStarForProduct() {
        for (int i = 0; i < starIDList.size(); i++) {
            myRatingBar.findViewById(starIDList.get(i)).setBackgroundDrawable(getResources().getDrawable(R.drawable.img_icon_star_gray));
        }
    }

    public void setOnMyRatingChangeListener(OnMyRatingChangeListener onMyRatingChangeListener) {
        this.mOnMyRatingChangeListener = onMyRatingChangeListener;
    }

    @Override
    public void onClick(View v) {
        // Resets all stars first, so tapping a lower star after a higher one removes the higher
        // black stars.
        initStar();
        switch (v.getId()) {
            case R.id.star1:
                changeStarColor(0);
                // The listener gets 1 to 5, one more than the index passed to changeStarColor.
                if (isTouchable) {
                    if (mOnMyRatingChangeListener != null) {
                        mOnMyRatingChangeListener.onMyRatingChangeGetPoint(1);
                    }
                }
                break;
            case R.id.star2:
                changeStarColor(1);
                if (isTouchable) {
                    if (mOnMyRatingChangeListener != null) {
                        mOnMyRatingChangeListener.onMyRatingChangeGetPoint(2);
                    }
                }
                break;
            case R.id.star3:
                changeStarColor(2);
                if (isTouchable) {
                    if (mOnMyRatingChangeListener != null) {
                        mOnMyRatingChangeListener.onMyRatingChangeGetPoint(3);
                    }
                }
                break;
            case R.id.star4:
                changeStarColor(3);
                if (isTouchable) {
                    if (mOnMyRatingChangeListener != null) {
                        mOnMyRatingChangeListener.onMyRatingChangeGetPoint(4);
                    }
                }
                break;
            case R.id.star5:
                changeStarColor(4);
                if (isTouchable) {
                    if (mOnMyRatingChangeListener != null) {
                        mOnMyRatingChangeListener.onMyRatingChangeGetPoint(5);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs after inflation from XML, or by hand from the one-argument constructor, because the
     * stars and starIDList must exist before any setter or click uses them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myRatingBar = (LinearLayout) findViewById(R.id.myRatingBar);
        myRatingBar.findViewById(R.id.star1).setOnClickListener(this);
        myRatingBar.findViewById(R.id.star2).setOnClickListener(this);
        myRatingBar.findViewById(R.id.star3).setOnClickListener(this);
        myRatingBar.findViewById(R.id.star4).setOnClickListener(this);
        myRatingBar.findViewById(R.id.star5).setOnClickListener(this);
        starIDList = new ArrayList<>();
        starIDList.add(R.id.star1);
        starIDList.add(R.id.star2);
        starIDList.add(R.id.star3);
        starIDList.add(R.id.star4);
        starIDList.add(R.id.star5);
    }

    /**
     * Receives the score chosen by a tap, from 1 to 5.
     */
    public interface OnMyRatingChangeListener {
        public void onMyRatingChangeGetPoint(int point);
    }
}
