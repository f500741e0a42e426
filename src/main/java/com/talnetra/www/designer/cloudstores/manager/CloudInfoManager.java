/*
 * Stores organisation info and per-shop, per-user fitting-room product lists as Gson JSON strings
 * in one SharedPreferences file, and renders QR codes off the UI thread. A lazily created
 * singleton keeps the Context from its first call, and every read and write opens the same file
 * with mode 0 (private). getKey builds the list key from the stored org code and the user id, and
 * that key is what setListFittingProduct, getListFittingProduct and clearListFittingProduct use.
 * combineProduct only merges an item into a list in memory; saving the result takes a separate
 * setListFittingProduct call.
 */
package com.talnetra.www.designer.cloudstores.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.order.QrCodeUtil;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.cloudstores.bean.AppointmentInfo;
import com.talnetra.www.designer.cloudstores.bean.OrgBasicInfo;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.manager.SettingsManager;

import java.util.List;

public class CloudInfoManager {
	
	private Context mContext;
	private int mode;//操作模式默认为0私有的，私有数据只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
	public static final String ORG_INFO_NAME="org_info_name";
	public static AppointmentInfo appointmentInfo;
	/**
	 * Double-checked locking on the volatile field; the Context from the first call is kept and
	 * later calls' contexts are ignored.
	 */
	private static volatile CloudInfoManager mInstance; 
	
	public static final String INFO_KEY = "info_key";
	public static final String APPOINTMENT = "appointment";
	public static final String APPOINTMENT_NO = "appointmentNO";
	public static final String APPOINTMENT_ID = "appointmentID";
	public static final String FITTING_ROOM_PRODUCTS_PRE = "fitting_room_products_prefix";
	
	
	public static CloudInfoManager getInstance(Context context){
    	if(mInstance ==null){
    		synchronized (CloudInfoManager.class) {
				if(mInstance ==null){
					mInstance = new CloudInfoManager(context);
				}
			}
    	}
    	return mInstance;
    }
	
	private CloudInfoManager(Context context){
		this.mContext = context;
	}
	
	/**
	 * Only INFO_KEY is ever written with data: any other key nulls the object, so the call falls
	 * to the else branch and blanks INFO_KEY to "", as does passing "" itself.
	 */
	public void setString(String info_key,Object object){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(ORG_INFO_NAME, mode); 
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		if(!INFO_KEY.equals(info_key)){
			object = null;
		}
		if(object!=null&&!object.equals("")){
			String orgInfoJSON = getJsonStringByEntity(object);
			editor.putString(info_key, orgInfoJSON);
			editor.commit();
		}else{
			editor.putString(INFO_KEY, "");
			editor.commit();
		}
		
	}
	
	/**
	 * Yields null for a null or empty key, for a missing or empty stored value, and for JSON that
	 * Gson cannot parse, since that exception is swallowed.
	 */
	private <T> T getString(String key,Class<T> clazz){
		T t = null;
		if(key==null||key.equals("")){
			return t;
		}else{
			SharedPreferences mSharedPreferences = mContext.getSharedPreferences(ORG_INFO_NAME, mode);
			String value = mSharedPreferences.getString(key, null);
			if(value!=null&&!value.equals("")){
				Gson gson = new Gson();
				try{
					t = gson.fromJson(value, clazz);
				}catch(Exception e){
				}
			}
		}
		return t; 
	}
	
	public OrgBasicInfo getOrgBasicInfo(){
		return getString(INFO_KEY,OrgBasicInfo.class);
	}
	
	
	
	
	/**
	 * Saves only when the key carries the fitting-room prefix and the list is non-empty; otherwise
	 * putString(key, null) removes that key, even a key without the prefix.
	 */
	public <T> void setListFittingProduct(String info_key,List<T> listShopCart){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(ORG_INFO_NAME, mode); 
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		if(!info_key.startsWith(FITTING_ROOM_PRODUCTS_PRE)||listShopCart==null||listShopCart.size()<=0){
			listShopCart = null;
		}
		if(listShopCart!=null){
			String orgInfoJSON = getJsonStringByEntity(listShopCart);
			editor.putString(info_key, orgInfoJSON);
			editor.commit();
		}else{
			editor.putString(info_key, null);
			editor.commit();
		}
		
	}
	
	
	/**
	 * Returns null when nothing is stored; unlike getString, a Gson parse error is not caught
	 * here.
	 */
	public List<ShoppingCartCreateDto> getListFittingProduct(String key){
		List<ShoppingCartCreateDto> listCart = null;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(ORG_INFO_NAME, mode);
		String value = mSharedPreferences.getString(key, null);
		if(value!=null&&!value.equals("")){
			Gson gson = new Gson();
			listCart = gson.fromJson(value, new TypeToken<List<ShoppingCartCreateDto>>(){}.getType());
		}
		return listCart;
	}
	
	/**
	 * Matches on product id, product code, colour id and spec id; only the first match is merged,
	 * and the passed list itself is changed and returned.
	 */
	public List<ShoppingCartCreateDto> combineProduct(List<ShoppingCartCreateDto> listShoppingCart,ShoppingCartCreateDto shopCart){
		boolean isCombine = false;
		for(ShoppingCartCreateDto cart : listShoppingCart){
			if(cart.getPROD_ID().equals(shopCart.getPROD_ID())&&cart.getProductCode().equals(shopCart.getProductCode())&&
					cart.getCOLOR_ID().equals(shopCart.getCOLOR_ID())&&cart.getSPEC_ID().equals(shopCart.getSPEC_ID())){
				// Quantities are decimal strings, e.g. "2" and "3" become "5"; a non-numeric QTY
				// throws NumberFormatException, and the new item's price replaces the old one.
				int cartQty = Integer.parseInt(cart.getQTY());
				int shopCartQty = Integer.parseInt(shopCart.getQTY()); 
				cart.setQTY((cartQty+shopCartQty)+"");
				cart.setPRICE(shopCart.getPRICE());
				isCombine =true;
				break;
			}
		}
		if(!isCombine){
			listShoppingCart.add(shopCart);
		}
		return listShoppingCart;
	}
	
	public void clearListFittingProduct(String key){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(ORG_INFO_NAME, mode); 
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key, null);
		editor.commit();
	}
	
	
	
	
	
	/**
	 * For example spid "A1" and userId "u9" give "fitting_room_products_prefix_A1_u9"; a null or
	 * empty spid gives "", which setListFittingProduct rejects because it lacks the prefix.
	 */
	public String createListKey(String spid,String userId){
		if(spid==null||spid.equals("")){
			return "";
		}else{
			return FITTING_ROOM_PRODUCTS_PRE+"_"+spid+"_"+userId;
		}
	}
	
	private String getJsonStringByEntity(Object object){
		Gson gson = new Gson();
		return gson.toJson(object);
	}
	
	/**
	 * Requires org info saved under INFO_KEY; otherwise getOrgBasicInfo returns null and this call
	 * throws NullPointerException.
	 */
	public String getKey(Context context){
		return createListKey(getOrgBasicInfo().getOrG_CODE(), SettingsManager.getSettingsManager(context).getUserId());
	}
	
	/**
	 * 生成二维码代码
	 * @param content
	 * @param iv
	 */
	@SuppressWarnings("deprecation")
	public void genCode(final String  content, final ImageView iv,final int width,final int height,final Handler handler){
		// Width and height are in dp and converted to pixels; the bitmap is built on a cached pool
		// thread, then posted to the handler, which must run on the UI thread to touch the
		// ImageView. A null bitmap leaves the view unchanged.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = QrCodeUtil.createQrBitmap(content , (int)Utils.dipToPx(mContext, width), (int)Utils.dipToPx(mContext, height));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(bitmap!=null)
							iv.setImageBitmap(bitmap);
					}
				});
			}
		});
	}
}
