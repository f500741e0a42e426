/*
 * Autocomplete text field for contact search; its constructors and dismissDropDown pass straight
 * through to AutoCompleteTextView.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class SearchContactView extends AutoCompleteTextView{
    public SearchContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchContactView(Context context) {
        super(context);
    }
    @Override
    public void dismissDropDown() {
        super.dismissDropDown();
    }
}
