/*
 * An EditText whose three constructors each call init, which attaches a LimitEmojiTextWatcher
 * built on this view; the static isEmoji test judges one UTF-16 char at a time.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不允许输入表情的输入框：一旦文字里出现表情（补充平面的字符或符号类字符），就把它删掉。
 */
public class LimitEmojiEditText extends EditText {

    /** Answers "0" for text holding an emoji, the text itself otherwise. */
    final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = 0; i < source.length(); i++) {
                if (isEmoji(source.charAt(i))) {
                    return "0";
                }
            }
            return source;
        }
    };

    public LimitEmojiEditText(Context context) {
        super(context);
        init();
    }

    public LimitEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LimitEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new LimitEmojiTextWatcher(this));
    }

    /**
     * True for either half of a surrogate pair, so a character above U+FFFF, such as U+1F600
     * stored as two chars, is caught char by char; also true for the blocks U+2600 to U+27BF and
     * U+2B00 to U+2BFF. Example: U+2600 gives true, 'A' gives false.
     */
    static boolean isEmoji(char c) {
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF);
    }
}
