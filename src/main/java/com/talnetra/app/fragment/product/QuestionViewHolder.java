/*
 * Caches the heading, text, reply, reply layout and divider views of one question row.
 */
package com.talnetra.app.fragment.product;

import android.view.View;
import android.widget.TextView;

class QuestionViewHolder {
	TextView questionText;
	TextView answerText;
	TextView replyText;
	View layout;
	View dividerTop;
	View dividerBottom;
}
