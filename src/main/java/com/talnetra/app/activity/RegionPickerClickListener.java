/*
 * Opens the region picker for AddReceviceAddressActivity. Each click inflates a new picker layout,
 * stores its CityPicker on the activity, preselects the region already shown in areaText, and
 * shows the picker in a GeneralDialog. The dialog's confirm button writes the chosen address back
 * to areaText; its cancel button only closes the dialog.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.view.wheel.CityPicker;

class RegionPickerClickListener implements View.OnClickListener {
	final AddReceviceAddressActivity activity;
	
	RegionPickerClickListener(AddReceviceAddressActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 选择区域．启动地区选择框．
	 */
	@Override
	public void onClick(View v) {

		View publicView = LayoutInflater.from(activity).inflate(R.layout.city_pick_layout, null);
		// The picker is stored on the activity because RegionPickerConfirmListener reads it
		// through parent.activity. Each click replaces it with the newly inflated picker.
		activity.cityPicker = (CityPicker) publicView.findViewById(R.id.city_picker);

		if (!TextUtils.isEmpty(activity.areaText.getText())) {
			// areaText holds region parts joined by '-'. Text like A-B-C splits into three parts
			// and preselects A, B and C; any other number of parts leaves the picker's default
			// selection.
			String[] regions = activity.areaText.getText().toString().split("-");
			if (regions.length == 3) {
				activity.cityPicker.setSelectedRegion(regions[0], regions[1], regions[2]);
			}
		}
		GeneralDialog cityPickerDialog = new GeneralDialog(activity);
		cityPickerDialog.setTitleLineColor(activity.getResources().getColor(R.color.orders_list_bg));
		cityPickerDialog.setTitleLineHeight(2);
		cityPickerDialog.setTitleTextColor(activity.getResources().getColor(R.color.orders_list_bg));
		cityPickerDialog.setContent(publicView);
		cityPickerDialog.setTitleTextSize(19f);
		cityPickerDialog.setTitleHeight(69f);
		cityPickerDialog.setTitle("区域");
		// Neither outside touches nor the back key close the dialog, so it can only end through
		// one of its two buttons.
		cityPickerDialog.setCanceledOnTouchOutside(false);
		cityPickerDialog.setCancelable(false);
		cityPickerDialog.setPositiveButton("确定", new RegionPickerConfirmListener(this, cityPickerDialog));
		cityPickerDialog.setNegativeButton("取消", new RegionPickerCancelListener(this, cityPickerDialog));
		cityPickerDialog.show();
		// The window is sized after show, to the full screen width from AppConfig.screenWidth,
		// with its height wrapping the content.
		cityPickerDialog.getWindow().setLayout(AppConfig.screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
	}

}
