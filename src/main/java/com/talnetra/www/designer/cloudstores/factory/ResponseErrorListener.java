/*
 * Turns a Volley error into a Message with what 0 and posts it to the given Handler. An error
 * whose text matches the network-exception string carries only that text. Any other error is
 * wrapped in a BaseResponse with both message fields set to the error text.
 */
package com.talnetra.www.designer.cloudstores.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talnetra.www.R;
import com.talnetra.www.designer.cloudstores.bean.response.BaseResponse;

public class ResponseErrorListener implements Response.ErrorListener {
	
	private Context context;
	
	private Handler mHandler;
	
	public ResponseErrorListener(Context context,Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Message msg = new Message();
		msg.what = 0;
		if (error.getMessage()!=null&&error.getMessage().equals(context.getResources().getString(R.string.txt_net_exception))) {
			msg.obj = error.getMessage();
		}else {
			BaseResponse baseResponse = new BaseResponse();
			baseResponse.setMessage(error.getMessage());
			baseResponse.setErrMessage(error.getMessage());
			msg.obj = baseResponse;
		}
		mHandler.sendMessage(msg);
	}
}
