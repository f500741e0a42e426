/*
 * Reports a click on a StringListAdapter row to the adapter's listener, with the row position
 * fixed at bind time; with no listener set, the click does nothing.
 */
package com.talnetra.app.adapter;

import android.view.View;

class StringClickListener implements View.OnClickListener {
    final int position;
    final StringListAdapter adapter;
    StringClickListener(StringListAdapter sla, int pos) {
        adapter = sla;
        position = pos;
    }
    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(position);
        }
    }
}
