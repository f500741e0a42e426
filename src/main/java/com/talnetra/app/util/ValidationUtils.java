/*
 * Shows AppMsg notices at the top of the screen: a count of refreshed items, and an alert for the
 * first failing check on two input fields. The patterns are held in public static strings that
 * validateInput reads at call time.
 */
package com.talnetra.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.devspark.appmsg.AppMsg;
import com.talnetra.app.vo.foundvo.HomeRefreshQtyVo;

public class ValidationUtils {

	public static String textValue = "";
	public static String secondValue = "";
	public static String thirdValue = "";

	/**
	 * Empty by default, and an empty regex matches only empty text, which the first check in
	 * validateInput already rejects.
	 */
	public static String patternValue = "";
	public static String DIGITS_PATTERN="^[0-9]*$";
	public static String PHONE_PATTERN="^(1[0-9]{10})$";

	

	public static void showRefreshNotice(Context context, HomeRefreshQtyVo refreshQtyVo, int margin){
		AppMsg.Style appMsgConfig = new AppMsg.Style(3000, 2131493043);
		StringBuilder sb = new StringBuilder();
		// Null or empty counts parse as 0; non-numeric text throws NumberFormatException to the
		// caller.
		int  f1 = Integer.parseInt(UUtil.isEmptyOrNull(refreshQtyVo.specialNum) ? "0":refreshQtyVo.specialNum);
		int f2 = Integer.parseInt(UUtil.isEmptyOrNull(refreshQtyVo.productNum) ? "0":refreshQtyVo.productNum);
		
		if(f1>0){
			if(f1>20){
				sb.append("\u4e3a\u60a8\u66f4\u65b020+\u7bc7\u8d44\u8baf");
			}
			else{
				sb.append("" + f1 + "");
				
			}
		}
		// Above 20, the second count is shown only when the first count added nothing; at 20 or
		// below it follows a comma. Example: 5 and 3 give "5,3", 5 and 30 give "5", and 0 and 0
		// show no notice.
		if(f2>0){
			if(f2>20){
				if(sb.length() > 0){
					sb.append("");
				}
				else{
					sb.append("\u4e3a\u60a8\u66f4\u65b020+\u4ef6\u5355\u54c1");
				}
			}
			else {
				if(sb.length() > 0){
					sb.append("," + f2 + "");
				}
				else {
					sb.append("" + f2 + "");
				}
			}
		}
		
		if(sb.length() > 0){
			// context must be an Activity, or the cast throws.
			AppMsg appMsg = AppMsg.makeText((Activity) context, sb.toString(), appMsgConfig);
			FrameLayout.LayoutParams params =
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
			params.setMargins(0, margin , 0, 0);
			appMsg.setLayoutParams(params);
			appMsg.setAnimation(2130968630, 2130968628);
			appMsg.show();
		}
	}
	
	
	public static boolean validateInput(Activity context, EditText et,
			EditText et2) {
		boolean blon = false;
		if (et.getText().toString().equals("")) {
			AppMsg.makeText(context,
					context.getResources()
							.getString(2131165952), AppMsg.STYLE_ALERT)
					.show();
			et.requestFocus();
		}
else if  ((!et.getText().toString().matches(patternValue)) &&
				(!et.getText().toString().matches(PHONE_PATTERN)) &&
				(et.getText().toString().indexOf("\\")==-1)
				  )
		{
			AppMsg.makeText(context, context.getResources().getString(2131165946),
					AppMsg.STYLE_ALERT).show();
			et.requestFocus();
		}
		else if (et2.getText().toString().equals("")) {
			AppMsg.makeText(context, context.getResources().getString(2131165954),
					AppMsg.STYLE_ALERT).show();
			et2.requestFocus();
		} else {
			blon = true;
		}
		return blon;
	}
}
