/*
 * A quantity stepper: minus and add buttons around a numeric text field, drawn inside a grey box
 * with a border and two divider lines. A button click parses the current text, steps it by one and
 * writes it back. Every text change then passes through one watcher. It strips a leading zero,
 * turns 0 into 1, reports the text to an optional listener, and enables or disables the two
 * buttons against maxStockCount. The value field carries the last clicked result from the click
 * handlers into the watcher, which uses it to detect a step past the cap.
 */
package com.talnetra.www.view;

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

public class AddMinusView extends LinearLayout{
	private TextView btnMinus;//减
	private TextView btnAdd;//加
	private EditText etInput;//输入
	/**
	 * Last value produced by a button click; the watcher compares it with maxStockCount and resets
	 * it to 0 after reporting an overflow.
	 */
	long value;
	/**
	 * Set to true by every button click; only setClickAction sets it back.
	 */
	private boolean isClickAction;//是否加减
	/**
	 * Border stroke width in dp, converted to pixels in onDraw.
	 */
	private int boderWidth=1;//边框
	/**
	 * Upper limit for the quantity; the default of Integer.MAX_VALUE means there is no practical
	 * cap.
	 */
	private int maxStockCount=Integer.MAX_VALUE;
	private TextChangeListener textChangeListener;

	public boolean isClickAction() {
		return isClickAction;
	}

    public void setClickAction(boolean clickAction) {
        isClickAction = clickAction;
    }

    public void setMaxStockCount(int count){
        maxStockCount=count;
    }
    public int getMaxStockCount(){
        return maxStockCount;
    }

	public AddMinusView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	public AddMinusView(Context context) {
		super(context);
		init();
	}

	private void init(){
		setOrientation(HORIZONTAL);
		setPadding(5,5,5,5);
		setBackgroundColor(Color.parseColor("#E9E9E9"));
		// Inflated with attachToRoot true, so the layout's children become children of this view;
		// the three ids must exist in that layout.
		View view=LayoutInflater.from(getContext()).inflate(R.layout.minus_or_add_custom_view, this, true);
		etInput=(EditText)view.findViewById(R.id.etInput);
		btnMinus=(TextView)view.findViewById(R.id.btnMinus);
		btnAdd=(TextView)view.findViewById(R.id.btnAdd);
		etInput.addTextChangedListener(txtWatcher);
        setTextSelect(etInput);
		btnMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isClickAction=true;
				String str =etInput.getText().toString();// 获取当前输入的值
				if (TextUtils.isEmpty(str)) {
					// Empty text counts as 1, so a minus click on empty text gives 0, which the
					// watcher turns back into 1.
					str = "1";// 默认为1
				}
				value=Long.parseLong(str);
				value-=1L;
				// Stepping down from the cap brings the value under it again, e.g. with cap 5 and
				// text 5 the result is 4 and add is re-enabled.
				if (value<maxStockCount) {
                    btnAdd.setEnabled(true);
                }

                etInput.setText(String.format("%s", value));
                setTextSelect(etInput);
			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isClickAction=true;
				String str=etInput.getText().toString();// 获取当前输入的值
				if (TextUtils.isEmpty(str)) {
					str = "1";// 默认为1
				}
				value=Long.parseLong(str);
				value+=1L;
                // A step past the cap writes back the old text, so the field keeps its value, but
                // value stays above the cap for the watcher. With cap 5 and text 5, value becomes
                // 6, the field is set to 5 again, and the watcher reports 6 before clearing value
                // to 0.
                if (value>maxStockCount) {
                    etInput.setText(String.format("%s", str));
                }else {
                    etInput.setText(String.format("%s", value));
                }
				setTextSelect(etInput);
			}
		});
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paint and Rect are created on every draw, hence the lint suppression above.
		final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#DFDCDC"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dipTopx(getContext(), boderWidth));
		Rect rect=new Rect(0,0,getWidth(),getHeight());
		canvas.drawRect(rect, paint);
		// The first divider sits at the minus button's width plus 5dp and the second after the
		// minus and input widths plus 10dp; at density 2 with a 60px minus button, the first line
		// is at x=70.
		canvas.drawLine(btnMinus.getWidth()+dipTopx(getContext(), 5), 0, btnMinus.getWidth()+dipTopx(getContext(), 5), getHeight(), paint);
		canvas.drawLine(btnMinus.getWidth()+etInput.getWidth()+dipTopx(getContext(), 5)*2, 0, btnMinus.getWidth()+etInput.getWidth()+dipTopx(getContext(), 5)*2, getHeight(), paint);
	}


	/**
	 * Converts dp to pixels with the display metrics, falling back to system resources when
	 * context is null; at density 2.0, 1dp gives 2.0px.
	 */
	private float dipTopx(Context context,int dip){
        Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
		float density= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());
		return density;
	}
	/**
	 * Read only in onDraw, so a new width appears at the next redraw.
	 */
	public void setBorderWidth(int dip){//设置边框
		this.boderWidth=dip;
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
    private TextWatcher txtWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String str=s.toString().trim();
			// Only the first character is cut here, but setText re-enters this watcher, so "007"
			// becomes "07" and then "7"; a lone "0" becomes "1".
			if (str.startsWith("0")) {
                if ("0".equals(str)) {
                    etInput.setText("1");
                }else {
                    str= str.substring(str.indexOf("0")+1, str.length());
                    etInput.setText(str);
                }
                setTextSelect(etInput);
            }

            if (value>maxStockCount) {
                if(textChangeListener!=null){
                    textChangeListener.onTextChange(AddMinusView.this,String.valueOf(value));
                }
                // Cleared so that later typed changes are reported as text rather than as this
                // overflow value.
                value=0;
            }else {
                if(textChangeListener!=null){
                    textChangeListener.onTextChange(AddMinusView.this,etInput.getText().toString());
                }
            }
			// Integer.parseInt throws on text beyond int range or with non-digits; such text is
			// treated as above the cap.
			boolean overCap;
			try {
				overCap=!TextUtils.isEmpty(str)&&Integer.parseInt(str)>maxStockCount;
			} catch (NumberFormatException e) {
				overCap=true;
			}
			// Typed text above the cap disables add, and text at or below it enables add.
			if (overCap){
                btnAdd.setEnabled(false);
            }else {
                btnAdd.setEnabled(true);
            }

            // Minus is disabled at exactly 1, which keeps the minimum reachable by clicking at 1.
            if ("1".equals(etInput.getText().toString())) {
                btnMinus.setEnabled(false);
            }else {
                btnMinus.setEnabled(true);
            }
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};
    /**
     * Moves the cursor to the end of the text after each programmatic change.
     */
    private void setTextSelect(EditText et){
        Selection.setSelection(et.getText(), et.getText().toString().length());
    }

    public void setTextChangeListener(TextChangeListener textChangeListener){
        this.textChangeListener=textChangeListener;
    }

    /**
     * 监听editetext change
     */
    public interface TextChangeListener{
        /**
         * Receives this view and either the current text or, after an overflowing add click, the
         * overflowing value as a string.
         */
        public void onTextChange(View view,String num);
    }


}
