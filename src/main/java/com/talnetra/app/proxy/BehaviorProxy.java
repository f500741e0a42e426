/*
 * Reports user actions to the server through RestHttpClient, with one static method for each kind
 * of action. Every method loads the stored UserVo from PreferenceStore. Only when a user is stored
 * does it forward that user id together with the caller's arguments; otherwise the call does
 * nothing. The public static string fields hold behaviour labels for callers, and no method in
 * this class reads them.
 */
package com.talnetra.app.proxy;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;

public class BehaviorProxy {

	public static String Register_Behavior = "注册";

	public static String Login_Behavior = "用户登陆";

	public static String Other_Login_Behavior = "第三方登陆";

	public static String ADD_TO_WISH_LIST_BEHAVIOR = "add_to_wish_list_behavior";

	public static String COLLECT_FAVORIT_COUNT_BEHAVIOR = "collect_favorit_count_behavior";

	public static String ORDER_CONFIRM_BEHAVIOR = "订单确认";

	public static String ORDER_PAY = "订单支付";

	public static String SHARE_BEHAVIOR = "分享";

	public static String ADD_TO_SHOPPING_CART_BEHAVIOR = "加入购物车";

	public static String PRODUCT_ON_CLICK_BEHAVIOR = "product_on_click_behavior";

	public static String HOT_TOPIC_BEHAVIOR = "hot_topic_behavior";

	public static String CATEGORY_COLLOCATION = "category_collocation";

	public static String CATEGORY_FOCUS = "category_focus";
	
	public static String COLLOCATION_GO_TO_PRODUCT_DETAIL_BEHAVIOR = "collocation_go_to_product_detail_behavior";

	/**
	 * Sends only the user id. If PreferenceStore returns null, the action is dropped silently
	 * rather than sent without an id.
	 */
	public static void saveLoginAction() {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveLoginAction(userVo.getUserId());
		}
	}

	public static void saveRegisterAction() {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveRegisterAction(userVo.getUserId());
		}
	}

	/**
	 * 浏览
	 */
	public static void saveBrowseAction(String code, String type) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveBrowseAction(userVo.getUserId(), code, type);
		}
	}

	/**
	 * 收藏
	 */
	public static void saveCollectionAction(String code, String ctype, String type) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveCollectionAction(userVo.getUserId(), code, ctype, type);
		}
	}

	/**
	 * Takes only a code; it is sent with the stored user id and no type argument.
	 */
	public static void saveFormationAction(String code) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveFormationAction(userVo.getUserId(), code);
		}
	}

	/**
	 * 关注
	 */
	public static void saveFocusAction(String code, String type) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveFocusAction(userVo.getUserId(), code, type);
		}
	}

	public static void saveCartAction(String code, String type) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveCartAction(userVo.getUserId(), code, type);
		}
	}

	/**
	 * channel sits between code and type in the forwarded arguments.
	 */
	public static void saveShareAction(String code, String channel, String type) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveShareAction(userVo.getUserId(), code, channel, type);
		}
	}

	/**
	 * Same argument shape as saveShareAction, but routed to RestHttpClient.saveBrowseShareAction.
	 */
	public static void saveBrowseShareAction(String code, String channel, String type) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveBrowseShareAction(userVo.getUserId(), code, channel, type);
		}
	}

	/**
	 * items is forwarded as one string, so any packing of several items into it is left to the
	 * caller.
	 */
	public static void saveOrderAction(String code, String items, String type) {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if (userVo != null) {
			RestHttpClient.saveOrderAction(userVo.getUserId(), code, items, type);
		}
	}

}
