/*
 * Lets the user pick an invoice type (none, personal, or company with a typed company name) and
 * reports the choice through EventBus. initialView binds the views and reads the current choice
 * from the arguments. onFillData, which uses those fields, wires the listeners and restores that
 * choice, and onClick validates the choice and posts it. The three radio buttons are kept mutually
 * exclusive by their own listeners, each of which unchecks the other two. selectText holds the
 * label or company name that will be posted.
 */
package com.talnetra.www.extension.mb2c.fragment.orderconfirm;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.talnetra.www.R;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 发票设置
 *
 */
public class FragmentInvoice extends BaseFragment {
	private LinearLayout llayout_noneed,llayout_persion, llayout_company;
	private View view_company;
	private EditText editInvoice;
	private Button btnOk;
	private ImageView icon_up;// 公司点击后的图标
	private RadioButton radio_company,radio_noneed, radio_persion;
	/**
	 * The current choice: "不需要", "个人", or "公司" while company is checked, or the company name once
	 * it has been confirmed or passed in.
	 */
	private String selectText;

	@Override
	protected void onFillData() {
		super.onFillData();
		setOnClick(R.id.llayout_noneed);
		setOnClick(R.id.llayout_persion);
		setOnClick(R.id.llayout_company);
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btn_ok);
		// Checking company shows the name field and its companion view and unchecks the other two
		// buttons. Unchecking it hides them again, and this also happens when either other button
		// is checked, because their listeners uncheck company. The visibility steps run whether or
		// not the icon update throws.
		radio_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					selectText = "公司";
					try {
						icon_up.setBackgroundDrawable(getActivity().getResources()
								.getDrawable(R.drawable.ico_down_pressed));
						
					} catch (Exception e) {
						editInvoice.setVisibility(View.VISIBLE);
						view_company.setVisibility(View.VISIBLE);
						radio_noneed.setChecked(false);
						radio_persion.setChecked(false);
					}
					editInvoice.setVisibility(View.VISIBLE);
					view_company.setVisibility(View.VISIBLE);
					radio_noneed.setChecked(false);
					radio_persion.setChecked(false);
				} else {
					try {
						icon_up.setBackgroundResource(R.drawable.ico_down_normal);
					} catch (Exception e) {
						editInvoice.setVisibility(View.GONE);
						view_company.setVisibility(View.GONE);
						
					}
					editInvoice.setVisibility(View.GONE);
					view_company.setVisibility(View.GONE);
					
				}
			}
		});
		
		// Only the checked transition acts here; being unchecked by another listener changes
		// nothing.
		radio_noneed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					selectText = "不需要";
					radio_company.setChecked(false);
					radio_persion.setChecked(false);
				} 
			}
		});
		radio_persion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if (isChecked) {
					selectText = "个人";
					radio_noneed.setChecked(false);
					radio_company.setChecked(false);
				} 
			}
		});
		// This runs after the listeners are set, so checking a button here also triggers their
		// side effects. Any value other than the two fixed labels is treated as a company name.
		// For example, a passed-in name is put into the field and company is checked, and its
		// listener then overwrites selectText with "公司" and shows the field.
		if (selectText.equals("不需要")) {
			radio_noneed.setChecked(true);
		}else if (selectText.equals("个人")) {
			radio_persion.setChecked(true);
		}else {
			editInvoice.setText(selectText);
			radio_company.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btn_ok:
			// For company, the trimmed typed name replaces the "公司" label. An empty name shows an
			// alert and keeps the screen open without posting anything.
			if (radio_company.isChecked()) {//选择公司
				String contentString = editInvoice.getText().toString().trim();
				if (!TextUtils.isEmpty(contentString)) {
					selectText = contentString;
				}else {
					alertMessage("公司名称不能为空");
					return;
				}
			}
			// Subscribers read the result under the key "value", and the activity closes after the
			// event is posted.
			BaseEvent baseEvent = new BaseEvent(
					"com.jalvitia.fafa.extension.mb2caction.ACTION_INVOICE_CHANGE");
			baseEvent.put("value", selectText);
			EventBus.getDefault().post(baseEvent);
			getActivity().finish();
			break;
		// Tapping a whole row checks its radio button, which then drives the same listener logic.
		case R.id.llayout_noneed:
			radio_noneed.setChecked(true);
			break;
		case R.id.llayout_persion:
			radio_persion.setChecked(true);
			break;
		case R.id.llayout_company:
			radio_company.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initialView() {
		super.initialView();
		llayout_noneed = (LinearLayout) findViewById(R.id.llayout_noneed);
		llayout_persion = (LinearLayout) findViewById(R.id.llayout_persion);
		llayout_company = (LinearLayout) findViewById(R.id.llayout_company);
		editInvoice = (EditText) findViewById(R.id.edit_invoice);
		btnOk = (Button) findViewById(R.id.btn_ok);
		view_company = findViewById(R.id.view_company);
		icon_up = (ImageView) findViewById(R.id.icon_up);

		radio_company = (RadioButton) findViewById(R.id.radio_company);
		radio_noneed = (RadioButton) findViewById(R.id.radio_noneed);
		radio_persion = (RadioButton) findViewById(R.id.radio_persion);

		// Each row layout is tagged with the lowercase value of its InvoiceType.
		llayout_company.setTag(InvoiceType.COMPANY.getValue());
		llayout_noneed.setTag(InvoiceType.NONEEDINVOICE.getValue());
		llayout_persion.setTag(InvoiceType.PERSION.getValue());
		// A missing or empty argument defaults the choice to no invoice.
		selectText = getArguments().getString("key_invoice_info");
		if (TextUtils.isEmpty(selectText)) {
			selectText = "不需要";
		}
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_dialog_invoice;
	}

	/**
	 * Invoice kinds with their string values. toString returns the same value, so string
	 * concatenation yields "persion", "company" or "noneed".
	 */
	public static enum InvoiceType {
		PERSION("persion"), COMPANY("company"), NONEEDINVOICE("noneed");

		private String value;

		private InvoiceType(String stateValue) {
			value = stateValue;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return value;
		}
	}

}
