package com.talnetra.www.common.html;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.talnetra.www.common.UrlSpan;

/**
 * HTML text of the chat and SNS messages made into styled text, by android.text.Html; the links
 * come out as the app's UrlSpan, which the message helpers look for. The result is a
 * SpannableStringBuilder.
 */
public class Html {

    public interface ImageGetter extends android.text.Html.ImageGetter {
    }

    public interface TagHandler extends android.text.Html.TagHandler {
    }

    public static Spanned fromHtml(String source) {
        return fromHtml(source, null, null);
    }

    /**
     * The three-argument android.text.Html.fromHtml is deprecated from API 24 on but still works
     * on every level.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source, ImageGetter imageGetter, TagHandler tagHandler) {
        // Copied into a SpannableStringBuilder so that spans can be removed and set on the result.
        SpannableStringBuilder text = new SpannableStringBuilder(android.text.Html.fromHtml(source, imageGetter, tagHandler));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            // The old span is removed first, then the UrlSpan is set on the same range with the
            // same flags. Each link keeps its place but is found as UrlSpan.
            text.removeSpan(span);
            text.setSpan(new UrlSpan(span.getURL()), start, end, flags);
        }
        return text;
    }
}
