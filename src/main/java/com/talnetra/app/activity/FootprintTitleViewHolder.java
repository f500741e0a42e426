/*
 * Holds the date text view of a footprint title row, which is refilled with the header string on
 * reuse.
 */
package com.talnetra.app.activity;

import android.widget.TextView;

class FootprintTitleViewHolder {
    TextView titleView;
}
