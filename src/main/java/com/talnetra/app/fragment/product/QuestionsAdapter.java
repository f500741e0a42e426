/*
 * Builds the question rows, each inflated from adapter_questions with its views cached in a
 * QuestionViewHolder tag. The list holds the user's own questions first, then the rest, and the
 * fragment's myCount marks where the first group ends. A heading and dividers mark the two groups.
 * The question goes in the body and the answer in the reply area, which is hidden when there is no
 * answer.
 */
package com.talnetra.app.fragment.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.product.ProductConsultVo;

class QuestionsAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	private Context context;

	public QuestionsAdapter(ProductQuestionsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductConsultVo question = (ProductConsultVo) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_questions, null);
			QuestionViewHolder holder = new QuestionViewHolder();
			holder.questionText = (TextView) convertView
					.findViewById(R.id.title);
			holder.answerText = (TextView) convertView.findViewById(R.id.text);
			holder.replyText = (TextView) convertView.findViewById(R.id.reply);
			holder.dividerTop = convertView.findViewById(R.id.divider_top);
			holder.dividerBottom = convertView
					.findViewById(R.id.divider_bottom);
			holder.layout = convertView.findViewById(R.id.reply_layout);
			
			convertView.setTag(holder);
		}

		QuestionViewHolder holder = (QuestionViewHolder) convertView.getTag();
		// With myCount 3, row 0 shows the mine heading and a top divider, row 1 only a top
		// divider, row 2 a bottom divider and no top divider, row 3 the consult heading with a top
		// divider, and later rows only a top divider.
		if (fragment.myCount > 0) {
			if (position == 0) {
				holder.questionText.setText(fragment.getResources().getString(
						R.string.tip_mine));
				holder.questionText.setVisibility(View.VISIBLE);
				// When myCount is 1, the first row is also the last of its group, so it takes the
				// bottom divider instead of the top one.
				if (position == fragment.myCount - 1) {
					holder.dividerTop.setVisibility(View.GONE);
					holder.dividerBottom.setVisibility(View.VISIBLE);
				} else {
					holder.dividerTop.setVisibility(View.VISIBLE);
					holder.dividerBottom.setVisibility(View.GONE);
				}
			} else if (position == fragment.myCount - 1) {
				holder.questionText.setVisibility(View.GONE);
				holder.dividerTop.setVisibility(View.GONE);
				holder.dividerBottom.setVisibility(View.VISIBLE);
			} else if (position == fragment.myCount) {
				holder.questionText.setText(fragment.getResources().getString(
						R.string.tip_product_consult));
				holder.questionText.setVisibility(View.VISIBLE);
				holder.dividerTop.setVisibility(View.VISIBLE);
				holder.dividerBottom.setVisibility(View.GONE);
			} else {
				holder.questionText.setVisibility(View.GONE);
				holder.dividerTop.setVisibility(View.VISIBLE);
				holder.dividerBottom.setVisibility(View.GONE);
			}
		} else {
			holder.questionText.setVisibility(View.GONE);
			holder.dividerTop.setVisibility(View.VISIBLE);
			holder.dividerBottom.setVisibility(View.GONE);
		}

		// answerText holds the question and replyText holds the answer, despite their names.
		holder.answerText.setText(question.question);
		holder.replyText.setText(question.answer);

		if (TextUtils.isEmpty(question.answer)) {
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	final ProductQuestionsFragment fragment;

}
