/*
 * Views of one product footprint row, looked up once on inflation and reused by bindProduct on
 * every rebind.
 */
package com.talnetra.app.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FootprintProductViewHolder {
    ImageView image;
    TextView brandName;
    TextView productName;
    TextView statusLabel;
    TextView price;
    TextView marketPrice;
    Button buyButton;
}
