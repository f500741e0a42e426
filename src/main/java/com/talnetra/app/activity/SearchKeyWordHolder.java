package com.talnetra.app.activity;

import android.support.v7.widget.el;
import android.view.View;

class SearchKeyWordHolder extends el {
    public SearchKeyWordHolder(View v) {
        super(v);
    }
}
