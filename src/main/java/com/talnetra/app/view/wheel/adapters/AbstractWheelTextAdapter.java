/*
 * Builds the row views of a text wheel. getItem makes a new row or reuses the one it is given,
 * finds the TextView in it and writes the subclass's getItemText into that TextView. getEmptyItem
 * builds the filler row from emptyItemResourceId. Rows made as plain TextViews get this adapter's
 * colour, size, centring, single line and bold sans-serif face, while inflated layouts keep their
 * own look. The style and resource setters do not change views already handed out; they take
 * effect on the next getItem or getEmptyItem call.
 */
package com.talnetra.app.view.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are text: getItemText(index) goes into a TextView, either the row
 * layout itself (itemTextResource 0) or the view with id itemTextResource inside it. Without a
 * layout (itemResource 0) a plain TextView is made.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * getView reads -1 as "build a plain TextView in code". NO_RESOURCE (0) means no view when
     * given as a layout id, and "the row itself is the text view" when given as a text id.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    protected static final int NO_RESOURCE = 0;
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    /**
     * Passed to TextView.setTextSize(float), which reads the value in sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 24;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Left at 0 until setEmptyItemResource is called, so getEmptyItem builds no view of its own
     * before then.
     */
    protected int emptyItemResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        // With this constructor every row is a plain TextView styled by configureTextView.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        // A text id of 0 means the inflated row must itself be a TextView. If it is not, getItem
        // finds no text view and returns the row without filling it.
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemResource() {
        return itemResourceId;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range yields null. When getItemsCount is 0, every index yields null.
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null text is written as empty so that a reused row does not keep the previous
                // item's words.
                textView.setText(text == null ? "" : text);
                // Only rows built in code are styled, so inflated layouts keep their XML look. The
                // style is applied again on every bind, so a later setTextColor or setTextSize
                // also reaches reused rows.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        // The instanceof check leaves alone a reused convertView that is not a TextView.
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private TextView getTextView(View view, int textResource) {
        // With text id 0 the row counts only if it is a TextView itself. Otherwise findViewById is
        // used, and its null result makes getItem skip the text.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                // attachToRoot false returns the view unattached; parent only supplies its layout
                // params.
                return inflater.inflate(resource, parent, false);
        }
    }
}
