package com.talnetra.www.common;

import android.text.style.URLSpan;

/**
 * A link in a message's text, as com.talnetra.www.common.html.Html makes it.
 */
public class UrlSpan extends URLSpan {

    public UrlSpan(String url) {
        super(url);
    }
}
