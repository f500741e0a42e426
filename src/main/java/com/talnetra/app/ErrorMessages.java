/*
 * Turns integer error codes into user-facing text and reacts to failed requests. getErrorMessage
 * fills a code-to-text map lazily on its first call and falls back for unknown codes. reportError
 * sends every code except -1 and -2 to handleErrorCode, then toasts any supplied message and logs
 * the code at fatal level. handleErrorCode clears the saved user and may open the login screen for
 * -101 and -103, and shows a toast for other codes. Every toast and navigation is skipped when the
 * Context is null.
 */
package com.talnetra.app;

import android.content.Context;
import android.util.Log;

import com.talnetra.app.activity.ULoginActivity;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {
    public static int codeSuccess = 100;

    public static int codeIgnoreOne = -1;  //忽略本次操作
    public static int codeIgnoreTwo = -2;  //忽略本次操作
    public static int codeIgnoreThree = -3;

    /**
     * Null until the first getErrorMessage call builds it; later calls reuse the same map.
     */
    public static Map<Integer, String> messages;
    public static String getErrorMessage(int errorCode) {
        if (messages == null) {
            messages = new HashMap<Integer, String>();
            messages.put(codeSuccess, "消息发送成功！");
            messages.put(codeIgnoreOne, "");
            messages.put(codeIgnoreTwo, "");
            messages.put(codeIgnoreThree, "");
            messages.put(-100, "");
            messages.put(-110, "内容长度不正确，请重试!");
            messages.put(-1000, "");
            messages.put(-101, "");
            messages.put(-102, "");
            if(com.talnetra.www.AppConfig.enabled) {
                messages.put(-103, "");
            } else {
                messages.put(-103, "");
            }
            messages.put(-104, "");
            messages.put(-1001, "手机格式格式错误!");
            messages.put(-2006, "上传图片失败，请稍后重试！");
        }
        String errorMsg = messages.get(errorCode);
        if ( errorMsg == null){
        	//未定义的错误码：调试时显示错误码本身
        	if(com.talnetra.www.AppConfig.enabled){
        		errorMsg = errorCode+"";
        	} else {
        		errorMsg = "";
        	}
        }
        return errorMsg;
    }

    private static void handleErrorCode(Context context, int errorCode) {
        // The saved user is removed even when context is null; only the navigation and the toast
        // depend on it.
        if (errorCode == -101 || errorCode == -103) {

            //登录失败删除存储的用户信息
            PreferenceStore.getInstance().removeStoredObject(UserVo.class);
            //是否需要打开登录界面
            if(ULoginActivity.shouldOpenLogin()){
                //标记已打开登录界面
                ULoginActivity.markLoginAttempt();

                if(context != null){
                    new Navigator().openLogin(context);//打开登录界面
                    UserHelper.checkLogin(context, true);
                }
            }
            else{//如果已经打开登录界面，不再显示此Toast
                if(context!= null&&!ULoginActivity.isLoginFlagSet()){
                UUtil.showToast(context, getErrorMessage(errorCode));
                }
            }
        } else if (context!= null) {
            UUtil.showToast(context, getErrorMessage(errorCode));
        }
    }
    public static void reportError(Context context, int errorCode, String errorMsg) {
        if(context == null){
            Log.d("ErrorCode", "context == null");
        }

        // Codes -1 and -2 skip handling entirely, while -3, though also mapped to an empty
        // message, still goes through handleErrorCode.
        if (errorCode != -1 &&
                errorCode != -2) {
                handleErrorCode(context, errorCode);
        }
        // A message that is null, empty or the literal text null is neither shown nor added to the
        // log line.
        if(errorMsg!=null&&!errorMsg.equals("")&&!errorMsg.equals("null")){
        	showMessage(context, errorMsg);
        	LogUtils.fatal("@@@@@@@@@@@@@@@@@@@@@@@@协议报错，code:"+errorCode+""+(context==null?"":context.toString())+""+errorMsg);
        }
        else{
        	LogUtils.fatal("@@@@@@@@@@@@@@@@@@@@@@@@协议报错，code:"+errorCode+""+(context==null?"":context.toString()));
        }
    } 
    
    public static void showMessage(Context context,String msg) {
    	if (msg != null && !msg.equals("")&& !msg.equals("null")
				&& context!= null) {
			UUtil.showToast(context, msg);
		}
    }
}
