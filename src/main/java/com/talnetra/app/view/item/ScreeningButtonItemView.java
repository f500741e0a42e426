/*
 * Makes a bordered button that flips between two backgrounds on each tap. A private boolean tracks
 * which background is currently shown.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.www.R;

public class ScreeningButtonItemView extends LinearLayout {


    private LinearLayout screening_btn;
    /**
     * Starts as false, meaning unselected. The click listener is the only code that changes it.
     */
    private boolean isClick = false;

    public ScreeningButtonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.u_view_screening_button_item, this);

        init();

    }


    private void init() {

        screening_btn = (LinearLayout) findViewById(R.id.screening_btn);

        screening_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag and sets the matching background: boder_yellow when it
                // becomes true, boder_1 when it becomes false.
                if (isClick) {
                    isClick = false;
                    screening_btn.setBackgroundResource(R.drawable.boder_1);
                } else {
                    isClick = true;
                    screening_btn.setBackgroundResource(R.drawable.boder_yellow);
                }
            }
        });

    }
}
