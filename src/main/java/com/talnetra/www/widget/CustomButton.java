/*
 * A Button that builds its background as a StateListDrawable, either from customButton XML
 * attributes in init or from one of three setter methods, and shows a flat R.color.disabled fill
 * while disabled. Only the two constructors that take an AttributeSet run init, so the
 * Context-only constructor leaves stateBackground unset until a setter runs. The fields
 * stateBackground and cornerRadius are shared state: init and the setters write them, and the
 * setEnabled override reads them to pick the background. The setters rebuild stateBackground from
 * color resource ids and then call super.setEnabled directly, so they bypass the override.
 */
package com.talnetra.www.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.talnetra.www.global.R;

public class CustomButton extends Button {

    /**
     * Uniform corner radius in px. It comes from roundButtonRadius in init, or from a setter whose
     * radius argument is >= 0. setEnabled(false) reads it: when it is 0, the disabled look is a
     * square plain color.
     */
    private int cornerRadius;
    /**
     * Background shown while enabled. Each setter replaces this object outright rather than adding
     * states to it.
     */
    private StateListDrawable stateBackground;
    /**
     * Stroke width in px. It is 2 until init overwrites it with the strokeWidth attribute, which
     * also defaults to 2. Both init and the setters use it.
     */
    private int strokeWidth = 2;

    /**
     * Does not call init, so no attributes are read and no state-list background is built here.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In a layout editor preview this returns before reading any attribute, so the default
        // Button background stays.
        if (isInEditMode())
            return;

        // Every getter below falls back to 0, false or null when its attribute is absent. A color
        // of 0 is later treated as "not set", so fully transparent black cannot be chosen
        // explicitly for these colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customButton);

        int normalSolid = typedArray.getColor(R.styleable.customButton_normalSolid, 0);
        int pressedSolid = typedArray.getColor(R.styleable.customButton_pressedSolid, 0);
        int stroke = typedArray.getColor(R.styleable.customButton_stroke, 0);
        // When nonzero, this single radius wins over the four per-corner radii read below.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.customButton_roundButtonRadius, 0);

        int roundButtonLeftTopRadius = typedArray.getDimensionPixelSize(R.styleable.customButton_roundButtonLeftTopRadius, 0);
        int roundButtonLeftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.customButton_roundButtonLeftBottomRadius,
                0);
        int roundButtonRightTopRadius = typedArray.getDimensionPixelSize(R.styleable.customButton_roundButtonRightTopRadius, 0);
        int roundButtonRightBottomRadius = typedArray.getDimensionPixelSize(
                R.styleable.customButton_roundButtonRightBottomRadius, 0);

        // When both drawables are present they take priority over every solid, stroke and
        // text-color attribute. Text colors are applied only in the else branch.
        Drawable normalDrawable = typedArray.getDrawable(R.styleable.customButton_normalDrawable);
        Drawable pressedDrawable = typedArray.getDrawable(R.styleable.customButton_pressedDrawable);
        boolean isSelected = typedArray.getBoolean(R.styleable.customButton_isSelected, false);

        int normalTextColor = typedArray.getColor(R.styleable.customButton_normalTextColor, 0);
        int selectedTextColor = typedArray.getColor(R.styleable.customButton_selectedTextColor, 0);

        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.customButton_strokeWidth, 2);
        int normalStroke = typedArray.getColor(R.styleable.customButton_normalStroke, 0);
        int pressedStroke = typedArray.getColor(R.styleable.customButton_pressedStroke, 0);

        // Must come after the last attribute read, because a recycled TypedArray may not be read
        // again.
        typedArray.recycle();

        StateListDrawable drawable = new StateListDrawable();
        // The field points at the same object that receives the states below, so setEnabled sees
        // the finished list.
        stateBackground = drawable;
        if (normalDrawable != null && pressedDrawable != null) {
            // 设置按钮背景
            if (isSelected) {
                // isSelected decides which single state shows the pressed look: selected instead
                // of pressed, never both.
                drawable.addState(new int[] { android.R.attr.state_selected }, pressedDrawable);
            } else {
                drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
            }

            // A StateListDrawable uses the first entry whose states all match. The empty catch-all
            // must therefore be added last; added first, it would hide the pressed or selected
            // entry.
            drawable.addState(new int[] {}, normalDrawable);
            // Through setEnabled, so a button the layout declared disabled keeps its disabled look.
            setEnabled(isEnabled());
        } else {
            // 设置按钮背景
            GradientDrawable normalDraw = new GradientDrawable();
            normalDraw.setColor(normalSolid);
            // Precedence for corners: the uniform radius first, then per-corner radii if any is
            // nonzero, otherwise square corners.
            if (cornerRadius != 0) {
                normalDraw.setCornerRadius(cornerRadius);
            } else if (roundButtonLeftTopRadius != 0 || roundButtonLeftBottomRadius != 0
                    || roundButtonRightTopRadius != 0 || roundButtonRightBottomRadius != 0) {
                // setCornerRadii takes x/y pairs clockwise from top-left: TL, TR, BR, BL. For
                // example, leftTop=8 with the rest 0 rounds only the top-left corner by 8 px.
                normalDraw.setCornerRadii(new float[] { roundButtonLeftTopRadius, roundButtonLeftTopRadius,
                        roundButtonRightTopRadius, roundButtonRightTopRadius, roundButtonRightBottomRadius,
                        roundButtonRightBottomRadius, roundButtonLeftBottomRadius, roundButtonLeftBottomRadius });
            }
            // setStroke runs in both branches. With both stroke colors at 0, a transparent stroke
            // of strokeWidth px is still set.
            if (normalStroke != 0) { // 不为0则单独使用该颜色
                normalDraw.setStroke(strokeWidth, normalStroke);
            } else { // 为0则使用整体设置的stroke
                normalDraw.setStroke(strokeWidth, stroke);
            }

            // The pressed drawable is built only when a pressed fill or pressed stroke is given.
            // Otherwise the list holds just the catch-all, and pressing does not change the
            // background.
            if (pressedSolid != 0 || pressedStroke != 0) {
                GradientDrawable pressDraw = new GradientDrawable();
                // If only pressedStroke is set, pressedSolid is 0, so the fill is transparent
                // while pressed.
                pressDraw.setColor(pressedSolid);
                if (cornerRadius != 0) {
                    pressDraw.setCornerRadius(cornerRadius);
                } else if (roundButtonLeftTopRadius != 0 || roundButtonLeftBottomRadius != 0
                        || roundButtonRightTopRadius != 0 || roundButtonRightBottomRadius != 0) {
                    pressDraw.setCornerRadii(new float[] { roundButtonLeftTopRadius, roundButtonLeftTopRadius,
                            roundButtonRightTopRadius, roundButtonRightTopRadius, roundButtonRightBottomRadius,
                            roundButtonRightBottomRadius, roundButtonLeftBottomRadius, roundButtonLeftBottomRadius });
                }
                if (pressedStroke != 0) { // 不为0则单独使用该颜色
                    pressDraw.setStroke(strokeWidth, pressedStroke);
                } else { // 为0则使用整体设置的stroke
                    pressDraw.setStroke(strokeWidth, stroke);
                }

                if (isSelected) {
                    drawable.addState(new int[] { android.R.attr.state_selected }, pressDraw);
                } else {
                    drawable.addState(new int[] { android.R.attr.state_pressed }, pressDraw);
                }
            }

            drawable.addState(new int[] {}, normalDraw);

            setEnabled(isEnabled());

            // Text colors are applied only when both are nonzero. Selected and pressed share
            // selectedTextColor, and the empty state set comes last so that it acts as the
            // fallback.
            if (normalTextColor != 0 && selectedTextColor != 0) {
                setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected },
                        new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] { selectedTextColor,
                        selectedTextColor, normalTextColor }));

            }
        }
    }

    /**
     * Enabling restores stateBackground. Disabling builds a new fill in the disabled color on
     * every call. Only the uniform cornerRadius rounds that fill, because per-corner radii are not
     * kept in fields, so a button rounded only per-corner turns square when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setBackgroundDrawable(stateBackground);
        } else {
            if (cornerRadius != 0) {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(getResources().getColor(R.color.disabled));
                gd.setCornerRadius(cornerRadius);
                setBackgroundDrawable(gd);
            } else {
                this.setBackgroundColor(getResources().getColor(R.color.disabled));
            }
        }
        // The override itself only swaps the background. This super call updates the enabled flag
        // that the drawable state depends on.
        super.setEnabled(enabled);
    }

    /**
     * Takes color resource ids, not color ints, and resolves them through getResources. The
     * background is left untouched, and selected and pressed text both use selectedColor.
     */
    public void setTextColorStates(int normalColor, int selectedColor) {

        int normalTextColor = getResources().getColor(normalColor);
        int selectedTextColor = getResources().getColor(selectedColor);
        setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected },
                new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] { selectedTextColor,
                selectedTextColor, normalTextColor }));
    }

    /**
     * Colors are resource ids. A negative cornerRadius keeps the current field value, while 0 or
     * more replaces the field, so a later setEnabled(false) rounds with it. For example, passing
     * -1 after an XML radius of 10 px gives both drawables 10 px corners.
     */
    public void setStateDrawablesWithStroke(int solid, int colorPressedSolid, int colorStroke, int colorPressedStroke,
            int cornerRadius, boolean isSelect) {
        int colorSolid = getResources().getColor(solid);
        int colorPressed = getResources().getColor(colorPressedSolid);
        int strokeSolid = getResources().getColor(colorStroke);
        int strokePressed = getResources().getColor(colorPressedStroke);
        stateBackground = new StateListDrawable();
        GradientDrawable mNormalDrawable = new GradientDrawable();
        mNormalDrawable.setColor(colorSolid);
        // The parameter shadows the field; this.cornerRadius is the field that persists.
        if (cornerRadius < 0) {
            mNormalDrawable.setCornerRadius(this.cornerRadius);
        } else {
            this.cornerRadius = cornerRadius;
            mNormalDrawable.setCornerRadius(this.cornerRadius);
        }
        GradientDrawable mPressedDrawable = new GradientDrawable();
        mPressedDrawable.setColor(colorPressed);
        if (cornerRadius < 0) {
            mPressedDrawable.setCornerRadius(this.cornerRadius);
        } else {
            this.cornerRadius = cornerRadius;
            mPressedDrawable.setCornerRadius(this.cornerRadius);
        }
        // A stroke is drawn only when both resolved stroke colors are nonzero. If either is 0,
        // neither state gets a stroke.
        if (strokeSolid != 0 && strokePressed != 0) {
            mNormalDrawable.setStroke(strokeWidth, strokeSolid);
            mPressedDrawable.setStroke(strokeWidth, strokePressed);
        }
        // With isSelect true, both the selected and pressed states show the pressed drawable; with
        // false, only pressed does.
        if (isSelect) {
            stateBackground.addState(new int[] { android.R.attr.state_selected }, mPressedDrawable);
            stateBackground.addState(new int[] { android.R.attr.state_pressed }, mPressedDrawable);
        } else {
            stateBackground.addState(new int[] { android.R.attr.state_pressed }, mPressedDrawable);
        }
        stateBackground.addState(new int[] {}, mNormalDrawable);
        setBackgroundDrawable(stateBackground);
        // The enabled flag follows isSelect. Calling super skips the override, so the background
        // set here stays even when isSelect is false, instead of the disabled fill.
        super.setEnabled(isSelect);
    }

    /**
     * Single-stroke variant: one stroke color serves both states, and it is applied whenever the
     * resolved color is nonzero. Radius and state rules match the four-color variant.
     */
    public void setStateDrawablesWithStroke(int solid, int colorPressedSolid, int colorStroke,
            int cornerRadius, boolean isSelect) {
        int colorSolid = getResources().getColor(solid);
        int colorPressed = getResources().getColor(colorPressedSolid);

        int strokeColor = getResources().getColor(colorStroke);
        stateBackground = new StateListDrawable();
        GradientDrawable mNormalDrawable = new GradientDrawable();
        mNormalDrawable.setColor(colorSolid);
        if (cornerRadius < 0) {
            mNormalDrawable.setCornerRadius(this.cornerRadius);
        } else {
            this.cornerRadius = cornerRadius;
            mNormalDrawable.setCornerRadius(this.cornerRadius);
        }
        GradientDrawable mPressedDrawable = new GradientDrawable();
        mPressedDrawable.setColor(colorPressed);
        if (cornerRadius < 0) {
            mPressedDrawable.setCornerRadius(this.cornerRadius);
        } else {
            this.cornerRadius = cornerRadius;
            mPressedDrawable.setCornerRadius(this.cornerRadius);
        }
        if (strokeColor != 0) {
            mNormalDrawable.setStroke(strokeWidth, strokeColor);
            mPressedDrawable.setStroke(strokeWidth, strokeColor);
        }
        if (isSelect) {
            stateBackground.addState(new int[] { android.R.attr.state_selected }, mPressedDrawable);
            stateBackground.addState(new int[] { android.R.attr.state_pressed }, mPressedDrawable);
        } else {
            stateBackground.addState(new int[] { android.R.attr.state_pressed }, mPressedDrawable);
        }
        stateBackground.addState(new int[] {}, mNormalDrawable);
        setBackgroundDrawable(stateBackground);
        // Same as the four-color variant: the enabled flag follows isSelect and the override is
        // bypassed.
        super.setEnabled(isSelect);
    }

    /**
     * Variant with no stroke: lightColor fills the normal state, and darkColor fills pressed, plus
     * selected when isSelect is true. A negative cornerRadius keeps the current radius.
     */
    public void setSolidStateDrawables(int lightColor, int darkColor, int cornerRadius,
            boolean isSelect) {
        int colorSolid = getResources().getColor(lightColor);
        int colorPressed = getResources().getColor(darkColor);

        stateBackground = new StateListDrawable();
        GradientDrawable mNormalDrawable = new GradientDrawable();
        mNormalDrawable.setColor(colorSolid);
        if (cornerRadius < 0) {
            mNormalDrawable.setCornerRadius(this.cornerRadius);
        } else {
            this.cornerRadius = cornerRadius;
            mNormalDrawable.setCornerRadius(this.cornerRadius);
        }
        GradientDrawable mPressedDrawable = new GradientDrawable();
        mPressedDrawable.setColor(colorPressed);
        if (cornerRadius < 0) {
            mPressedDrawable.setCornerRadius(this.cornerRadius);
        } else {
            this.cornerRadius = cornerRadius;
            mPressedDrawable.setCornerRadius(this.cornerRadius);
        }
        if (isSelect) {
            stateBackground.addState(new int[] { android.R.attr.state_selected }, mPressedDrawable);
            stateBackground.addState(new int[] { android.R.attr.state_pressed }, mPressedDrawable);
        } else {
            stateBackground.addState(new int[] { android.R.attr.state_pressed }, mPressedDrawable);
        }
        stateBackground.addState(new int[] {}, mNormalDrawable);
        setBackgroundDrawable(stateBackground);
        // Enabled follows isSelect through super, so the background set above is kept.
        super.setEnabled(isSelect);
    }
}
