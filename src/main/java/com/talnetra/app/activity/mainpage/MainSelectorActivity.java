/*
 * Shows the entry selector screen with a fade-in and fade-out transition and routes item clicks on
 * its EntrySelectorView to MainSelectorItemClickListener.
 */
package com.talnetra.app.activity.mainpage;

import android.os.Bundle;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.widget.EntrySelectorView;

public class MainSelectorActivity extends UBaseActivity {

    private static final String TAG = MainSelectorActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition is set before super.onCreate and before the content view.
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainselector);
        EntrySelectorView view = (EntrySelectorView) this
                .findViewById(R.id.entryselector);
        // Requires the layout to contain an EntrySelectorView with the id entryselector.
        view.setItemClickListener(new MainSelectorItemClickListener(this));
    }
}
