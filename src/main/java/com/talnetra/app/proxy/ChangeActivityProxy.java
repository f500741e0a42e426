/*
 * Static navigation helpers for the app: most public methods build an explicit Intent for one
 * screen class, copy their arguments into string-keyed extras, and start it from the given
 * Context. Many of them first call UserProxy.checkLogin(context, true) and end silently when it
 * fails. Some also report the jump through TCAgent.onEvent, using a map or label that mirrors the
 * extras. Methods that need a result cast the Context to Activity and call startActivityForResult
 * with the fixed request code 1, 100 or 800, or with one the caller supplies, so those callers
 * must pass an Activity. The class keeps no state of its own beyond a log tag; gotoMyMeMber reads
 * AppConfig.memberUrl and getUserToken reads PreferenceStore.
 */
package com.talnetra.app.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.ActFlashSales;
import com.talnetra.app.activity.ActProductTypeSelect;
import com.talnetra.app.activity.ActivitysDetailActivity;
import com.talnetra.app.activity.AssociateCollocationsActivity;
import com.talnetra.app.activity.AttentionCollocationsActivity;
import com.talnetra.app.activity.BrandPavilionActivity;
import com.talnetra.app.activity.BrandStoryActivity;
import com.talnetra.app.activity.BuyActivity;
import com.talnetra.app.activity.CategoryDetailActivity;
import com.talnetra.app.activity.ChatActivity;
import com.talnetra.app.activity.ClassifiThemeActivity;
import com.talnetra.app.activity.CollocationRelevantTagsActivity;
import com.talnetra.app.activity.ColorListActivity;
import com.talnetra.app.activity.CommentListActivity;
import com.talnetra.app.activity.CouponBrandActivity;
import com.talnetra.app.activity.CouponProductActivity;
import com.talnetra.app.activity.FootprintActivity;
import com.talnetra.app.activity.ImagePreviewActivity;
import com.talnetra.app.activity.ItemDetailsActivity;
import com.talnetra.app.activity.ItemSizeActivity;
import com.talnetra.app.activity.MessageActivity;
import com.talnetra.app.activity.MyCollectionActivity;
import com.talnetra.app.activity.MySelfRedPackageActivity;
import com.talnetra.app.activity.MyTopicActivity;
import com.talnetra.app.activity.NewAllBrandActivity;
import com.talnetra.app.activity.NewCollocationDetailsActivity;
import com.talnetra.app.activity.NotifyActivity;
import com.talnetra.app.activity.OtherPersonActivity;
import com.talnetra.app.activity.PersonalHomePageActivity;
import com.talnetra.app.activity.PrivilegeActivity;
import com.talnetra.app.activity.ProductDetailV4Activity;
import com.talnetra.app.activity.ProductNoShoppingActivity;
import com.talnetra.app.activity.ProductQuestionCreateActivity;
import com.talnetra.app.activity.ProductSizeActivity;
import com.talnetra.app.activity.ReceiveFanCouponActivity;
import com.talnetra.app.activity.ReceivingAddressActivity;
import com.talnetra.app.activity.ReplyFeedBackActivity;
import com.talnetra.app.activity.SameProductActivity;
import com.talnetra.app.activity.SceneActivity;
import com.talnetra.app.activity.SearchActivity;
import com.talnetra.app.activity.SearchKeyWordActivity;
import com.talnetra.app.activity.SearchProductActivity;
import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.activity.TouchImageViewActivity;
import com.talnetra.app.activity.UNestFragmentActivity;
import com.talnetra.app.activity.UResetPassWordActivity;
import com.talnetra.app.activity.USlideContainerActivity;
import com.talnetra.app.activity.UpLoadProductActivity;
import com.talnetra.app.activity.UserCenterActivity;
import com.talnetra.app.activity.UserFeekBackActivity;
import com.talnetra.app.activity.brand.BrandDetailActivity;
import com.talnetra.app.activity.brand.NewBrandPavilionActivity;
import com.talnetra.app.activity.collocation.CollocationCommentListActivity;
import com.talnetra.app.activity.collocation.CollocationProductActivity;
import com.talnetra.app.activity.collocation.CollocationProductSnapshootActivity;
import com.talnetra.app.activity.collocation.CollocationUploadProductTagActivity;
import com.talnetra.app.activity.collocation.LaunchCameraActivity;
import com.talnetra.app.activity.mainpage.IndexSubActivity;
import com.talnetra.app.activity.mainpage.MainActivity;
import com.talnetra.app.activity.mainpage.MainSelectorActivity;
import com.talnetra.app.activity.mainpage.SplashTransitionActivity;
import com.talnetra.app.activity.mycenter.ProductListActivity;
import com.talnetra.app.activity.mycenter.UserSettingActivity;
import com.talnetra.app.activity.myearning.AddBankCardsActivity;
import com.talnetra.app.activity.myearning.BindingBankCardActivity;
import com.talnetra.app.activity.myearning.IncomeFlowDetailActivity;
import com.talnetra.app.activity.myearning.SettleBalanceDetail;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.activity.order.OrderApplayReturnGoodsActivity;
import com.talnetra.app.activity.order.OrderApplyReturnMoneyActivity;
import com.talnetra.app.activity.order.OrderAppraiseActivity;
import com.talnetra.app.activity.order.OrderCreateActivity;
import com.talnetra.app.activity.order.OrderLogisticsActivity;
import com.talnetra.app.activity.order.OrderProductActivity;
import com.talnetra.app.activity.order.OrderReasonActivity;
import com.talnetra.app.activity.order.OrderSendWayActivity;
import com.talnetra.app.activity.order.RefundMoneyGoodsActivity;
import com.talnetra.app.activity.order.ReturnDetailGoodsActivity;
import com.talnetra.app.activity.order.ReturnDetailMoneyActivity;
import com.talnetra.app.activity.speech.SpeechSearchActivity;
import com.talnetra.app.activity.web.WebDetailsActivity;
import com.talnetra.app.media.gallery.imageloader.GalleryActivity;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BannerJumpVo;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.FragmentContainerVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and no instance state, so callers use the methods directly. Extras
 * keys are plain string literals repeated at each call site, so a receiving screen must read
 * exactly the same spelling and case.
 */
public class ChangeActivityProxy {
	/**
	 * Log tag passed to LogUtils.debugParts by the first gotoWebDetailsActivity overload; it
	 * resolves to the simple class name.
	 */
	public final static String TAG = ChangeActivityProxy.class.getSimpleName();
	
	/**
	 * gotoBuyActivity
	 * @Description:跳转到购买界面
	 * @param context
	 * @param productModels
	 */
	public static void gotoBuyActivity(Context context, ArrayList<String> productModels, String cid, String prCode, String DesignerId, String DesignerName, 
			int buyType, String shareUserId, String activityId) {
		// Proceeds only when UserProxy.checkLogin(context, true) returns true. Otherwise the call
		// ends with no analytics event and no navigation.
		if(UserProxy.checkLogin(context,true)){
			// The event map mirrors the Intent extras key for key, so renaming a key in one place
			// without the other makes reports and screen arguments disagree.
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("prcode", prCode);
			map.put("collocationID", cid);
			map.put("DesignerId", DesignerId);
			map.put("DesignerName", DesignerName);
			map.put("buyType", buyType);
			map.put("shareUserId", shareUserId);
			map.put("activityId", activityId);
			// The label is the caller's simple class name, so each event records which screen
			// started the purchase.
			TCAgent.onEvent(context,"跳转购买界面",context.getClass().getSimpleName(), map);
			// buyType goes in as an int and the other six values as Strings, any of which may be
			// null and is stored as such.
			Intent intent = new Intent(context, BuyActivity.class);
			intent.putExtra("prcode", prCode);
			intent.putExtra("collocationID", cid);
			intent.putExtra("DesignerId", DesignerId);
			intent.putExtra("DesignerName", DesignerName);
			intent.putExtra("buyType", buyType);
			intent.putExtra("shareUserId", shareUserId);
			intent.putExtra("activityId", activityId);
			context.startActivity(intent);
		}
	}
	
	/**
	 *
	* @Description:跳转到购买界面
	* @param context
	* @param prCode
	 */
	public static void gotoBuyActivity(Context context, String prCode) {
        // Shorter purchase path: BuyActivity gets only prcode, with no collocation, designer,
        // share or activity extras, and no event is recorded.
        if(UserProxy.checkLogin(context,true)){
            Intent intent = new Intent(context, BuyActivity.class);
            intent.putExtra("prcode", prCode);
            context.startActivity(intent);
        }
	}
	
	
	/**
	 * @Description:跳转到搭配详情页
	 * @param context
	 * @param activityId
	 * @param shareUserId
	 * @param cid
	 * @param mbfun_Id
	 * @param condition
	 * @param collIdList
	 * @param promPlatDatas
	 */
	public static void gotoCollocationDetailsActivity(Context context, String activityId, String shareUserId,
			String cid, String mbfun_Id, String condition, String[] collIdList, List<PromPlatComDtlFilter> promPlatDatas) {
		// No login check here, so the collocation detail screen opens whether or not a user is
		// signed in.
		Intent intent = new Intent(context, NewCollocationDetailsActivity.class);
		intent.putExtra("activityId", activityId); 
		intent.putExtra("shareUserId", shareUserId);
		intent.putExtra("cid", cid);
		intent.putExtra("mbfun_Id", mbfun_Id);
		intent.putExtra("condition", condition);
		// The cast throws ClassCastException when promPlatDatas is a List other than ArrayList; a
		// null list passes through the cast unchanged.
		intent.putExtra("infos", (ArrayList<? extends Parcelable>)promPlatDatas);
		// collIdList travels as a String array under collocation_id_list, a key that differs from
		// its parameter name.
		intent.putExtra("collocation_id_list", collIdList);
		
		// The event map repeats the Intent's values but leaves out mbfun_Id, so that id reaches
		// only the screen.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("activityId", activityId);
		map.put("shareUserId", shareUserId);
		map.put("cid", cid);
		map.put("condition", condition);
		map.put("infos", (ArrayList<? extends Parcelable>)promPlatDatas);
		map.put("collocation_id_list", collIdList);
		TCAgent.onEvent(context,"跳转搭配详情", context.getClass().getSimpleName(), map);
		context.startActivity(intent);
	}
	
	/**
	 * @Description:跳转到单品详情页
	 * @param context
	 * @param productCode
	 */
	public static void gotoProductDetailActivity(Context context, String productCode) {	
		// Two-argument form: the screen receives only prcode, the one extra that all four
		// product-detail overloads set.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("prcode", productCode);
		TCAgent.onEvent(context,"跳转单品详情",context.getClass().getSimpleName(), map);
		Intent intent = new Intent(context, ProductDetailV4Activity.class);
		intent.putExtra("prcode", productCode);
		context.startActivity(intent);
	}
	
	public static void gotoProductDetailActivity(Context context, String productCode,int flag) {	
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("prcode", productCode);
		TCAgent.onEvent(context,"跳转单品详情",context.getClass().getSimpleName(), map);
		Intent intent = new Intent(context, ProductDetailV4Activity.class);
		// setFlags replaces every flag already on the Intent with exactly this value, so the
		// caller passes the full combination it wants, for example FLAG_ACTIVITY_NEW_TASK when
		// starting from a non-Activity context.
		intent.setFlags(flag);
		intent.putExtra("prcode", productCode);
		context.startActivity(intent);
	}
	
	/**
	 * Differs from the other product-detail overloads in its event label and in the toQuestionPage
	 * extra, which carries jump2Question whether it is true or false.
	 */
	public static void gotoProductDetailActivity(Context context, String productCode,boolean jump2Question) {	
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("prcode", productCode);
		TCAgent.onEvent(context,"跳转咨询列表",context.getClass().getSimpleName(), map);
		Intent intent = new Intent(context, ProductDetailV4Activity.class);
		intent.putExtra("prcode", productCode);
		intent.putExtra("toQuestionPage", jump2Question);
		context.startActivity(intent);
	}
	
	/**
	 * Passes four strings through with no checks and no event.
	 */
	public static void gotoSearchKeyWordActivity(Context context,String imgUrl,String keyword,String title,String cid) {
		Intent intent = new Intent(context, SearchKeyWordActivity.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("title", title);
		intent.putExtra("cid", cid);
		context.startActivity(intent);
	}
	
	/**
	 * The page position is sent as a String under the key page, not as an int.
	 */
	public static void gotoIndexSubActivity(Context context,String position){
		Intent intent = new Intent(context, IndexSubActivity.class);
		intent.putExtra("page", position);
		context.startActivity(intent);
	}
	
	/**
	* method name:gotoSameProductActivity<br>
	* method describe:获取同款商品<br>
	* type return: void<br>
	* @param context
	* @param prcode
 	 */
	public static void gotoSameProductActivity(Context context,String prcode){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("prcode", prcode);
		Intent intent = new Intent(context, SameProductActivity.class);
		// SameProductActivity receives the product code under the generic key data rather than
		// prcode.
		intent.putExtra("data", prcode);
		context.startActivity(intent);
	}
	
	/**
	 * @Description:跳转到单品详情页
	 * @param context
	 * @param activityId 活动Id
	 * @param productCode
	 */
	public static void gotoProductDetailActivity(Context context, String activityId,  String productCode) {	
			// Argument order differs from the two-argument overload: activityId comes before
			// productCode, so swapped arguments would send the activity id as prcode. The id goes
			// into both the extras and the event map.
			Intent intent = new Intent(context, ProductDetailV4Activity.class);
			intent.putExtra("prcode", productCode);
			intent.putExtra("activityId", activityId);
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("prcode", productCode);
			map.put("activityId", activityId);
			TCAgent.onEvent(context,"跳转单品详情",context.getClass().getSimpleName(), map);
			context.startActivity(intent);
	}
	
	/**
	 * @Description:跳转到无购物属性商品详情页
	 * @param context
	 * @param pid
	 */
	public static void gotoProductNoShoppingActivity(Context context, String pid) {	
		Intent intent = new Intent(context, ProductNoShoppingActivity.class);
		intent.putExtra("pid", pid);
		// Uses the two-argument onEvent form with a "_pid=" label; a null pid is concatenated as
		// the text null.
		TCAgent.onEvent(context,"跳转无购物属性单品详情", "_pid=" + pid);
		context.startActivity(intent);
	}
	
	/**
	 * @Description:相关搭配跳转
	 * @param context
	 * @param pid
	 */
	public static void gotoAssociateCollocationsActivity(Context context, String pid) {	
		// Same shape as gotoProductNoShoppingActivity: only pid is passed, with a "_pid=" event
		// label and no login check.
		Intent intent = new Intent(context, AssociateCollocationsActivity.class);
		intent.putExtra("pid", pid);
		TCAgent.onEvent(context,"相关搭配跳转", "_pid=" + pid);
		context.startActivity(intent);
	}
 
	
	/**
	 * gotoSearchProductActivity(跳转到单品搜索 )
	 */
	public static void gotoSearchProductActivity(Context context, ProductFilterVo productFilterVo, boolean isCallBack) {	
		Intent intent = new Intent(context,SearchProductActivity.class);
		intent.putExtra("filter", productFilterVo);
		// productFilterVo is dereferenced for its keyword here, so a null filter throws
		// NullPointerException before anything starts.
		TCAgent.onEvent(context,"跳转单品搜索页面", productFilterVo.keyword);
		// With isCallBack set, the result returns to the caller's onActivityResult under request
		// code 800, and context must then be an Activity or the cast throws ClassCastException.
		if(isCallBack){
			((Activity)context).startActivityForResult(intent, 800); 
		}else{
			context.startActivity(intent);
		}
	} 
	
	/**
     * gotoSearchProductFromBrand(品牌中跳转到单品搜索)
     */
    public static void gotoSearchProductFromBrand(Context context, ProductFilterVo productFilterVo,boolean isCallBack,List<EntryTypeVo> mBrandsItems) {   
         Intent intent = new Intent(context,SearchProductActivity.class);
         intent.putExtra("filter", productFilterVo);
         // mBrandsItems must be an ArrayList or null for this cast to succeed.
         intent.putParcelableArrayListExtra("brandEntryVos", (ArrayList<? extends Parcelable>) mBrandsItems);
         // The label joins keyword and brandName with a single space; a null field appears as the
         // text null.
         TCAgent.onEvent(context,"跳转单品搜索", productFilterVo.keyword + " " + productFilterVo.brandName);
         if(isCallBack){
             ((Activity)context).startActivityForResult(intent, 800); 
         }else{
             context.startActivity(intent);
         }
    } 
	
	/**
	* method name:gotoActProductTypeSelect<br>
	* method describe:跳转到产品分类选择<br>
	* type return: void<br>
	* @param context
	* @param catalogueVo
	* @param request
	* @param cname
	 */
	public static void gotoActProductTypeSelect(Context context, CatalogueVo catalogueVo, int request,String cname){ 
		Intent intent = new Intent(context, ActProductTypeSelect.class);
		// The catalogue travels as a Gson JSON string under data, not as a Parcelable. When it is
		// null the extra is simply absent, so the target sees no data key at all.
		if(catalogueVo != null){
			intent.putExtra("data", (new Gson()).toJson(catalogueVo));
		}
		// key_name is set even when cname is null. The launch always uses startActivityForResult
		// with the caller's request code, so context has to be an Activity.
		intent.putExtra("key_name", cname);
		((Activity)context).startActivityForResult(intent, request);
	}
	
	/**
	* method name:gotoSplashTransitionActivity<br>
	* method describe:Banner跳转<br>
	* type return: void<br>
	* @param context
	* @param vo
	 */
	public static void gotoSplashTransitionActivity(Context context,BannerJumpVo vo){
		Intent intent = new Intent(context,SplashTransitionActivity.class);
		// The banner object is passed whole as one extra under bannerJumpVo; this method does no
		// routing of its own.
		intent.putExtra("bannerJumpVo", vo);
		context.startActivity(intent);
	}
	
	
	public static void gotoMainSelectorActivity(Context context){
		Intent intent = new Intent(context,MainSelectorActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoMainActivity(Context context,int changeType){
		Intent intent = new Intent(context,MainActivity.class);
		// changeType is passed as an int; this overload starts MainActivity unconditionally,
		// unlike the one below.
		intent.putExtra("changeType", changeType);
		context.startActivity(intent);
	} 
	
	public static void gotoMainActivity(Context context){
		Intent intent = new Intent(context,MainActivity.class);
		// The start is skipped when UUtil.isTopActivy matches MainActivity's class name for this
		// context, so calling this while that screen is already in front does nothing.
		if(!UUtil.isTopActivy(context, MainActivity.class.getName())){
			context.startActivity(intent);
		}
	} 
	 
	public static void gotoMyOrderActivity(Context context,String orderState){
		// Login-gated; orderState goes in as a String under key_order_state_index.
		if(UserProxy.checkLogin(context,true)){
			Intent intent = new Intent(context,OrderActivity.class);
			intent.putExtra("key_order_state_index", orderState);
			context.startActivity(intent);
		}
	}
	
	public static void gotoOrderConfirmActivity(Context context,String shopCartListJson,String amount){
		List<ShoppingCartCreateDto> mShoppingCartList;
		Gson gson = new GsonBuilder().create();
		// A null JSON string makes the method do nothing. Otherwise Gson parses it through a
		// TypeToken, because a plain Class cannot carry the List element type; malformed JSON
		// throws from fromJson.
		if(shopCartListJson != null){
			mShoppingCartList = gson.fromJson(shopCartListJson,new TypeToken<List<ShoppingCartCreateDto>>(){}.getType());
			Intent intent = new Intent(context,OrderCreateActivity.class);
			// The parsed list is cast to ArrayList, which holds because Gson builds an ArrayList
			// for a List target type.
			intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) mShoppingCartList);
			intent.putExtra("key_shopcart_amount", amount);
			// Event id is the target's simple class name and the label is the caller's.
			TCAgent.onEvent(context,OrderCreateActivity.class.getSimpleName(), context.getClass().getSimpleName());
			context.startActivity(intent);
		}
	}
 
	
	public static void gotoWebDetailsActivity(Context context,String url,String name,String imageUrl) {
		// The url is logged before the null check, so a null url still shows up in the debug log.
		LogUtils.debugParts(TAG, " gotoWebDetailsActivity url =", url);
		// A null url opens nothing and records nothing; name and imageUrl are optional and added
		// only when non-null.
		if(url != null){
			Intent intent = new Intent(context, WebDetailsActivity.class);
			// shareUrl holds the unchanged url and is set before the login gate, while the url
			// extra itself is added only after the gate passes.
			String shareUrl = url;
			intent.putExtra("shareUrl", shareUrl);
			if(name != null ){
				intent.putExtra("name", name);
			}
			if(imageUrl != null ){
				intent.putExtra("imageUrl", imageUrl);
			}
			// When the URL asks for login and the user is not signed in, the method returns here
			// with no event and no navigation.
			if(checkLoginH5(context, url)){
				LogUtils.debugParts(TAG,"checkLoginH5 return");
				return;
			}
			LogUtils.debugParts("web url:"+url);
			TCAgent.onEvent(context,"H5页面",""+name); 
			// Adding url last keeps it off Intents that the gate above abandons.
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Returns true only when url is non-empty, contains islogin=1 in any letter case, and
	 * UserProxy.checkLogin(context, true) returns false. Example: a URL ending in ?IsLogin=1
	 * lowercases to a match, so a signed-out user gets true and the caller stops; a URL without
	 * the flag returns false without calling checkLogin at all.
	 */
	private static boolean checkLoginH5(Context context, String url){
		boolean b = false;
		if(!UUtil.isEmpty(url) && url.toLowerCase().contains("islogin=1")){
			boolean ispass = UserProxy.checkLogin(context,true);
			if(!ispass){
				b = true;		
			}else{
				b = false;
			}
		}
		return b;
	}
	
	/**
	 * Reads the stored UserVo from PreferenceStore and returns its unico_token. With no stored
	 * user the result is the empty string, and a stored user whose token is unset yields null.
	 */
	public static String getUserToken(){
		String unico_token = "";
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if(userVo != null){
			unico_token = userVo.unico_token;
		}  
		return unico_token;
	}
	
	
	
	/**
	 * Unlike the four-argument overload, this one runs no islogin=1 gate and does not log under
	 * TAG, and it adds isorder to every Intent it builds, so order pages open without that login
	 * check.
	 */
	public static void gotoWebDetailsActivity(Context context,String url,String name,String imageUrl, boolean isOrder) {
		if(url != null){
			Intent intent = new Intent(context, WebDetailsActivity.class);
			String shareUrl = url;
			intent.putExtra("shareUrl", shareUrl);
			if(name != null ){
				intent.putExtra("name", name);
			}
			if(imageUrl != null ){
				intent.putExtra("imageUrl", imageUrl);
			}
			LogUtils.debugParts("web url:"+url);
			intent.putExtra("url", url);
			intent.putExtra("isorder", isOrder);
			TCAgent.onEvent(context,"H5页面",""+name); 
			context.startActivity(intent);
		}
	}
	
  
	public static void gotoMyMeMber(Context context,String ctype){
		// Requires login and an AppConfig.memberUrl that UUtil.isNull accepts as present;
		// otherwise nothing opens.
		if(UserProxy.checkLogin(context,true)){
			if(!UUtil.isNull(AppConfig.memberUrl)){
				String membUrl = "";
				// cid is joined with '?' when the base URL has no query and with '&' otherwise.
				// For ctype "3", a base of member?x=1 becomes member?x=1&cid=3, and a base of
				// member becomes member?cid=3.
				if(AppConfig.memberUrl.indexOf("?") < 0){
					membUrl  = AppConfig.memberUrl + "?cid=" + ctype;
				}else{
					membUrl  = AppConfig.memberUrl + "&cid=" + ctype;
				}
				// Going through the four-argument gotoWebDetailsActivity also applies its
				// islogin=1 gate; the page gets the title 我的会员 and no image.
				gotoWebDetailsActivity(context, membUrl, "我的会员",null);
			}
		} 
	}
	
	public static void gotoReplyFeedBackActivity(Context context,String optionId){
		// Login-gated; optionId is the only extra.
		if(UserProxy.checkLogin(context, true)){
			Intent intent = new Intent(context,ReplyFeedBackActivity.class);
			intent.putExtra("optionId", optionId);
			context.startActivity(intent);
		}
	}
	
	public static void gotoOrderFanPiaoActivity(Context context,String shopCode,String redId,List<RedPackageProdInfo> redPackageProdInfos){
		Intent intent = new Intent(context, PrivilegeActivity.class);
		// Opens PrivilegeActivity in its red_envelope_activity mode with a shop code, red id and
		// product list; the list must be an ArrayList or null for the cast.
		intent.putExtra("privilege_activity","red_envelope_activity"); 
		intent.putExtra("key_shop_code", shopCode);
		intent.putParcelableArrayListExtra("key_red_package_prodlist", (ArrayList<? extends Parcelable>) redPackageProdInfos);
		intent.putExtra("key_red_id", redId);
		context.startActivity(intent);
	}
	
	public static void gotoMyFanPiaoActivity(Context context){
		// Login-gated and takes no extras.
		if(UserProxy.checkLogin(context,true)){
			Intent intent = new Intent(context,MySelfRedPackageActivity.class);
			context.startActivity(intent);
		}
	}

	public static void gotoBrandPavilionActivity(Context context, String fid, String titleName){
		// titleName is sent under name, not title.
		Intent intent = new Intent(context, BrandPavilionActivity.class);
		intent.putExtra("fid", fid);
		intent.putExtra("name", titleName);
		context.startActivity(intent);
	}
	
	public static void gotoMyCollection(Context context){
		if(UserProxy.checkLogin(context,true)){
			Intent intent  = new Intent(context,MyCollectionActivity.class);
			context.startActivity(intent);
		}
 	}
	
	/**
	 * The boolean is sent under key_reason_is_money.
	 */
	public static void gotoOrderReasonActivity(Context context,boolean is){
		Intent intent = new Intent(context,OrderReasonActivity.class);
		intent.putExtra("key_reason_is_money", is);
		context.startActivity(intent);
	}

	public static void gotoApplyReturnMoneyActivity(Context context,String no,Object[] objs){
		// objs is read by position: index 0 must be an InvoiceProdInfoVo and index 2 an Integer
		// quantity, while index 1 is not read. Fewer than three elements throws
		// ArrayIndexOutOfBoundsException, and a null at index 2 throws NullPointerException on
		// unboxing.
		InvoiceProdInfoVo tail = (InvoiceProdInfoVo) objs[0];
		int qty= (Integer) objs[2];
		Intent intent = new Intent(context,OrderApplyReturnMoneyActivity.class);
		// The Parcelable cast throws ClassCastException if the item does not implement Parcelable.
		intent.putExtra("key_order_tail", (Parcelable)tail);
		intent.putExtra("key_order_number", no);
		intent.putExtra("refundQty", qty);
		context.startActivity(intent);
	}
	
	public static void gotoApplyReturnGoodsActivity(Context context,String no,Object[] objs){
		// Same objs layout and extras as gotoApplyReturnMoneyActivity; only the target screen
		// differs.
		InvoiceProdInfoVo tail = (InvoiceProdInfoVo) objs[0];
		int qty= (Integer) objs[2];
		Intent intent = new Intent(context,OrderApplayReturnGoodsActivity.class);
		intent.putExtra("key_order_tail", (Parcelable)tail);
		intent.putExtra("key_order_number", no);
		intent.putExtra("refundQty", qty);
		context.startActivity(intent);
	}
	
	public static void gotoReturnDetailGoodsActivity(Context context,String reapId){
		Intent intent = new Intent(context,ReturnDetailGoodsActivity.class);
		// The goods and money detail screens share the key key_refund_goods_money_detail for the
		// refund id.
		intent.putExtra("key_refund_goods_money_detail",reapId);
		context.startActivity(intent);
	}
	
	public static void gotoReturnDetailMoneyActivity(Context context,String reapId){
		Intent intent = new Intent(context,ReturnDetailMoneyActivity.class);
		intent.putExtra("key_refund_goods_money_detail",reapId);
		context.startActivity(intent);
	}
	
	public static void gotoRefundMoneyGoodsActivity(Context context){
		if(UserProxy.checkLogin(context,true)){
			Intent intent = new Intent(context,RefundMoneyGoodsActivity.class);
			context.startActivity(intent);
		}
	}
	
	public static void gotoOrderLogisticsActivity(Context context,OrderFilterVo tail){
		Intent intent = new Intent(context,OrderLogisticsActivity.class);
		// OrderFilterVo is cast to Parcelable and travels under key_order_tail, the same key the
		// return-request screens use for their item.
		intent.putExtra("key_order_tail", (Parcelable)tail);
		context.startActivity(intent);
	}
 
	public static void gotoOrderAppraiseActivity(Context context,OrderFilterVo tail){
		Intent intent = new Intent(context,OrderAppraiseActivity.class);
		intent.putExtra("key_order_tail", (Parcelable)tail);
		context.startActivity(intent);
	}
	
	public static void gotoChatActivity(Context context,String touser,String nname){
		Intent intent = new Intent(context,ChatActivity.class);
		// nname goes under nick_name and touser under touser; no login check.
		intent.putExtra("nick_name", nname);
		intent.putExtra("touser", touser);
		context.startActivity(intent);
	}
	
	public static void gotoBindBankCardAct(Context context){
		Intent intent = new Intent(context,BindingBankCardActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoAddBankCards(Context context,boolean is,boolean isCard){
		Intent intent = new Intent(context,AddBankCardsActivity.class);
		// key_function_show_back is fixed at true, and only isCard varies from call to call.
		intent.putExtra("key_function_show_back", true);
		intent.putExtra("key_is_bind_card", isCard);
		context.startActivity(intent);
	}
	
	public static void gotoOrderChooseSendWayActivity(Context context,String val,String sendTime){
		Intent intent = new Intent(context,OrderSendWayActivity.class);
		// val goes under key_order_express_trance and sendTime under key_order_send_time.
		intent.putExtra("key_order_express_trance", val);
		intent.putExtra("key_order_send_time", sendTime);
		context.startActivity(intent);
	}
	
	public static void gotoOrderConfirmProductActivity(Context context, List<ShoppingCartCreateDto> shopCartList){
		Intent intent = new Intent(context,OrderProductActivity.class);
		// shopCartList must be an ArrayList or null for this cast.
		intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList<? extends Parcelable>) shopCartList);
		context.startActivity(intent);
	}
	
	//跳转红包专区 
	public static void go2toRedPackageAct(Context context, String redID,List<OrderCouponUserFilter> redPackageProdInfos) {
		// Same target, mode string and list key as gotoOrderFanPiaoActivity, but with
		// OrderCouponUserFilter items and no shop code, so key_red_package_prodlist carries
		// different element types depending on which method opened the screen.
		Intent intent = new Intent(context,PrivilegeActivity.class);
		intent.putExtra("privilege_activity","red_envelope_activity");
		intent.putParcelableArrayListExtra("key_red_package_prodlist", (ArrayList<? extends Parcelable>) redPackageProdInfos);
		intent.putExtra("key_red_id", redID);
		context.startActivity(intent);
	}
	
	public static void gotoReceiverAddressActivity(Context context,String id){
		// Login-gated; key_is_order is fixed at true and the chosen address comes back under
		// request code 100, so context must be an Activity.
		if(UserProxy.checkLogin(context, true)){
			Intent intent = new Intent(context,ReceivingAddressActivity.class);
			intent.putExtra("key_receiver_address_id", id);
			intent.putExtra("key_is_order", true);
			((Activity)context).startActivityForResult(intent, 100);
		} 
	}
	
	public static void gotoActFlashSales(Context context,String json){
			Intent intent = new Intent(context,ActFlashSales.class);
			Bundle bundle = new Bundle();
			// The JSON is wrapped in a Bundle under data; putExtras copies it into the Intent,
			// with the same result as a direct putExtra. The result returns under request code
			// 100.
			bundle.putString("data", json);
			intent.putExtras(bundle);
			((Activity)context).startActivityForResult(intent,100);
	} 
	
	public static void gotoIncomeDetailActivity(Context context,String flowId){
		Intent intent = new Intent(context,IncomeFlowDetailActivity.class);
		intent.putExtra("key_flow_id", flowId);
		context.startActivity(intent);
	}

	public static void gotoBanlanceDetailActivity(Context context,String flowId,String flowGetId,String date){
		Intent intent = new Intent(context,SettleBalanceDetail.class);
		intent.putExtra("key_flow_id", flowId);
		intent.putExtra("key_flow_get_id", flowGetId);
		// The date key is spelled Key_flow_date with a capital K. Extras keys are case-sensitive,
		// so the receiver must use that exact spelling.
		intent.putExtra("Key_flow_date", date);
		context.startActivity(intent);
	}
	
	/**
	* method name:gotoLaunchCameraActivity<br>
	* method describe:拍照<br>
	* type return: void<br>
	* @param context
	 */
	public static void gotoLaunchCameraActivity(Context context){
		// Two gates in order, login first and then UUtil.checkCameraHardware. Failing either
		// returns silently, so a device without a camera gets no feedback from this call.
		if(UserProxy.checkLogin(context, true)){
			boolean isHasCamera = UUtil.checkCameraHardware(context);
			if(isHasCamera){
				Intent intent = new Intent(context,LaunchCameraActivity.class);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * 意见反馈用的拍照
	 * @param context
	 * @param questCode
	 */
	public static void gotoLaunchCameraActivityFeedback(Context context,int questCode){
		if(UserProxy.checkLogin(context, true)){
			boolean isHasCamera = UUtil.checkCameraHardware(context);
			if(isHasCamera){
				Intent intent = new Intent(context,LaunchCameraActivity.class);
				// The result returns to the calling Activity under questCode.
				// NEED_RETURN_CALLIND_PAGE is set only here and in the two gallery feedback
				// variants.
				intent.putExtra("NEED_RETURN_CALLIND_PAGE", true);
				((Activity)context).startActivityForResult(intent, questCode);
			}
		}
	}
 
	
	public static void gotoLaunchCameraActivity(Context context,boolean type,int questCode){
		if(UserProxy.checkLogin(context, true)){
			boolean isHasCamera = UUtil.checkCameraHardware(context);
			if(isHasCamera){
				Intent intent = new Intent(context,LaunchCameraActivity.class);
				// type goes in under key_callback, the same key name that the
				// UNestFragmentActivity and snapshot launchers use.
				intent.putExtra("key_callback", type);
				((Activity)context).startActivityForResult(intent, questCode);
			}
		}
	}
	 
	/**
	 * Starts the caller-built Intent unchanged after the same login and camera checks; its target
	 * is whatever class the caller set.
	 */
	public static void gotoLaunchCameraActivity(Context context,Intent intent){
		if(UserProxy.checkLogin(context, true)){
			boolean isHasCamera = UUtil.checkCameraHardware(context);
			if(isHasCamera){
				((Activity)context).startActivity(intent);
			}
		}
	}
	
	/**
	* method name:gotoLaunchGalleryActity<br>
	* method describe:相册<br>
	* type return: void<br>
	* @param context
	 */
	public static void gotoLaunchGalleryActity(Context context){
		//判断登陆
		if(UserProxy.checkLogin(context, true)){
			// The gallery launch is also gated on UUtil.checkCameraHardware, so without a camera
			// it does not open.
			boolean isHasCamera = UUtil.checkCameraHardware(context);
			if(isHasCamera){
				Intent intent = new Intent(context,GalleryActivity.class);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * This overload has no login or camera check and always requests a result; type goes in under
	 * GETIMAGE.
	 */
	public static void gotoLaunchGalleryActity(Context context,boolean type,int questCode){
		Intent intent = new Intent(context,GalleryActivity.class);
		intent.putExtra("GETIMAGE", type);
		((Activity)context).startActivityForResult(intent, questCode);
	}
   
	public static void gotoLaunchGalleryLimitCountFromFeedback(Context context,int selectLimit){
		// Starts with startActivity rather than for a result, although NEED_RETURN_CALLIND_PAGE is
		// set; mutil_select_count carries the limit.
		Intent intent = new Intent(context,GalleryActivity.class);
		intent.putExtra("mutil_select", true);
    	intent.putExtra("mutil_select_count", Integer.valueOf(selectLimit));
    	intent.putExtra("call_in_web", true);
    	intent.putExtra("NEED_RETURN_CALLIND_PAGE", true);
		context.startActivity(intent);
	}
	
	public static void gotoLaunchGalleryLimitCountFromFeedback(Context context,int selectLimit,int selectCount){
		Intent intent = new Intent(context,GalleryActivity.class);
		intent.putExtra("mutil_select", true);
    	intent.putExtra("mutil_select_count", Integer.valueOf(selectLimit));
    	// selectCount goes in as num, next to the limit in mutil_select_count; everything else
    	// matches the two-argument overload.
    	intent.putExtra("num", selectCount);
    	intent.putExtra("call_in_web", true);
    	intent.putExtra("NEED_RETURN_CALLIND_PAGE", true);
		context.startActivity(intent);
	}
	
	public static void gotoShoppingCart(Activity context){
		// Takes an Activity directly, so no cast is needed.
		if(UserProxy.checkLogin(context, true)){
			context.startActivity(new Intent(context, ShoppingCartActivity.class));
		}
	}
	
	public static void gotoShoppingCart(Activity context,boolean isShowBack){
		if(UserProxy.checkLogin(context, true)){
			Intent intent = new Intent(context, ShoppingCartActivity.class);
			intent.putExtra("isShowBack", isShowBack);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Results return under the fixed request code 1. position indexes into imageUrls, and nothing
	 * here checks that it is in range.
	 */
	public static void gotoImagePreviewActivity(Activity context,String[] imageUrls,int position,boolean isShowImageIndicator,int optionType,boolean isShowDragTip){
		Intent intent = new Intent(context,ImagePreviewActivity.class);
		intent.putExtra("key_preview_image_urls", imageUrls);
		intent.putExtra("key_preview_image_position", position);
		intent.putExtra("key_show_image_indicator", isShowImageIndicator);
		intent.putExtra("key_show_drag_tip", isShowDragTip);
		intent.putExtra("key_option_type", optionType);
		context.startActivityForResult(intent, 1);
	}
	
	public static void gotoImagePreviewActivity(Activity context,String imageUrl,boolean isShowDragTip){
		// Single-image shortcut: wraps the URL in a one-element array at position 0, hides the
		// indicator and uses option type 1.
		gotoImagePreviewActivity(context,new String[]{imageUrl},0,false,1,isShowDragTip);
	}
	
	public static void gotoImagePreviewActivity(Activity context,String imageUrl,int optionType,boolean isShowDragTip){
		// Same shortcut, but with the caller's optionType.
		gotoImagePreviewActivity(context,new String[]{imageUrl},0,false,optionType,isShowDragTip);
	}
	
	public static void gotoClassifiThemeActivity(Context context,String fid, String title, String tempId){
		// tempId goes under temp_id; no checks.
		Intent intent = new Intent(context, ClassifiThemeActivity.class);
		intent.putExtra("fid", fid);
		intent.putExtra("title", title);
		intent.putExtra("temp_id", tempId);
		context.startActivity(intent);
	}
	
	public static void gotoCategoryDetailActivity(Context context,String cid, String url, String title){
		Intent intent = new Intent(context, CategoryDetailActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	public static void gotoMyTopic(Context context){
		if(UserProxy.checkLogin(context, true)){
			Intent intent = new Intent(context,MyTopicActivity.class);
			context.startActivity(intent);
		}
	}
	
	@Deprecated
	public static void gotoBrandDetails(Context context, String bid,String cid){
		// Deprecated alias that drops cid, so only the brand code reaches BrandDetailActivity.
		gotoBrandDetail(context, bid);
	}
	
	@Deprecated
	public static void gotoBrandShoppingDetail(Context context,String bid){
		// Deprecated alias with the same effect as gotoBrandDetail(context, bid).
		gotoBrandDetail(context, bid);
	}
	
	/**
	 * 跳转品牌专区，根据品牌专区ID
	 */
	public static void gotoBrandDetail(Context context,String brandCode){
		Intent mIntent = new Intent(context, BrandDetailActivity.class);;
		// No cid extra here, unlike the three-argument overload below.
		mIntent.putExtra("brandCode", brandCode);
		context.startActivity(mIntent);
	}
	
	/**
	 * 跳转品牌专区，根据品牌专区ID和分类ID
	 */
	public static void gotoBrandDetail(Context context,String brandCode,String cid){
		Intent mIntent = new Intent(context, BrandDetailActivity.class);;
		mIntent.putExtra("brandCode", brandCode);
		mIntent.putExtra("cid", cid);
		context.startActivity(mIntent);
	}
	
	
	public static void gotoMessage(Context context){
		if(UserProxy.checkLogin(context, true)){
			context.startActivity(new Intent(context, MessageActivity.class));
		}
	}
	
	/**
	* method name:gotoNotify<br>
	* method describe:通知<br>
	* type return: void<br>
	* @param context
	 */
	public static void gotoNotify(Context context){
		if(UserProxy.checkLogin(context, true)){
			Intent intent = new Intent(context, NotifyActivity.class);
			// type is fixed at 1 for this entry point.
			intent.putExtra("type",1);
			context.startActivity(intent);
		}		
	}
   
	/**
	 * gotoBrandStoryDetailsActivity(品牌故事)
	 */
	public static void gotoBrandStoryDetailsActivity(Context context, String brandStory, String brandLogoUrl) {	
		Intent intent  = new Intent(context,BrandStoryActivity.class);
		// The logo URL goes under brandLogo and the story text under brandStory.
		intent.putExtra("brandLogo", brandLogoUrl);
		intent.putExtra("brandStory", brandStory);
		context.startActivity(intent);
	}
	
	public static void gotoNewBrandPavilionActivity(Context context,String cid){
		Intent intent = new Intent(context,NewBrandPavilionActivity.class);
		intent.putExtra("cid", cid);
		context.startActivity(intent);
	}
	
	public static void gotoUNestFragmentActivity(Context context,String keyTitle,String userId,String className){
		Intent intent = new Intent(context,UNestFragmentActivity.class);
		// key_show is forced true and no result is requested; key_fragment carries className and
		// uid carries userId.
		intent.putExtra("key_title", keyTitle);
		intent.putExtra("key_fragment", className);
		intent.putExtra("uid", userId);
		intent.putExtra("key_show", true);
		context.startActivity(intent);
	}
	
	public static void gotoUNestFragmentActivity(Context context,String keyTitle,String userId,String className,boolean isShow,String productCode,int questCode){
		Intent intent = new Intent(context,UNestFragmentActivity.class);
		intent.putExtra("key_title", keyTitle);
		intent.putExtra("key_fragment", className);
		// key_callback is always true in this variant, and the result returns under questCode, so
		// context must be an Activity.
		intent.putExtra("key_callback", true);
		intent.putExtra("key_show", isShow);
		intent.putExtra("key_product_code", productCode);
		intent.putExtra("uid", userId);
		((Activity)context).startActivityForResult(intent, questCode);
	}
	
	public static void gotoUNestFragmentActivity(Context context,String keyTitle,String userId,String className,boolean isShow,int questCode){
		// Delegates with an empty product code rather than null, so key_product_code is present
		// but blank.
		gotoUNestFragmentActivity(context,keyTitle,userId,className,isShow,"",questCode);
	}
	
	public static void gotoNewAllBrandActivity(Context context){
		Intent intent = new Intent(context,NewAllBrandActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoUSlideContainerActivity(Context context,String keyTitle,String userId,int res, List<FragmentContainerVo> list){
		Intent intent = new Intent(context,USlideContainerActivity.class);
		// list must be an ArrayList or null; res is sent as an int under key_res.
		intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
		intent.putExtra("key_title", keyTitle);
		intent.putExtra("uid", userId);
		intent.putExtra("key_res", res);
		context.startActivity(intent);
	}
	
	public static void gotoUpLoadProductActivity(Context context){
		// The result returns under request code 100.
		Intent intent = new Intent(context,UpLoadProductActivity.class);
		((Activity)context).startActivityForResult(intent,100);
	}
	
	public static void gotoColorListActivity(Context context,String code,String currentName,int request){
		Intent intent = new Intent(context,ColorListActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("key_name", currentName);
		((Activity)context).startActivityForResult(intent, request);
	}
	
	public static void gotoColorListActivity(Context context,String code,String currentName,String jsonList,int request){
		Intent intent = new Intent(context,ColorListActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("key_name", currentName);
		// data is added only when UUtil.isNull reports jsonList as present; otherwise the key is
		// missing rather than empty.
		if(!UUtil.isNull(jsonList)){
			intent.putExtra("data", jsonList);
		}
		((Activity)context).startActivityForResult(intent, request);
	}
	
	public static void gotoSizeListActivity(Context context,List<ScreenValuesVo> sizalist,String code,int request){
		Intent intent = new Intent(context,ItemSizeActivity.class);
		// sizalist must be an ArrayList or null; the result returns under the caller's request
		// code.
		intent.putParcelableArrayListExtra("sizelist", (ArrayList<? extends Parcelable>) sizalist);
		intent.putExtra("sizecode", code);
		((Activity)context).startActivityForResult(intent, request);
	}
	
	public static void gotoCollocationProductSnapshootActivity(Context context,boolean key_callback, String imgUrl,int questCode){
		Intent intent = new Intent(context,CollocationProductSnapshootActivity.class); 
		// imgUrl goes under originUrl, and the result returns under questCode.
		intent.putExtra("key_callback", key_callback);
		intent.putExtra("originUrl", imgUrl);
		((Activity)context).startActivityForResult(intent, questCode);
	}
	
	public static void gotoProductListActivity(Context context,String uid){
		Intent intent = new Intent(context,ProductListActivity.class);
		// uid goes under UserId, with a capital U.
		intent.putExtra("UserId", uid);
		context.startActivity(intent);
	}
	
	public static void gotoProductSizeActivity(Context context,String code){
		Intent intent = new Intent(context,ProductSizeActivity.class);
		// The code goes under the generic key data.
		intent.putExtra("data", code);
		context.startActivity(intent);
	}
	
	/**
	 * Only "1" and "2" choose a target class; any other type opens nothing. A null typeName throws
	 * NullPointerException at equals.
	 */
	public static void gotoAvtivityDetails(Context context,String typeName, String activityName, String activityId){
		// The Intent starts with no target; the branches below either set one or return before
		// anything is recorded.
		Intent intent = new Intent();
		String tag = "";
		if (typeName.equals("1")){
			intent.setClass(context, ActivitysDetailActivity.class);
			tag = "活动详情";
		}else if (typeName.equals("2")){
			intent.setClass(context, ReceiveFanCouponActivity.class);
			tag = "领取范票";
		}else{
			return;
		}
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("activityId", activityId);
		map.put("name", activityName);
		// The event label is "活动详情" for "1" and "领取范票" for "2".
		TCAgent.onEvent(context, tag,"活动ID ＝ " + activityId + "活动名＝ " + activityName);
		intent.putExtra("activityId", activityId);
		intent.putExtra("name", activityName);
		context.startActivity(intent);
	}
	
	public static void gotoCommentActivity(Context context,String tid, String type) {
		// Defaults replyEnabled to true.
		gotoCommentActivity(context, tid, type, true);
	}
	
	public static void gotoCommentActivity(Context context,String tid, String type, boolean replyEnabled){
		Intent data = new Intent();
		data.putExtra("tid", tid);
		data.putExtra("type", type);
		data.putExtra("replyEnabled", replyEnabled);
		// The class is set after the extras; the result is the same as passing it to the
		// constructor.
		data.setClass(context, CommentListActivity.class);
		context.startActivity(data);
	}
	
	public static void gotoCollocationProductActivity(Context context,String prcode){
		Intent intent = new Intent(context,CollocationProductActivity.class);
		intent.putExtra("prcode", prcode);
		context.startActivity(intent);
	}
	
	public static void gotoCouponProductActivity(Context context, String couponCode) {
		Intent intent = new Intent(context, CouponProductActivity.class);
		intent.putExtra("couponCode", couponCode);
		context.startActivity(intent);
	}
	
	public static void gotoCouponBrandActivity(Context context, String couponCode) {
		Intent intent = new Intent(context, CouponBrandActivity.class);
		intent.putExtra("couponCode", couponCode);
		context.startActivity(intent);
	}
	
	public static void gotoCollocationUploadProductTagActivity(Context context,String imageUri,String tagInfo,int requestCode){
		 Intent tagActivity = new Intent(context, CollocationUploadProductTagActivity.class);
		 // Uri.parse throws NullPointerException on a null imageUri, so nothing starts in that
		 // case.
		 tagActivity.setData(Uri.parse(imageUri));
		 // FLAG_ACTIVITY_CLEAR_TOP: if the tag screen is already in the task, the activities above
		 // it are closed instead of stacking a new copy.
		 tagActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 tagActivity.putExtra("tagInfo", tagInfo);
		 ((Activity)context).startActivityForResult(tagActivity, requestCode);
	}
	
	public static void gotoCollocationRelevantTagsActivity(Context context,String tab, String tid){
		Intent intent = new Intent(context,CollocationRelevantTagsActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("tid", tid);
		// The event label is the tag name prefixed with "标签名 =".
		TCAgent.onEvent(context,"相关标签列表","标签名 =" + tab);
		((Activity)context).startActivity(intent);
	}
	/** 单品列表：the products of the given product classes. */
	public static void gotoItemListActivity(Context context,ArrayList<Integer> ids){
		// Delegates with a null activityId, so the activityId extra is still present but holds
		// null.
		gotoItemListActivity(context, ids, null);
	}

	/** 单品列表 within a promotion: activityId names it. */
	public static void gotoItemListActivity(Context context,ArrayList<Integer> ids,String activityId){
		Intent intent = new Intent(context,ItemDetailsActivity.class);
		// ids travel as an Integer ArrayList, read back with getIntegerArrayListExtra.
		intent.putIntegerArrayListExtra("ids", ids);
		intent.putExtra("activityId", activityId);
		context.startActivity(intent);
	}

	/** 查看头像大图 */
	public static void gotoTouchImageActivity(Context context,String url){
		Intent intent = new Intent(context,TouchImageViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 个人主页：no user id, or the signed-in user's own, opens one's own page; another id opens
	 * that user's page.
	 */
	public static void gotoPersonalHomePageActivity(Context context,String userid){
		Intent intent;
		// The null test comes first, so equals is never called on null. Only OtherPersonActivity
		// receives the uid extra.
		if(userid == null || userid.equals(UUtil.isUserMe())){
			intent = new Intent(context,PersonalHomePageActivity.class);
		}else{
			intent = new Intent(context,OtherPersonActivity.class);
			intent.putExtra("uid", userid);
		}
		context.startActivity(intent);
	}

	public static void gotoUsercenterActivity(Context context,String userid){
		if(UserProxy.checkLogin(context, true)){
			Intent intent = new Intent(context,UserCenterActivity.class);
			// userid goes under data; the cast means context must be an Activity.
			intent.putExtra("data", userid);
			((Activity)context).startActivity(intent);
		}
	}
	
	public static void gotoUsercenterActivityClearTop(Context context,String userid){
		if(UserProxy.checkLogin(context, true)){
			Intent intent = new Intent(context,UserCenterActivity.class);
			intent.putExtra("data", userid);
			// setFlags leaves FLAG_ACTIVITY_CLEAR_TOP as the only flag, so an existing
			// UserCenterActivity in the task is reused with the activities above it closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity)context).startActivity(intent);
		}
	}
	
	public static void gotoAttentionCollocationsActivity(Context context,String userid){
		Intent intent = new Intent(context,AttentionCollocationsActivity.class);
		// No login check, unlike the user center methods above; context must be an Activity.
		intent.putExtra("data", userid);
		((Activity)context).startActivity(intent);
	} 
	
	public static void gotoUserFeekBackActivity(Context context){
		// Login-gated, and context must be an Activity.
		if(UserProxy.checkLogin(context, true)){
			Intent intent  = new Intent(context,UserFeekBackActivity.class);
			((Activity)context).startActivity(intent);
		}
	}
	
	public static void gotoUserFeekBackActivity(Context context,String path){
		// This path variant skips the login check that the no-argument overload performs.
		Intent intent  = new Intent(context,UserFeekBackActivity.class);
		intent.putExtra("path", path);
		((Activity)context).startActivity(intent);
	} 
	
	public static void gotoFootprintActivity(Context context){
		// No login check and no extras; context must be an Activity.
		Intent intent  = new Intent(context,FootprintActivity.class);
		((Activity)context).startActivity(intent);
	} 
	
	public static void gotoSpeechSearchActivity(Context context) {
		Intent intent = new Intent(context, SpeechSearchActivity.class);
		((Activity) context).startActivity(intent);
	}
	
	public static void gotoAllSearchActivity(Context context, int index, String keyWord) {
		Intent intent = new Intent(context, SearchActivity.class);
		// index is sent as an int under type, next to the keyword.
		intent.putExtra("type", index);
		intent.putExtra("keyword", keyWord);
		context.startActivity(intent);
	}
	
	public static void gotoAllSearchActivityFromBrand(Context context,String brandCode,String brandName, boolean isShow, List<EntryTypeVo> entryVos,String cid){
		Intent intent  = new Intent(context,SearchActivity.class);
		intent.putExtra("brandCode", brandCode);
		intent.putExtra("brandName", brandName);
		// isShow is sent under isFromBrand; entryVos must be an ArrayList or null.
		intent.putExtra("isFromBrand", isShow);
		intent.putExtra("cid", cid);
		intent.putParcelableArrayListExtra("brandEntryVos", (ArrayList<? extends Parcelable>) entryVos);
		context.startActivity(intent);
	} 
	
	public static void gotoCollectionCommentListActivity(Context context,String id){
		Intent intent = new Intent(context, CollocationCommentListActivity.class);
		// id goes under collocationId.
		intent.putExtra("collocationId", id);
		context.startActivity(intent);
	}
	
	public static void gotoSceneList(Context context){
		Intent intent = new Intent(context,SceneActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoUserInfoActivity(Context context){
		// Login-gated entry to UserSettingActivity.
		if(UserProxy.checkLogin(context,true)){
			Intent intent = new Intent(context,UserSettingActivity.class);
			context.startActivity(intent);
		}
	} 
	
	public static void gotoProductQuestionCreateActivity(Context context,String code){
		Intent intent = new Intent(context,ProductQuestionCreateActivity.class);
		// The product code goes under code.
		intent.putExtra("code", code);
		context.startActivity(intent);
	}
	
	public static void gotoResetPasswordActivity(Context context, String mobile, String authCode) {
		Intent intent = new Intent(context, UResetPassWordActivity.class);
		// mobile goes under account and authCode under code; no login check, since this screen
		// resets a password.
		intent.putExtra("account", mobile);
		intent.putExtra("code", authCode);
		context.startActivity(intent);
	}
}
