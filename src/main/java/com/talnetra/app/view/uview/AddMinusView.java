/*
 * Provides a quantity stepper made of a minus button, an editable number and a plus button, with
 * the count capped by maxStockCount. Both buttons read the current text, treat empty text as 1,
 * step by one, write the result back and move the cursor to the end. The text watcher then strips
 * leading zeros, reports the text to the TextChangeListener and enables or disables the buttons.
 * The shared value field carries the stepped number from a click into the watcher, which is how an
 * attempt to step past the cap gets reported. onDraw adds a border and two dividers around the
 * input.
 */
package com.talnetra.app.view.uview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;

public class AddMinusView extends LinearLayout {
	private EditText etInput;
	private TextView btnMinus;
	private TextView btnAdd;
	private int boderWidth = 1;
	/**
	 * Last number computed by a button click; the watcher reads it to detect a step past the cap,
	 * and resets it to 0 after reporting.
	 */
	long value;
	private int maxStockCount = Integer.MAX_VALUE;

	public AddMinusView(Context context) {
		super(context);
		init();
	}

	public AddMinusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 是否通过加或减按钮改变了数量
	 */
	private boolean isClickAction ;

	public boolean isClickAction() {
		return isClickAction;
	}

	public void setClickAction(boolean isClickAction) {
		this.isClickAction = isClickAction;
	}

	/**
	 * 设置最大库存数
	 */
	public void setMaxStockCount(int maxStockCount) {
		this.maxStockCount = maxStockCount;
	}

	/**
	 * 获取最大库存数
	 */
	public int getMaxStockCount(){
		return this.maxStockCount;
	}

	/**
	 * Padding here is in raw pixels, while the border and dividers drawn in onDraw are sized in
	 * dp.
	 */
	private void init() {
		setOrientation(HORIZONTAL);
		setPadding(5, 5, 5, 5);
		setBackgroundColor(Color.parseColor("#E9E9E9"));
		View view = LayoutInflater.from(getContext()).inflate(R.layout.u_minus_add_view, this, true);
		etInput = (EditText) view.findViewById(R.id.etInput);
		btnMinus = (TextView) view.findViewById(R.id.btnMinus);
		btnAdd = (TextView) view.findViewById(R.id.btnAdd);

		etInput.addTextChangedListener(txtWatcher);

		setTextSelect(etInput);
		btnMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The watcher disables minus when the text is "1", so clicks only step down from 2
				// or more; add is re-enabled once the new value is below the cap.
				isClickAction = true;
				String text = etInput.getText().toString();
				if (TextUtils.isEmpty(text)) {
                    text = "1";
				}

				value = Long.parseLong(text);
				value--;

				if(value < maxStockCount){
					btnAdd.setEnabled(true);
				}
				
				etInput.setText(String.format("%s", value));
				setTextSelect(etInput);
			}
		});

		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isClickAction = true;
				String text = etInput.getText().toString();
				if (TextUtils.isEmpty(text)) {
					text = "1";
				}
				value = Long.parseLong(text);
				value++;
				// Past the cap the old text is written back, so with cap 10 the field keeps 10
				// while value holds 11; writing it back still fires the watcher, which reports
				// that 11.
				if(value > maxStockCount ){
					etInput.setText(String.format("%s", text));
				}else {
					etInput.setText(String.format("%s", value));
				}
				setTextSelect(etInput);
			}
		});

	}

	private TextWatcher txtWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Fires on each edit, including the setText calls made by the buttons and by this
			// method itself.
			String txtText = s.toString().trim();
			// Leading zeros go one per pass: "0" becomes "1", "012" becomes "12", and "007"
			// becomes "07", whose setText re-enters this method and yields "7".
			if (txtText.startsWith("0")) {
				if ("0".equals(txtText)) {
					etInput.setText("1");
				} else {
					txtText = txtText.substring(txtText.indexOf("0") + 1, txtText.length());
					etInput.setText(txtText);
				}
				setTextSelect(etInput);
			}

			// After a refused step the listener gets the over-cap number (11 with cap 10) instead
			// of the field text, and value drops to 0 so the next edit reports the text again.
			if(value > maxStockCount ){
				if(textChangeListener != null ){
					textChangeListener.onTextChange(AddMinusView.this, String.valueOf(value));
				}
				value = 0;
			}else{
				if(textChangeListener != null){
					textChangeListener.onTextChange(AddMinusView.this, etInput.getText().toString());
				}
			}

			// Integer.parseInt throws on text that is not a plain int, such as values past
			// Integer.MAX_VALUE; such text is treated as above the cap.
			boolean overCap;
			try {
				overCap = !TextUtils.isEmpty(txtText) && Integer.parseInt(txtText) > maxStockCount;
			} catch (NumberFormatException e) {
				overCap = true;
			}
			if(overCap){
				btnAdd.setEnabled(false);
			}else{
				btnAdd.setEnabled(true);
			}

			// At exactly "1" minus is disabled, so clicking cannot take the count below 1.
			if("1".equals(etInput.getText().toString())){
				btnMinus.setEnabled(false);
			}else{
				btnMinus.setEnabled(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@SuppressWarnings("deprecation")
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#DFDCDC"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dipTopx(getContext(), boderWidth));
		Rect rect = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawRect(rect, paint);

		canvas.drawLine(btnMinus.getWidth() + dipTopx(getContext(), 5), 0, btnMinus.getWidth() + dipTopx(getContext(), 5), getHeight(), paint);
		canvas.drawLine(etInput.getWidth() + btnMinus.getWidth() + dipTopx(getContext(), 5) * 2, 0, btnMinus.getWidth() + etInput.getWidth() + dipTopx(getContext(), 5) * 2, getHeight(), paint);
	}

	/**
	 * Falls back to system resources when no context is given, then scales by display density; for
	 * example 5 dp at density 2 is 10 px.
	 */
	private float dipTopx(Context context, int dip) {
		Resources r;
		if (context == null) {
			r = Resources.getSystem();
		} else {
			r = context.getResources();
		}
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return px;
	}

	public void setBorderWidth(int dip) {
		boderWidth = dip;
	}

	public EditText getEtInput() {
		return etInput;
	}

	public TextView getBtnMinus() {
		return btnMinus;
	}

	public TextView getBtnAdd() {
		return btnAdd;
	}

	/**
	 * 设置光标位置
	 */
	private void setTextSelect(EditText et) {
		// Puts the cursor after the last character so further typing appends.
		Selection.setSelection(et.getText(), et.getText().toString().length());
	}


	/**
	 * 数字发生变化监听器
	 */
	private TextChangeListener textChangeListener;
	public void setTextChangeListener(TextChangeListener textChangeListener) {
		this.textChangeListener = textChangeListener;
	}

	public interface TextChangeListener {
		void onTextChange(View view, String text);
	}

}
