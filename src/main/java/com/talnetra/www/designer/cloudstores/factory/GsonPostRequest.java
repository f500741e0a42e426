/*
 * Volley POST request whose JSON reply is turned into an instance of the given class with Gson and
 * handed to the success listener. Form parameters come from the map passed to the constructor, and
 * the request is neither cached nor retried. Before parsing, it checks connectivity and turns a
 * missing mobile or Wi-Fi connection into an error instead of a result.
 */
package com.talnetra.www.designer.cloudstores.factory;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.common.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonPostRequest<T> extends Request<T> {
	 private Gson mGson;  
     private Class<T> mClazz;  
     private Map<String, String> mMap;  
     private Response.Listener<T> mListener;  
  
     public GsonPostRequest(String url, Class<T> clazz, 
             Response.Listener<T> listener, Response.ErrorListener errorListener,  
             Map<String, String> params) {  
         super(Method.POST, url, errorListener);  
         this.mClazz = clazz;  
         this.mListener = listener;  
         this.mGson = new Gson();  
         this.mMap = params;
         // Timeout is 2*60*1000 = 120000 ms, with zero retries and a backoff multiplier of 0, so a
         // slow server fails after two minutes instead of the POST being sent again.
         RetryPolicy retryPolicy=new DefaultRetryPolicy(2*60*1000,0, 0); 
         setRetryPolicy(retryPolicy);
         setShouldCache(false);  
         // The tag lets callers cancel all requests carrying it together through the request
         // queue.
         setTag("BANGGO");  
     }  

     @Override  
     protected Map<String, String> getParams() throws AuthFailureError {  
         return mMap;  
     }  
  
     @Override  
     protected void deliverResponse(T response) {  
         mListener.onResponse(response);  
     }  

     @Override  
     protected Response<T> parseNetworkResponse(NetworkResponse response) {  
    	Response<T> tt = null;
         try {
			// 判断当前网络连接是否可用
			if (!Utils.has3gOrWifi(FaFa.getApp())) {
				// Checked at parse time, after the bytes have arrived, so a connection dropped at
				// that point still goes to the error listener.
				tt = Response.error(new VolleyError("网络连接异常"));
			} else {
				// Decodes with the charset named in the response headers, and HttpHeaderParser
				// falls back to its default when none is given.
				String json = new String(
				         response.data,HttpHeaderParser.parseCharset(response.headers));
				tt = Response.success(mGson.fromJson(json, mClazz),
						HttpHeaderParser.parseCacheHeaders(response));

			}
		} catch (UnsupportedEncodingException e) {
			Log.e("i", e.toString());
			tt = Response.error(new ParseError(e));
		} catch (IOException e) {
			Log.e("i", e.toString());
			tt = Response.error(new ParseError(e));
		}
         return tt;  
     }  

}
