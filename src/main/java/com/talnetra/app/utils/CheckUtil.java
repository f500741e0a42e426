/*
 * Holds validation patterns for account input and shows short top-of-screen messages. checkInput
 * checks the account field and then the password field, in that order; it stops at the first
 * failure, shows an AppMsg alert and focuses the failing field. showAppMsgTip turns two update
 * counts into one message and shows it below a given top margin.
 */
package com.talnetra.app.utils;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.devspark.appmsg.AppMsg;
import com.talnetra.app.vo.foundvo.HomeRefreshQtyVo;
import com.talnetra.www.R;

public class CheckUtil {

/**
 * The patterns must match the whole string when used with String.matches. regPhone accepts any of
 * three forms: 11 digits; a 7 to 8 digit number with an optional 3 or 4 digit area code and
 * hyphen; or either of those followed by a hyphen and a 1 to 4 digit extension.
 */
public static String regPhone = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
public static String regEmail ="^([a-zA-Z0-9_\\.-])+@([a-zA-Z0-9_-])*(\\.([a-zA-Z0-9])+)+$";
/**
 * Because the pattern uses *, the empty string also matches.
 */
public static String regNum ="^[0-9]*$";
/**
 * Accepts exactly 11 digits starting with 1, such as 13800000000.
 */
public static String regMobile ="^(1[0-9]{10})$";
public static String regLdap ="^([a-zA-Z0-9_\\.-])+\\\\([a-zA-Z0-9_-])+$";
public static String regName ="^[\\s0-9a-zA-Z_\\(\\)\u4e00-\u9fa5]+$";

	public static boolean checkInput(Activity context,EditText txtAcc ,EditText txtPwd){
		boolean res = false;
		if (txtAcc.getText().toString().equals("")){
			AppMsg.makeText(context, context.getResources().getString(R.string.txt_input_account), AppMsg.STYLE_ALERT).show();
			txtAcc.requestFocus();
		}else{
			if (!txtAcc.getText().toString().matches(CheckUtil.regEmail) 
					&& !txtAcc.getText().toString().matches(CheckUtil.regMobile)
					&& (!(txtAcc.getText().toString().indexOf("\\")!=-1))){
				AppMsg.makeText(context, context.getResources().getString(R.string.txt_error_account), AppMsg.STYLE_ALERT).show();
				txtAcc.requestFocus();
			}else{
				if (txtPwd.getText().toString().equals("")){
					AppMsg.makeText(context, context.getResources().getString(R.string.txt_input_password), AppMsg.STYLE_ALERT).show();
					txtPwd.requestFocus();	
				}else{
					res = true;
				}
			}
		}
		return res;
	}
	
	
	/**
	 * 显示更新通知提示消息
	 * @param context
	 * @param homeRefreshQtyVos
	 * @param marginTop
	 */
	public static void showAppMsgTip(Context context,HomeRefreshQtyVo homeRefreshQtyVos,int marginTop){
		// The style shows the message for 3000 ms on the tip colour.
		AppMsg.Style infinite = new AppMsg.Style(3000, R.color.tip);
		StringBuilder fillContent = new StringBuilder();
		// A count that UUtil.isNull flags counts as 0, while any other non-numeric text throws
		// NumberFormatException. Counts above 20 are shown as "20+".
		int ztNews = Integer.parseInt(UUtil.isNull(homeRefreshQtyVos.specialNum)?"0":homeRefreshQtyVos.specialNum);
		int spNews = Integer.parseInt(UUtil.isNull(homeRefreshQtyVos.productNum)?"0":homeRefreshQtyVos.productNum);
		if (ztNews > 0) {
			if(ztNews > 20){
				fillContent.append("为您更新20+篇资讯");
			}
			else
				fillContent.append("为您更新"+ztNews+"篇资讯");
		}
		// The product part is joined to the news part with a comma. For example, specialNum "5"
		// with productNum "30" gives "为您更新5篇资讯,20+件单品", while productNum "3" alone gives
		// "为您更新3件单品".
		if (spNews > 0) 
		{
			if(spNews > 20){
				if(fillContent.length() > 0)
					fillContent.append(",20+件单品");
				else
					fillContent.append("为您更新20+件单品");
			}
			else{
				if(fillContent.length() > 0)
					fillContent.append(","+spNews+"件单品");
				else
					fillContent.append("为您更新"+spNews+"件单品");
			}
		}
		// Nothing is shown when neither count is above zero. Otherwise context must be an
		// Activity, and marginTop pushes the full-width message down from the top of the screen.
		if(fillContent.length() > 0){
			AppMsg mAppMsg = AppMsg.makeText((Activity)context, fillContent.toString(), infinite);
			FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
			mLayoutParams.setMargins(0, marginTop, 0, 0);
			mAppMsg.setLayoutParams(mLayoutParams);
			mAppMsg.setAnimation(R.anim.u_scale_alpha_in, R.anim.u_alpha_out);
			mAppMsg.show();
		}
	}
}
