package com.talnetra.app.activity.collocation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talnetra.app.vo.SubVo;

import java.util.ArrayList;

/**
 * Watches the brand field (isBrand) and the content field: the brand text is looked up as it is
 * typed and its suggestions listed; an emptied brand field clears them. The content field needs no
 * lookup.
 */
class TagTextWatcher implements TextWatcher {
    final NewCollocationUploadTagActivity activity;
    final EditText editText;
    final boolean isBrand;

    TagTextWatcher(NewCollocationUploadTagActivity activity, EditText editText, boolean isBrand) {
        this.activity = activity;
        this.editText = editText;
        this.isBrand = isBrand;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isBrand) {
            return;
        }
        // Trimmed, so a field holding only spaces counts as empty and clears the suggestions
        // instead of sending a blank lookup.
        String text = s.toString().trim();
        if (text.length() == 0) {
            activity.showSubItems(new ArrayList<SubVo>());
        } else {
            // Runs after every edit, so each typed character starts its own lookup.
            activity.loadBrandInfo(text);
        }
    }
}
