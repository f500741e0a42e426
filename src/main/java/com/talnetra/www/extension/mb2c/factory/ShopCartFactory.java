/*
 * Fetches the logged-in user's shopping-cart item count from the ShoppingCartStaticFilter endpoint
 * and hands it to a callback. A lazily created singleton holds no per-call state, and requests go
 * through the shared Mb2cHttpClientManager.
 */
package com.talnetra.www.extension.mb2c.factory;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.designer.cloudstores.factory.CloudStoreFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ShoppingCartStaticInfo;
import com.talnetra.www.manager.SettingsManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class ShopCartFactory {
	
	private ShopCartFactory(){}
	
	private volatile static ShopCartFactory cloudStoreFactory;
	
	private static Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
	
	public static ShopCartFactory getInstance(){
		if(cloudStoreFactory == null){
			// Double-checked locking on a volatile field. The lock taken is
			// CloudStoreFactory.class, not this class.
			synchronized (CloudStoreFactory.class) {
				if(cloudStoreFactory == null)
					cloudStoreFactory = new ShopCartFactory();
			}
		}
		return cloudStoreFactory;
	}
	
	/**
	 * 获取购物车数量
	 * @param context
	 */
	
	public void getCartNum(Context context, final GetCartNum cartNum){
		String userId = SettingsManager.getSettingsManager(context).getUserId();
		Map<String, Object> params = new LinkedHashMap<String , Object>();
		// When the user is not logged in, the method returns without a request, so the callback
		// never fires.
		if(!SettingsManager.getSettingsManager(context).isLogin())
			return;
		params.put("UserId", userId);
		clientManager.asyncGetRelativeUrl("ShoppingCartStaticFilter", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// The callback runs only for a successful reply with a non-empty results list,
				// using the first entry's count. Other replies and failures produce no callback.
				if(response.optBoolean("isSuccess")){
					Gson gson = new Gson();
					List<ShoppingCartStaticInfo> shoppingCartStaticInfo
					= gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ShoppingCartStaticInfo>>() {}.getType());
					if(shoppingCartStaticInfo != null && shoppingCartStaticInfo.size() > 0){
						ShoppingCartStaticInfo staticInfo = shoppingCartStaticInfo.get(0);
						cartNum.getCartNum(true, staticInfo.getCount());
					}
				}
			}
		});
	}
	
	
	  public interface GetCartNum {
		  void getCartNum(boolean isSuccess, int numCount);
	  }
}
