/*
 * Lets the user ask a question about one product, named by the "code" extra. The input is capped
 * with setTextCount(250), and the title bar's submit text reaches submitQuestion through
 * ProductQuestionSubmitClickListener. submitQuestion rejects blank or whitespace-only text with a
 * warning. Otherwise it shows the loading dialog and sends the text to addConsult, with
 * ProductQuestionCreateCallback receiving the result.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.NumberLimitEditText;
import com.talnetra.app.view.widget.TopTitleBarView;

public class ProductQuestionCreateActivity extends UBaseActivity {

	/** 标题栏 */
	protected TopTitleBarView titleBar;

	/** 问题编辑输入框 */
	protected NumberLimitEditText questionInput;

	/** 商品码 */
	private String productCode;

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.trn_common_title);
		titleBar.setActionBtn1Visibility(View.GONE);
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setBackVisibility(View.VISIBLE);
		titleBar.setTitle(this.getResources().getString(R.string.product_questions_title));
		// The loading dialog is created here, so initTitleBar must run before submitQuestion can
		// show it; onCreate calls it right after initViews.
		titleBar.setActionText(getString(R.string.submit), new ProductQuestionSubmitClickListener(this));
		createLoadingDialog(getString(2131165943), true);
	}

	public void initViews() {
		questionInput = (NumberLimitEditText) findViewById(R.id.nle_product_question_ask_input);
		questionInput.setTextCount(250);
		questionInput.setLimitSuffix(getString(R.string.limit_number_suffix_text));
		questionInput.addTextChangedListener(new ProductQuestionTextWatcher(this, questionInput));
		productCode = getIntent().getStringExtra("code");
	}

	/**
	 * 提交问题
	 */
	protected void submitQuestion() {
		// Trimming applies only to the emptiness check; the untrimmed text is sent. For example, "
		// " brings the warning, while " hi " is sent with its spaces.
		if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
			CustomToast.makeText(this, getResources().getString(R.string.question_field_required), CustomToast.TOAST_WARNING).show();
		} else {

			showLoadingDialog();
			ApiClient.addConsult(productCode, questionInput.getText().toString(), new ProductQuestionCreateCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_question_create);

		initViews();
		initTitleBar();
	}
}
