/*
 * Base callback for the Tencent UI SDK that passes JSON results to an overridable hook and ignores
 * errors and cancels.
 */
package com.talnetra.www.extension.mb2c.listener;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/** 
 * 类描述：用来处理分享回调的基类 
 */
public class BaseUiListener implements IUiListener {  
  
    @Override  
    public void onComplete(Object response) {  
    	// Null and non-JSON responses are dropped without any call.
    	if(response!=null&&response instanceof JSONObject){
    		doComplete((JSONObject)response);
    	}
    }  
    
    protected void doComplete(JSONObject values) {   	
    }  
  
    @Override  
    public void onError(UiError e) {  
    }  
  
    @Override  
    public void onCancel() {  
    }  
}
